/*
 * Watches the WebView that shows the print dialog page. A link to the scan address becomes a QR
 * scan request. Once the dialog page itself has loaded, injected JavaScript builds the print
 * document from the object at window.AndroidPrintDialog. It also forwards every message posted to
 * the window back to that object.
 */
package com.jp.lettretype.print;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hands the document to the print dialog page once it has loaded, and starts a scan when the page
 * asks for a printer's code.
 */
final class PrintDialogWebViewClient extends WebViewClient {

	static final String PRINT_DIALOG_URL = "https://www.google.com/cloudprint/dialog.html";
	private static final String SCAN_URL = "http://zxing.appspot.com";
	private static final String BRIDGE = "window.AndroidPrintDialog";

	private final PrintDialogActivity activity;

	PrintDialogWebViewClient(PrintDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Matching is by prefix, so any path on the scan host starts a scan.
		if (url.startsWith(SCAN_URL)) {
			try {
				// The result comes back to PrintDialogActivity.onActivityResult.
				activity.startActivityForResult(new Intent("com.google.zxing.client.android.SCAN")
						.putExtra("SCAN_MODE", "QR_CODE_MODE"), PrintDialogActivity.SCAN_REQUEST_CODE);
				// Returning true keeps the WebView from loading the scan address itself.
				return true;
			} catch (ActivityNotFoundException e) {
				// No scanner: the page is loaded as usual.
			}
		}
		return false;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// The URL must match exactly, so other pages, including this one with a query string, get
		// no script.
		if (PRINT_DIALOG_URL.equals(url)) {
			view.loadUrl("javascript:printDialog.setPrintDocument(printDialog.createPrintDocument("
					+ BRIDGE + ".getType()," + BRIDGE + ".getTitle()," + BRIDGE + ".getContent(),"
					+ BRIDGE + ".getEncoding()))");
			// Each message posted to the window reaches onPostMessage with its data.
			view.loadUrl("javascript:window.addEventListener('message',"
					+ "function(evt){" + BRIDGE + ".onPostMessage(evt.data)}, false)");
		}
	}
}
