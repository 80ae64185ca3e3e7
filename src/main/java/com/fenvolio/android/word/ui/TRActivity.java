/*
 * Shows recent tasks in a list: info asks an ETTWordManager built with 0 for its recent task list
 * and wraps the result in a TRAdapter. Item clicks do nothing. Both the title back button and the
 * back key open CarouselActivity with a page extra of 2 and finish this screen.
 */
package com.fenvolio.android.word.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvolio.android.word.R;
import com.fenvolio.android.word.adapter.TRAdapter;
import com.fenvolio.android.word.ui.ch.form.TaskFormat;
import com.fenvolio.android.word.ui.worddeal.dao.ETTWordManager;

import java.util.ArrayList;

public class TRActivity extends Activity {
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// 覆盖标题栏
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_tr);
		// 加载自己的标题栏
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.activity_title);
		ImageButton backBt = (ImageButton) findViewById(R.id.back_home);
		TextView titles = (TextView) findViewById(R.id.ch_title);
		backBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TRActivity.this,
						CarouselActivity.class);
				intent.putExtra("page", 2);
				startActivity(intent);
				TRActivity.this.finish();
			}
		});
		titles.setText("任务列表");

		listView = (ListView) findViewById(R.id.tb_list);

		// Must run after listView is found above, since it sets the adapter on it.
		info();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}

	public void info() {
		ETTWordManager ettWordManager = new ETTWordManager(this, 0);
		ArrayList<TaskFormat> recentTaskArr = ettWordManager
				.getRecentTaskListArray();
		TRAdapter mAdapter = new TRAdapter(this, recentTaskArr);
		listView.setAdapter(mAdapter);
	}

	/**
	 * Consumes every back key event, repeats included, and sends the same page extra of 2 as the
	 * title button.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent it = new Intent();
			it.setClass(TRActivity.this, CarouselActivity.class);
			it.putExtra("page", 2);
			startActivity(it);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reads an int from the same user_select preferences that SetActivity writes, returning -1
	 * when the key is absent, whereas SetActivity falls back to 0.
	 */
	private int getSP(String key) {
		return getSharedPreferences("user_select", MODE_PRIVATE).getInt(key, -1);
	}
}
