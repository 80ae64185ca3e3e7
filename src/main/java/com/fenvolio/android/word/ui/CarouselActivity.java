/*
 * Drives the app's home screen, which shows a paged view inside a slide-out menu and, on the first
 * start of the process, brings the local word database up to date before those pages appear.
 * Background threads do all network and SQLite work and report back by posting integer codes to
 * the main-thread handler, and the handler starts the next step. On a normal first start the chain
 * runs: optional version check, word data download for the selected category (code 0), then three
 * pronunciation zips "m" (2), "f" (4) and "usage" (5), and finally showbegin builds the pager.
 * State is shared through the "user_select" preferences file, static flags in ChContant, and the
 * progress fields TotalSize, ProgressMax and ProgressNum. isUpFour runs separately on every
 * creation and refreshes cached server data when its per-area checks pass.
 */
package com.fenvolio.android.word.ui;

import android.accounts.AccountsException;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Views;

import com.fenvolio.android.word.BootstrapApplication;
import com.fenvolio.android.word.BootstrapServiceProvider;
import com.fenvolio.android.word.R;
import com.fenvolio.android.word.authenticator.BootstrapAuthenticatorActivity;
import com.fenvolio.android.word.authenticator.LogoutService;
import com.fenvolio.android.word.ui.ch.contant.ChContant;
import com.fenvolio.android.word.ui.ch.dialog.CustomDialog;
import com.fenvolio.android.word.ui.ch.dialog.SimDialog;
import com.fenvolio.android.word.ui.ch.form.CEfromat;
import com.fenvolio.android.word.ui.ch.form.CategoryForm;
import com.fenvolio.android.word.ui.ch.form.Category_WordJFormat;
import com.fenvolio.android.word.ui.ch.form.EditionForm;
import com.fenvolio.android.word.ui.ch.form.JewelRateFormat;
import com.fenvolio.android.word.ui.ch.form.PersonFormat;
import com.fenvolio.android.word.ui.ch.form.PersonLocalFormat;
import com.fenvolio.android.word.ui.ch.form.PronFormat;
import com.fenvolio.android.word.ui.ch.form.UnitCategoryFormat;
import com.fenvolio.android.word.ui.ch.form.Unit_WordJFormat;
import com.fenvolio.android.word.ui.ch.form.UpdataFormat;
import com.fenvolio.android.word.ui.ch.form.WordFormat;
import com.fenvolio.android.word.ui.ch.form.WordJFormat;
import com.fenvolio.android.word.ui.ch.form.WordWordForm;
import com.fenvolio.android.word.ui.ch.sql.DBManager;
import com.fenvolio.android.word.ui.ch.updata.DownManager;
import com.fenvolio.android.word.ui.ch.updata.UpdateManager;
import com.fenvolio.android.word.ui.ch.viewpg.TitlePageIndicator;
import com.fenvolio.android.word.ui.worddeal.dao.ETTWordManager;
import com.github.kevinsawicki.wishlist.Toaster;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import net.simonvt.menudrawer.MenuDrawer;

/**
 * The generated inject adapter sets serviceProvider and logoutService and then injects the members
 * of BootstrapFragmentActivity into the same object, so both levels are filled by one inject call
 * in onCreate.
 */
public class CarouselActivity extends BootstrapFragmentActivity {

    /**
     * Log tag
     */
    private static final String TAG = "CarouselActivity";

    /**
     * Filled by Views.inject in onCreate from tpi_header and vp_pages; both stay null until then,
     * so showbegin must not run before onCreate has injected views.
     */
    @InjectView(R.id.tpi_header)
    TitlePageIndicator indicator;
    @InjectView(R.id.vp_pages)
    ViewPager pager;
    /**
     * Set by BootstrapApplication injection in onCreate; every background thread reaches the
     * remote service through getService on this provider, so it must be injected before isUpFour,
     * update or startDownWord start their threads.
     */
    @Inject
    BootstrapServiceProvider serviceProvider;
    @Inject
    LogoutService logoutService;
    /**
     * Created by MenuDrawer.attach in onCreate; it owns both the navigation menu layout and the
     * carousel content, and setNavListeners looks up the menu items through it.
     */
    private MenuDrawer menuDrawer;

    /**
     * Combined progress size of the three pronunciation packs, measured by getURLSize. It is
     * computed only while it is 0, so the first pack that really downloads measures all three and
     * opens the progress dialog, and later packs reuse the value.
     */
    int TotalSize = 0;

    /**
     * True only after the menu's update item is tapped. It makes codes 6 and 8 show an alert
     * instead of continuing into startDownWord, and makes code 7 hand UpdateManager a null
     * handler; codes 6 and 8 reset it to false.
     */
    boolean checkUp = false;

    /**
     * Null until showbegin first runs; that null check decides between building the adapter and
     * only refreshing it.
     */
    BootstrapPagerAdapter bootstrapPagerAdapter = null;

