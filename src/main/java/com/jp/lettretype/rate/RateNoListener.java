package com.jp.lettretype.rate;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Turns the rating prompt off by committing dontshowagain before closing the dialog; AppRater
 * checks that flag before it counts launches.
 */
class RateNoListener implements View.OnClickListener {

	private final SharedPreferences.Editor editor;
	private final Dialog dialog;

	RateNoListener(final SharedPreferences.Editor editor, final Dialog dialog) {
		this.editor = editor;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		if (editor != null) {
			editor.putBoolean("dontshowagain", true);
			editor.commit();
		}

		dialog.dismiss();
	}

}
