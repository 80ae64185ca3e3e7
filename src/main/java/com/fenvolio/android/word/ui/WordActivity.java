/*
 * Runs one word-drill screen: it picks a word through ETTWordManager, shows it in one of three
 * modes (choose the meaning, choose after hearing it, or type the spelling), runs a countdown,
 * grades the answer and then moves on to the next word. The worker threads here do not touch
 * views; they post codes to mHandler, which draws countdown frames, plays the reward animation,
 * drives the chained pronunciation downloads and shows the prompts. The shared fields word,
 * timeRun and isPause tie these threads together: a countdown or sound thread keeps going only
 * while its checks on them hold. In task mode, progress and wrong counts live in taskFormat, are
 * saved to the Task table by upDB, and the thirtieth answered word scores the task.
 */
package com.fenvolio.android.word.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenvolio.android.word.BootstrapApplication;
import com.fenvolio.android.word.BootstrapServiceProvider;
import com.fenvolio.android.word.R;
import com.fenvolio.android.word.adapter.AswerAdapter;
import com.fenvolio.android.word.adapter.AswerShowAdapter;
import com.fenvolio.android.word.ui.ch.contant.ChContant;
import com.fenvolio.android.word.ui.ch.contant.WidgetController;
import com.fenvolio.android.word.ui.ch.dialog.CustomDialog;
import com.fenvolio.android.word.ui.ch.form.ETTUnitInfo;
import com.fenvolio.android.word.ui.ch.form.TaskFormat;
import com.fenvolio.android.word.ui.ch.sound.PlaySound;
import com.fenvolio.android.word.ui.ch.sql.DBManager;
import com.fenvolio.android.word.ui.ch.updata.DownManager;
import com.fenvolio.android.word.ui.worddeal.ETTWordInfo;
import com.fenvolio.android.word.ui.worddeal.dao.ETTWordManager;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.inject.Inject;

