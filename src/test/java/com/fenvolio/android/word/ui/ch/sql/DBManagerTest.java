/*
 * Checks DBManager's shared database: after two constructions, one close leaves it open and the
 * second closes it, so closes must match constructions. The seeded tables hold 2 editions, 3
 * categories and 1 jewelProb row of type 1.
 */
package com.fenvolio.android.word.ui.ch.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

	@Test
	public void firstOpenSeedsAndOnlyTheLastCloseClosesTheDatabase() {
		new DBManager(RuntimeEnvironment.getApplication());
		new DBManager(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = DBManager.getDatabase("a");
		DBManager.close();
		assertTrue(db.isOpen());
		// One query joins the three counts into a single "a/b/c" string, so one assertion checks
		// all the seeded tables.
		Cursor c = db.rawQuery("select (select count(*) from EDITION) || '/' || (select count(*) from CATEGORY) || '/' || (select count(*) from jewelProb where type = 1)", null);
		c.moveToNext();
		assertEquals("2/3/1", c.getString(0));
		c.close();
		DBManager.close();
		assertFalse(db.isOpen());
	}
}
