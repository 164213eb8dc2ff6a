/*
 * Runs one write-off session for the orders the caller passes in. A new launch stores outerId,
 * orderIds, tpId and serviceType in PrivateGlobal. Each onResume then ends the session if closesdk
 * is set, sends the worker to LoginActivity if not logged in, or else refreshes the worker, order
 * and sign-in display. sign() builds signRequest for backRun, which posts MSG_SIGN; verify() hands
 * an MsfIdentifyDTO to VerifyAsyncTask, which posts MSG_VERIFY. returnResult reads every outcome
 * from PrivateGlobal, so whatever is stored there when the screen closes is what the caller
 * receives.
 */
package com.alibaba.sdk.android.msf.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.msf.adapter.GridViewAdapter;
import com.alibaba.sdk.android.msf.common.GlobalUserInfo;
import com.alibaba.sdk.android.msf.common.db.PreHandler;
import com.alibaba.sdk.android.msf.common.util.BitmapUtil;
import com.alibaba.sdk.android.msf.common.util.MsfLogicUtil;
import com.alibaba.sdk.android.msf.common.util.UriUtil;
import com.alibaba.sdk.android.msf.dto.IdentifyCodeReqDTO;
import com.alibaba.sdk.android.msf.dto.MsfIdentifyDTO;
import com.alibaba.sdk.android.msf.dto.MsfUserDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.model.VerifyModel;
import com.alibaba.sdk.android.util.ResourceUtils;
import com.amap.api.location.AMapLocation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * <pre>
 *     The SDK's main write-off screen (opened by MsfServiceImpl.sign)
 *     When not logged in to the SDK it first opens LoginActivity; once logged in, the worker can
 *     sign in at the customer's, enter the write-off code the buyer received and take installation
 *     photos to write the order off;
 *     without a write-off code, NoIdentifyCodeActivity is opened.
 *     On closing, the result JSON (extra "ResultToPartner") goes back to the caller with RESULT_OK:
 *     {outerId, orderIds, serviceType, verifysuccess, imgpath(JSON array string of the photos'
 *     local paths), siginsuccess, tpId}
 * <pre>
 */
public class VerifyBySdkActivity extends AmapBaseActivity {
    /**
     * Intent extra keys the caller uses to pass the order; RESULT_TO_PARTNER is the key of the
     * JSON string handed back.
     */
    public static final String EXTRA_OUTER_ID = "outerId";
    public static final String EXTRA_ORDER_IDS = "orderIds";
    public static final String EXTRA_TP_ID = "tpId";
    public static final String EXTRA_SERVICE_TYPE = "serviceType";
    public static final String RESULT_TO_PARTNER = "ResultToPartner";

    /**
     * When true, this screen ends the SDK flow and hands back the result as soon as it returns to
     * the foreground. Set to true when the log-in or registration screen is left with back (the
     * user gives up) and when a write-off without code is done.
     */
    public static boolean closesdk = false;

    // 2001: add a photo (PicDialog); 2002: delete one (MImgActivity); both from GridViewAdapter
    private static final int REQUEST_ADD_PIC = 2001;
    private static final int REQUEST_DELETE_PIC = 2002;
    // 2003: take a photo (CameraActivity, returns "imgbtye")
    private static final int REQUEST_CAMERA = 2003;
    /**
     * what codes for the write-off result posted by VerifyAsyncTask and the sign-in result posted
     * by backRun.
     */
    private static final int MSG_VERIFY = 2100;
    private static final int MSG_SIGN = 2101;

    /**
     * Created on the main thread in onCreate. Both background paths post here, so handleMessage
     * may update views.
     */
    private Handler mHandler;
    /**
     * Holds the installation photos. It starts with one null item added in initBodyView, and the
     * add, delete and camera results change it in onActivityResult.
     */
    private GridViewAdapter gridViewAdapter;
    private EditText identifyCodeEdit;
    private TextView workerText;
    private TextView orderText;
    private TextView signStateText;
    private Button signButton;
    /** The sign-in request, built in sign() and submitted by backRun() */
    private IdentifyCodeReqDTO signRequest;

    /**
     * super.back() is not called, so leaving this screen always goes through returnResult and
     * reports RESULT_OK, even when nothing was done.
     */
    @Override
    protected void back() {
        // Back ends the write-off flow, handing the sign-in/write-off results so far to the caller
        returnResult();
    }