public class WordActivity extends Activity{
	ListView answer_list;
    ImageView word_sound;
    TextView spelt;
    /**
     * ProgressMax is the byte total that code 9 receives, and ProgressNum is the running sum of
     * the increments that code 10 receives; code 10 turns the two into the percentage shown in the
     * download dialog.
     */
    int unit_id,ProgressMax,ProgressNum;
    /**
     * Both hold preference ints as strings, "-1" when unset. category_id is the category part of
     * sound paths such as word_<category_id>_<sex>/<wordId>.dat.
     */
    String category_id="",edition_id="";
    /**
     * Either "m" or "f", chosen in viewIni from user_set_sound_sex, where 0 gives "m".
     */
    String sex;
    /**
     * The word on screen, set from the intent extra, by the fetch thread in iniWordActivity or by
     * next(). Countdown and sound threads compare its id with the id they started with and stop
     * once they differ.
     */
    ETTWordInfo word=null;
    @Inject BootstrapServiceProvider serviceProvider;
   /**
    * customDialog is the download progress dialog built by code 9; codes 2, 3, 6 and 11 hide it
    * when it exists. an_b is the button shown after an answer, which moves on to the next word.
    */
   CustomDialog customDialog;ImageButton an_b;
    View relative_total,ll_pron,questionButtons,answerButtons,ll_answer,an_gift_f,spell_view,relative_progress;
    TextView give_score,tv_pron,tv_pron_0,tv_pron_1,progress_text,progress_title;
    EditText spell_ed;
    ScrollView scroll_view;
    ImageButton s_b,n_b,s_s;
    ImageView img_time,img_answer,an_g,an_stone;
    /**
     * Cleared by answers, skips and every leave path so the countdown thread quits at its next
     * step; next() sets it again for the new word.
     */
    Boolean timeRun=true;
    /**
     * Set while the prompts of codes 100 and 102 are open; the countdown thread waits in place
     * while it holds.
     */
    boolean isPause=false;
    /**
     * Set from the intent extra isTask == 1. iniTaskDB clears it again when no matching Task row
     * is found.
     */
    Boolean isTask=false;
    /**
     * Starts as the intent's star extra. Code 101 passes it to starOfUnit and stores the value
     * that call returns.
     */
    int star_num;
    int TotalSize=0;
    String plStr="";
    /**
     * Twelve countdown frames, sent one per step by the code 2 thread. The last two entries are
     * the same drawable, so the final frame, index 11, shows no change while it triggers the
     * timeout.
     */
    int[] timeImg={R.drawable.l_0,R.drawable.l_1,R.drawable.l_2,R.drawable.l_3
    		,R.drawable.l_4,R.drawable.l_5,R.drawable.l_6,R.drawable.l_7,R.drawable.l_8
    		,R.drawable.l_9,R.drawable.l_10,R.drawable.l_10};
    /**
     * Created as a field of the activity, so its messages are handled on the main thread; worker
     * threads post codes here instead of changing views themselves. Codes: 0 countdown frame, 1
     * and 202 reward animation, 2 show word, 3 to 6 and 9 to 11 and 20 the download chain, 100 and
     * 101 completion prompts, 102 download prompt, 404 no word.
     */
    Handler mHandler=new Handler()
    		{  
        @Override  
        public void handleMessage(Message msg) 
        {  
            super.handleMessage(msg);
            // Code 0: arg1 is the frame index that the code 2 thread sends.
            if(msg.what==0)
            {
            	img_time.setBackgroundResource(timeImg[msg.arg1]);
            	// Reaching the last frame counts as running out of time, which is graded the same
            	// as a wrong answer.
            	if(msg.arg1==timeImg.length-1)
            	{
            		answerIsFalse();
            	}
            }
            else if(msg.what==1)
            {
            	// Code 1 arrives from answerIsRight 500 ms after a right answer; arg2 is its score
            	// flag and arg1 its jewel type.
            	if(msg.arg2==1)
            	{
            		give_score.setVisibility(View.VISIBLE);
            	}
        System.out.println("jjjjjjjjjjjjjjjjjjjjjjjjjjj "+msg.arg1);
            	// A jewel type of 0 skips the gift animation, so only the score text, if any, is
            	// shown.
            	if(msg.arg1!=0)
            	{
              final  int type=msg.arg1;
            	an_g.setVisibility(View.VISIBLE);   
            	// an_b stays disabled until code 202, so the user cannot move to the next word
            	// during the animation.
            	an_b.setEnabled(false);
            	//打开特效
             final int   gift_h= WidgetController.getHeight(an_g);
             final int   gift_y= WidgetController.getLayout(an_g, 1);
                getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
                WindowManager wm = getWindowManager();  
                final int height = wm.getDefaultDisplay().getHeight();
           // Slides the gift frame over 800 ms from a Y offset of -(gift_y + gift_h) to height -
           // (gift_y + gift_h), using the values WidgetController gives for an_g and the display
           // height.
           final    TranslateAnimation animation = new TranslateAnimation(0, 0,
        		   0-gift_y-gift_h,height-gift_y-gift_h);  
                    animation.setDuration(800);
                    an_gift_f.startAnimation(animation);
                    animation.setAnimationListener(new AnimationListener()
                { 
                	public void onAnimationEnd(Animation An) 
                	{
                 // Second leg: returns the frame from the end offset to its laid-out place in 200
                 // ms.
                 final TranslateAnimation    ani = new TranslateAnimation(0, 0,
                           height-gift_y-gift_h,0);  
               ani.setDuration(200);
               an_gift_f.startAnimation(ani);
               ani.setAnimationListener(new AnimationListener()
             { 
                         	public void onAnimationEnd(Animation An) 
                         	{
                                  an_g.setImageResource(R.drawable.an_o);
                	   // The stone appears only while an_g is still visible.
                	   if(an_g.getVisibility()==View.VISIBLE)
    	               an_stone.setVisibility(View.VISIBLE) ;
                		// Types 1, 2 and 3 pick the three stone drawables; any other type leaves
                		// the stone's previous background.
                		if(type==1)
                		{
                			an_stone.setBackgroundResource(R.drawable.s_d);
                		}
                		else if(type==2)
                		{
                			an_stone.setBackgroundResource(R.drawable.s_r);
                		}
                		else if(type==3)
                		{
                			an_stone.setBackgroundResource(R.drawable.s_l);
                		}
 	                    // Waits 800 ms off the main thread, then code 202 makes the gift
 	                    // dismissable and re-enables an_b.
 	                    new Thread()
	           	        {
	           		public void run()
	           		{
						try {
							sleep(800);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
	           		   mHandler.sendEmptyMessage(202);
	           	  }
	           }.start();
                         	}
							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationStart(Animation animation) {
							}});
                	}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationStart(Animation animation) {
					}});
 	             }
            }
            else if(msg.what==202)
            {
           	 // Code 202: tapping the gift frame now hides the gift and stone. answerIsRight puts
           	 // back a no-op listener at the next right answer.
           	 an_gift_f.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
     	            an_g.setVisibility(View.GONE);  	       	
     	           an_stone.setVisibility(View.GONE);  
                 }});   
           	  an_b.setEnabled(true);
            }
            else if(msg.what==2)
            {
            	// Code 2: showWord runs first because it commits word_time, which the countdown
            	// thread below reads.
            	showWord(word);
            	if(customDialog!=null)
    			customDialog.hide();
                // The word this countdown belongs to; the thread stops as soon as word holds
                // another id.
                final ETTWordInfo ette=word;
            	new Thread()
            	{
            		public void run()
            		{
            		   // Step length in ms, 1500 when unset. Example: with 1500, frame 0 shows at
            		   // once and frame 11 after 11 × 1500 = 16500 ms, which ends the turn as a
            		   // wrong answer.
            		   int timep=sharedPreferences.getInt("word_time",1500);
            			for(int i=0;i<timeImg.length;i++)
            			{
            				// Stops when timeRun is cleared by an answer, skip or leave, or when
            				// word becomes null or another word, so a finished turn's thread does
            				// not keep sending frames.
            				if(timeRun&&word!=null&&ette.getWordId()==word.getWordId())
            				{
            					// Polls every 500 ms while paused; the frame index does not
            					// advance, so the countdown resumes where it stopped.
            					while(isPause)
            					{
									try {
										sleep(500);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
            					}
            					Message message=Message.obtain();
                				message.what=0;
                				message.arg1=i;
            					mHandler.sendMessage(message);
            				}
            				else
            				{
            					
            					break;
            				}
            				try {
								sleep(timep);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
            			}
            		}
            	}.start();           	
            }
            else if(msg.what==3)
            {
           	 // Code 3: a download failed. The pause is lifted, the dialog hidden, and msg.obj is
           	 // shown, or "下载失败！" (download failed) when obj is null.
           	 isPause=false;
           	 if(customDialog!=null)
           	 customDialog.hide();
               String mes="";
               if(msg.obj==null)
               {
            	   mes="下载失败！";
               }
               else
               {
            	   mes=msg.obj.toString();
               }
             ChContant.showAlertDialog(WordActivity.this,mes);   	  
            }
            else if(msg.what==4)
            {
            	// Code 4: the f archive is done and the m archive follows. The last argument is
            	// the code of the branch that starts the next step, here 5.
            	DownManager downManager = new DownManager(WordActivity.this,ChContant.PronUrl,mHandler,true); 
           	 downManager.downloadZip(getSP("user_select_category_value")+"","m",5);
            }
            else if(msg.what==5)
            {
            	// Code 5 starts the usage archive and passes 6, the branch that ends the chain.
            	DownManager downManager = new DownManager(WordActivity.this,ChContant.PronUrl,mHandler,true); 
           	 downManager.downloadZip(getSP("user_select_category_value")+"","usage",6);
            }
            else if(msg.what==6)
            {
           	 // Code 6 ends the chain: it lifts the pause that code 102 set, hides the dialog and
           	 // reports "下载完成" (download complete).
           	 isPause=false;
           	 if(customDialog!=null)
           	 customDialog.hide();
             ChContant.showAlertDialog(WordActivity.this,"下载完成");
            }
            else if(msg.what==9)
            {
           	 // Code 9: arg1 is the size total that the 确定 thread of code 102 computed. It builds
           	 // the non-cancelable progress dialog, then starts the f archive with 4 as the next
           	 // code.
           	 CustomDialog.Builder customBuilder = new CustomDialog.Builder(WordActivity.this); 
	         View v= LayoutInflater.from(WordActivity.this).inflate(R.layout.loading,null);
             progress_text=(TextView)v.findViewById(R.id.progress_text); 
             progress_title=(TextView)v.findViewById(R.id.progress_title);  
           ProgressMax=msg.arg1;
             customBuilder.setContentView(v); 
             customDialog=customBuilder.create(); 
             customDialog.setCancelable(false);
             // Only the search key is consumed. Together with setCancelable(false), back does not
             // close the dialog either.
             customDialog.setOnKeyListener(new DialogInterface.OnKeyListener(){  
             @Override  
             public boolean onKey(DialogInterface dialog,  
                            int keyCode, KeyEvent event) {  
                   if ((keyCode == KeyEvent.KEYCODE_SEARCH))
                        {  
                            return true;  
                        }   
                    else   
                   {  
                     return false; //默认返回 false  
                  }
               }  
              }); 
             customDialog.show();
             
           	 DownManager downManager = new DownManager(WordActivity.this,ChContant.PronUrl,mHandler,true); 
           	 downManager.downloadZip(getSP("user_select_category_value")+"","f",4);
            }
            else if(msg.what==10)
            {
            	// Code 10: the percentage uses ProgressNum before arg1 is added. Example:
            	// ProgressMax 4000 and ProgressNum 1000 show 25%, and ProgressNum then grows by
            	// arg1. Anything above 97, such as 3920 of 4000 (98), shows as 100%.
            	int percent=0;
            	percent=ProgressNum*100/ProgressMax;
            	if(percent>97)
            	{
            		percent=100;
            	}
            	ProgressNum=ProgressNum+msg.arg1;
            	progress_text.setText(percent+"%");
            }
            else if(msg.what==11)
            {
            	// Code 11 hides the progress dialog if one was built.
            	if(customDialog!=null)
            	customDialog.hide();
            }
            else if(msg.what==100)
            {
		            // Pauses the countdown. 继续 lets the countdown of the word that code 2 shows go
		            // on.
		            isPause=true;
		    	new CustomDialog.Builder(WordActivity.this)
				.setTitle("")
				.setMessage(msg.obj.toString())
				.setNegativeButton("继续", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog,int which) 
					{
						dialog.cancel();
						isPause=false;
					}
				})
				.setPositiveButton("返回", 
				new android.content.DialogInterface.OnClickListener()
				  {
						 public void onClick(DialogInterface dialog, int which) 
						{
							 System.out.println("tttttttttttttttttt 7 "+ System.currentTimeMillis());
							 dialog.cancel();
							 PlaySound.stop();
			        		   timeRun=false;
			        		   isPause=false;
			        		   // Every leave path sets SHOULDUP, which makes the next onCreate of
			        		   // this screen rerun the word-area checks.
			        		   ChContant.SHOULDUP=true;
			      	  	 Intent intent=new Intent(WordActivity.this,CarouselActivity.class);
	                  // Task mode returns to page 2 and saves progress first; a unit drill returns
	                  // to page 0; a whole-book drill adds no page extra.
	                  if(isTask)
	                  {
	                	    intent.putExtra("page", 2); 
	                	    // Marks the progress as saved so onDestroy does not write it a second
	                	    // time.
	                	    isRevicer=true;
	                	    upDB(0);
	                  }
	                  else if(unit_id!=0)
	                  {
	                	  intent.putExtra("page", 0);
	                  }
                  	  startActivity(intent);
	                  finish();
System.out.println("tttttttttttttttttt 8 "+ System.currentTimeMillis());
               				}
						 }
						).create().show();
            }
            else if(msg.what==101)
            {
          	  // Code 101: sent when the fetched word comes from review and ChContant.SayFromReview
          	  // was set.
          	  star_num=wordManager.starOfUnit(unit_id,getSP("user_select_category_value"),star_num);
            	// Prompts when some words are not done or none are done. When all are done, the
            	// word is shown without it; code 100 from iniWordActivity, sent while isM is set,
            	// offers the continue choice instead.
            	if(wordManager.getWordsTotalCountWithBid(getSP("user_select_category_value"),getSP("user_select_edition_value"))!=wordManager.getDoneWordsCount()
            			||wordManager.getDoneWordsCount()==0)
            	{
            		// Asks whether to keep reviewing once today's task is done. 好的 shows the word
            		// through code 2, and 不要 leaves like the back button.
            		new CustomDialog.Builder(WordActivity.this)
    				.setTitle("")
    				.setMessage("恭喜你！今天的学习任务已经全部完成！是否继续复习？")
    				.setNegativeButton("好的", new DialogInterface.OnClickListener() 
    				{
    					public void onClick(DialogInterface dialog,int which) 
    					{
    						dialog.cancel();
    						mHandler.sendEmptyMessage(2);
    					}
    				})
    				.setPositiveButton("不要", 
    				new android.content.DialogInterface.OnClickListener()
    				  {
    						 public void onClick(DialogInterface dialog, int which) 
    						{
    							 System.out.println("tttttttttttttttttt 7 "+ System.currentTimeMillis());
    							 dialog.cancel();
    							 PlaySound.stop();
    			        		   timeRun=false;
    			        		   ChContant.SHOULDUP=true;
    			      	  	 Intent intent=new Intent(WordActivity.this,CarouselActivity.class);
    	                  if(isTask)
    	                  {
    	                	    intent.putExtra("page", 2); 
    	                	    isRevicer=true;
    	                	    upDB(0);
    	                  }
    	                  else if(unit_id!=0)
    	                  {
    	                	  intent.putExtra("page", 0);
    	                  }
                      	  startActivity(intent);
    	                  finish();
    System.out.println("tttttttttttttttttt 8 "+ System.currentTimeMillis());
                   }
    						 }
    						).create().show();
            	}
            	else
            	{
            		mHandler.sendEmptyMessage(2);
            	}
            }
            else if(msg.what==102)
            {
            	 // Pauses the countdown. 取消 lets it go on; after 确定, code 3 or 6 clears it.
            	 isPause=true;
           	new CustomDialog.Builder(WordActivity.this)
				.setTitle("")
				.setMessage("未找到语音文件，是否下载？")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog,int which)
					{
						dialog.cancel();
						isPause=false;
					}
				})
				.setPositiveButton("确定", 
				new android.content.DialogInterface.OnClickListener()
				  {
					public void onClick(DialogInterface dialog, int which) 
					{
System.out.println("wwwwwwwwwwwwwwwxsw0 ");
		                new Thread()
	           	        {
	           		public void run()
	           		{
	           			// Sums the sizes of the f, m and usage archives. Each size is doubled by
	           			// getURLSize, and an unreachable URL adds 0. This runs on a worker thread
	           			// because getURLSize opens network connections.
	           			int TotalSize=getURLSize(getPronUrl(ChContant.PronUrl,getSP("user_select_category_value")+"","f"))
	           					+getURLSize(getPronUrl(ChContant.PronUrl,getSP("user_select_category_value")+"","m"))
	           					+getURLSize(getPronUrl(ChContant.PronUrl,getSP("user_select_category_value")+"","usage"));
	           			System.out.println("wwwwwwwwwwwwwwwxsw "+TotalSize);
	          		  Message messageT=Message.obtain();
	  				messageT.what=9;
	  				messageT.arg1=TotalSize;
	  				 mHandler.sendMessage(messageT);
	           		}
	           	}.start();
	           	// The prompt closes at once; the progress dialog appears when the thread's code 9
	           	// arrives.
	           	dialog.cancel();
       				}
						}
					).create().show();
            }
            else if(msg.what==20)
            {
	            System.out.println("wwwwwwwwwwwwwww "+msg.obj.toString());
	            // Code 20: msg.obj becomes the progress dialog title; progress_title only exists
	            // after code 9 has built the dialog.
	            progress_title.setText(msg.obj.toString());
            }
            else if(msg.what==404)
            {
            		// Code 404: the fetch thread found no word. The message tells the user to
            		// choose a textbook again, and 确定 leaves like the back button.
            		new CustomDialog.Builder(WordActivity.this)
    				.setTitle("")
    				.setMessage("取词出错！请重新选择教材背诵！")
    				.setNegativeButton("确定", new DialogInterface.OnClickListener() 
    				{
    					public void onClick(DialogInterface dialog,int which) 
    					{
 	
    						dialog.cancel();
    						   PlaySound.stop();
			        		   timeRun=false;
			        		   ChContant.SHOULDUP=true;
			      	  	 Intent intent=new Intent(WordActivity.this,CarouselActivity.class);
	                  if(isTask)
	                  {
	                	    intent.putExtra("page", 2); 
	                	    isRevicer=true;
	                	    upDB(0);
	                  }
	                  else if(unit_id!=0)
	                  {
	                	  intent.putExtra("page", 0);
	                  }
                  	  startActivity(intent);
	                  finish();
    					}
    				}).create().show();	  
            }
        }  
    };  
    /**
     * Both point at the "user_select" preferences file. showWord writes word_time through editor,
     * and the code 2 thread reads it through sharedPreferences.
     */
    private SharedPreferences sharedPreferences;
    private Editor editor;
    /**
     * Lets the "all words done" prompt in iniWordActivity fire once per activity instance.
     */
    boolean isM=true;
	/**
	 * Loaded from the Task table by iniTaskDB; it is only filled while isTask holds.
	 */
	TaskFormat taskFormat;
    @Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Custom title features must be requested before setContentView adds the content.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);  
		 setContentView(R.layout.word_play_view);
		 getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.activity_title);
		 final ImageButton back=(ImageButton)this.findViewById(R.id.back_home);
		 TextView title=(TextView)this.findViewById(R.id.ch_title);
		 // A unit_id of 0 means the whole book ("全册背诵"); any other value drills one unit ("单元背诵").
		 unit_id=getIntent().getIntExtra("unit_id",0);
		 star_num=getIntent().getIntExtra("star",0);
		 if(unit_id==0)
		 {
			 title.setText("全册背诵");
		 
		 }
		 else
		 {
			 title.setText("单元背诵");
		 }
	   // Task mode overrides either title with "做任务".
	   if(getIntent().getIntExtra("isTask",0)==1)
	   {
		     isTask=true;
		     title.setText("做任务");
	   }
	        back.setOnClickListener(new OnClickListener(){
			@Override
				public void onClick(View view) {
				// Leaving a task while the countdown still runs counts the current word as wrong,
				// both in wordManager and in the task's wrong count.
				if(isTask&&timeRun)
				{
				        wordManager.userWrongHandel(word);
				        taskFormat.setWrong_Num(taskFormat.getWrong_Num()+1);
				}
		         PlaySound.stop();
		         timeRun=false;
		         ChContant.SHOULDUP=true;
		 	  	 Intent intent=new Intent(WordActivity.this,CarouselActivity.class);
             if(isTask)
             {
           	    intent.putExtra("page", 2); 
           	    isRevicer=true;
           	    upDB(0);
             }
             else if(unit_id!=0)
             {
           	  intent.putExtra("page", 0);
             }
    	  startActivity(intent);
           finish();
			}
		 });
		 // Fills serviceProvider through the generated adapter.
		 BootstrapApplication.getInstance().inject(this);
	   sharedPreferences=this.getSharedPreferences("user_select",Context.MODE_PRIVATE);
	   editor=sharedPreferences.edit();
	   // A word passed in the intent is shown first; when the extra is absent, the fetch thread in
	   // iniWordActivity picks one.
	   word=(ETTWordInfo) getIntent().getSerializableExtra("word"); 
	   // -1 when unset; iniTaskDB uses it to find the task row.
	   uid= sharedPreferences.getInt("user_select_user_value",-1);
 	   // This local manager only serves the refresh check below; the field used elsewhere is
 	   // created in viewIni.
 	   ETTWordManager wordManager=new ETTWordManager(WordActivity.this,unit_id);
		String selecttime = getSPS("TimeStampOfSelectWord");
		// The word areas are rechecked when a leave path set SHOULDUP, when no selection time has
		// been stored yet, or when checkIfUpdate(5) returns 1 or more; afterwards the current time
		// is stored as the new selection stamp.
		if(ChContant.SHOULDUP||(selecttime==null || wordManager.checkIfUpdate(5)>= 1))
		{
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
			    setSPS("TimeStampOfSelectWord", "" + System.currentTimeMillis());
		}
  	   // Runs last because it reads uid, word and sharedPreferences, which are set above.
  	   viewIni();
		}
      int uid;
