/*
 * Drives a home screen that shows word-learning progress and the user's gem and score totals. When
 * the view is created it fills its text views from cached strings in ChContant and then starts two
 * background threads. iniData reads the selected category's name and three word counts; iniScore
 * reads a stored asset row and, when a local asset string exists, asks the injected service for
 * fresher data. Both threads hand their results to the handler by message code, and the handler
 * updates the views and writes the values back into ChContant. Case 3 also resizes the three
 * progress bars so the largest count fills temp_progress's height.
 */
package com.fenvolio.android.word.ui;

import android.accounts.AccountsException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolio.android.word.BootstrapApplication;
import com.fenvolio.android.word.BootstrapServiceProvider;
import com.fenvolio.android.word.R;
import com.fenvolio.android.word.model.ChooseTextbookBean;
import com.fenvolio.android.word.ui.ch.contant.ChContant;
import com.fenvolio.android.word.ui.ch.form.PFDataFromat;
import com.fenvolio.android.word.ui.ch.form.PersonFormat;
import com.fenvolio.android.word.ui.ch.form.PersonLocalFormat;
import com.fenvolio.android.word.ui.ch.sql.DBManager;
import com.fenvolio.android.word.ui.worddeal.ETTWordInfo;
import com.fenvolio.android.word.ui.worddeal.dao.ETTWordManager;

import java.io.IOException;

import javax.inject.Inject;

public class WordFragment extends BaseFragment{

	/**
	 * Only touched when no user is selected: v_1 is then shown and v_2 hidden.
	 */
	View v_1,v_2;
	// 已掌握多少单词
	int finish_num;
	/**
	 * finish_num, study_num and will_num are assigned on the iniData thread and read by handler
	 * case 3, which redraws the counts and bars.
	 */
	TextView finish_text;
	
	/**
	 * Filled by the inject call in onCreate, and used by iniScore to fetch remote person data.
	 */
	@Inject
	BootstrapServiceProvider serviceProvider;
	// 正在学习多少单词
	int study_num;
	TextView study_text;
	
	// 剩余多少单词未学习
	int will_num;
	TextView will_text;
	
	// 已学习多少进度
	View study_progress;
	// 待学习多少进度
	View will_progress;
	// 掌握多少进度
	View finish_progress;
	// 预算计算进度
	View temp_progress;
	
	// 蓝宝石
	TextView blue_text;
	// 红宝石
	TextView red_text;
	// 钻石
	TextView diamond_text;
	// 积分
	TextView score_text;
	
	// 头衔
	TextView title_text;
	