    /**
     * Only the sign-in request runs here; the write-off goes through VerifyAsyncTask. sign() sets
     * signRequest before the thread is started.
     */
    @Override
    public void backRun() {
        ResultSdk<String> res = VerifyModel.getInstance().sign(signRequest);
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SIGN, res));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled result, or one without data, is ignored for all three request codes.
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return;
        }
        if (REQUEST_ADD_PIC == requestCode) {
            Uri uri = intent.getParcelableExtra("uri");
            if (uri != null) {
                gridViewAdapter.addItem(uri);
                gridViewAdapter.notifyDataSetChanged();
            }
        } else if (REQUEST_DELETE_PIC == requestCode) {
            // The index defaults to -1 when the extra is missing. With the bound check, any index
            // outside 0..getCount()-1 removes nothing; for example, 3 with a count of 3 is
            // ignored.
            int imgIndex = intent.getIntExtra("imgIndex", -1);
            if (imgIndex >= 0 && imgIndex < gridViewAdapter.getCount()) {
                gridViewAdapter.removeItem(imgIndex);
                gridViewAdapter.notifyDataSetChanged();
            }
        } else if (REQUEST_CAMERA == requestCode) {
            // The camera returns raw picture bytes. They are written to a file first because the
            // adapter takes a Uri.
            byte[] img = intent.getByteArrayExtra("imgbtye");
            if (img != null && img.length > 0) {
                File file = saveImage(img);
                if (file != null) {
                    gridViewAdapter.addItem(Uri.fromFile(file));
                    gridViewAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(this, "照片保存失败，请重新拍照。", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getRLayout("msf_activity_verifybysdk"));
        hideTranslucent();
        Intent intent = getIntent();
        // State is cleared and the order stored only on a fresh launch that carries orderIds. When
        // the screen is recreated from saved state, the sign-in and write-off flags in
        // PrivateGlobal are kept. serviceType falls back to -1 when absent.
        if (savedInstanceState == null && intent != null && intent.hasExtra(EXTRA_ORDER_IDS)) {
            // A new write-off: clear the previous order's state and remember this order's ids
            PrivateGlobal.clear(this);
            PrivateGlobal.setOuterId(intent.getStringExtra(EXTRA_OUTER_ID), this);
            PrivateGlobal.setOrderIds(intent.getStringExtra(EXTRA_ORDER_IDS), this);
            PrivateGlobal.setTpId(intent.getStringExtra(EXTRA_TP_ID), this);
            PrivateGlobal.setServiceType(intent.getIntExtra(EXTRA_SERVICE_TYPE, -1), this);
        }
        // Reset so that a flag left from an earlier session does not close this one on its first
        // onResume.
        closesdk = false;
        initProgressDialog();
        initHandler();
        initTitleView();
        initBodyView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before returnResult so the flag does not carry into the next session. The return
        // skips the log-in check and the refresh for a screen that is closing.
        if (closesdk) {
            closesdk = false;
            returnResult();
            return;
        }
        // Log in first when not logged in to the SDK; the log-in screen sets closesdk on back
        if (!MsfLogicUtil.getInstance().checkLogin(this)) {
            startActivity(new Intent(this, LoginActivity.class));
            overridePendingTransition(-1, -1);
            return;
        }
        // Runs on every resume while logged in, so a worker saved by log-in or registration, and a
        // changed sign-in state, show at once.
        refreshView();
    }

    /**
     * Opens the write-off screen for orders without a write-off code
     */
    public void noIdentifyCode(View v) {
        startActivity(new Intent(this, NoIdentifyCodeActivity.class));
    }

    /**
     * Signs in at the customer's: needs the network and a location
     */
    public void sign(View v) {
        if (!UriUtil.isConnect(this)) {
            Toast.makeText(this, "需要链接网络才可以使用哦。", Toast.LENGTH_SHORT).show();
            return;
        }
        AMapLocation location = PrivateGlobal.getAlocation();
        // A null location, or a latitude or longitude of exactly 0, counts as no fix and blocks
        // sign-in.
        if (location == null || location.getLatitude() == 0 || location.getLongitude() == 0) {
            // Open the system location settings when GPS is off
            checkGPS();
            creatWarnAlertDialog("无法定位", "正在定位，请确认已开启定位后再签到。");
            return;
        }
        // The mobile comes from the saved worker; the order fields come from PrivateGlobal as
        // stored in onCreate.
        MsfUserDTO user = PreHandler.getUserDTO(this);
        IdentifyCodeReqDTO req = new IdentifyCodeReqDTO();
        req.setToken(PrivateGlobal.token);
        req.setDeviceId(GlobalUserInfo.getImei(this));
        req.setMobileCardId(GlobalUserInfo.getImsi(this));
        req.setMobile(user.getMobile());
        req.setOuterId(PrivateGlobal.getOuterId(this));
        req.setTpId(PrivateGlobal.getTpId(this));
        req.setOrderIds(PrivateGlobal.getOrderIds(this));
        req.setServiceType(PrivateGlobal.getServiceType(this));
        req.setIsSign(true);
        req.setLat(String.valueOf(location.getLatitude()));
        req.setLon(String.valueOf(location.getLongitude()));
        // backRun reads signRequest on the background thread, so it is set before startBackThread.
        signRequest = req;
        showProgressBar();
        startBackThread();
    }

    /**
     * Takes installation photos
     */
    public void takePhoto(View v) {
        // The limit counts getItems(). For example, with maxCount 5 and five photos, a sixth is
        // refused before the camera opens.
        if (gridViewAdapter.getItems().size() >= gridViewAdapter.maxCount) {
            Toast.makeText(this, "最多" + gridViewAdapter.maxCount + "张照片。", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!checkCameraHardWare()) {
            Toast.makeText(this, "没有可用的相机。", Toast.LENGTH_SHORT).show();
            return;
        }
        // The photo bytes come back in onActivityResult under REQUEST_CAMERA.
        startActivityForResult(new Intent(this, CameraActivity.class), REQUEST_CAMERA);
    }

    /**
     * Writes off with the code the buyer received: needs the code, at least one photo and the
     * network; the location is submitted too when there is one
     */
    public void verify(View v) {
        String identifyCode = identifyCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(identifyCode)) {
            Toast.makeText(this, "请输入核销码。", Toast.LENGTH_SHORT).show();
            return;
        }
        // The code, photos and network are checked in that order, and each failure ends with a
        // toast.
        List<File> items = gridViewAdapter.getItems();
        if (items == null || items.size() == 0) {
            Toast.makeText(this, "至少需要一张照片。", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!UriUtil.isConnect(this)) {
            Toast.makeText(this, "需要链接网络才可以使用哦。", Toast.LENGTH_SHORT).show();
            return;
        }
        MsfIdentifyDTO msd = new MsfIdentifyDTO();
        msd.setOrderIds(PrivateGlobal.getOrderIds(this));
        msd.setOutId(PrivateGlobal.getOuterId(this));
        msd.setTpId(PrivateGlobal.getTpId(this));
        msd.setServiceType(PrivateGlobal.getServiceType(this));
        msd.setTtid(GlobalUserInfo.getTtid());
        msd.setDeviceId(GlobalUserInfo.getImei(this));
        msd.setIdentifySource(GlobalUserInfo.getImsi(this));
        msd.setIdentifyCode(identifyCode);
        // The photo files go into the DTO; VerifyAsyncTask uploads them and fills in the picture
        // URLs before the write-off call.
        msd.pullLocalimgs(items);
        AMapLocation location = PrivateGlobal.getAlocation();
        // Unlike in sign(), a missing or zero location does not block the write-off; the
        // coordinates are just left out.
        if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
            msd.setIdentifyLatitude(location.getLatitude());
            msd.setIdentifyLongitude(location.getLongitude());
        }
        try {
            // A null or non-numeric GlobalUserInfo.mobile throws here. The error is logged, and
            // the write-off is still sent without that mobile.
            msd.setIdentifyUserMobile(Long.valueOf(GlobalUserInfo.mobile));
        } catch (Exception e) {
            Log.e("VerifyBySdkActivity", "手机转码失败！", e);
        }
        showProgressBar();
        // When done, the task posts MSG_VERIFY to mHandler, where the progress bar is hidden.
        new VerifyAsyncTask(this, mHandler, MSG_VERIFY).execute(msd);
    }

    private void initBodyView() {
        workerText = (TextView) findViewById(ResourceUtils.getRId("msf_verify_worker"));
        orderText = (TextView) findViewById(ResourceUtils.getRId("msf_verify_orders"));
        signStateText = (TextView) findViewById(ResourceUtils.getRId("msf_verify_sign_state"));
        signButton = (Button) findViewById(ResourceUtils.getRId("msf_verify_sign_btn"));
        identifyCodeEdit = (EditText) findViewById(ResourceUtils.getRId("msf_verify_code"));
        GridView gridView = (GridView) findViewById(ResourceUtils.getRId("msf_id_gridView"));
        gridViewAdapter = new GridViewAdapter(this);
        gridView.setAdapter(gridViewAdapter);
        gridViewAdapter.addItem(null);
        gridViewAdapter.notifyDataSetChanged();
    }

    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SIGN:
                        hideProgressBar();
                        if (msg.obj instanceof ResultSdk) {
                            ResultSdk result = (ResultSdk) msg.obj;
                            // On success, both sign-in flags are stored and refreshView disables
                            // the sign button, so sign-in is not sent twice in this session.
                            if (result.isSuccess()) {
                                PrivateGlobal.setSiginsuccess(true, VerifyBySdkActivity.this);
                                PrivateGlobal.setPasssigin(true, VerifyBySdkActivity.this);
                                refreshView();
                                Toast.makeText(VerifyBySdkActivity.this, "签到成功。", Toast.LENGTH_SHORT).show();
                            } else if (311 == result.getErrorCode()) {
                                showRelogin("签到错误", result.getErrorMessage());
                            } else {
                                creatWarnAlertDialog("签到错误", result.getErrorMessage());
                            }
                        }
                        break;
                    case MSG_VERIFY:
                        hideProgressBar();
                        if (msg.obj instanceof ResultSdk) {
                            ResultSdk result = (ResultSdk) msg.obj;
                            // VerifyAsyncTask already stored the verifysuccess flag and the photo
                            // paths, so returnResult reports them when the dialog is confirmed.
                            if (result.isSuccess()) {
                                creatAlertDialog("提交完成", "该订单已经完成核销，点击确认返回上级页面", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        returnResult();
                                    }
                                }).show();
                            } else if (311 == result.getErrorCode()) {
                                showRelogin("核销错误", result.getErrorMessage());
                            } else {
                                creatWarnAlertDialog("核销错误", result.getErrorMessage());
                            }
                        }
                        break;
                }
            }
        };
    }

    private void initTitleView() {
        Button backButton = (Button) findViewById(ResourceUtils.getRId("msf_button_back"));
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        TextView textTitle = (TextView) findViewById(ResourceUtils.getRId("msf_top_title"));
        textTitle.setText(ResourceUtils.getString("msf_verify_title"));
    }

    private void refreshView() {
        MsfUserDTO user = PreHandler.getUserDTO(this);
        // Reads the saved worker each time, so a log-in or registration finished on another screen
        // shows on the next resume.
        workerText.setText("师傅：" + user.getName() + "  " + user.getMobile());
        orderText.setText("天猫订单：" + PrivateGlobal.getOrderIds(this));
        boolean signed = PrivateGlobal.isSiginsuccess(this);
        signStateText.setText(signed ? "已签到" : "未签到");
        // Sign-in is offered only until it succeeds in this session.
        signButton.setEnabled(!signed);
    }

    /**
     * Hands the result back to the caller and closes this screen
     */
    private void returnResult() {
        // Every value comes from PrivateGlobal, so flags set by sign-in, by the write-off task or
        // by the screen without code all reach the caller; clear() in onCreate resets them for a
        // new session.
        JSONObject result = new JSONObject();
        result.put("outerId", PrivateGlobal.getOuterId(this));
        result.put("orderIds", PrivateGlobal.getOrderIds(this));
        result.put("serviceType", PrivateGlobal.getServiceType(this));
        result.put("verifysuccess", PrivateGlobal.isVerifysuccess(this));
        String imgpath = PrivateGlobal.getImgpathjson(this);
        // With no stored paths, the caller still gets a JSON array string, "[]".
        result.put("imgpath", imgpath != null ? imgpath : "[]");
        result.put("siginsuccess", PrivateGlobal.isSiginsuccess(this));
        result.put("tpId", PrivateGlobal.getTpId(this));
        Intent data = new Intent();
        data.putExtra(RESULT_TO_PARTNER, result.toJSONString());
        // setResult runs before finish so the caller receives RESULT_OK together with the JSON.
        setResult(RESULT_OK, data);
        finish();
        overridePendingTransition(-1, -1);
    }

    /**
     * Saves the camera photo in the SDK's temporary directory; returns null on failure
     */
    private File saveImage(byte[] img) {
        // The current time in milliseconds in the name keeps photos apart within the temporary
        // directory.
        File file = new File(BitmapUtil.tempDir(this), "msf_camera_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(img);
            return file;
        } catch (IOException e) {
            Log.e("VerifyBySdkActivity", "保存照片失败", e);
            return null;
        } finally {
            // The stream is closed on both paths. A close failure is only logged and does not
            // change the returned value.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.w("VerifyBySdkActivity", "", e);
                }
            }
        }
    }

    /**
     * Log-in needed again: tells the user, then opens the log-in screen
     */
    private void showRelogin(String title, String message) {
        // This screen stays open under LoginActivity, so onResume checks the log-in again when the
        // user comes back.
        creatAlertDialog(title, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(VerifyBySdkActivity.this, LoginActivity.class));
            }
        }).show();
    }
}