/**
 * Binds the views, reads the category, edition and voice settings, wires the buttons and, in task
 * mode, loads the task row before iniWordActivity starts the first word.
 */
public void viewIni()
{
			      word_sound=(ImageView)findViewById(R.id.word_sound);
			      spelt=(TextView)findViewById(R.id.spelt);
     	 img_time=(ImageView)findViewById(R.id.img_time);
     	 img_answer=(ImageView)findViewById(R.id.img_answer);
	     give_score=(TextView)findViewById(R.id.give_score);
         an_stone=(ImageView)findViewById(R.id.an_stone);
    	 tv_pron=(TextView)findViewById(R.id.tv_pron);
    	 tv_pron_0=(TextView)findViewById(R.id.tv_pron_0);
	     tv_pron_1=(TextView)findViewById(R.id.tv_pron_1);
    	 an_g=(ImageView)findViewById(R.id.an_gift);
    	 relative_progress=findViewById(R.id.relative_progress);
    	  an_gift_f=findViewById(R.id.an_gift_f);
         answer_list=(ListView)findViewById(R.id.answer_list);
        relative_total=findViewById(R.id.relative_total);
 	    spell_view=findViewById(R.id.spell_view);
	    spell_ed=(EditText)findViewById(R.id.spell_ed);
	     s_s=(ImageButton)findViewById(R.id.s_s);
         scroll_view=(ScrollView)findViewById(R.id.scrollview);
         s_b=(ImageButton)findViewById(R.id.s_b);
         n_b=(ImageButton)findViewById(R.id.n_b);
        ll_pron=findViewById(R.id.ll_pron);
        questionButtons=findViewById(R.id.relative3);
 	    answerButtons=findViewById(R.id.relative5);
 	   ll_answer=findViewById(R.id.ll_answer);
 	   an_b=(ImageButton)findViewById(R.id.an_b);
		   // tv_pron draws pronunciations in fonts/pron.ttf; the text it gets is converted by
		   // pronForm.
		   tv_pron.setTypeface(Typeface.createFromAsset(this.getAssets(),"fonts/pron.ttf")); 
		   wordManager=new
				    ETTWordManager(this,unit_id);
				     category_id=sharedPreferences.getInt("user_select_category_value",-1)+"";
				     edition_id=sharedPreferences.getInt("user_select_edition_value",-1)+"";
		int soundSex=sharedPreferences.getInt("user_set_sound_sex",0);
			if(soundSex==0)
			{
			  sex="m";
			}
			else
			{
				sex="f";
			}
   // Plays the current word's sound; when PlaySound.play returns false, code 102 offers to
   // download the sounds.
   word_sound.setOnClickListener(new OnClickListener(){
	
		@Override
		public void onClick(View view) {
	if(word!=null)
			if(!PlaySound.play("word_"+category_id+"_"+sex+"/"+word.getWordId()+".dat",WordActivity.this))
			{
				reDownPron();
			}
		}
   });
   s_b.setOnClickListener(new OnClickListener(){
		@Override
		public void onClick(View view) {
			  System.out.println("ddddddddddddd 执行");
			if(word!=null)
		{
			 // Clearing timeRun makes the old countdown thread exit; next() sets it again for the
			 // new word.
			 wordManager.skipTheWord(word);
			 timeRun=false;
             next();
		}
			
		}
	    });
      // Swaps in the pressed drawable on down and back on up. Returning false lets the click
      // listener still fire.
      s_b.setOnTouchListener(new OnTouchListener(){
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN)
			{
				v.setBackgroundResource(R.drawable.s_s_bt2);
			}
			else if(event.getAction()==MotionEvent.ACTION_UP)
			{
				v.setBackgroundResource(R.drawable.s_s_bt);
			}
			return false;
		}});
     n_b.setOnClickListener(new OnClickListener(){
		@Override
		public void onClick(View view) {
			if(word!=null)
			{
			// "Don't know" is graded the same as a wrong answer.
			answerIsFalse();
			}
		}
     });
     n_b.setOnTouchListener(new OnTouchListener(){
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN)
			{
				v.setBackgroundResource(R.drawable.s_n_bt2);
			}
			else if(event.getAction()==MotionEvent.ACTION_UP)
			{
				v.setBackgroundResource(R.drawable.s_n_bt);
			}
			return false;
		}});
     an_b.setOnClickListener(new OnClickListener()
    		 {
				@Override
				public void onClick(View view) {
					if(word!=null)
					{
						// an_b only shows after an answer, so it moves on to the next word.
						next();
					}
				}});
