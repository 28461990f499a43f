/*
 * Exposes the print intent to the page in PrintDialogActivity's WebView. It reads the activity's
 * intent field to return the type, the title and the document bytes as base64. It finishes the
 * activity when the page posts its close message.
 */
package com.jp.lettretype.print;

import android.util.Base64;
import android.webkit.JavascriptInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class PrintDialogBridge {

	/** Prefix of the page's message when its dialog is closed. */
	private static final String CLOSE_MESSAGE = "cp-dialog-on-close";

	final PrintDialogActivity activity;

	PrintDialogBridge(PrintDialogActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public String getType() {
		return activity.intent.getType();
	}

	@JavascriptInterface
	public String getTitle() {
		return activity.intent.getStringExtra("title");
	}

	/**
	 * The document at the intent's data, in base64; empty when it can't be read.
	 */
	@JavascriptInterface
	public String getContent() {
		try {
			// If openInputStream throws FileNotFoundException, which is an IOException, the catch
			// below turns it into the empty result.
			InputStream in = activity.getContentResolver().openInputStream(activity.intent.getData());
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				content.write(buffer, 0, n);
			}
			in.close();
			return Base64.encodeToString(content.toByteArray(), Base64.DEFAULT);
		} catch (IOException e) {
			return "";
		}
	}

	/**
	 * Tells the page how the string from getContent is encoded.
	 */
	@JavascriptInterface
	public String getEncoding() {
		return "base64";
	}

	@JavascriptInterface
	public void onPostMessage(String message) {
		if (message != null && message.startsWith(CLOSE_MESSAGE)) {
			activity.finish();
		}
	}
}
