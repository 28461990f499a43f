package com.jp.lettretype;

import android.content.SharedPreferences;
import android.net.Uri;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Renders the letter to a PDF off the main thread, then posts the print step to the UI thread.
 */
class PrintTask implements Runnable {
	final ItemDetailActivity activity;
	private final String directory;
	private final String text;
	private final String fileName;
	private final String[] fontNames;
	private final SharedPreferences preferences;
	Uri pdfUri;

	PrintTask(ItemDetailActivity activity, String directory, String text,
			String fileName, String[] fontNames, SharedPreferences preferences) {
		this.activity = activity;
		this.directory = directory;
		this.text = text;
		this.fileName = fileName;
		this.fontNames = fontNames;
		this.preferences = preferences;

	}

	@Override
	public void run() {

		try {
			pdfUri = activity.pdfGenerator.renderLetter(directory, text,
					fileName, fontNames, preferences);

		} catch (MalformedURLException e) {
			activity.runOnUiThread(new DetailPrintFailToast(this));
			return;
		} catch (IOException e) {
			activity.runOnUiThread(new DetailPrintErrorToast(this));
			return;
		}
		// Posted only after rendering succeeded, so pdfUri is set. It gets the file name, not the
		// URI.
		activity.runOnUiThread(new DetailPrintIntentRunnable(this, fileName));
	}
}
