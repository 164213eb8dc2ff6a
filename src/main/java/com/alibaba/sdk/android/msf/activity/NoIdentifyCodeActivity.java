/*
 * Lets the installer confirm an order without a confirmation code by attaching photos and
 * submitting them with the device location. onCreate builds the title bar, photo grid,
 * confirmation dialog and message handler. onActivityResult adds or removes photos in the grid
 * adapter. The dialog's confirm button checks that there are photos, a network connection and a
 * location. It then builds an MsfIdentifyDTO from PrivateGlobal and GlobalUserInfo and starts
 * VerifyAsyncTask with mHandler and code 2100. The handler's 2100 case shows the result dialog and
 * hides the progress bar.
 */
package com.alibaba.sdk.android.msf.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.msf.adapter.GridViewAdapter;
import com.alibaba.sdk.android.msf.common.GlobalUserInfo;
import com.alibaba.sdk.android.msf.common.util.UriUtil;
import com.alibaba.sdk.android.msf.dto.MsfIdentifyDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.util.ResourceUtils;

import java.io.File;
import java.util.List;

/**
 * <pre>
 *     无法获取验证码时的手动验证界面
 * <pre>
 */

public class NoIdentifyCodeActivity extends AmapBaseActivity {
    /**
     * Holds the selected photos. Results from the pick and delete screens change it, and the
     * confirm button reads its files through getItems.
     */
    private GridViewAdapter gridViewAdapter;
    private GridView gridView;
    private Handler mHandler;
    /**
     * Created once in initDialog and reused: verify only shows it again.
     */
    private AlertDialog dlg;

    /**
     * Only RESULT_OK results are handled. A result for 2001 adds its "uri" extra if that is
     * non-null. A result for 2002 removes the item at "imgIndex" only if it lies in 0..count-1, so
     * a missing extra (default -1) changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            // 2001：添加照片；2002：删除照片
            if (2001 == requestCode) {
                Uri uri = intent.getParcelableExtra("uri");
                if (uri != null) {
                    gridViewAdapter.addItem(uri);
                    gridViewAdapter.notifyDataSetChanged();
                }
            } else if (2002 == requestCode) {
                int imgIndex = intent.getIntExtra("imgIndex", -1);
                if (imgIndex >= 0 && imgIndex < gridViewAdapter.getCount()) {
                    gridViewAdapter.removeItem(imgIndex);
                    gridViewAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this call
        // must stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getRLayout("msf_activity_sdknoidentifycode"));
        hideTranslucent();
        initProgressDialog();
        initTitleView();//初始化标题
        initBodyView();//初始化主界面
        // initDialog can run before initHandler because the confirm listener reads mHandler only
        // when clicked, after onCreate has finished.
        initDialog();//初始化对话框
        initHandler();
    }

    /**
     * Takes a View so it fits the click-handler signature. It only opens the confirmation dialog;
     * the submit itself happens in that dialog's confirm button.
     */
    public void verify(View view) {
        dlg.show();
    }

    private void initBodyView() {
        gridView = (GridView) this.findViewById(ResourceUtils.getRId("msf_id_gridView"));
        gridViewAdapter = new GridViewAdapter(this, true);
        gridView.setAdapter(gridViewAdapter);
        // Seeds the grid with one null entry before any photo is chosen; how a null entry is shown
        // is left to GridViewAdapter.
        gridViewAdapter.addItem(null);
        gridViewAdapter.notifyDataSetChanged();
    }

