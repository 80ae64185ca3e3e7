/*
 * Shows the units of the selected word book in a grid and opens the word screen for a tapped unit.
 * onViewCreated reads the saved book id from the "user_select" preferences. When none is saved it
 * sends the user to ChooseVersionActivity. Otherwise a worker thread reads the book's units from a
 * local SQLite database, orders them by sequence and adds each unit's star rate from
 * ETTWordManager. It stores the result in listData2 and posts message 1 to handler, which fills
 * the grid on the UI thread. onItemClick loads a word for the tapped unit and starts WordActivity
 * with it.
 */
package com.fenvolio.android.word.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fenvolio.android.word.BootstrapApplication;
import com.fenvolio.android.word.BootstrapServiceProvider;
import com.fenvolio.android.word.R;
import com.fenvolio.android.word.adapter.GridViewAdapter;
import com.fenvolio.android.word.authenticator.LogoutService;
import com.fenvolio.android.word.ui.ch.contant.ChContant;
import com.fenvolio.android.word.ui.ch.form.ETTUnitInfo;
import com.fenvolio.android.word.ui.ch.sql.DBManager;
import com.fenvolio.android.word.ui.worddeal.ETTWordInfo;
import com.fenvolio.android.word.ui.worddeal.dao.ETTWordManager;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