	// 布局初始化（完成）
	boolean isIni = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		
		// Inflated with a null parent, so the layout root does not take its layout params from the
		// container.
		return inflater.inflate(R.layout.home_xml, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Injection has to run here, before onViewCreated starts iniScore, because that thread
		// dereferences serviceProvider.
		BootstrapApplication.getInstance().inject(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		view.findViewById(R.id.word_bt).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// A new manager is built on each click, and the word is fetched synchronously on
				// the UI thread.
				ETTWordManager wordManager = new ETTWordManager(getActivity(), 0);
				ETTWordInfo wordInfo = wordManager.getWordToUser();
				
				// WordActivity opens only when both ChContant flags are set and a word was
				// returned; otherwise an alert is shown.
				if(ChContant.CANBEGIN&&ChContant.CANCLIKE&&wordInfo!=null){
					
					Intent intent_next = new Intent();
					intent_next.setClass(getActivity(), WordActivity.class);
					intent_next.putExtra("word",wordInfo);
					startActivity(intent_next);
					// The host activity is finished after launching, so the word screen replaces
					// it.
					getActivity().finish();
				}else{
					ChContant.showAlertDialog(getActivity(), "没有可用的单词库！");
				}
			}
		});
		
		v_1 = view.findViewById(R.id.v_1);
		v_2 = view.findViewById(R.id.v_2);
		
		// 正在学习的单词进度
		study_progress = view.findViewById(R.id.study_progress);
		// 待学习的单词进度
		will_progress = view.findViewById(R.id.will_progress);
		// 掌握多少单词
		 finish_progress  = view.findViewById(R.id.finish_progress);
		// 预算计算进度
		 temp_progress  = view.findViewById(R.id.temp_progress);
		 
		 blue_text = (TextView)view.findViewById(R.id.blue_num);
		 red_text = (TextView)view.findViewById(R.id.red_num);
		 diamond_text = (TextView)view.findViewById(R.id.diamond_num);
		 score_text = (TextView)view.findViewById(R.id.score_num);
		 
		 title_text = (TextView) view.findViewById(R.id.title_tt);
		 
		 finish_text = (TextView) view.findViewById(R.id.finish_text);
		 study_text = (TextView) view.findViewById(R.id.study_text);
		 will_text = (TextView) view.findViewById(R.id.will_text);
		 // These cached strings are shown at once, while the threads started below are still
		 // loading fresh values.
		 score_text.setText(ChContant.user_score);
		 
		 red_text.setText(ChContant.user_ruby);
		 blue_text.setText(ChContant.user_sapphire);
		 diamond_text.setText(ChContant.user_diamond);
		 title_text.setText(ChContant.user_title);
		 finish_text.setText(ChContant.user_finish);
		 study_text.setText(ChContant.user_study);
		 will_text.setText(ChContant.user_will);
		 
		 // parseInt throws NumberFormatException if a cached string is not an integer; these
		 // numbers only hold until iniData reassigns them.
		 finish_num = Integer.parseInt(ChContant.user_finish);
		 study_num = Integer.parseInt(ChContant.user_study);
		 will_num = Integer.parseInt(ChContant.user_will);
		 
		 isIni = false;
		 
		 // getSP returns -1 when the key is absent or no activity is attached.
		 if(getSP("user_select_user_value")==-1){
			 // 用户未选择，显示选择用户界面
			 v_1.setVisibility(View.VISIBLE);
			 v_2.setVisibility(View.GONE);
		 }
		 
		 // Both calls start threads and return immediately, so the views keep their cached values
		 // until messages arrive.
		 iniData();
		 
		 iniScore();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Redraws counts and bars from the current fields; temp_progress measures zero before
		// layout, which gives every bar a height of 0.
		handler.sendEmptyMessage(3);
	}

	/**
	 * Codes: 1 is the remote asset bundle, 2 the category title, 3 the word counts and bars, 4 the
	 * local asset strings.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			// 获取分数
			case 1:
				Bundle bundle = msg.getData();
				
				// In the bundle, gem values carry a "个" suffix and the score does not.
				score_text.setText(bundle.get("user_score").toString());
				red_text.setText(bundle.get("user_ruby").toString());
				blue_text.setText(bundle.get("user_sapphire").toString());
				diamond_text.setText(bundle.get("user_diamond").toString());
				
			break;
			case 2:
				title_text.setText(msg.obj.toString());
				// Cached so the next onViewCreated shows the title before iniData finishes.
				ChContant.user_title = msg.obj.toString();
				break;
			case 3:
				
				finish_text.setText(""+finish_num);
				study_text.setText(""+study_num);
				will_text.setText(""+will_num);
				
				ChContant.user_finish = ""+finish_num;
				ChContant.user_study = ""+study_num;
				ChContant.user_will = ""+will_num;
				
				System.out.println("eeeeeeeeessssssssssssssss3 "+ChContant.user_finish+" "+ChContant.user_will+" "+ChContant.user_study);
				
				// The first branch whose count is the maximum wins, so ties go to the earlier
				// branch. With finish=5, study=5, will=2, finish fills the bar. Some value is
				// always the maximum, so one branch always runs.
				if(finish_num>=study_num&&finish_num>=will_num){
					change(finish_progress,study_progress,will_progress, finish_num, study_num, will_num);
				}else if(study_num>=finish_num&&study_num>=will_num){
					change(study_progress,finish_progress,will_progress, study_num, finish_num, will_num);
				}else if(will_num>=study_num&&will_num>=finish_num){
					change(will_progress,study_progress,finish_progress, will_num, study_num,finish_num);
				}
				
				
				break;
			case 4:
				// Order is blue, red, diamond, score, matching the arrays built in iniScore.
				String[] num = (String[]) msg.obj;
				blue_text.setText(""+num[0]);
				red_text.setText(""+num[1]);
				diamond_text.setText(""+num[2]);
				score_text.setText(""+num[3]);

				ChContant.user_sapphire = num[0];
				ChContant.user_ruby = num[1];
				ChContant.user_diamond = num[2];
				ChContant.user_score = num[3];
				
				System.out.println("eeeeeeeeessssssssssssssss4 "+ChContant.user_finish+" "+ChContant.user_will+" "+ChContant.user_study);
				break;
			}
		}
	};
	
	ETTWordManager wordManager;
	
	public void iniData()
	{
		new Thread(){
			public void run() {
				
				// The edition id is concatenated into the SQL; it is -1 if no edition is stored.
				String sql = "select * from CATEGORY where EDITION_ID = "+getSP("user_select_edition_value")+";";
				// This instance is discarded; only the static getDatabase and close are used
				// afterwards.
				new DBManager(getActivity());
				Cursor cur_cate = DBManager.getDatabase("thrtjwehw3etwetgwef").rawQuery(sql, null);
				int bid = getSP("user_select_category_value");
				//部id
				String name = "";
				// Every row is scanned, and the last row whose ID equals the selected category
				// sets the name; name stays "" if none match.
				while (cur_cate.moveToNext()) {
					ChooseTextbookBean text = new ChooseTextbookBean(cur_cate.getInt(cur_cate.getColumnIndex("ID")), 
							cur_cate.getString(cur_cate.getColumnIndex("CATEGORY")), 
							cur_cate.getString(cur_cate.getColumnIndex("COVER_PIC")));
					if(text.BID==bid){
						name = text.BNAME;
					}
				}

				cur_cate.close();
				DBManager.close();
				
				Message msg_name = Message.obtain();
				msg_name.what = 2;
				msg_name.obj = name;
				handler.sendMessage(msg_name);
				
				// Reassigns the shared wordManager field, which iniScore also reassigns on its own
				// thread.
				wordManager = new ETTWordManager(getActivity(), 0);
				
				// 初始化单词个数
				finish_num = wordManager.getDoneWordsCount();
				study_num = wordManager.getStudyingWordsCount();
				will_num = wordManager.getWordsWaitingForStudy(getSP("user_select_category_value"), getSP("user_select_edition_value"));
				
				System.out.println("eeeeeeeeessssssssssssssss4 "+finish_num+" "+study_num+" "+will_num);
				// Sent only after all three counts are assigned, so case 3 reads the new values.
				handler.sendEmptyMessage(3);
				isIni = false;
			};
		}.start();
	}
	
public void iniScore(){
		
		new Thread(){
			public void run(){
				
				int userId = getSP("user_select_user_value");
				
				PFDataFromat data_from = null;
				
				// With no user selected, userId is -1 and the query filters on user_id=-1.
				String queryStr = String
						.format("select * from USER_ASSET_INFO where user_id=%d and resultFlag = 1", userId);

				
				new DBManager(getActivity());
				Cursor cursor2 = DBManager.getDatabase("adhtrhear").rawQuery(queryStr, null);
				
				// Only the first matching row is read.
				if (cursor2.moveToNext()) {
					data_from = PFDataFromat.initWithDic(cursor2);
				}
				
				cursor2.close();
				DBManager.close();
				
				if(data_from!=null){
					Message msg_num = Message.obtain();
					msg_num.what = 4;
					// Gems are capped at 9999 and the score at 99999 for display.
					msg_num.obj = new String[]{showNum(data_from.getBlue(), 9999),showNum(data_from.getRed(), 9999),
							showNum(data_from.getDiamond(), 9999),showNum(data_from.getScore(), 99999)};
					
					
					handler.sendMessage(msg_num );
				}else{
					Message msg_num = Message.obtain();
					msg_num.what = 4;
					// No row results in zeros, so the cached values are still replaced.
					msg_num.obj = new String[]{"0","0","0","0"};
					
					
					handler.sendMessage(msg_num);
				}
				
				
				wordManager = new ETTWordManager(getActivity(), 0);
				PersonLocalFormat m_perData = new PersonLocalFormat();
				PersonFormat localData = null;
				// When checkLocalAsset is false, the local asset is restored or initialised and no
				// remote request happens on this run.
				if(!wordManager.checkLocalAsset()){
					if(wordManager.checkLocalAssetExistsOrNot()){
						wordManager.restoreAesStr();
					}else{
						wordManager.initLocalAsset(0);
					}
				}else{
					String cipher = wordManager.getLocalAssetAesStr();
					if(cipher!=null){
						try {
							// On either exception the trace is printed and localData stays null,
							// so nothing below runs.
							localData = serviceProvider.getService(getActivity()).getPersonMessage(cipher);
						} catch (IOException e) {
							e.printStackTrace();
						} catch (AccountsException e) {
							e.printStackTrace();
						}

						// A code of 1 or more counts as success. The data is stored locally with
						// flag 1 and posted as message 1, which overwrites what message 4 showed.
						if(localData!=null&&Integer.valueOf(localData.getCode())>=1){
							// 存储本地数据
							
							m_perData.setData(localData.getData());
							wordManager.updateUserLocalInfo(m_perData, 1);
							
							Message msg = Message.obtain(); 
							Bundle bundle = new Bundle();
							bundle.putString("user_score", ""+localData.getData().getScore());
							bundle.putString("user_ruby", ""+localData.getData().getRed()+"个");
							bundle.putString("user_sapphire", ""+localData.getData().getBlue()+"个");
							bundle.putString("user_diamond", ""+localData.getData().getDiamond()+"个");
							msg.setData(bundle);
							msg.what = 1;
							handler.sendMessage(msg);
						}
					}
				}
			}
		}.start();
		
	}
	
	/**
	 * For example, showNum(12345, 9999) gives "9999+", while showNum(9999, 9999) gives "9999".
	 */
	private String showNum(int num,int cap){
		return num<=cap?""+num:cap+"+";
	}
	
	// 以最大值对应的控件为满高，按比例设置另外两个控件的高度
	public void change(View view,View view2,View view3,int max_num,int num2,int num3)
	{
		// temp_progress's measured height is the full bar height that the largest count gets.
		int int_height = temp_progress.getMeasuredHeight();
		LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams)view2.getLayoutParams(); //取控件当前的布局参数 

		// With max 10, num2 4 and height 200, the bar is 80. A max of 0 sets every bar to 0, which
		// avoids the division.
		linearParams2.height = max_num == 0 ?  0 : (int)((float)num2/(float)max_num*int_height);
		
		view2.setLayoutParams(linearParams2); //使设置好的布局参数应用到控件
		
		LinearLayout.LayoutParams linearParams3 = (LinearLayout.LayoutParams)view3.getLayoutParams(); //取控件当前的布局参数 

		linearParams3.height = max_num == 0 ? 0 : (int)((float)num3/(float)max_num*int_height);
		
		view3.setLayoutParams(linearParams3); //使设置好的布局参数应用到控件
		
		LinearLayout.LayoutParams linearParams1 = (LinearLayout.LayoutParams)view.getLayoutParams(); //取控件当前的布局参数 

		linearParams1.height = max_num == 0 ? 0 : int_height;
		
		view.setLayoutParams(linearParams1); //使设置好的布局参数应用到控件
	}
	
	/**
	 * Reloads only the title and word counts; the asset values are not refetched.
	 */
	@Override
	public void refresh() {
		
		iniData();
	}
	
	private int getSP(String key){
		int i = -1;
		// Without an attached activity there are no preferences to read, so -1 is returned.
		if(getActivity()!=null){
			SharedPreferences perPerences = getActivity().getSharedPreferences("user_select", getActivity().MODE_PRIVATE);
			i = perPerences.getInt(key, -1);
		}
		return i;
	}
}
