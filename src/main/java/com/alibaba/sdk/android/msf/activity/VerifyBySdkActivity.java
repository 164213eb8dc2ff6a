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
 *     SDK 核销主页面（由 MsfServiceImpl.sign 打开）
 *     未登录 SDK 时先进入 LoginActivity；登录后可上门签到、输入消费者收到的核销码并拍安装照片后核销，
 *     收不到核销码时进入 NoIdentifyCodeActivity。
 *     页面关闭时把结果 JSON（extra "ResultToPartner"）以 RESULT_OK 交回调用方：
 *     {outerId, orderIds, serviceType, verifysuccess, imgpath(照片本地路径的 JSON 数组字符串), siginsuccess, tpId}
 * <pre>
 */
public class VerifyBySdkActivity extends AmapBaseActivity {
    public static final String EXTRA_OUTER_ID = "outerId";
    public static final String EXTRA_ORDER_IDS = "orderIds";
    public static final String EXTRA_TP_ID = "tpId";
    public static final String EXTRA_SERVICE_TYPE = "serviceType";
    public static final String RESULT_TO_PARTNER = "ResultToPartner";

    /**
     * 为 true 时，本页回到前台就结束 SDK 流程并交回结果。登录页、注册页返回（用户放弃）和
     * 无码核销完成时置为 true。
     */
    public static boolean closesdk = false;

    // 2001：添加照片（PicDialog）；2002：删除照片（MImgActivity），两者由 GridViewAdapter 发起
    private static final int REQUEST_ADD_PIC = 2001;
    private static final int REQUEST_DELETE_PIC = 2002;
    // 2003：拍照（CameraActivity，返回 "imgbtye"）
    private static final int REQUEST_CAMERA = 2003;
    private static final int MSG_VERIFY = 2100;
    private static final int MSG_SIGN = 2101;

    private Handler mHandler;
    private GridViewAdapter gridViewAdapter;
    private EditText identifyCodeEdit;
    private TextView workerText;
    private TextView orderText;
    private TextView signStateText;
    private Button signButton;
    /** 签到请求，在 sign() 中建好后由 backRun() 提交 */
    private IdentifyCodeReqDTO signRequest;

    @Override
    protected void back() {
        // 返回即结束核销流程，把已有的签到/核销结果交回调用方
        returnResult();
    }

    @Override
    public void backRun() {
        ResultSdk<String> res = VerifyModel.getInstance().sign(signRequest);
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SIGN, res));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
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
            int imgIndex = intent.getIntExtra("imgIndex", -1);
            if (imgIndex >= 0 && imgIndex < gridViewAdapter.getCount()) {
                gridViewAdapter.removeItem(imgIndex);
                gridViewAdapter.notifyDataSetChanged();
            }
        } else if (REQUEST_CAMERA == requestCode) {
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
        if (savedInstanceState == null && intent != null && intent.hasExtra(EXTRA_ORDER_IDS)) {
            // 新的一次核销：清掉上一单留下的状态，记下这一单的 id
            PrivateGlobal.clear(this);
            PrivateGlobal.setOuterId(intent.getStringExtra(EXTRA_OUTER_ID), this);
            PrivateGlobal.setOrderIds(intent.getStringExtra(EXTRA_ORDER_IDS), this);
            PrivateGlobal.setTpId(intent.getStringExtra(EXTRA_TP_ID), this);
            PrivateGlobal.setServiceType(intent.getIntExtra(EXTRA_SERVICE_TYPE, -1), this);
        }
        closesdk = false;
        initProgressDialog();
        initHandler();
        initTitleView();
        initBodyView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (closesdk) {
            closesdk = false;
            returnResult();
            return;
        }
        // 未登录 SDK 时先登录；登录页返回时会置 closesdk
        if (!MsfLogicUtil.getInstance().checkLogin(this)) {
            startActivity(new Intent(this, LoginActivity.class));
            overridePendingTransition(-1, -1);
            return;
        }
        refreshView();
    }

    /**
     * 进入无核销码核销页
     */
    public void noIdentifyCode(View v) {
        startActivity(new Intent(this, NoIdentifyCodeActivity.class));
    }

    /**
     * 上门签到：需要网络和定位
     */
    public void sign(View v) {
        if (!UriUtil.isConnect(this)) {
            Toast.makeText(this, "需要链接网络才可以使用哦。", Toast.LENGTH_SHORT).show();
            return;
        }
        AMapLocation location = PrivateGlobal.getAlocation();
        if (location == null || location.getLatitude() == 0 || location.getLongitude() == 0) {
            // GPS 未开时打开系统定位设置
            checkGPS();
            creatWarnAlertDialog("无法定位", "正在定位，请确认已开启定位后再签到。");
            return;
        }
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
        signRequest = req;
        showProgressBar();
        startBackThread();
    }

    /**
     * 拍安装照片
     */
    public void takePhoto(View v) {
        if (gridViewAdapter.getItems().size() >= gridViewAdapter.maxCount) {
            Toast.makeText(this, "最多" + gridViewAdapter.maxCount + "张照片。", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!checkCameraHardWare()) {
            Toast.makeText(this, "没有可用的相机。", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivityForResult(new Intent(this, CameraActivity.class), REQUEST_CAMERA);
    }

    /**
     * 用消费者收到的核销码核销：需要核销码、至少一张照片和网络；有定位时一并提交
     */
    public void verify(View v) {
        String identifyCode = identifyCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(identifyCode)) {
            Toast.makeText(this, "请输入核销码。", Toast.LENGTH_SHORT).show();
            return;
        }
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
        msd.pullLocalimgs(items);
        AMapLocation location = PrivateGlobal.getAlocation();
        if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
            msd.setIdentifyLatitude(location.getLatitude());
            msd.setIdentifyLongitude(location.getLongitude());
        }
        try {
            msd.setIdentifyUserMobile(Long.valueOf(GlobalUserInfo.mobile));
        } catch (Exception e) {
            Log.e("VerifyBySdkActivity", "手机转码失败！", e);
        }
        showProgressBar();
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
        workerText.setText("师傅：" + user.getName() + "  " + user.getMobile());
        orderText.setText("天猫订单：" + PrivateGlobal.getOrderIds(this));
        boolean signed = PrivateGlobal.isSiginsuccess(this);
        signStateText.setText(signed ? "已签到" : "未签到");
        signButton.setEnabled(!signed);
    }

    /**
     * 把结果交回调用方并关闭本页
     */
    private void returnResult() {
        JSONObject result = new JSONObject();
        result.put("outerId", PrivateGlobal.getOuterId(this));
        result.put("orderIds", PrivateGlobal.getOrderIds(this));
        result.put("serviceType", PrivateGlobal.getServiceType(this));
        result.put("verifysuccess", PrivateGlobal.isVerifysuccess(this));
        String imgpath = PrivateGlobal.getImgpathjson(this);
        result.put("imgpath", imgpath != null ? imgpath : "[]");
        result.put("siginsuccess", PrivateGlobal.isSiginsuccess(this));
        result.put("tpId", PrivateGlobal.getTpId(this));
        Intent data = new Intent();
        data.putExtra(RESULT_TO_PARTNER, result.toJSONString());
        setResult(RESULT_OK, data);
        finish();
        overridePendingTransition(-1, -1);
    }

    /**
     * 相机照片存到 SDK 临时目录，失败返回 null
     */
    private File saveImage(byte[] img) {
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
     * 需要重新登录：提示后打开登录页
     */
    private void showRelogin(String title, String message) {
        creatAlertDialog(title, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(VerifyBySdkActivity.this, LoginActivity.class));
            }
        }).show();
    }
}
