package com.jp.lettretype;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.jp.lettretype.data.Letter;
import com.jp.lettretype.data.LetterDatabase;
import com.jp.lettretype.network.NetworkUtils;
import com.jp.lettretype.pdf.DocmosisClient;
import com.jp.lettretype.prefs.LettreTypePreferenceActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * An activity representing a single Item detail screen. This activity is only
 * used on narrow width devices. On tablet-size devices, item details are
 * presented side-by-side with a list of items in a
 * {@link ItemListActivity}.
 */
public class ItemDetailActivity extends FragmentActivity {
	/**
	 * The repository, letter and generator below are only set when the launching intent carries an
	 * "item_id" extra.
	 */
	private LetterDatabase letterRepository;
	private Letter letter;
	DocmosisClient pdfGenerator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_item_detail);

		// Show the Up button in the action bar.
		getActionBar().setDisplayHomeAsUpEnabled(true);

		String itemId = getIntent().getStringExtra("item_id");

		// savedInstanceState is non-null when there is fragment state
		// saved from previous configurations of this activity
		// (e.g. when rotating the screen from portrait to landscape).
		// In this case, the fragment will automatically be re-added
		// to its container so we don't need to manually add it.
		if (savedInstanceState == null) {
			// Create the detail fragment and add it to the activity
			// using a fragment transaction.
			Bundle arguments = new Bundle();
			arguments.putString("item_id", itemId);
			ItemDetailFragment fragment = new ItemDetailFragment();
			fragment.setArguments(arguments);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.item_detail_container, fragment)
					.commit();
		}

		// The letter is loaded on every creation, including after rotation. Fields are not kept
		// across configuration changes; only the fragment is restored by the fragment manager.
		if (itemId != null) {
			Resources resources = getResources();
			AssetManager assets = getAssets();
			letterRepository = new LetterDatabase(getApplicationContext(), assets, resources);
			// Integer.valueOf throws NumberFormatException unless the id is a decimal integer. The
			// list screen sends the row id as String.valueOf of a long.
			letter = letterRepository.getLetter(Integer.valueOf(itemId));
			pdfGenerator = new DocmosisClient(resources);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_detail, menu);
		return true;
	}

	/**
	 * Save, share and print each need a network connection and mounted external storage. Otherwise
	 * a long toast is shown and no task starts, and the item still counts as handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(
				Context.CONNECTIVITY_SERVICE);

		switch (item.getItemId()) {
		case android.R.id.home:
			// This ID represents the Home or Up button. In the case of this
			// activity, the Up button is shown. Use NavUtils to allow users
			// to navigate up one level in the application structure.
			NavUtils.navigateUpTo(this, new Intent(this, ItemListActivity.class));
			return true;
		case R.id.menu_save:
			if (NetworkUtils.isNetworkAvailable(connMgr)) {
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					// The "yyyyMMdd" prefix gives eight digits that sort chronologically by name.
					// Locale.US keeps those digits ASCII whatever the device locale.
					SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
					File downloadDir = new File(
							Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
									+ File.separator + "LettreType");
					// The result of mkdirs is ignored, so an already existing directory is not
					// treated as an error.
					downloadDir.mkdirs();
					String directory = downloadDir.getAbsolutePath();
					String templateName = letter.getTemplateName();

					SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
					// The extension comes from the "param_file_format" preference, falling back to
					// the bundled default string. It is not checked against any list here.
					String formatDef =
							sharedPrefs.getString("param_file_format", getString(R.string.file_format_default));

					// Saved files carry a date prefix, so saves on different days get different
					// names. Shared and printed files use the bare name with ".pdf".
					String fileName = format.format(new Date()) + "_" + letter.getFileName() + "." + formatDef;
					String[] params = letter.getParams();
					// Rendering goes over the network, which cannot run on the main thread, so
					// each action starts its own thread.
					Runnable task = new DetailSaveTask(this, directory, templateName, fileName, params, sharedPrefs);
					new Thread(task).start();
				} else {
					Toast.makeText(this, getString(R.string.no_sd_card), Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this, getString(R.string.no_internet),
						Toast.LENGTH_LONG).show();
			}
			return true;
		case R.id.menu_share:
			if (NetworkUtils.isNetworkAvailable(connMgr)) {
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					// Share and print write to the external cache directory, which the list
					// screen's clearCache empties. getExternalCacheDir returns null when external
					// storage is unavailable.
					File downloadDir = getExternalCacheDir();
					downloadDir.mkdirs();
					String directory = downloadDir.getAbsolutePath();
					String templateName = letter.getTemplateName();
					String fileName = letter.getFileName() + ".pdf";
					String subject = letter.getName();
					String[] params = letter.getParams();
					SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
					Runnable task =
							new ShareTask(this, directory, templateName, fileName, params, sharedPrefs, subject);
					new Thread(task).start();
				} else {
					Toast.makeText(this, getString(R.string.no_sd_card), Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this, getString(R.string.no_internet),
						Toast.LENGTH_LONG).show();
			}
			return true;
		case R.id.menu_print:
			if (NetworkUtils.isNetworkAvailable(connMgr)) {
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					File downloadDir = getExternalCacheDir();
					downloadDir.mkdirs();
					String directory = downloadDir.getAbsolutePath();
					String templateName = letter.getTemplateName();
					String fileName = letter.getFileName() + ".pdf";
					String[] params = letter.getParams();
					SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
					Runnable task =
							new PrintTask(this, directory, templateName, fileName, params, sharedPrefs);
					new Thread(task).start();
				} else {
					Toast.makeText(this, getString(R.string.no_sd_card), Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this, getString(R.string.no_internet),
						Toast.LENGTH_LONG).show();
			}
			return true;
		case R.id.menu_settings:
			Intent settingsIntent = new Intent(this, LettreTypePreferenceActivity.class);
			settingsIntent.putExtra("origin", this.getClass().toString());
			// The origin class name and this item id are both passed to the settings screen. The
			// list screen sends no item id.
			settingsIntent.putExtra("item_id", getIntent().getStringExtra("item_id"));
			startActivity(settingsIntent);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Google Analytics
	 */
	@Override
	public void onStart() {
		super.onStart();
		// Must stay paired with activityStop in onStop.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
