package com.jp.lettretype;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jp.lettretype.data.Letter;
import com.jp.lettretype.data.LetterDatabase;
import com.jp.lettretype.network.NetworkUtils;
import com.jp.lettretype.pdf.DocmosisClient;
import com.jp.lettretype.prefs.LettreTypePreferenceActivity;
import com.jp.lettretype.rate.AppRater;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * An activity representing a list of Items. This activity has different
 * presentations for handset and tablet-size devices. On handsets, the activity
 * presents a list of items, which when touched, lead to a
 * {@link ItemDetailActivity} representing item details. On tablets, the
 * activity presents the list of items and item details side-by-side using two
 * vertical panes.
 * <p>
 * The activity makes heavy use of fragments. The list of items is a
 * {@link ItemListFragment} and the item details (if present) is a
 * {@link ItemDetailFragment}.
 * <p>
 * This activity also implements the required
 * {@link ItemSelectionListener} interface to listen for item selections.
 */
public class ItemListActivity extends FragmentActivity implements
		ItemSelectionListener {

	/**
	 * True when the layout includes the detail container. It decides whether a selection opens a
	 * new activity and which menu is inflated.
	 */
	private boolean twoPane;
	private LetterDatabase letterRepository;
	private Letter letter;
	/**
	 * Set only by onItemSelected in two-pane mode. The letter field is only meaningful while this
	 * is non-null.
	 */
	private String selectedId;
	DocmosisClient pdfGenerator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_item_list);

		// Initialise the third-party SDK
		com.a.a.b.a(this, "YOUR_APP_ID");

		// Clearing at start removes share and print files left in external storage by earlier
		// runs.
		clearCache();
		AppRater.maybeShowRatePrompt(this);

		if (findViewById(R.id.item_detail_container) != null) {
			// If the detail container view is present, the activity
			// is in two-pane mode.
			twoPane = true;

			// In two-pane mode, list items should be given the
			// 'activated' state when touched.
			((ItemListFragment) getSupportFragmentManager()
					.findFragmentById(R.id.item_list))
					.setActivateOnItemClick(true);
		}

		Resources resources = getResources();
		AssetManager assets = getAssets();
		letterRepository = new LetterDatabase(getApplicationContext(), assets, resources);
		pdfGenerator = new DocmosisClient(resources);

		((AdView) findViewById(R.id.adViewList)).loadAd(new AdRequest.Builder().build());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed has finished the activity, so files rendered during this
		// session are removed as the list is left.
		clearCache();
	}

	/**
	 * Callback method from {@link ItemSelectionListener} indicating that
	 * the item with the given ID was selected.
	 */
	@Override
	public void onItemSelected(String id) {
		if (twoPane) {
			// In two-pane mode, show the detail view in this activity by
			// adding or replacing the detail fragment using a
			// fragment transaction.
			Bundle arguments = new Bundle();
			arguments.putString("item_id", id);
			ItemDetailFragment fragment = new ItemDetailFragment();
			fragment.setArguments(arguments);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.item_detail_container, fragment)
					.commit();

			selectedId = id;
			// In single-pane mode the detail activity loads its own letter, so this field stays
			// unset there.
			letter = letterRepository.getLetter(Integer.valueOf(id));
		} else {
			// In single-pane mode, simply start the detail activity
			// for the selected item ID.
			Intent detailIntent = new Intent(this, ItemDetailActivity.class);
			detailIntent.putExtra("item_id", id);
			startActivity(detailIntent);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
		if (twoPane) {
			inflater.inflate(R.menu.menu_detail, menu);
		} else {
			inflater.inflate(R.menu.menu, menu);
		}
		return true;
	}

	/**
	 * Deletes the contents of the app's external storage directory, except
	 * for "lib".
	 */
	public void clearCache() {
		// Starts from the parent of the external cache directory, so every entry there except
		// "lib" is deleted, not just the cache. For example, with entries "cache", "files" and
		// "lib", the first two are removed. When external storage is unavailable, dir is null and
		// nothing happens.
		File dir = getExternalCacheDir();
		if (dir != null) {
			File appDirectory = new File(dir.getParent());
			if (appDirectory != null && appDirectory.exists()) {
				String[] cacheFiles = appDirectory.list();
				for (String file : cacheFiles) {
					if (!file.equals("lib")) {
						deleteRecursive(new File(appDirectory, file));
					}
				}
			}
		}
	}

	/**
	 * Deletes a file, or a directory with all its contents.
	 * @return true if everything was deleted
	 */
	public static boolean deleteRecursive(File fileOrDirectory) {
		// Children are deleted first because File.delete fails on a non-empty directory. The first
		// child that cannot be deleted stops the walk and returns false, leaving its parent and
		// later siblings in place.
		boolean deleted = false;
		if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
			for (String child : fileOrDirectory.list()) {
				deleted = deleteRecursive(new File(fileOrDirectory, child));
				if (!deleted) {
					return deleted;
				}
			}
		}
		// A plain file comes straight here. A directory only gets here after all its children were
		// deleted.
		deleted = fileOrDirectory.delete();
		return deleted;
	}
	
	/**
	 * Opens the store page of another app.
	 */
	public void getEasyLetters(View view) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id="
							+ "com.example.companionapp")));
		} catch (Exception e) {
		}
	}

	/**
	 * Unlike the detail screen, save, share and print do nothing until a letter is selected.
	 * Selection is only recorded in two-pane mode.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(
				Context.CONNECTIVITY_SERVICE);

		switch (item.getItemId()) {
		case R.id.menu_save:
			if (selectedId != null) {
				if (NetworkUtils.isNetworkAvailable(connMgr)) {
					if (Environment.getExternalStorageState()
							.equals(Environment.MEDIA_MOUNTED)) {
						SimpleDateFormat format = new SimpleDateFormat(
								"yyyyMMdd", Locale.US);
						File downloadDir = new File(
								Environment
										.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
										+ File.separator + "LettreType");
						downloadDir.mkdirs();
						String directory = downloadDir.getAbsolutePath();
						String templateName = letter.getTemplateName();

						SharedPreferences sharedPrefs = PreferenceManager
								.getDefaultSharedPreferences(this);
						String formatDef = sharedPrefs.getString(
								"param_file_format",
								getString(R.string.file_format_default));

						// The name is the date prefix, the letter's file name and the preferred
						// extension, the same as on the detail screen.
						String fileName = format.format(new Date()) + "_"
								+ letter.getFileName() + "." + formatDef;

						String[] params = letter.getParams();
						Runnable task = new ListSaveTask(this, directory,
								templateName, fileName, params, sharedPrefs);
						new Thread(task).start();
					} else {
						Toast.makeText(this, getString(R.string.no_sd_card),
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(this, getString(R.string.no_internet),
							Toast.LENGTH_LONG).show();
				}
			}
			return true;
		case R.id.menu_share:
			if (selectedId != null) {
				if (NetworkUtils.isNetworkAvailable(connMgr)) {
					if (Environment.getExternalStorageState()
							.equals(Environment.MEDIA_MOUNTED)) {
						File downloadDir = getExternalCacheDir();
						downloadDir.mkdirs();
						String directory = downloadDir.getAbsolutePath();
						String templateName = letter.getTemplateName();
						String fileName = letter.getFileName() + ".pdf";
						String subject = letter.getName();
						String[] params = letter.getParams();
						SharedPreferences sharedPrefs = PreferenceManager
								.getDefaultSharedPreferences(this);
						Runnable task = new ListShareTask(this, directory,
								templateName, fileName, params, sharedPrefs,
								subject);
						new Thread(task).start();
					} else {
						Toast.makeText(this, getString(R.string.no_sd_card),
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(this, getString(R.string.no_internet),
							Toast.LENGTH_LONG).show();
				}
			}
			return true;
		case R.id.menu_print:
			if (selectedId != null) {
				if (NetworkUtils.isNetworkAvailable(connMgr)) {
					if (Environment.getExternalStorageState()
							.equals(Environment.MEDIA_MOUNTED)) {
						File downloadDir = getExternalCacheDir();
						downloadDir.mkdirs();
						String directory = downloadDir.getAbsolutePath();
						String templateName = letter.getTemplateName();
						String fileName = letter.getFileName() + ".pdf";
						String[] params = letter.getParams();
						SharedPreferences sharedPrefs = PreferenceManager
								.getDefaultSharedPreferences(this);
						Runnable task = new ListPrintTask(this, directory,
								templateName, fileName, params, sharedPrefs);
						new Thread(task).start();
					} else {
						Toast.makeText(this, getString(R.string.no_sd_card),
								Toast.LENGTH_LONG).show();
					}

				} else {
					Toast.makeText(this, getString(R.string.no_internet),
							Toast.LENGTH_LONG).show();
				}
				return true;
			}
			// Without a selected item, falls through to the default handling
		default:
			return super.onOptionsItemSelected(item);
		// A case placed after default is still matched by its label; default only runs when no
		// label matches. No item id is sent from here.
		case R.id.menu_settings:
			Intent settingsIntent = new Intent(this,
					LettreTypePreferenceActivity.class);
			settingsIntent.putExtra("origin", this.getClass()
					.toString());
			startActivity(settingsIntent);
			return true;
		}
	}

	/**
	 * Google Analytics
	 */
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

}
