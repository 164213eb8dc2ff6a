/*
 * Runs an SMS-code sign-in screen: the user enters an 11-digit mobile number, requests a
 * verification code, then submits it. sendVcode and login check the input, set state and call
 * startBackThread; backRun reads state to pick the LoginModel request and posts its ResultSdk to
 * mHandler. mHandler is built in onCreate, so handleMessage runs on the main thread. A successful
 * code request starts a 60-second countdown on the code button. A login result either saves the
 * user and closes, opens RegisterActivity, or shows the error. The number field regroups itself as
 * digits are typed.
 */
package com.alibaba.sdk.android.msf.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.msf.common.GlobalUserInfo;
import com.alibaba.sdk.android.msf.common.db.PreHandler;
import com.alibaba.sdk.android.msf.common.util.UriUtil;
import com.alibaba.sdk.android.msf.dto.MsfUserDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.model.LoginModel;
import com.alibaba.sdk.android.util.ResourceUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class LoginActivity extends AmapBaseActivity {
    /**
     * Selects which request backRun sends; sendVcode or login sets it right before
     * startBackThread.
     */
    private enum State {
        PREVIEW, LOGIN, SENDMSG,
    }

    /**
     * Message codes for mHandler: the login result, the code-request result, and one countdown
     * tick.
     */
    private final int PRLOGIN = 100010;
    private final int PRSENDVCODE = 100011;
    private final int WAITBTN = 100012;
    private State state;

    private Typeface typeface;
    private Handler mHandler;
    private EditText username = null;
    private EditText password = null;
    private Button vcodeBtn = null;
    private Button login_btn = null;

    /**
     * Last validated mobile number, parsed from the field with spaces removed; backRun sends it as
     * text and a login redirect passes it to RegisterActivity.
     */
    private Long user = null;
    /**
     * Trimmed code text from the password field, sent as the identify code.
     */
    private String pwd = null;
    /**
     * Seconds left in the resend countdown; each WAITBTN tick subtracts one, and the value is
     * reset to 60 when it reaches zero.
     */
    private int waitsecond = 60;

    /**
     * Besides the base back handling, sets the static VerifyBySdkActivity.closesdk flag; the title
     * back button also comes here.
     */
    @Override
    protected void back() {
        super.back();
        VerifyBySdkActivity.closesdk = true;
    }

    /**
     * Sends the request chosen by state and hands the ResultSdk to mHandler as msg.obj, so all UI
     * work happens in handleMessage rather than here. With any other state, including the initial
     * null, nothing is sent and no message is posted.
     */
    @Override
    public void backRun() {
        if (state == State.SENDMSG) {
            ResultSdk res = LoginModel.getInstance().sendlogincode(user + "", 4);
            Message msg = new Message();
            msg.what = PRSENDVCODE;
            msg.obj = res;
            mHandler.sendMessage(msg);
        } else if (state == State.LOGIN) {
            // The login request carries the number, the typed code and the device identifiers read
            // through GlobalUserInfo.
            MsfUserDTO msfUserDTO = new MsfUserDTO();
            msfUserDTO.setMobile(user + "");
            msfUserDTO.setMobileCardId(GlobalUserInfo.getImsi(LoginActivity.this));
            msfUserDTO.setDeviceId(GlobalUserInfo.getImei(LoginActivity.this));
            msfUserDTO.setIdentifyCode(pwd);

            ResultSdk<MsfUserDTO> res = LoginModel.getInstance().login(msfUserDTO);
            Message msg = new Message();
            msg.what = PRLOGIN;
            msg.obj = res;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Applies the logo typeface, prefills the number field, and installs the watchers that format
     * the number and enable the login button.
     */
    private void initBodyView() {
        TextView tv_msf_logo = (TextView) findViewById(ResourceUtils.getRId("msf_bigt"));

        tv_msf_logo.setTypeface(typeface);
        TextView tv_msf_logo_saveuser = (TextView) findViewById(ResourceUtils.getRId("saveuser_rb"));

        tv_msf_logo_saveuser.setTypeface(typeface);

        login_btn = (Button) findViewById(ResourceUtils.getRId("login_login_btn"));

        username = (EditText) findViewById(ResourceUtils.getRId("username_EditText"));

        // Prefills a stored mobile in the same grouped form the watcher produces: 13812345678
        // becomes 138 12345678 after the first insert and 138 1234 5678 after the second. This
        // runs before the watcher is added, so it is not reformatted. A stored value shorter than
        // 8 characters makes the second insert throw, which is caught and logged, leaving the
        // field empty.
        if (GlobalUserInfo.getMobile() != null && !GlobalUserInfo.getMobile().equals("")) {
            try {
                StringBuffer sb = new StringBuffer();
                sb.append(GlobalUserInfo.getMobile());
                sb.insert(3, " ");
                sb.insert(8, " ");
                username.setText(sb.toString());
                username.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } catch (Exception e) {
                Log.w("LoginActivity", "", e);
            }
        }

        password = (EditText) findViewById(ResourceUtils.getRId("password_EditText"));

        vcodeBtn = (Button) findViewById(ResourceUtils.getRId("vcode_Btn"));

        username.addTextChangedListener(new TextWatcher() {

            // Guards against re-entry: setText below fires this watcher again synchronously, and
            // while the flag is 1 that nested call does nothing, which avoids endless recursion.
            AtomicInteger flag_text = new AtomicInteger(0);

            @Override
            public void afterTextChanged(Editable s) {
                // Bold only while the field holds text; an empty field falls back to normal style.
                if (s.toString().equals("")) {
                    username.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                } else {
                    username.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reformat the number as "xxx xxxx xxxx" while typing
                if (before == 0) {
                    // Only pure insertions (before is 0) reach this point; deletions and
                    // replacements keep the text as it is. The flag lets only the outermost call
                    // reformat.
                    if (flag_text.get() == 0) {
                        flag_text.getAndSet(1);
                        // ch is the text with every space stripped, and pos counts the non-space
                        // characters before the edit point, so spaces typed by hand are dropped
                        // and regrouped.
                        String ch = s.toString().replace(" ", "");
                        int pos = s.subSequence(0, start).toString().replace(" ", "").length();
                        start = pos;
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < ch.length(); i++) {
                            sb.append(ch.charAt(i));
                            // Adds a space after digit indexes 2 and 6. For each space added
                            // before the typed digit, start moves one right, so the caret stays
                            // after the typed digit.
                            // Typing "1" after "138" gives "138 1" with the caret at 5.
                            if (i == 2 || i == 6) {
                                sb.append(" ");
                                if (i < pos) {
                                    start++;
                                }
                            }
                        }
                        ch = sb.toString();
                        int length = ch.length();
                        username.setText(ch);
                        // start + 1 puts the caret after the inserted character; when that would
                        // pass the end of the new text, the caret goes to the end instead.
                        if (start+1 > length) {
                            username.setSelection(length);
                        } else {
                            username.setSelection(start + 1);
                        }
                        // Cleared after setText, so the next edit by the user is formatted again.
                        flag_text.getAndSet(0);
                    }
                }
            }
        });
        // Enables the login button once any code text is present; sendVcode also enables it.
        password.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    login_btn.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    /**
     * Handles the results posted by backRun and the countdown ticks. It is created in onCreate, so
     * its messages run on the main thread.
     */
    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case PRLOGIN:
                        hideProgressBar();
                        // Each result case first hides the progress bar, then ignores a message
                        // whose obj is not a ResultSdk.
                        if (msg.obj instanceof ResultSdk) {
                            ResultSdk resultSdk = (ResultSdk) msg.obj;
                            switch (resultSdk.getErrorCode()) {
                                // 登录成功
                                case 0:
                                    PreHandler.saveUserDTO((MsfUserDTO) resultSdk.getObject(), LoginActivity.this);
                                    finish();
                                    break;
                                // No break: after saving the user, code 100001 continues into the
                                // 304 branch. Both codes open RegisterActivity with the number and
                                // code, and only 100001 adds padding set to true.
                                case 100001:

                                    PreHandler.saveUserDTO((MsfUserDTO) resultSdk.getObject(), LoginActivity.this);
                                case 304:
                                    Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                                    intent.putExtra("mobile", user);
                                    intent.putExtra("identifyCode", pwd);
                                    if (resultSdk.getErrorCode() == 100001) {
                                        intent.putExtra("padding", true);
                                    }
                                    LoginActivity.this.startActivity(intent);
                                    LoginActivity.this.overridePendingTransition(-1, -1);
                                    finish();
                                    break;
                                // Any other error code shows the server's message and leaves this
                                // screen open for another try.
                                default:
                                    creatWarnAlertDialog("提示", resultSdk.getErrorMessage());
                                    break;
                            }
                        }
                        break;
                    case PRSENDVCODE:
                        hideProgressBar();
                        if (msg.obj instanceof ResultSdk) {
                            ResultSdk resultSdk = (ResultSdk) msg.obj;
                            // A successful code request starts the countdown by sending the first
                            // tick at once.
                            if (resultSdk.isSuccess()) {
                                mHandler.sendEmptyMessage(WAITBTN);
                            } else {
                                creatWarnAlertDialog("提示", resultSdk.getErrorMessage());
                            }
                        }
                        break;
                    case WAITBTN:
                        // Ticks reschedule themselves every 1000 ms. Starting from 60, the first
                        // tick shows 59s and disables the button. The 60th tick reaches 0,
                        // restores the label, re-enables the button and resets the counter without
                        // scheduling another tick.
                        waitsecond = waitsecond - 1;
                        if (waitsecond > 0) {
                            vcodeBtn.setEnabled(false);
                            mHandler.sendEmptyMessageDelayed(WAITBTN, 1000);
                            vcodeBtn.setText(waitsecond + "s后重新获取");
                        } else {
                            vcodeBtn.setText("获取验证码");
                            vcodeBtn.setEnabled(true);
                            waitsecond = 60;
                        }
                        break;
                }
            }
        };
    }

    /**
     * Shows the title back button, which routes to back(), and sets the title from the login_title
     * string resource.
     */
    private void initTitleView() {
        Button bt_back = (Button) findViewById(ResourceUtils.getRId("msf_button_back"));
        bt_back.setVisibility(View.VISIBLE);
        bt_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                back();
            }
        });
        TextView tv_title = (TextView) findViewById(ResourceUtils.getRId("msf_top_title"));
        tv_title.setText(ResourceUtils.getString("login_title"));
    }

    /**
     * Click handler for the login button. It checks the number and code, then starts the LOGIN
     * request; with no network connection it only shows a toast.
     */
    public void login(View v) {
        if (UriUtil.isConnect(this)) {
            // Spaces added by the formatter are removed first, so 138 1234 5678 is checked as
            // 13812345678; the length must be exactly 11.
            String str_username = this.username.getText().toString().trim().replace(" ", "");
            if (TextUtils.isEmpty(str_username)) {
                Toast.makeText(LoginActivity.this, "请输入手机号。", Toast.LENGTH_SHORT).show();
                return;
            } else if (str_username.length() != 11) {
                Toast.makeText(LoginActivity.this, "请输入合法的手机号。", Toast.LENGTH_SHORT).show();
                return;
            }
            // Long.valueOf rejects non-digit characters with a NumberFormatException, which is
            // reported as an invalid number.
            try {
                this.user = Long.valueOf(str_username);
            } catch (Exception e) {
                Toast.makeText(LoginActivity.this, "请输入合法的手机号。", Toast.LENGTH_SHORT).show();
                return;
            }

            String str_password = this.password.getText().toString().trim();
            this.pwd = str_password;
            if (TextUtils.isEmpty(str_password)) {
                Toast.makeText(LoginActivity.this, "请输入验证码。", Toast.LENGTH_SHORT).show();
                return;
            }
            state = State.LOGIN;
            // Records the number through GlobalUserInfo, the same source initBodyView prefills the
            // field from.
            GlobalUserInfo.setMobile(user + "");
            showProgressBar();
            startBackThread();
        } else {
            Toast.makeText(LoginActivity.this, "需要链接网络才可以使用哦。", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the typeface before initBodyView applies it, and builds mHandler before any click can
     * start a request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getRLayout("msf_activity_sdklogin"));
        hideTranslucent();
        this.typeface = Typeface.createFromAsset(getAssets(), "tae_sdk_plugins/msficonfont.ttf");

        hideTranslucent();
        initProgressDialog();
        initHandler();
        initTitleView();
        initBodyView();
    }

    /**
     * Click handler for the code button. It runs the same number checks as login, then enables the
     * login button and starts the SENDMSG request.
     */
    public void sendVcode(View v) {
        if (UriUtil.isConnect(this)) {
            String str_username = this.username.getText().toString().trim().replace(" ", "");
            if (TextUtils.isEmpty(str_username)) {
                Toast.makeText(LoginActivity.this, "请输入手机号。", Toast.LENGTH_SHORT).show();
                return;
            } else if (str_username.length() != 11) {
                Toast.makeText(LoginActivity.this, "请输入合法的手机号。", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                this.user = Long.valueOf(str_username);
            } catch (Exception e) {
                Toast.makeText(LoginActivity.this, "请输入合法的手机号。", Toast.LENGTH_SHORT).show();
                return;
            }
            login_btn.setEnabled(true);
            state = State.SENDMSG;
            showProgressBar();
            startBackThread();
        } else {
            Toast.makeText(LoginActivity.this, "需要链接网络才可以使用哦。", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens MWebActivity without extras, so that screen shows its default page and title.
     */
    public void showWeb(View v) {
        Intent intent = new Intent(LoginActivity.this, MWebActivity.class);
        startActivity(intent);
    }
}
