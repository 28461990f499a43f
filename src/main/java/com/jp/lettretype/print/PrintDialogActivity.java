package com.jp.lettretype.print;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.webkit.WebView;

import com.jp.lettretype.ItemDetailActivity;
import com.jp.lettretype.R;

public class PrintDialogActivity extends Activity {

	/** Request code of the scan that PrintDialogWebViewClient starts. */
	static final int SCAN_REQUEST_CODE = 65743;

	Intent intent;

	private WebView webView;

	private String itemId;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

		// Only results for this request code are handled. A successful SCAN_RESULT is loaded only
		// if it is an https URL on the print dialog's host, since the page can call the bridge.
		if (requestCode == SCAN_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				String contents = intent != null ? intent.getStringExtra("SCAN_RESULT") : null;
				if (isPrintServiceUrl(contents)) {
					webView.loadUrl(contents);
				}
			}
		}
	}

	/**
	 * The scheme and host checks ignore case and surrounding whitespace. Null strings, other
	 * schemes and other hosts give false.
	 */
	private static boolean isPrintServiceUrl(final String url) {
		if (url == null) {
			return false;
		}
		final Uri uri = Uri.parse(url.trim());
		return "https".equalsIgnoreCase(uri.getScheme()) && Uri.parse(PrintDialogWebViewClient.PRINT_DIALOG_URL)
				.getHost().equalsIgnoreCase(uri.getHost());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.print_dialog);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// item_id is kept for navigating up to the item detail screen. The starting intent must
		// carry extras.
		itemId = getIntent().getExtras().getString("item_id");

		webView = (WebView) findViewById(R.id.webview);
		intent = getIntent();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PrintDialogWebViewClient(this));
		// Page scripts reach the bridge under the name AndroidPrintDialog, which needs JavaScript
		// enabled above.
		webView.addJavascriptInterface(new PrintDialogBridge(this), "AndroidPrintDialog");
		webView.loadUrl(PrintDialogWebViewClient.PRINT_DIALOG_URL);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		case android.R.id.home:
			final Intent intent = new Intent(this, ItemDetailActivity.class);
			intent.putExtra("item_id", itemId);
			NavUtils.navigateUpTo(this, intent);
			return true;
		default:
			return super.onOptionsItemSelected(menuItem);
		}
	}

}
