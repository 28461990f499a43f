package com.jp.lettretype.rate;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RateYesListener implements View.OnClickListener {

	private final Context context;
	private final Dialog dialog;

	RateYesListener(final Context context, final Dialog dialog) {
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		// The value is written out, so the link points at this id whatever the context's own
		// package is.
		final String appPackageName = "com.jp.lettretype";
		context.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + appPackageName)));
		dialog.dismiss();
	}

}
