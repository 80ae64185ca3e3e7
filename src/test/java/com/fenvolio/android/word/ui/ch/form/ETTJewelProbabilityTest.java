package com.fenvolio.android.word.ui.ch.form;

import static org.junit.Assert.assertEquals;

import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ETTJewelProbabilityTest {

	@Test
	public void readsSecondCountFromTolCountAndMissingColumnsAsZero() {
		MatrixCursor cursor = new MatrixCursor(new String[] { "firCount", "tolCount", "firRedRate" });
		cursor.addRow(new Object[] { 3, 7, 20 });
		cursor.moveToFirst();
		ETTJewelProbability probability = ETTJewelProbability.initWithDic(cursor);
		assertEquals(3, probability.getFirCount());
		assertEquals(7, probability.getSecCount());
		assertEquals(20, probability.getFirRedRate());
		assertEquals(0, probability.getSecDiaRate());
	}
}