    private void initDialog() {
        dlg = creatAlertDialog("提醒", "无法获得确认码时，我们会给消费者发送短信确认您是否完成上门安装。",
                "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dlg.cancel();
                    }
                }, "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The checks run in order: photos, then network, then location. The first
                        // that fails shows its message and returns before anything is sent.
                        final List<File> items = gridViewAdapter.getItems();
                        if (items == null || items.size() == 0) {
                            Toast.makeText(NoIdentifyCodeActivity.this, "至少需要一张照片。", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!UriUtil.isConnect(NoIdentifyCodeActivity.this)) {
                            Toast.makeText(NoIdentifyCodeActivity.this, "需要链接网络才可以使用哦。", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Order and partner ids come from PrivateGlobal, which falls back to saved
                        // preferences when memory is empty. Device, subscriber and ttid values
                        // come from GlobalUserInfo.
                        MsfIdentifyDTO msd = new MsfIdentifyDTO();
                        msd.setOrderIds(PrivateGlobal.getOrderIds(NoIdentifyCodeActivity.this));
                        msd.setOutId(PrivateGlobal.getOuterId(NoIdentifyCodeActivity.this));
                        msd.setTpId(PrivateGlobal.getTpId(NoIdentifyCodeActivity.this));
                        msd.setServiceType(PrivateGlobal.getServiceType(NoIdentifyCodeActivity.this));
                        msd.setTtid(GlobalUserInfo.getTtid());
                        msd.setDeviceId(GlobalUserInfo.getImei(NoIdentifyCodeActivity.this));
                        msd.setIdentifySource(GlobalUserInfo.getImsi(NoIdentifyCodeActivity.this));
                        msd.pullLocalimgs(items);
                        // A null location, or a latitude or longitude exactly 0, counts as no fix.
                        // For example, latitude 30.2 with longitude 0 still shows the warning and
                        // cancels the submit.
                        if (PrivateGlobal.getAlocation() != null) {
                            msd.setIdentifyLatitude(PrivateGlobal.getAlocation().getLatitude());
                            msd.setIdentifyLongitude(PrivateGlobal.getAlocation().getLongitude());
                            if (msd.getIdentifyLatitude() == 0 || msd.getIdentifyLongitude() == 0) {
                                creatWarnAlertDialog("无法定位", "无法定位请使用核销码核销。");
                                return;
                            }
                        } else {
                            creatWarnAlertDialog("无法定位", "无法定位请使用核销码核销。");
                            return;
                        }

                        // If GlobalUserInfo.mobile is null or not numeric, Long.valueOf throws.
                        // The error is logged and the request goes ahead without a mobile number.
                        try {
                            msd.setIdentifyUserMobile(Long.valueOf(GlobalUserInfo.mobile));
                        } catch (Exception e) {
                            Log.e("NoIdentifyCodeActivity", "手机转码失败！", e);
                        }
                        // Shown here and hidden only by the handler's 2100 case, so the task
                        // result must reach mHandler to clear it.
                        showProgressBar();
                        // The 2100 passed here is the code the handler's switch matches.
                        VerifyAsyncTask veryfy = new VerifyAsyncTask(NoIdentifyCodeActivity.this, mHandler, 2100);
                        veryfy.execute(msd);
                    }
                });
        dlg.setCancelable(true);
    }

    /**
     * 初始化消息处理器
     */
    private void initHandler() {
        // Created without a Looper argument in onCreate, so it is tied to the main thread and
        // handleMessage may change views.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2100: {
                        // A 2100 message whose obj is not a ResultSdk shows no dialog but still
                        // falls through to hideProgressBar.
                        if (msg.obj instanceof ResultSdk) {
                            ResultSdk result = (ResultSdk)msg.obj;
                            if (result.isSuccess()) {
                                creatAlertDialog("提交完成", "该订单已经完成核销，点击确认返回上级页面", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        // The flag is set before back() so VerifyBySdkActivity can
                                        // read it after this screen closes.
                                        VerifyBySdkActivity.closesdk = true;
                                        NoIdentifyCodeActivity.this.back();
                                    }
                                }).show();
                            } else {
                                // 311：需要重新登录
                                if (311 == result.getErrorCode()) {
                                    // Error code 311 opens LoginActivity on top of this screen
                                    // without finishing it. Any other error shows only a warning.
                                    creatAlertDialog("核销错误", result.getErrorMessage(), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            Intent intent = new Intent(NoIdentifyCodeActivity.this, LoginActivity.class);
                                            NoIdentifyCodeActivity.this.startActivity(intent);
                                        }
                                    }).show();
                                } else {
                                    creatWarnAlertDialog("核销错误", result.getErrorMessage());
                                }
                            }
                        }
                        hideProgressBar();
                        break;
                    }
                }
            }
        };
    }

    /**
     * 初始化标题栏
     */
    private void initTitleView() {
        // The back button is hidden by default in the shared layout and made visible here; it
        // calls back() like the success dialog does.
        Button backButton = (Button)this.findViewById(ResourceUtils.getRId("msf_button_back"));
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        TextView textTitle = (TextView)this.findViewById(ResourceUtils.getRId("msf_top_title"));
        textTitle.setText(ResourceUtils.getString("msf_title"));
    }
}
