/*
 * Runs one word drill per activity instance. It takes a word from the launching intent or from the
 * word manager, then shows it as a meaning, listening or spelling question. A countdown runs
 * alongside, and its last tick counts as a wrong answer. Background threads post numbered messages
 * to mHandler, which makes all the view changes. Answering reveals the answer and records the
 * result through ETTWordManager. In task mode it also counts progress in a Task database row.
 * next() starts a fresh instance for the following word and finishes this one.
 */
package com.fenvolio.android.word.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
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
import com.fenvolio.android.word.ui.ch.form.TaskFormat;
import com.fenvolio.android.word.ui.ch.sound.PlaySound;
import com.fenvolio.android.word.ui.ch.sql.DBManager;
import com.fenvolio.android.word.ui.ch.updata.DownManager;
import com.fenvolio.android.word.ui.worddeal.ETTWordInfo;
import com.fenvolio.android.word.ui.worddeal.dao.ETTWordManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class WordActivity_B extends Activity {
	/**
	 * Filled in viewIni from the integer preference as text, so a missing value becomes "-1". It
	 * becomes part of every sound file path.
	 */
	String category_id = "";
	String edition_id = "";
	TextView mText;
	ProgressBar mProgress;
	/**
	 * Interface to the service layer.
	 */
	@Inject
	BootstrapServiceProvider serviceProvider;
	CustomDialog customDialog;
	private SharedPreferences sharedPreferences;
	private Editor editor;
	TaskFormat taskFormat;
	Typeface mFace;
	TextView spelt, tv_pron_0, tv_pron_1, tv_pron;
	ImageView word_sound, img_time, img_answer, give_score, an_g, an_stone;
	ListView answer_list;
	/**
	 * The word being drilled. A background thread in viewIni sets it before message 2 is posted,
	 * and it stays null until then, which is why the click handlers check it.
	 */
	ETTWordInfo word = null;
	ETTWordManager wordManager;
	List<Object> randArgs = new ArrayList<Object>();
	ImageButton s_b, n_b, an_b;
	View ll_pron, questionButtons, answerButtons, ll_answer, spell_view, relative_total, an_gift_f,
			relative_progress;
	/**
	 * Cleared when the word is answered or the screen is left. The countdown thread checks it
	 * before each tick and stops.
	 */
	Boolean timeRun = true;
	private boolean PROGRESSISSET = false;
	EditText spell_ed;
	ImageButton s_s;
	/**
	 * While true, the countdown thread waits in 500 ms steps instead of ticking. reDownPron sets
	 * it, and it is cleared when that prompt is cancelled or a download ends or fails.
	 */
	boolean isPause = false;
	ScrollView scroll_view;
	String sex;
	int uid, unit_id;
	/**
	 * Set by next(). isPlaySound checks it so that no sound starts once this instance is moving on
	 * to the next word.
	 */
	private boolean isDes = false;
	/**
	 * True when the activity is launched with isTask=1. iniTaskDB sets it back to false when the
	 * StartTime extra or its Task row is missing. Every task update relies on taskFormat having
	 * been loaded while this is true.
	 */
	Boolean isTask = false;
	/**
	 * Twelve countdown frames, one per tick; the last two share l_10. Reaching index 11 fails the
	 * answer. With the default 1500 ms per tick, the last frame arrives 11 x 1500 = 16500 ms after
	 * the first.
	 */
	int[] timeImg = { R.drawable.l_0, R.drawable.l_1, R.drawable.l_2,
			R.drawable.l_3, R.drawable.l_4, R.drawable.l_5, R.drawable.l_6,
			R.drawable.l_7, R.drawable.l_8, R.drawable.l_9, R.drawable.l_10,
			R.drawable.l_10
	};

	/**
	 * Handler
	 */
	Handler mHandler = new Handler() {
		// Runs on the main thread and dispatches on msg.what. Every view change requested by the
		// helper threads and by the download code goes through here.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Countdown tick. arg1 is the frame index posted by the thread that branch 2 starts.
			if (msg.what == 0) {
				img_time.setBackgroundResource(timeImg[msg.arg1]);
				if (msg.arg1 == timeImg.length - 1) {
					answerIsFalse();
				}
			} else if (msg.what == 1) {

				// arg2 is the score computed in answerIsRight; the badge appears only when it
				// equals 1.
				if (msg.arg2 == 1)
					give_score.setVisibility(View.VISIBLE);

				System.out.println("jjjjjjjjjjjjjjjjjjjjjjjjjjj " + msg.arg1);
				// arg1 is the stone count from giveJewelToUser. 0 means no gift; 1, 2 or 3 choose
				// the stone image shown once the drop lands.
				if (msg.arg1 != 0) {

					final int type = msg.arg1;

					an_g.setVisibility(View.VISIBLE);
					// The answer button stays disabled until the second animation ends, so the
					// user cannot move on during the drop.
					an_b.setEnabled(false);
					int gift_h = WidgetController.getHeight(an_g);
					int gift_y = WidgetController.getLayout(an_g, 1);

					getWindow().findViewById(android.R.id.content).getTop();
					final WindowManager wm = getWindowManager();
					final int height = wm.getDefaultDisplay().getHeight();

					// Moves an_gift_f from above its own position down to the bottom of the
					// screen. For example, with gift_y 300, gift_h 100 and a screen height of
					// 1280, it moves from -400 to 880 in 800 ms. The second animation then brings
					// it back from 880 to 0 in 200 ms.
					TranslateAnimation animation = new TranslateAnimation(0, 0,
							0 - gift_y - gift_h, height - gift_y - gift_h);

					animation.setDuration(800);
					an_gift_f.startAnimation(animation);
					// The return movement is started from this end callback, so the two movements
					// run one after the other, not together.
					animation.setAnimationListener(new AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							TranslateAnimation animation2 = new TranslateAnimation(
									0, 0, height - gift_y - gift_h, 0);
							animation2.setDuration(200);
							an_gift_f.startAnimation(animation2);
							animation2.setAnimationListener(new AnimationListener() {

								@Override
								public void onAnimationStart(Animation animation) {

								}

								@Override
								public void onAnimationEnd(Animation animation) {

									an_g.setImageResource(R.drawable.an_o);
									an_stone.setVisibility(View.VISIBLE);

									if (type == 1) {
										an_stone.setBackgroundResource(R.drawable.s_d);
									} else if (type == 2) {
										an_stone.setBackgroundResource(R.drawable.s_r);
									} else if (type == 3) {
										an_stone.setBackgroundResource(R.drawable.s_l);
									}

									// Once the gift has landed, tapping it hides both the gift and
									// the stone.
									an_gift_f
											.setOnClickListener(new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													an_g.setVisibility(View.GONE);
													an_stone
															.setVisibility(View.GONE);

												}
											});
									an_b.setEnabled(true);
								}

								@Override
								public void onAnimationRepeat(
										Animation animation) {

								}

							});

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

					});

				}

			} else if (msg.what == 2) {
				// showWord must run first: it commits word_time for this question type, and the
				// countdown thread reads that value next.
				showWord(word);
				if (customDialog != null) {
					customDialog.hide();
				}

				// Countdown thread. It posts a tick for each frame index from 0 to 11 and sleeps
				// word_time between ticks. It stops once timeRun is cleared and waits while
				// isPause is set.
				new Thread() {
					public void run() {

						// 1500 ms is used only if no value was ever stored. A question type not
						// handled by showWord keeps whatever value was stored last.
						int time = sharedPreferences.getInt("word_time", 1500);

						for (int i = 0; i < timeImg.length; i++) {
							if (!timeRun) {
								break;
							}
							while (isPause) {
								try {
									sleep(500);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}

							Message message = Message.obtain();
							message.what = 0;
							message.arg1 = i;
							mHandler.sendMessage(message);

							try {
								sleep(time);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}

					}
				}.start();
			} else if (msg.what == 3) {
				// A download failed, so the countdown may resume. The alert shows msg.obj, or a
				// default failure text when obj is null.
				isPause = false;
				if (customDialog != null) {
					customDialog.hide();
				}
				String mes = "";
				if (msg.obj == null) {
					mes = "下载失败！";
				} else {
					mes = msg.obj.toString();
				}
				ChContant.showAlertDialog(WordActivity_B.this, mes);
			} else if (msg.what == 4) {
				// Download chain: the number passed to downloadZip matches the branch that starts
				// the next file. 9 starts f with 4, 4 starts m with 5, 5 starts usage with 6, and
				// 6 reports completion.
				DownManager downManager = new DownManager(
						WordActivity_B.this, ChContant.PronUrl, mHandler, true);

				downManager.downloadZip(getSP("user_select_category_value")
						+ "", "m", 5);
			} else if (msg.what == 5) {
				DownManager downManager = new DownManager(
						WordActivity_B.this, ChContant.PronUrl, mHandler, true);
				downManager.downloadZip(getSP("user_select_category_value")
						+ "", "usage", 6);
			} else if (msg.what == 6) {
				// Last step of the download chain: the countdown resumes and completion is
				// reported.
				isPause = false;
				if (customDialog != null) {
					customDialog.hide();
				}
				ChContant.showAlertDialog(WordActivity_B.this, "下载完成");
			} else if (msg.what == 9) {
				CustomDialog.Builder customBuilder = new CustomDialog.Builder(
						WordActivity_B.this);
				View v = LayoutInflater.from(WordActivity_B.this).inflate(
						R.layout.progress, null);
				mProgress = (ProgressBar) v.findViewById(R.id.progress);
				mText = (TextView) v.findViewById(R.id.textt);
				// The bar's maximum is the total size summed in reDownPron. Branch 10 then adds
				// each arg1 to the progress.
				mProgress.setMax(msg.arg1);

				System.out.println("wwwwpppppppppppppppppppppp2 "
						+ mProgress.getMax());

				customBuilder.setContentView(v);
				customDialog = customBuilder.create();
				// Not cancelable, and the search key is consumed, so the dialog stays until branch 3,
				// 6 or 11 hides it.
				customDialog.setCancelable(false);
				customDialog.setOnKeyListener(new OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						return keyCode == KeyEvent.KEYCODE_SEARCH;
					}

				});
				customDialog.show();

				DownManager downManager = new DownManager(
						WordActivity_B.this, ChContant.PronUrl, mHandler, true);

				downManager.downloadZip(getSP("user_select_category_value")
						+ "", "f", 4);
			} else if (msg.what == 10) {
				// Progress only accumulates here. Each branch 9 builds a new bar that starts from
				// 0.
				mProgress.setProgress(mProgress.getProgress() + msg.arg1);

			} else if (msg.what == 11) {
				if (customDialog != null) {
					customDialog.hide();
				}
			} else if (msg.what == 100) {

				// Alert posted by the all-words-done check in viewIni; obj carries the text.
				ChContant.showAlertDialog(WordActivity_B.this,
						msg.obj.toString());
			} else if (msg.what == 101) {
				// Shown when the word comes from review and SayFromReview was set. 好的 continues by
				// posting 2 to show the word. 不要 leaves for CarouselActivity the same way the back
				// key does.
				CustomDialog.Builder cus = new CustomDialog.Builder(
						WordActivity_B.this);

				cus.setTitle("")
						.setMessage("恭喜你！今天的学习任务已经全部完成！是否继续复习？")
						.setNegativeButton("好的", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
								mHandler.sendEmptyMessage(2);

							}
						})
						.setPositiveButton("不要", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								System.out
										.println("tttttttttttttttttt 7 "
												+ System.currentTimeMillis());
								dialog.cancel();
								PlaySound.stop();
								timeRun = false;
								ChContant.SHOULDUP = true;
								Intent intent = new Intent(WordActivity_B.this,
										CarouselActivity.class);
								// A task returns to page 2 and saves its progress first; isRevicer
								// then stops onDestroy from writing the row again. A unit drill
								// returns to page 0, and a whole-book drill passes no page.
								if (isTask) {
									intent.putExtra("page", 2);
									isRevicer = true;
									upDB(0);
								} else if (unit_id != 0) {
									intent.putExtra("page", 0);
								}
								startActivity(intent);
								finish();
								System.out.println("tttttttttttttttttt 8 "
										+ System.currentTimeMillis());
							}
						}).create().show();
			} else if (msg.what == 20) {
				System.out.println("wwwwwwwwwwwwwww " + msg.obj.toString());
				// Text for the progress dialog. mText exists only after branch 9 has built the
				// dialog.
				mText.setText(msg.obj.toString());

			} else if (msg.what == 404) {
				// Sent when no word could be picked. The only button leaves the drill the same way
				// 不要 does in branch 101.
				CustomDialog.Builder cus = new CustomDialog.Builder(
						WordActivity_B.this);

				cus.setTitle("")
						.setMessage("取词出错！请重新选择教材背诵！")
						.setNegativeButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
								PlaySound.stop();
								timeRun = false;
								ChContant.SHOULDUP = true;
								Intent intent = new Intent(WordActivity_B.this,
										CarouselActivity.class);
								if (isTask) {
									intent.putExtra("page", 2);
									isRevicer = true;
									upDB(0);
								} else if (unit_id != 0) {
									intent.putExtra("page", 0);
								}
								startActivity(intent);
								finish();
							}
						}).create().show();

			}
		};
	};

	/**
	 * Order matters here. unit_id and isTask are read from the intent before the title is chosen.
	 * sharedPreferences must be set before viewIni reads it.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.word_play_view);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.activity_title);

		ImageButton backBt = (ImageButton) findViewById(R.id.back_home);
		TextView titles = (TextView) findViewById(R.id.ch_title);
		unit_id = getIntent().getIntExtra("unit_id", 0);
		if (unit_id == 0) {
			titles.setText("全册背诵");
		} else {
			titles.setText("单元背诵");
		}

		// Task mode overrides the unit or whole-book title.
		if (getIntent().getIntExtra("isTask", 0) == 1) {
			isTask = true;
			titles.setText("做任务");
		}
		backBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				PlaySound.stop();
				timeRun = false;
				ChContant.SHOULDUP = true;
				Intent intent = new Intent(WordActivity_B.this,
						CarouselActivity.class);
				if (isTask) {
					intent.putExtra("page", 2);
					isRevicer = true;
					upDB(0);
				} else if (unit_id != 0) {
					intent.putExtra("page", 0);
				}
				startActivity(intent);
				finish();
			}
		});

		// Fills serviceProvider through the generated inject adapter.
		BootstrapApplication.getInstance().inject(this);

		sharedPreferences = getSharedPreferences("user_select",
				Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		// -1 when no user is selected. iniTaskDB puts this value into its query.
		uid = sharedPreferences.getInt("user_select_user_value", -1);

		// A local manager used only for the refresh below; the field with the same name is created
		// in viewIni.
		ETTWordManager wordManager = new ETTWordManager(this, unit_id);
		String selecttime = getSPS("TimeStampOfSelectWord");

		// The word pools are refreshed in three cases: a screen set SHOULDUP on leaving, no
		// selection time was ever stored, or checkIfUpdate(5) reports at least 1. The new
		// timestamp is saved afterwards.
		if (ChContant.SHOULDUP || (selecttime == null)
				|| (wordManager.checkIfUpdate(5) >= 1)) {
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

			setSPS("TimeStampOfSelectWord", System.currentTimeMillis() + "");
		}

		viewIni();
	}

	public void viewIni() {
		word_sound = (ImageView) findViewById(R.id.word_sound);
		spelt = (TextView) findViewById(R.id.spelt);
		img_time = (ImageView) findViewById(R.id.img_time);
		img_answer = (ImageView) findViewById(R.id.img_answer);
		give_score = (ImageView) findViewById(R.id.give_score);
		an_stone = (ImageView) findViewById(R.id.an_stone);
		tv_pron = (TextView) findViewById(R.id.tv_pron);
		tv_pron_0 = (TextView) findViewById(R.id.tv_pron_0);
		tv_pron_1 = (TextView) findViewById(R.id.tv_pron_1);
		an_g = (ImageView) findViewById(R.id.an_gift);
		relative_progress = findViewById(R.id.relative_progress);
		an_gift_f = findViewById(R.id.an_gift_f);

		answer_list = (ListView) findViewById(R.id.answer_list);

		relative_total = findViewById(R.id.relative_total);
		spell_view = findViewById(R.id.spell_view);
		spell_ed = (EditText) findViewById(R.id.spell_ed);
		s_s = (ImageButton) findViewById(R.id.s_s);
		scroll_view = (ScrollView) findViewById(R.id.scrollview);
		s_b = (ImageButton) findViewById(R.id.s_b);
		n_b = (ImageButton) findViewById(R.id.n_b);

		ll_pron = findViewById(R.id.ll_pron);
		questionButtons = findViewById(R.id.relative3);
		answerButtons = findViewById(R.id.relative5);
		ll_answer = findViewById(R.id.ll_answer);
		an_b = (ImageButton) findViewById(R.id.an_b);

		// The phonetic font is applied to tv_pron, so the pronunciation text from Html.fromHtml is
		// drawn with it.
		mFace = Typeface.createFromAsset(getAssets(), "fonts/phonetic.ttf");
		tv_pron.setTypeface(mFace);

		wordManager = new ETTWordManager(this, unit_id);

		randArgs.add(0);
		randArgs.add(1);
		randArgs.add(2);
		randArgs.add(3);

		category_id = sharedPreferences.getInt("user_select_category_value", -1)
				+ "";
		edition_id = sharedPreferences.getInt("user_select_edition_value", -1)
				+ "";

		// 0 picks the m voice and any other value picks f. sex becomes part of every word sound
		// path.
		int soundSex = sharedPreferences.getInt("user_set_sound_sex", 0);
		if (soundSex == 0) {
			sex = "m";
		} else {
			sex = "f";
		}

		new Thread() {

			public void run() {
				// 判断全部记住
				if ((wordManager.getWordsTotalCountWithBid(
						getSP("user_select_category_value"),
						getSP("user_select_edition_value")) == wordManager
						.getDoneWordsCount())
						&& wordManager.getDoneWordsCount() != 0) {
					String message = "";
					if (unit_id == 0) {
						message = "恭喜你！本册学习任务已经全部完成！你可以重复记忆本册所有单词，但不计分哟！当然，你也可以打开其它教材进行背诵！";
					} else {
						message = "恭喜你！本单元学习任务已经全部完成！你可以重复记忆本单元所有单词，但不计分哟！当然，你也可以打开其它单元进行背诵！";
					}

					Message msg = Message.obtain();
					msg.what = 100;
					msg.obj = message;
					mHandler.sendMessage(msg);

				}

			};
		}.start();

		new Thread() {
			@Override
			public void run() {
				// next() passes the following word in the intent. Only an instance started without
				// it asks wordManager for a word.
				word = (ETTWordInfo) getIntent().getSerializableExtra("word");

				if (word == null) {
					word = wordManager.getWordToUser();
				}

				if (word != null) {

					// Clearing SayFromReview keeps later instances from showing the review prompt
					// unless the flag is set again. The word is then shown only if the user picks
					// 好的.
					if (word.getFromReview() == 1 && ChContant.SayFromReview) {
						ChContant.SayFromReview = false;
						mHandler.sendEmptyMessage(101);
						return;
					}
					mHandler.sendEmptyMessage(2);
				} else {
					mHandler.sendEmptyMessage(404);
				}

			}
		}.start();

		word_sound.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (word != null) {
					// Plays word_<category>_<sex>/<wordId>.dat, for example word_12_m/345.dat for
					// category 12 with the male voice. When play returns false, the download
					// prompt is offered instead.
					if (PlaySound
							.play("word_" + category_id + "_" + sex
									+ "/" + word.getWordId() + ".dat",
									WordActivity_B.this)) {

					} else {

						reDownPron();
					}
				}
			}
		});

		s_b.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (word != null) {
					// Skips the word in the manager and stops the countdown before moving on.
					wordManager.skipTheWord(word);

					timeRun = false;

					next();

				}
			}
		});

		n_b.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (word != null) {
					// Counts as a wrong answer at once, the same path the countdown takes when it
					// runs out.
					answerIsFalse();
				}
			}
		});

		an_b.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (word != null) {
					System.out.println("tttttttttttttttttt 0 "
							+ System.currentTimeMillis());
					next();

				}
			}
		});

		// iniTaskDB runs first and may clear isTask, but questionButtons is hidden either way once
		// this branch is entered.
		if (isTask) {
			iniTaskDB();
			System.out.println("isTask " + isTask + " " + taskFormat);
			questionButtons.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds archive URLs: the usage archive always uses the f voice, while the others name the
	 * voice. With name 12, type m gives <base>/word_12_m.zip and type usage gives
	 * <base>/usage_12_f.zip.
	 */
	public String getPronUrl(String apkUrl, String name, String type) {
		if (type.equals("usage")) {
			return apkUrl + "/usage_" + name + "_f.zip";
		} else {
			return apkUrl + "/word_" + name + "_" + type + ".zip";
		}

	}

	/**
	 * Opens a connection with 10 s connect and read timeouts and returns twice the reported
	 * content length. An IOException gives 0, and an unknown length (-1) gives -2.
	 */
	public int getURLSize(String str) {
		URL url = null;
		try {
			url = new URL(str);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		int filesize = 0;
		try {
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);
			conn.connect();
			filesize = conn.getContentLength() * 2;
			conn.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return filesize;
	}

	/**
	 * On confirm, all three archives are measured on a background thread, which keeps the network
	 * calls off the main thread. It then posts 9 with the total, and the main thread builds the
	 * progress dialog and starts the chained downloads.
	 */
	public void reDownPron() {
		// Pauses the countdown while the prompt is up; 取消 or handler branch 3 or 6 clears the
		// pause.
		isPause = true;
		CustomDialog.Builder cus = new CustomDialog.Builder(this);
		cus.setTitle("")
				.setMessage("未找到语音文件，是否下载？")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						isPause = false;
					}
				})
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						System.out.println("wwwwwwwwwwwwwwwxsw0 ");
						new Thread() {
							public void run() {
								// Sum of the f, m and usage sizes, each already doubled by
								// getURLSize. This total becomes the progress bar's maximum.
								int TotalSize = getURLSize(getPronUrl(
										ChContant.PronUrl,
										getSP("user_select_category_value")
												+ "", "f"))
										+ getURLSize(getPronUrl(
												ChContant.PronUrl,
												getSP("user_select_category_value")
														+ "", "m"))
										+ getURLSize(getPronUrl(
												ChContant.PronUrl,
												getSP("user_select_category_value")
														+ "", "usage"));
								System.out.println("wwwwwwwwwwwwwwwxsw "
										+ TotalSize);
								Message messageT = Message.obtain();
								messageT.what = 9;
								messageT.arg1 = TotalSize;
								mHandler.sendMessage(messageT);

							};
						}.start();

						dialog.cancel();
					}
				}).create().show();
	}

	/**
	 * Reads an int from user_select and returns -1 when it is absent; callers treat -1 as unset.
	 */
	private int getSP(String key) {
		SharedPreferences UserInfo = getSharedPreferences("user_select",
				Context.MODE_PRIVATE);
		return UserInfo.getInt(key, -1);

	}

	/**
	 * Ends this instance and starts a new one for the next word. Task mode saves progress first
	 * and forwards isTask and StartTime; otherwise unit_id is forwarded. The word fetched here
	 * travels in the intent, so the new instance looks one up itself only when it is null.
	 */
	private void next() {
		PlaySound.stop();
		// Stops isPlaySound from starting sounds in this finishing instance.
		isDes = true;

		if (isTask) {
			isRevicer = true;
			upDB(0);
		}

		ETTWordInfo word = wordManager.getWordToUser();
		Intent intent = new Intent();
		intent.setClass(WordActivity_B.this, WordActivity_B.class);

		if (isTask) {
			intent.putExtra("isTask", 1);
			intent.putExtra("StartTime", getIntent().getStringExtra("StartTime"));
		} else {
			intent.putExtra("unit_id", unit_id);
		}

		intent.putExtra("word", word);
		startActivity(intent);
		System.out.println("tttttttttttttttttt 00 " + System.currentTimeMillis());
		finish();
	}

	/**
	 * Retrieves a string from the user_select preferences
	 * 
	 * @return the value, or null if it wasn't found
	 */
	private String getSPS(String key) {
		SharedPreferences UserInfo = getSharedPreferences("user_select",
				Context.MODE_PRIVATE);
		return UserInfo.getString(key, null);

	}

	/**
	 * Writes synchronously with commit, so the timestamp is stored before onCreate goes on.
	 */
	private void setSPS(String key, String value) {
		SharedPreferences UserInfo = getSharedPreferences("user_select",
				Context.MODE_PRIVATE);
		Editor sharedata = UserInfo.edit();
		sharedata.putString(key, value);
		sharedata.commit();
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		// Saves task progress when the activity is destroyed without any leaving path having saved
		// it. isRevicer records that upDB(0) already ran.
		if (isTask && !isRevicer) {
			upDB(0);
		}

	}

	/**
	 * State 0 stores the progress and wrong count of the Task row matched by START_TIME. Any other
	 * state also zeroes Has_Add_Score and Sapphire_Num, stamps END_TIME and awards the result. It
	 * needs taskFormat, so every caller reaches it only while isTask is true.
	 */
	private void upDB(int state) {

		String name[];
		String value[], where[];

		if (state == 0) {
			name = new String[] { "PROGRESS", "Wrong_Num" };
			value = new String[] { taskFormat.getPROGRESS() + "",
					taskFormat.getWrong_Num() + "" };

			where = new String[] { taskFormat.getSTART_TIME() + "" };

		} else {
			name = new String[] { "PROGRESS", "Wrong_Num", "Has_Add_Score",
					"Sapphire_Num", "END_TIME" };
			value = new String[] { taskFormat.getPROGRESS() + "",
					taskFormat.getWrong_Num() + "", "0", "0",
					System.currentTimeMillis() + "" };

			where = new String[] { taskFormat.getSTART_TIME() + "" };

			// Each wrong answer costs 4 points. Difficulty 0 needs 60 (up to 10 wrong) for 1 blue
			// jewel, difficulty 1 needs 75 (up to 6 wrong) for 2, and difficulty 2 needs 90 (up to
			// 2 wrong) for 3. Other difficulties award nothing. For example, 5 wrong at difficulty
			// 1 scores 80, so the score is added and 2 jewels are given.
			int score = 100 - (taskFormat.getWrong_Num() * 4);
			boolean isSuccess = false;
			int st_num = 0;
			if (taskFormat.getDifficulty() == 0) {
				if (score >= 60) {
					isSuccess = true;
					st_num = 1;
				}
			} else if (taskFormat.getDifficulty() == 1) {
				if (score >= 75) {
					isSuccess = true;
					st_num = 2;
				}
			} else if (taskFormat.getDifficulty() == 2) {
				if (score >= 90) {
					isSuccess = true;
					st_num = 3;
				}
			}

			if (isSuccess) {
				wordManager.addScoreToUser(score);
			}

			for (int i = 0; i < st_num; i++) {
				wordManager.addJewelCount("BLUE");
			}

		}

		update("Task", name, // 字段名
				value, // 字段名对应的新值
				"START_TIME=?", where);

	}

	/**
	 * filedName and values are paired by index and must be the same length. Returns the number
	 * of rows changed.
	 */
	public int update(String table, String[] filedName, String[] values,
			String whereClause, String[] args) {
		// Opens the database through DBManager for this single update and closes it afterwards.
		// values[i] is stored under filedName[i] as text.
		DBManager dbManager = new DBManager(this);
		SQLiteDatabase db = dbManager.getDatabase("aerhaethearh");
		int count = 0;
		// 实例化内容值
		ContentValues cv = new ContentValues();
		// 获取values里的所有值
		for (int i = 0; i < filedName.length; i++) {
			cv.put(filedName[i], values[i]);
		}
		// 如果不指定更新哪行，则整个表全部替换成这些值
		count = db.update(table, cv, whereClause, args);
		dbManager.close();
		return count;
	}

	/**
	 * Loads the Task row for this user and StartTime into taskFormat. A missing StartTime extra or
	 * no matching row turns task mode off. Only the first row is read if several match. A
	 * non-numeric StartTime throws NumberFormatException.
	 */
	private void iniTaskDB() {
		System.out.println("Taskkk     初始化 "
				+ getIntent().getStringExtra("StartTime"));
		if (getIntent().getStringExtra("StartTime") == null) {
			isTask = false;
			return;
		}

		long StartTime = Long.parseLong(getIntent()
				.getStringExtra("StartTime"));

		String selectStr;
		Cursor cursor;

		selectStr = "select * from Task where UID = " + uid
				+ " and START_TIME = '" + StartTime + "';";
		DBManager db = new DBManager(this);
		cursor = db.getDatabase("sdgerahgeah").rawQuery(selectStr, null);

		System.out.println("Task cursor " + cursor.getCount() + " "
				+ selectStr);
		if (cursor.getCount() == 0) {
			cursor.close();
			db.close();
			isTask = false;
			return;
		}

		taskFormat = new TaskFormat();
		if (cursor.moveToNext()) {

			taskFormat.setID(cursor.getInt(cursor.getColumnIndex("ID")));
			taskFormat.setUID(cursor.getInt(cursor.getColumnIndex("UID")));
			taskFormat.setPROGRESS(cursor.getInt(cursor
					.getColumnIndex("PROGRESS")));
			taskFormat.setWrong_Num(cursor.getInt(cursor
					.getColumnIndex("Wrong_Num")));
			taskFormat.setHas_Add_Score(cursor.getInt(cursor
					.getColumnIndex("Has_Add_Score")));
			taskFormat.setSapphire_Num(cursor.getInt(cursor
					.getColumnIndex("Sapphire_Num")));
			taskFormat.setDifficulty(cursor.getInt(cursor
					.getColumnIndex("Difficulty")));
			taskFormat.setSTART_TIME(cursor.getLong(cursor
					.getColumnIndex("START_TIME")));
			taskFormat.setEND_TIME(cursor.getString(cursor
					.getColumnIndex("END_TIME")));

		}
		cursor.close();
		db.close();

	}

	/**
	 * Sets up the question by getRemMold. Mode 1 shows the spelling with four choices, mode 2
	 * plays the word sound with four choices, and mode 3 opens the spelling box with the
	 * explanation as the only row. Each mode stores its own word_time, chosen by
	 * user_set_sound_speech 0, 1 or 2. Any other mode changes no views.
	 */
	public void showWord(final ETTWordInfo word) {

		if (word.getRemMold() == 1) {
			System.out.println("词义 " + word.getSpell());

			word_sound.setVisibility(View.GONE);

			ArrayList<String> answerList = new ArrayList<String>();

			answerList.add(word.getASelection());
			answerList.add(word.getBSelection());
			answerList.add(word.getCSelection());
			answerList.add(word.getDSelection());

			AswerAdapter mAdapter = new AswerAdapter(this, answerList);
			answer_list.setAdapter(mAdapter);
			upToTop();
			answer_list.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int position, long id) {
					// The tapped row position is compared with getCorrectLocaltion, so that value
					// is a 0-based index into the A–D list.
					if (position == word.getCorrectLocaltion()) {
						answerIsRight();
					} else {
						answerIsFalse();
					}

				}
			});

			spelt.setText(word.getSpell());

			if (word.getPronunciation() != null) {
				tv_pron_0.setVisibility(View.VISIBLE);
				tv_pron_1.setVisibility(View.VISIBLE);
				tv_pron.setText(Html.fromHtml(word.getPronunciation()));
			}

			// Speech 0, 1 and 2 give 1500, 2000 and 1000 ms per tick. For example, 2000 ms gives
			// 11 x 2000 = 22 s before time runs out. Any other value keeps the stored time.
			int speech = sharedPreferences.getInt("user_set_sound_speech", 0);
			if (speech == 0) {
				editor.putInt("word_time", 1500);
			} else if (speech == 1) {
				editor.putInt("word_time", 2000);
			} else if (speech == 2) {
				editor.putInt("word_time", 1000);
			}
			editor.commit();

		} else if (word.getRemMold() == 2) {
			System.out.println("听力 " + word.getSpell());

			// Listening questions get 1300, 1800 or 800 ms per tick.
			int speech = sharedPreferences.getInt("user_set_sound_speech", 0);
			if (speech == 0) {
				editor.putInt("word_time", 1300);
			} else if (speech == 1) {
				editor.putInt("word_time", 1800);
			} else if (speech == 2) {
				editor.putInt("word_time", 800);
			}
			editor.commit();

			ArrayList<String> answerList = new ArrayList<String>();

			answerList.add(word.getASelection());
			answerList.add(word.getBSelection());
			answerList.add(word.getCSelection());
			answerList.add(word.getDSelection());

			AswerAdapter mAdapter = new AswerAdapter(this, answerList);
			answer_list.setAdapter(mAdapter);
			upToTop();
			answer_list.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int position, long id) {

					if (position == word.getCorrectLocaltion()) {
						answerIsRight();
					} else {
						answerIsFalse();
					}

				}
			});

			// The sound plays as soon as the question appears. When play returns false, the
			// download prompt pauses the countdown.
			if (PlaySound
					.play("word_" + category_id + "_" + sex + "/"
							+ word.getWordId() + ".dat", WordActivity_B.this)) {

			} else {

				reDownPron();
			}

		} else if (word.getRemMold() == 3) {
			System.out.println("拼写 " + word.getSpell());
			// Spelling questions get the longest ticks: 1700, 2200 or 1200 ms.
			int speech = sharedPreferences.getInt("user_set_sound_speech", 0);
			if (speech == 0) {
				editor.putInt("word_time", 1700);
			} else if (speech == 1) {
				editor.putInt("word_time", 2200);
			} else if (speech == 2) {
				editor.putInt("word_time", 1200);
			}
			editor.commit();

			ArrayList<String> answerList = new ArrayList<String>();

			answerList.add(word.getExplain());

			AswerAdapter mAdapter = new AswerAdapter(this, answerList);
			answer_list.setAdapter(mAdapter);
			upToTop();

			// Tapping the explanation row does nothing; only s_s submits an answer.
			answer_list.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int position, long id) {

				}
			});

			spell_view.setVisibility(View.VISIBLE);
			s_s.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					String answerStr = spell_ed.getText().toString();
					// An exact, case-sensitive match against getSpell. Anything else, including an
					// empty box, counts as wrong.
					if (answerStr.equals(word.getSpell())) {
						answerIsRight();
					} else {
						answerIsFalse();
					}

				}
			});

		}
	}

	/**
	 * Stops the countdown, swaps the question buttons for answerButtons, records the right answer
	 * and reveals it.
	 */
	private void answerIsRight() {
		timeRun = false;

		// 很好
		img_time.setVisibility(View.INVISIBLE);
		img_answer.setVisibility(View.VISIBLE);
		img_answer.setBackgroundResource(R.drawable.right_img);

		questionButtons.setVisibility(View.INVISIBLE);
		answerButtons.setVisibility(View.VISIBLE);

		an_b.setBackgroundResource(R.drawable.answer_right);

		wordManager.userRightHandel(word);
		int score = 0, stone = 0;

		// Rewards need a selected user and a word not from review. Otherwise stone and score stay
		// 0, and branch 1 shows nothing.
		if (getSP("user_select_user_value") != -1) {
			if (word.getFromReview() != 1) {
				stone = wordManager.giveJewelToUser(wordManager.getJewelProb());
				score = wordManager.whetherGiveScore(word);
			}

		}

		final int stonet = stone;
		final int scoret = score;
		// Message 1 waits 500 ms, so showAnswer, which runs right after on this thread, fills the
		// list before the reward animation starts.
		new Thread() {

			public void run() {
				try {
					sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message message = Message.obtain();
				message.arg1 = stonet;
				message.arg2 = scoret;
				message.what = 1;
				mHandler.sendMessage(message);
			}

		}.start();

		// 显示答案
		showAnswer();
	}

	/**
	 * Reached from a wrong choice or spelling, from n_b, or from the last countdown tick. In task
	 * mode it raises Wrong_Num, which upDB(1) later turns into a score.
	 */
	private void answerIsFalse() {
		// 很不好
		timeRun = false;
		img_time.setVisibility(View.INVISIBLE);
		img_answer.setVisibility(View.VISIBLE);
		img_answer.setBackgroundResource(R.drawable.false_img);

		questionButtons.setVisibility(View.INVISIBLE);
		answerButtons.setVisibility(View.VISIBLE);
		an_b.setBackgroundResource(R.drawable.answer_false);

		System.out.println("errorAnswer UID " + uid);
		wordManager.userWrongHandel(word);

		if (isTask) {
			taskFormat.setWrong_Num(taskFormat.getWrong_Num() + 1);
		}

		// 显示答案
		showAnswer();
	}

	/**
	 * Posted to the view's queue, so the scroll happens after the new adapter's rows are laid out.
	 */
	private void upToTop() {
		scroll_view.post(new Runnable() {
			public void run() {
				scroll_view.scrollTo(0, 0);
			}
		});
	}

	/**
	 * Shared by both answer paths. It shows the spelling, sound button and pronunciation, replaces
	 * the list with AswerShowAdapter and makes row taps do nothing.
	 */
	private void showAnswer() {
		spelt.setText(word.getSpell());
		spelt.setVisibility(View.VISIBLE);
		spell_view.setVisibility(View.GONE);
		word_sound.setVisibility(View.VISIBLE);
		tv_pron.setVisibility(View.VISIBLE);

		AswerShowAdapter mAdapter = new AswerShowAdapter(this, word,
				category_id, mHandler);
		answer_list.setAdapter(mAdapter);
		upToTop();

		answer_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {

			}
		});
		answer_list.setDivider(null);

		// Every answered word, right or wrong, adds 1 to task progress. At 30 the task is
		// finalized, with an_b disabled until taskFinish re-enables it.
		if (isTask) {
			taskFormat.setPROGRESS(taskFormat.getPROGRESS() + 1);

			System.out.println("Taskkk     背过加一 p = "
					+ taskFormat.getPROGRESS());

			if (taskFormat.getPROGRESS() == 30) {
				an_b.setEnabled(false);
				taskFinish();

			}

		}

		isPlaySound();
	}

	/**
	 * Runs on a background thread because it sleeps. If user_set_sound_word is set and nonzero, it
	 * plays the word and waits 1500 ms. Then, if user_set_sound_elp is nonzero, it plays
	 * usage_<category>_f/<wordId>.dat. A failed play calls reDownPron on the UI thread, and isDes
	 * stops both plays once next() has run.
	 */
	private void isPlaySound() {
		new Thread() {
			public void run() {

				if ((getSP("user_set_sound_word") != -1)
						&& (getSP("user_set_sound_word") != 0)) {
					if (!isDes) {
						if (PlaySound.play("word_" + category_id
								+ "_" + sex + "/" + word.getWordId() + ".dat",
								WordActivity_B.this)) {
							try {
								sleep(1500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						} else {
							runOnUiThread(new Runnable() {
								public void run() {
									reDownPron();
								}
							});
						}

					}
				}

				System.out.println("ppppppppppppppppppppp "
						+ getSP("user_set_sound_elp"));

				if ((getSP("user_set_sound_elp") != -1)
						&& (getSP("user_set_sound_elp") != 0)) {
					if (!isDes) {

						if (PlaySound.play("usage_" + category_id
								+ "_f" + "/" + word.getWordId() + ".dat",
								WordActivity_B.this)) {

						} else {

							runOnUiThread(new Runnable() {
								public void run() {
									reDownPron();
								}
							});
						}
					}
				}
			};
		}.start();

	}

	/**
	 * Writes the final result with upDB(1). It then re-enables an_b with a new listener that
	 * restarts this activity with only page=2 in the intent.
	 */
	private void taskFinish() {
		upDB(1);
		an_b.setEnabled(true);
		an_b.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				Intent intent = new Intent();
				intent.setClass(WordActivity_B.this, WordActivity_B.class);
				intent.putExtra("page", 2);

				startActivity(intent);
				finish();

			}
		});

	}

	/**
	 * Back, when not a repeat, leaves exactly like the title back button; other keys get the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			PlaySound.stop();
			timeRun = false;
			ChContant.SHOULDUP = true;
			Intent intent = new Intent(WordActivity_B.this,
					CarouselActivity.class);
			if (isTask) {
				intent.putExtra("page", 2);
				isRevicer = true;
				upDB(0);
			} else if (unit_id != 0) {
				intent.putExtra("page", 0);
			}
			startActivity(intent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	int TotalSize = 0;
	/**
	 * Set to true whenever a leaving path calls upDB(0), so onDestroy does not write the Task row
	 * a second time.
	 */
	Boolean isRevicer = false;

}
