/*
 * Runs an arbitrary SQL string in the background and keeps the latest cursor. Each cursor is
 * closed once a newer one replaces it or the loader is reset.
 */
package com.jp.lettretype.loader;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;

import com.jp.lettretype.data.LetterDatabase;

/**
 * Runs a raw query on the letter database off the main thread and delivers its cursor.
 */
public class RawQueryLoader extends AsyncTaskLoader<Cursor> {

	private final LetterDatabase database;
	private final String sql;
	private final String[] args;
	private Cursor cursor;

	public RawQueryLoader(Context context, LetterDatabase database, String sql, String[] args) {
		super(context);
		this.database = database;
		this.sql = sql;
		this.args = args;
	}

	@Override
	public Cursor loadInBackground() {
		Cursor result = database.getReadableDatabase().rawQuery(sql, args);
		// Fills the cursor window here, not on the main thread.
		result.getCount();
		return result;
	}

	@Override
	public void deliverResult(Cursor result) {
		// The new cursor is delivered before the old one is closed, so a receiver can swap cursors
		// first. A stopped loader still keeps the result, and the next start hands it out.
		Cursor old = cursor;
		cursor = result;
		if (isStarted()) {
			super.deliverResult(result);
		}
		if (old != null && old != result) {
			old.close();
		}
	}

	@Override
	protected void onStartLoading() {
		// On a restart the cached cursor is delivered again rather than querying anew.
		if (cursor != null) {
			deliverResult(cursor);
		} else {
			forceLoad();
		}
	}

	@Override
	protected void onReset() {
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}
	}
}
