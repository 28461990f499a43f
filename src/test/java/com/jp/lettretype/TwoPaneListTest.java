/*
 * Runs the list screen with the sw600dp qualifier, where the detail shows beside the list in the
 * same activity. One test checks that a row click fills the detail pane instead of starting a new
 * screen. The other checks that save, share and print do nothing until a letter is selected, and
 * then act on that letter.
 */
package com.jp.lettretype;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.widget.ListView;

import com.jp.lettretype.print.PrintDialogActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp")
public class TwoPaneListTest {

	@Rule
	public final TestSupport.RenderServiceRule service = new TestSupport.RenderServiceRule();

	@Test
	public void clickShowsDetailBesideListWithDetailMenu() throws Exception {
		ItemListActivity activity = Robolectric.buildActivity(ItemListActivity.class).setup().get();
		ListView list = ItemListActivityTest.listOf(activity);
		// The options menu is built by hand into a RoboMenu to check that the detail items are
		// part of it.
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertNotNull(menu.findItem(R.id.menu_save));

		ItemListActivityTest.clickRow(list, 2);
		// Idling lets the fragment transaction commit before the pane is checked.
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.item_detail_container)
				instanceof ItemDetailFragment);
		String body = ((android.widget.TextView) activity.findViewById(R.id.item_detailc)).getText().toString();
		assertTrue(body, body.startsWith("Objet : préavis de départ"));
		// No activity was started, because the detail lives in this screen.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void saveShareAndPrintActOnSelectedLetterOnly() throws Exception {
		ItemListActivity activity = Robolectric.buildActivity(ItemListActivity.class).setup().get();
		ListView list = ItemListActivityTest.listOf(activity);
		// No letter is selected yet, so these clicks must give neither a toast nor an activity.
		for (int item : new int[] { R.id.menu_save, R.id.menu_share, R.id.menu_print }) {
			shadowOf(activity).clickMenuItem(item);
		}
		// The wait and idle let any late toast or start show up before the checks.
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		ItemListActivityTest.clickRow(list, 0);
		shadowOf(activity).clickMenuItem(R.id.menu_save);
		// Saving starts no activity; its only outcome is the toast.
		assertNull(TestSupport.awaitOutcome(activity));
		assertEquals(activity.getString(R.string.file_saved_success), ShadowToast.getTextOfLatestToast());
		// Only one file is saved in this test, so it is the one entry listed.
		assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
				"LettreType").list()[0].endsWith("_cloture_compte.pdf"));

		shadowOf(activity).clickMenuItem(R.id.menu_share);
		// Share is checked with the same helper as the phone tests, on the selected letter.
		ItemDetailActivityTest.assertShareChooser(TestSupport.awaitOutcome(activity),
				"Clôture de compte bancaire", activity);

		shadowOf(activity).clickMenuItem(R.id.menu_print);
		// Print also works on the selected letter: its cache file and file name are the title and
		// data of the intent.
		Intent print = TestSupport.awaitOutcome(activity);
		assertEquals(PrintDialogActivity.class.getName(), print.getComponent().getClassName());
		assertEquals("cloture_compte.pdf", print.getStringExtra("title"));
		assertEquals(new File(activity.getExternalCacheDir(), "cloture_compte.pdf").getPath(), print.getData().getPath());
	}
}
