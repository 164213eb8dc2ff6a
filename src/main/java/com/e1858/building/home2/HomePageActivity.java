/*
 * Hosts the home screen's three bottom tabs (order, schedule and user centre), swapping their
 * fragments in one container and reacting to push messages and order events with dialogs. onCreate
 * first injects the presenter with Dagger, then either restores its state or selects the agenda
 * tab; later lifecycle callbacks and tab clicks also go through the presenter, which calls back
 * into this view's selectTab, show*Fragment, hideFragments and resetTabs methods. Every onResume
 * re-requests missing runtime permissions until one request comes back with a denial. EventBus
 * delivers push labels and order events on the main thread, and these become notice dialogs, order
 * shortcuts or transfer-success dialogs. A TextToSpeech engine created in onCreate reads plain
 * notices aloud and is shut down in onDestroy.
 */
package com.e1858.building.home2;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.e1858.building.AppConstants;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.account.login.LoginActivity;
import com.e1858.building.account.register.RegisterActivity;
import com.e1858.building.account.register.RegisterStep;
import com.e1858.building.agenda.AgendaFragment;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.data.bean.NotificationBean;
import com.e1858.building.data.bean.OrderDtails;
import com.e1858.building.event.LabelHolder;
import com.e1858.building.event.OrderDialogEvent;
import com.e1858.building.event.TurnOrderEvent;
import com.e1858.building.home2.di.DaggerHomePageComponent;
import com.e1858.building.home2.di.HomePageModule;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.packet.GetOrderInfoReqPacket;
import com.e1858.building.order2.NoAppointOrderDetailsActivity;
import com.e1858.building.order2.NoReceiveOrderDetailsActivity;
import com.e1858.building.order2.NoVisitedOrderDetailsActivity;
import com.e1858.building.order2.NoWriteOffOrderDetailsActivity;
import com.e1858.building.order2.OrderFragment;
import com.e1858.building.seek_help.SeekHelpDetailsActivity;
import com.e1858.building.user_info.UserInfoFragment;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.CollectionUtils;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.widget.CustomDialog;
import com.google.gson.Gson;

