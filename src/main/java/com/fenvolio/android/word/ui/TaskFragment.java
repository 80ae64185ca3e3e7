/*
 * Runs the daily word task screen. After each resume, a background thread reads the current user's
 * rows from the Task table and takes the one with the latest start time. From that row it decides
 * whether to offer a new task, resume an unfinished one or show today's result. The decision fills
 * the shared difficulty, progress, wrong-count and start-time fields, then posts a message to the
 * handler, which updates the views. Tapping start inserts a Task row when the task is new and
 * hands the word and start time to WordActivity. Both buttons need a selected user in the
 * user_select preferences.
 */
package com.fenvolio.android.word.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolio.android.word.BootstrapApplication;
import com.fenvolio.android.word.BootstrapServiceProvider;
import com.fenvolio.android.word.R;
import com.fenvolio.android.word.ui.ch.contant.ChContant;
import com.fenvolio.android.word.ui.ch.form.TaskFormat;
import com.fenvolio.android.word.ui.ch.sql.DBManager;
import com.fenvolio.android.word.ui.worddeal.ETTWordInfo;
import com.fenvolio.android.word.ui.worddeal.dao.ETTWordManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import javax.inject.Inject;

public class TaskFragment extends BaseFragment {

    
	/**
	 * Filled when onCreate asks the application to inject this fragment.
	 */
	@Inject BootstrapServiceProvider serviceProvider;
	
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	
	SimpleDateFormat sdf;
	
