/*
 * Drives the settings screen through Robolectric. Each test opens it with the settings menu item
 * of a list or detail activity and checks that the started intent targets
 * LettreTypePreferenceActivity. It then builds that activity from the captured intent, so the
 * activity sees the same extras. The tests check that every expected preference key is present and
 * that values set in the settings reach both the detail text and a saved document. They also check
 * that Up goes back to whichever screen opened the settings, as captured by the UpRecorder shadow.
 */
package com.jp.lettretype.prefs;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;

import com.jp.lettretype.ItemDetailActivity;
import com.jp.lettretype.ItemListActivity;
import com.jp.lettretype.R;
import com.jp.lettretype.TestSupport;
import com.jp.lettretype.TestSupport.UpRecorder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UpRecorder.class)
public class LettreTypePreferenceActivityTest {

	@Rule
	public final TestSupport.RenderServiceRule service = new TestSupport.RenderServiceRule();

	/**
	 * Clicks the settings item on from, takes the intent this started from the shadow, and builds
	 * and sets up the settings activity from that same intent. Extras the caller put on it
	 * therefore reach the settings screen, such as the item id that the Up test checks. The assert
	 * fails early if the menu started some other screen.
	 */
	private static LettreTypePreferenceActivity openSettings(Activity from) {
		shadowOf(from).clickMenuItem(R.id.menu_settings);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(LettreTypePreferenceActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(LettreTypePreferenceActivity.class, intent).setup().get();
	}

	/**
	 * Expects the settings screen to host its PreferenceFragment in the root content view. The
	 * cast fails if another kind of fragment is there, and the result is null if none was added.
	 */
	private static PreferenceFragment settingsOf(LettreTypePreferenceActivity activity) {
		return (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
	}

	@Test
	public void settingsOpenFromBothScreensWithEverySetting() {
		// Each key must exist in the fragment's preference hierarchy. findPreference gives null
		// for a missing key, and the key is the assert message, so a failure names it.
		String[] keys = { "user_sex", "user_name", "user_address", "user_city", "date", "recipient_name",
				"recipient_address", "param_file_format", "param_display_hints_fields" };
		// Both entry screens are checked, so a settings item missing on either the list or the
		// detail screen fails the test.
		for (Activity from : new Activity[] {
				Robolectric.buildActivity(ItemListActivity.class).setup().get(), TestSupport.detail("1") }) {
			PreferenceFragment settings = settingsOf(openSettings(from));
			for (String key : keys) {
				assertNotNull(key, settings.findPreference(key));
			}
		}
	}

	@Test
	public void valueSetInSettingsShowsOnDetailAndInDocument() throws Exception {
		// Values are set straight on the preferences. setText and setValue persist them to shared
		// preferences, which the detail screen built next is expected to read.
		PreferenceFragment settings = settingsOf(openSettings(TestSupport.detail("1")));
		((EditTextPreference) settings.findPreference("user_name")).setText("Jeanne Martin");
		((ListPreference) settings.findPreference("param_file_format")).setValue("txt");

		// A fresh detail activity is built after the change, so its text reflects the stored name,
		// which is expected inside square brackets.
		ItemDetailActivity activity = TestSupport.detail("1");
		assertTrue(((android.widget.TextView) activity.findViewById(R.id.item_detail)).getText()
				.toString().contains("[Jeanne Martin]"));
		// Saving goes through the menu. awaitOutcome is given the activity before the rendered
		// file is read back.
		shadowOf(activity).clickMenuItem(R.id.menu_save);
		TestSupport.awaitOutcome(activity);
		// The .txt extension follows from the txt format chosen above, and the date prefix is
		// today in yyyyMMdd. Locale.US keeps the digits ASCII, giving a name such as
		// LettreType/<yyyyMMdd>_cloture_compte.txt under Downloads.
		File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
				"LettreType/" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + "_cloture_compte.txt");
		String document = new String(Files.readAllBytes(saved.toPath()), "UTF-8");
		// These checks match the plain-text answer of the test render service: a Template line,
		// then one "key: value" line per data entry. recipient_name was never set, so its default
		// value is expected.
		assertTrue(document, document.contains("Template: cloture_compte.doc\n"));
		assertTrue(document, document.contains("user_name: Jeanne Martin\n"));
		assertTrue("default", document.contains("recipient_name: Nom du destinataire\n"));
	}

	@Test
	public void upReturnsToScreenThatOpenedSettings() {
		// Settings opened from the list should lead Up back to the list.
		LettreTypePreferenceActivity settings =
				openSettings(Robolectric.buildActivity(ItemListActivity.class).setup().get());
		shadowOf(settings).clickMenuItem(android.R.id.home);
		assertEquals(ItemListActivity.class.getName(), UpRecorder.upIntentOf(settings).getComponent().getClassName());

		// Opened from detail item 2, Up must target the detail activity with item_id 2, so the id
		// has to travel with the settings intent.
		settings = openSettings(TestSupport.detail("2"));
		shadowOf(settings).clickMenuItem(android.R.id.home);
		Intent up = UpRecorder.upIntentOf(settings);
		assertEquals(ItemDetailActivity.class.getName(), up.getComponent().getClassName());
		assertEquals("2", up.getStringExtra("item_id"));
	}
}
