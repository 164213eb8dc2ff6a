/*
 * Lists the worker's in-progress orders in a paged, filterable view and runs each row's actions:
 * booking, hang-up, transfer, calling the buyer, location-based sign-in and write-off. onResume
 * reads the saved filters and calls loadOrders, whose kept builder lets onLoadMoreRequested page
 * on by pageOffset, and buildOrderItems turns each reply into typed rows. Sign-in goes from a row
 * click through a location fix to submitSignIn, which may lead on to handleWriteOff and, for Tm
 * orders, to an external signing flow whose answer comes back in onActivityResult. Dialing starts
 * the onOffhook poll, whose NoticeMarker event reaches Mob and then callBuyerMobile. Filters live
 * both in fields and in preferences.
 */
package com.e1858.building.order2.order_in;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.msf.application.MsfSdk;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.e1858.building.AppConstants;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.agenda.MobileStateReceive;
import com.e1858.building.event.NoticeMarker;
import com.e1858.building.event.OrderDialogEvent;
import com.e1858.building.event.TurnOrderEvent;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.base.DefaultLoadMoreView;
import com.e1858.building.data.bean.BriefOrder;
import com.e1858.building.data.bean.GoodInfos;
import com.e1858.building.data.bean.MsfResponseDTO;
import com.e1858.building.data.bean.OrderCount;
import com.e1858.building.data.bean.SharedOrderNumber;
import com.e1858.building.data.bean.SignPO;
import com.e1858.building.network.ApiException;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.HttpResponse;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.api.UploadApi;
import com.e1858.building.network.packet.GetOrderInfoReqPacket;
import com.e1858.building.network.packet.OrderCountReqPacket;
import com.e1858.building.network.packet.PostSignInInfoReqPacket;
import com.e1858.building.network.packet.PostTmallCheckResultReqPacket;
import com.e1858.building.network.packet.ReportGoMsfReqPacket;
import com.e1858.building.network.packet.ReserveTimeReqPacket;
import com.e1858.building.network.packet.UploadWorkImageReqPacket;
import com.e1858.building.order2.BriefOrderItem;
import com.e1858.building.order2.NoAppointOrderDetailsActivity;
import com.e1858.building.order2.NoVisitedOrderDetailsActivity;
import com.e1858.building.order2.NoWriteOffOrderDetailsActivity;
import com.e1858.building.order2.adapter.ExecuteOrderAdapter;
import com.e1858.building.order2.adapter.OrderCenterAdapter;
import com.e1858.building.order2.adapter.OrderStatusAdapter;
import com.e1858.building.reason.ChangeReasonActivity;
import com.e1858.building.reason.HangUpActivity;
import com.e1858.building.reason.ReservConfirTimeActivity;
import com.e1858.building.user_info.SelectSubWorkerActivity;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.CollectionUtils;
import com.e1858.building.utils.FileUploadUtils;
import com.e1858.building.utils.LocationHelper;
import com.e1858.building.utils.LocationUtils;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.utils.TimeUtils;
import com.e1858.building.utils.ToastUtils;
import com.e1858.building.widget.CustomDialog;
import com.e1858.building.widget.StringUtils;
import com.e1858.building.write_off_code.WriteOffActivity;
import com.e1858.building.write_off_code.WriteOffAdvanceActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rx.Observable;
import rx.Subscription;

import io.github.valvanex.mylibrary.utils.LogUtils;
import io.github.valvanex.mylibrary.utils.PhoneUtils;
import io.github.valvanex.mylibrary.utils.PreferenceUtils;
import io.github.valvanex.mylibrary.utils.StatusBarUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 执行中订单
 */
public class ExecuteOrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AMapLocationListener, BaseQuickAdapter.RequestLoadMoreListener, MobileStateReceive.CallStateCallback {

    /**
     * Pull-to-refresh container. A pull runs onRefresh, which reloads from offset 0, and
     * setLoading switches its spinner on at once and off after a 500 ms delay.
     */
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The in-progress order list. Its adapter, header, empty view and all row click handling are
     * set up in initRecyclerView.
     */
    @BindView(R.id.request_order)
    RecyclerView mExecudeOrder;
    @BindView(R.id.ib_dot)
    ImageButton mBack;
    /**
     * Title text. After each first-page load it is set to the execution count from the server
     * reply.
     */
    @BindView(R.id.action_title)
    TextView mActionTitle;
    /**
     * Shows the statusTitles entry picked in the state popup, including row 0, which does not
     * trigger a reload.
     */
    @BindView(R.id.tv_order)
    TextView mTvOrder;
    /**
     * Arrow icon of the left header button. It switches to the _2 drawable when the state popup
     * opens and back to _1 however the popup closes.
     */
    @BindView(R.id.iv_orderstate)
    ImageView mIvOrderstate;
    @BindView(R.id.tv_orderscreen)
    TextView mTvOrderscreen;
    /**
     * Arrow icon of the right header button. It switches to _2 when the filter dialog opens and
     * back to _1 from the dialog's dismiss listener or the confirm button.
     */
    @BindView(R.id.iv_orderscreen)
    ImageView mIvOrderscreen;
    @BindView(R.id.mask)
    FrameLayout mMask;
    /**
     * Anchor for the category popup. Clicking it runs showPopupWindow through the OnClick binding.
     */
    @BindView(R.id.text_popup)
    TextView CategoPopup;

    /**
     * Both layouts are looked up in dismissProgress and routed to onClick. The left one toggles
     * the state popup and also anchors it; the right one toggles the filter dialog and gives its
     * vertical position.
     */
    LinearLayout leftBtnLayout;
    LinearLayout rightBtnLayout;


    /**
     * Offset for the next load-more request. It is reset to 0 before a fresh load and raised by 10
     * after each page arrives, so after the first page it is 10 and the next request asks from
     * offset 10.
     */
    private int pageOffset = 0;
    /**
     * Sent as the request type. It starts at 2 and is changed only by the state popup, where rows
     * 1, 2 and 3 select 2, 4 and 5.
     */
    private int orderType = 2;
    /**
     * 执行订单筛选条件
     */
    public int dateType = 5;
    /**
     * Pattern used for the current device time shown in the non-strict sign-in dialog.
     */
    public String timeFormat = "yyyy-MM-dd HH:mm";
    /**
     * null means no filter. onResume and the confirm button set these two fields only from
     * non-empty text, so an empty input never reaches the request.
     */
    private String mobileFilter;//手机号筛选条件
    private String orderNumberFilter;//订单号筛选条件

    /**
     * Created once in dismissProgress with stateListView as its content, then reused each time
     * showStatePopup runs.
     */
    PopupWindow statePopup;//"订单状态"popupwindow
    private ListView stateListView;//状态"订单状态"popupwindow 上的listview控件


    /**
     * Rebuilt on every click in showPopupWindow, around a new categoryRecyclerView made by
     * initCategoryPopup. Grid entry 1 dismisses it.
     */
    PopupWindow categoryPopup;
    RecyclerView categoryRecyclerView;


    /**
     * Null until the first loadOrders call. onLoadMoreRequested dereferences it, and onResume
     * calls loadOrders before the list is filled.
     */
    private OrderCountReqPacket.Builder orderCountBuilder;
    private OrderApi orderApi;
    private UploadApi uploadApi;
    /**
     * Order of the last row whose child view was clicked. Sign-in, write-off, the dialogs and
     * uploadWorkImages all read it later, so a callback that finishes after another row was
     * clicked works on the newer row.
     */
    private BriefOrder currentOrder;
    /**
     * Row index stored together with orderId when a sign-in button is pressed.
     */
    private int clickedPosition;//点击条目的位置
    /**
     * Order id used by submitSignIn and the sign dialogs. Only the two sign-in buttons set it;
     * other row clicks leave it unchanged.
     */
    private String orderId;
    private String reserveTime;//预约服务时间

    /**
     * Both flags are recomputed on each transfer click and passed to SelectSubWorkerActivity.
     */
    private boolean isSigned;
    private boolean isOverdue;


    /**
     * Total from the last first-page reply. It is shown in the title and passed to the category
     * grid counts.
     */
    private int executionCount;
    //执行工单列表
    ExecuteOrderAdapter executeOrderAdapter;
    /**
     * Adapter of the category grid. It is created anew in initCategoryPopup each time the popup
     * opens.
     */
    private OrderCenterAdapter orderCenterAdapter;


    /**
     * The six time tabs of the filter dialog, for date types 0 to 5. The selected tab is marked by
     * being disabled, and resetTimeTabs enables all of them again.
     */
    private TextView timeTab1, timeTab2, timeTab3, timeTab4, timeTab5, timeTab6;
    private TextView enterButton; //"确认"按钮
    private AlertDialog menuDialog;//筛选小弹窗
    private EditText mobileEditText;//电话筛选输入框
    private EditText orderSnEditText;//订单编号输入框

    /**
     * Registered for PHONE_STATE in initToolbar with this activity as its callback, and
     * unregistered in onDestroy.
     */
    private MobileStateReceive mobileStateReceiver;//电话状态广播监听器
    /**
     * Holds only the latest first-page request so onDestroy can cancel it. Load-more requests go
     * through addSubscription instead.
     */
    private Subscription orderCountSubscription;
    /**
     * Interval started in onOffhook. It is written on the main thread but read and cancelled from
     * the interval's worker thread, which is why it is volatile.
     */
    private volatile Subscription callStateSubscription;

    /**
     * Read from the "worker_type" preference in onCreate, default 0. The value 1 selects the
     * titled grid with the transfer-record entry; the value 3 blocks the grid's first entry.
     */
    private int workerType;//工人身份

    /**
     * Counts loaded from the saved "shared_order_number" JSON, used only to fill the category
     * grid.
     */
    private int unSigninCount;
    private int transferCount;
    private int finishCount;
    private int illegalCount;
    private int hangupCount;

