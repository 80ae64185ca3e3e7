package com.fenvolio.android.word.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvolio.android.word.R;

import java.util.ArrayList;

/**
 * Lists the answer choices of the study screen (or the one explanation line), one row each, in
 * the caller's order.
 */
public class AswerAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<String> mAnswerList;

	public AswerAdapter(Context context, ArrayList<String> list) {
		mContext = context;
		mAnswerList = list;
	}

	@Override
	public int getCount() {
		return mAnswerList.size();
	}

	@Override
	public Object getItem(int i) {
		return mAnswerList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.aswerlist_item, null);
			holder.txt = (TextView) view.findViewById(R.id.aswer_txt);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.txt.setText(mAnswerList.get(i));
		return view;
	}

	static class ViewHolder {
		TextView txt;
	}
}
