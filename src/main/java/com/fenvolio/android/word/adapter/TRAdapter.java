/*
 * Shows a list of TaskFormat records as rows of a list, each giving the start date, a difficulty
 * label and whether a reward was earned. The adapter keeps the list reference it was given, so
 * counts and rows follow that list's current contents. getView inflates list_tr only when no
 * recycled row is offered, and keeps the row's child views in a ViewHolder set as the view's tag.
 * The row's score comes from the wrong-answer count and is checked against a threshold that
 * depends on difficulty.
 */
package com.fenvolio.android.word.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolio.android.word.R;
import com.fenvolio.android.word.ui.ch.form.TaskFormat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class TRAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<TaskFormat> mTaskList;

	public TRAdapter(Context context, ArrayList<TaskFormat> listData) {
		this.mContext = context;
		this.mTaskList = listData;
	}

	@Override
	public int getCount() {
		return mTaskList.size();
	}

	@Override
	public Object getItem(int position) {
		return mTaskList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it stays the same only while the list order does not change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		// A null convertView means no row is being reused, so the holder is built here and kept as
		// the tag; later calls read the tag instead of searching the view tree again.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_tr, null);

			mHolder.fin = (TextView) convertView.findViewById(R.id.tr_finish);
			mHolder.st = (TextView) convertView.findViewById(R.id.tr_st);
			mHolder.dif = (TextView) convertView.findViewById(R.id.tr_dif);
			mHolder.score = (TextView) convertView.findViewById(R.id.tr_score);

			mHolder.img[0] = (ImageView) convertView.findViewById(R.id.st_1);
			mHolder.img[1] = (ImageView) convertView.findViewById(R.id.st_2);
			mHolder.img[2] = (ImageView) convertView.findViewById(R.id.st_3);

			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		System.out.println("ttttttttttttttttttttt " + position + " "
				+ mTaskList.get(position).getDifficulty());
		// A difficulty outside 0 to 2 sets no text, so a reused row keeps its earlier label.
		switch (mTaskList.get(position).getDifficulty()) {
		case 0:
			mHolder.dif.setText("易");
			break;
		case 1:
			mHolder.dif.setText("中");
			break;
		case 2:
			mHolder.dif.setText("难");
			break;

		default:
			break;
		}
		System.out.println("ttttttttttttttttttttt " + position + " "
				+ formatter.format(mTaskList.get(position).getSTART_TIME()));
		System.out.println("ttttttttttttttttttttt " + position + " "
				+ mTaskList.get(position).getPROGRESS());
		System.out.println("ttttttttttttttttttttt " + position + " "
				+ mTaskList.get(position).getWrong_Num());
		mHolder.st.setText(formatter.format(mTaskList.get(position)
				.getSTART_TIME()));
		// each wrong answer costs 4 points; pass mark and stars depend on difficulty
		int score = 100 - 4 * (mTaskList.get(position).getWrong_Num());
		boolean isSuc = false;
		int st_num = 0;
		// Example: 5 wrong answers give 100 - 20 = 80, which passes easy (one star) and medium
		// (two stars) but fails hard, which needs 90.
		if (mTaskList.get(position).getDifficulty() == 0) {
			if (score >= 60) {
				isSuc = true;
				st_num = 1;
			}
		} else if (mTaskList.get(position).getDifficulty() == 1) {
			if (score >= 75) {
				isSuc = true;
				st_num = 2;
			}
		} else if (mTaskList.get(position).getDifficulty() == 2) {
			if (score >= 90) {
				isSuc = true;
				st_num = 3;
			}
		}
		// A reward also needs progress of exactly 30, so a passing score on an unfinished task
		// still goes to the no-reward branch.
		if (isSuc && mTaskList.get(position).getPROGRESS() == 30) {
			mHolder.score.setText("奖励：" + score + "积分");
			mHolder.fin.setText("完成");
			
			// The first st_num stars show and the rest are hidden, as a recycled row may show them.
			for(int i=0; i<mHolder.img.length; i++){
				mHolder.img[i].setVisibility(i < st_num ? View.VISIBLE : View.GONE);
				}
		} else {
			mHolder.score.setText("未获得奖励");
			mHolder.fin.setText("未完成");
			mHolder.img[0].setVisibility(View.GONE);
			mHolder.img[1].setVisibility(View.GONE);
			mHolder.img[2].setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * img holds the three star views st_1 to st_3 at indexes 0 to 2.
	 */
	static class ViewHolder {
		TextView st;
		TextView fin;
		TextView dif;
		TextView score;
		ImageView[] img = new ImageView[3];
	}
}
