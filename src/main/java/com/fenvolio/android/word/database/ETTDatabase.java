/*
 * Runs two word queries through the shared DatabaseHelper and closes that helper after each one,
 * so each call starts on a fresh connection.
 */
package com.fenvolio.android.word.database;

import android.content.Context;

import com.fenvolio.android.word.ui.Word;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class ETTDatabase {

	private final Context context;

	public ETTDatabase(Context context) {
		this.context = context;
	}

	public List<Word> getAll() {
		RuntimeExceptionDao<Word, java.lang.Integer> dao = null;
		List<Word> words = null;
		try {
			dao = DatabaseHelper.getHelper(context).getEnglishDao();
			words = dao.queryForAll();
		} catch (Exception e) {
			// a failed query yields null
		} finally {
			// The helper is closed only when the DAO was obtained, whether or not the query then
			// threw.
			if (dao != null)
				DatabaseHelper.getHelper(context).close();
		}
		return words;
	}

	public List<Word> getNextWork() {
		RuntimeExceptionDao<Word, java.lang.Integer> dao = DatabaseHelper.getHelper(context).getEnglishDao();
		{
			try {
				QueryBuilder<Word, Integer> queryBuilder = dao.queryBuilder();
				// Selects only rows whose wid column equals 3, giving those words or an empty
				// list, and a SQLException gives null.
				queryBuilder.where().eq("wid", 3);
				PreparedQuery<Word> preparedQuery = queryBuilder.prepare();
				return dao.query(preparedQuery);
			} catch (SQLException e) {
				return null;
			} finally {
				DatabaseHelper.getHelper(context).close();
			}
		}
	}

}
