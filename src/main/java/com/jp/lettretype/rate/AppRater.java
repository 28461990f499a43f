/*
 * Counts launches in the "apprater" preferences. Once there are seven launches and three days have
 * passed since the first recorded launch, it shows a dialog whose buttons open the store page,
 * dismiss the dialog, or turn the prompt off. The same Editor goes to the dialog so that No can
 * store dontshowagain.
 */
package com.jp.lettretype.rate;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.widget.Button;
import android.widget.TextView;

import com.jp.lettretype.R;

public class AppRater {

	public static void maybeShowRatePrompt(Context context) {
		final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);

		// Don't show pref again
		if (!prefs.getBoolean("dontshowagain", false)) {
			final Editor editor = prefs.edit();

			// Increment launch counter
			long launch_count = prefs.getLong("launch_count", 0) + 1;
			editor.putLong("launch_count", launch_count);

			// Get date of first launch
			Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
			// Zero marks a missing first-launch time, so the current time is stored once and
			// reused on later launches.
			if (date_firstLaunch == 0L) {
				date_firstLaunch = System.currentTimeMillis();
				editor.putLong("date_firstlaunch", date_firstLaunch);
			}

			// Show pref if conditions are true
			if (launch_count >= 7L
					&& System.currentTimeMillis() >= date_firstLaunch + (3L * 24L * 60L * 60L * 1000L)) {
				showRateDialog(context, editor);
			}

			editor.commit();
		}
	}

	public static void showRateDialog(final Context context, final Editor editor) {
		// Inflate dialog
		final Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.apprater);

		final String appName = context.getString(R.string.app_name);
		dialog.setTitle(context.getString(R.string.rate, appName));

		final TextView text = (TextView) dialog.findViewById(R.id.rate_text);
		text.setText(context.getString(R.string.rate_message, appName));

		// Configure buttons
		final Button btnrateyes = (Button) dialog.findViewById(R.id.btn_rate_yes);

		btnrateyes.setText(context.getString(R.string.rate, appName));
		btnrateyes.setOnClickListener(new RateYesListener(context, dialog));

		final Button btnrateLater = (Button) dialog.findViewById(R.id.btn_rate_later);
		btnrateLater.setText(context.getString(R.string.rate_later));
		btnrateLater.setOnClickListener(new RateLaterListener(dialog));

		final Button btnrateNo = (Button) dialog.findViewById(R.id.btn_rate_no);
		btnrateNo.setText(context.getString(R.string.rate_no));
		btnrateNo.setOnClickListener(new RateNoListener(editor, dialog));

		dialog.show();
	}

}
