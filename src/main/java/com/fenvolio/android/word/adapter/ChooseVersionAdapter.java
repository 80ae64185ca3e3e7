/*
 * Feeds a list view with one row per ChooseVersionBean entry and marks the selected edition by its
 * background colour.
 */
package com.fenvolio.android.word.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvolio.android.word.R;
import com.fenvolio.android.word.model.ChooseVersionBean;

import java.util.ArrayList;

/**
 * Lists the editions by name and highlights the one whose ID equals the stored choice.
 */
public class ChooseVersionAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<ChooseVersionBean> mVersionList;
	/**
	 * Compared with each entry's ID in getView; when no entry carries this ID, no row is
	 * highlighted.
	 */
	int eid;

	public ChooseVersionAdapter(Context context, ArrayList<ChooseVersionBean> list, int editionid) {
		eid = editionid;
		mContext = context;
		mVersionList = list;
	}

	@Override
	public int getCount() {
		return mVersionList.size();
	}

	@Override
	public Object getItem(int i) {
		return mVersionList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position is returned as the row ID, so an ID names a different entry once the list
		// changes.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		// Recycled rows keep their ViewHolder in the tag, so findViewById runs only when a row is
		// first inflated.
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.list_item_version, null);
			holder.txt = (TextView) view.findViewById(R.id.version_txt);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.txt.setText(mVersionList.get(i).NAME);
		// Both branches set a background because a recycled row may still carry the highlight of
		// the entry it showed before; the second colour is fully transparent.
		if (mVersionList.get(i).ID == eid) {
			view.setBackgroundColor(Color.parseColor("#90ebec"));
		} else {
			view.setBackgroundColor(Color.parseColor("#00000000"));
		}
		return view;
	}

	static class ViewHolder {
		TextView txt;
	}
}