// In task mode the skip and "don't know" buttons are hidden, so each word ends with an answer or a
// timeout.
if(isTask)
{
	iniTaskDB();
	System.out.println("isTask "+isTask+" "+taskFormat);
	    questionButtons.setVisibility(View.GONE);
}
iniWordActivity();
}
/**
 * Starts two worker threads. One checks whether every word is done and offers a review prompt; the
 * other fetches a word when needed and posts code 2, 101 or 404. They run side by side, and code
 * 100 pauses any countdown that has started.
 */
private void iniWordActivity()
{
	new Thread()
	{
public void run()
		{
	   int cid=getSP("user_select_category_value");
    	// "All done" means the total for this book and edition equals the done count and at least
    	// one word is done. isM limits the prompt to once per activity.
    	if(isM&&wordManager.getWordsTotalCountWithBid(cid,getSP("user_select_edition_value"))==wordManager.getDoneWordsCount()&&wordManager.getDoneWordsCount()!=0)
    	{
    		 isM=false;
    		 String message="";
    		 if(unit_id==0)
    		 {
    			 message="恭喜你！本册学习任务已经全部完成！你可以重复记忆本册所有单词，但不计分哟！当然，你也可以打开其它教材进行背诵！";
    		 }
    		 else
    		 {
    			 message="恭喜你！本单元学习任务已经全部完成！你可以重复记忆本单元所有单词，但不计分哟！当然，你也可以打开其它单元进行背诵！";
    		 }
    	Message msg=Message.obtain();
    	msg.what=100;
    	msg.obj=message;
    	mHandler.sendMessage(msg); 
    	// Recomputes the star rating of every unit in the selected book after completion.
    	ArrayList<ETTUnitInfo> startList=wordManager.getUnitListWithBookID(cid);
    		for (int i = 0; i < startList.size(); i++) {
				wordManager.starOfUnit(startList.get(i).getID(), cid, startList.get(i).getStarRate());
			}
    	}
    	}
	}.start();
	  new Thread()
 	 {
 		 public void run()
 		 {
  // Keeps a word set by the intent or by next(); otherwise it fetches one and tries once more if
  // the first fetch returns null.
  if(word==null)
  {
	  word=wordManager.getWordToUser();
  }  
  if(word==null)
  {
	  word=wordManager.getWordToUser();
  }
  if(word!=null)
  {
	  // The review prompt is shown once and then SayFromReview is cleared, so later review words
	  // go straight to code 2.
	  if(word.getFromReview()==1&&ChContant.SayFromReview)
	  {
		  ChContant.SayFromReview=false;
		  mHandler.sendEmptyMessage(101);
	  }
	  else
	  {
	   mHandler.sendEmptyMessage(2);
	  }
  }
  else
  {
	  mHandler.sendEmptyMessage(404);
  }
 	}
 	 }.start();
}
 /**
  * Builds archive URLs. Example: name "12" and type "m" give apkUrl + "/word_12_m.zip", while type
  * "usage" gives apkUrl + "/usage_12_f.zip".
  */
 public String getPronUrl(String apkUrl,String name,String type)
 {
 	String url="";
 	if(type.equals("usage"))
 	{
 		url=apkUrl+"/usage_"+name+"_f"+".zip";
 	}
 	else
 	{
 		url=apkUrl+"/word_"+name+"_"+type+".zip";
 	}
 	return url;
 }
 /**
  * Returns twice the Content-Length reported by the server, or 0 for a malformed URL or an I/O
  * error; an unknown length of -1 becomes -2. It opens a network connection with 10 s timeouts, so
  * it must run off the main thread.
  */
 public int getURLSize(String urlString)
 {
 URL url = null;
 int res=0;
try {
        url = new URL(urlString);
    } catch (MalformedURLException e) {
        e.printStackTrace();
    }
    if(url == null)
    {
    	res=0;
    }
    else
    {
    try {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.connect();
        res+=conn.getContentLength()*2;
        conn.disconnect();
    } catch (IOException e) {
        e.printStackTrace();
    }
    }
    return res;
 }
