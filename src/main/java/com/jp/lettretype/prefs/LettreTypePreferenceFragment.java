/*
 * Fills the settings screen from the preferences XML resource. The values it stores go to the
 * default SharedPreferences, the same store the tests edit to change the letters' text.
 */
package com.jp.lettretype.prefs;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.jp.lettretype.R;

/**
 * Shows the settings of {@link LettreTypePreferenceActivity}: the user's params, the file format
 * and the display of hints.
 */
public class LettreTypePreferenceFragment extends PreferenceFragment {

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