    /**
     * Created on the thread that constructs the activity, the main thread, so every branch below
     * may touch views and dialogs. Background threads in startDownWord, startDownWPron, update and
     * code handed to DownManager and UpdateManager post codes here instead of touching the UI
     * themselves.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message message) {
            // Codes 0, 2, 4 and 5 form the pronunciation chain; 1 and 3 are failures; 6 to 8
            // answer the version check; 9 to 12 and 20 manage the shared progress dialog; 13 and
            // 33 restart or finish the flow.
            switch (message.what) {
                // Word data is ready, either already stored or just inserted, so the busy dialog
                // is hidden and the "m" pack is requested with 2 as the code to post when it is in
                // place.
                case 0:
                    System.out.println("pppppppppppppppppppp 2");
                    if (customDialog != null)
                        customDialog.hide();
                    startDownWPron("m", 2);
                    break;
                // Posted when the word download returned nothing. The alert is shown, then the
                // previous selection is tried as a fallback.
                case 1:
                    if (customDialog.isShowing())
                        customDialog.hide();
                    new CustomDialog.Builder(CarouselActivity.this)
                            .setTitle("")
                            .setMessage("获取单词库失败！请检查网络连接或服务器设置！")
                            .setPositiveButton("确定",
                                    new android.content.DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.cancel();
                                        }
                                    }).create().show();
                    // CANBEGIN stays false unless all three saved old values exist; getSP returns
                    // -1 for a missing key, so any one missing value leaves the pages unbuilt.
                    ChContant.CANBEGIN = false;
                    int old_gid = getSP("user_old_category_grade");
                    int old_cid = getSP("user_old_category_value");
                    int old_eid = getSP("user_old_edition_value");
                    if (old_gid != -1 && old_cid != -1 && old_eid != -1) {
                        ChContant.CANBEGIN = true;
                        // Copies the old edition, category and grade back into the
                        // current-selection keys so the rest of the app reads the earlier, already
                        // stored category, then builds or refreshes the pages.
                        SharedPreferences sharedPreferences = getSharedPreferences(
                                "user_select", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("user_select_edition_value", old_eid);
                        editor.putInt("user_select_category_value", old_cid);
                        editor.putInt("user_select_category_grade", old_gid);
                        editor.commit(); // 提交修改
                        showbegin();
                    }
                    break;
                // The "m" pack is in place; request "f" with 4 as the next code.
                case 2:
                    System.out.println("pppppppppppppppppppp 3");
                    startDownWPron("f", 4);
                    break;
                // A step failed; obj may carry a message, otherwise a generic one is used. The
                // flow ends by showing the pages and setting CANCLIKE so the pages accept input
                // again.
                case 3:
                    String mes;
                    if (message.obj == null)
                        mes = "获取数据失败！";
                    else
                        mes = message.obj.toString();
                    ChContant.showAlertDialog(CarouselActivity.this, mes);
                    if (customDialog != null)
                        customDialog.hide();
                    showbegin();
                    ChContant.CANCLIKE = true;
                    break;
                // The "f" pack is in place; request "usage" with 5, the only code for which
                // startDownWPron first checks the network type.
                case 4:
                    System.out.println("pppppppppppppppppppp 5");
                    startDownWPron("usage", 5);
                    break;
                // Last pack in place, so the chain ends the same way as a failure: dialog hidden,
                // pages shown, CANCLIKE set.
                case 5:
                    if (customDialog != null)
                        customDialog.hide();
                    showbegin();
                    ChContant.CANCLIKE = true;
                    break;
                // The server reported code "0" to update(); on the menu path only an alert is
                // shown, on the start-up path the word download continues.
                case 6:
                    if (checkUp) {
                        ChContant.showAlertDialog(CarouselActivity.this, "已是最新版本！");
                        checkUp = false;
                    } else
                        startDownWord(0);
                    break;
                // obj holds the server's update data as text; UpdateManager receives this handler
                // only on the start-up path, and null on the menu path.
                case 7:
                    UpdateManager mUpdateManager = new UpdateManager(
                            CarouselActivity.this, message.obj.toString());
                    if (checkUp)
                        mUpdateManager.checkUpdateInfo(null);
                    else
                        mUpdateManager.checkUpdateInfo(handler);
                    break;
                // update() got no reply or failed; as with code 6 the start-up path still goes on
                // to the word download.
                case 8:
                    if (checkUp) {
                        ChContant.showAlertDialog(CarouselActivity.this, "更新失败！");
                        checkUp = false;
                    } else
                        startDownWord(0);
                    break;
                // Builds the download progress dialog once per measured TotalSize; arg1 carries
                // that total and becomes ProgressMax, the divisor used by code 10.
                case 9:
                    CustomDialog.Builder customBuilder = new CustomDialog.Builder(
                            CarouselActivity.this);
                    View v = LayoutInflater.from(CarouselActivity.this).inflate(
                            R.layout.loading, null);
                    // Kept in fields because codes 10 and 20 write into these views later, so code
                    // 9 must arrive before either of them.
                    progress_text = (TextView) v.findViewById(R.id.progress_text);
                    progress_title = (TextView) v
                            .findViewById(R.id.progress_title);
                    ProgressMax = message.arg1;
                    customBuilder.setContentView(v);
                    customDialog = customBuilder.create();
                    // The dialog cannot be dismissed by back, and the key listener consumes the
                    // search key, so only code 5, 3, 11 or a dialog choice hides it.
                    customDialog.setCancelable(false);
                    customDialog.setOnKeyListener(new Dialog.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog,
                                             int keyCode, KeyEvent event) {
                            // 屏蔽搜索键
                            if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                                return true;
                            } else {
                                return false; // 默认返回 false
                            }
                        }
                    });
                    customDialog.show();
                    break;
                // Progress tick where arg1 is an amount added to ProgressNum. The percentage shown
                // is taken from the total before this tick is added. Example: ProgressMax 1000 and
                // ProgressNum 500 shows 50%, then ProgressNum becomes 500 plus arg1.
                case 10:
                    System.out
                            .println("zzzzzzzzzzzzzzzzzzzzzz "
                                    + ProgressNum * 100 / ProgressMax + "%");
                    // Integer division rounds down, and anything above 97 is shown as 100:
                    // ProgressNum 980 with ProgressMax 1000 gives 98, displayed as 100%.
                    int progress = ProgressNum * 100 / ProgressMax;
                    if (progress > 97)
                        progress = 100;
                    ProgressNum += message.arg1;
                    progress_text.setText(progress + "%");
                    break;
                case 11:
                    customDialog.hide();
                    break;
                // Shows a plain busy dialog while startDownWord fetches from the server; it
                // replaces the customDialog reference, so later hide calls act on whichever dialog
                // was created last.
                case 12:
                    SimDialog.Builder customBuilder1 = new SimDialog.Builder(
                            CarouselActivity.this);
                    customDialog = customBuilder1.create();
                    customDialog.setCancelable(false);
                    customDialog.setOnKeyListener(new Dialog.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog,
                                             int keyCode, KeyEvent event) {
                            // 屏蔽搜索键
                            if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                                return true;
                            } else {
                                return false; // 默认返回 false
                            }
                        }
                    });
                    customDialog.show();
                    break;
                // Restarts the word download with 0 as its completion code, which leads back into
                // the pronunciation chain.
                case 13:
                    startDownWord(0);
                    break;
                // Sets the progress title from obj; relies on code 9 having created
                // progress_title.
                case 20:
                    progress_title.setText(message.obj.toString());
                    break;
                // Posted when the pronunciation address cannot be fetched in startDownWord; the
                // pages are still shown, then control falls into default and leaves the switch.
                case 33:
                    showbegin();
                    ChContant.CANCLIKE = true;
                default:
                    break;
            }
        }
    };

    /**
     * The first call builds the pager adapter, binds the indicator and picks the start page; every
     * later call, such as after a fallback or a finished download, only asks the existing adapter
     * to refresh with 1.
     */
    private void showbegin() {
        if (bootstrapPagerAdapter == null) {
            bootstrapPagerAdapter = new BootstrapPagerAdapter(getResources(),
                    getSupportFragmentManager());
            pager.setAdapter(bootstrapPagerAdapter);
            indicator.setViewPager(pager);

            // The page comes from the launching intent's "page" extra and is 1 when the extra is
            // absent.
            int page = getIntent().getIntExtra("page", 1);
            pager.setCurrentItem(page);
            // Keeps up to four pages on each side of the current one alive instead of recreating
            // their fragments on swipes.
            pager.setOffscreenPageLimit(4);
        } else
            bootstrapPagerAdapter.refresh(1);
    }

    /**
     * customDialog is assigned by codes 9 and 12 and hidden from several places, so it always
     * refers to the most recently created of the two dialogs.
     */
    Dialog customDialog;
    TextView progress_text, progress_title;
    /**
     * word_version is the selected category id read from preferences in onCreate; it is stored as
     * CATEGORY_ID and category_id in inserted rows and forms the zip names. It is only assigned on
     * the ISFIRST path, so elsewhere it keeps its default 0.
     */
    int word_version, ProgressMax, ProgressNum;


