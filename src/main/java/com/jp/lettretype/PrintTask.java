/*
 * Renders one letter into a file off the main thread, then posts a follow-up runnable to the
 * activity's UI thread: one on success and a separate one for each of the two failure kinds.
 */
package com.jp.lettretype;

import android.content.SharedPreferences;
import android.net.Uri;

import java.io.IOException;
import java.net.MalformedURLException;

class PrintTask implements Runnable {
	final ItemDetailActivity activity;
	private final String directory;
	private final String templateName;
	private final String fileName;
	private final String[] params;
	private final SharedPreferences preferences;
	/**
	 * Set by run only when rendering succeeds, and left null when it throws.
	 */
	Uri pdfUri;

	PrintTask(ItemDetailActivity activity, String directory, String templateName,
			String fileName, String[] params, SharedPreferences preferences) {
		this.activity = activity;
		this.directory = directory;
		this.templateName = templateName;
		this.fileName = fileName;
		this.params = params;
		this.preferences = preferences;

	}

	@Override
	public void run() {

		// MalformedURLException extends IOException, so its catch has to come first; both failure
		// paths return, so the success runnable is never posted after an error.
		try {
			pdfUri = activity.pdfGenerator.renderLetter(directory, templateName,
					fileName, params, preferences);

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
