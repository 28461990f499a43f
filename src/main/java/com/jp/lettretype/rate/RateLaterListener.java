package com.jp.lettretype.rate;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the rating dialog without storing anything, so the prompt can appear again on a later
 * launch.
 */
class RateLaterListener implements View.OnClickListener {

	private final Dialog dialog;

	RateLaterListener(final Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		dialog.dismiss();
	}

}
