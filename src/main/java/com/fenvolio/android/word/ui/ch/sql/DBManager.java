package com.fenvolio.android.word.ui.ch.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvolio.android.word.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The app's one local SQLite database. Each new DBManager takes a reference on it and each close()
 * hands one back, so one thread's close does not close it under another; the last one closes it.
 * On first open the schema and seed are created from the script res/raw/ettdb_config.sql.
 */
public class DBManager {

	public static final String DB_NAME = "ettword.db";
	public static final int DB_VERSION = 2;

	private static SQLiteOpenHelper helper;
	private static int refCount = 0;
	/** The version the database had before this process opened it. */
	private static int oldDbVersion = DB_VERSION;

	public DBManager(Context context) {
		synchronized (DBManager.class) {
			if (helper == null) {
				helper = new Helper(context.getApplicationContext());
			}
			refCount++;
		}
	}

	/**
	 * The argument only labels the calling site.
	 */
	public static synchronized SQLiteDatabase getDatabase(String caller) {
		return helper.getWritableDatabase();
	}

	public static synchronized void close() {
		if (refCount > 0) {
			refCount--;
		}
		if (refCount == 0 && helper != null) {
			helper.close();
			helper = null;
		}
	}

	public static int getOldDbVersion() {
		return oldDbVersion;
	}

	private static class Helper extends SQLiteOpenHelper {

		private final Context context;

		Helper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Statements end with ';' at the end of a line; lines starting with "--" are comments.
			StringBuilder statement = new StringBuilder();
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						context.getResources().openRawResource(R.raw.ettdb_config), "UTF-8"));
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.trim().startsWith("--")) {
						continue;
					}
					statement.append(line).append('\n');
					if (line.trim().endsWith(";")) {
						db.execSQL(statement.toString());
						statement.setLength(0);
					}
				}
				reader.close();
			} catch (IOException e) {
				throw new IllegalStateException("database script unreadable", e);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			oldDbVersion = oldVersion;
		}
	}
}