import io.github.valvanex.mylibrary.utils.LogUtils;
import io.github.valvanex.mylibrary.utils.PreferenceUtils;
import io.github.valvanex.mylibrary.utils.StatusBarUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePageActivity extends BaseActivity implements TextToSpeech.OnInitListener, HomeNavigator.OnTabChangeListener {
    /**
     * Static, so every instance shares it and it outlives the activity. selectTab maps 0 to order,
     * 1 to schedule and 2 to user centre. It starts at 1, and onClick, selectTab and onNewIntent
     * write it.
     */
    public static int selectedTab = 1;
    @BindView(R.id.ll_order_tab)
    LinearLayout mOrderTab;
    @BindView(R.id.rl_schedule_tab)
    RelativeLayout mScheduleTab;
    @BindView(R.id.ll_mine_tab)
    LinearLayout mUserCenterTab;
    @BindView(R.id.tv_order_text)
    TextView mOrderText;
    @BindView(R.id.tv_schedule_text)
    TextView mScheduleText;
    @BindView(R.id.tv_mine_text)
    TextView mUserCenterText;
    @BindView(R.id.iv_order_pic)
    ImageView mIvOrderPic;
    @BindView(R.id.iv_schedule_pic)
    ImageView mIvSchedulePic;
    @BindView(R.id.iv_mine_pic)
    ImageView mUserCenterPic;

    /**
     * Set in onCreate from the app component. openOrderDetailsByOrderId uses it, so it must not
     * run before onCreate.
     */
    private OrderApi orderApi;
    /**
     * Taken from the app component in onCreate and used by onPull to parse push labels.
     */
    private Gson gson;
    /**
     * 权限
     */
    protected String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE};
    /**
     * Holds the latest push notice dialog, so that a new notice can dismiss one that is still on
     * screen.
     */
    private MaterialDialog dialog2;


    /**
     * Time in milliseconds of the last back press that showed the exit toast. With 0, the first
     * press always shows the toast, because the current time is far more than 2000 past it.
     */
    private long lastBackPressTime = 0;
    private String tag = "MyBaseFragmentActivity";
    HomePresenter presenter;
    private TextToSpeech tts;
    /**
     * Cleared after the first permission result that contains a denial. onResume then stops asking
     * for the rest of this instance's life, and the user is left with the settings dialog.
     */
    private boolean shouldRequestPermissions = true;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes its own state into the bundle. onCreate reads it back through
        // presenter.restoreState, because onRestoreInstanceState here only calls super.
        presenter.saveState(outState);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 0 is the one requestRequiredPermissions uses. Any other code, or a result
        // where every permission is granted, is ignored.
        if (requestCode == 0 && !isAllGranted(grantResults)) {
            showPermissionDeniedDialog();
            shouldRequestPermissions = false;
        }
    }

    /**
     * Returns true for an empty array because the loop never runs, so an empty result does not
     * trigger the denial dialog.
     */
    private boolean isAllGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M && shouldRequestPermissions) {
            // Runs on every resume, including a return from the app settings screen, as long as no
            // denial has been seen yet.
            requestRequiredPermissions(permissions);
        }

    }

    private void requestRequiredPermissions(String... permissions) {
        try {
            // Both the device and the app's target must be Marshmallow or later. Below that,
            // install-time grants apply and nothing is requested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                List<String> ungrantedPermissions = getUngrantedPermissions(permissions);
                // An empty list means every permission is settled, so no request is sent and
                // onRequestPermissionsResult is not called.
                if (ungrantedPermissions != null && ungrantedPermissions.size() > 0) {
                    String[] realRequestPermissions = ungrantedPermissions.toArray(new String[ungrantedPermissions.size()]);
                    // The request is made through reflection, so any failure lands in the catch
                    // below and is dropped. In that case no request and no denial dialog follow.
                    Method method = getClass().getMethod("requestPermissions", String[].class, int.class);
                    method.invoke(this, realRequestPermissions, 0 /* requestCode */);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * 获取还未授予的权限ArrayList
     * 其中包括（没有授予的权限和应该要显示权限提示dialog的权限）
     */
    private List<String> getUngrantedPermissions(String... permissions) {
        // Below Marshmallow, or if a reflective call throws, the list is returned empty or cut
        // short. The caller then requests only what was collected.
        List<String> requestPermissions = new ArrayList<String>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            try {
                for (String perm : permissions) {
                    Method checkSelfMethod = getClass().getMethod("checkSelfPermission", String.class);
                    Method shouldShowRequestPermissionRationaleMethod = getClass().getMethod("shouldShowRequestPermissionRationale", String.class);
                    // A permission is collected when it is not granted, or when the system says a
                    // rationale should be shown for it. Either condition alone is enough.
                    if ((Integer) checkSelfMethod.invoke(this, perm) != PackageManager.PERMISSION_GRANTED
                            || (Boolean) shouldShowRequestPermissionRationaleMethod.invoke(this, perm)) {
                        requestPermissions.add(perm);
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        return requestPermissions;
    }


    /**
     * Loads the order with the given id and opens the detail screen that fits its status. Statuses
     * 16, 4/17, 6/18 and 7 each lead to their own screen through separate if checks. A status that
     * matches none of them opens nothing.
     */
    private void openOrderDetailsByOrderId(final String orderId) {
        addSubscription(orderApi.getOrderData(new GetOrderInfoReqPacket(orderId))
                .flatMap(new DataExtractFunc1<OrderDtails>())
                .compose(ApiTransformers.<OrderDtails>schedulerTransformer())
                .subscribe(new ProgressSubscriber<OrderDtails>(activity) {
                    @Override
                    public void onNext(OrderDtails orderDtails) {
                        int code = orderDtails.getOrderStatus();
                        if (code == AppConstants.ResultCode.CODE_16) {
                            NoReceiveOrderDetailsActivity.start(HomePageActivity.this, orderId, null);
                        }
                        if (code == AppConstants.ResultCode.CODE_4 || code == AppConstants.ResultCode.CODE_17) {
                            NoAppointOrderDetailsActivity.start(HomePageActivity.this, orderId, null);
                        }
                        if (code == AppConstants.ResultCode.CODE_6 || code == AppConstants.ResultCode.CODE_18) {
                            NoVisitedOrderDetailsActivity.start2(HomePageActivity.this, orderId, null);
                        }
                        if (code == AppConstants.ResultCode.CODE_7) {
                            NoWriteOffOrderDetailsActivity.launch(HomePageActivity.this, orderId, null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only hands the error to ProgressSubscriber's own handling. No screen is
                        // opened on failure.
                        super.onError(e);
                    }
                })
        );
    }


    private void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 显示权限没有授予提示对话框
     */
    private void showPermissionDeniedDialog() {
        // The dialog cannot be cancelled, so the user must choose. Cancel finishes the activity,
        // and the settings button opens this app's system details page.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.notifyTitle);
        builder.setMessage(R.string.notifyMsg);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 打开应用的详细设置
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI scheme points ACTION_APPLICATION_DETAILS_SETTINGS at this app's own
        // entry.
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void setPresenter(HomeNavigator.OnNavigationRequestListener listener) {

    }

    /**
     * Replaces any visible notice with a dialog that has only a confirm button, then speaks the
     * message. QUEUE_FLUSH drops any speech still queued, so only the newest notice is read aloud.
     */
    public void showNoticeDialog(String title, String msg) {
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
        }
        dialog2 = new MaterialDialog.Builder(activity)
                .title(title)
                .content(msg)
                .negativeText(R.string.confirm)
                .build();
        dialog2.show();
        tts.speak(msg, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Both branches build the same two-button dialog; the first is taken when an earlier notice is
     * still showing and dismisses it first. On the positive button, types 0, 1, 2, 3 and 12 open a
     * detail screen directly. Type 4 fetches the order first so its status picks the screen. Any
     * other type does nothing. Unlike showNoticeDialog, nothing is spoken.
     */
    public void showOrderNoticeDialog(String title, String msg, final String orderId, final int type) {
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
            dialog2 = new MaterialDialog.Builder(activity)
                    .title(title)
                    .content(msg)
                    .negativeText(R.string.cancel)
                    .positiveText(R.string.deal_with)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                            switch (type) {
                                case 0:
                                    NoVisitedOrderDetailsActivity.start2(activity, orderId, null);
                                    break;
                                case 1:
                                    NoAppointOrderDetailsActivity.start(activity, orderId, null);
                                    break;
                                case 2:
                                    NoWriteOffOrderDetailsActivity.launch(activity, orderId, null);
                                    break;
                                case 3:
                                    NoReceiveOrderDetailsActivity.start(activity, orderId, null);
                                    break;
                                case 12:
                                    SeekHelpDetailsActivity.start(activity, orderId, null);
                                    break;
                                case 4:
                                    openOrderDetailsByOrderId(orderId);
                                    break;
                            }
                        }


                    })
                    .build();
            dialog2.show();
            return;
        }
        dialog2 = new MaterialDialog.Builder(activity)
                .title(title)
                .content(msg)
                .negativeText(R.string.cancel)
                .positiveText(R.string.deal_with)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                        switch (type) {
                            case 0:
                                NoVisitedOrderDetailsActivity.start2(activity, orderId, null);
                                break;
                            case 1:
                                NoAppointOrderDetailsActivity.start(activity, orderId, null);
                                break;
                            case 2:
                                NoWriteOffOrderDetailsActivity.launch(activity, orderId, null);
                                break;
                            case 3:
                                NoReceiveOrderDetailsActivity.start(activity, orderId, null);
                                break;
                            case 4:
                                openOrderDetailsByOrderId(orderId);
                                break;
                            case 12:
                                SeekHelpDetailsActivity.start(activity, orderId, null);
                                break;
                        }
                    }
                })
                .build();
        dialog2.show();
    }

    @Override
    public void selectTab(int uiKey) {
        // Every tab is reset to its unselected look, then only the chosen one is highlighted. A
        // key outside 0 to 2 leaves all three unselected.
        selectedTab = uiKey;
        resetTabs();
        switch (selectedTab) {
            case 0:
                mIvOrderPic.setImageResource(R.drawable.ic_order_pic_seclcted);
                mOrderText.setTextColor(getResources().getColor(R.color.bottom_tab_text_selected));
                break;
            case 1:
                mIvSchedulePic.setImageResource(R.drawable.ic_schedule_selected);
                // The schedule tab uses its own selected colour, while the other two share
                // bottom_tab_text_selected.
                mScheduleText.setTextColor(getResources().getColor(R.color.bottom_tab_schedule_selected));
                break;
            case 2:
                mUserCenterPic.setImageResource(R.drawable.ic_mine_sected);
                mUserCenterText.setTextColor(getResources().getColor(R.color.bottom_tab_text_selected));
                break;
        }
    }

    /**
     * 显示日程界面
     */
    @Override
    public void showFragment(String fragmentTag) {
        // Whatever tag is passed, a fragment missing from the manager is created as an
        // AgendaFragment. The tag must therefore name the agenda fragment. The transaction only
        // shows it and does not hide the others, so hideFragments has to run before it for the
        // screens not to overlap.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);
        if (fragment == null) {
            fragment = AgendaFragment.newInstance();
            transaction.add(R.id.fragment_container, fragment, fragmentTag);
        }
        transaction.show(fragment).commit();
    }

    @Override
    public void showOrderFragment(String fragmentTag) {
        // 工单界面
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);
        if (fragment == null) {
            // An existing fragment with this tag is reused, so an OrderFragment is created and
            // added only once.
            fragment = OrderFragment.newInstance();
            transaction.add(R.id.fragment_container, fragment, fragmentTag);
        }
        transaction.show(fragment).commit();
    }

    /**
     * realName true means an earlier attempt failed, and the message asks the user to certify
     * again. Otherwise it asks them to certify first. Cancel falls back to the agenda fragment,
     * and the positive button opens registration at step four.
     */
    public void showRealNameAuthDialog(boolean realName) {
        MaterialDialog.Builder build=new MaterialDialog.Builder(activity)
                .title("温馨提示")
                .negativeText(R.string.cancel);
        build.positiveText("去认证").onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                RegisterActivity.start(activity, RegisterStep.STEP_FOURTH);
            }
        }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                showFragment(AgendaFragment.TAG);
            }
        });
         if(realName){
             build.content("实名认证失败，请重新认证");
         }else {
             build.content("请先进行实名认证");
         }
        build.show();
    }

    /**
     * 显示个人中心界面
     */

    @Override
    public void showUserInfoFragment(String fragmentTag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);
        if (fragment == null) {
            // Same look-up-or-create pattern as the other tabs; a UserInfoFragment is built only
            // when none carries this tag.
            fragment = UserInfoFragment.newInstance();
            transaction.add(R.id.fragment_container, fragment, fragmentTag);
        }
        transaction.show(fragment).commit();
    }

    @Override
    protected void onViewsBound() {
        // Called from onCreate right after the layout is set and the action bar is hidden, so the
        // status bar is coloured before any fragment is shown.
        StatusBarUtils.setColor(activity, ContextCompat.getColor(activity, R.color.home_status_bar), 0);
    }

    /**
     * 转单成功对话框
     */
    public void showTransferOrderSuccessDialog(String workerName) {
        // The click handler matches dialog_sure but takes no action of its own.
        CustomDialog customDialog = new CustomDialog(this, R.layout.dialog_custum_transfer_order_sucess, new int[]{R.id.dialog_sure});
        customDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View content) {
                int id = content.getId();
                switch (id) {
                    case R.id.dialog_sure:
                        break;
                }
            }
        });
        customDialog.show();
        // The title view is looked up in the shown dialog and filled with the worker name,
        // formatted into the success string.
        TextView text = (TextView) customDialog.findViewById(R.id.tv_label_title);
        String order = getResources().getString(R.string.dialog_transfer_worker_success, workerName);
        text.setText(order);

    }

    /**
     * Records the tab locally, then passes the same key to the presenter, which drives the
     * fragment switch and the tab highlight.
     */
    @OnClick({R.id.ll_order_tab, R.id.ll_mine_tab, R.id.rl_schedule_tab})
    public void onClick(View view) {
        switch (view.getId()) {
            // 工单
            case R.id.ll_order_tab:
                selectedTab = 0;
                presenter.selectTab(0);
                break;
            // 个人中心
            case R.id.ll_mine_tab:
                selectedTab = 2;
                presenter.selectTab(2);
                break;
            // 日程
            case R.id.rl_schedule_tab:
                selectedTab = 1;
                presenter.selectTab(1);
                break;
        }
    }

    //还原toolBar默认图标
    @Override
    public void resetTabs() {

        // Puts all three tabs back to their unselected icon and colour. selectTab calls this
        // before it highlights the chosen tab.
        mIvOrderPic.setImageResource(R.drawable.ic_order_pic_unseclcted);
        mOrderText.setTextColor(getResources().getColor(R.color.bottom_tab_text_unselected));
        mIvSchedulePic.setImageResource(R.drawable.ic_schedule_unselected);
        mScheduleText.setTextColor(getResources().getColor(R.color.bottom_tab_text_unselected));
        mUserCenterPic.setImageResource(R.drawable.ic_mine_unsected);
        mUserCenterText.setTextColor(getResources().getColor(R.color.bottom_tab_text_unselected));

    }

    public void showReassignmentSuccessDialog(String name) {
        CustomDialog customDialog = new CustomDialog(this, R.layout.dialog_custum_reassignment_order_sucess, new int[]{R.id.dialog_sure});
        customDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View content) {
                int id = content.getId();
                switch (id) {
                    case R.id.dialog_sure:
                        break;
                }
            }
        });
        customDialog.show();
        TextView text = (TextView) customDialog.findViewById(R.id.tv_label_title);
        // Same flow as showTransferOrderSuccessDialog, but with the reassignment layout and
        // string.
        String order = getResources().getString(R.string.dialog_reassignment_worker_success, name);
        text.setText(order);
    }

    // 隐藏所有Fragment
    @Override
    public void hideFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Hides every fragment the manager holds in a single transaction. When the list is empty,
        // nothing is begun or committed.
        List<Fragment> fragments = fragmentManager.getFragments();
        if (!CollectionUtils.isEmpty(fragments)) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!CollectionUtils.isEmpty(fragments)) {
                for (Fragment fragment : fragmentManager.getFragments()) {
                    transaction.hide(fragment);
                }
                transaction.commit();
            }
        }
    }

    // 打开登录界面
    @Override
    public void showLoginPrompt() {
        // Opens the login screen without finishing this activity, so back returns to the home
        // page.
        Intent intent = new Intent(activity, LoginActivity.class);
        startActivity(intent);
    }

    public void navigateToRegister() {
        // Opens registration at step three; the real-name dialog uses step four.
        RegisterActivity.start(activity, RegisterStep.STEP_THIRD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every top-level fragment gets the result, and through dispatchActivityResult so do its
        // children. A null slot in the list is only logged, with the request code in hex; for
        // example, 31 is written as 0x1f.
        FragmentManager fragmentManager = getSupportFragmentManager();
        for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
            Fragment activityResultFragment = fragmentManager.getFragments().get(i);
            if (activityResultFragment == null) {
                Log.w(tag, "Activity result no fragment exists for index: 0x"
                        + Integer.toHexString(requestCode));
            } else {
                dispatchActivityResult(activityResultFragment, requestCode, resultCode, data);
            }
        }
    }

    private void dispatchActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // Depth first: the fragment receives the result before its children, and each non-null
        // child recurses in the same way.
        fragment.onActivityResult(requestCode, resultCode, data);

        List<Fragment> childs = fragment.getChildFragmentManager().getFragments();
        if (childs != null) {
            for (Fragment child : childs) {
                if (child != null) {
                    dispatchActivityResult(child, requestCode, resultCode, data);
                }
            }
        }
        if (childs == null) {
            Log.e(tag, "MyBaseFragmentActivity");
        }
    }


    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms leave the screen. For example, a first press at t shows the
        // toast and stores t; a second at t+1500 gives 1500 ≤ 2000 and calls super. A press at
        // t+2500 instead shows the toast again and resets the stored time.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            showToast("再按一次返回键回到桌面");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        hideActionBar();
        onViewsBound();
        // Registering here makes the @Subscribe methods below live until onDestroy unregisters
        // them.
        EventBus.getDefault().register(this);
        // The presenter is injected here. This must run before the restoreState and selectAgendaTab
        // calls below use it.
        DaggerHomePageComponent.builder()
                .appComponent(MjmhApp.getAppComponent(activity))
                .homePageModule(new HomePageModule(this))
                .build()
                .inject(this);
        // Both come from the same app component that fed the injection above.
        orderApi = MjmhApp.getAppComponent(this).getOrderApi();
        gson = MjmhApp.getAppComponent(this).getGson();

        // A saved bundle means the activity is being recreated, so the presenter restores its tab
        // instead of starting on the agenda.
        if (null != savedInstanceState) {
            LogUtils.log("Restore HomeActivity");
            presenter.restoreState(savedInstanceState);
        } else {
            presenter.selectAgendaTab();
        }
        // The push client is bound only when no client id is stored; an absent key reads as the
        // empty default.
        if (TextUtils.isEmpty((String) PreferenceUtils.get(activity, AppConstants.CLIENT_ID_KEY, ""))) {
            presenter.bindPushClient(activity);
        }
        // This activity is the init listener, so onInit sets the language once the engine is
        // ready. A rate of 0.3 makes speech slower than the normal 1.0.
        tts = new TextToSpeech(this, this);
        tts.setPitch(1.0f);
        tts.setSpeechRate(0.3f);
    }

    @Override
    protected void onDestroy() {
        // Speech is stopped and the engine released before EventBus is unregistered and super
        // runs.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {

        if (status == TextToSpeech.SUCCESS) {
            // Both languages are set, and the second call leaves Chinese as the active one.
            // Missing data or no support for either language shows the same toast.
            int result1 = tts.setLanguage(Locale.US);
            int result2 = tts.setLanguage(Locale.CHINESE);
            if (result1 == TextToSpeech.LANG_MISSING_DATA
                    || result1 == TextToSpeech.LANG_NOT_SUPPORTED
                    || result2 == TextToSpeech.LANG_MISSING_DATA
                    || result2 == TextToSpeech.LANG_NOT_SUPPORTED
                    ) {
                Toast.makeText(this, "数据丢失或不支持", Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.log("==HomeActivity====onNewIntent======");
        // Reads the tab key from the new intent, defaulting to 1. Key 1 goes through
        // selectAgendaTab, and any other value through selectTab.
        int navigatorToTab = intent.getIntExtra("selectedUiKey", 1);
        selectedTab = navigatorToTab;
        if (navigatorToTab == 1) {
            presenter.selectAgendaTab();
        } else {
            presenter.selectTab(navigatorToTab);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the presenter's work whenever the activity leaves the foreground.
        presenter.stop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPull(LabelHolder labelHolder) {
        String label = labelHolder.getLabel();

        if (null != label && "" != label) {
            // The label is JSON for a NotificationBean. Type id "13" is a plain notice that is
            // also spoken aloud. Any other id is parsed as an int and used as the dialog type, so
            // it must be numeric, or Integer.valueOf throws NumberFormatException.
            NotificationBean bean = gson.fromJson(label, NotificationBean.class);
            if (bean != null) {
                if ("13".equals(bean.getTypeId())) {
                    showNoticeDialog(bean.getTitle(), bean.getContent());
                } else {
                    showOrderNoticeDialog(bean.getTitle(), bean.getContent(), bean.getOrderID(),
                            Integer.valueOf(bean.getTypeId()));
                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showOrderDialog(OrderDialogEvent event) {
        // Only events whose source is 1 are handled. The reassign flag picks which of the two
        // labels is formatted into the dialog's title and body.
        if (event.source == 1) {
            if (event.reassign) {
                showTransferSuccessDialog("改派", event.workerName, event.workerMobile);
            } else {
                showTransferSuccessDialog("转单", event.workerName, event.workerMobile);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTurnOrderDialog(TurnOrderEvent event) {
        // Only events from source 1 are handled. The reassign flag chooses between the
        // reassignment and transfer dialogs, and each is given only the worker name.
        if (event.source == 1) {
            if (event.reassign) {
                showReassignmentSuccessDialog(event.workerName);
            } else {
                showTransferOrderSuccessDialog(event.workerName);
            }
        }
    }

    /**
     * 转单或改派成功对话框
     */
    private void showTransferSuccessDialog(String title, String srtId, String number) {
        CustomDialog customDialog = new CustomDialog(this, R.layout.dialog_custum_transfer_successful, new int[]{R.id.dialog_sure});
        customDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View content) {
                int id = content.getId();
                switch (id) {
                    case R.id.dialog_sure:
                        break;
                }
            }
        });
        customDialog.show();
        TextView topic = (TextView) customDialog.findViewById(R.id.tv_topic);
        // title fills the topic string, and title, worker name and number fill the body string, in
        // that order.
        String order = getResources().getString(R.string.confirm_transfer_successful_topic, title);
        topic.setText(order);
        TextView content = (TextView) customDialog.findViewById(R.id.tv_transfer_successful);
        String des = getResources().getString(R.string.confirm_transfer_successful, title, srtId, number);
        content.setText(des);
    }

}