	/**
	 * Selections read from user_select in onViewCreated; they hold -1, or "-1" for the string ids,
	 * when nothing was saved.
	 */
	String category_id="",edition_id="";
	int uid,unit_id=-1;
	ImageButton task_start;
	Random ran=null;
	TextView tx_d,tx_s,to_s,to_g,t_r;
	/**
	 * Difficulty runs from 0 to 2, with pass marks 60, 75 and 90 in startFinish and showFinish;
	 * progress counts answered words, 30 meaning complete; w_num counts wrong answers.
	 */
	int difficulty=-1,progress=-1,w_num=0;
	ETTWordInfo word =null;
	/**
	 * Milliseconds that identify the task row: set to now by notTask, or taken from the stored row
	 * by hasTask.
	 */
	long StartTime;
	View task_r,lo,ls;
	ImageView task_img_n,task_img_o;
	/**
	 * Star images; showFinish shows the first difficulty+1 of them when the score passes.
	 */
	ImageView[] st= new ImageView[3];
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BootstrapApplication.getInstance().inject(this);
        sharedPreferences = getActivity().getSharedPreferences("user_select", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // This is -1 when no user is selected. onResume reads it again before iniDB, so a user
        // who logged in meanwhile gets their own tasks.
        uid=sharedPreferences.getInt("user_select_user_value",-1);
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ran=new Random();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        task_start =(ImageButton) view.findViewById(R.id.task_start);
        tx_d=(TextView) view.findViewById(R.id.task_diff);
        tx_s=(TextView) view.findViewById(R.id.task_score);
        task_r=view.findViewById(R.id.relative_task);
        task_img_n=(ImageView) view.findViewById(R.id.taskn_img);
        task_img_o=(ImageView) view.findViewById(R.id.tasko_img);
        t_r=(TextView) view.findViewById(R.id.t_r);
        lo=view.findViewById(R.id.task_o);
        ls=view.findViewById(R.id.task_s);
        to_s=(TextView) view.findViewById(R.id.task_over_score);
        to_g=(TextView) view.findViewById(R.id.task_over_gift);
        st[0]=(ImageView) view.findViewById(R.id.st_1);
        st[1]=(ImageView) view.findViewById(R.id.st_2);
        st[2]=(ImageView) view.findViewById(R.id.st_3);
        // Ids are read once, when the view is built; category and edition are kept as strings.
        category_id=sharedPreferences.getInt("user_select_category_value",-1)+"";
        edition_id=sharedPreferences.getInt("user_select_edition_value",-1)+"";
        unit_id=sharedPreferences.getInt("user_select_unit_value",-1);
        
        // Stays disabled until the handler calls startFinish, once iniDB has decided the task
        // state.
        task_start.setEnabled(false);
        
        task_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	// Reads the preferences afresh instead of the cached uid, so a login made after
            	// onResume is seen.
            	if(getSP("user_select_user_value")==-1){
					ChContant.showAlertDialog(getActivity(), "登录才能开启任务模块");
					return;
				}
            	ETTWordManager ewm=new ETTWordManager(getActivity(), 0);
            	ETTWordInfo word =ewm.getWordToUser();
            	// If either ChContant flag is false or no word is returned, the same alert is
            	// shown and nothing is inserted.
            	if(ChContant.CANBEGIN&&ChContant.CANCLIKE&&word!=null){
            		// ShouldInsert is true only after notTask, so a row is inserted only for a new
            		// task. The StartTime stored here is the one passed to WordActivity below, so
            		// both refer to the same row.
            		if(ShouldInsert){
            			String[] name={"UID","PROGRESS","Wrong_Num","Has_Add_Score","Difficulty","START_TIME"};
                		String[] value={uid+"","0","0","0",difficulty+"",StartTime+""};
                		insert("Task", name, value);	
            		}
            		Intent intent =new Intent();          
                    intent.setClass(getActivity(), WordActivity.class);
                    intent.putExtra("isTask", 1);
                    intent.putExtra("word", word);
                    intent.putExtra("StartTime", StartTime+"");
                    startActivity(intent);
                    getActivity().finish();
            	}else{
            		ChContant.showAlertDialog(getActivity(), "没有可用的单词库！");
            	}
            	
            }
        });

        t_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            	if(getSP("user_select_user_value")==-1){
					ChContant.showAlertDialog(getActivity(), "登录才能开启任务模块");
					return;
				}
            	Intent intent =new Intent();          
           		intent.setClass(getActivity(),TRActivity.class);
           		startActivity(intent);
           		getActivity().finish();

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        uid=sharedPreferences.getInt("user_select_user_value",-1);
        // iniDB does its database work off the main thread and reports back only through handler
        // messages.
        new Thread(){
        	public void run() {
        		iniDB();
        	}
        }.start();
    }
    
    /**
     * Returns -1 when the key is missing.
     */
    private int getSP(String name){
		return getActivity().getSharedPreferences("user_select", Context.MODE_PRIVATE).getInt(name, -1);
		
	}
    private void iniDB(){
    	// On first use the table is created and a difficulty-0 task is offered.
    	if(!tabIsExist("Task")){
			creatTask();
		}else{
			String sql="select * from Task where UID = "+uid+";";
			DBManager manager=new DBManager(getActivity());
			Cursor cursor= manager.getDatabase("drhghaet4htd").rawQuery(sql, null);
			
			Date date_input;
			// No rows for this user means a fresh start at difficulty 0.
			if(cursor.getCount()==0){
				cursor.close();
				manager.close();
				notTask(0);
			}else{
				TaskFormat[] tfs=new TaskFormat[cursor.getCount()] ;
				int n=0;
				while(cursor.moveToNext()){
					TaskFormat tf= new TaskFormat();
					tf.setID(cursor.getInt(cursor.getColumnIndex("ID")));
					tf.setUID(cursor.getInt(cursor.getColumnIndex("UID")));
					tf.setPROGRESS(cursor.getInt(cursor.getColumnIndex("PROGRESS")));
					tf.setWrong_Num(cursor.getInt(cursor.getColumnIndex("Wrong_Num")));
					tf.setHas_Add_Score(cursor.getInt(cursor.getColumnIndex("Has_Add_Score")));
					tf.setSapphire_Num(cursor.getInt(cursor.getColumnIndex("Sapphire_Num")));
					tf.setDifficulty(cursor.getInt(cursor.getColumnIndex("Difficulty")));
					tf.setSTART_TIME(cursor.getLong(cursor.getColumnIndex("START_TIME")));
					tf.setEND_TIME(cursor.getString(cursor.getColumnIndex("END_TIME")));
					tfs[n++]=tf;
				}
				cursor.close();
				manager.close();
				// sort by start time, newest first
				for(int i = 0; i < tfs.length - 1; i++){         
				            for(int j = 0; j < tfs.length - 1 - i; j++){        
				                    if(tfs[j].getSTART_TIME()<tfs[j+1].getSTART_TIME()){  
				                            TaskFormat temp = tfs[j];         
				                            tfs[j] = tfs[j+1];          
				                            tfs[j+1] = temp;          
				                    }      
				            }          
				    }  
				
				// After the sort the first element is the most recent task, and the other rows are
				// ignored; the array has at least one entry because the count was not zero.
				TaskFormat tf=tfs[0];
				// A finished task, whose END_TIME holds milliseconds as text, shows its result if
				// it ended on today's calendar date, unless it ended before 03:00 and it is now
				// 03:00 or later. For example, a task that ended at 02:30 today, checked at 10:00,
				// yields a new task with its level set by getDifficulty. Any other date also
				// yields a new task.
				if(tf.getEND_TIME()!=null){
					Date date_today=new Date(System.currentTimeMillis());
					date_input=new Date(Long.parseLong( tf.getEND_TIME()));
					if(date_today.getDate()==date_input.getDate()&&date_today.getMonth() ==date_input.getMonth() &&date_today.getYear()==date_input.getYear()){
						if(date_input.getHours()<3){
							if(date_today.getHours()<3){
								showFinish(tf);
							}else{
								notTask(getDifficulty(tf));
							}
						}else{
							showFinish(tf);
						}
					}else{
						notTask(getDifficulty(tf));
					}
				}else{
					// An unfinished task follows the same date rule on its start time: it is
					// resumed when it counts as today; otherwise it is replaced by a new task
					// whose level comes from getDifficulty.
					Date date_today=new Date(System.currentTimeMillis());
					date_input=new Date(tf.getSTART_TIME());
					if(date_today.getDate()==date_input.getDate()&&date_today.getMonth() ==date_input.getMonth() &&date_today.getYear()==date_input.getYear()){
						if(date_input.getHours()<3){
							if(date_today.getHours()<3){
								hasTask(tf);
							}else{
								notTask(getDifficulty(tf));
							}
						}else{
							hasTask(tf);
						}
					}else{
						notTask(getDifficulty(tf));
					}
				}
			}
		}
    }
  //判断表在数据库里面是否是存在的     true表示存在 
  	public boolean tabIsExist(String tabName){
  		// Counts sqlite_master entries of type table with the trimmed name; any query exception is
  		// swallowed, and the result stays false.
  		DBManager manager=new DBManager(getActivity());
  		SQLiteDatabase db=manager.getDatabase("sthaeyg2   3r51");
  		boolean result = false;  
  		  if(tabName == null){  
  		       return false;  
  		   }  
  		 Cursor cursor = null;  
  		   try {  
  		       String sql = "select count(*) as c from sqlite_master where type ='table' " +  
  		                           "and name = ? ";  
  		      cursor = db.rawQuery(sql, new String[]{tabName.trim()});
  		    if(cursor.moveToNext()){  
  		          int count = cursor.getInt(0);  
  		           if(count>0){  
  		              result = true;                 
  		            }  
  		            
  		       }  
  		  } catch (Exception e) {
  		  }  
  		 cursor.close();
  		 manager.close();
  		  return result;   
  	}  
  	
  	private void creatTask(){
  		// ID is an integer primary key, so SQLite assigns it when insert leaves it out; START_TIME
  		// is declared TEXT but is read back with getLong.
  		String sql="create table Task(ID INTEGER  primary key not null,UID INTEGER  not null, PROGRESS INTEGER  not null, Wrong_Num INTEGER  not null, Has_Add_Score INTEGER  not null, Sapphire_Num INTEGER , Difficulty INTEGER  not null, START_TIME TEXT not null, END_TIME TEXT)";
  		DBManager manager=new DBManager(getActivity());
  		SQLiteDatabase db=manager.getDatabase("TSHAW4Y2WRGtt");
  		db.execSQL(sql);
  		manager.close();
  		notTask(0);
  	
  	}
  	/**
  	 * Picks the next task's level from the last one. An incomplete task (progress not 30) drops
  	 * one level, floored at 0. A complete task drops one level if wrong answers exceed 10, 6 or 2
  	 * for levels 0, 1 and 2, and otherwise rises one level, capped at 2. For example, level 1
  	 * completed with 4 wrong gives 2, and level 2 completed with 3 wrong gives 1.
  	 */
  	private int getDifficulty(TaskFormat tf){
  		if(tf.getPROGRESS()!=30)
  			return ((tf.getDifficulty()==0)?0:(tf.getDifficulty()-1));
  		else{
			if(tf.getDifficulty()==0){
	  			//S
	  			if(tf.getWrong_Num()>10)
	  				return ((tf.getDifficulty()==0)?0:(tf.getDifficulty()-1));
	  		}else if(tf.getDifficulty()==1){
	  			//m
	  			if(tf.getWrong_Num()>6)
	  				return ((tf.getDifficulty()==0)?0:(tf.getDifficulty()-1));
	  		}else if(tf.getDifficulty()==2){
	  			//D
	  			if(tf.getWrong_Num()>2)
	  				return ((tf.getDifficulty()==0)?0:(tf.getDifficulty()-1));
	  		}
  			return (tf.getDifficulty()==2)?2:(tf.getDifficulty()+1);
  		}
  	}
  	
  	/**
  	 * Prepares a new task in the fields; ShouldInsert makes the start click insert its row, keyed
  	 * by this StartTime.
  	 */
  	private void notTask(int dif){
  		StartTime=System.currentTimeMillis();
		difficulty=dif;
		progress=0;
		w_num=0;
		ShouldInsert=true;
		handler.sendEmptyMessage(1);
  	}
  	/**
  	 * Restores an unfinished task so the start click resumes it without inserting a second row.
  	 */
  	private void hasTask(TaskFormat tf){
  		StartTime=tf.getSTART_TIME();
		difficulty=tf.getDifficulty();
		progress=tf.getPROGRESS();
		System.out.println("Taskkk     赋值 p = "+progress);
		w_num=tf.getWrong_Num();
		ShouldInsert=false;
		handler.sendEmptyMessage(2);
  	}
  	
  	/**
  	 * Runs on the handler's thread. A level outside 0 to 2 leaves the labels unchanged, but the
  	 * button is still enabled.
  	 */
  	private void startFinish(boolean newTask){
  		if(!newTask)
  			task_start.setBackgroundResource(R.drawable.task_resume);
  		switch (difficulty) {
		case 0:
			tx_d.setText("简单");
			tx_s.setText("60");
			break;
		case 1:
			tx_d.setText("中等");
			tx_s.setText("75");
			break;
		case 2:
			tx_d.setText("困难");
			tx_s.setText("90");
			break;
		}
  		task_start.setEnabled(true);
  	}
  	
  	/**
  	 * Copies the finished task's counts into the fields and lets the handler draw the result.
  	 */
  	private void showFinish(TaskFormat tf){
  		w_num=tf.getWrong_Num();
  		difficulty=tf.getDifficulty();
  		progress=tf.getPROGRESS();
  		handler.sendEmptyMessage(3);
  	}
  	private void showFinish() {
  		task_r.setVisibility(View.VISIBLE);
  		task_start.setVisibility(View.GONE);
  		task_img_n.setVisibility(View.GONE);
  		task_img_o.setVisibility(View.VISIBLE);
  		lo.setVisibility(View.VISIBLE);
  		ls.setVisibility(View.GONE);
  		// Each wrong answer costs 4 points. Five wrong at level 1 gives 80, which meets the 75
  		// pass mark and shows 2 stars; the label says complete only if progress is also 30.
  		int sc=100-w_num*4;
  		boolean ifS=false;
  		int st_n=0;
  		if(difficulty==0){
  			//S
  			if(sc>=60){
  				ifS=true;
  				st_n=1;
  			}
  		}else if(difficulty==1){
  			//m
  			if(sc>=75){
  				ifS=true;
  				st_n=2;
  			}
  		}else if(difficulty==2){
  			//D
  			if(sc>=90){
  				ifS=true;
  				st_n=3;
  			}
  		}
  		String str=sc+"分（";
  		if(ifS&&progress==30)
  			str+="完成）";
  		else
  			str+="未完成）";
  		to_s.setText(str);
  		to_g.setText(sc+"积分");
  		for(int i=0;i<st_n;i++)
  			st[i].setVisibility(View.VISIBLE);
  	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.task_play_view, null);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    /**
     * Created with the fragment, so it is bound to the looper of the constructing thread. Message
     * 1 shows a new task, 2 a resumable one and 3 a finished one.
     */
    Handler handler =new Handler(){
    	public void handleMessage(android.os.Message msg) {
    		if(msg.what==1){
    			
    			startFinish(true);
    		}else if(msg.what==2)
    			startFinish(false);
    		else if(msg.what==3)
    			showFinish();
    	};
    };
    /**
     * Set by notTask and cleared by hasTask; read by the start button.
     */
    boolean ShouldInsert=false;
	/**
	 * Pairs names with values by index, so values needs at least as many entries as values_name,
	 * and every value is stored as a string. Returns the new row id, or -1 if SQLite rejects the
	 * insert.
	 */
	public long insert(String table, String[] values_name,String[] values) {
		DBManager manager=new DBManager(getActivity());
		SQLiteDatabase db=manager.getDatabase("zdgaerw4td");
  		ContentValues cv = new ContentValues();
  		for(int a=0;a<values_name.length;a++){
  			cv.put(values_name[a], values[a]);
  		}
  		long row = db.insert(table, null, cv);
  		manager.close();
		return row;
	}
	/**
	 * Returns the homonym column of the first result row, or null when there are no rows.
	 */
	public String select(String sql,String[] selectionArgs) {
		String result=null;
		DBManager manager=new DBManager(getActivity());
  		SQLiteDatabase db=manager.getDatabase("dgwayg4wtw34");
  		Cursor cursor=db.rawQuery(sql, selectionArgs);
  		if(cursor.moveToNext()){
  			result=cursor.getString(cursor.getColumnIndex("homonym"));
		}
  		manager.close();
  		cursor.close();
		return result;
	}
}
