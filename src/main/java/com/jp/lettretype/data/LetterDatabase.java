/*
 * Builds the SQLite database from a script in the assets the first time it is opened, and serves
 * the two reads the app needs. getAllLettersQuery only returns SQL text, with column aliases taken
 * from string resources, and the caller runs that text. getLetter runs its query at once and turns
 * the row into a Letter, splitting the list columns.
 */
package com.jp.lettretype.data;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jp.lettretype.R;

import java.io.IOException;
import java.util.Scanner;

/**
 * The app's database of categories and letters. It is built on first use from the SQL script in
 * the assets.
 */
public class LetterDatabase extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "lettretype.db";
	private static final String SCRIPT = "lettretype.sql";

	private final AssetManager assets;
	private final Resources resources;

	public LetterDatabase(Context context, AssetManager assets, Resources resources) {
		// Version 1 with the default cursor factory; SQLiteOpenHelper calls onCreate only when the
		// database file does not exist yet.
		super(context, DATABASE_NAME, null, 1);
		this.assets = assets;
		this.resources = resources;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			// One statement per semicolon; the script keeps semicolons out of its texts.
			Scanner statements = new Scanner(assets.open(SCRIPT), "UTF-8").useDelimiter(";");
			// Text after the last semicolon, or between two adjacent ones, is blank and skipped,
			// so a trailing semicolon in the script does no harm.
			while (statements.hasNext()) {
				String statement = statements.next();
				if (statement.trim().length() > 0) {
					db.execSQL(statement);
				}
			}
			statements.close();
		} catch (IOException e) {
			// A missing or unreadable script aborts creation with an unchecked exception, so no
			// half-built database is kept.
			throw new IllegalStateException("Cannot read " + SCRIPT, e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only one version exists so far.
	}

	/**
	 * Every letter with its category, as the _id column and the columns that the strings
	 * name_column and categ_name_column name.
	 */
	public String getAllLettersQuery() {
		// The aliases come from string resources, so the result columns carry whatever names those
		// resources hold. Rows are ordered by category id, then letter id.
		return "SELECT l._id, l.name AS " + resources.getString(R.string.name_column)
				+ ", c.name AS " + resources.getString(R.string.categ_name_column)
				+ " FROM letter l JOIN category c ON c._id = l.cat_id ORDER BY c._id, l._id";
	}

	/**
	 * The letter with this id, or null when there is none.
	 */
	public Letter getLetter(int id) {
		// The id is bound as a string argument, since rawQuery takes only strings.
		Cursor cursor = getReadableDatabase().rawQuery(
				"SELECT _id, cat_id, name, file_name, template_name, params, fields, hints"
						+ " FROM letter WHERE _id = ?", new String[] { String.valueOf(id) });
		try {
			// An unknown id gives null, and the finally block still closes the cursor.
			if (!cursor.moveToFirst()) {
				return null;
			}
			return new Letter(cursor.getInt(0), cursor.getInt(1), cursor.getString(2),
					cursor.getString(3), cursor.getString(4), split(cursor.getString(5)),
					split(cursor.getString(6)), split(cursor.getString(7)));
		} finally {
			cursor.close();
		}
	}

	private static String[] split(String list) {
		// An empty column maps to a zero-length array, where split would give one empty string;
		// "a,b" gives {"a", "b"}.
		return list.length() == 0 ? new String[0] : list.split(",");
	}
}
