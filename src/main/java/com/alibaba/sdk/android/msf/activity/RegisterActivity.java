/*
 * Collects a worker's registration (name, ID card number, company, chosen skills and an optional
 * avatar) and submits it, both for a first registration and for a resubmission while one is under
 * review. onCreate reads the mobile, code and padding extras and builds the views. loadSkills then
 * either shows the cached skill list or sets state to SKILL and starts the background work.
 * register sets state to REGISTER before starting it. backRun runs the request that matches state
 * and posts the ResultSdk to mHandler, whose handleMessage updates the views, the token and the
 * stored user.
 */
package com.alibaba.sdk.android.msf.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.msf.adapter.SkillAdapter;
import com.alibaba.sdk.android.msf.common.GlobalUserInfo;
import com.alibaba.sdk.android.msf.common.db.PreHandler;
import com.alibaba.sdk.android.msf.common.util.MsfLogicUtil;
import com.alibaba.sdk.android.msf.common.util.UriUtil;
import com.alibaba.sdk.android.msf.dialog.FaceDialog;
import com.alibaba.sdk.android.msf.dto.HeartBeatRequestDTO;
import com.alibaba.sdk.android.msf.dto.HeartBeatResponseDTO;
import com.alibaba.sdk.android.msf.dto.MsfUserDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.model.HeartBeatModel;
import com.alibaba.sdk.android.msf.net.model.RegisterModel;
import com.alibaba.sdk.android.util.ResourceUtils;
import com.amap.api.location.AMapLocation;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     Worker registration screen: opened when log-in returns 304 (not registered) or 100001
 *     (registration under review, extra "padding" is true).
 *     Extras: "mobile" (the log-in mobile), "identifyCode" (the log-in code), "padding".
 *     The worker fills in name, ID card number, company, service skills and avatar (FaceDialog),
 *     then submits the registration.
 *     The skill list comes from the heartbeat API (cached in msf_allskill).
 * <pre>
 */
public class RegisterActivity extends BaseActivity {
    /**
     * Picks the request backRun makes: SKILL fetches the skill list through the heartbeat call,
     * and REGISTER submits registerUser.
     */
    private enum State {
        SKILL, REGISTER,
    }

    /**
     * Request code for the avatar dialog; onActivityResult reads the picture only for this code.
     */
    private static final int REQUEST_FACE = 3001;
    /**
     * Message codes that let handleMessage tell the registration result (PRREGISTER) from the
     * skill-list result (PRSKILL), both posted by backRun.
     */
    private final int PRREGISTER = 100020;
    private final int PRSKILL = 100021;

    /** Tells backRun() which request to make; set before each startBackThread() */
    private State state;
    /**
     * Created in onCreate on the main thread, so results posted from backRun are handled on the
     * thread that may touch the views.
     */
    private Handler mHandler;
    private String mobile;
    private String identifyCode;
    /** The registration is under review */
    private boolean padding;
    private EditText nameEdit;
    private EditText idCardEdit;
    private EditText companyEdit;
    private ImageView faceImage;
    private SkillAdapter skillAdapter;
    /** The avatar JPEG, base64 */
    private String picData;
    /**
     * Built by register() and read by backRun for the REGISTER request; saveRegisteredUser falls
     * back to it when the server returns no usable user.
     */
    private MsfUserDTO registerUser;

    @Override
    protected void back() {
        // Leaving the registration screen abandons this SDK flow
        super.back();
        // Set after super.back(). VerifyBySdkActivity checks this flag in onResume and then hands
        // its result back to the caller instead of showing the write-off form.
        VerifyBySdkActivity.closesdk = true;
    }

