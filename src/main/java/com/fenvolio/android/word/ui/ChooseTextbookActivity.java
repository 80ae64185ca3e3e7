/*
 * Lists the textbooks of one edition and records the user's pick. The edition id arrives as the
 * "ID" extra from ChooseVersionActivity. infoData reads the matching CATEGORY rows into the static
 * mList and gives the adapter the saved book so it can be marked. A tap copies the current
 * edition, book and grade to the "old" keys, writes the new ones to "user_select", resets the
 * shared ChContant progress fields and flags, and opens CarouselActivity. Back returns to the
 * edition list.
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
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvolio.android.word.R;
import com.fenvolio.android.word.adapter.ChooseTextbookAdapter;
import com.fenvolio.android.word.model.ChooseTextbookBean;
import com.fenvolio.android.word.ui.ch.contant.ChContant;
import com.fenvolio.android.word.ui.ch.sql.DBManager;
import com.fenvolio.android.word.ui.worddeal.dao.ETTWordManager;

import java.util.ArrayList;

public class ChooseTextbookActivity extends Activity implements
		AdapterView.OnItemClickListener {
	private ListView listView;
	/**
	 * Edition id from the intent, or -1 when the extra is absent. It is used both in the query and
	 * as the edition saved on selection.
	 */
	int ID;
	ChooseTextbookAdapter mAdapter;
	/**
	 * Static, so other classes can read the last loaded list. It is rebuilt in every onCreate.
	 */
	public static ArrayList<ChooseTextbookBean> mList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_choosetextbook);

		this.getWindow().setFeatureInt(
				Window.FEATURE_CUSTOM_TITLE, R.layout.activity_title);
		
		ImageButton backBt =(ImageButton)findViewById(R.id.back_home);
		TextView titles=(TextView)findViewById(R.id.ch_title);
		titles.setText("选择教材");
	    backBt.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v)
			{
				
                Intent ite=new Intent(ChooseTextbookActivity.this,ChooseVersionActivity.class);
                ChooseTextbookActivity.this.startActivity(ite);
                ChooseTextbookActivity.this.finish();
				
			}
		});
		listView = (ListView) findViewById(R.id.chooseTextbook);
		
		mList = new ArrayList<ChooseTextbookBean>();
		infoData();
		listView.setOnItemClickListener(this);
	}


	public void infoData() {
		Intent intent = this.getIntent();
		
		this.ID=intent.getIntExtra("ID",-1);
		// ID is an int, so the concatenation only ever adds digits. For example, ID 3 gives
		// "select * from CATEGORY where EDITION_ID = 3;".
		String sql = "select * from CATEGORY where EDITION_ID = " + this.ID
				+ ";";
		DBManager dBManager = new DBManager(
				ChooseTextbookActivity.this);
		SQLiteDatabase db = dBManager
				.getDatabase("drgwt23tr34ygwe4");
		Cursor cur = db.rawQuery(sql, null);
		while (cur.moveToNext()) {
			// Each row becomes a bean of book id, book name and cover picture, in query order, so
			// a list position maps straight to a row.
			mList.add(new ChooseTextbookBean(cur.getInt(cur
					.getColumnIndex("ID")), cur
					.getString(cur
							.getColumnIndex("CATEGORY")),cur
							.getString(cur
									.getColumnIndex("COVER_PIC"))));
		}
		// The cursor reads from the database, so it is closed before DBManager closes it.
		cur.close();
		DBManager.close();
		mAdapter = new ChooseTextbookAdapter(this, mList,
				getSP("user_select_category_value"));
		listView.setAdapter(mAdapter);
	}
	private int getSP(String key) {
		SharedPreferences sharedPreferences = getSharedPreferences(
				"user_select", Context.MODE_PRIVATE);
		return sharedPreferences.getInt(key, -1);
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		
		// The grade is looked up for the tapped book before any preference changes.
		int gid = new ETTWordManager(this, 0).getGradeIdOfBook(mList.get(position).BID);
		// The previous selection is read before it is overwritten so it can be kept under the
		// user_old keys. For example, a previous edition 2 and book 15 become
		// user_old_edition_value 2 and user_old_category_value 15.
		int old_gid=this.getSP("user_select_category_grade");
		int old_cid=this.getSP("user_select_category_value");
		int old_eid=this.getSP("user_select_edition_value");

		SharedPreferences sharedPreferences = getSharedPreferences(
				"user_select", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("user_old_edition_value",old_eid);
		editor.putInt("user_old_category_value",old_cid);
		editor.putInt("user_old_category_grade",old_gid);
		editor.putInt("user_select_edition_value", this.ID);
		editor.putInt("user_select_category_value",
				mList.get(position).BID);
		editor.putInt("user_select_category_grade",
				gid);
		// commit writes synchronously, so CarouselActivity started below already sees the new
		// values.
		editor.commit();
		// The chosen book's name becomes the shared title, and its progress counters restart at
		// the string "0". CANBEGIN and SHOULDUP are raised for the following screens.
		ChContant.user_title=mList.get(position).BNAME;
		ChContant.user_finish = "0";
		ChContant.user_will = "0";
		ChContant.user_study = "0";
		System.out.println("ssssssssssssssssss0 "+ ChContant.user_finish +" "+ChContant.user_will+" "+ ChContant.user_study);
		ChContant.CANBEGIN=true;
		ChContant.SHOULDUP=true;
		Intent intent = new Intent(this, CarouselActivity.class);
		startActivity(intent);
		this.finish();
	}
	private void setSP(String key, int value) {
		SharedPreferences sharedPreferences = getSharedPreferences(
				"user_select", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = false;

		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK: {
			// Only the first Back event (repeat count 0) navigates. Repeats from a held key fall
			// through to the default handling.
			if (event.getRepeatCount() == 0) {
				Intent intent = new Intent(this, ChooseVersionActivity.class);
				startActivity(intent);
				ChooseTextbookActivity.this.finish();
				result = true;
			} else {
				result = super.onKeyDown(keyCode, event);
			}
			break;
		}

		default:
			result = super.onKeyDown(keyCode, event);

			break;
		}

		return result;
	}

}
