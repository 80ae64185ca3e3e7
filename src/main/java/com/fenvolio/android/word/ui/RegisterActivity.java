/*
 * Runs the registration form, where the user enters an email, a password and a grade. Pressing
 * commit checks connectivity, then a worker thread validates the email, Base64-encodes the
 * credentials and posts them as a form to the register page. The JSON reply is parsed into
 * Register, and a result of 1 opens BootstrapAuthenticatorActivity with the name and password as
 * extras. The handler field carries progress dialog show and dismiss requests from that worker
 * thread to the UI thread. ChContant.userCon holds the form while the rules screen is open and is
 * read back in onCreate; both back routes clear it.
 */
package com.fenvolio.android.word.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Views;

import com.fenvolio.android.word.R;
import com.fenvolio.android.word.authenticator.BootstrapAuthenticatorActivity;
import com.fenvolio.android.word.core.Register;
import com.fenvolio.android.word.ui.ch.contant.ChContant;
import com.fenvolio.android.word.ui.ch.contant.UserCon;
import com.fenvolio.android.word.ui.ch.dialog.CustomDialog;
import com.fenvolio.android.word.util.Base64;
import com.fenvolio.android.word.util.Strings;
import com.github.kevinsawicki.http.HttpRequest;
import com.github.kevinsawicki.http.HttpRequest.HttpRequestException;
import com.github.kevinsawicki.wishlist.Toaster;
import com.google.gson.Gson;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends Activity implements View.OnClickListener {

    /**
     * Form field names used in the registration POST body; PARAM_GID carries the one-based grade
     * string held in gId.
     */
    public static final String PARAM_USERNAME = "uName";
    public static final String PARAM_PASSWORD = "pwd";
    public static final String PARAM_GID = "grade";
    @InjectView(R.id.b_commit)
    Button c_register;
    @InjectView(R.id.b_rule)
    Button c_rule;
    @InjectView(R.id.able)
    ImageButton able;
    @InjectView(R.id.e_uName)
    EditText e_uName;
    @InjectView(R.id.pwd)
    EditText pwd;
    @InjectView(R.id.grade)
    Spinner grade;
    Register register;

    /**
     * Zero-based position of the chosen grade in the spinner; this is also the value saved into
     * and restored from ChContant.userCon.
     */
    private int gid = 0;
    /**
     * Set from the name field only after it passes isEmail; password is read from its field in the
     * same call.
     */
    private String email;
    private String password;
    /**
     * Grade sent to the server, always gid plus one as a string: spinner position 2 gives "3". It
     * stays null until a grade is selected or restored, and handleRegister sends nothing while it
     * is null.
     */
    private String gId;
    String[] gradeNames;
    /**
     * Created while the activity is built on the UI thread, so handleMessage runs there. What 0
     * shows dialog 0 through onCreateDialog and what 1 dismisses it, which lets the worker thread
     * started in onClick drive the progress dialog.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0)
                showDialog(0);
            else if (msg.what == 1)
                dismissDialog(0);
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature must be requested before setContentView and its layout set
        // after it, because Android rejects a feature request once content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.register_activity_up);
        getWindow()
                .setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.activity_title);
        ImageButton backBt = (ImageButton) findViewById(R.id.back_home);
        TextView titles = (TextView) findViewById(R.id.ch_title);
        titles.setText("注册");
        // The title back button returns to BootstrapAuthenticatorActivity, finishes this screen
        // and drops the saved form so the next visit starts empty.
        backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.setClass(RegisterActivity.this,
                        BootstrapAuthenticatorActivity.class);
                startActivity(it);
                finish();

                ChContant.userCon = null;
            }
        });
        // These two are looked up by hand because the saved form is written into them before
        // Views.inject runs; injection later assigns the same views again.
        e_uName = (EditText) findViewById(R.id.e_uName);
        pwd = (EditText) findViewById(R.id.pwd);
        // Non-null only when coming back from the rules screen. For a saved gid of 2, the spinner
        // is later set to position 2 and gId becomes "3".
        if (ChContant.userCon != null) {
            System.out.println("er " + ChContant.userCon.getName() + "[");
            System.out.println("er " + ChContant.userCon.getGid() + "[");

            e_uName.setText(ChContant.userCon.getName());
            pwd.setText(ChContant.userCon.getPwd());
            gid = ChContant.userCon.getGid();
            gId = String.valueOf(gid + 1);
        }

        // Fills the annotated fields through RegisterActivity$$ViewInjector; c_register, c_rule,
        // able and grade are null before this line, so every use of them must follow it.
        Views.inject(this);

        register = new Register();
        c_register.setOnClickListener(this);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.gradedialog,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        grade.setAdapter(adapter);
        grade.setPrompt("选择年级");
        // Selects the restored grade, or the first entry when nothing was saved, since gid starts
        // at 0.
        grade.setSelection(gid);
        grade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Keeps both forms of the grade in step: zero-based gid for the spinner and
                // userCon, one-based gId for the request.
                gId = String.valueOf(position + 1);
                gid = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Saves the current name, password and grade into ChContant.userCon before leaving for
        // RuleActivity, because this activity is finished and a new one rebuilds the form from
        // that object.
        c_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChContant.userCon = new UserCon();
                ChContant.userCon.setName(e_uName.getText().toString());
                ChContant.userCon.setPwd(pwd.getText().toString());
                ChContant.userCon.setGid(gid);
                Intent intent = new Intent(RegisterActivity.this,
                        RuleActivity.class);
                startActivity(intent);
                RegisterActivity.this.finish();
            }
        });
        able.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShow false means the field masks the password. Each press flips it and swaps
                // both the input type and the eye icon; the first press shows plain text with the
                // see drawable.
                if (isShow) {
                    able.setBackgroundResource(R.drawable.notsee);
                    pwd.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);// 密码不显示
                    isShow = false;
                } else {
                    able.setBackgroundResource(R.drawable.see);// 小眼睛变成睁开
                    pwd.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    isShow = true;
                }
            }
        });
        // Same string array that backs the spinner adapter above.
        gradeNames = getResources().getStringArray(R.array.gradedialog);

    }

    /**
     * 判断网络连接类型
     */
    private int networkType() {
        // Returns 0 when there is no active network, 2 for Wi-Fi and 1 for any other connection
        // type; onClick only tells 0 apart from the rest.
        ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
        if (mNetworkInfo == null) {// 未连接网络
            return 0;
        } else {
            int netType = mNetworkInfo.getType();
            if (netType == ConnectivityManager.TYPE_WIFI) {// wifi
                return 2;
            } else {// wap

                return 1;
            }
        }
    }

    /**
     * Tracks whether the password is currently shown as plain text; it starts false to match the
     * masked field.
     */
    boolean isShow = false;

    /**
     * 验证邮箱是否符合规则
     *
     * @param email
     * @return
     */
    public boolean isEmail(String email) {
        String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * 提交注册信息
     */
    public void handleRegister() {

        // An invalid email shows the error toast and returns before anything is sent or the
        // progress dialog is shown.
        if (isEmail(e_uName.getText().toString()) == false) {
            String message = getResources().getString(
                    R.string.register_message_email_error);
            Toaster.showLong(RegisterActivity.this, message);
            e_uName.isFocusable();
            return;

        } else {
            email = e_uName.getText().toString();
        }
        password = pwd.getText().toString();
        // email was just assigned, so this check turns on password and gId; the single & evaluates
        // all three operands instead of stopping at the first false one.
        if (email != null & password != null & gId != null) {
            Log.i("aa", email);
            // Shows the progress dialog through the UI-thread handler; each outcome of the request
            // below sends 1 to dismiss it again.
            handler.sendEmptyMessage(0);

            // Both credentials are turned into bytes with the platform default charset and encoded
            // with the app's Base64 helper before sending; the grade goes as plain text.
            byte[] result_uName = Base64.encode(email.getBytes());
            String emailt = new String(result_uName);
            byte[] result_pwd = Base64.encode(password.getBytes());
            String passwordt = new String(result_pwd);
            try {
                // Posts a form body with the encoded name, the encoded password and the grade.
                // request.ok() is true only for an HTTP 200 reply, and connection failures surface
                // as HttpRequestException.
                HttpRequest request = HttpRequest.post("http://word.example/Word//regist.jsp")
                        .form(PARAM_USERNAME, emailt).form(PARAM_PASSWORD, passwordt).form(PARAM_GID, gId);
                Log.i("aaaaaa ", "http://word.example/Word//regist.jsp");
                if (request.ok()) {
                    // The dialog is dismissed before the body is parsed, so a reply Gson cannot
                    // parse leaves no dialog open.
                    handler.sendEmptyMessage(1);

                    // The reply must be JSON matching Register. Its msg is shown whatever the
                    // result, and only result 1 counts as success.
                    Register model = new Gson().fromJson(
                            Strings.toString(request.buffer()), Register.class);
                    int result = model.getResult();
                    String msg = model.getMsg();
                    Toaster.showLong(RegisterActivity.this, msg);
                    System.out.println(model.getResult());
                    // On success the login screen gets the plain email and password plus isSuccess
                    // as the string "1"; any other result keeps the user on this form.
                    if (model.getResult() == 1) {
                        Intent it = new Intent();
                        it.putExtra("name", email);
                        it.putExtra("isSuccess", "" + result);
                        it.putExtra("password", password);
                        it.setClass(RegisterActivity.this,
                                BootstrapAuthenticatorActivity.class);
                        startActivity(it);
                        finish();
                    }

                } else {
                    // A non-200 reply only closes the dialog, with no message to the user.
                    handler.sendEmptyMessage(1);
                }
            } catch (HttpRequestException e) {
                // Network failures close the dialog and show the connection error toast.
                handler.sendEmptyMessage(1);
                Toaster.showLong(RegisterActivity.this, R.string.connection_error);
            }
        }

    }

    @Override
    public void onClick(final View v) {
        // Only the commit button is registered with this listener, so b_commit is the only case.
        switch (v.getId()) {
            case R.id.b_commit:
                // With no active network, a dialog says so and nothing is sent. Otherwise the work
                // runs on a new thread, because handleRegister does blocking network I/O, which
                // Android does not allow on the main thread.
                int isHasNet = networkType();
                if (isHasNet == 0) {
                    new CustomDialog.Builder(this).setTitle("").setMessage("未连接网络")
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {

                                            dialog.cancel();
                                        }
                                    }).create().show();
                } else {

                    new Thread() {

                        @Override
                        public void run() {
                            // An empty name or password shows a prompt instead of registering; the
                            // email format is checked later inside handleRegister.
                            if (e_uName.getText().toString().equals("")
                                    || pwd.getText().toString().equals("")) {
                                Toaster.showLong(RegisterActivity.this, "请完整的输入信息");
                            } else {
                                handleRegister();
                            }
                        }

                    }.start();

                }
                break;

        }

    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        // Builds the same progress dialog for every id; showDialog(0) creates it once and reuses
        // it on later shows. It is cancelable, so the user can close it while the request is still
        // running.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getText(R.string.message_reg_in));
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        return dialog;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, not key repeats: it returns to the login screen,
        // clears the saved form and consumes the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            Intent it = new Intent();
            it.setClass(this, BootstrapAuthenticatorActivity.class);
            startActivity(it);
            finish();
            ChContant.userCon = null;
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