    @Override
    public void backRun() {
        // The branch follows the state set by loadSkills or register. Each branch only posts its
        // result to mHandler and leaves all UI work to handleMessage.
        if (state == State.SKILL) {
            HeartBeatRequestDTO req = new HeartBeatRequestDTO();
            req.setToken(PrivateGlobal.token);
            req.setMobile(mobile);
            req.setDeviceId(GlobalUserInfo.getImei(this));
            req.setMobileCardId(GlobalUserInfo.getImsi(this));
            req.setTtid(GlobalUserInfo.getTtid());
            // Latitude and longitude are sent only when a location is known; otherwise the
            // heartbeat goes without them.
            AMapLocation location = PrivateGlobal.getAlocation();
            if (location != null) {
                req.setLat(String.valueOf(location.getLatitude()));
                req.setLon(String.valueOf(location.getLongitude()));
            }
            ResultSdk<HeartBeatResponseDTO> res = HeartBeatModel.getInstance().hearBeat(req);
            mHandler.sendMessage(mHandler.obtainMessage(PRSKILL, res));
        } else if (state == State.REGISTER) {
            ResultSdk<?> res = RegisterModel.getInstance().register(registerUser);
            mHandler.sendMessage(mHandler.obtainMessage(PRREGISTER, res));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful FaceDialog result that carries a Bitmap under "data" changes the
        // avatar; a cancelled or empty result keeps the previous picData.
        if (requestCode == REQUEST_FACE && resultCode == RESULT_OK && data != null) {
            Bitmap bitmap = data.getParcelableExtra("data");
            if (bitmap != null) {
                faceImage.setImageBitmap(bitmap);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Compresses to JPEG at quality 80, then encodes as Base64 with NO_WRAP so the
                // string has no line breaks inside the request.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                picData = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getRLayout("msf_activity_sdkregister"));
        hideTranslucent();
        Intent intent = getIntent();
        // The log-in screen puts the mobile as a Long
        Object mobileExtra = intent.getExtras() != null ? intent.getExtras().get("mobile") : null;
        // Bundle.get with String.valueOf accepts the extra whether it is a Long or a String; a
        // Long 123 becomes "123", where getStringExtra would give null. Without the extra, the
        // stored mobile is used.
        mobile = mobileExtra != null ? String.valueOf(mobileExtra) : GlobalUserInfo.getMobile();
        identifyCode = intent.getStringExtra("identifyCode");
        padding = intent.getBooleanExtra("padding", false);
        initProgressDialog();
        initHandler();
        initTitleView();
        initBodyView();
        // Runs last because it may start the background request that posts to mHandler, and
        // showSkills fills skillAdapter; initHandler and initBodyView create both first.
        loadSkills();
    }

    /**
     * Submits the registration: name and a valid ID card number are required
     */
    public void register(View v) {
        String name = nameEdit.getText().toString().trim();
        String idCard = idCardEdit.getText().toString().trim();
        // Validation stops at the first failure with a toast. Company, skills and avatar are not
        // checked and may be sent empty or null.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入姓名。", Toast.LENGTH_SHORT).show();
            return;
        }
        // matches() needs the whole string to fit: either 15 digits, or 17 digits followed by a
        // digit, X or x. So 17 digits plus X passes, while 16 digits, or a letter anywhere but the
        // last place, fails.
        if (!idCard.matches("\\d{15}|\\d{17}[\\dXx]")) {
            Toast.makeText(this, "请输入正确的身份证号。", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!UriUtil.isConnect(this)) {
            Toast.makeText(this, "需要链接网络才可以使用哦。", Toast.LENGTH_SHORT).show();
            return;
        }
        MsfUserDTO user = new MsfUserDTO();
        user.setMobile(mobile);
        user.setIdentifyCode(identifyCode);
        user.setName(name);
        user.setIdCard(idCard);
        user.setCompanyName(companyEdit.getText().toString().trim());
        // Selected skills are joined with commas, the same separator split() uses when the saved
        // user's skills are read back for a resubmission.
        user.setSkill(MsfLogicUtil.stringJoin(skillAdapter.getSelectItem(), ','));
        user.setPicData(picData);
        user.setDeviceId(GlobalUserInfo.getImei(this));
        user.setMobileCardId(GlobalUserInfo.getImsi(this));
        registerUser = user;
        // state must be REGISTER before the thread starts, because backRun picks the request from
        // it.
        state = State.REGISTER;
        showProgressBar();
        startBackThread();
    }

    private void initBodyView() {
        TextView stateText = (TextView) findViewById(ResourceUtils.getRId("msf_reg_state"));
        TextView mobileText = (TextView) findViewById(ResourceUtils.getRId("msf_reg_mobile"));
        nameEdit = (EditText) findViewById(ResourceUtils.getRId("msf_reg_name"));
        idCardEdit = (EditText) findViewById(ResourceUtils.getRId("msf_reg_idcard"));
        companyEdit = (EditText) findViewById(ResourceUtils.getRId("msf_reg_company"));
        faceImage = (ImageView) findViewById(ResourceUtils.getRId("msf_reg_face"));
        Button submit = (Button) findViewById(ResourceUtils.getRId("msf_reg_submit"));
        GridView skillGrid = (GridView) findViewById(ResourceUtils.getRId("msf_reg_skill"));

        mobileText.setText("手机号：" + mobile);
        // Tapping the avatar opens FaceDialog for a result; the picture comes back in
        // onActivityResult under REQUEST_FACE.
        faceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(RegisterActivity.this, FaceDialog.class), REQUEST_FACE);
            }
        });
        skillAdapter = new SkillAdapter(this);
        skillGrid.setAdapter(skillAdapter);
        skillGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tapped skill in the adapter; notifyDataSetChanged then redraws the
                // grid so the change shows.
                skillAdapter.changeItemSelect(position);
                skillAdapter.notifyDataSetChanged();
            }
        });

        if (padding) {
            // Under review: show the submitted information, which may be edited and submitted again
            MsfUserDTO user = PreHandler.getUserDTO(this);
            // Only name, ID card and company are refilled here. Saved skills are preselected later
            // in showSkills. The avatar is not restored, so picData stays null until a new picture
            // is taken.
            nameEdit.setText(user.getName());
            idCardEdit.setText(user.getIdCard());
            companyEdit.setText(user.getCompanyName());
            stateText.setText("您的注册信息正在审核中，审核通过后即可核销；如需修改，请修改后重新提交。");
            stateText.setVisibility(View.VISIBLE);
            submit.setText("重新提交");
        } else {
            // With no review pending, the status line is hidden and the button keeps its layout
            // text.
            stateText.setVisibility(View.GONE);
        }
    }

    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case PRSKILL:
                        // A failed or unexpected heartbeat result is dropped without notice: the
                        // grid stays empty, and loadSkills showed no progress bar for this
                        // request.
                        if (msg.obj instanceof ResultSdk) {
                            ResultSdk resultSdk = (ResultSdk) msg.obj;
                            if (resultSdk.isSuccess() && resultSdk.getObject() instanceof HeartBeatResponseDTO) {
                                HeartBeatResponseDTO heartBeat = (HeartBeatResponseDTO) resultSdk.getObject();
                                // The token is replaced only when the heartbeat returns one, so a
                                // missing token keeps the current PrivateGlobal.token.
                                if (heartBeat.getToken() != null) {
                                    PrivateGlobal.token = heartBeat.getToken();
                                }
                                // The list is saved to the cache and read back. This path and the
                                // cached path in loadSkills therefore both feed showSkills from
                                // the same stored string.
                                PreHandler.saveSkill(heartBeat.getSkill(), RegisterActivity.this);
                                showSkills(PreHandler.getSkill(RegisterActivity.this));
                            }
                        }
                        break;
                    case PRREGISTER:
                        // The progress bar shown by register() is hidden before any outcome is
                        // handled, even when the message carries no ResultSdk.
                        hideProgressBar();
                        if (msg.obj instanceof ResultSdk) {
                            ResultSdk resultSdk = (ResultSdk) msg.obj;
                            switch (resultSdk.getErrorCode()) {
                                // Registered: save the worker and return to the write-off screen
                                case 0:
                                    saveRegisteredUser(resultSdk.getObject());
                                    Toast.makeText(RegisterActivity.this, "注册成功。", Toast.LENGTH_SHORT).show();
                                    // Unlike case 100001, plain finish() leaves closesdk as it is,
                                    // so the flow below this screen carries on with the worker
                                    // just saved.
                                    finish();
                                    overridePendingTransition(-1, -1);
                                    break;
                                // Submitted, waiting for review
                                case 100001:
                                    saveRegisteredUser(resultSdk.getObject());
                                    creatAlertDialog("提交成功", "注册信息已提交，审核通过后即可核销。", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // back() also sets closesdk, so once the registration
                                            // is submitted for review, the whole SDK flow ends and
                                            // the write-off screen hands back its result.
                                            back();
                                        }
                                    }).show();
                                    break;
                                default:
                                    // Any other code shows the server's message and keeps the form
                                    // filled in for another try.
                                    creatWarnAlertDialog("注册失败", resultSdk.getErrorMessage());
                                    break;
                            }
                        }
                        break;
                }
            }
        };
    }

    private void initTitleView() {
        Button bt_back = (Button) findViewById(ResourceUtils.getRId("msf_button_back"));
        bt_back.setVisibility(View.VISIBLE);
        // The title's back button goes through back(), so it ends the SDK flow by setting
        // closesdk.
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        TextView tv_title = (TextView) findViewById(ResourceUtils.getRId("msf_top_title"));
        tv_title.setText(ResourceUtils.getString("msf_register_title"));
    }

    /**
     * Skill list: shown at once when cached, otherwise fetched through the heartbeat API
     */
    private void loadSkills() {
        String allSkill = PreHandler.getSkill(this);
        if (!TextUtils.isEmpty(allSkill)) {
            showSkills(allSkill);
        } else {
            // SKILL is set only here, before the thread starts; no progress bar is shown for this
            // fetch.
            state = State.SKILL;
            startBackThread();
        }
    }

    /**
     * Saves the worker's information returned by the server, else the information just submitted
     */
    private void saveRegisteredUser(Object returned) {
        // The server's user is saved only when it is a MsfUserDTO that passes containMustPrarm. A
        // null object or any other type saves the submitted registerUser instead.
        if (returned instanceof MsfUserDTO && ((MsfUserDTO) returned).containMustPrarm()) {
            PreHandler.saveUserDTO((MsfUserDTO) returned, this);
        } else {
            PreHandler.saveUserDTO(registerUser, this);
        }
    }

    private void showSkills(String allSkill) {
        // While a registration is under review, the saved user's skills are preselected; otherwise
        // nothing starts selected.
        String[] selected = padding ? split(PreHandler.getUserDTO(this).getSkill()) : new String[0];
        skillAdapter.initMap(split(allSkill), selected);
        skillAdapter.notifyDataSetChanged();
    }

    /**
     * Comma-separated skills, without empty items
     */
    private static String[] split(String skills) {
        List<String> list = new ArrayList<String>();
        if (skills != null) {
            // Items are trimmed and blanks are dropped: "a, ,b," gives [a, b], and null gives an
            // empty array.
            for (String s : skills.split(",")) {
                if (s.trim().length() > 0) {
                    list.add(s.trim());
                }
            }
        }
        return list.toArray(new String[list.size()]);
    }
}