/**
 * Goes through the handler, so calls from sound threads still show the prompt on the main thread.
 */
public void reDownPron()
{

	mHandler.sendEmptyMessage(102);
}
  /**
   * Reads an int from "user_select" on each call, -1 when the key is absent.
   */
  private int getSP(String key)
  {
	  return getSharedPreferences("user_select",Context.MODE_PRIVATE).getInt(key,-1); 
  }
	ETTWordManager wordManager;
/**
 * Clears the reward views, saves task progress and loads the next word before resetting the
 * countdown state.
 */
private void next()
{
	give_score.setVisibility(View.GONE);
    an_g.setVisibility(View.GONE);
    an_stone.setVisibility(View.GONE);
    an_g.setImageResource(R.drawable.an_c);
	 PlaySound.stop();
	 // Saving here matters because showWord reloads taskFormat from the database, which would
	 // otherwise drop counts not yet written.
	 if(isTask)
	 {
	 isRevicer=true;
	 upDB(0);
	 }
   // Fetched on the main thread and stored before iniWordActivity, whose fetch thread then keeps
   // this word instead of fetching another.
   word=wordManager.getWordToUser();
   // Restores the divider that showAnswer removed.
   answer_list.setDivider(getResources().getDrawable(R.drawable.divider_br));
   timeRun=true;
    iniWordActivity();
		    img_time.setVisibility(View.VISIBLE);
		    img_answer.setVisibility(View.GONE);
		    if(!isTask)
		    {
		    questionButtons.setVisibility(View.VISIBLE); 
		    }
		    answerButtons.setVisibility(View.GONE); 
}
private String getSPS(String key)
{
	  // Returns null when the key is absent; onCreate treats null as "never selected".
	  return getSharedPreferences("user_select",Context.MODE_PRIVATE).getString(key,null); 
}
private void setSPS(String name,String value)
{
	SharedPreferences sharedPreferences=getSharedPreferences("user_select",Context.MODE_PRIVATE);
	Editor editor =sharedPreferences.edit(); 
	editor.putString(name, value);
	// commit writes synchronously, so the timestamp is stored before onCreate goes on.
	editor.commit();	
}
/**
 * Set by every path that has already saved task progress, so onDestroy saves only when none did.
 */
Boolean isRevicer=false;
@Override  
public void onDestroy() {  
		super.onDestroy(); 
if(isTask&&!isRevicer)
{
	upDB(0);
}
	  }
/**
 * State 0 saves the progress and wrong count of the task row keyed by START_TIME. Any other state
 * also writes END_TIME and zeroes Has_Add_Score and Sapphire_Num, then grades the task.
 */
private void upDB(int state)
{
	  String[] name={};
	  String[] value={};
	  String[] whereValue={}; 
	 if(state==0)
	 {
		  name=new String[]{"PROGRESS","Wrong_Num"};
		  value=new String[]{taskFormat.getPROGRESS()+"",taskFormat.getWrong_Num()+""};
		  whereValue=new String[]{taskFormat.getSTART_TIME()+""};
	 }
	 else
	 {
		  name=new String[]{"PROGRESS","Wrong_Num","Has_Add_Score","Sapphire_Num","END_TIME"};
		  value=new String[]{taskFormat.getPROGRESS()+"",taskFormat.getWrong_Num()+"","0","0",System.currentTimeMillis()+""};
		  whereValue=new String[]{taskFormat.getSTART_TIME()+""};
		// Each wrong answer costs 4 points. Example: 5 wrong gives 80, which passes difficulty 0
		// (60 or more) and difficulty 1 (75 or more) but not difficulty 2 (90 or more).
		int score=100-taskFormat.getWrong_Num()*4;
   	    boolean isSuccess=false;
   	    int st_num=0;
		// A pass earns 1, 2 or 3 blue jewels for difficulty 0, 1 or 2; any other difficulty never
		// passes.
		if(taskFormat.getDifficulty()==0)
		{
			if(score>=60)
			{
				isSuccess=true;  
				st_num=1;
			}
		}
		else if(taskFormat.getDifficulty()==1)
		{
			if(score>=75)
			{
				isSuccess=true;
				st_num=2;
			}
		}
		else if(taskFormat.getDifficulty()==2)
		{
			if(score>=90)
			{
				isSuccess=true;
				st_num=3;
			}	
		}
		if(isSuccess)
		{
            // Score is added only on a pass; the jewel loop below runs zero times on a failure.
            wordManager.addScoreToUser(score);
		}
		for(int i=0;i<st_num;i++)
			{
		       wordManager.addJewelCount("BLUE");
			}
	 }
	 update("Task", name, value, "START_TIME=?",whereValue);
}
/**
 * Opens the database through DBManager, updates the matching rows and closes it again, returning
 * the number of rows changed.
 */
public int update(String table,String[]updateFields ,String[] updateValues,String where,String[]whereValue)
{
	int count=-1;
	DBManager dbManager=new DBManager(this);
	SQLiteDatabase db=dbManager.getDatabase("aerhaethearh");
	 ContentValues cv=new ContentValues();  
	 // Fields and values pair up by index, so updateValues needs at least as many entries as
	 // updateFields.
	 for(int i=0;i<updateFields.length;i++)
	 {
		  cv.put(updateFields[i], updateValues[i]);   
	 }
	 count=db.update(table,cv, where, whereValue);
	 dbManager.close();
	 return count;
}
/**
 * Loads the Task row for this user and the intent's StartTime into taskFormat, or leaves task mode
 * when StartTime is missing or no row matches.
 */