    /**
     * Each dialog field is replaced every time its flow runs, so only the most recent dialog of
     * each kind is reachable.
     */
    private CustomDialog signDialog;
    private CustomDialog confirmTimeDialog;
    private CustomDialog reserveConfirmDialog;
    private CustomDialog filterTimeDialog;
    private CustomDialog confirmSuccessDialog;
    private CustomDialog signSuccessDialog;


    /**
     * Formatted message put into the sign success dialog: the order's check time for Tm orders,
     * otherwise the sign time from the reply.
     */
    private String writeOffTimeText;

    private Gson gson;

    /**
     * Nine icons for the three-column grid when workerType is 1, in the same order as the
     * order_items_titles array. The last slot is a plain grid background.
     */
    private final int[] iconsWithTitles = {
            R.drawable.ic_weijiedan,
            R.drawable.ic_no_appoint,
            R.drawable.ic_re_appoint,
            R.drawable.ic_no_visited,
            R.drawable.ic_no_deal,
            R.drawable.ic_wanchengdan,
            R.drawable.ic_zhuandanjilu,
            R.drawable.ic_weiguidan,
            R.drawable.grid_bg
    };
    /**
     * Nine icons for the other worker types: the titled set without the transfer-record icon,
     * padded with two grid backgrounds so the grid still fills three rows of three.
     */
    private final int[] iconsShort = {
            R.drawable.ic_weijiedan,
            R.drawable.ic_no_appoint,
            R.drawable.ic_re_appoint,
            R.drawable.ic_no_visited,
            R.drawable.ic_no_deal,
            R.drawable.ic_wanchengdan,
            R.drawable.ic_weiguidan,
            R.drawable.grid_bg, R.drawable.grid_bg
    };
    /**
     * The index matters. The state popup maps rows 1, 2 and 3 to order types 2, 4 and 5, and row 0
     * only changes the label.
     */
    final String[] statusTitles = {"全部状态", "未预约", "未上门", "未核销"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set first, because onViewsBound, dismissProgress and
        // setupSwipeRefresh all work on views from this layout.
        setContentView(R.layout.activity_execute_order);
        onViewsBound();
        // Registers for NoticeMarker, OrderDialogEvent and TurnOrderEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Stores 2 under "is_mask". This class never reads that key back.
        PreferenceUtils.putInt(this, "is_mask", 2);
        workerType = PreferenceUtils.getInt(this, "worker_type", 0);
        orderApi = MjmhApp.getAppComponent(this).getOrderApi();
        uploadApi = MjmhApp.getAppComponent(this).getUploadApi();
        gson = MjmhApp.getAppComponent(this).getGson();
        // showProgress only hides the action bar, initToolbar registers the phone-state receiver,
        // and dismissProgress builds the state popup and wires the two header buttons. No list
        // data is loaded here; the first load comes from onResume.
        showProgress();
        initToolbar();
        setupSwipeRefresh();
        dismissProgress();
        initRecyclerView();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Closes the loading dialog opened by the sign-in click before any check, so it also
        // closes on an error or a null fix.
        hideLoading();
        if (aMapLocation != null) {
            // Error code 0 means a usable fix. Only then does sign-in go to the server, using the
            // orderId stored by the button.
            if (aMapLocation.getErrorCode() == 0) {
                submitSignIn(aMapLocation);
            } else {
                // Codes 4 and 12 get their own toasts, and any other code gets a toast with the
                // raw code and info. Every error is also logged.
                switch (aMapLocation.getErrorCode()) {
                    case 4:
                        showToast((CharSequence) "定位失败，网络或GPS信号弱");
                        break;
                    case 12://没有定位权限
                        showToast((CharSequence) "定位失败，未获取到定位权限！请检查你的手机设置");
                        break;
                    default:
                        showToast((CharSequence) ("ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo()));
                }
                LogUtils.error("AmapLocation", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
            }
        }
    }

    private void submitSignIn(AMapLocation aMapLocation) {
        // The coordinates are sent as decimal strings, built by concatenating each double with an
        // empty string.
        String address = aMapLocation.getAddress();
        String longitude = aMapLocation.getLongitude() + "";
        String latitude
                = aMapLocation.getLatitude() + "";

        LogUtils.debug("address:" + address + "longitude:" + longitude
                + "latitude:" + latitude);

        // Kept final because a forced sign-in in the dialog below sends this same packet to
        // illegalSign.
        final PostSignInInfoReqPacket packet = new PostSignInInfoReqPacket.Builder()
                .orderID(orderId)
                .address(address)
                .longitude(longitude)
                .latitude(latitude).build();
        addSubscription(orderApi.signAdress(packet)
                .compose(ApiTransformers.<SignPO>responseData())
                .compose(ApiTransformers.schedulerTransformer())
                .subscribe(new ProgressSubscriber<SignPO>(activity) {
                    @Override
                    public void onNext(final SignPO signPO) {
                        // There are three outcomes. Success shows the success dialog, a failure
                        // outside strict mode offers a forced sign-in, and a failure in strict
                        // mode shows nothing in this handler.
                        if (signPO.isSignSuccessful()) {
                            showSignSuccess(orderId, signPO);
                        } else {
                            if (!signPO.isStrictMode()) {
                                // Two buttons are registered, but only the mandatory sign-in
                                // button has a case in the click handler.
                                signDialog = new CustomDialog(activity, R.layout.dialog_custum_sign, new int[]{R.id.tv_mandatory_sign_in, R.id.tv_give_up_sign_in});
                                signDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                    @Override
                                    public void onDialogClick(CustomDialog customDialog, View view) {
                                        switch (view.getId()) {
                                            case R.id.tv_mandatory_sign_in:
                                                // The forced sign-in is subscribed with false as the
                                                // subscriber's second argument, and it is not added
                                                // through addSubscription.
                                                orderApi.illegalSign(packet)
                                                        .compose(ApiTransformers.schedulerTransformer())
                                                        .subscribe(new ProgressSubscriber<HttpResponse<Void>>(activity, false) {
                                                            @Override
                                                            public void onNext(HttpResponse<Void> voidHttpResponse) {
                                                                // A status code of -1 counts as failure and its
                                                                // error message is shown as a toast. Any other code
                                                                // counts as done.
                                                                if (voidHttpResponse.getStatusCode()!=-1) {
                                                                    // For Tm orders, the time-fit flag from the first
                                                                    // sign-in reply decides the next step. A fit goes
                                                                    // straight to handleWriteOff; otherwise a dialog
                                                                    // shows the check time, and its button opens the
                                                                    // no-write-off details page.
                                                                    if (currentOrder.isIsFromTm()) {
                                                                        if (signPO.isIsTimeFit()) {
                                                                            handleWriteOff();
                                                                        } else {
                                                                            filterTimeDialog = new CustomDialog(ExecuteOrderActivity.this, R.layout.dialog_custum_sign_successful_filt_time, new int[]{R.id.dialog_sure});
                                                                            filterTimeDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                                                                @Override
                                                                                public void onDialogClick(CustomDialog customDialog, View view) {
                                                                                    switch (view.getId()) {
                                                                                        case R.id.dialog_sure:
                                                                                            NoWriteOffOrderDetailsActivity.launch(ExecuteOrderActivity.this, orderId, null);
                                                                                            break;
                                                                                    }
                                                                                }
                                                                            });
                                                                            filterTimeDialog.show();
                                                                            // The text is filled in after show(). The format
                                                                            // string receives the order's check time and is
                                                                            // rendered as HTML.
                                                                            String describeText = String.format(getResources().getString(R.string.format_confirm_write_off_order),
                                                                                    currentOrder.getCheckTime());
                                                                            TextView tvOrderDescribe = (TextView) filterTimeDialog.findViewById(R.id.tv_order_describe);
                                                                            tvOrderDescribe.setText(Html.fromHtml(describeText));

                                                                        }
                                                                    } else {
                                                                        //只有非天猫订单，才显示签到成功后的dialog
                                                                        showSignSuccess(orderId, signPO);
                                                                    }
                                                                }else {
                                                                    ToastUtils.showToast(activity,voidHttpResponse.getErrorMsg());
                                                                }
                                                            }
                                                        });
                                                break;
                                        }
                                    }
                                });
                                signDialog.show();
                                // The dialog shows the current device time in timeFormat beside
                                // the booked time range built from reserveTime, with an icon
                                // chosen by isIsTimeFit.
                                long timeMillis = new Date().getTime();
                                String currentDate = DateFormat.format(timeFormat, timeMillis).toString();
                                String timeString = String.format(getResources().getString(R.string.sign_time_range), reserveTime);
                                TextView textView = (TextView) signDialog.findViewById(R.id.tv_current_time_sign);
                                TextView tvVisitedTime = (TextView) signDialog.findViewById(R.id.tv_visited_time);
                                textView.setText(currentDate);
                                tvVisitedTime.setText(timeString);
                                //设置imageview图片
                                ImageView imageView = (ImageView) signDialog.findViewById(R.id.iv_time_sign);
                                if (signPO.isIsTimeFit()) {
                                    imageView.setImageResource(R.drawable.fuhe);
                                } else {
                                    imageView.setImageResource(R.drawable.bufuhe);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * 显示电话转单成功dialog
     */
    private void showTransferSuccess(String workerName, String workerPhone, String transferTime) {
        // Fills the topic with the first argument and the body with all three arguments. The sure
        // button has no action of its own.
        CustomDialog dialog = new CustomDialog(this, R.layout.dialog_custum_transfer_successful, new int[]{R.id.dialog_sure});
        dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog customDialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_sure:
                        break;
                }
            }
        });
        dialog.show();
        TextView tvTopic = (TextView) dialog.findViewById(R.id.tv_topic);
        tvTopic.setText(getResources().getString(R.string.confirm_transfer_successful_topic, workerName));
        TextView tvTransferSuccessful = (TextView) dialog.findViewById(R.id.tv_transfer_successful);
        tvTransferSuccessful.setText(getResources().getString(R.string.confirm_transfer_successful, workerName, workerPhone, transferTime));
    }

    /**
     * 显示签到成功对话框
     */
    private void showSignSuccess(final String orderId, final SignPO signPO) {
        // The sure button routes Tm orders to handleWriteOff and every other order to the
        // no-write-off details page for orderId.
        signSuccessDialog = new CustomDialog(this, R.layout.dialog_custum_sign_successful, new int[]{R.id.dialog_sure});
        signSuccessDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog customDialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_sure:
                        if (currentOrder.isIsFromTm()) {
                            handleWriteOff();
                        } else {
                            NoWriteOffOrderDetailsActivity.launch(ExecuteOrderActivity.this, orderId, null);
                        }
                        break;
                }
            }
        });
        signSuccessDialog.show();
        // Both branches use the same format string and differ only in the time passed in.
        if (currentOrder.isIsFromTm()) {
            writeOffTimeText = String.format(getResources().getString(R.string.format_today_write_off_order),
                    currentOrder.getCheckTime());
        } else {
            writeOffTimeText = String.format(getResources().getString(R.string.format_today_write_off_order),
                    signPO.getSignTime());
        }
        TextView writeOffTime = (TextView) signSuccessDialog.findViewById(R.id.tv_write_off_time);
        writeOffTime.setText(Html.fromHtml(writeOffTimeText));

