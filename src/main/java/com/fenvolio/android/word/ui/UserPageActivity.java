/*
 * Shows the signed-in user's name, score and three jewel counts. onCreate sets up a custom title
 * whose back button returns to CarouselActivity. It injects serviceProvider and shows the name
 * saved in the "ETT" preferences. A worker thread then fetches the person data from the service
 * using a string supplied by ETTWordManager. On success the thread stores the data locally and
 * posts a Bundle to handler with what 1. Otherwise it posts what 0, which replaces the name with a
 * failure text.
 */
package com.fenvolio.android.word.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountsException;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenvolio.android.word.BootstrapApplication;
import com.fenvolio.android.word.BootstrapServiceProvider;
import com.fenvolio.android.word.R;
import com.fenvolio.android.word.ui.ch.form.PFDataFromat;
import com.fenvolio.android.word.ui.ch.form.PersonFormat;
import com.fenvolio.android.word.ui.ch.form.PersonLocalFormat;
import com.fenvolio.android.word.ui.worddeal.dao.ETTWordManager;

import java.io.IOException;

import javax.inject.Inject;

public class UserPageActivity extends Activity{
	
	@Inject BootstrapServiceProvider serviceProvider;
	
	TextView user_name,user_score,user_ruby,user_sapphire,user_diamond;
	ETTWordManager wordManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; the custom title layout is then
		// set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.user_activity);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
	             R.layout.activity_title);
		
		  ImageButton backBt = (ImageButton) findViewById(R.id.back_home);
	      TextView user_tip = (TextView) findViewById(R.id.ch_title);
	      user_tip.setText("用户信息");
	      backBt.setOnClickListener(new View.OnClickListener() {

	      @Override
	            public void onClick(View v) {
	         Intent it = new Intent(UserPageActivity.this,CarouselActivity.class);
	         
	         startActivity(it);
	         finish();
	     }
	    });
	     
	    // Injection must come before the worker thread reads serviceProvider.
	    BootstrapApplication.getInstance().inject(this);
	    
		user_name = (TextView) findViewById(R.id.user_name);
		user_score = (TextView) findViewById(R.id.user_score);
		user_ruby = (TextView) findViewById(R.id.user_ruby);
		user_sapphire = (TextView) findViewById(R.id.user_sapphire);
		user_diamond = (TextView) findViewById(R.id.user_diamond);
		
		SharedPreferences pre = getSharedPreferences("ETT",Context.MODE_PRIVATE);
		String name = pre.getString("name", "");
		 
		// The saved name is shown at once and replaced when the server answers.
		user_name.setText(name);

		 	// 初始化
		 	wordManager = new ETTWordManager(this,0);
	        PFDataFromat data = wordManager.getUserJewelInfo();
	        System.out.println("PFDataFromat BEN ");
	        // A missing record falls back to an all-zero PFDataFromat so outPrint has an object to
	        // call.
	        if(data == null)
	        {
	        	data = new PFDataFromat(0, 0, 0, 0);
	        	System.out.println("PFDataFromat NULL ");
	        }
	        data.outPrint();
		
		// The network call runs off the UI thread; results reach the views only through handler.
		new Thread(){
			@Override
			public void run(){
				PersonLocalFormat localData = new PersonLocalFormat();
				PersonFormat data = null;
				String cipher = wordManager.getLocalAssetAesStr();
				try {
					// Either exception leaves data null, which is reported as failure with what 0.
					data = serviceProvider.getService(UserPageActivity.this).getPersonMessage(cipher);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (AccountsException e) {
					e.printStackTrace();
				}
				
				if(data == null){
					Message msg = Message.obtain();
					msg.what = 0;
					handler.sendMessage(msg);
				}else{
					int code = Integer.parseInt(data.getCode());
					// A response code below 1, for example 0, is handled the same way as no
					// response.
					if(code < 1){
						Message msg = Message.obtain();
						msg.what = 0;
						handler.sendMessage(msg);
					}else{
						localData.setData(data.getData());
						wordManager.updateUserLocalInfo(localData,1);
						Message msg = Message.obtain();
						Bundle bundle = new Bundle();
						String accountName = getUserName();
						// The account name is stored Base64-encoded; the decoded bytes become the
						// display name using the platform default charset.
						byte[] b64 = Base64.decode(accountName, Base64.DEFAULT);
				        String cNameStr = new String(b64);
						bundle.putString("user_name", cNameStr);
						bundle.putString("user_score", data.getData().getScore()+"");
						// Each jewel count gets the unit suffix "个" before display.
						bundle.putString("user_ruby", data.getData().getRed()+"个");
						bundle.putString("user_sapphire", data.getData().getBlue()+"个");
						bundle.putString("user_diamond", data.getData().getDiamond()+"个");
						msg.setData(bundle);
						msg.what = 1;
						handler.sendMessage(msg);
					}
				}
			}
		}.start();
		
	}
	
	/**
	 * Returns the name of the last account of type "com.fenvolio.android.word", or null when there
	 * is none.
	 */
	private String getUserName(){
		String name = null;
		
		AccountManager accountManager = AccountManager.get(this);
		Account account = null;
		Account[] listAccount = accountManager.getAccounts();
		for(int i=0;i<listAccount.length;i++){
			if(listAccount[i].type.equals("com.fenvolio.android.word")){
				account = listAccount[i];
			}
			
		}
		
		if(account != null){
			name = account.name;
		}
		
		return name;
		
	}


	/**
	 * what 0 overwrites only the name view; what 1 fills all five views from the Bundle keys set
	 * by the worker thread.
	 */
	Handler handler = new Handler() {
 		@Override
 		public void handleMessage(Message msg) {
 			switch (msg.what) {
 			case 0:
 				user_name.setText("获取失败");
 				break;
 			case 1:   
 				Bundle bundle = msg.getData();
 				user_name.setText(bundle.get("user_name").toString());
 				user_score.setText(bundle.get("user_score").toString());
 				user_ruby.setText(bundle.get("user_ruby").toString());
 				user_sapphire.setText(bundle.get("user_sapphire").toString());
 				user_diamond.setText(bundle.get("user_diamond").toString());
 				break;
 			}
 		}
 	};
 	
 	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	         // 是否触发按键为back键
	  boolean result = true;
	  // Back leaves this screen for CarouselActivity and returns true to consume the key; other
	  // keys get default handling.
	  if (keyCode == KeyEvent.KEYCODE_BACK) {
	
		      Intent it = new Intent(UserPageActivity.this, CarouselActivity.class);
		      startActivity(it);
		      finish();
	
	  } else {
	       // 如果不是back键正常响应
	   result = super.onKeyDown(keyCode, event);
	  }
	  return result;
	 }
 	
 	@Override
	protected void onResume() {
		super.onResume();
	}
	
	public void onPause() {
		super.onPause();

	}
	
}
