/*
 * Builds and starts the share chooser for a rendered PDF. run() takes the activity and the Uri
 * from its ShareTask. The static share method is also called by ListShareFinishedRunnable, so both
 * screens send the same kind of intent.
 */
package com.jp.lettretype;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the share chooser for the rendered PDF; posted to the UI thread after rendering
 * succeeded.
 */
class ShareFinishedRunnable implements Runnable {
	final ShareTask shareTask;
	private final String subject;

	ShareFinishedRunnable(ShareTask shareTask, String subject) {
		this.shareTask = shareTask;
		this.subject = subject;
	}

	@Override
	public void run() {
		share(shareTask.activity, shareTask.shareUri, subject);
	}

	static void share(Activity activity, Uri document, String subject) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("application/pdf");
		shareIntent.putExtra(Intent.EXTRA_STREAM, document);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		// The one subject string is used twice: as the mail subject extra and as the chooser's
		// title.
		activity.startActivity(Intent.createChooser(shareIntent, subject));
	}
}
