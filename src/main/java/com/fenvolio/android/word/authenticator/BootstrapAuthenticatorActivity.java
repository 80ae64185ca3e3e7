/*
 * Runs the login screen. onCreate stops a duplicate launch and checks external storage. It then
 * loads cached textbook, word and gem figures into ChContant on a worker thread, and either checks
 * the app version first or goes straight to iniView through handler message 2. iniView asks the
 * service whether a session exists and syncs local gem data; showLogin then opens CarouselActivity
 * or plays the logo-then-form animation through handler messages 0 and 1. A manual login posts the
 * credentials on a SafeAsyncTask and, on success, syncs the user's data before registering the
 * account and moving on. User state lives in the "user_select" SharedPreferences, where -1 means
 * unset.
 */
package com.fenvolio.android.word.authenticator;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountsException;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Views;

import com.fenvolio.android.word.BootstrapApplication;
import com.fenvolio.android.word.BootstrapServiceProvider;
import com.fenvolio.android.word.R;
import com.fenvolio.android.word.core.Login;
import com.fenvolio.android.word.model.ChooseTextbookBean;
import com.fenvolio.android.word.ui.CarouselActivity;
import com.fenvolio.android.word.ui.ChooseVersionActivity;
import com.fenvolio.android.word.ui.RegisterActivity;
import com.fenvolio.android.word.ui.TextWatcherAdapter;
import com.fenvolio.android.word.ui.ch.contant.ChContant;
import com.fenvolio.android.word.ui.ch.dialog.CustomDialog;
import com.fenvolio.android.word.ui.ch.form.AppVersionCheck;
import com.fenvolio.android.word.ui.ch.form.PFDataFromat;
import com.fenvolio.android.word.ui.ch.form.PersonLocalFormat;
import com.fenvolio.android.word.ui.ch.form.SyncFormat;
import com.fenvolio.android.word.ui.ch.sql.DBManager;
import com.fenvolio.android.word.ui.ch.updata.UpdateManager;
import com.fenvolio.android.word.ui.worddeal.dao.ETTWordManager;
import com.fenvolio.android.word.util.Base64;
import com.fenvolio.android.word.util.Ln;
import com.fenvolio.android.word.util.SafeAsyncTask;
import com.fenvolio.android.word.util.Strings;
import com.github.kevinsawicki.http.HttpRequest;
import com.github.kevinsawicki.wishlist.Toaster;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * Activity which displays login screen to the user.
 */
