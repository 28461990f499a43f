/*
 * Shows the same short share-failure toast as ShareIoErrorToast; ShareTask posts it when rendering
 * throws MalformedURLException.
 */
package com.jp.lettretype;

import android.widget.Toast;

class ShareUrlErrorToast implements Runnable {
	final ShareTask shareTask;

	ShareUrlErrorToast(ShareTask shareTask) {
		this.shareTask = shareTask;
	}

	@Override
	public void run() {
		Toast.makeText(this.shareTask.activity,
				R.string.file_share_fail,
				Toast.LENGTH_SHORT).show();
	}
}
