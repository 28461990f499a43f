/*
 * Shows a short share-failure toast; ShareTask posts it to the UI thread when rendering throws
 * IOException.
 */
package com.jp.lettretype;

import android.widget.Toast;

class ShareIoErrorToast implements Runnable {
	final ShareTask shareTask;

	 ShareIoErrorToast(ShareTask shareTask) {
		this.shareTask = shareTask;
	}

	@Override
	public void run() {
		Toast.makeText(this.shareTask.activity,
				R.string.file_share_fail,
				Toast.LENGTH_SHORT).show();
	}
}