private void iniTaskDB()
 {
	System.out.println("Taskkk     初始化 "+getIntent().getStringExtra("StartTime"));
	if(getIntent().getStringExtra("StartTime")==null)
	{isTask=false;
	}
	else
	{
		// Long.parseLong throws NumberFormatException for a non-numeric extra.
		long StartTime=Long.parseLong(getIntent().getStringExtra("StartTime"));
       String selectStr="select * from Task where UID = "+uid+" and START_TIME = '"+StartTime+"';";
       DBManager dbManager=new DBManager(this); 
  	   SQLiteDatabase db=dbManager.getDatabase("sdgerahgeah");	   
       Cursor cursor=db.rawQuery(selectStr, null);
       System.out.println("Task cursor "+cursor.getCount()+" "+selectStr);
       // With no matching row the screen acts as a normal drill from here on.
       if(cursor.getCount()==0)
       {
       	cursor.close();
       	dbManager.close();
       	isTask=false;
       }
       else
       {
       taskFormat=new TaskFormat();
       	// Only the first matching row is read.
       	if(cursor.moveToNext()) 
           {  
       		 taskFormat.setID(cursor.getInt(cursor.getColumnIndex("ID")));
       		 taskFormat.setUID(cursor.getInt(cursor.getColumnIndex("UID")));
       		 taskFormat.setPROGRESS(cursor.getInt(cursor.getColumnIndex("PROGRESS")));
       		 taskFormat.setWrong_Num(cursor.getInt(cursor.getColumnIndex("Wrong_Num")));
       		 taskFormat.setHas_Add_Score(cursor.getInt(cursor.getColumnIndex("Has_Add_Score")));
       		 taskFormat.setSapphire_Num(cursor.getInt(cursor.getColumnIndex("Sapphire_Num")));
       		 taskFormat.setDifficulty(cursor.getInt(cursor.getColumnIndex("Difficulty")));
       		 taskFormat.setSTART_TIME(cursor.getLong(cursor.getColumnIndex("START_TIME")));
       		 taskFormat.setEND_TIME(cursor.getString(cursor.getColumnIndex("END_TIME")));
           }  
       	cursor.close();
       	dbManager.close();
       	} 
       }
	}
/**
 * Lays out the word for its mode and sets the countdown step word_time from the chosen speech
 * speed. RemMold 1 shows the spelling with four meaning choices, 2 plays the sound with four
 * choices, and 3 shows the explanation and asks for the spelling.
 */
