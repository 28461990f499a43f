/*
 * Renders the letter to share on a background thread into the given directory, then posts a
 * runnable to the activity's UI thread. On failure that runnable shows a toast; on success
 * ShareFinishedRunnable receives the subject.
 */
package com.jp.lettretype;

import android.content.SharedPreferences;
import android.net.Uri;

import java.io.IOException;
import java.net.MalformedURLException;

class ShareTask implements Runnable {
	/**
	 * Package-visible so the toast runnables can use the activity as their Context.
	 */
	final ItemDetailActivity activity;
	private final String directory;
	private final String templateName;
	private final String fileName;
	private final String[] params;
	private final SharedPreferences preferences;
	Uri shareUri;
	private final String subject;

	ShareTask(ItemDetailActivity activity, String directory, String templateName,
			String fileName, String[] params, SharedPreferences preferences,
			String subject) {
		this.activity = activity;
		this.directory = directory;
		this.templateName = templateName;
		this.fileName = fileName;
		this.params = params;
		this.preferences = preferences;
		this.subject = subject;
	}

	@Override
	public void run() {
		// The narrower MalformedURLException must be caught before its superclass IOException;
		// both failures show the same string.
		try {
			shareUri = activity.pdfGenerator.renderLetter(directory, templateName,
					fileName, params, preferences);

		} catch (MalformedURLException e) {
			activity.runOnUiThread(new ShareUrlErrorToast(this));
			return;
		} catch (IOException e) {
			activity.runOnUiThread(new ShareIoErrorToast(this));
			return;
		}
		// Posted only after rendering succeeded, so shareUri is set.
		activity.runOnUiThread(new ShareFinishedRunnable(this, subject));
	}
}
