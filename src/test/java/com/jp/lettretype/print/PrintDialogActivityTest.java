/*
 * Checks the print screen in Robolectric. A PDF written to the app's external cache is passed by
 * file URI with title and item id extras. The activity must load the print dialog page and expose
 * the file to it through a JavaScript bridge as base64 content. The test then drives the
 * WebViewClient and the scan-result callback by hand, since the shadow WebView runs no page or
 * script. It ends by checking Up navigation and that the dialog's close message finishes the
 * activity.
 */
package com.jp.lettretype.print;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebView;

import com.jp.lettretype.ItemDetailActivity;
import com.jp.lettretype.R;
import com.jp.lettretype.TestSupport.UpRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UpRecorder.class)
public class PrintDialogActivityTest {

	@Test
	public void printScreenHandsDocumentToDialogPage() throws Exception {
		File pdf = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "cloture_compte.pdf");
		// ISO-8859-1 maps each of these characters to one byte, so the expected bytes are exactly
		// the string's characters.
		byte[] bytes = "%PDF-1.4 lettre".getBytes("ISO-8859-1");
		Files.write(pdf.toPath(), bytes);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrintDialogActivity.class)
				.setDataAndType(Uri.fromFile(pdf), "application/pdf")
				.putExtra("title", "cloture_compte.pdf").putExtra("item_id", "1");
		PrintDialogActivity activity = Robolectric.buildActivity(PrintDialogActivity.class, intent).setup().get();
		WebView webView = (WebView) activity.findViewById(R.id.webview);
		ShadowWebView page = shadowOf(webView);
		assertEquals(PrintDialogWebViewClient.PRINT_DIALOG_URL, page.getLastLoadedUrl());

		// The bridge is looked up under the name the page uses; its getters are what page script
		// would call.
		PrintDialogBridge bridge = (PrintDialogBridge) page.getJavascriptInterface("AndroidPrintDialog");
		assertEquals("application/pdf", bridge.getType());
		assertEquals("cloture_compte.pdf", bridge.getTitle());
		assertEquals("base64", bridge.getEncoding());
		assertArrayEquals(bytes, Base64.decode(bridge.getContent(), Base64.DEFAULT));

		// onPageFinished is called directly because the shadow never finishes a load. The client
		// should answer by loading a javascript: URL, which the shadow records as the last loaded
		// URL.
		page.getWebViewClient().onPageFinished(webView, PrintDialogWebViewClient.PRINT_DIALOG_URL);
		assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().startsWith("javascript:"));
		// False means the WebView keeps cloud print URLs. The scan URL is taken over and should
		// start an activity for result with request code 65743.
		assertFalse(page.getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.google.com/cloudprint/x"));
		assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(webView, "http://zxing.appspot.com/scan"));
		assertEquals(65743, shadowOf(activity).getNextStartedActivityForResult().requestCode);

		// Only a scan result that is a cloud print URL is loaded in the page. A non-URL or a URL
		// on another host leaves a javascript: URL as the last one loaded.
		activity.onActivityResult(65743, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "not a url"));
		assertTrue(page.getLastLoadedUrl().startsWith("javascript:"));
		activity.onActivityResult(65743, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "https://printer.test/p"));
		assertTrue(page.getLastLoadedUrl().startsWith("javascript:"));
		activity.onActivityResult(65743, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "https://www.google.com/cloudprint/p"));
		assertEquals("https://www.google.com/cloudprint/p", page.getLastLoadedUrl());

		// Up must target the detail screen for the item id given in the starting intent.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		Intent up = UpRecorder.upIntentOf(activity);
		assertEquals(ItemDetailActivity.class.getName(), up.getComponent().getClassName());
		assertEquals("1", up.getStringExtra("item_id"));
		// The dialog's close message, posted through the bridge, must finish the activity.
		bridge.onPostMessage("cp-dialog-on-close");
		assertTrue(activity.isFinishing());
	}
}