public class UnitWordFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	
	@Inject protected BootstrapServiceProvider serviceProvider;
    @Inject protected LogoutService logoutService;
	
	private GridView gd;
	/**
	 * Book id read from preferences; -1 means no book has been chosen.
	 */
	int word_version;
	/**
	 * Written by the worker thread and then read by handler and onItemClick; each map holds "id",
	 * "name" and "star" as strings, in sequence order.
	 */
	ArrayList<HashMap<String,String>> listData2;
	int cid;
	View messageT;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills serviceProvider and logoutService through the injection adapter.
		BootstrapApplication.getInstance().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.activity_unitword, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		gd = (GridView) view.findViewById(R.id.gd);
		
		messageT = view.findViewById(R.id.msg);

		SharedPreferences pre = getActivity().getSharedPreferences(
				"user_select", Context.MODE_PRIVATE);

		word_version = pre.getInt("user_select_category_value", -1);
		

		cid = getSP("user_select_category_value");

		// -1 is the getInt default, so this branch is taken when the key was never saved.
		if (word_version == -1) {
			navigateToChooseCategory();
		} else {
			// The database work runs off the UI thread; results reach the views only through
			// handler.
			new Thread() {
				public void run() {
					ArrayList<HashMap<String, String>> listData1 = new ArrayList<HashMap<String, String>>();
					DBManager base = new DBManager(getActivity());
					SQLiteDatabase onllineWordDB1 = base.getDatabase("rsthjse5y3w4t");

					String onllineWordDB1sql1 = "select * from TBL_J_UNIT_CATEGORY where category_id = "
							+ word_version + ";";
					
					Cursor cursor = onllineWordDB1.rawQuery(onllineWordDB1sql1,
							null);
					while (cursor.moveToNext()) {
						HashMap<String, String> item_data = new HashMap<String, String>();
						// "id" holds the unit's ref column, which later becomes the unit id passed
						// to ETTWordManager and WordActivity.
						item_data.put("id", cursor.getInt(cursor
								.getColumnIndex("ref")) + "");
						item_data.put("sequence", cursor.getInt(cursor
								.getColumnIndex("sequence")) + "");
						item_data.put("name", cursor.getString(cursor
								.getColumnIndex("name")));
						listData1.add(item_data);
					}
					cursor.close();
					DBManager.close();
					
					// ref, sequence and num are parallel arrays; num keeps each entry's original
					// index into listData1 so its name can be found after sorting.
					final int[] ref = new int[listData1.size()];
					int[] sequence = new int[listData1.size()];
					int[] num = new int[listData1.size()];
					
						for(int i = 0; i< listData1.size(); i++){
							ref[i] = Integer.parseInt(listData1.get(i).get("id"));
							sequence[i] = Integer.parseInt(listData1.get(i).get("sequence"));
							num[i] = i;
						}
						
						// bubble sort by sequence, keeping ref and num in step
						int x,y,z;
						// Strict > keeps rows with equal sequence in query order. Example:
						// sequences [3,1,2] with refs [30,10,20] end as [1,2,3] and [10,20,30],
						// with num [1,2,0].
						for(x=0;x<sequence.length-1;x++) 
					        for(y=0;y<sequence.length-1-x;y++) 
					            if(sequence[ y ] > sequence[ y+1 ]) 
					            { 
					                z=sequence[ y+1 ]; 
					                sequence[ y+1 ]=sequence[ y ]; 
					                sequence[ y ]=z; 
					                z=ref[ y+1 ];
					                ref[ y+1 ]=ref[ y ]; 
					                ref[ y ]=z;
					                z=num[ y+1 ];
					                num[ y+1 ]=num[ y ]; 
					                num[ y ]=z;
					            }
					
						listData2 = new ArrayList<HashMap<String,String>>();
						ETTWordManager wordManager = new ETTWordManager(getActivity(),0);						
						// This unit list is used only to look up star rates by unit id.
						ArrayList<ETTUnitInfo> startList = wordManager.getUnitListWithBookID(word_version);
						
					for(int i=0;i<ref.length;i++){
						HashMap<String, String> item_data2 = new HashMap<String, String>();
						item_data2.put("id", ref[i] + "");
						
						// num[i] maps the sorted position back to the unsorted row that holds the
						// name.
						item_data2.put("name", listData1.get(num[i]).get("name"));
						
						// When several units match, the last one's star rate wins. When none
						// match, the star stays 0.
						item_data2.put("star", "0");
						for(int j=0;j<startList.size();j++){
							ETTUnitInfo info = startList.get(j);
							if(info.getID() == ref[i]){
								item_data2.put("star", info.getStarRate() + "");
							}
						}
						
						System.out.println("llllllllllllllllllll "+i+" "+ref[i]);
						
						listData2.add(item_data2);
					}
					
					// Message 1 tells handler that listData2 is complete.
					handler.sendEmptyMessage(1);
				}
			}.start();
		}

	}
	
	 /**
	  * A no-argument Handler delivers to the looper of the thread that created it, which is the
	  * thread that constructs the fragment.
	  */
	 Handler handler = new Handler() {
  		@Override
  		public void handleMessage(Message msg) {
  			 if (msg.what == 1){
  				// With no units the grid gets no adapter or click listener, and only the message
  				// view is shown.
  				if(listData2.size() < 1){
  					messageT.setVisibility(View.VISIBLE);
  				}else{
  					gd.setOnItemClickListener(UnitWordFragment.this);
  					gd.setAdapter(new GridViewAdapter(getActivity(),
  							listData2));
  				}
  			}
  		}
  	};
	
	/**
	 * Returns -1 when the fragment has no activity or the key is missing.
	 */
	private int getSP(String name) {
		int sp = -1;
		if (getActivity() != null) {
			SharedPreferences pre = getActivity().getSharedPreferences(
					"user_select", Context.MODE_PRIVATE);

			sp = pre.getInt(name, -1);
		}
		return sp;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		ETTWordManager wordManager = new ETTWordManager(getActivity(),Integer.parseInt(listData2.get(position).get("id")));
		wordManager.isMasterEmpty();
		wordManager.isBasicMasterEmpty();
		wordManager.isFreeAreaEmpty(1);
		wordManager.isFreeAreaEmpty(2);
		wordManager.isWorkZoneFull(1);
		wordManager.isWorkZoneFull(2);
		wordManager.isWorkZoneFull(3);
		wordManager.isWrongAreaEmpty(1);
		wordManager.isWrongAreaEmpty(2);
		wordManager.isWrongAreaEmpty(3);
		ETTWordInfo wordinfo = wordManager.getWordToUser();
		
		// ChContant's flags are static and shared, so any of the three conditions stops the launch
		// with an alert.
		if (!ChContant.CANBEGIN || !ChContant.CANCLIKE||wordinfo == null) {
			ChContant.showAlertDialog(getActivity(), "没有可用的单词库！");        
			return;
        }
		
		// Sets the shared static flag before the word screen opens.
		ChContant.SHOULDUP = true;
		
		Intent it = new Intent();

		it.setClass(getActivity(), WordActivity.class);

		it.putExtra("unit_id", Integer.parseInt(listData2.get(position).get("id")));

		// putExtra has no Object overload, so ETTWordInfo must be Serializable or Parcelable.
		it.putExtra("word", wordinfo);
		
		it.putExtra("star", Integer.parseInt(listData2.get(position).get("star")));

		startActivity(it);

		// Finishing the host means Back from WordActivity does not return to this grid.
		getActivity().finish();
	}

	/**
	 * Used when no book is saved; the host activity is closed after the chooser starts.
	 */
	public void navigateToChooseCategory() {
		Intent it = new Intent(getActivity(), ChooseVersionActivity.class);
		startActivity(it);
		getActivity().finish();
	}

	/**
	 * Nothing is refreshed; the grid is loaded only in onViewCreated.
	 */
	@Override
	public void refresh() {
	}

}