public void showWord(ETTWordInfo word)
{  
	// Reloads the task row for each word, so taskFormat reflects what upDB last wrote.
	if(isTask)
	{
		iniTaskDB();
		System.out.println("isTask "+isTask+" "+taskFormat);
		    questionButtons.setVisibility(View.GONE);
	}
	tv_pron.setText("");
	tv_pron.setVisibility(View.INVISIBLE);
	tv_pron_0.setVisibility(View.INVISIBLE);
	tv_pron_1.setVisibility(View.INVISIBLE);
	   InputMethodManager imm = (InputMethodManager)
			   getSystemService(Context.INPUT_METHOD_SERVICE); 
	   imm.hideSoftInputFromWindow(spell_ed.getWindowToken(),0); 
	   System.out.println("imimim "+word.getSpell()+" "+word.getJuniorImportance()+" "+word.getSeniorImportance());
	   // Mode 1: the spelling is visible and the sound button is hidden.
	   if(word.getRemMold()==1)
	   {
		   System.out.println("词义 "+word.getSpell());
		   spell_view.setVisibility(View.GONE);
		   word_sound.setVisibility(View.GONE);
   	       ArrayList<String> answerList = new ArrayList<String>();
   	       answerList.add(word.getASelection());
   	       answerList.add(word.getBSelection());
   	       answerList.add(word.getCSelection());
   	       answerList.add(word.getDSelection());
   	       AswerAdapter mAdapter = new AswerAdapter(this,answerList);
   	       answer_list.setAdapter(mAdapter);
   	       upToTop();
   	       // Positions follow the order added above, 0 for A through 3 for D, and must equal
   	       // getCorrectLocaltion for a right answer.
   	       answer_list.setOnItemClickListener(new OnItemClickListener()
	 		{
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,int position, long id) 
				{
					if(position==word.getCorrectLocaltion())
					{
					answerIsRight();
					}
					else
					{
				     answerIsFalse();
					}
				}});
   	       spelt.setVisibility(View.VISIBLE);
   	       spelt.setText(word.getSpell());	    
 		    // A pronunciation shorter than two characters is treated as absent and the phonetic
 		    // views stay hidden.
 		    if(word.getPronunciation()==null||word.getPronunciation().length()<2)
		    {
 		    	tv_pron.setVisibility(View.INVISIBLE);
 		    	tv_pron_0.setVisibility(View.INVISIBLE);
 		    	tv_pron_1.setVisibility(View.INVISIBLE);
		    	tv_pron.setText("");
		    }
		   else
		   {
   	       tv_pron.setText(pronForm(""+Html.fromHtml(word.getPronunciation())));
		    tv_pron.setVisibility(View.VISIBLE);
 		    tv_pron_0.setVisibility(View.VISIBLE);
 		    tv_pron_1.setVisibility(View.VISIBLE);
		   }
 		    // Speech 0, 1 and 2 give 1500, 2000 and 1000 ms per countdown step; any other value
 		    // keeps the stored word_time.
 		    int speech=sharedPreferences.getInt("user_set_sound_speech", 0);
 		    if(speech==0)
 		    {
 		    editor.putInt("word_time", 1500);	
 		    }
 		    else if(speech==1)
 		    {
 		    	editor.putInt("word_time", 2000);	
 		    }
 		    else if(speech==2)
 		    {
 		    	editor.putInt("word_time", 1000);	
 		    }
 		    editor.commit();
		        
	   } 
	   else if(word.getRemMold()==2)
	   {
	        spelt.setVisibility(View.INVISIBLE);
	        tv_pron_0.setVisibility(View.INVISIBLE);
 		    tv_pron_1.setVisibility(View.INVISIBLE);
	        tv_pron.setVisibility(View.INVISIBLE);
	        tv_pron.setText("");
	        spelt.setText(word.getSpell());	 
	   	    spell_view.setVisibility(View.GONE);
	   	    System.out.println("听力 "+word.getSpell());
	   	    int speech=sharedPreferences.getInt("user_set_sound_speech", 0);
		    if(speech==0)
		    {
		    editor.putInt("word_time", 1300);	
		    }
		    else if(speech==1)
		    {
		    	editor.putInt("word_time", 1800);	
		    }
		    else if(speech==2)
		    {
		    	editor.putInt("word_time", 800);	
		    }
		    editor.commit();
	       ArrayList<String> answerList = new ArrayList<String>();
	       answerList.add(word.getASelection());
	       answerList.add(word.getBSelection());
	       answerList.add(word.getCSelection());
	       answerList.add(word.getDSelection());
	       AswerAdapter mAdapter = new AswerAdapter(this,answerList); 
	       answer_list.setAdapter(mAdapter);
	       upToTop();
	       answer_list.setOnItemClickListener(new OnItemClickListener() 
		{ 
			@Override 
			public void onItemClick(AdapterView<?> adapterView, View view, int position,long id) 
			{ 
				if(position==word.getCorrectLocaltion())
				{
				answerIsRight();
				}
				else
				{
			    answerIsFalse();
				}
			} });	 
	       // A missing sound file opens the download prompt, which pauses the countdown that code
	       // 2 starts.
	       if(!PlaySound.play("word_"+category_id+"_"+sex+"/"+word.getWordId()+".dat",WordActivity.this))
	       {
	    	   
	    	   reDownPron();
	       }
	   }
   else if(word.getRemMold()==3)
   {
	         spelt.setVisibility(View.INVISIBLE);
		     tv_pron_0.setVisibility(View.INVISIBLE);
 		     tv_pron_1.setVisibility(View.INVISIBLE);
		     tv_pron.setVisibility(View.INVISIBLE);
		     tv_pron.setText("");
	    	 spelt.setText(word.getSpell());	   
	    	 word_sound.setVisibility(View.GONE);
             // The sound button is shown only when the word has a non-empty synonym.
             if(!(word.getSynonym()==null||word.getSynonym().length()<1))
             {
	        	 word_sound.setVisibility(View.VISIBLE);
             }
 		     int speech=sharedPreferences.getInt("user_set_sound_speech", 0);
 		    if(speech==0)
 		    {
 		    editor.putInt("word_time", 1700);	
 		    }
 		    else if(speech==1)
 		    {
 		    	editor.putInt("word_time", 2200);	
 		    }
 		    else if(speech==2)
 		    {
 		    	editor.putInt("word_time", 1200);	
 		    }
 		    editor.commit();
		    // The explanation is the single list item, and its clicks do nothing.
		    ArrayList<String> answerList = new ArrayList<String>();
		    answerList.add(word.getExplain());
		    AswerAdapter mAdapter = new AswerAdapter(this,answerList);
		    answer_list.setAdapter(mAdapter);  
		    upToTop();
		     answer_list.setOnItemClickListener(new OnItemClickListener()
	          {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,int position, long id) 
			{
				}});
              spell_view.setVisibility(View.VISIBLE);
              spell_ed.setText("");  
              // Type 2 words get the hint "请输入词组" (enter a phrase).
              if(word.getType()==2)
              {
              spell_ed.setHint("请输入词组");
              }
              else
              {
              spell_ed.setHint("");
              }
	       // The submit button and Enter in the edit box grade the typed text the same way.
	       s_s.setOnClickListener(new OnClickListener()
	         {
				@Override
				public void onClick(View view) 
				{
					String answerStr=spell_ed.getText().toString();
					if(EqualAnswer(answerStr, word))
					{
						answerIsRight();
					}
					else
					{
						answerIsFalse();
					}
				}});
			spell_ed.setOnKeyListener(onKeyListener);
   }
}
  /**
   * Returning false lets the EditText still receive every key, Enter included.
   */
  private View.OnKeyListener onKeyListener=new View.OnKeyListener()
  {
     public boolean onKey(View v, int keyCode, android.view.KeyEvent event) 
    {
        // only the key press submits the answer, not the release
        if ((keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) 
        {  
        	 InputMethodManager inputMethodManager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

			   if(inputMethodManager.isActive())
			     {
			          inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			     }
			    String  answerStr=spell_ed.getText().toString();
				   if(EqualAnswer(answerStr, word))
				   {
					   answerIsRight();
				   }
				   else
				   {
					   answerIsFalse();
				   }
        } 
        return false;        
    }

};
/**
 * Normalises the input and the spelling with MakeStr and compares them, then tries each
 * "|"-separated alternative from getOtherSpell. Letter case is kept, so "Look" does not match
 * "look".
 */
public boolean EqualAnswer(String str,ETTWordInfo word)
	{
		str=MakeStr(str);
		String answer=MakeStr(word.getSpell());
		System.out.println("拼写 比较 ["+str+"]"+"["+answer+"]");
		if(str.equals(answer))
		{
			return true;
		}
		else
		{
			if(word.getOtherSpell()!=null&&word.getOtherSpell().length()>=1)
			{
				String[] answers=word.getOtherSpell().split("\\|");
				for (int i = 0; i < answers.length; i++)
				{
					System.out.println("拼写 比较 ["+str+"]"+"["+MakeStr(answers[i])+"]");
					if(str.equals(MakeStr(answers[i])))
					{
						return true;
					}
				}
				return false;
			}
			else
			{
				return false;
			}
		}
	}
/**
 * Keeps ASCII letters and the characters / - ' ( ) and leaves "..." unchanged; every other
 * character becomes a space, then deStr trims and collapses the spaces. Example: "look, at!"
 * becomes "look  at " and then "look at".
 */
public String MakeStr(String Astr)
	{
		String str="";
		for (int i = 0; i < Astr.length(); i++) 
		{
			System.out.println("rrrrrrrrrrrrrrrrr1 "+Astr.charAt(i));
			if((Astr.charAt(i)<'A'||Astr.charAt(i)>'Z')&&(Astr.charAt(i)<'a'||Astr.charAt(i)>'z'))
			{
				System.out.println("rrrrrrrrrrrrrrrrr2 "+Astr.charAt(i));
			   if((Astr.charAt(i)=='/')||(Astr.charAt(i)=='-')||(Astr.charAt(i)=='\'')||(Astr.charAt(i)=='(')||(Astr.charAt(i)==')'))
			   {
				   
				   
			   }
			   else
			   {
				   System.out.println("rrrrrrrrrrrrrrrrr3 "+Astr.charAt(i));
				   if(((i+2<Astr.length()))&&(Astr.charAt(i)=='.')&&(Astr.charAt(i+1)=='.')&&(Astr.charAt(i+2)=='.'))
				   {
					   i=i+2;   
				   }
				   else
				   {
				     // replace changes every occurrence of this character in the whole string, so
				     // a lone "." also turns the dots of a later "..." into spaces.
				     Astr=Astr.replace(Astr.charAt(i), ' ');
					System.out.println("rrrrrrrrrrrrrrrrr4 "+Astr.charAt(i));
				   }
				   }
			}

		}
		str=deStr(Astr);
		return str;
	}
private String deStr(String Astr)
	{
		String str="";
		str=Astr.trim();
		str=deStr2(str);
		return str;
	}
/**
 * Splits on single spaces, drops the empty pieces and rejoins with one space, so runs of spaces
 * collapse.
 */
private String deStr2(String Astr)
	{
		String[] str=Astr.split(" ");
		Astr="";
		for(int i=0;i<str.length;i++)
		{
			str[i].trim();
			if(str[i].length()>0)
			{
				Astr=Astr+str[i]+" ";
			}
		}
		Astr=Astr.trim();
		return Astr;
	}
/**
 * Copies str character by character, replacing code points 885, 1241 and 604 with the char values
 * 57, 91 and 90 and keeping all others. The result is displayed in tv_pron with the fonts/pron.ttf
 * typeface.
 */
public String pronForm(String str)
	{
		System.out.println("AAAAAAAAAAAAAAAAAAsSSSSSSSSSSSSSS "+str);
		char[] pron=new char[str.length()];String result="";
		for(int i=0;i<str.length();i++)
		{
			pron[i]=str.charAt(i);
	      int asc=(int)pron[i];
	  	System.out.println("AAAAAAAAAAAAAAAAAAsSSSSSSSSSSSSSS "+asc+" ["+pron[i]+"]");
	  	if(asc==885)
	  	{
	  		pron[i]=57;
	  	}
	  	if(asc==1241)
	  	{
	  		pron[i]=91;
	  	}
	  	if(asc==604)
	  	{
	  		pron[i]=90;
	  	}
	  	result=result+pron[i];
		}
		return result;
	}
private void answerIsRight()
	{
	  // The gift stays untappable until code 202 sets the dismiss listener.
	  an_gift_f.setOnClickListener(new View.OnClickListener() {
		   @Override
		     public void onClick(View view) {         	                          
		                    }});      
		   timeRun=false;
		    img_time.setVisibility(View.INVISIBLE);
		    questionButtons.setVisibility(View.GONE);
		    answerButtons.setVisibility(View.VISIBLE); 
		    an_b.setBackgroundResource(R.drawable.answer_right);
		    an_b.setOnTouchListener(new OnTouchListener(){
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						v.setBackgroundResource(R.drawable.answer_right2);
					}
					else if(event.getAction()==MotionEvent.ACTION_UP)
					{
						v.setBackgroundResource(R.drawable.answer_right);
					}
					return false;
				}});
			        wordManager.userRightHandel(word);
			        int stonet=0;
			        int scoret=0;
		         // Review words earn no jewel or score, so code 1 then gets 0 and 0 and runs no
		         // animation.
		         if(word.getFromReview()!=1)
		         {
			        stonet=wordManager.giveJewelToUser(wordManager.getJewelProb());
				    scoret=wordManager.whetherGiveScore(word);
		         }
		          final int stone=stonet;
		          final int score=scoret;
				    if(score==1)
				    {
				    	give_score.setVisibility(View.VISIBLE);
				    	img_answer.setVisibility(View.VISIBLE);
				    	img_answer.setBackgroundResource(R.drawable.right_img);
				    }
				    else
				    {
				    	img_answer.setVisibility(View.VISIBLE);
				    	img_answer.setBackgroundResource(R.drawable.right_img);
				    }
	                // Code 1 is posted 500 ms later from a worker thread, so the right-answer
	                // image shows before the reward.
	                new Thread()
         	        {
         		public void run()
         		{
					try {
						sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Message message=Message.obtain();
         		    message.arg1=stone;
         		    message.arg2=score;
         		    message.what=1;
         		   mHandler.sendMessage(message);
         	  }
         }.start();
          // showAnswer needs word still set; next() replaces it only after an_b is pressed.
          showAnswer();
	}