    /**
     * Reports the resume to the analytics agent; it is paired with the call in onPause.
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Returns 0 when there is no active network, 2 for wifi, and 1 for any other active network
     * type.
     */
    private int networkType() {
        int isconn = 0;//0为没网络；1为手机网络；2为wifi
        ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectMgr
                .getActiveNetworkInfo();
        if (activeNetInfo == null) {// 网络未链接
            isconn = 0;
        } else {
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                isconn = 2;// wifi网络
            } else {
                isconn = 1;// 手机网络
            }
        }
        return isconn;
    }

    /**
     * Runs five independent refresh checks, each keyed by a number passed to checkIfUpdate. Areas
     * 1 to 4 refresh when the result is at least 7 and do their network and database work on their
     * own threads, storing a timestamp key only after a reply arrives; area 5 runs directly on the
     * calling thread.
     */
    private void isUpFour() {
        final ETTWordManager wordManager = new ETTWordManager(this, 0);
        if (wordManager.checkIfUpdate(1) >= 7) {
            // When the local asset check fails, the asset is restored if it exists and initialised
            // otherwise; only when the check passes is its encrypted string sent to the server.
            if (!wordManager.checkLocalAsset()) {
                if (wordManager.checkLocalAssetExistsOrNot())
                    wordManager.restoreAesStr();
                else
                    wordManager.initLocalAsset(0);
            } else {
                // A null string means nothing is sent; a reply is applied only when its code is
                // "1", and only then is TimeStampUserAsset rewritten.
                final String cipher = wordManager.getLocalAssetAesStr();
                if (cipher != null) {
                    new Thread() {
                        public void run() {
                            PersonFormat personFormat = null;
                            try {
                                personFormat = serviceProvider.getService(
                                        CarouselActivity.this).getPersonMessage(
                                        cipher);
                            } catch (Exception e) {
                                e.printStackTrace();
                                System.out.println("J-Bug e " + e.toString());
                            }
                            if (personFormat != null) {
                                if (personFormat.getCode().equals("1")) {
                                    PersonLocalFormat localFormat = new PersonLocalFormat();
                                    localFormat.setData(personFormat.getData());
                                    wordManager
                                            .updateUserLocalInfo(localFormat, 1);
                                    setSPS("TimeStampUserAsset", System.currentTimeMillis() + "");
                                }
                            }
                        }

                    }.start();
                }
            }
        }

        // Word refresh sends today's date in yyyy-MM-dd form together with the ids of all stored
        // books; the list is read on the calling thread before the worker thread starts.
        if (wordManager.checkIfUpdate(2) >= 7) {
            final ArrayList<Integer> bookList = wordManager.getAllBookIds();
            new Thread() {
                public void run() {
                    WordFormat wordFormat = null;
                    try {
                        wordFormat = serviceProvider.getService(CarouselActivity.this).getWordUpdate(
                                new String(new SimpleDateFormat("yyyy-MM-dd")
                                        .format(new Date(System.currentTimeMillis()))),
                                bookList
                        );
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (AccountsException e) {
                        e.printStackTrace();
                    }

                    // A null result, from either caught exception, writes nothing and leaves
                    // TimeStampWord unchanged.
                    if (wordFormat != null) {
                        // As in each database block of this class, a DBManager is constructed
                        // right before the static getDatabase call, and the block ends with
                        // DBManager.close.
                        new DBManager(CarouselActivity.this);
                        SQLiteDatabase db = DBManager
                                .getDatabase("lutrwyhqh");
                        // One transaction covers all four table loops, so the updates become
                        // visible together once setTransactionSuccessful and endTransaction run.
                        db.beginTransaction();

                        ArrayList<WordJFormat> wordf = wordFormat.getData().getWord();
                        for (int i = 0; i < wordf.size(); i++) {
                            System.out.println("升级单词 " + i + "/" + wordf.size());
                            WordJFormat wordJFormat = wordf.get(i);
                            // update() only changes rows whose ID already exists; a word the
                            // server sends that is absent locally is not inserted here.
                            String[] WhereValue = {wordJFormat.getWord_id() + ""};
                            update(db, "word", new String[]{"ID", "word", "other_spell",
                                            "explain", "pronunciation", "usage_english",
                                            "usage_chinese", "difficulty", "junior_level",
                                            "senior_level", "type"},
                                    new String[]{wordJFormat.getWord_id() + "", wordJFormat.getWord(), wordJFormat.getOther_spell(),
                                            wordJFormat.getExplain(), wordJFormat.getPronunciation(), wordJFormat.getUsage_english(),
                                            wordJFormat.getUsage_chinese(), wordJFormat.getDifficulty() + "", wordJFormat.getJunior_level() + "",
                                            wordJFormat.getSenior_level() + "", wordJFormat.getType() + ""},
                                    "ID=?", WhereValue);
                        }

                        // Unit names are matched on ref.
                        ArrayList<UnitCategoryFormat> unitCategoryFormat = wordFormat.getData().getUnitCategory();
                        for (int i = 0; i < unitCategoryFormat.size(); i++) {
                            UnitCategoryFormat categoryFormat = unitCategoryFormat.get(i);
                            System.out.println("升级单元 " + i + "/" + unitCategoryFormat.size());
                            String[] WhereValue = {categoryFormat.getRef() + ""};
                            update(db, "TBL_J_UNIT_CATEGORY", new String[]{"ref", "name"},
                                    new String[]{categoryFormat.getRef() + "", categoryFormat.getName()},
                                    "ref=?", WhereValue);
                        }

                        // Category links are matched on word_ID, so every local row for that word
                        // gets the same category, grade and sequence values.
                        ArrayList<Category_WordJFormat> category_wordf = wordFormat.getData().getCategoryWord();
                        for (int i = 0; i < category_wordf.size(); i++) {
                            System.out.println("升级教材 " + i + "/" + category_wordf.size());
                            Category_WordJFormat category_wordJFormat = category_wordf.get(i);
                            String[] WhereValue = {category_wordJFormat.getWord_ID() + ""};
                            update(db, "TBL_J_WORD_CATEGORY",
                                    new String[]{"CATEGORY_ID", "word_ID", "GRA_ID", "sequence"},
                                    new String[]{category_wordJFormat.getCategory_id() + "", category_wordJFormat.getWord_ID() + "", category_wordJFormat.getGra_id() + "",
                                            category_wordJFormat.getSequence() + ""},
                                    "word_ID=?", WhereValue);
                        }

                        // Word-to-unit links are matched on WORD_ID in the same way.
                        ArrayList<Unit_WordJFormat> unit_wordf = wordFormat.getData().getUnitWord();

                        for (int i = 0; i < unit_wordf.size(); i++) {
                            System.out.println("升级单词单元 " + i + "/" + unit_wordf.size());
                            Unit_WordJFormat unit_wordJFormat = unit_wordf.get(i);
                            String[] WhereValue = {unit_wordJFormat.getWord_ID() + ""};
                            update(db, "TBL_J_WORD_UNIT", new String[]{"WORD_ID", "UNIT_ID", "sequence"},
                                    new String[]{unit_wordJFormat.getWord_ID() + "", unit_wordJFormat.getUnit_ID() + "", unit_wordJFormat.getSequence() + ""},
                                    "WORD_ID=?", WhereValue);
                        }

                        db.setTransactionSuccessful();
                        db.endTransaction();
                        DBManager.close();
                        // The timestamp is written only after the transaction ends and the
                        // database is closed.
                        setSPS("TimeStampWord", System.currentTimeMillis() + "");
                    }

                }
            }.start();
        }

        // Refreshes editions, word associations and categories from the server's reply for today's
        // date, inside one transaction.
        if (wordManager.checkIfUpdate(3) >= 7) {
            new Thread() {
                public void run() {
                    CEfromat cEfromat = null;
                    try {
                        cEfromat = serviceProvider.getService(
                                CarouselActivity.this).getCEWForUpdate(
                                new String(new SimpleDateFormat("yyyy-MM-dd")
                                        .format(new Date(System.currentTimeMillis()))));
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (AccountsException e) {
                        e.printStackTrace();
                    }
                    if (cEfromat != null) {
                        new DBManager(CarouselActivity.this);
                        SQLiteDatabase db = DBManager
                                .getDatabase("dhggethajeayh");
                        db.beginTransaction();
                        List<EditionForm> editionForm = cEfromat.getData()
                                .getEdition();
                        List<WordWordForm> wordWordForm = cEfromat.getData()
                                .getWordWord();
                        List<CategoryForm> categoryForm = cEfromat.getData()
                                .getCategory();

                        // Editions are matched on ID; rows missing locally are left out, as
                        // update() never inserts.
                        for (int i = 0; i < editionForm.size(); i++) {
                            System.out.println("升级版本 " + i + "/" + editionForm.size());
                            EditionForm editionForm1 = editionForm.get(i);
                            String[] WhereValue = {editionForm1.getId() + ""};
                            update(db, "EDITION", new String[]{"ID", "name"},
                                    new String[]{editionForm1.getId() + "", editionForm1.getName()}, "ID=?",
                                    WhereValue);
                        }

                        // Associations are matched on REF.
                        for (int i = 0; i < wordWordForm.size(); i++) {
                            System.out.println("升级同意 " + i + "/" + wordWordForm.size());
                            WordWordForm wordWordForm1 = wordWordForm.get(i);
                            String[] WhereValue = {wordWordForm1.getRef() + ""};
                            update(db, "TBL_J_WORD_WORD", new String[]{"REF", "WID", "JWORD",
                                            "ASSOCIATE"},
                                    new String[]{wordWordForm1.getRef() + "", wordWordForm1.getwId() + "", wordWordForm1
                                            .getJWORD() + "", wordWordForm1.getAssociate() + ""}, "REF=?",
                                    WhereValue);
                        }

                        // Categories are matched on ID; COVER_PIC is stored as the getter's string
                        // form.
                        for (int i = 0; i < categoryForm.size(); i++) {
                            System.out.println("升级教材 " + i + "/" + categoryForm.size());
                            CategoryForm categoryForm1 = categoryForm.get(i);
                            String[] WhereValue = {categoryForm1.getId() + ""};
                            update(db, "CATEGORY",
                                    new String[]{"ID", "CATEGORY", "EDITION_ID", "GRADE_ID", "sequence",
                                            "COVER_PIC"},
                                    new String[]{categoryForm1.getId() + "", categoryForm1.getCategory() + "", categoryForm1
                                            .getEdition_id() + "", categoryForm1.getGrade_id() + "",
                                            categoryForm1.getSequence() + "", categoryForm1.getCover_pic() + ""}, "ID=?",
                                    WhereValue);
                        }

                        db.setTransactionSuccessful();
                        db.endTransaction();
                        DBManager.close();
                        setSPS("TimeStampCategory", System.currentTimeMillis() + "");
                    }
                }
            }.start();
        }

        // Refreshes the jewelProb table; only a reply whose flag is 1 changes the table, but any
        // non-null reply rewrites TimeStampJewelProb.
        if (wordManager.checkIfUpdate(4) >= 7) {
            new Thread() {
                public void run() {
                    JewelRateFormat jewelRateFormat = null;
                    try {
                        jewelRateFormat = serviceProvider.getService(
                                CarouselActivity.this).getJewelRate(
                                new String(new SimpleDateFormat("yyyy-MM-dd")
                                        .format(new Date(System.currentTimeMillis()))));
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (AccountsException e) {
                        e.printStackTrace();
                    }

                    if (jewelRateFormat != null) {
                        System.out.println("jewelRateFormat.getData().getFlag() " + jewelRateFormat.getData().getFlag());
                        if (jewelRateFormat.getData().getFlag() == 1) {
                            System.out.println("jewelRateFormat.getData().getFlag() " + jewelRateFormat.getData().getSecRedRate());
                            new DBManager(CarouselActivity.this);
                            SQLiteDatabase db = DBManager
                                    .getDatabase("dhaehy");
                            // Only the row with type 1 is updated; the tolCount column receives
                            // getSecCount, and m_time gets the local time in yyyy-MM-dd HH-mm-ss
                            // form.
                            update(db, "jewelProb", new String[]{"firCount", "tolCount", "firRedRate", "firBlueRate",
                                            "firDiaRate", "secRedRate", "secBlueRate", "secDiaRate", "m_time"},
                                    new String[]{jewelRateFormat.getData().getFirCount() + "", jewelRateFormat.getData().getSecCount() + "",
                                            jewelRateFormat.getData().getFirRedRate() + "", jewelRateFormat.getData().getFirBlueRate() + "",
                                            jewelRateFormat.getData().getFirDiaRate() + "", jewelRateFormat.getData().getSecRedRate() + "",
                                            jewelRateFormat.getData().getSecBlueRate() + "", jewelRateFormat.getData().getSecDiaRate() + "",
                                            new String(new SimpleDateFormat("yyyy-MM-dd HH-mm-ss")
                                                    .format(new Date(System.currentTimeMillis())))},
                                    "type=?", new String[]{"1"});

                            // Reads the first row back only to log its firCount value.
                            Cursor cursor = db.rawQuery("select * from jewelProb", null);
                            if (cursor.moveToNext()) {
                                System.out.println("jewelRateFormat " + cursor.getString(cursor.getColumnIndex("firCount")));
                            }
                            cursor.close();

                            DBManager.close();
                        }
                        setSPS("TimeStampJewelProb", System.currentTimeMillis() + "");
                    }

                }
            }.start();
        }

        // The fifth area runs when ChContant.SHOULDUP is set, when TimeStampOfSelectWord was never
        // written, which is the case on first use, or when checkIfUpdate(5) is at least 1.
        String selecttime = this.getSPS("TimeStampOfSelectWord");
        if (ChContant.SHOULDUP || selecttime == null || wordManager.checkIfUpdate(5) >= 1) {

            // These wordManager calls run on the calling thread, in this order, before the
            // timestamp is stored.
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

            // Stored as the decimal string of epoch milliseconds, the same form as the other
            // timestamp keys.
            String timeStamp = System.currentTimeMillis() + "";
            setSPS("TimeStampOfSelectWord", timeStamp);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title must be requested before any content view is set, and its layout is
        // installed afterwards with setFeatureInt.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setContentView(R.layout.null_xml);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.home_title);

        // The drawer takes over the window, so carousel_view becomes its content and
        // navigation_drawer its menu.
        menuDrawer = MenuDrawer.attach(this);
        menuDrawer.setMenuView(R.layout.navigation_drawer);
        menuDrawer.setContentView(R.layout.carousel_view);
        menuDrawer.setSlideDrawable(R.drawable.ic_drawer);
        menuDrawer.setDrawerIndicatorEnabled(true);

        // Injection fills serviceProvider and logoutService; it has to happen before update,
        // startDownWord or isUpFour start threads that call serviceProvider.
        BootstrapApplication.getInstance().inject(this);
        // View injection runs after carousel_view is set as the drawer content, so tpi_header and
        // vp_pages can be found.
        Views.inject(this);

        Log.v(TAG, "教材选择：" + getSP("user_select_category_value"));


        // These buttons come from the custom title layout home_title, not from carousel_view.
        ImageButton bt_home = (ImageButton) findViewById(R.id.bt_home);
        ImageButton bt_choise = (ImageButton) findViewById(R.id.bt_choise);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);

        tv_title.setText("天天单词");

        bt_home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                menuDrawer.toggleMenu();
            }
        });

        bt_choise.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                navigateToChooseCategory();

            }
        });
        // Swaps the button image on press and release; returning false lets the click listener
        // above still fire.
        bt_choise.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundResource(R.drawable.choise_bt2);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundResource(R.drawable.choise_bt);
                }
                return false;
            }
        });

        setNavListeners();
        // Set to true on every creation of this activity.
        ChContant.SayFromReview = true;

        // ISFIRST is static, so only the first creation in the process runs the start-up download
        // flow; any later creation, such as returning from another screen, only builds the pages.
        if (ChContant.ISFIRST) {
            ChContant.ISFIRST = false;
            this.word_version = getSP("user_select_category_value");

            // -1 is the preference default, meaning no category was ever chosen, so the user is
            // sent to the chooser and this activity finishes.
            if (word_version == -1) {
                navigateToChooseCategory();
            } else {
                // With IsCheckUp set, the version check runs first; on the start-up path its codes
                // 6 and 8 continue to startDownWord(0).
                if (ChContant.IsCheckUp) {
                    update();
                    ChContant.IsCheckUp = false;
                } else {
                    System.out.println("run 1.2");
                    startDownWord(0);
                }
            }
        } else
            showbegin();
        // Runs on every creation, including when this activity has just finished itself to open
        // the category chooser.
        isUpFour();

    }

    /**
     * Two threads start together: one ensures the word data for word_version is stored and then
     * posts what, the other fetches the pronunciation base address when none is held yet. Callers
     * in this class pass 0, which continues into the pronunciation chain.
     */
    public void startDownWord(final int what) {
        Log.v(TAG, "下载单词");

        new Thread() {
            public void run() {
                new DBManager(CarouselActivity.this);
                SQLiteDatabase db1 = DBManager.getDatabase("CarouselActivity");
                Cursor cursor = null;
                Boolean isRepeat = false;

                // Any stored row whose CATEGORY_ID equals word_version marks the data as already
                // present, and then no network request is made.
                String sql = "select DISTINCT CATEGORY_ID from TBL_J_WORD_CATEGORY;";
                cursor = db1.rawQuery(sql, null);
                while (cursor.moveToNext()) {
                    int CATEGORY_ID = cursor.getInt(cursor.getColumnIndex("CATEGORY_ID"));
                    if (word_version == CATEGORY_ID)
                        isRepeat = true;
                }
                cursor.close();
                DBManager.close();
                System.out.println("当前版本为 " + word_version);
                System.out.println("run 3");
                if (isRepeat) {
                    System.out.println("run 4");
                    handler.sendEmptyMessage(what);
                } else {
                    System.out.println("run 5");

                    // The busy dialog is requested before the blocking network call.
                    handler.sendEmptyMessage(12);
                    WordFormat wordFormat = null;
                    try {
                        wordFormat = serviceProvider.getService(
                                CarouselActivity.this).stratDownWord(word_version);
                    } catch (IOException e) {
                        System.out.println("URL " + e.toString());
                        e.printStackTrace();
                    } catch (AccountsException e) {
                        System.out.println("URL " + e.toString());
                        e.printStackTrace();
                    }
                    System.out.println("run 6");
                    // Null when the service threw; code 1 then runs the fallback to the previous
                    // selection.
                    if (wordFormat == null) {
                        System.out.println("run 7");

                        handler.sendEmptyMessage(1);
                    } else {
                        long curtime = System.currentTimeMillis();
                        System.out.println("run 8");
                        new DBManager(
                                CarouselActivity.this);
                        SQLiteDatabase db = DBManager
                                .getDatabase("Carooooooooo");
                        db.beginTransaction();

                        ArrayList<WordJFormat> wordf = wordFormat.getData().getWord();
                        for (int i = 0; i < wordf.size(); i++) {
                            System.out.println("写入单词 " + i + "/" + wordf.size());
                            WordJFormat wordJFormat = wordf.get(i);
                            // insert() drops rows it cannot store and keeps going, so words
                            // already in the table do not stop the loop.
                            insert(db, "word", new String[]{"ID", "other_spell", "word", "explain",
                                            "pronunciation", "usage_english", "usage_chinese",
                                            "difficulty", "junior_level", "senior_level", "type"},
                                    new String[]{wordJFormat.getWord_id() + "", wordJFormat.getOther_spell(),
                                            wordJFormat.getWord(), wordJFormat.getExplain(), wordJFormat.getPronunciation(),
                                            wordJFormat.getUsage_english(), wordJFormat.getUsage_chinese(),
                                            wordJFormat.getDifficulty() + "", wordJFormat.getJunior_level() + "",
                                            wordJFormat.getSenior_level() + "", wordJFormat.getType() + ""});
                        }

                        ArrayList<UnitCategoryFormat> unitCategoryFormat = wordFormat
                                .getData().getUnitCategory();
                        for (int i = 0; i < unitCategoryFormat.size(); i++) {
                            UnitCategoryFormat categoryFormat = unitCategoryFormat
                                    .get(i);
                            System.out.println("写入单元 " + i + "/" + unitCategoryFormat.size());

                            // Entries whose ref is -1 are skipped; category_id is always taken
                            // from word_version rather than from the reply.
                            if (categoryFormat.getRef() != -1) {
                                insert(db, "TBL_J_UNIT_CATEGORY", new String[]{
                                                "ref", "name", "category_id"},
                                        new String[]{categoryFormat.getRef() + "",
                                                categoryFormat.getName(),
                                                word_version + ""});
                            }
                        }

                        ArrayList<Category_WordJFormat> category_wordf = wordFormat
                                .getData().getCategoryWord();

                        // Inside the transaction, the category links are inserted only when no row
                        // for word_version exists yet, and CATEGORY_ID is written as word_version.
                        Boolean isRepeatTJWC = false;
                        String sqlTJWC = "select CATEGORY_ID from TBL_J_WORD_CATEGORY;";
                        Cursor curTJWC = db.rawQuery(sqlTJWC, null);
                        while (curTJWC.moveToNext()) {
                            int CATEGORY_ID = curTJWC.getInt(curTJWC.getColumnIndex("CATEGORY_ID"));
                            if (word_version == CATEGORY_ID)
                                isRepeatTJWC = true;
                        }
                        curTJWC.close();

                        if (!isRepeatTJWC) {
                            for (int i = 0; i < category_wordf.size(); i++) {
                                System.out.println("写入教材 " + i + "/" + category_wordf.size());
                                Category_WordJFormat category_wordJFormat = category_wordf
                                        .get(i);
                                insert(db,
                                        "TBL_J_WORD_CATEGORY",
                                        new String[]{"CATEGORY_ID", "word_ID",
                                                "GRA_ID", "sequence"},
                                        new String[]{
                                                word_version + "",
                                                category_wordJFormat.getWord_ID()
                                                        + "",
                                                category_wordJFormat.getGra_id()
                                                        + "",
                                                category_wordJFormat.getSequence()
                                                        + ""});
                            }
                        }

                        ArrayList<Unit_WordJFormat> unit_wordf = wordFormat
                                .getData().getUnitWord();

                        // Only the first unit in the reply is compared with stored UNIT_ID values:
                        // if it already exists, no unit links from this reply are inserted.
                        // Example: first unit 12 already stored means the whole list is skipped.
                        Boolean isRepeatTJWU = false;
                        String sqlTJWU = "select UNIT_ID from TBL_J_WORD_UNIT;";
                        Cursor curTJWU = db.rawQuery(sqlTJWU, null);
                        while (curTJWU.moveToNext()) {
                            String UNIT_ID = curTJWU.getString(curTJWU.getColumnIndex("UNIT_ID"));
                            if ((unit_wordf.get(0).getUnit_ID() + "").equals(UNIT_ID))
                                isRepeatTJWU = true;
                        }
                        curTJWU.close();

                        if (!isRepeatTJWU) {
                            for (int i = 0; i < unit_wordf.size(); i++) {
                                System.out.println("写入单词单元 " + i + "/" + unit_wordf.size());
                                Unit_WordJFormat unit_wordJFormat = unit_wordf.get(i);
                                insert(db, "TBL_J_WORD_UNIT", new String[]{
                                                "WORD_ID", "UNIT_ID", "sequence"},
                                        new String[]{
                                                unit_wordJFormat.getWord_ID() + "",
                                                unit_wordJFormat.getUnit_ID() + "",
                                                unit_wordJFormat.getSequence() + ""});
                            }
                        }

                        db.setTransactionSuccessful();
                        db.endTransaction();
                        System.out.println("db over "
                                + (System.currentTimeMillis() - curtime));
                        // After new data is stored, the three Master keys are set to -1, the same
                        // values cleanUser writes.
                        SharedPreferences sharedPreferences = getSharedPreferences(
                                "user_select", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences
                                .edit();
                        editor.putInt("MasterEmpty", -1);
                        editor.putInt("BasicMasterEmpty", -1);
                        editor.putInt("UnMasterEmpty", -1);
                        editor.commit();

                        System.out.println("run 9");
                        DBManager.close();
                        // The completion code is posted only after the transaction has ended and
                        // the database is closed.
                        handler.sendEmptyMessage(what);
                    }
                }
            }
        }.start();

        System.out.println("PronUrl PronUrl o " + ChContant.PronUrl + " d");

        // A PronUrl shorter than two characters counts as not fetched yet; this fetch runs in
        // parallel with the word thread above.
        if (ChContant.PronUrl.length() < 2) {
            new Thread() {
                public void run() {
                    PronFormat pronFormat = null;
                    try {
                        pronFormat = serviceProvider.getService(
                                CarouselActivity.this).getPronUrl();
                    } catch (IOException e) {
                        System.out.println("URL " + e.toString());
                        e.printStackTrace();
                    } catch (AccountsException e) {
                        System.out.println("URL " + e.toString());
                        e.printStackTrace();
                    }
                    // Failure posts code 33, which shows the pages and sets CANCLIKE; the text put
                    // in obj is not used by that branch.
                    if (pronFormat == null) {
                        Message message = Message.obtain();
                        message.what = 33;
                        message.obj = "获取语音地址失败";
                        handler.sendMessage(message);
                    } else {
                        ChContant.PronUrl = pronFormat.getData();
                        System.out.println("PronUrl PronUrl 1 "
                                + ChContant.PronUrl + " d");
                    }

                }
            }.start();
        }
    }

    /**
     * Builds a pack address from the base URL: for base B, name 5 and type "m" it returns
     * B/word_5_m.zip, and for type "usage" it returns B/usage_5_f.zip. startDownWPron uses the
     * same naming for the saved file.
     */
    public String getPronUrl(String apkUrl, String name, String type) {

        if (type.equals("usage"))
            return apkUrl + "/usage_" + name + "_f.zip";
        else
            return apkUrl + "/word_" + name + "_" + type
                    + ".zip";

    }

    /**
     * Makes sure one pronunciation pack for word_version exists on external storage, then lets the
     * chain continue by posting what, either at once or through DownManager.
     */
    private void startDownWPron(final String type, final int what) {
        String saveName;
        if (type.equals("usage"))
            saveName = "usage_" + word_version + "_f.zip";
        else
            saveName = "word_" + word_version + "_" + type
                    + ".zip";
        // The file lives under external storage plus ChContant.FILE_PATH; if it already exists,
        // what is posted at once and no network is used.
        File ZipFile = new File(
                Environment.getExternalStorageDirectory().getPath()
                        + ChContant.FILE_PATH, saveName);
        if (ZipFile.exists()) {
            handler.sendEmptyMessage(what);
        } else {
            // Only the usage step, code 5, checks the network; the "m" and "f" steps go straight
            // to the download thread below.
            if (what == 5) {
                int isHasNet = networkType();
                // With no network a dialog is shown, and confirming it ends the chain by hiding
                // progress and showing the pages.
                if (isHasNet == 0) {
                    new CustomDialog.Builder(this)
                            .setTitle("")
                            .setMessage("未连接网络")
                            .setPositiveButton("确定",
                                    new android.content.DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            if (customDialog != null)
                                                customDialog.hide();
                                            showbegin();
                                            ChContant.CANCLIKE = true;
                                            dialog.cancel();
                                        }
                                    }).create().show();
                } else if (isHasNet == 1) {
                    new CustomDialog.Builder(this)
                            .setTitle("")
                            .setMessage("是否在非wifi网络下下载语音包？")
                            .setNegativeButton("取消",
                                    new android.content.DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            if (customDialog != null)
                                                customDialog.hide();
                                            showbegin();
                                            ChContant.CANCLIKE = true;
                                            dialog.cancel();
                                        }
                                    })
                            .setPositiveButton("确定",
                                    new android.content.DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.cancel();
                                            new Thread() {
                                                public void run() {
                                                    // The base address is fetched again when still
                                                    // missing; failure posts code 3 and the thread stops
                                                    // before any download.
                                                    if (ChContant.PronUrl.length() < 2) {
                                                        PronFormat pronFormat = null;
                                                        try {
                                                            pronFormat = serviceProvider
                                                                    .getService(
                                                                            CarouselActivity.this)
                                                                    .getPronUrl();
                                                        } catch (IOException e) {
                                                            System.out
                                                                    .println("URL "
                                                                            + e.toString());
                                                            e.printStackTrace();
                                                        } catch (AccountsException e) {
                                                            System.out
                                                                    .println("URL "
                                                                            + e.toString());
                                                            e.printStackTrace();
                                                        }
                                                        if (pronFormat == null) {
                                                            handler.sendEmptyMessage(3);
                                                            return;
                                                        }
                                                        ChContant.PronUrl = pronFormat
                                                                .getData();
                                                    }

                                                    System.out
                                                            .println("PronUrl PronUrl 3 "
                                                                    + ChContant.PronUrl
                                                                    + " d");

                                                    // The first step that actually downloads measures
                                                    // all three packs, sums them, and posts code 9 with
                                                    // the total so the progress dialog is created.
                                                    if (TotalSize == 0) {

                                                        TotalSize = getURLSize(getPronUrl(
                                                                ChContant.PronUrl, word_version
                                                                        + "", "f"))
                                                                + getURLSize(getPronUrl(
                                                                ChContant.PronUrl, word_version
                                                                        + "", "m"))
                                                                + getURLSize(getPronUrl(
                                                                ChContant.PronUrl, word_version
                                                                        + "", "usage"));
                                                        Message messageT = Message
                                                                .obtain();
                                                        messageT.what = 9;
                                                        messageT.arg1 = TotalSize;
                                                        handler.sendMessage(messageT);
                                                        System.out
                                                                .println("pppppppppppppppp "
                                                                        + TotalSize);
                                                    }

                                                    // DownManager receives this handler and the step
                                                    // code what along with the category and pack type.
                                                    DownManager downManager = new DownManager(
                                                            CarouselActivity.this,
                                                            ChContant.PronUrl,
                                                            handler);
                                                    downManager.downloadZip(
                                                            word_version + "",
                                                            type, what);

                                                }
                                            }.start();
                                        }
                                    }).create().show();
                } else if (isHasNet == 2) {
                    // On wifi the download starts without asking.
                    new Thread() {
                        public void run() {
                            if (ChContant.PronUrl.length() < 2) {
                                PronFormat pronFormat = null;
                                try {
                                    pronFormat = serviceProvider.getService(
                                            CarouselActivity.this).getPronUrl();
                                } catch (IOException e) {
                                    System.out.println("URL " + e.toString());
                                    e.printStackTrace();
                                } catch (AccountsException e) {
                                    System.out.println("URL " + e.toString());
                                    e.printStackTrace();
                                }
                                if (pronFormat == null) {
                                    handler.sendEmptyMessage(3);
                                    return;
                                }
                                ChContant.PronUrl = pronFormat.getData();
                            }

                            System.out.println("PronUrl PronUrl 3 "
                                    + ChContant.PronUrl + " d");

                            if (TotalSize == 0) {

                                TotalSize = getURLSize(getPronUrl(
                                        ChContant.PronUrl, word_version + "", "f"))
                                        + getURLSize(getPronUrl(
                                        ChContant.PronUrl, word_version + "", "m"))
                                        + getURLSize(getPronUrl(
                                        ChContant.PronUrl, word_version + "",
                                        "usage"));

                                Message messageT = Message.obtain();
                                messageT.what = 9;
                                messageT.arg1 = TotalSize;
                                handler.sendMessage(messageT);
                                System.out.println("pppppppppppppppp "
                                        + TotalSize);
                            }

                            DownManager downManager = new DownManager(
                                    CarouselActivity.this, ChContant.PronUrl, handler);
                            downManager.downloadZip(word_version + "", type,
                                    what);

                        }
                    }.start();

                }
            } else {
                // Steps other than 5 run the same fetch, measure and download sequence without any
                // network check or prompt.
                new Thread() {
                    public void run() {
                        if (ChContant.PronUrl.length() < 2) {
                            PronFormat pronFormat = null;
                            try {
                                pronFormat = serviceProvider.getService(
                                        CarouselActivity.this).getPronUrl();
                            } catch (IOException e) {
                                System.out.println("URL " + e.toString());
                                e.printStackTrace();
                            } catch (AccountsException e) {
                                System.out.println("URL " + e.toString());
                                e.printStackTrace();
                            }
                            if (pronFormat == null) {
                                handler.sendEmptyMessage(3);
                                return;
                            }
                            ChContant.PronUrl = pronFormat.getData();
                        }

                        System.out.println("PronUrl PronUrl 3 "
                                + ChContant.PronUrl + " d");

                        if (TotalSize == 0) {

                            TotalSize = getURLSize(getPronUrl(ChContant.PronUrl,
                                    word_version + "", "f"))
                                    + getURLSize(getPronUrl(ChContant.PronUrl,
                                    word_version + "", "m"))
                                    + getURLSize(getPronUrl(ChContant.PronUrl,
                                    word_version + "", "usage"));

                            Message messageT = Message.obtain();
                            messageT.what = 9;
                            messageT.arg1 = TotalSize;
                            handler.sendMessage(messageT);
                            System.out.println("pppppppppppppppp " + TotalSize);

                        }

                        DownManager downManager = new DownManager(
                                CarouselActivity.this, ChContant.PronUrl, handler);
                        downManager.downloadZip(word_version + "", type, what);

                    }
                }.start();

            }
        }
    }

    /**
     * Pairs each field name with the value at the same index, so updateValues must be at least as
     * long as updateField. Only rows matching the where clause change; when nothing matches,
     * nothing is written.
     */
    public void update(SQLiteDatabase db, String table, String[] updateField,
                       String[] updateValues, String updateWhereString, String[] WhereValue) {

        ContentValues cv = new ContentValues();

        for (int i = 0; i < updateField.length; i++) {
            cv.put(updateField[i], updateValues[i]);
        }
        db.update(table, cv, updateWhereString, WhereValue);
    }

    /**
     * Builds the row the same way as update(). A failed insert, whether reported by the -1 return
     * of SQLiteDatabase.insert or by a constraint exception, simply leaves that row out and lets
     * the caller continue.
     */
    public void insert(SQLiteDatabase db, String table, String[] insertField,
                       String[] insertValues) {
        ContentValues cv = new ContentValues();

        for (int i = 0; i < insertField.length; i++) {

            cv.put(insertField[i], insertValues[i]);
        }
        try{
            db.insert(table, null, cv);

        } catch (SQLiteConstraintException e) {

        }

    }

    /**
     * Wires each menu item; most items close the drawer and either open another screen, which
     * finishes this one, or start an action.
     */
    private void setNavListeners() {
        menuDrawer.findViewById(R.id.sm_login).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        menuDrawer.toggleMenu();
                        // A logged-in user, meaning user_select_user_value is not -1, must confirm
                        // before cleanUser runs. A visitor's current page, category and edition
                        // are copied into static ChContant fields first and cleanUser runs without
                        // asking.
                        if (getSP("user_select_user_value") != -1)
                            new CustomDialog.Builder(CarouselActivity.this)
                                    .setTitle("")
                                    .setMessage("是否注销？")
                                    .setNegativeButton("取消",
                                            new android.content.DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    dialog.cancel();
                                                }
                                            })
                                    .setPositiveButton("确定",
                                            new android.content.DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    dialog.cancel();
                                                    cleanUser();
                                                }
                                            }).create().show();
                        else {
                            ChContant.isVisitorPage = pager.getCurrentItem();
                            ChContant.visitorCA = getSP("user_select_category_value");
                            ChContant.visitorED = getSP("user_select_edition_value");
                            System.out.println("bbbbbbbbbbbbbb1 " + ChContant.visitorCA + " " + ChContant.visitorED);
                            cleanUser();
                        }
                    }
                });
        // The personal page opens only for a logged-in user; otherwise an alert is shown and the
        // activity stays.
        menuDrawer.findViewById(R.id.sm_person).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menuDrawer.toggleMenu();
                        if (getSP("user_select_user_value") != -1) {
                            goToActivity(UserPageActivity.class);
                        } else {
                            ChContant.showAlertDialog(CarouselActivity.this, "请先登录");
                        }
                    }
                });
        menuDrawer.findViewById(R.id.sm_score).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToActivity(ScoreActivity.class);
                        menuDrawer.toggleMenu();
                    }
                });
        // Sets checkUp before update() so its result is reported as an alert instead of starting
        // the word download.
        menuDrawer.findViewById(R.id.sm_update).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkUp = true;
                        update();
                        menuDrawer.toggleMenu();
                    }
                });
        menuDrawer.findViewById(R.id.sm_lucky).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToActivity(LuckyActivity.class);
                        menuDrawer.toggleMenu();
                    }
                });
        menuDrawer.findViewById(R.id.sm_about).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        goToActivity(AboutActivity.class);
                        menuDrawer.toggleMenu();
                    }
                });
        menuDrawer.findViewById(R.id.sm_setting).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        menuDrawer.toggleMenu();
                        goToActivity(SetActivity.class);
                    }
                });
    }

    /**
     * Finishes this activity after starting the target, so coming back creates a new instance,
     * which only rebuilds the pages because ISFIRST is already false.
     */
    private void goToActivity(Class classs) {
        Intent intent = new Intent(this, classs);
        startActivity(intent);
        finish();

    }

    /**
     * Resets every selection and Master key to -1 and the dbseq string to null, then logs out,
     * sets ISLOGOUT to 1 and opens the authenticator screen with extra "anim" 1 before finishing.
     */
    private void cleanUser() {
        SharedPreferences sharedPreferences = getSharedPreferences(
                "user_select", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("user_select_edition_value", -1);
        editor.putInt("user_select_category_value", -1);
        editor.putInt("user_select_unit_value", -1);
        editor.putInt("user_select_user_value", -1);
        editor.putString("user_select_user_dbseq", null);
        editor.putInt("MasterEmpty", -1);
        editor.putInt("BasicMasterEmpty", -1);
        editor.putInt("UnMasterEmpty", -1);
        editor.commit(); // 提交修改

        logout();
        ChContant.ISLOGOUT = 1;
        Intent intent = new Intent();
        intent.putExtra("anim", 1);
        intent.setClass(CarouselActivity.this, BootstrapAuthenticatorActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Finishing here means the chooser must start a new instance of this activity to return.
     */
    public void navigateToChooseCategory() {
        Intent intent = new Intent(this, ChooseVersionActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Logout the current user
     */
    private void logout() {
        // The completion callback is empty, so nothing in cleanUser waits on or reacts to the
        // logout result.
        logoutService.logout(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Sends the installed versionName to the server on a background thread; any exception leaves
     * the result null and posts 8, code "0" posts 6, and any other code posts 7 with the reply
     * data.
     */
    private void update() {
        new Thread() {
            public void run() {
                UpdataFormat updataFormat = null;
                try {
                    String versionName = getPackageManager().getPackageInfo(
                            getPackageName(), 0).versionName;
                    updataFormat = serviceProvider.getService(
                            CarouselActivity.this).getUpdate(versionName);

                } catch (Exception e) {
                    System.out.println("CaPage " + e.toString());
                }
                if (updataFormat == null) {
                    handler.sendEmptyMessage(8);
                } else {
                    if (updataFormat.getCode().equals("0")) {
                        handler.sendEmptyMessage(6);

                    } else {
                        Message msg = Message.obtain();
                        msg.what = 7;
                        msg.obj = updataFormat.getData();
                        handler.sendMessage(msg);
                    }
                }
            }
        }.start();

    }

    /**
     * Every value lives in the "user_select" file; a missing key reads as -1, which the rest of
     * the class treats as unset.
     */
    private int getSP(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences("user_select",
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, -1);
    }

    /**
     * Writes an int into "user_select" synchronously through commit.
     */
    private void setSP(String name, int number) {
        SharedPreferences sharedPreferences = getSharedPreferences(
                "user_select", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(name, number);
        editor.commit(); // 提交修改
    }

    /**
     * A missing key reads as null; isUpFour treats a null TimeStampOfSelectWord as never run.
     */
    private String getSPS(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences("user_select",
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, null);
    }

    /**
     * Uses commit, which writes synchronously, and is called from both the main thread and the
     * background refresh threads.
     */
    private void setSPS(String name, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences(
                "user_select", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(name, value);
        editor.commit(); // 提交修改
    }

    /**
     * A first back press shows a toast and arms isExit; a second press within about three seconds
     * ends the process with System.exit(0). Back is always consumed; other keys go to the
     * superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isExit) {
                System.exit(0);
            } else {
                Toaster.showShort(CarouselActivity.this, "再次按下返回键退出软件");
                isExit = true;
                // After sleeping 3000 ms the thread clears isExit, so a later single press only
                // shows the toast again.
                Thread exitThread = new Thread(new Runnable() {
                    public void run() {
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        isExit = false;
                    }
                });

                exitThread.start();
            }
        } else
            flag = super.onKeyDown(keyCode, event);
        return flag;
    }

    /**
     * Written by the timer thread and read on the main thread in onKeyDown.
     */
    boolean isExit = false;

    /**
     * Opens a connection with 10 second connect and read timeouts and returns twice the reported
     * Content-Length. Example: a 1,500,000 byte pack returns 3,000,000. An IOException leaves the
     * result at 0, and an unknown length of -1 gives -2.
     */
    public int getURLSize(String url) {
        URL getUrl = null;
        try {
            getUrl = new URL(url);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }
        int length = 0;
        HttpURLConnection conn;
        try {
            conn = (HttpURLConnection) getUrl.openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.connect();
            length += 2 * conn.getContentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return length;

    }
}
