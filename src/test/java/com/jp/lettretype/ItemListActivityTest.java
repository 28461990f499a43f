/*
 * Robolectric tests of the list screen in the default single-pane layout. They cover the list the
 * loader fills with letters and categories, and row clicks that open the detail screen. They also
 * cover the rating prompt's launch rules, the store button, and the clearing of the app's external
 * storage at start and on back.
 */
package com.jp.lettretype;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ItemListActivityTest {

	/**
	 * The list fills from a loader, so this waits until the adapter has rows. TwoPaneListTest uses
	 * it too.
	 */
	static ListView listOf(ItemListActivity activity) throws InterruptedException {
		ListView list = ((ItemListFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.item_list)).getListView();
		TestSupport.await(() -> list.getAdapter().getCount() > 0);
		return list;
	}

	/**
	 * Clicks the way a user would, passing the row's view, position and id, so the click listener
	 * gets real arguments.
	 */
	static void clickRow(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position,
				list.getAdapter().getItemId(position));
	}

	private static String rowText(ListView list, int position, int viewId) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(viewId))
				.getText().toString();
	}

	@Test
	public void launchListsEveryLetterWithItsCategory() throws Exception {
		ListView list = listOf(Robolectric.buildActivity(ItemListActivity.class).setup().get());

		// Three letters, ordered by category and then id, so the last row belongs to the housing
		// category.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Banque", rowText(list, 0, R.id.category_name));
		assertEquals("Clôture de compte bancaire", rowText(list, 0, R.id.name));
		assertEquals("Logement", rowText(list, 2, R.id.category_name));
		assertEquals("Préavis de départ du logement", rowText(list, 2, R.id.name));
	}

	@Test
	public void clickOnRowStartsDetailScreenOnPhone() throws Exception {
		ItemListActivity activity = Robolectric.buildActivity(ItemListActivity.class).setup().get();
		// Position 1 is the second row; its id 2 is passed on as the string extra item_id.
		clickRow(listOf(activity), 1);

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(ItemDetailActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("2", started.getStringExtra("item_id"));
	}

	@Test
	public void ratePromptShowsOnSeventhLaunchAfterThreeDays() {
		Context context = RuntimeEnvironment.getApplication();
		// Five counted launches and a first launch four days back set up the prompt's conditions.
		context.getSharedPreferences("apprater", 0).edit().putLong("launch_count", 5)
				.putLong("date_firstlaunch", System.currentTimeMillis() - 4L * 24 * 3600 * 1000).commit();

		// This launch is the sixth, so no dialog shows yet.
		Robolectric.buildActivity(ItemListActivity.class).setup();
		assertNull("6th launch", ShadowDialog.getLatestDialog());

		// The seventh launch shows the dialog. Choosing yes closes it and opens this app's store
		// page.
		ItemListActivity activity = Robolectric.buildActivity(ItemListActivity.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btn_rate_yes).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("market://details?id=com.jp.lettretype",
				shadowOf(activity).getNextStartedActivity().getDataString());

		// After choosing later, the next launch shows the prompt again.
		Robolectric.buildActivity(ItemListActivity.class).setup();
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_rate_later).performClick();
		assertFalse(dialog.isShowing());

		Robolectric.buildActivity(ItemListActivity.class).setup();
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_rate_no).performClick();
		assertFalse(dialog.isShowing());

		// Clearing the last dialog means a null below proves no new dialog was shown.
		ShadowDialog.reset();
		Robolectric.buildActivity(ItemListActivity.class).setup();
		assertNull("never again after no", ShadowDialog.getLatestDialog());
	}

	@Test
	public void easyLettersButtonOpensStorePage() {
		ItemListActivity activity = Robolectric.buildActivity(ItemListActivity.class).setup().get();
		Button button = findButton(activity);
		button.performClick();

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("market://details?id=com.example.companionapp", started.getDataString());
	}

	/**
	 * Finds the button by its easy_letters text and takes the first match.
	 */
	private static Button findButton(ItemListActivity activity) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found,
				activity.getString(R.string.easy_letters), View.FIND_VIEWS_WITH_TEXT);
		return (Button) found.get(0);
	}

	@Test
	public void clearCacheAtStartAndOnBackKeepsOnlyLib() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// root is the app's external data directory, the parent of its cache directory.
		File root = context.getExternalCacheDir().getParentFile();
		new File(root, "lib").mkdirs();
		new File(root, "files/old").mkdirs();
		new File(context.getExternalCacheDir(), "letter.pdf").createNewFile();

		ActivityController<ItemListActivity> controller =
				Robolectric.buildActivity(ItemListActivity.class).setup();
		// Starting the screen removes everything but lib, the cache directory included.
		assertArrayEquals(new String[] { "lib" }, root.list());

		// A cache file created after start is removed again by a back press.
		new File(root, "cache").mkdirs();
		new File(root, "cache/shared.pdf").createNewFile();
		controller.get().onBackPressed();
		String[] left = root.list();
		// Sorting makes the comparison independent of listing order.
		Arrays.sort(left);
		assertArrayEquals(new String[] { "lib" }, left);
	}
}
