/*
 * First step of textbook selection. It lists every EDITION row from the local database and passes
 * the tapped edition's database id to ChooseTextbookActivity as the "ID" extra. The adapter
 * receives the saved edition so it can mark it. Back returns to CarouselActivity when both an
 * edition and a book are stored in "user_select"; otherwise it takes the branch that calls
 * System.exit.
 */
package com.fenvolio.android.word.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvolio.android.word.R;
import com.fenvolio.android.word.adapter.ChooseVersionAdapter;
import com.fenvolio.android.word.authenticator.BootstrapAuthenticatorActivity;
import com.fenvolio.android.word.model.ChooseVersionBean;
import com.fenvolio.android.word.ui.ch.contant.ChContant;
import com.fenvolio.android.word.ui.ch.sql.DBManager;

import java.util.ArrayList;

public class ChooseVersionActivity extends Activity implements
		AdapterView.OnItemClickListener {
	private ListView listView;
	ChooseVersionAdapter mAdapter;
	ArrayList<ChooseVersionBean> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_chooseversion);

		this.getWindow().setFeatureInt(
				Window.FEATURE_CUSTOM_TITLE, R.layout.activity_title2);
		
		TextView titles=(TextView)findViewById(R.id.ch_title);
		titles.setText("选择版本");
		
		// The shared ISFIRST flag is set each time this screen is created.
		ChContant.ISFIRST=true;
		listView = (ListView) findViewById(R.id.chooseVersion);
		info();
		listView.setOnItemClickListener(this);
	}

	public void info() {
		String sql = "select * from EDITION;";
		DBManager dBManager = new DBManager(
				ChooseVersionActivity.this);
		SQLiteDatabase db = dBManager
				.getDatabase("ftjhea4t23tqyh43q");
		Cursor cur = db.rawQuery(sql, null);
		// The list is rebuilt on every call. Its positions follow query order and are used by
		// onItemClick.
		mList = new ArrayList<ChooseVersionBean>();
		while (cur.moveToNext()) {
			ChooseVersionBean bean = new ChooseVersionBean(
					cur.getInt(cur.getColumnIndex("ID")),
					cur.getString(cur.getColumnIndex("name")));
			mList.add(bean);
		}
		cur.close();
		DBManager.close();
		mAdapter = new ChooseVersionAdapter(this, mList,
				getSP("user_select_edition_value"));
		listView.setAdapter(mAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Intent intent = new Intent(this, ChooseTextbookActivity.class);
		// Sends the edition's database id, not its list position.
		intent.putExtra("ID", mList.get(position).ID);
		startActivity(intent);
		// Finishing here keeps the chooser off the back stack. ChooseTextbookActivity gets back to
		// it by starting a fresh instance.
		this.finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = false;

		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK: {
			// Both keys must differ from the -1 default, meaning a full selection exists to return
			// to. Edition 2 with book -1 takes the else branch.
			if(this.getSP("user_select_category_value")!=-1&&
				this.getSP("user_select_edition_value")!=-1){
				Intent it = new Intent();
				it.setClass(this, CarouselActivity.class);
				this.startActivity(it);
				ChooseVersionActivity.this.finish();
			}else{
				System.exit(0);

				SharedPreferences sharedPreferences = getSharedPreferences(
						"user_select", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putInt("user_select_edition_value", -1);
				editor.putInt("user_select_category_value", -1);
				editor.putInt("user_select_unit_value", -1);
				editor.putInt("user_select_user_value", -1);
				editor.putInt("MasterEmpty", -1);
				editor.putInt("BasicMasterEmpty", -1);
				editor.putInt("UnMasterEmpty", -1);
				editor.commit();
				Intent it = new Intent();
				it.setClass(this, BootstrapAuthenticatorActivity.class);
				this.startActivity(it);
				ChooseVersionActivity.this.finish();
			}
			
			// Back is consumed in both branches.
			result = true;
			break;
		}

		default:
			result = super.onKeyDown(keyCode, event);

			break;
		}

		return result;
	}
	/**
	 * -1 is the default for a missing key and serves as the "nothing selected" value that the Back
	 * check compares against.
	 */
	private int getSP(String key) {
		SharedPreferences sharedPreferences = getSharedPreferences(
				"user_select", Context.MODE_PRIVATE);
		return sharedPreferences.getInt(key, -1);
	}
}