/**
 * Stops the countdown, marks the answer wrong in wordManager and, in task mode, in the task's
 * wrong count, then reveals the answer.
 */
private void answerIsFalse()
	{
		 timeRun=false;
		    img_time.setVisibility(View.INVISIBLE);
		    img_answer.setVisibility(View.VISIBLE);
		    img_answer.setBackgroundResource(R.drawable.false_img);
		    questionButtons.setVisibility(View.GONE);
		    answerButtons.setVisibility(View.VISIBLE); 
		    an_b.setBackgroundResource(R.drawable.answer_false);
		    an_b.setOnTouchListener(new OnTouchListener(){
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						v.setBackgroundResource(R.drawable.answer_false2);
					}
					else if(event.getAction()==MotionEvent.ACTION_UP)
					{
						v.setBackgroundResource(R.drawable.answer_false);
					}
					return false;
				}});
		    System.out.println("errorAnswer UID "+uid);
		    wordManager.userWrongHandel(word);
		    if(isTask)
		    {
		    taskFormat.setWrong_Num(taskFormat.getWrong_Num()+1);
		    }
			        showAnswer();
	}
/**
 * Posting runs the scroll after the new list content has been laid out.
 */
private void upToTop()
{
	scroll_view.post(new Runnable() {
		   
		    @Override
		    public void run() {
		        scroll_view.scrollTo(0, 0);
		    }
		});
}
/**
 * Reveals the spelling, pronunciation and answer details for the current word, counts the word
 * toward a task, and starts the sounds.
 */
private void showAnswer()
{
	spelt.setText(word.getSpell());
    spelt.setVisibility(View.VISIBLE);
    spell_view.setVisibility(View.GONE);
	    word_sound.setVisibility(View.VISIBLE);
		    if(word.getPronunciation()==null||word.getPronunciation().length()<2)
		    {
		    	tv_pron.setVisibility(View.INVISIBLE);
		    	tv_pron_0.setVisibility(View.INVISIBLE);
		    	tv_pron_1.setVisibility(View.INVISIBLE);
		    	tv_pron.setText("");
		    }
		    else
		    {

		    	 System.out.println("eeeeeeeeeeeeeeeeeeee ppp "+word.getPronunciation());
		       	 tv_pron.setText(pronForm(""+Html.fromHtml(word.getPronunciation())));
		    	 tv_pron.setVisibility(View.VISIBLE);
			    tv_pron_0.setVisibility(View.VISIBLE);
			    tv_pron_1.setVisibility(View.VISIBLE);
		    }
		    InputMethodManager imm = (InputMethodManager)
				   getSystemService(Context.INPUT_METHOD_SERVICE); 
		    imm.hideSoftInputFromWindow(spell_ed.getWindowToken(),0); 
		    // The adapter gets mHandler so it can post codes such as the download prompt.
		    AswerShowAdapter mAdapter = new AswerShowAdapter(this,word,category_id,mHandler);
		     answer_list.setAdapter(mAdapter); 
		     upToTop();
		   answer_list.setOnItemClickListener(new OnItemClickListener()
	          {
			@Override 
			public void onItemClick(AdapterView<?> adapterView, View view, int position,long id) 
			{} });
		     answer_list.setDivider(null);
		     // Each revealed word, right or wrong, counts toward the task; at 30, an_b is disabled
		     // and taskFinish grades and saves the task.
		     if(isTask)
		     {
				  taskFormat.setPROGRESS(taskFormat.getPROGRESS()+1);
				  System.out.println("Taskkk     背过加一 p = "+taskFormat.getPROGRESS());
				  if(taskFormat.getPROGRESS()==30)
				  {
					  an_b.setEnabled(false);
					  taskFinish();
				  }
			 }
			isPlaySound(word); 
} 
@Override
public void onResume() {  
    super.onResume();  
    MobclickAgent.onResume(this);        // 友盟
}
@Override
public void onPause() { 
    super.onPause();    
    MobclickAgent.onPause(this);          // 友盟
}
/**
 * Runs off the main thread: the word sound if enabled, then the usage sound. The usage sound keeps
 * playing until the shown word changes or the screen finishes, then it is stopped.
 */
private void isPlaySound(ETTWordInfo wordtt)
{
	 new Thread()
      {
    public void run()
    {
    	// A value of -1 (unset) or 0 turns the word sound off.
    	if(getSP("user_set_sound_word") !=-1&&getSP("user_set_sound_word")!=0)
    	{ 
     final ETTWordInfo ette=wordtt;
		 if(word!=null&&ette.getWordId()==word.getWordId())
		 {
		if(!PlaySound.play("word_"+category_id+"_"+sex+"/"+word.getWordId()+".dat",WordActivity.this))
		{
			reDownPron();
		}
	   else
		 {
	   // Polls every 100 ms until the word sound ends, so the usage sound does not start over it.
	   while (true)
	   {  		   
          if(PlaySound.mediaPlayer!=null&&PlaySound.mediaPlayer.isPlaying()==true)
          {
		try {
           sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
          }
          else
          {
        	  break;
          }
	   }
		 }
		}
    	}
	    
		// The same on/off rule applies to the usage sound.
		if(getSP("user_set_sound_elp") !=-1&&getSP("user_set_sound_elp")!=0)
    	{ 
     final ETTWordInfo ette=wordtt;
		 if(word!=null&&ette.getWordId()==word.getWordId())
		 {
	      if(!PlaySound.play("usage_"+category_id+"_f/"+word.getWordId()+".dat",WordActivity.this))
		       {
		    	   reDownPron();
		       }
		      else
		       {
		    	  while (true)
		  	      {
       	 // Keeps the usage sound playing until the screen finishes or another word is shown.
       	 if(!isFinishing()&&word!=null&&ette.getWordId()==word.getWordId())
   		 {
		try {
		       	sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
   		 }
   		 else
	 	     {
   		       break;
	  	     }
   		           }
		    	PlaySound.stop();
		       }
		 }
    	}
    }
}.start();
}
/**
 * Writes the final task state with upDB(1), then rebinds an_b to return to page 2 instead of
 * loading another word.
 */
private void taskFinish()
{
	  upDB(1);
	 an_b.setEnabled(true);
	 an_b.setOnClickListener(new OnClickListener(){
			 @Override
			 public void onClick(View view) 
			 {
				Intent intent=new Intent();
				 intent.setClass(WordActivity.this, CarouselActivity.class);
				 intent.putExtra("page", 2);
				 startActivity(intent);
				 finish();
			 }});
	 
}
/**
 * A first press of back leaves like the title bar's back button, including the wrong mark for an
 * unanswered task word; all other keys, and repeated back presses, go to the default handling.
 */
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) 
   {
	boolean handled=true;
	if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
	{
		if(isTask&&timeRun)
		{
		        wordManager.userWrongHandel(word);
		        taskFormat.setWrong_Num(taskFormat.getWrong_Num()+1);
		}
        PlaySound.stop();
        timeRun=false;
       ChContant.SHOULDUP=true;
		 Intent intent=new Intent(WordActivity.this,CarouselActivity.class);
      if(isTask)
      {
    	    intent.putExtra("page", 2); 
    	    isRevicer=true;
    	    upDB(0);
      }
      else if(unit_id!=0)
      {
    	  intent.putExtra("page", 0);
      }
	  startActivity(intent);
        finish();
	}
	else
	{
		handled= super.onKeyDown(keyCode, event);
	}
	return handled;
	}
}
