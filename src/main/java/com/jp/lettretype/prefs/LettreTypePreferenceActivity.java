/*
 * Shows the settings fragment in place of the content view and remembers which screen opened it,
 * so that the action bar's Up button can return there. onCreate reads the origin and item_id
 * extras that Up later uses to build the parent intent.
 */
package com.jp.lettretype.prefs;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.view.Window;

import com.jp.lettretype.ItemDetailActivity;
import com.jp.lettretype.ItemListActivity;

/**
 * Simple preference (settings) activity for Lettre Type.
 * 
 * Has a single fragment, {@link LettreTypePreferenceFragment}
 * 
 */
public class LettreTypePreferenceActivity extends Activity {

	/**
	 * Extra key whose value, compared with ItemListActivity.class.toString(), picks the list as
	 * the Up target; any other value, including none, picks the detail screen.
	 */
	public static final String ORIGIN_KEY = "origin";

	private String itemId;
	private String origin;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_ACTION_BAR);

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}

		// getExtras() is used directly, so the launching intent must carry extras or onCreate
		// throws.
		final Bundle extras = getIntent().getExtras();
		origin = extras.getString(ORIGIN_KEY);
		itemId = extras.getString("item_id");

		getFragmentManager().beginTransaction().replace(android.R.id.content, new LettreTypePreferenceFragment()).commit();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		case android.R.id.home:
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
				// Up returns to the screen that origin names: the list, or the detail of item_id.
				final Intent intent = new Intent(this, ItemListActivity.class.toString().equals(origin)
						? ItemListActivity.class : ItemDetailActivity.class);
				intent.putExtra("item_id", itemId);
				NavUtils.navigateUpTo(this, intent);
			}
			// Up is reported as handled even at or below Honeycomb, where it does nothing.
			return true;
		default:
			return super.onOptionsItemSelected(menuItem);
		}
	}

}