public class BootstrapAuthenticatorActivity extends
		SherlockAccountAuthenticatorActivity {

	private static final String TAG = "RootActivity";

	/**
	 * Boolean extra; when true, a completed login ends through finishConfirmCredentials instead of
	 * finishLogin.
	 */
	public static final String PARAM_CONFIRMCREDENTIALS = "confirmCredentials";

	/**
	 * Also used as the form field name for the password in the login POST, so changing it changes
	 * the request.
	 */
	public static final String PARAM_PASSWORD = "pwd";

	/**
	 * Read as the username extra in onCreate and sent as the username form field in handleLogin.
	 */
	public static final String PARAM_USERNAME = "uName";

	public static final String PARAM_AUTHTOKEN_TYPE = "authtokenType";

	/**
	 * These four fields are filled by Views.inject in onCreate and are null before it runs.
	 */
	@InjectView(R.id.et_email)
	AutoCompleteTextView emailText;
	@InjectView(R.id.et_password)
	EditText passwordText;
	@InjectView(R.id.b_login)
	Button loginButton;
	@InjectView(R.id.b_register)
	Button registerButton;

	/**
	 * Set by BootstrapApplication.inject in onCreate; worker threads and tasks use it to reach the
	 * remote service.
	 */
	@Inject
	BootstrapServiceProvider serviceProvider;

	private AccountManager accountManager;

	/**
	 * Non-null while a login request runs; handleLogin ignores new attempts until onFinally clears
	 * it, and cancelling the progress dialog cancels it.
	 */
	private SafeAsyncTask<Boolean> authenticationTask;

	/**
	 * Comes from the PARAM_USERNAME extra, or from the Base64 of the typed name when
	 * requestNewAccount is set; it also becomes the Account name.
	 */
	private String email;

	/**
	 * Base64 of the typed password; it is both sent to the server and stored as the account
	 * password.
	 */
	private String password;

	/**
	 * Taken from the login response and stored as the auth token in finishLogin's result bundle.
	 */
	private String token;

	private String authToken;

	private String authTokenType;

	/**
	 * If set we are just checking that the user knows their credentials.
	 */
	private Boolean confirmCredentials = false;

	/**
	 * Was the original caller asking for an entirely new account?
	 */
	protected boolean requestNewAccount = false;

	/**
	 * The same "user_select" file that getSP and setSP open; it is assigned only when external
	 * storage is mounted, and visitorLogin and finishLogin write through it.
	 */
	private SharedPreferences sharedPreferences;

	/**
	 * Set by initDbSeq or initDbSeqAfterLogin from isFromUpgrade; it decides whether the sync
	 * sends local gem counts or zeros.
	 */
	private boolean fromUpdrade = false;

	/**
	 * The last parsed login response. It is written on the task's background thread and read after
	 * success by onAuthenticationResult, finishLogin and initDbSeqAfterLogin.
	 */
	Login model;

	/**
	 * Message codes: 0 slides the logo and then posts 1, 1 fades in the login form, 2 runs
	 * iniView, and 3 shows the update prompt for the AppVersionCheck in obj. The handler belongs
	 * to the main thread, so messages from worker threads and the Timer run their UI work there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			//动画开始
			if(msg.what ==0){
				View linerLoginView = findViewById(R.id.login_view);
				// Animates only while the form is hidden, so a repeated message 0 after the form
				// appears does nothing.
				if (linerLoginView.getVisibility() ==View.GONE) {
					
					ImageView imageMain = (ImageView) findViewById(R.id.lg_logo);
					ImageView imageTemp = (ImageView) findViewById(R.id.lg_temp);
					View imageAnim = findViewById(R.id.lg_logo_l);
					int []  logoLocation = new int[2];
					imageMain.getLocationInWindow(logoLocation);
					int [] tempLocation = new int[2];
					imageTemp.getLocationInWindow(tempLocation);
					int [] loginViewLocation = new int[2];
					linerLoginView.getLocationInWindow(loginViewLocation);
					// Example: with lg_temp at window y 600 and lg_logo at y 200, lg_logo_l starts
					// 400 px lower and slides up to its layout position over 2 s.
					TranslateAnimation animation = new TranslateAnimation(0, 0, tempLocation[1]-logoLocation[1], 0);
					animation.setDuration(2000);
					imageAnim.startAnimation(animation);
					imageMain.setVisibility(View.VISIBLE);
					imageTemp.setVisibility(View.GONE);
					//动画结束
					animation.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation arg0) {
							
						}
						
						@Override
						public void onAnimationRepeat(Animation arg0) {
							
						}
						
						@Override
						public void onAnimationEnd(Animation arg0) {
							// Posting message 1 from the end callback makes the form fade start
							// only after the slide finishes.
							handler.sendEmptyMessage(1);
						}
					});
					
				}
				
			}else if(msg.what ==1){
				View linerLoginView = findViewById(R.id.login_view);
				AlphaAnimation animation = new AlphaAnimation(0, 1f);
				animation.setDuration(2000);
				linerLoginView.startAnimation(animation);
				// Visibility is set right away so the alpha animation, from 0 to 1 over 2 s, is
				// what the user sees.
				linerLoginView.setVisibility(View.VISIBLE);
				
				animation.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation arg0) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation arg0) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation arg0) {
						// The end state matches the one showLogin sets when it skips the
						// animation: lg_logo_l_s shown and lg_logo hidden.
						ImageView imageMain = (ImageView) findViewById(R.id.lg_logo);
						ImageView imageTemp = (ImageView) findViewById(R.id.lg_logo_l_s);
						imageTemp.setVisibility(View.VISIBLE);
						imageMain.setVisibility(View.GONE);
					}
				});
			}else if(msg.what ==2){
				iniView();
			}else if(msg.what ==3){
				// obj is always an AppVersionCheck here, because only firstRunCheckVersionOnThread
				// sends message 3.
				AppVersionCheck appVersionCheck = (AppVersionCheck) msg.obj;
				UpdateManager mUpdateManager = new UpdateManager(BootstrapAuthenticatorActivity.this,appVersionCheck.getData());
				mUpdateManager.needUpdateInfo(appVersionCheck.getMsg());
			}
		};
	};

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Reads the caller's extras first, then does the startup work only when external storage
		// is present.
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// When this activity is not the task root and was started by a launcher MAIN intent, the
		// app is already running beneath it, so this copy closes instead of stacking a second
		// login screen.
		if (!isTaskRoot()) {
			Intent mIntent = getIntent();
			String action = mIntent.getAction();
			if (mIntent.hasCategory(Intent.CATEGORY_LAUNCHER)
					&& action.equals(Intent.ACTION_MAIN)) {
				finish();
				return;
			}
		}
		// Must come before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_activity_up2);
		// Must follow setContentView, since the views are looked up in the inflated layout.
		Views.inject(this);
		BootstrapApplication.getInstance().inject(this);
		MobclickAgent.updateOnlineConfig(this);
		accountManager = AccountManager.get(this);

		email = intent.getStringExtra(PARAM_USERNAME);
		authTokenType = intent.getStringExtra(PARAM_AUTHTOKEN_TYPE);
		// Without a username extra the caller wants a new account; handleLogin then encodes the
		// typed name into email.
		requestNewAccount = email == null;
		confirmCredentials = intent.getBooleanExtra(PARAM_CONFIRMCREDENTIALS,
				false);

		// When storage is missing, hasSdcard shows a dialog that exits the process and none of the
		// setup below runs.
		if (hasSdcard()) {
			initWordInfoInThread();
			sharedPreferences = getSharedPreferences("user_select", MODE_PRIVATE);
			registerEvent();
			// On a first run the version check runs and later sends message 2 or 3; otherwise
			// iniView is queued directly.
			if (ChContant.ISFIRST) {
				firstRunCheckVersionOnThread();
			} else {
				handler.sendEmptyMessage(2);
			}
			Intent mIntent = getIntent();
			String isSuccess = mIntent.getStringExtra("isSuccess");
			String name = mIntent.getStringExtra("name");
			String pwd = mIntent.getStringExtra("password");
			// An intent with isSuccess "1" carries a name and password, and the screen logs in
			// with them at once. requestNewAccount is forced true so handleLogin encodes the name
			// from the field and finishLogin adds the account.
			if (isSuccess != null && isSuccess.equals("1")) {
				requestNewAccount = true;
				emailText.setText(name);
				passwordText.setText(pwd);
				email = name;
				password = pwd;
				handleLogin(loginButton);
			}
		}
	}

	/**
	 * Requests the version check off the main thread and always ends in one handler message: 2
	 * when the request failed or the code is "1", otherwise 3 with the result. The user id sent is
	 * -1 when no user is saved.
	 */
	private void firstRunCheckVersionOnThread() {
		new Thread() {
			@Override
			public void run() {
				AppVersionCheck appVersionCheck = null;
				try {
					PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
					String version = info.versionName;
					appVersionCheck = serviceProvider.getService(BootstrapAuthenticatorActivity.this).getVersionCheck(getSP("user_select_user_value"),version);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (AccountsException e) {
					e.printStackTrace();
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				// Any caught exception leaves the result null, so startup continues to iniView
				// rather than stalling.
				if (appVersionCheck == null) {
					BootstrapAuthenticatorActivity.this.handler.sendEmptyMessage(2);
					return;
				}
				Log.v(TAG, "第一次检查版本:"+appVersionCheck.getCode());
				if (appVersionCheck.getCode().equals("1")) {
					BootstrapAuthenticatorActivity.this.handler.sendEmptyMessage(2);
					return;
				}
				
				Message msg = Message.obtain();
				msg.what = 3 ;
				msg.obj = appVersionCheck;
				BootstrapAuthenticatorActivity.this.handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Fills the ChContant display fields on a worker thread: the textbook title and word counts
	 * when an edition is saved, and gem and score totals when a user id is saved. Screens reading
	 * ChContant may see the old values until the thread finishes.
	 */
	private void initWordInfoInThread() {
		new Thread() {
			public void run() {
				// -1 is getSP's default, so this branch runs only after an edition has been
				// chosen.
				if (getSP("user_select_edition_value") != -1) {
					int userSelectED = getSP("user_select_edition_value");
					String sql = "select * from CATEGORY where EDITION_ID = "
							+ userSelectED + ";";
					DBManager dbManager = new DBManager(
							BootstrapAuthenticatorActivity.this);
					SQLiteDatabase db = dbManager.getDatabase("drgwt23tr34ygwe4");
					Cursor cursor = db.rawQuery(sql, null);
					int bid = getSP("user_select_category_value");
					String bname = "";
					// Scans every category of the edition; the last row whose ID equals the saved
					// category supplies the title, and bname stays "" when none matches.
					while (cursor.moveToNext()) {
						ChooseTextbookBean bean = new ChooseTextbookBean(
								cursor.getInt(cursor.getColumnIndex("ID")), cursor
										.getString(cursor.getColumnIndex("CATEGORY")), cursor
										.getString(cursor.getColumnIndex("COVER_PIC")));
						if (bean.BID == bid) {
							bname = bean.BNAME;
						}
					}
					cursor.close();
					dbManager.close();
					ChContant.user_title = bname;
					ETTWordManager etwm = new ETTWordManager(
							BootstrapAuthenticatorActivity.this, 0);
					ChContant.user_finish = "" + etwm.getDoneWordsCount();
					ChContant.user_study = "" + etwm.getStudyingWordsCount();
					ChContant.user_will = "" + etwm.getWordsWaitingForStudy(getSP("user_select_category_value"), getSP("user_select_edition_value"));
				}
				PFDataFromat info = null;
				int user_id = getSP("user_select_user_value");
				if(user_id != -1){
					// %d formats the int user id, so only a number is placed in the query.
					String sql = String.format("select * from USER_ASSET_INFO where user_id=%d and resultFlag = 1",user_id);
					DBManager manager = new DBManager(BootstrapAuthenticatorActivity.this);
					SQLiteDatabase db = manager.getDatabase("adhtrhear");
					Cursor cursor = db.rawQuery(sql, null);
					// Only the first matching row is read.
					if(cursor.moveToNext()){
						info = PFDataFromat.initWithDic(cursor);
					}
					cursor.close();
					manager.close();
					if(info !=null){
						// Large totals are capped for display; for example 12000 sapphires show as
						// "9999+", and the score cap is 99999.
						ChContant.user_sapphire = showNum(info.getBlue(), 9999);
						ChContant.user_ruby = showNum(info.getRed(), 9999);
						ChContant.user_diamond = showNum(info.getDiamond(), 9999);
						ChContant.user_score = showNum(info.getScore(), 99999);
					}
				}
			}
		}.start();

	}
	
	/**
	 * Returns true only when the state is MEDIA_MOUNTED. Otherwise it shows a non-cancelable
	 * dialog whose button exits the process and returns false, so onCreate skips its setup.
	 */
	private boolean hasSdcard(){
		boolean mExternalStorageAvailable;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			mExternalStorageAvailable = true;
		} else {
			mExternalStorageAvailable = false;
			
			Dialog cc = new CustomDialog.Builder(BootstrapAuthenticatorActivity.this)
					.setTitle("")
				.setMessage("找不到外部储存设备！！\n请插入SD卡已存放单词及语音资源！！")
				.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						System.exit(0);
					}
				}).create();
			cc.setCancelable(false);
			cc.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// Consumes search key presses; other keys get default handling, which
					// setCancelable(false) keeps from dismissing the dialog.
					if (keyCode == KeyEvent.KEYCODE_SEARCH) {
						return true;
					}
					return false;
				}
			});
			cc.show();
			
		}
		return mExternalStorageAvailable;
	}
	
	/**
	 * Wires the form's listeners. Enter and IME Done both call handleLogin only while loginButton
	 * is enabled, which the shared watcher ties to both fields being non-empty.
	 */
	private void registerEvent(){
		emailText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The hint is cleared on focus and restored on blur, so it never overlaps typing.
				emailText.setHint("");
				if(!hasFocus){
					emailText.setHint("请输入用户名");
				}
			}
		});
		
		passwordText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				passwordText.setHint("");
				if(!hasFocus){
					passwordText.setHint("请输入密码");
				}
			}
		});

		passwordText.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only ACTION_DOWN counts, so one Enter press starts one login rather than one for
				// down and one for up.
				if (event != null && KeyEvent.ACTION_DOWN == event.getAction()
						&& KeyEvent.KEYCODE_ENTER == keyCode && loginButton.isEnabled()) {
					handleLogin(loginButton);
					return true;
				}
				return false;
			}
		});
		passwordText
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_DONE&& loginButton.isEnabled()) {
							handleLogin(loginButton);
							return true;
						}
						return false;
					}
				});

		registerButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				Intent intent = new Intent();
				intent.setClass(BootstrapAuthenticatorActivity.this,
						RegisterActivity.class);
				startActivity(intent);
				// This screen closes after opening registration.
				BootstrapAuthenticatorActivity.this.finish();
			}
		});

		// Both fields share one watcher, so any edit rechecks both.
		emailText.addTextChangedListener(watcher);
		passwordText.addTextChangedListener(watcher);
	}
	
	
	/**
	 * Returns the number as text up to max, else max followed by "+"; for example showNum(9999,
	 * 9999) gives "9999" and showNum(10000, 9999) gives "9999+".
	 */
	private String showNum(int num,int max){
		if(num <=max){
			 return num+"";
		}
		return max+"+";
	}
	

	/**
	 * Clears ChContant.userCon. Only while the form is hidden, it asks the service whether a
	 * session exists; a session counts only if initDbSeq also succeeds, and any exception leaves
	 * isLogin false so the form is shown.
	 */
	public void iniView() {
		ChContant.userCon = null;
		
		View linerLoginView = findViewById(R.id.login_view);
		if (linerLoginView.getVisibility() == View.GONE) {
			Boolean isLogin = false;
			try {
				isLogin = serviceProvider.getService(
						this).isLogin();
				if (isLogin) {

					isLogin = initDbSeq();
				}
			} catch (AccountsException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			showLogin(isLogin);
		}
	}

	/**
	 * With ChContant.isAnim set, it waits 800 ms on a Timer thread and then either opens
	 * CarouselActivity or sends message 0. Otherwise it shows the form at once in its final state.
	 * Clearing isAnim makes the animation play once per process.
	 */
	private void showLogin(final boolean isLogin) {
		if (ChContant.isAnim) {// 展示动画...
			ChContant.isAnim = false;
			Timer timer = new Timer();
			TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					// Auto-entry needs a live session, no pending logout flag and a saved user id;
					// any other case falls to the login form.
					if (isLogin && ChContant.ISLOGOUT == 0 && getSP("user_select_user_value") !=-1) {
						Intent it = new Intent();
						it.setClass(BootstrapAuthenticatorActivity.this,
								CarouselActivity.class);
						startActivity(it);
						finish();
					} else {
						// The logout flag is reset so the next start can enter automatically
						// again.
						ChContant.ISLOGOUT = 0;
						handler.sendEmptyMessage(0);
					}
				}
			};
			timer.schedule(timerTask, 800);
		} else {// 跳过动画
			ChContant.ISLOGOUT = 0;
			View view = findViewById(R.id.login_view);
			view.setVisibility(View.VISIBLE);
			ImageView imageMain = (ImageView) findViewById(R.id.lg_temp);
			ImageView imageTemp = (ImageView) findViewById(R.id.lg_logo_l_s);
			imageTemp.setVisibility(View.VISIBLE);
			imageMain.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns whether the saved user has usable local data. With no current user (first use) or an
	 * old database (upgrade), it syncs gem totals to the server, zeros for first use and local
	 * values for upgrade, then stores the returned db_seq and writes the data. A null response or
	 * null data gives false with a toast; an existing user who is not upgrading gives true with no
	 * sync.
	 */
	private boolean initDbSeq() {
		ETTWordManager etwm = new ETTWordManager(this,
				getSP("user_select_user_value"));
		boolean ckdb = etwm.checkCurrentUserExistsOrNot(0);
		boolean flag = false;
		if (!ckdb) {
			Log.i("initDbSeq", "没有");
			flag = true;// 第一次使用
		} else {// 是
			fromUpdrade = isFromUpgrade();
			Log.i("initDbSeq", "是否升级用户" + fromUpdrade);
		}
		if (flag || fromUpdrade) {
			if (fromUpdrade) {
				Log.i("initDbSeq", "读取本地宝石数据");
				PFDataFromat mPf = etwm.getUserJewelInfo();
				// A missing local jewel record is sent as zeros, the same as first use.
				if (mPf == null) {
					mPf = new PFDataFromat(0, 0, 0, 0);
				}
				try {
					String token = serviceProvider.getService(this).getToken();
					SyncFormat syncFormat = serviceProvider.getService(this)
							.syncJewelAsync(mPf, token);
					if (syncFormat == null) {
						Log.i("initDbSeq", "syncFormat null");
						Toaster.showShort(BootstrapAuthenticatorActivity.this,
								R.string.connection_error);
						return false;
					}
					if (syncFormat.getData() == null) {
						Log.i("initDbSeq", "syncFormat 数据为空");
						Toaster.showShort(BootstrapAuthenticatorActivity.this,
								"" + syncFormat.getMsg());
						return false;
					}
					Log.i("initDbSeq", "同步成功");
					// db_seq is stored here and again inside initUserDbData.
					setSPS("user_select_user_dbseq",
							syncFormat.getData().getDb_seq());
					initUserDbData(syncFormat);
					return true;
				} catch (IOException e) {
					e.printStackTrace();
				} catch (AccountsException e) {
					e.printStackTrace();
				}

			} else {
				Log.i("initDbSeq", "本地0000");
				PFDataFromat mPf = new PFDataFromat(0, 0, 0, 0);
				try {
					String token = serviceProvider.getService(this).getToken();
					SyncFormat syncFormat = serviceProvider.getService(this)
							.syncJewelAsync(mPf, token);
					if (syncFormat == null) {
						Log.i("initDbSeq", "syncFormat null");
						Toaster.showShort(BootstrapAuthenticatorActivity.this,
								R.string.connection_error);
						return false;
					}
					if (syncFormat.getData() == null) {
						Log.i("initDbSeq", "syncFormat 数据为空");
						Toaster.showShort(BootstrapAuthenticatorActivity.this,
								"" + syncFormat.getMsg());
						return false;
					}
					Log.i("initDbSeq", "同步成功");
					setSPS("user_select_user_dbseq",
							syncFormat.getData().getDb_seq());
					initUserDbData(syncFormat);
					return true;
				} catch (IOException e) {
					e.printStackTrace();
				} catch (AccountsException e) {
					e.printStackTrace();
				}
			}
			// reached only when the sync threw: the user is not synced
			return false;
		}
		return true;
	}

	/**
	 * 是否升级用户
	 */
	private boolean isFromUpgrade() {
		// Counts as an upgrade when the version DBManager recorded is below 2; for example 1 gives
		// true and 2 gives false.
		return DBManager.getOldDbVersion() < 2;
	}

	/**
	 * 初始化 本地用户数据
	 * 
	 * @param syncFormat
	 */
	private void initUserDbData(SyncFormat syncFormat) {
		// Writes the synced payload twice under the same user, token and db_seq: the "all" data
		// with flag 1, then the "current" data with flag 0. pl is reused, so only its data changes
		// between calls. Callers pass a syncFormat whose getData is non-null.
		if (syncFormat != null) {
			ETTWordManager etwm = new ETTWordManager(this,
					getSP("user_select_user_value"));
			setSPS("user_select_user_dbseq", syncFormat.getData().getDb_seq());
			PersonLocalFormat pl = new PersonLocalFormat();
			pl.setData(syncFormat.getData().getAll());
			pl.setUserId(getSP("user_select_user_value"));
			pl.setToken(syncFormat.getData().getToken());
			pl.setDbSeq(syncFormat.getData().getDb_seq());
			etwm.updateUserLocalInfo(pl, 1);
			pl.setData(syncFormat.getData().getCurrent());
			etwm.updateUserLocalInfo(pl, 0);
		}
	}

	private List<String> userEmailAccounts() {
		Account[] accounts = accountManager.getAccountsByType("com.fenvolio");
		List<String> emailAddresses = new ArrayList<String>(accounts.length);
		for (Account account : accounts) {
			emailAddresses.add(account.name);
		}
		return emailAddresses;
	}

	/**
	 * The field initializer runs before onCreate, so the watcher exists when registerEvent
	 * attaches it.
	 */
	private TextWatcher watcher = validationTextWatcher();

	private TextWatcher validationTextWatcher() {
		return new TextWatcherAdapter() {
			public void afterTextChanged(final Editable editable) {
				updateUIWithValidation();
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rechecks on resume so the button matches whatever the fields hold when the screen
		// returns.
		updateUIWithValidation();
	}

	private void updateUIWithValidation() {
		// This gate also controls Enter and IME Done, since their listeners check isEnabled.
		boolean populated = populated(emailText) && populated(passwordText);
		loginButton.setEnabled(populated);
	}

	private boolean populated(final EditText editText) {
		return editText.length() > 0;
	}

	/**
	 * Builds the progress dialog for any id; showProgress and hideProgress use id 0. Cancelling it
	 * cancels the running task, whose onFinally then clears the field.
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage(getText(R.string.message_signing_in));
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(final DialogInterface dialog) {
				if (authenticationTask != null) {
					authenticationTask.cancel(true);
				}
			}
		});
		return dialog;
	}

	/**
	 * Checks connectivity, Base64-encodes the credentials and posts them on a SafeAsyncTask. The
	 * result is true only when the HTTP status is OK and the response code is "1". Calls made
	 * while a task is still running are ignored.
	 */
	public void handleLogin(final View view) {
		int isHasNet = networkType();
		if (isHasNet == NET_TYPE_NULL) {
			new CustomDialog.Builder(BootstrapAuthenticatorActivity.this)
			.setTitle("")
			.setMessage("未连接网络")
			.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			}).create().show();
			return;
		}
		if (authenticationTask == null) {
			if (requestNewAccount) {
				// Only the new-account flow reads the username from the field; otherwise the email
				// extra from the intent is sent unchanged.
				email = new String(Base64.encode(emailText.getText().toString().getBytes()));
			}
			password = new String(Base64.encode(passwordText.getText().toString().getBytes()));
			showProgress();
			authenticationTask = new SafeAsyncTask<Boolean>() {
				public Boolean call() throws Exception {
					final HttpRequest request = HttpRequest
							.post("http://word.example/Word//login.jsp").form(PARAM_USERNAME, email)
							.form(PARAM_PASSWORD, password).form("type", 1);
					Log.i("tokena", ""+request.url().getPath());
					Ln.d("Authentication response=%s", request.ok());
					// A non-OK status returns false, which leads to onAuthenticationResult(false).
					if (!request.ok()) {
						return request.ok();
					}
					String data = Strings.toString(request.buffer());
					data = data.trim();
					System.out.println("sssssssss0 " + data.trim().length());
					Gson gson = new Gson();
					model = gson.fromJson(data, Login.class);
					// The token is read before the code check, so a response without data throws
					// and lands in onException.
					token = model.getData().getToken();
					if (model.getCode().equals("1")){
						return request.ok();
					}
					return false;
				}

				@Override
				protected void onException(final Exception e) throws RuntimeException {
					Toaster.showLong(BootstrapAuthenticatorActivity.this,
							"请输入正确的账户或密码！");
				}

				@Override
				public void onSuccess(final Boolean authSuccess) {
					onAuthenticationResult(authSuccess);
				}

				@Override
				protected void onFinally() throws RuntimeException {
					// Clearing the task lets the next tap start a new request.
					hideProgress();
					authenticationTask = null;
				}
			};
			authenticationTask.execute();
		}
	}

	private static final int NET_TYPE_NULL = 0;
	private static final int NET_TYPE_MOBILE = 1;
	private static final int NET_TYPE_WIFI = 2 ;

	/**
	 * A null active network maps to NET_TYPE_NULL, Wi-Fi to NET_TYPE_WIFI, and any other type to
	 * NET_TYPE_MOBILE; handleLogin checks only for NET_TYPE_NULL.
	 */
	private int networkType() {
		ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
		if (mNetworkInfo == null)
			return NET_TYPE_NULL;  
		return mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI ? NET_TYPE_WIFI
				: NET_TYPE_MOBILE;
	}

	/**
	 * 游客登录
	 */
	public void visitorLogin(View v) {
		// Signs in as a guest. When requestNewAccount is set it registers a guest account, then
		// saves user id -1. It opens ChooseVersionActivity when neither a visitor page nor an
		// edition is set; otherwise it opens CarouselActivity on page 1 with an edition, or on the
		// visitor page with the visitor edition and category copied into prefs.
		final Account account = new Account("游客", "com.fenvolio.android.word");
		Bundle resultBundle = new Bundle();
		resultBundle.putString(AccountManager.KEY_ACCOUNT_NAME, "游客");
		resultBundle.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.fenvolio.android.word");
		resultBundle.putString(AccountManager.KEY_AUTHTOKEN, "VisitorLogIn");

		if (requestNewAccount) {
			// addAccountExplicitly returns false when the account already exists; in that case
			// only its password is reset.
			final boolean created = accountManager.addAccountExplicitly(account, "0", resultBundle);
			if (created) {
				this.setAccountAuthenticatorResult(resultBundle);
			} else {
				accountManager.setPassword(account, "0");
			}
		}
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("user_select_user_value", -1);
		editor.commit();
		Intent it = new Intent();
		if (ChContant.isVisitorPage == -1 && getSP("user_select_edition_value") == -1) {
			it.setClass(this, ChooseVersionActivity.class);
		} else {
			it.setClass(this, CarouselActivity.class);
			if (getSP("user_select_edition_value") != -1) {
				it.putExtra("page", 1);
			} else {
				System.out.println("bbbbbbbbbbbbbb2 " + ChContant.visitorCA + " " + ChContant.visitorED);
				it.putExtra("page", ChContant.isVisitorPage);
				setSP("user_select_edition_value", ChContant.visitorED);
				setSP("user_select_category_value", ChContant.visitorCA);
			}
			// The visitor fields are reset to -1 once used, so a later guest login starts fresh.
			ChContant.isVisitorPage = -1;
			ChContant.visitorCA = -1;
			ChContant.visitorED = -1;
		}
		startActivity(it);
		finish();
	}

	/**
	 * 存放用户相关信息
	 */
	private void setSP(String key, int value) {
		// All prefs helpers open the private "user_select" file and commit synchronously, so a
		// value written here can be read right away on another thread.
		SharedPreferences sp = getSharedPreferences("user_select", MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt(key, value);
		edit.commit();
	}

	private void setSPS(String key, String value) {
		SharedPreferences sp = getSharedPreferences("user_select", MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(key, value);
		edit.commit();
	}

	/**
	 * Called when response is received from the server for confirm credentials
	 * request. See onAuthenticationResult(). Sets the
	 * AccountAuthenticatorResult which is sent back to the caller.
	 * 
	 * @param result
	 *            the confirmCredentials result.
	 */
	protected void finishConfirmCredentials(boolean result) {
		// Stores the password on the account named email, returns KEY_BOOLEAN_RESULT both as the
		// authenticator result and as the activity result, then closes.
		final Account account = new Account(email, "com.fenvolio.android.word");
		accountManager.setPassword(account, password);
		final Intent intent = new Intent();
		intent.putExtra(AccountManager.KEY_BOOLEAN_RESULT, result);
		setAccountAuthenticatorResult(intent.getExtras());
		setResult(RESULT_OK, intent);
		finish();
	}

	private int getSP(String key) {
		SharedPreferences sp = getSharedPreferences("user_select", MODE_PRIVATE);
		// -1 is the "unset" value that every caller tests for.
		return sp.getInt(key, -1);
	}

	private String getSPS(String key) {
		SharedPreferences sp = getSharedPreferences("user_select", MODE_PRIVATE);
		return sp.getString(key, null);
	}

	/**
	 * Called when response is received from the server for authentication
	 * request. See onAuthenticationResult(). Sets the
	 * AccountAuthenticatorResult which is sent back to the caller.
	 */

	protected void finishLogin() {
		// When requestNewAccount is set it adds the account with the password and token, or only
		// updates the password if the account exists. It then saves the uId and opens
		// ChooseVersionActivity. model must hold a successful login response.
		final Account account = new Account(email, "com.fenvolio.android.word");
		Bundle resultBundle = new Bundle();
		resultBundle.putString(AccountManager.KEY_ACCOUNT_NAME, email);
		resultBundle.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.fenvolio.android.word");
		resultBundle.putString(AccountManager.KEY_AUTHTOKEN, token);

		if (requestNewAccount) {
			final boolean created = accountManager.addAccountExplicitly(account, password, resultBundle);
			if (created) {
				this.setAccountAuthenticatorResult(resultBundle);
			} else {
				accountManager.setPassword(account, password);
			}
		}
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("user_select_user_value", model.getData().getuId());
		editor.commit();
		Intent it = new Intent();
		it.setClass(this, ChooseVersionActivity.class);
		startActivity(it);
		finish();
	}

	/**
	 * Hide progress dialog
	 */
	protected void hideProgress() {
		// Must follow showProgress, which handleLogin always calls before starting the task.
		dismissDialog(0);
	}

	/**
	 * Show progress dialog
	 */
	protected void showProgress() {
		showDialog(0);
	}

	/**
	 * Called when the authentication process completes.
	 * 
	 * @param result
	 *            the confirmCredentials result.
	 */
	public void onAuthenticationResult(boolean result) {
		// On success the uId is saved first, so the ETTWordManager in initDbSeqAfterLogin works on
		// the new user. On failure the toast depends on requestNewAccount.
		if (result) {
			setSP("user_select_user_value", model.getData().getuId());
			initDbSeqAfterLogin();
		} else {
			Ln.d("onAuthenticationResult: failed to authenticate");
			if (requestNewAccount) {
				Toaster.showLong(BootstrapAuthenticatorActivity.this,
						R.string.message_auth_failed_new_account);
			} else {
				Toaster.showLong(BootstrapAuthenticatorActivity.this,
						R.string.message_auth_failed);
			}
		}
	}

	/**
	 * Works like initDbSeq, but the sync runs on a SafeAsyncTask with the token from the login
	 * response. The login completes only when the sync returns data; a null response or null data
	 * shows a toast and leaves the user here. An existing user who is not upgrading skips the
	 * sync.
	 */
	private void initDbSeqAfterLogin() {
		boolean flag = false;
		ETTWordManager wordManager = new ETTWordManager(this,
				getSP("user_select_user_value"));
		boolean hasCurrentUser = wordManager
				.checkCurrentUserExistsOrNot(0);
		if (!hasCurrentUser) {
			flag = true;// 第一次使用
		} else {// 是
			fromUpdrade = isFromUpgrade();
		}

		if (flag || fromUpdrade) {
			SafeAsyncTask<SyncFormat> task = new SafeAsyncTask<SyncFormat>() {

				@Override
				public SyncFormat call() throws Exception {
					PFDataFromat mPf = null;
					// fromUpdrade is assigned above before execute, so the worker thread sees the
					// final value.
					if (fromUpdrade) {// 更新用户
						mPf = wordManager.getUserJewelInfo();
					} else {// 第一次使用
						mPf = new PFDataFromat(0, 0, 0, 0);
					}
					SyncFormat  syncFormat = serviceProvider
							.getService(BootstrapAuthenticatorActivity.this)
							.syncJewel(mPf, model.getData().getToken());
					return syncFormat;
				}

				@Override
				protected void onSuccess(SyncFormat syncFormat) throws Exception {
					super.onSuccess(syncFormat);
					if(syncFormat==null){
						Toaster.showLong(BootstrapAuthenticatorActivity.this,R.string.connection_error);
					}else if(syncFormat.getData() !=null){
						initUserDbData(syncFormat);
						
						doFinishLogin();
					}else{
						Toaster.showShort(BootstrapAuthenticatorActivity.this, ""+syncFormat.getMsg());
					}
				}

				@Override
				protected void onThrowable(Throwable t)
						throws RuntimeException {
					super.onThrowable(t);
					Toaster.showLong(BootstrapAuthenticatorActivity.this,
							R.string.message_auth_failed);
				}

			};
			task.execute();
		} else {
			// An existing user who is not upgrading has the local db_seq for this uId copied into
			// prefs, then finishes at once.
			setSPS("user_select_user_dbseq", wordManager.getDbSeq(model.getData().getuId()));
			doFinishLogin();
		}
	}

	private void doFinishLogin() {
		// Confirm-credentials callers get a boolean result back; all others get the account added
		// and move on.
		if (!confirmCredentials) {
			finishLogin();
		} else {
			finishConfirmCredentials(true);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first Back press ends the whole process instead of returning to any earlier screen;
		// auto-repeat events go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// 返回键
			System.exit(0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
