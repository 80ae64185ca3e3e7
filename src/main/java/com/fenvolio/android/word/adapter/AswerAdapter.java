/*
 * Binds each string of the list to the aswer_txt view of one aswerlist_item row; ArrayAdapter
 * holds the caller's list, so later changes to it show after notifyDataSetChanged.
 */
package com.fenvolio.android.word.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.fenvolio.android.word.R;

import java.util.ArrayList;

/**
 * Lists the answer choices of the study screen (or the one explanation line), one row each, in
 * the caller's order.
 */
public class AswerAdapter extends ArrayAdapter<String> {

	public AswerAdapter(Context context, ArrayList<String> list) {
		super(context, R.layout.aswerlist_item, R.id.aswer_txt, list);
	}
}