        // The state text is a fixed resource run through String.format with no arguments and shown
        // as HTML.
        String stateText = String.format(getResources().getString(R.string.order_state_green));
        TextView describe = (TextView) signSuccessDialog.findViewById(R.id.tv_order_describe);
        describe.setText(Html.fromHtml(stateText));

    }

    /**
     * Turns each order into a typed row by its status. Example: a CODE_6 order for today whose
     * time was an hour ago gives time minus now below 0, so type 5; the same order later today
     * gives type 2, and one on another day gives type 3. CODE_4 and CODE_17 give type 1, CODE_7
     * gives type 4, and any other status adds no row, so the result can be shorter than the reply.
     */
    private List<BriefOrderItem> buildOrderItems(List<BriefOrder> orders) {
        List<BriefOrderItem> reservedList = new ArrayList<>();
        for (BriefOrder order : orders) {
            if (order.getOrderStatus() == AppConstants.ResultCode.CODE_4.intValue() || order.getOrderStatus() == AppConstants.ResultCode.CODE_17.intValue()) {
                reservedList.add(new BriefOrderItem(1, order));
            }
            if (order.getOrderStatus() == AppConstants.ResultCode.CODE_6.intValue() || order.getOrderStatus() == AppConstants.ResultCode.CODE_18.intValue()) {
                if (order.isToday()) {
                    if (order.getTime() - System.currentTimeMillis() < 0) {
                        reservedList.add(new BriefOrderItem(5, order));
                    } else {
                        reservedList.add(new BriefOrderItem(2, order));
                    }
                } else {
                    reservedList.add(new BriefOrderItem(3, order));
                }
            }
            if (order.getOrderStatus() == AppConstants.ResultCode.CODE_7.intValue()) {
                reservedList.add(new BriefOrderItem(4, order));
            }
        }
        return reservedList;
    }

    /**
     * Sends a reserveTime request with type 3 for the order. On success a dialog shows the order's
     * booked time, and its sure button reloads the first page with the current order type and
     * filters.
     */
    private void confirmReserveTime(String orderID) {
        ReserveTimeReqPacket packet = new ReserveTimeReqPacket.Builder()
                .orderID(orderID).type(3).build();
        addSubscription(orderApi.reserveTime(packet)
                .flatMap(new DataExtractFunc1())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onNext(String str) {
                        confirmSuccessDialog = new CustomDialog(ExecuteOrderActivity.this, R.layout.dialog_confirm_time_successful, new int[]{R.id.dialog_sure});
                        confirmSuccessDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(CustomDialog customDialog, View view) {
                                switch (view.getId()) {
                                    case R.id.dialog_sure:
                                        loadOrders(orderType, 0, 10, mobileFilter, orderNumberFilter, dateType);
                                        break;
                                }
                            }
                        });
                        confirmSuccessDialog.show();
                        String confirmText = String.format(getResources().getString(R.string.order_visited_time_confirm_successful), currentOrder.getReserveTime());
                        TextView confirmTextView = (TextView) confirmSuccessDialog.findViewById(R.id.tv_order_visit_time);
                        confirmTextView.setText(Html.fromHtml(confirmText));
                    }
                }));
    }


    /**
     * Posts the raw result string from the signing flow back to the server. A reply only stops the
     * refresh spinner; errors are left to the ProgressSubscriber base class.
     */
    private void reportTmallCheckResult(String resultToPartner) {
        final PostTmallCheckResultReqPacket reqPacket = new PostTmallCheckResultReqPacket(resultToPartner);
        addSubscription(orderApi.postTmallCheckResult(reqPacket)
                .flatMap(new DataExtractFunc1())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<Void>(activity, true) {
                    @Override
                    public void onNext(Void aVoid) {
                        setLoading(false);
                    }
                }));
    }

    /**
     * Registers mobileStateReceiver for PHONE_STATE broadcasts and points its callback at this
     * activity, so an off-hook call reaches onOffhook. onDestroy unregisters it.
     */
    private void initToolbar() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PHONE_STATE");
        mobileStateReceiver = new MobileStateReceive();
        registerReceiver(mobileStateReceiver, filter);
        mobileStateReceiver.setCallback(this);
    }

    /**
     * Creates the state popup once, full-screen and focusable, with stateListView as its content,
     * and routes both header buttons to onClick. It must run after setContentView because it looks
     * the buttons up.
     */
    private void dismissProgress() {
        stateListView = new ListView(this);
        statePopup = new PopupWindow(stateListView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        leftBtnLayout = (LinearLayout) this.findViewById(R.id.ll_left_btn);
        rightBtnLayout = (LinearLayout) this.findViewById(R.id.ll_right_btn);
        leftBtnLayout.setOnClickListener(this);
        rightBtnLayout.setOnClickListener(this);
    }

    /**
     * Hides the support action bar when there is one, and does nothing otherwise.
     */
    private void showProgress() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Builds a fresh three-column grid and adapter on each call. Titles and icons depend on
     * workerType, and the counts come from the saved JSON plus the live executionCount.
     */
    private void initCategoryPopup() {
        // 初始化切换类型列表
        categoryRecyclerView = new RecyclerView(this);
        GridLayoutManager manger = new GridLayoutManager(this, 3);
        categoryRecyclerView.setLayoutManager(manger);
        if (workerType == 1) {
            orderCenterAdapter = new OrderCenterAdapter(this, getResources().getStringArray(R.array.order_items_titles), iconsWithTitles);
        } else {
            orderCenterAdapter = new OrderCenterAdapter(this, getResources().getStringArray(R.array.order_items), iconsShort);
        }
        categoryRecyclerView.setAdapter(orderCenterAdapter);
        //获取订单数
        String json = PreferenceUtils.getString(this, "shared_order_number", "");
        // When parsing gives null, setCounts is skipped and the adapter keeps whatever counts it
        // starts with.
        SharedOrderNumber orderNumber = gson.fromJson(json, SharedOrderNumber.class);
        if (orderNumber != null) {
            unSigninCount = orderNumber.getUnSinginCount();
            finishCount = orderNumber.getFinishCount();
            transferCount = orderNumber.getTransferCount();
            illegalCount = orderNumber.getIllegalCount();
            hangupCount = orderNumber.getHangupCount();
            // The argument order differs. Worker type 1 passes transferCount fourth; the other
            // types leave it out and move the illegal and hang-up counts forward, to match the
            // grid without a transfer-record cell.
            if (workerType == 1) {
                orderCenterAdapter.setCounts(unSigninCount, executionCount, finishCount, transferCount, illegalCount, hangupCount, 0);
            } else {
                orderCenterAdapter.setCounts(unSigninCount, executionCount, finishCount, illegalCount, hangupCount, 0, 0);
            }
        }

        orderCenterAdapter.setOnItemClickListener(new OrderCenterAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions follow the grid order. Entry 1 is this screen and only closes the
                // popup, and every entry that opens another screen also finishes this one.
                // Example: with workerType 1, position 3 opens the transfer record list, while any
                // other type opens the violation list there; position 4 shifts the same way.
                switch (position) {
                    case 0:
                        // workerType 3 gets a no-access toast instead of the unaccepted order
                        // list.
                        if (workerType == 3) {
                            Toast.makeText(ExecuteOrderActivity.this, "您没有访问权限。", Toast.LENGTH_SHORT).show();
                        } else {
                            startActivity(new Intent(ExecuteOrderActivity.this, NoReceiveOrderActivity.class));
                            finish();
                        }
                        break;
                    case 1:
                        //执行中
                        categoryPopup.dismiss();
                        break;
                    case 2:
                        //完成单
                        startActivity(new Intent(ExecuteOrderActivity.this, ComplOrderActivity.class));
                        finish();
                        break;
                    case 3:
                        //转单记录
                        if (workerType == 1) {
                            startActivity(new Intent(ExecuteOrderActivity.this, SingleRecordActivity.class));
                            finish();
                        } else {
                            //违规单
                            startActivity(new Intent(ExecuteOrderActivity.this, ViolatioListActivity.class));
                            finish();
                        }
                        break;
                    case 4:
                        //违规单
                        if (workerType == 1) {
                            startActivity(new Intent(ExecuteOrderActivity.this, ViolatioListActivity.class));
                            finish();
                        } else {
                            startActivity(new Intent(ExecuteOrderActivity.this, HangUpOrderActivity.class));
                            finish();
                        }
                        break;
                    case 5:
                        //挂单
                        startActivity(new Intent(ExecuteOrderActivity.this, HangUpOrderActivity.class));
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * A pull-down runs onRefresh, and the spinner cycles through the three given colors.
     */
    private void setupSwipeRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary_color,
                R.color.secondary_color_red, R.color.secondary_color_green);
    }

    /**
     * A new adapter is set each time the popup opens. The popup is made non-focusable and not
     * outside-touchable, so it closes through a row click or the left button.
     */
    private void showStatePopup() {
        stateListView.setDivider(null);
        OrderStatusAdapter mMenuAdapter = new OrderStatusAdapter(statusTitles, this);
        stateListView.setAdapter(mMenuAdapter);
        statePopup.setFocusable(false);
        statePopup.setBackgroundDrawable(new ColorDrawable(0x33000000));
        statePopup.setOutsideTouchable(false);
        statePopup.showAsDropDown(leftBtnLayout);

        /**
         * 订单状态弹窗消失事件监听器
         */
        statePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the down arrow however the popup closes.
                mIvOrderstate.setImageResource(R.drawable.quanbukecheng_jianto_1_icon);
            }
        });

        /**
         * 这是订单状态弹窗中的ListView的item点击监听事件
         */
        stateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //"订单状态"popupwindow消息列表的每次点击清除偏好设置存的电话号码
                PreferenceUtils.remove(activity, "mobile");
                //每次点击清除偏好设置存的筛选订单号
                PreferenceUtils.remove(activity, "order_num");
                //每次点击清除偏好设置存的筛选时间类型
                PreferenceUtils.remove(activity, "dataType");
                // Clearing the in-memory filters makes the next reload, refresh or onResume run
                // without a mobile or order-number filter. dateType keeps its value until onResume
                // finds no saved preference and sets it to 5.
                mobileFilter = null;
                orderNumberFilter = null;
                pageOffset = 0;
                // Example: row 2 sets orderType to 4 and loads the first page with no mobile or
                // order-number filter.
                if (position == 1) {
                    orderType = 2;
                    loadOrders(2, 0, 10, mobileFilter, orderNumberFilter, dateType);
                }
                if (position == 2) {
                    orderType = 4;
                    loadOrders(4, 0, 10, mobileFilter, orderNumberFilter, dateType);
                }
                if (position == 3) {
                    orderType = 5;
                    loadOrders(5, 0, 10, mobileFilter, orderNumberFilter, dateType);
                }
                //选择全部状态（下标0）时不重新请求
                mTvOrder.setText(statusTitles[position]);
                statePopup.dismiss();

            }
        });
    }

    private void initRecyclerView() {
        mExecudeOrder.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty. The first rows arrive through showOrders after onResume's load.
        executeOrderAdapter = new ExecuteOrderAdapter(Collections.<BriefOrderItem>emptyList());
        executeOrderAdapter.openLoadAnimation();
        executeOrderAdapter.setOnLoadMoreListener(this);

        // The header and empty view use the list's parent only for layout parameters and are not
        // attached to it; the adapter places them.
        View empty1 = LayoutInflater.from(this).inflate(R.layout.default_head_view, (ViewGroup) mExecudeOrder.getParent(), false);
        executeOrderAdapter.addHeaderView(empty1);
        //执行工单为空的时候显示的布局
        View empty2 = LayoutInflater.from(this).inflate(R.layout.default_empty_view, (ViewGroup) mExecudeOrder.getParent(), false);
        executeOrderAdapter.setLoadMoreView(new DefaultLoadMoreView());
        executeOrderAdapter.setEmptyView(empty2);

        // With a preload number of 0, load-more fires only when the end of the list is reached,
        // not some rows earlier.
        executeOrderAdapter.setPreLoadNumber(0);
        mExecudeOrder.setAdapter(executeOrderAdapter);

        // Child-view clicks act on the row's order. A click on the row body opens a details page
        // chosen by status.
        mExecudeOrder.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // Every child click first replaces currentOrder. Later callbacks such as
                // submitSignIn, confirmReserveTime and handleWriteOff read this value.
                currentOrder = ((BriefOrderItem) adapter.getData().get(position)).getOrder();
                switch (view.getId()) {
                    case R.id.tv_change_time:
                        ChangeReasonActivity.start(activity, currentOrder.getOrderID(), currentOrder.getChangeTime(), currentOrder.getChangeCount(), currentOrder.getSurplusCount());
                        break;
                    case R.id.tv_reserve:
                        // Booking and hang-up require isCalled to be true. Otherwise a dialog is
                        // shown and nothing else happens.
                        if (currentOrder.isCalled()) {
                            ReservConfirTimeActivity.start(ExecuteOrderActivity.this, currentOrder.getOrderID(), currentOrder.getChangeTime(),
                                    currentOrder.getChangeCount(), currentOrder.getSurplusCount());
                        } else {
                            showCallSuccessDialog();
                        }
                        break;
                    case R.id.tv_reserve_time:
                        Toast.makeText(ExecuteOrderActivity.this, "订单物流未签收，暂无法操作", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.tv_change:
                        ChangeReasonActivity.start(activity, currentOrder.getOrderID(), currentOrder.getChangeTime(), currentOrder.getChangeCount(), currentOrder.getSurplusCount());
                        break;
                    case R.id.tv_hang_order:
                        //"挂单”按钮
                        if (currentOrder.isCalled()) {
                            HangUpActivity.start(ExecuteOrderActivity.this, currentOrder.getOrderID(), currentOrder.getHangupChangeTime(), currentOrder.getHangupChangeCount(), currentOrder.getHangupSurplusCount(), currentOrder.getHangOnMinTime(), currentOrder.getHangOnMaxTime());
                        } else {
                            showCallSuccessDialog();
                        }
                        break;
                    case R.id.tv_hang_up_order:
                        //"挂单”按钮(未签收)
                        Toast.makeText(ExecuteOrderActivity.this, "订单物流未签收，暂无法操作", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.tv_turn_single:
                        // Example: surplus -1 gives noSurplus true, and a CODE_6 order whose time
                        // has passed gives isOverdue true. isSigned can only be true for CODE_7
                        // orders.
                        boolean noSurplus = currentOrder.getSurplusCount() < 0;
                        if (currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_4.intValue() || currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_17.intValue()) {
                            isOverdue = false;
                        } else {
                            //过期
                            isOverdue = System.currentTimeMillis() - currentOrder.getTime() > 0;
                        }
                        if (currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_7.intValue()) {
                            isSigned = currentOrder.isSignSuccessful();
                        } else {
                            isSigned = false;
                        }
                        //"转单"按钮
                        SelectSubWorkerActivity.start(ExecuteOrderActivity.this.activity,
                                currentOrder.getOrderID(), currentOrder.isTurn(), 2, noSurplus, isOverdue, isSigned, currentOrder.getLastYuYueWorkerName(),
                                currentOrder.getLastYuYueWorkerMobile(), currentOrder.getOrderStatus(), currentOrder.isIsFromTm());
                        break;
                    case R.id.tv_deal:
                        // Write-off requires the upload flag for the goods and site photos;
                        // without it a toast asks for the photos.
                        if (currentOrder.isIsUploadEnvirPic()) {
                            handleWriteOff();
                        } else {
                            Toast.makeText(ExecuteOrderActivity.this, "请上传商品和环境拍照。", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.ic_phone_call:
                        //"呼叫买家"按钮
                        if (currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_4.intValue() || currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_17.intValue()) {
                            if (!currentOrder.isCanOperate()) {
                                Toast.makeText(ExecuteOrderActivity.this, "订单物流未签收，暂无法操作", Toast.LENGTH_SHORT).show();
                            } else {
                                if ("未签收".equals(currentOrder.getLogisticsStatusName())) {
                                    //物流未签收->弹出 dialog_custum_appinot_confirm_call_mobile
                                    CustomDialog dialog = new CustomDialog(ExecuteOrderActivity.this, R.layout.dialog_custum_appinot_confirm_call_mobile, new int[]{R.id.dialog_sure, R.id.dialog_back});
                                    dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                        @Override
                                        public void onDialogClick(CustomDialog customDialog, View view) {
                                            switch (view.getId()) {
                                                case R.id.dialog_sure:
                                                    //拨号
                                                    PhoneUtils.call(ExecuteOrderActivity.this, currentOrder.getBuyerMobile());
                                                    break;
                                            }
                                        }
                                    });
                                    dialog.show();
                                    String confirmText = String.format(getResources().getString(R.string.dialog_call_mobile_green), currentOrder.getReserveTime());
                                    TextView confirmTextView = (TextView) dialog.findViewById(R.id.tv_confirm_call_time);
                                    confirmTextView.setText(Html.fromHtml(confirmText));


                                } else {
                                    new MaterialDialog.Builder(ExecuteOrderActivity.this)
                                            .title("呼叫确认").content("是否要拨打 " + currentOrder.getBuyerMobile())
                                            .negativeText(R.string.cancel)
                                            .positiveText(R.string.confirm)
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                                                        PhoneUtils.call(ExecuteOrderActivity.this, currentOrder.getBuyerMobile());
                                                    }
                                            })
                                            .show();
                                }
                            }
                        } else {
                            //其他订单
                            new MaterialDialog.Builder(ExecuteOrderActivity.this)
                                    .title("呼叫确认").content("是否要拨打 " + currentOrder.getBuyerMobile())
                                    .negativeText(R.string.cancel)
                                    .positiveText(R.string.confirm)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                                            PhoneUtils.call(ExecuteOrderActivity.this, currentOrder.getBuyerMobile());
                                        }
                                    })
                                    .show();
                        }
                        break;
                    // Both sign buttons store orderId, reserveTime and clickedPosition from the
                    // clicked row before any dialog, because the location callback and
                    // submitSignIn read these fields later.
                    case R.id.tv_sign_time:
                        //"上门签到"按钮
                        orderId = ((BriefOrderItem) adapter.getItem(position)).getOrder().getOrderID();
                        reserveTime = ((BriefOrderItem) adapter.getItem(position)).getOrder().getReserveTime();
                        clickedPosition = position;
                        // A Tm order must have a confirmed time before location starts. Other
                        // orders go straight to the location check.
                        if (currentOrder.isIsFromTm()) {
                            //天猫的,天猫的未预约要先点击“确认时间”按钮
                            if (currentOrder.isConfirm()) {
                                //已经确认时间
                                if (LocationUtils.isLocationEnabled(ExecuteOrderActivity.this)) {
                                    //定位
                                    showLoadingDialog("定位中...");
                                    // This activity is the location listener, so the fix arrives
                                    // in onLocationChanged, which also closes the loading dialog.
                                    LocationHelper.getInstance(ExecuteOrderActivity.this).setLocationListener(ExecuteOrderActivity.this).startLocation();
                                } else {
                                    // With location switched off, the user can open the system
                                    // location settings. Request code 10 has no case in
                                    // onActivityResult, so on return only onResume's reload runs.
                                    new AlertDialog.Builder(ExecuteOrderActivity.this)
                                            .setTitle(R.string.notifyTitle)
                                            .setMessage(R.string.gpsNotifyMsg)
                                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(
                                                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                    startActivityForResult(intent, 10);
                                                }
                                            })
                                            .setCancelable(false).show();

                                }
                            } else {
                                //还没确认时间
                                Date date = new Date(currentOrder.getTime());
                                // Subtracting whole hours keeps only the minutes and seconds past
                                // midnight; for example 14:30 becomes 00:30 on the same day. The
                                // product is int arithmetic, at most 23 × 3,600,000 = 82,800,000,
                                // which fits in an int.
                                int hours = date.getHours();
                                long times = currentOrder.getTime() - 3600 * hours * 1000;
                                // If TimeUtils.isWithinOneDay accepts that time together with now,
                                // the user may confirm the time, which calls confirmReserveTime.
                                // Otherwise a dialog only shows the booked time.
                                if (TimeUtils.isWithinOneDay(times, System.currentTimeMillis())) {
                                    reserveConfirmDialog = new CustomDialog(ExecuteOrderActivity.this, R.layout.dialog_reserve_confirm_time, new int[]{R.id.dialog_sure, R.id.dialog_back});
                                    reserveConfirmDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                        @Override
                                        public void onDialogClick(CustomDialog customDialog, View view) {
                                            switch (view.getId()) {
                                                case R.id.dialog_sure:
                                                    confirmReserveTime(currentOrder.getOrderID());
                                                    break;
                                            }
                                        }
                                    });
                                    reserveConfirmDialog.show();

                                    String confirmText = String.format(getResources().getString(R.string.confirm_reserve_time), currentOrder.getReserveTime());
                                    TextView confirmTextView = (TextView) reserveConfirmDialog.findViewById(R.id.textView5);
                                    confirmTextView.setText(Html.fromHtml(confirmText));


                                } else {
                                    confirmTimeDialog = new CustomDialog(ExecuteOrderActivity.this, R.layout.dialog_confirm_time, new int[]{R.id.dialog_sure});
                                    confirmTimeDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                        @Override
                                        public void onDialogClick(CustomDialog customDialog, View view) {
                                            switch (view.getId()) {
                                                case R.id.dialog_sure:
                                                    break;
                                            }
                                        }
                                    });
                                    confirmTimeDialog.show();

                                    String confirmText = String.format(getResources().getString(R.string.order_visited_time), currentOrder.getReserveTime());
                                    TextView confirmTextView = (TextView) confirmTimeDialog.findViewById(R.id.tv_order_visit_time);
                                    confirmTextView.setText(Html.fromHtml(confirmText));
                                }
                            }


                        } else {

                            //非天猫订单直接点击签到按钮
                            if (LocationUtils.isLocationEnabled(ExecuteOrderActivity.this)) {
                                //定位
                                showLoadingDialog("定位中...");
                                LocationHelper.getInstance(ExecuteOrderActivity.this).setLocationListener(ExecuteOrderActivity.this).startLocation();
                            } else {
                                new AlertDialog.Builder(ExecuteOrderActivity.this)
                                        .setTitle(R.string.notifyTitle)
                                        .setMessage(R.string.gpsNotifyMsg)
                                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(
                                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                startActivityForResult(intent, 10);
                                            }
                                        })
                                        .setCancelable(false).show();

                            }


                        }
                        break;
                    // Runs the same steps as the tv_sign_time case above.
                    case R.id.tv_sign:
                        //"上门签到"按钮
                        orderId = ((BriefOrderItem) adapter.getItem(position)).getOrder().getOrderID();
                        //预约服务时间
                        reserveTime = ((BriefOrderItem) adapter.getItem(position)).getOrder().getReserveTime();
                        clickedPosition = position;
                        if (currentOrder.isIsFromTm()) {
                            //天猫的,天猫的未预约要先点击“确认时间”按钮
                            if (currentOrder.isConfirm()) {
                                //已经确认时间
                                if (LocationUtils.isLocationEnabled(ExecuteOrderActivity.this)) {
                                    //定位
                                    showLoadingDialog("定位中...");
                                    LocationHelper.getInstance(ExecuteOrderActivity.this).setLocationListener(ExecuteOrderActivity.this).startLocation();
                                } else {
                                    new AlertDialog.Builder(ExecuteOrderActivity.this)
                                            .setTitle(R.string.notifyTitle)
                                            .setMessage(R.string.gpsNotifyMsg)
                                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(
                                                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                    startActivityForResult(intent, 10);
                                                }
                                            })
                                            .setCancelable(false).show();

                                }
                            } else {
                                //还没确认时间
                                Date date = new Date(currentOrder.getTime());
                                int hours = date.getHours();
                                long times = currentOrder.getTime() - 3600 * hours * 1000;
                                if (TimeUtils.isWithinOneDay(times, System.currentTimeMillis())) {
                                    reserveConfirmDialog = new CustomDialog(ExecuteOrderActivity.this, R.layout.dialog_reserve_confirm_time, new int[]{R.id.dialog_sure, R.id.dialog_back});
                                    reserveConfirmDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                        @Override
                                        public void onDialogClick(CustomDialog customDialog, View view) {
                                            switch (view.getId()) {
                                                case R.id.dialog_sure:
                                                    confirmReserveTime(currentOrder.getOrderID());
                                                    break;
                                            }
                                        }
                                    });
                                    reserveConfirmDialog.show();

                                    String confirmText = String.format(getResources().getString(R.string.confirm_reserve_time), currentOrder.getReserveTime());
                                    TextView confirmTextView = (TextView) reserveConfirmDialog.findViewById(R.id.textView5);
                                    confirmTextView.setText(Html.fromHtml(confirmText));


                                } else {
                                    confirmTimeDialog = new CustomDialog(ExecuteOrderActivity.this, R.layout.dialog_confirm_time, new int[]{R.id.dialog_sure});
                                    confirmTimeDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                        @Override
                                        public void onDialogClick(CustomDialog customDialog, View view) {
                                            switch (view.getId()) {
                                                case R.id.dialog_sure:
                                                    break;
                                            }
                                        }
                                    });
                                    confirmTimeDialog.show();

                                    String confirmText = String.format(getResources().getString(R.string.order_visited_time), currentOrder.getReserveTime());
                                    TextView confirmTextView = (TextView) confirmTimeDialog.findViewById(R.id.tv_order_visit_time);
                                    confirmTextView.setText(Html.fromHtml(confirmText));
                                }
                            }


                        } else {

                            //非天猫订单直接点击签到按钮
                            if (LocationUtils.isLocationEnabled(ExecuteOrderActivity.this)) {
                                //定位
                                showLoadingDialog("定位中...");
                                LocationHelper.getInstance(ExecuteOrderActivity.this).setLocationListener(ExecuteOrderActivity.this).startLocation();
                            } else {
                                new AlertDialog.Builder(ExecuteOrderActivity.this)
                                        .setTitle(R.string.notifyTitle)
                                        .setMessage(R.string.gpsNotifyMsg)
                                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(
                                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                startActivityForResult(intent, 10);
                                            }
                                        })
                                        .setCancelable(false).show();

                            }


                        }
                        break;
                    // isOrderIsPause chooses between the paused toast and the merchant-cancelled
                    // toast.
                    case R.id.pause_mask:
                        if (currentOrder.isOrderIsPause()) {
                            ToastUtils.showToast(activity, "此订单已暂停，暂不可操作");
                        } else {
                            ToastUtils.showToast(activity, "商家取消订单，无需安装");
                        }
                        break;
                }
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row-body click opens the details page for the order's status group: CODE_4/17,
                // CODE_6/18 or CODE_7. It does not change currentOrder.
                BriefOrder order = ((BriefOrderItem) adapter.getData().get(position)).getOrder();
                if (order.getOrderStatus() == AppConstants.ResultCode.CODE_4.intValue() || order.getOrderStatus() == AppConstants.ResultCode.CODE_17.intValue()) {
                    NoAppointOrderDetailsActivity.start(ExecuteOrderActivity.this, order.getOrderID(), null);
                }
                if (order.getOrderStatus() == AppConstants.ResultCode.CODE_6.intValue() || order.getOrderStatus() == AppConstants.ResultCode.CODE_18.intValue()) {
                    NoVisitedOrderDetailsActivity.start2(ExecuteOrderActivity.this, order.getOrderID(), null);
                }
                if (order.getOrderStatus() == AppConstants.ResultCode.CODE_7.intValue()) {
                    NoWriteOffOrderDetailsActivity.launch(ExecuteOrderActivity.this, order.getOrderID(), null);
                }
            }
        });
    }


    /**
     * 点击核销按钮事件
     */
    private void handleWriteOff() {
        // Non-Tm orders go to the details page for CODE_6, or to WriteOffActivity for CODE_7.
        // Every other case, including Tm orders of any status, takes the goods-based path below.
        if (currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_6.intValue() && currentOrder != null && !currentOrder.isIsFromTm()) {
            NoWriteOffOrderDetailsActivity.launch(ExecuteOrderActivity.this, currentOrder.getOrderID(), null);
        } else if (currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_7.intValue() && currentOrder != null && !currentOrder.isIsFromTm()) {
            WriteOffActivity.start(ExecuteOrderActivity.this, currentOrder.getOrderID(), false);
        } else {
            //天猫核销
            List<GoodInfos> goodsInfos = currentOrder.getGoodsInfos();
            final List<GoodInfos> tmallGoods = new ArrayList<>();
            // Collects goods with from equal to 2 and checkStatus equal to 0. If there are none,
            // the plain write-off page opens with the order's Tm flag.
            for (GoodInfos goodInfos : goodsInfos) {
                if (goodInfos.getFrom() == 2 && goodInfos.getCheckStatus() == 0) {
                    //判断是否是天猫商品并且没有核销过
                    tmallGoods.add(goodInfos);
                }
            }
            if (tmallGoods.isEmpty()) {
                //没有未核销的天猫商品，直接进行普通核销
                WriteOffActivity.start(ExecuteOrderActivity.this, currentOrder.getOrderID(), currentOrder.isIsFromTm());
            } else {
                // The set drops repeated ids. For example, goods with ids A, A and B give the
                // joined string A,B, though the order of a HashSet is not fixed.
                Set<String> tmallOrderIds = new HashSet<>();
                for (GoodInfos goodInfos : tmallGoods) {
                    tmallOrderIds.add(goodInfos.getTmOrderId());
                }
                if (!tmallOrderIds.isEmpty()) {
                    //提交情况，跳转天猫进行核销
                    final String tmallIds = TextUtils.join(",", tmallOrderIds);
                    Log.i("main", tmallIds + "|| outerId:" + currentOrder.getOuterId() + "|| serviceType:" + tmallGoods.get(0).getServiceType() + "|| tpId:YOUR_TM_TP_ID");

                    ReportGoMsfReqPacket reqPacket = new ReportGoMsfReqPacket.Builder()
                            .orderId(currentOrder.getOrderID())
                            .tmallOrderIds(tmallIds)
                            .outerId(currentOrder.getOuterId()).build();
                    // The server is told first, and only after it succeeds does MsfSdk.sign start,
                    // with request code 4096, which onActivityResult handles. The service type
                    // comes from the first collected goods item.
                    orderApi.reportGoMsf(reqPacket)
                            .compose(ApiTransformers.<Void>responseData())
                            .compose(ApiTransformers.schedulerTransformer())
                            .subscribe(new ProgressSubscriber<Void>(this, true) {
                                @Override
                                public void onNext(Void aVoid) {
                                    int serviceType = tmallGoods.get(0).getServiceType();
                                    MsfSdk.sign("YOUR_TM_TP_ID", currentOrder.getOuterId(), tmallIds, serviceType, ExecuteOrderActivity.this, 4096);
                                    LogUtils.verbose("tmallIds:" + tmallIds + "|| outerId:" + currentOrder.getOuterId()
                                            + "|| serviceType:" + serviceType + "|| tpId:YOUR_TM_TP_ID");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // An error that is not an ApiException fails the cast and is
                                    // swallowed. Error code 10005 opens the advance write-off page
                                    // with the order id, number and check time; any other code
                                    // only stops the spinner.
                                    try {
                                        ApiException throwable = (ApiException) e;
                                        int code = throwable.getErrorCode();
                                        Log.i("main", code + "");
                                        if (code == 10005) {
                                            setLoading(false);
                                            WriteOffAdvanceActivity.start(ExecuteOrderActivity.this, currentOrder.getOrderID(),currentOrder.getOrderSN(), currentOrder.getCheckTime());
                                        } else {
                                            setLoading(false);
                                        }
                                    } catch (Throwable throwable) {
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * 重置当前弹窗筛选条件的所有状态
     */
    private void resetTimeTabs() {
        // Needs initMenuDialog to have run, because the tabs are looked up there.
        timeTab1.setEnabled(true);
        timeTab2.setEnabled(true);
        timeTab3.setEnabled(true);
        timeTab4.setEnabled(true);
        timeTab5.setEnabled(true);
        timeTab6.setEnabled(true);
    }

    /**
     * 恢复筛选小弹窗的时间Tab的选中状态
     */
    private void restoreTimeTab() {
        // Resets dateType to 5 and then applies the saved "dataType" preference. -1 (nothing
        // saved) or any value outside 0 to 5 leaves 5 with no tab marked; for example, a saved 2
        // disables timeTab3 and sets dateType to 2.
        dateType = 5;
        int dataType = PreferenceUtils.getInt(activity, "dataType", -1);
        Log.i("dataType", "dataType=" + dataType);
        if (dataType == 0) {
            timeTab1.setEnabled(false);
            dateType = 0;
        } else if (dataType == 1) {
            timeTab2.setEnabled(false);
            dateType = 1;
        } else if (dataType == 2) {
            timeTab3.setEnabled(false);
            dateType = 2;
        } else if (dataType == 3) {
            timeTab4.setEnabled(false);
            dateType = 3;
        } else if (dataType == 4) {
            timeTab5.setEnabled(false);
            dateType = 4;
        } else if (dataType == 5) {
            timeTab6.setEnabled(false);
            dateType = 5;
        }
    }

    /**
     * Sends the current order id to telToMobile. The reply is ignored, failures go to
     * ProgressSubscriber, and the call is skipped when no order or id is set.
     */
    private void callBuyerMobile() {
        if (currentOrder != null && currentOrder.getOrderID() != null) {
            GetOrderInfoReqPacket reqPacket = new GetOrderInfoReqPacket(currentOrder.getOrderID());
            addSubscription(orderApi.telToMobile(reqPacket)
                    .flatMap(new DataExtractFunc1())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber<Void>(this) {
                        @Override
                        public void onNext(Void mobile) {
                        }
                    }));
        }
    }

    private void showCallSuccessDialog() {

        // Shown instead of booking or hang-up when the order has not been called yet. Its one
        // button has no action of its own.
        CustomDialog dialog = new CustomDialog(this, R.layout.dialog_custum_confirm_call_successful, new int[]{R.id.dialog_sure});
        dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog customDialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_sure:
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * Reached from the onOffhook poll. MAIN thread mode moves the event from the worker thread
     * onto the main thread before callBuyerMobile runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Mob(NoticeMarker noticeMarker) {
        callBuyerMobile();
    }


    /**
     * Uploads the local files first, then sends the resulting URL list with the order id and flag;
     * the chain runs on io and delivers on the main thread. currentOrder is read when the upload
     * finishes, not when this method is called.
     */
    public Observable<String> uploadWorkImages(List<String> originUrlList, final int flag) {
        return FileUploadUtils.uploadFiles(this, uploadApi, originUrlList)
                .flatMap(new rx.functions.Func1<List<String>, Observable<HttpResponse<String>>>() {
                    @Override
                    public Observable<HttpResponse<String>> call(List<String> urls) {
                        UploadWorkImageReqPacket uploadWorkImageReqPacket = new UploadWorkImageReqPacket.Builder()
                                .orderID(currentOrder.getOrderID()).urls(urls).flag(flag).build();
                        return orderApi.uploadWorkImage(uploadWorkImageReqPacket);
                    }
                }).flatMap(new DataExtractFunc1())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }


    /**
     * 执行工单列表 - 筛选条件查询订单方法
     *
     * @param offset      偏移量
     * @param pageSize    每页条目数量
     * @param mobile      买家手机号
     * @param orderNumber 订单号
     * @param dateType    时间类型
     */
    public void loadOrders(int mask, int offset, int pageSize, String mobile, String orderNumber, int dateType) {
        // The checks run in order and each match replaces the builder, so the last match wins.
        // Example: mobile "138", no order number and dateType 2 match the mobile block, the
        // dateType block and the mobile-with-date block in turn, and the last keeps both the
        // mobile and date 2. With no filters and dateType 5, only this first block matches.
        if (mobile == null && orderNumber == null && dateType == 5) {
            orderCountBuilder = new OrderCountReqPacket.Builder()
                    .offset(offset).count(pageSize).type(mask).dateType(5);
        }

        if (mobile != null) {
            orderCountBuilder = new OrderCountReqPacket.Builder()
                    .offset(offset).count(pageSize).type(mask).dateType(5).mobile(mobile);
        }
        if (orderNumber != null) {
            orderCountBuilder = new OrderCountReqPacket.Builder()
                    .offset(offset).count(pageSize).type(mask).dateType(5).orderNumber(orderNumber);
        }
        if (dateType != 5) {
            orderCountBuilder = new OrderCountReqPacket.Builder()
                    .offset(offset).count(pageSize).type(mask).dateType(dateType);
        }
        if (mobile != null && orderNumber != null) {
            orderCountBuilder = new OrderCountReqPacket.Builder()
                    .offset(offset).count(pageSize).type(mask).dateType(5).mobile(mobile).orderNumber(orderNumber);
        }
        if (mobile != null && dateType != 5) {
            orderCountBuilder = new OrderCountReqPacket.Builder()
                    .offset(offset).count(pageSize).type(mask).mobile(mobile).dateType(dateType);
        }
        if (orderNumber != null && dateType != 5) {
            orderCountBuilder = new OrderCountReqPacket.Builder()
                    .offset(offset).count(pageSize).type(mask).orderNumber(orderNumber).dateType(dateType);
        }
        if (mobile != null && orderNumber != null && dateType != 5) {
            orderCountBuilder = new OrderCountReqPacket.Builder()
                    .offset(offset).count(pageSize).type(mask).mobile(mobile).orderNumber(orderNumber).dateType(dateType);
        }

        Log.i("main", "type:" + mask + "---mobile:" + mobile + "---orderNumber:" + orderNumber + "---dateType:" + dateType);

        // The builder stays in the field so that paging in onLoadMoreRequested can rebuild the same request with
        // only a new offset.
        OrderCountReqPacket reqPacket = orderCountBuilder.build();
        // Stored rather than passed to addSubscription so that onDestroy can cancel it. A second
        // call overwrites the reference.
        orderCountSubscription = orderApi.getOrderCount(reqPacket)
                .flatMap(new DataExtractFunc1())
                .compose(ApiTransformers.<OrderCount>schedulerTransformer())
                .subscribe(new ProgressSubscriber<OrderCount>(this, true) {
                    @Override
                    public void onNext(OrderCount orderCount) {
                        setLoading(false);
                        // Raising the offset by 10 after the first page makes the next load-more
                        // ask from offset 10.
                        pageOffset += 10;
                        executionCount = orderCount.getExecutionCount();
                        mActionTitle.setText(getResources().getString(R.string.execute_order_count, executionCount));
                        showOrders(buildOrderItems(orderCount.getOrderList()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both error and completion stop the spinner and unsubscribe this
                        // subscriber.
                        super.onError(e);
                        setLoading(false);
                        unsubscribe();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        setLoading(false);
                        unsubscribe();
                    }

                });
    }

    /**
     * Replaces all rows and turns load-more back on. A list of fewer than 10 rows ends load-more
     * at once, with true as the argument. A null list becomes an empty one so the empty view
     * shows.
     */
    protected void showOrders(List list) {
        setLoading(false);
        if (list == null) {
            list = new ArrayList<>();
        }
        executeOrderAdapter.setNewData(list);
        executeOrderAdapter.setEnableLoadMore(true);
        if (list.size() < 10) {
            executeOrderAdapter.loadMoreEnd(true);
        }
    }

    /**
     * Turning the spinner on posts immediately; turning it off posts with a 500 ms delay. The
     * runnable checks the layout again because it may be gone by the time it runs.
     */
    @Override
    public void setLoading(final boolean refreshing) {
        final Runnable refreshRunnable = new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(refreshing);
                }
            }
        };
        if (mSwipeRefreshLayout != null) {
            if (refreshing) {
                mSwipeRefreshLayout.post(refreshRunnable);
            } else {
                mSwipeRefreshLayout.postDelayed(refreshRunnable, 500);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showOrderDialog(OrderDialogEvent event) {
        // Only events with source 2 are handled. The label 改派 or 转单, then the event's worker name
        // and mobile, are passed as showTransferSuccess's three arguments in that order.
        if (event.source == 2) {
            if (event.reassign) {
                //改派
                showTransferSuccess("改派", event.workerName, event.workerMobile);
            } else {
                //转单
                showTransferSuccess("转单", event.workerName, event.workerMobile);
            }
        }
    }

    /**
     * 显示转单成功后的对话框
     */
    public void showTransferWorkerSuccess(String workerName) {
        // The title string takes the worker name, and the button has no action of its own.
        final CustomDialog dialog = new CustomDialog(this, R.layout.dialog_custum_transfer_order_sucess, new int[]{R.id.dialog_sure});
        dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog customDialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_sure:
                        break;
                }
            }
        });
        dialog.show();
        TextView textView = (TextView) dialog.findViewById(R.id.tv_label_title);
        textView.setText(getResources().getString(R.string.dialog_transfer_worker_success, workerName));

    }

    /**
     * 显示改派成功后的对话框
     */
    public void showReassignSuccess(String workerName) {
        // Same as showTransferWorkerSuccess, but with the reassignment layout and string.
        final CustomDialog dialog = new CustomDialog(this, R.layout.dialog_custum_reassignment_order_sucess, new int[]{R.id.dialog_sure});
        dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog customDialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_sure:
                        break;
                }
            }
        });
        dialog.show();
        TextView textView = (TextView) dialog.findViewById(R.id.tv_label_title);
        textView.setText(getResources().getString(R.string.dialog_reassignment_worker_success, workerName));
    }

    /**
     * Only source 2 events are handled. reassign selects showReassignSuccess, otherwise
     * showTransferWorkerSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTurnOrderDialog(TurnOrderEvent event) {
        if (event.source == 2) {
            if (event.reassign) {
                //改派
                showReassignSuccess(event.workerName);
            } else {
                //转单
                showTransferWorkerSuccess(event.workerName);
            }
        }
    }



    @Override
    protected void onViewsBound() {
        // Colors the status bar. It runs from onCreate right after the content view is set.
        StatusBarUtils.setColor(activity, ContextCompat.getColor(activity, R.color.home_status_bar), 0);
    }

    @OnClick(R.id.text_popup)
    public void showPopupWindow() {
        //创建popwindow
        initCategoryPopup();
        // Each click creates a new focusable, outside-touchable popup around the freshly built
        // grid, anchored below the text_popup view.
        categoryPopup = new PopupWindow(categoryRecyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        categoryPopup.setFocusable(true);
        categoryPopup.setBackgroundDrawable(new ColorDrawable(0x33000000));
        categoryPopup.setOutsideTouchable(true);
        categoryPopup.showAsDropDown(CategoPopup);
    }


    @OnClick(R.id.ib_dot)
    @Override
    public void onBackPressed() {
        // Removing the three filter preferences makes the next opening of this screen load without
        // filters in onResume. The header back button runs this too, through the OnClick binding.
        PreferenceUtils.remove(activity, "mobile");
        PreferenceUtils.remove(activity, "order_num");
        PreferenceUtils.remove(activity, "dataType");
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only one header overlay stays open at a time: opening the state popup first closes
            // the filter dialog, and the right button closes the state popup.
            case R.id.ll_left_btn:
                //如果当前筛选弹窗显示在屏幕上，将其消失掉
                if (menuDialog != null && menuDialog.isShowing()) {
                    menuDialog.dismiss();
                    menuDialog = null;
                }
                //如果当前订单状态弹窗显示在屏幕上，将其消失掉
                if (statePopup != null && statePopup.isShowing()) {
                    statePopup.dismiss();
                    mIvOrderstate.setImageResource(R.drawable.quanbukecheng_jianto_1_icon);
                } else {
                    showStatePopup();
                    mIvOrderstate.setImageResource(R.drawable.quanbukecheng_jianto_2_icon);
                }
                break;
            case R.id.ll_right_btn:
                //如果当前订单状态弹窗显示在屏幕上，将其消失掉
                if (statePopup != null && statePopup.isShowing()) {
                    statePopup.dismiss();
                    mIvOrderstate.setImageResource(R.drawable.quanbukecheng_jianto_1_icon);
                }

                if (menuDialog != null && menuDialog.isShowing()) {
                    menuDialog.dismiss();
                    menuDialog = null;
                } else {
                    initMenuDialog(rightBtnLayout);
                    mIvOrderscreen.setImageResource(R.drawable.quanbukecheng_jianto_2_icon);
                }
                break;
            // Each time tab clears the marks, disables itself as the selection and saves its date
            // type, 0 to 5, under "dataType". No request is sent until the confirm button is
            // pressed.
            case R.id.tv_time_1:
                resetTimeTabs();
                timeTab1.setEnabled(false);
                dateType = 0;
                PreferenceUtils.putInt(activity, "dataType", 0);
                break;
            case R.id.tv_time_2:
                resetTimeTabs();
                timeTab2.setEnabled(false);
                dateType = 1;
                PreferenceUtils.putInt(activity, "dataType", 1);
                break;
            case R.id.tv_time_3:
                resetTimeTabs();
                timeTab3.setEnabled(false);
                dateType = 2;
                PreferenceUtils.putInt(activity, "dataType", 2);
                break;
            case R.id.tv_time_4:
                resetTimeTabs();
                timeTab4.setEnabled(false);
                dateType = 3;
                PreferenceUtils.putInt(activity, "dataType", 3);
                break;
            case R.id.tv_time_5:
                resetTimeTabs();
                timeTab5.setEnabled(false);
                dateType = 4;
                PreferenceUtils.putInt(activity, "dataType", 4);
                break;
            case R.id.tv_time_6:
                resetTimeTabs();
                timeTab6.setEnabled(false);
                dateType = 5;
                PreferenceUtils.putInt(activity, "dataType", 5);
                break;
            // Reads both inputs, with empty text meaning no filter, loads page one, and then sets
            // dateType back to 5. The saved "dataType" stays, so restoreTimeTab and onResume bring
            // the choice back. Example: tab 3 and then confirm sends dateType 2, after which the
            // field holds 5.
            case R.id.tv_enter://筛选“确定”按钮
                mobileFilter = null;
                orderNumberFilter = null;
                mIvOrderscreen.setImageResource(R.drawable.quanbukecheng_jianto_1_icon);
                // Dismissing runs the dismiss listener, which nulls menuDialog. The text fields
                // can still be read below through their own references.
                menuDialog.dismiss();
                if (!StringUtils.isEmpty(mobileEditText.getText().toString())) {
                    mobileFilter = mobileEditText.getText().toString();
                }
                if (!StringUtils.isEmpty(orderSnEditText.getText().toString())) {
                    orderNumberFilter = orderSnEditText.getText().toString();
                }
                Log.i("main", "type:" + orderType + "---mobile:" + mobileFilter + "---orderNumber:" + orderNumberFilter + "---dateType:" + dateType);
                loadOrders(orderType, 0, 10, mobileFilter, orderNumberFilter, dateType);
                pageOffset = 0;
                //时间筛选条件重置为“全部”即5
                dateType = 5;
                break;
            default:
                break;
        }
    }

    /**
     * 点击筛选后显示的小弹窗
     */
    public void initMenuDialog(View v) {
        // Every opening inflates a new view, so the text fields and tabs are new objects. The
        // saved mobile and order number are put back into them.
        menuDialog = new AlertDialog.Builder(this, R.style.edit_custom_dialog).create();
        View popupView = LayoutInflater.from(this).inflate(R.layout.item_dialog, null);
        mobileEditText = (EditText) popupView.findViewById(R.id.et_phone_call);
        //获取偏好设置中存储的刚才存储的手机号，显示在EditText中
        String mobile = PreferenceUtils.getString(activity, "mobile", "");
        if (!StringUtils.isEmpty(mobile)) {
            mobileEditText.setText(mobile);
        }
        orderSnEditText = (EditText) popupView.findViewById(R.id.et_input_order_sn);
        //获取偏好设置中存储的刚才存储的订单号，显示在EditText中
        String orderID = PreferenceUtils.getString(activity, "order_num", "");
        if (!StringUtils.isEmpty(orderID)) {
            orderSnEditText.setText(orderID);
        }

        timeTab1 = (TextView) popupView.findViewById(R.id.tv_time_1);
        timeTab2 = (TextView) popupView.findViewById(R.id.tv_time_2);
        timeTab3 = (TextView) popupView.findViewById(R.id.tv_time_3);
        timeTab4 = (TextView) popupView.findViewById(R.id.tv_time_4);
        timeTab5 = (TextView) popupView.findViewById(R.id.tv_time_5);
        timeTab6 = (TextView) popupView.findViewById(R.id.tv_time_6);
        enterButton = (TextView) popupView.findViewById(R.id.tv_enter);

        // Each edit saves the text at once under "mobile" or "order_num", so onResume uses it even
        // when the dialog closes without confirm.
        mobileEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //每次输入一个字符，就将其存储到偏好设置中
                PreferenceUtils.putString(activity, "mobile", s.toString());
            }
        });
        orderSnEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //每次输入一个字符，就将其存储到偏好设置中
                PreferenceUtils.putString(activity, "order_num", s.toString());
            }
        });

        timeTab1.setOnClickListener(this);
        timeTab2.setOnClickListener(this);
        timeTab3.setOnClickListener(this);
        timeTab4.setOnClickListener(this);
        timeTab5.setOnClickListener(this);
        timeTab6.setOnClickListener(this);
        enterButton.setOnClickListener(this);

        Window window = menuDialog.getWindow();
        Display d = window.getWindowManager().getDefaultDisplay();

        // Places the dialog at the left edge, just below the anchor. For example, an anchor top at
        // 200 px on screen, height 100 and status bar 60 give y = 240. The width is the display
        // width and the height 80% of the display height, e.g. 1536 of 1920.
        WindowManager.LayoutParams p = window.getAttributes();
        p.gravity = Gravity.TOP | Gravity.LEFT;
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int y = location[1];
        p.x = 0;
        p.y = y + v.getHeight() - getStatusBarHeight(ExecuteOrderActivity.this);

        p.width = d.getWidth();
        p.height = (int) (d.getHeight() * 0.8);

        window.setAttributes(p);
        menuDialog.setView(popupView, -5, 0, 0, 0);
        menuDialog.setCanceledOnTouchOutside(true);
        menuDialog.show();
        // Called after show, so dateType follows the saved tab again rather than the 5 left by the
        // last confirm.
        restoreTimeTab();
        // Every dismissal restores the arrow and nulls menuDialog, which onClick checks to tell
        // whether the dialog is open.
        menuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mIvOrderscreen.setImageResource(R.drawable.quanbukecheng_jianto_1_icon);
                menuDialog = null;
            }
        });
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // Reads the status_bar_height id from the platform's internal dimen class by reflection
        // and resolves it to pixels. Any failure is printed and gives 0, so the filter dialog then
        // sits lower by the bar's height.
        int result = 0;
        try {
            //通过反射来获取状态栏高度（隐藏标签）
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Cancels any earlier poll so that only one runs. The interval emits from 0 once a second and
     * is observed on a new thread, so the preference read and the EventBus post both happen off
     * the main thread.
     */
    @Override
    public void onOffhook() {
        Log.i("level", "onTell()");
        if (callStateSubscription != null) {
            callStateSubscription.unsubscribe();
        }
        callStateSubscription = Observable.interval(0L, 1000L, TimeUnit.MILLISECONDS)
                .observeOn(rx.schedulers.Schedulers.newThread())
                .subscribe(new rx.functions.Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Nothing is posted until the counter passes 10. After that, every further
                        // value re-reads "flag_call_state"; once it is 2, one NoticeMarker is
                        // posted, which calls callBuyerMobile, and the interval stops.
                        if (aLong > 10) {
                            int flag = PreferenceUtils.getInt(ExecuteOrderActivity.this, "flag_call_state", 0);
                            Log.i("level", "onTell()" + flag);
                            if (flag == 2) {
                                EventBus.getDefault().post(new NoticeMarker());
                                if (callStateSubscription != null) {
                                    callStateSubscription.unsubscribe();
                                }
                            }
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // A pull-down reloads page one with the current order type and filters.
        pageOffset = 0;
        loadOrders(orderType, pageOffset, 10, mobileFilter, orderNumberFilter, dateType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to 4096, the code passed to MsfSdk.sign, is handled. The raw
        // result is reported to the server before it is parsed.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4096:
                    //天猫核销回跳
                    String resultToPartner = data.getStringExtra("ResultToPartner");
                    //天猫核销提交验证结果
                    reportTmallCheckResult(resultToPartner);
                    Log.i("MsfResponse", resultToPartner);

                    // When the reply says verification succeeded, its imgpath is itself JSON for a
                    // list of strings. A non-empty list is uploaded with flag 2 for the current
                    // order; an empty or null list uploads nothing.
                    MsfResponseDTO msfResponse = gson.fromJson(resultToPartner, MsfResponseDTO.class);
                    if (msfResponse.isVerifysuccess()) {
                         //把拍照的照片传给服务器
                        String imgPath = msfResponse.getImgpath();
                        List<String> list = gson.fromJson(imgPath, new TypeToken<List<String>>(){}.getType());
                        if (list != null && list.size()>0){
                            addSubscription(uploadWorkImages(list, 2)
                                    .subscribe(new ProgressSubscriber<String>(this, false) {
                                        @Override
                                        public void onNext(String s) {
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                            super.onError(e);
                                        }
                                    }));
                        }
                    }
                    LogUtils.info(resultToPartner);
                    break;
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        //加载更多
        OrderCountReqPacket reqPacket = orderCountBuilder.offset(pageOffset).build();
        // Example: after page one pageOffset is 10, so this asks for offset 10 with the same type
        // and filters, and success raises it to 20. On failure the adapter is marked so the user
        // can retry.
        addSubscription(orderApi.getOrderCount(reqPacket)
                .flatMap(new DataExtractFunc1())
                .compose(ApiTransformers.<OrderCount>schedulerTransformer())
                .subscribe(new ProgressSubscriber<OrderCount>(this, true) {
                    @Override
                    public void onNext(OrderCount orderCount) {
                        pageOffset += 10;
                        appendOrders(buildOrderItems(orderCount.getOrderList()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        executeOrderAdapter.loadMoreFail();
                        unsubscribe();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        unsubscribe();
                    }

                }));

    }


    /**
     * 在加载更多触发后，添加新数据到列表中
     */
    protected void appendOrders(List list) {
        // An empty list ends paging; fewer than 10 rows are added and paging ends; a full 10 rows
        // are added and another request is allowed. For example, 7 rows are added and no further
        // load-more fires.
        if (CollectionUtils.isEmpty(list)) {
            executeOrderAdapter.loadMoreEnd();
        } else if (list.size() < 10) {
            executeOrderAdapter.addData(list);
            executeOrderAdapter.loadMoreEnd();
        } else {
            executeOrderAdapter.addData(list);
            executeOrderAdapter.loadMoreComplete();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every return to this screen reloads page one from the saved filters. Empty strings
        // become null and a missing "dataType" (-1) becomes 5; for example, a saved mobile "138"
        // with dataType 1 gives a request with that mobile and date type 1.
        pageOffset = 0;
        //从偏好设置中获取电话号码和订单号
        String mobile = PreferenceUtils.getString(activity, "mobile", "");
        String orderID = PreferenceUtils.getString(activity, "order_num", "");
        //从偏好设置中获取时间类型值
        int dataType = PreferenceUtils.getInt(activity, "dataType", -1);
        if (!StringUtils.isEmpty(mobile)) {
            mobileFilter = mobile;
        } else {
            mobileFilter = null;
        }
        if (!StringUtils.isEmpty(orderID)) {
            orderNumberFilter = orderID;
        } else {
            orderNumberFilter = null;
        }
        if (dataType == -1) {
            dateType = 5;
        } else {
            dateType = dataType;
        }
        loadOrders(orderType, pageOffset, 10, mobileFilter, orderNumberFilter, dateType);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("main", "onPause()执行了");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in onCreate and initToolbar, then cancels the first-page
        // request and the call poll.
        Log.i("main", "onDestroy()执行了");
        //for location
        LocationHelper.getInstance(activity).destroy();
        //注销电话变化广播接收器
        unregisterReceiver(mobileStateReceiver);
        EventBus.getDefault().unregister(this);
        if (orderCountSubscription != null) {
            orderCountSubscription.unsubscribe();
        }
        if (callStateSubscription != null) {
            callStateSubscription.unsubscribe();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only logs. Stopping cancels no requests or polls; those end in onDestroy.
        Log.i("main", "onStop()执行了");
    }
}
