/*
 * Keeps the app's single SQLite file: createDataBase copies a prebuilt database from the assets
 * into the app's databases folder when the file is absent. ORMLite DAOs for words, editions and
 * categories are built over it on first request and cached in fields. getHelper shares one
 * instance, so all callers share these caches and any handle openDataBase made.
 */
package com.fenvolio.android.word.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;

import com.fenvolio.android.word.ui.Word;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper{
	private static final String TAG = "DatabaseHelper";
	private static DatabaseHelper _instance;
	private String DB_PATH;
	private SQLiteDatabase mDataBase;
	private Context context;

	// name of the database file your app will use
	private static final String DATABASE_NAME = "ett-word.db";
	// any time you make changes to your database objects, you may have to
	// increase the database version
	private static final int DATABASE_VERSION = 2;

	private Dao<Word, Integer> simpdataDao = null;
	private RuntimeExceptionDao<Word, Integer> englishRuntimeDao = null;
	
	private Dao<EditionModel, Integer> editionDao = null;
	private RuntimeExceptionDao<EditionModel, Integer> editionRuntimeDao = null;

	private Dao<CategoryModel, Integer> categoryDao = null;
	private RuntimeExceptionDao<CategoryModel, Integer> categoryRuntimeDao = null;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;

		// Newer releases take the data folder from the application info, while older ones use a
		// path built from the package name.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
			DB_PATH = context.getApplicationInfo().dataDir + "/databases";
		} else {
			DB_PATH = "/data/data/" + context.getPackageName() + "/databases";
		}

	}

	/**
	 * The context from the first call is kept, and later calls get the same helper whatever
	 * context they pass.
	 */
	public static DatabaseHelper getHelper(Context context) {
		if (_instance == null)
			_instance = new DatabaseHelper(context);
		return _instance;
	}

	/**
	 * Creates no tables, so the tables the DAOs read must already be in the file, as after
	 * createDataBase copies it.
	 */
	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {

		Log.i(DatabaseHelper.class.getName(), "create new entries in onCreate");

	}

	public Dao<Word, Integer> getWordDao() throws SQLException {
		if (null == simpdataDao) {
			simpdataDao = getDao(Word.class);
		}
		return simpdataDao;
	}

	public RuntimeExceptionDao<Word, java.lang.Integer> getEnglishDao() {
		if (null == englishRuntimeDao) {
			englishRuntimeDao = getRuntimeExceptionDao(Word.class);
		}
		return englishRuntimeDao;
	}
	
	
	/*-------- edition management --------------*/
	
	public Dao<EditionModel, Integer> getEditionDao() throws SQLException {
		if (null == editionDao) {
			editionDao = getDao(EditionModel.class);
		}
		return editionDao;
	}
	
	/*-------- category management --------------*/
	
		public Dao<CategoryModel, Integer> getCategoryDao() throws SQLException {
			if (null == categoryDao) {
				categoryDao = getDao(CategoryModel.class);
			}
			return categoryDao;
		}


	/**
	 * Empty, so raising DATABASE_VERSION leaves existing tables as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldversion, int newVersion) {

	}

	/*
	 * Close the database connections and clear the word DAO objects.
	 */

	@Override
	public void close() {
		// After the parent closes its connection, the separate handle from openDataBase is closed
		// too, and the word DAO fields are reset so the next getter builds them again.
		super.close();
		if (mDataBase != null)
			mDataBase.close();
		simpdataDao = null;
		englishRuntimeDao = null;
	}

	private boolean checkDataBase(){
		File dbFile = new File(DB_PATH + "/" + DATABASE_NAME);
		return dbFile.exists();
	}

	public void createDataBase() throws IOException{
		boolean mDataBaseExist = checkDataBase();
		if(!mDataBaseExist){
			// Opening and closing through the helper makes the databases folder and a file exist,
			// so the FileOutputStream in copyDataBase has somewhere to write over.
			this.getReadableDatabase();
			this.close();
			try {
				copyDataBase();
				Log.e(TAG, "createDatabase database created");
			} catch (IOException mIOException) {
				// A failed copy surfaces as an Error, not as the IOException the method declares.
				throw new Error("ErrorCopyingDataBase");
			}
		}
	}

	private void copyDataBase() throws IOException{
		InputStream mInput = context.getAssets().open(
				"database/" + DATABASE_NAME);
		String outFileName = DB_PATH + "/" + DATABASE_NAME;
		OutputStream mOutput = new FileOutputStream(outFileName);
		byte[] mBuffer = new byte[1024];
		int mLength;
		// Copies in 1024-byte chunks until read reports no more bytes.
		while ((mLength = mInput.read(mBuffer)) > 0) {
			mOutput.write(mBuffer, 0, mLength);
		}
		mOutput.flush();
		mOutput.close();
		mInput.close();
	}

	public boolean openDataBase() throws SQLException {
		if (mDataBase != null)
			mDataBase.close();
		// CREATE_IF_NECESSARY gives an empty database rather than a failure when the file is
		// missing, so this returns true whenever openDatabase returns.
		mDataBase = SQLiteDatabase.openDatabase(DB_PATH + "/" + DATABASE_NAME, null,
				SQLiteDatabase.CREATE_IF_NECESSARY);
		return mDataBase != null;
	}
}
