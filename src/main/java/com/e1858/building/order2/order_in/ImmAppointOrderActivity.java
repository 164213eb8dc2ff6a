/*
 * Lists the worker's orders that are waiting for an appointment or a visit, ten at a time from the
 * order API, and turns each row button into an action: calling the buyer, booking, changing or
 * hanging up a time, transferring, or signing in on site. Sign-in asks LocationHelper for a fix,
 * and onLocationChanged hands it to submitSignIn; success leads to a success dialog or, for orders
 * whose isIsFromTm is true, into writeOffOrder, whose MsfSdk check returns through
 * onActivityResult and uploads images. Both click callbacks first overwrite the shared
 * selectedOrder, so later network and dialog callbacks act on the most recently tapped order. A
 * phone-state receiver plus an interval timer report finished calls through an EventBus
 * NoticeMarker, and transfer results return as EventBus events filtered on source 2. onResume,
 * pull-to-refresh and the reserve dialog reset pageOffset and reload the first page.
 */
package com.e1858.building.order2.order_in;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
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
import com.e1858.building.agenda.OrderListItem;
import com.e1858.building.agenda.adapter.ScheduleAdapter;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.base.DefaultLoadMoreView;
import com.e1858.building.data.bean.BriefOrder;
import com.e1858.building.data.bean.GoodInfos;
import com.e1858.building.data.bean.MsfResponseDTO;
import com.e1858.building.data.bean.OrderCount;
import com.e1858.building.data.bean.SignPO;
import com.e1858.building.event.ItemMarker;
import com.e1858.building.event.NoticeMarker;
import com.e1858.building.event.OrderDialogEvent;
import com.e1858.building.event.TurnOrderEvent;
import com.e1858.building.network.ApiException;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.HttpResponse;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.api.UploadApi;
import com.e1858.building.network.packet.GetOrderInfoReqPacket;
import com.e1858.building.network.packet.ImmDataReqPacket;
import com.e1858.building.network.packet.PostSignInInfoReqPacket;
import com.e1858.building.network.packet.PostTmallCheckResultReqPacket;
import com.e1858.building.network.packet.ReportGoMsfReqPacket;
import com.e1858.building.network.packet.ReserveTimeReqPacket;
import com.e1858.building.network.packet.UploadWorkImageReqPacket;
import com.e1858.building.order2.CompleteOrderDetailsActivity;
import com.e1858.building.order2.NoAppointOrderDetailsActivity;
import com.e1858.building.order2.NoVisitedOrderDetailsActivity;
import com.e1858.building.order2.NoWriteOffOrderDetailsActivity;
import com.e1858.building.reason.ChangeReasonActivity;
import com.e1858.building.reason.HangUpActivity;
import com.e1858.building.reason.ReservConfirTimeActivity;
import com.e1858.building.reason.ReserveCustomerSpecifiedTimeActivity;
import com.e1858.building.user_info.SelectSubWorkerActivity;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.CollectionUtils;
import com.e1858.building.utils.DateUtils2;
import com.e1858.building.utils.FileUploadUtils;
import com.e1858.building.utils.LocationHelper;
import com.e1858.building.utils.LocationUtils;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.utils.ToastUtils;
import com.e1858.building.widget.CustomDialog;
import com.e1858.building.widget.StringUtils;
import com.e1858.building.write_off_code.WriteOffActivity;
import com.e1858.building.write_off_code.WriteOffAdvanceActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rx.Subscription;

import io.github.valvanex.mylibrary.utils.CallUtils;
import io.github.valvanex.mylibrary.utils.LogUtils;
import io.github.valvanex.mylibrary.utils.PreferenceUtils;
import io.github.valvanex.mylibrary.utils.StatusBarUtils;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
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

//立即预约的订单列表
public class ImmAppointOrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AMapLocationListener, BaseQuickAdapter.RequestLoadMoreListener, MobileStateReceive.CallStateCallback {

    /**
     * Title view; loadOrderData fills it with imm_appoint_order_count and the total count the
     * server reports, which can differ from the number of rows shown because buildOrderItems drops
     * some statuses.
     */
    @BindView(R.id.tv_order2_title)
    TextView mActionTitle;
    @BindView(R.id.ib_search)
    ImageButton mBack;
    /**
     * The order list; initRecyclerView sets its layout manager, adapter and the touch listener
     * that dispatches row and button taps.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mNoReceiveOrder;
    /**
     * Pull-to-refresh container; onRefresh is its listener and setLoading turns its spinner on and
     * off.
     */
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    //预约时间确认成功弹窗
    private CustomDialog reserveSuccessDialog;
    private int workerType;

    /**
     * Set in onCreate, before onResume first calls loadOrderData, which needs it.
     */
    private OrderApi orderApi;

    /**
     * Used in onActivityResult to parse the MsfSdk result and then, a second time, the image path
     * list stored inside it.
     */
    private Gson gson;
    /**
     * Read only by uploadWorkImages, which sends picture files before their URLs are attached to
     * the order.
     */
    private UploadApi uploadApi;

    /**
     * Turns a server page into list rows: statuses CODE_4 and CODE_17 become rows of type 3,
     * CODE_6 and CODE_18 rows of type 4, and any other status is dropped. A null or empty order
     * list gives an empty list, never null. For example, a page of 10 orders with 2 in another
     * status yields 8 rows, which is why the paging code checks the raw page size instead of this
     * result.
     */
    private List<OrderListItem> buildOrderItems(OrderCount orderCount) {
        List<OrderListItem> items = new ArrayList<>();
        if (!CollectionUtils.isEmpty(orderCount.getOrderList())) {
            for (BriefOrder briefOrder : orderCount.getOrderList()) {
                //未预约待回访
                if (briefOrder.getOrderStatus() == AppConstants.ResultCode.CODE_4 || briefOrder.getOrderStatus() == AppConstants.ResultCode.CODE_17) {
                    items.add(new OrderListItem(3, briefOrder));
                }
                //待上门
                if (briefOrder.getOrderStatus() == AppConstants.ResultCode.CODE_6 || briefOrder.getOrderStatus() == AppConstants.ResultCode.CODE_18) {
                    items.add(new OrderListItem(4, briefOrder));
                }
            }
        }
        return items;
    }

    /**
     * Order ID, reserve time and list position saved when a sign button is tapped; submitSignIn
     * and the forced-sign dialog read the ID and time only after the asynchronous location fix
     * arrives.
     */
    private String signReserveTime;
    private String signOrderId;
    private int signPosition;
    /**
     * The order from the most recent list tap. Sign-in, write-off, reserve confirmation, image
     * upload and call reporting all read it later, after a dialog or a network reply, so a newer
     * tap in between changes which order they act on. It is null until the first tap.
     */
    private BriefOrder selectedOrder;

    //签到
    private void submitSignIn(final AMapLocation location) {
        // Builds the sign-in request for signOrderId from the fix passed in by onLocationChanged;
        // longitude and latitude become text by string concatenation, so they keep the double's
        // full printed precision.
        String address = location.getAddress();
        String longitude = location.getLongitude() + "";
        String latitude = location.getLatitude() + "";
        LogUtils.debug("address:" + address + "longitude:" + longitude + "latitude:" + latitude);
        // Final because the forced-sign click handler below sends this same packet again through
        // illegalSign.
        final PostSignInInfoReqPacket packet = new PostSignInInfoReqPacket.Builder().orderID(signOrderId).address(address).longitude(longitude).latitude(latitude).build();

        // The sign reply has three outcomes: isSignSuccessful goes to onSignSuccess; a failure
        // outside strict mode opens a dialog offering a forced sign; a failure in strict mode only
        // hides the progress indicator and shows nothing else.
        addSubscription(
                orderApi
                        .signAdress(packet)
                        .compose(ApiTransformers.responseData())
                        .compose(ApiTransformers.schedulerTransformer())
                        .subscribe(new ProgressSubscriber<SignPO>(activity, false) {
                            @Override
                            public void onNext(final SignPO signPO) {
                                setProgressVisible(false);
                                if (signPO.isSignSuccessful()) {
                                    onSignSuccess(signOrderId, signPO);
                                } else if (!signPO.isStrictMode()){
                                    // Two buttons are wired, but only tv_mandatory_sign_in has a
                                    // case in the switch below, so tapping the give-up button runs
                                    // no code in this handler.
                                    signDialog = new CustomDialog(activity, R.layout.dialog_custum_sign, new int[]{R.id.tv_mandatory_sign_in, R.id.tv_give_up_sign_in});
                                    signDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                        @Override
                                        public void onDialogClick(CustomDialog dialog, View view) {
                                            switch (view.getId()) {
                                                case R.id.tv_mandatory_sign_in:
                                                    // Progress is shown only for orders whose isIsFromTm
                                                    // is true, and the thread started next hides it 8
                                                    // seconds later whether or not the illegalSign reply
                                                    // has come back.
                                                    if (selectedOrder.isIsFromTm()){
                                                        setProgressVisible(true);
                                                    }
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                Thread.sleep(8000);
                                                                setProgressVisible(false);
                                                            } catch (InterruptedException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }).start();

                                                    // Forced sign: any reply whose status code is not -1
                                                    // counts as accepted. Orders with isIsFromTm then go
                                                    // to write-off the same way onSignSuccess routes
                                                    // them, and other orders reach onSignSuccess with
                                                    // the original failed signPO, whose sign time fills
                                                    // the success dialog.
                                                    orderApi
                                                            .illegalSign(packet)
                                                            .compose(ApiTransformers.schedulerTransformer())
                                                            .subscribe(new ProgressSubscriber<HttpResponse<Void>>(activity, false) {
                                                                @Override
                                                                public void onNext(HttpResponse<Void> voidHttpResponse) {
                                                                    setProgressVisible(false);
                                                                    if (voidHttpResponse.getStatusCode() != -1){
                                                                        if (selectedOrder.isIsFromTm()) {
                                                                            if (!selectedOrder.isTmSdkDownlineState()){
                                                                                writeOffOrder();
                                                                            }else {
                                                                                WriteOffActivity.start(activity, selectedOrder.getOrderID(), true);
                                                                            }
                                                                        }else {
                                                                            onSignSuccess(signOrderId, signPO);
                                                                        }
                                                                    }else {
                                                                        // A status code of -1 shows the server's error
                                                                        // message as a toast and leaves the order unsigned;
                                                                        // the user can tap sign again.
                                                                        ToastUtils.showToast(activity,voidHttpResponse.getErrorMsg());
                                                                    }
                                                                }

                                                                @Override
                                                                public void onError(Throwable e) {
                                                                    super.onError(e);
                                                                    setProgressVisible(false);
                                                                }
                                                            });
                                                    break;
                                            }
                                        }
                                    });
                                    signDialog.show();
                                    // The dialog sets the current time, formatted with the
                                    // dateFormat pattern to the minute, beside the booked window
                                    // built from signReserveTime and sign_time_range.
                                    long currentTime = new Date().getTime();
                                    String time = DateFormat.format(dateFormat, currentTime).toString();
                                    String order_time = getResources().getString(R.string.sign_time_range);
                                    String order_time_range = String.format(order_time, signReserveTime);
                                    ((TextView) signDialog.findViewById(R.id.tv_current_time_sign)).setText(time);
                                    ((TextView) signDialog.findViewById(R.id.tv_visited_time)).setText(order_time_range);
                                    ImageView imageView = (ImageView) signDialog.findViewById(R.id.iv_time_sign);
                                    // isIsTimeFit only picks which icon is drawn; it does not
                                    // decide whether the forced-sign button works.
                                    if (signPO.isIsTimeFit()) {
                                        imageView.setImageResource(R.drawable.fuhe);
                                    } else {
                                        imageView.setImageResource(R.drawable.bufuhe);
                                    }
                                }
                            }

                            // Network failures of the sign request just clear the progress
                            // indicator after the default error handling; no dialog is shown.
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                setProgressVisible(false);
                            }
                        })
        );
    }

    /**
     * Orders with isIsFromTm skip the dialog: if isTmSdkDownlineState is false, writeOffOrder
     * chooses the next screen, possibly starting the MsfSdk check; if true, WriteOffActivity opens
     * at once with its flag set to true. Other orders get a one-button dialog whose button opens
     * NoWriteOffOrderDetailsActivity for orderId.
     */
    private void onSignSuccess(final String orderId, SignPO signPO) {
        if (selectedOrder.isIsFromTm()) {
            if (!selectedOrder.isTmSdkDownlineState()){
                writeOffOrder();
            }else {
                WriteOffActivity.start(activity, selectedOrder.getOrderID(), true);
            }
        } else {
            signSuccessDialog = new CustomDialog(this, R.layout.dialog_custum_sign_successful, new int[]{R.id.dialog_sure});
            signSuccessDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(CustomDialog dialog, View view) {
                    switch (view.getId()) {
                        case R.id.dialog_sure:
                            NoWriteOffOrderDetailsActivity.launch(ImmAppointOrderActivity.this, orderId, null);
                            break;
                    }
                }
            });
            signSuccessDialog.show();
            if (selectedOrder.isIsFromTm()) {
                String time = String.format(getResources().getString(R.string.format_today_write_off_order), selectedOrder.getCheckTime());
                writeOffTime = time;
            } else {
                String time = String.format(getResources().getString(R.string.format_today_write_off_order), signPO.getSignTime());
                writeOffTime = time;
            }
            ((TextView) signSuccessDialog.findViewById(R.id.tv_write_off_time)).setText(Html.fromHtml(writeOffTime));
            // Both dialog texts go through Html.fromHtml, so markup in the string resources is
            // rendered rather than shown as tags.
            String orderState = String.format(getResources().getString(R.string.order_state_green));
            ((TextView) signSuccessDialog.findViewById(R.id.tv_order_describe)).setText(Html.fromHtml(orderState));
        }
    }

    /**
     * 显示转单或改派成功对话框
     *
     * @param transferWorker 操作类型（转单或改派）
     * @param mobile         转单工人手机号
     * @param yuYueTime      预约时间
     */
    private void showTransferSuccess(String transferWorker, String mobile, String yuYueTime) {
        // One-button notice whose button only closes it. The title is filled with transferWorker,
        // and the body fills confirm_transfer_successful with the three arguments in the order
        // they are passed.
        CustomDialog tranSferSuccessDialog = new CustomDialog(this, R.layout.dialog_custum_transfer_successful, new int[]{R.id.dialog_sure});
        tranSferSuccessDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_sure:
                        break;
                }
            }
        });
        tranSferSuccessDialog.show();

        ((TextView) tranSferSuccessDialog.findViewById(R.id.tv_topic)).setText(getResources().getString(R.string.confirm_transfer_successful_topic, transferWorker));
        ((TextView) tranSferSuccessDialog.findViewById(R.id.tv_transfer_successful)).setText(getResources().getString(R.string.confirm_transfer_successful, transferWorker, mobile, yuYueTime));
    }

    /**
     * Asks the server to confirm the order's reserve time, sending type 3 with the ID. On success
     * a dialog shows selectedOrder's reserve time as it is when the reply arrives; confirming it
     * resets pageOffset and reloads the first page so the order's new state appears. Errors are
     * left to ProgressSubscriber.
     */
    private void requestReserveTime(String orderID) {
        final ReserveTimeReqPacket packet = new ReserveTimeReqPacket.Builder().orderID(orderID).type(3).build();
        addSubscription(
                orderApi
                        .reserveTime(packet)
                        .flatMap(new DataExtractFunc1<String>())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ProgressSubscriber<String>(activity) {
                            @Override
                            public void onNext(String s) {
                                reserveSuccessDialog = new CustomDialog(ImmAppointOrderActivity.this, R.layout.dialog_confirm_time_successful, new int[]{R.id.dialog_sure});
                                reserveSuccessDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                    @Override
                                    public void onDialogClick(CustomDialog dialog, View view) {
                                        switch (view.getId()) {
                                            case R.id.dialog_sure:
                                                pageOffset = 0;
                                                loadOrderData();
                                                break;
                                        }
                                    }
                                });
                                reserveSuccessDialog.show();

                                String order_time = getResources().getString(R.string.order_visited_time_confirm_successful);
                                String order_time_confirm_successful = String.format(order_time, selectedOrder.getReserveTime());
                                ((TextView) reserveSuccessDialog.findViewById(R.id.tv_order_visit_time)).setText(Html.fromHtml(order_time_confirm_successful));
                            }
                        }));
    }

    /**
     * Forwards the raw MsfSdk result string from onActivityResult to the server; the reply carries
     * no data, and success only stops the refresh spinner.
     */
    private void postTmallCheckResult(String result) {
        addSubscription(
                orderApi
                        .postTmallCheckResult(new PostTmallCheckResultReqPacket(result))
                        .flatMap(new DataExtractFunc1<Void>())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ProgressSubscriber<Void>(activity, true) {
                            @Override
                            public void onNext(Void aVoid) {
                                setLoading(false);
                            }
                        })
        );
    }

    /**
     * This runs on the main thread when a NoticeMarker arrives. Nothing is reported until a list
     * click has set selectedOrder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Mob(NoticeMarker marker) {
        requestBuyerMobile();
    }

    /**
     * Order matters here: the APIs and requestBuilder must exist before onResume calls
     * loadOrderData, and the adapter must exist before the first page reaches refreshOrderList.
     * EventBus registration pairs with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imm_appoint_order);
        onViewsBound();
        EventBus.getDefault().register(this);
        PreferenceUtils.put(this, "is_mask", 2);
        workerType = PreferenceUtils.get(this, "worker_type", 0);
        orderApi = MjmhApp.getAppComponent(this).getOrderApi();
        uploadApi = MjmhApp.getAppComponent(this).getUploadApi();
        gson = MjmhApp.getAppComponent(this).getGson();
        // One builder with a page size of 10 is reused for every list request; each caller sets
        // the offset just before build().
        requestBuilder = new ImmDataReqPacket.Builder().offset(pageOffset).count(10);
        initToolbar();
        initMobileStateReceiver();
        initSwipeRefresh();
        initRecyclerView();
    }

    /**
     * Hides the support action bar when one is attached; a null bar is skipped.
     */
    private void initToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Receives PHONE_STATE broadcasts and calls this activity back through CallStateCallback, for
     * example onOffhook; registered in onCreate and unregistered in onDestroy.
     */
    private MobileStateReceive mobileStateReceiver;

    private void initMobileStateReceiver() {
        // 动态注册广播接收器
        IntentFilter intentFilter = new IntentFilter();
        // Registered at runtime rather than in a manifest, so phone-state changes are heard only
        // between onCreate and onDestroy of this activity.
        intentFilter.addAction("android.intent.action.PHONE_STATE");
        mobileStateReceiver = new MobileStateReceive();
        registerReceiver(mobileStateReceiver, intentFilter);
        mobileStateReceiver.setCallback(this);
    }

    @Override
    protected void onDestroy() {
        // Tears down what onCreate and the sign flow started: the EventBus subscription, any
        // running call timer, the phone-state receiver and the location helper. An activity that
        // kept a receiver registered past onDestroy would be reported as leaking it.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (callTimer != null) {
            callTimer.unsubscribe();
        }
        unregisterReceiver(mobileStateReceiver);
        LocationHelper.getInstance(activity).stopLocation();
    }

    /**
     * Ticker created by onOffhook; it is replaced on each new off-hook event and stopped either
     * once the call is reported or in onDestroy.
     */
    private Subscription callTimer;

    /**
     * aLong values up to 10 are ignored. From 11 on, each callback rechecks flag_call_state, and
     * once it equals 2 one NoticeMarker is sent and the timer stops. Mob receives it and calls
     * requestBuyerMobile.
     */
    @Override
    public void onOffhook() {
        Log.i("level", "onTell()");
        // Ends the timer of an earlier call, so this call is reported only after its own 10 s.
        if (callTimer != null) {
            callTimer.unsubscribe();
        }
        // Ticks start at 0 immediately and then come once a second on a new thread, so the first
        // checked tick, number 11, arrives about 11 seconds after the call went off-hook. Mob
        // still runs on the main thread because its subscription uses ThreadMode.MAIN.
        callTimer = rx.Observable.interval(0L, 1000L, TimeUnit.MILLISECONDS)
                .observeOn(rx.schedulers.Schedulers.newThread())
                .subscribe(new rx.functions.Action1<Long>() {

                    @Override
                    public void call(Long aLong) {
                        if (aLong > 10) {
                            int flage = PreferenceUtils.get(ImmAppointOrderActivity.this, "flag_call_state", 0);
                            Log.i("level", "onTell()" + "" + flage);
                            // flag_call_state is only read in this class, never written; until it
                            // reads 2 the timer keeps ticking every second.
                            if (flage == 2) {
                                EventBus.getDefault().post(new NoticeMarker());
                                callTimer.unsubscribe();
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

    /**
     * Offset for the next load-more request. Each successful page, first or later, adds 10, and
     * onRefresh, onResume and the reserve-success dialog reset it to 0 before reloading.
     */
    private int pageOffset = 0;
    /**
     * Holds the current first-page request so loadOrderData can cancel one still running;
     * load-more requests go through addSubscription instead.
     */
    private Subscription orderSubscription;
    private ScheduleAdapter scheduleAdapter;


    /**
     * The adapter starts with an empty list, and rows arrive later from loadOrderData through
     * refreshOrderList. The empty view is inflated against the list's parent only for its layout
     * params and is not attached, leaving the adapter to place it.
     */
    private void initRecyclerView() {
        mNoReceiveOrder.setLayoutManager(new LinearLayoutManager(this));
        scheduleAdapter = new ScheduleAdapter(Collections.<OrderListItem>emptyList());
        scheduleAdapter.openLoadAnimation();
        // enable pagination.
        scheduleAdapter.setOnLoadMoreListener(this);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.default_empty_view, (ViewGroup) mNoReceiveOrder.getParent(), false);
        scheduleAdapter.setLoadMoreView(new DefaultLoadMoreView());
        scheduleAdapter.setEmptyView(emptyView);
        scheduleAdapter.setPreLoadNumber(View.VISIBLE);
        mNoReceiveOrder.setAdapter(scheduleAdapter);

        // One listener handles both taps on row buttons, dispatched by view id in
        // onItemChildClick, and taps on the row itself in onSimpleItemClick. The id checks are
        // separate if statements, and each handler first stores the tapped order in selectedOrder.
        mNoReceiveOrder.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                // Stored before any id check, so even a tap on a button with no branch below
                // changes selectedOrder.
                selectedOrder = ((OrderListItem) adapter.getItem(position)).getOrder();
                if (view.getId() == R.id.ic_phone_call) {
                    // Orders that cannot be operated are refused with a toast before any call is
                    // offered.
                    if (!selectedOrder.isCanOperate()){
                        Toast.makeText(ImmAppointOrderActivity.this, "订单物流未签收，暂无法操作",Toast.LENGTH_SHORT).show();
                    }else {
                        // Orders whose logistics status name is the literal 未签收 get a custom
                        // dialog that also shows the reserve time; others get a plain confirm
                        // dialog with the buyer's number. Confirming either places the call
                        // through CallUtils, and the resulting off-hook state reaches onOffhook
                        // through the receiver.
                        if ("未签收".equals(selectedOrder.getLogisticsStatusName())) {
                            CustomDialog dialog = new CustomDialog(ImmAppointOrderActivity.this, R.layout.dialog_custum_appinot_confirm_call_mobile, new int[]{R.id.dialog_sure, R.id.dialog_back});
                            dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                @Override
                                public void onDialogClick(CustomDialog dialog, View view1) {
                                    switch (view1.getId()) {
                                        case R.id.dialog_sure:
                                            CallUtils.call(ImmAppointOrderActivity.this, selectedOrder.getBuyerMobile());
                                            break;
                                    }
                                }
                            });
                            dialog.show();
                            // The formatted text is passed to Html.fromHtml, so markup in
                            // dialog_call_mobile_green around the reserve time is rendered.
                            String time = String.format(getResources().getString(R.string.dialog_call_mobile_green), selectedOrder.getReserveTime());
                            ((TextView) dialog.findViewById(R.id.tv_confirm_call_time)).setText(Html.fromHtml(time));
                        } else {
                            new MaterialDialog.Builder(ImmAppointOrderActivity.this).title("呼叫确认").content("是否要拨打 " + selectedOrder.getBuyerMobile()).negativeText(R.string.cancel).positiveText(R.string.confirm).onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    CallUtils.call(ImmAppointOrderActivity.this, selectedOrder.getBuyerMobile());
                                }
                            }).show();
                        }
                    }
                }
                // Booking requires isCalled to be true; otherwise showCallConfirmed only shows a
                // notice. A non-empty user demand time opens the customer-specified-time screen,
                // which also receives that time; otherwise the plain confirm-time screen opens.
                if (view.getId() == R.id.tv_reserve) {
                    if (selectedOrder.isCalled()) {
                        if (!StringUtils.isEmpty(selectedOrder.getUserDemandTime())) {
                            ReserveCustomerSpecifiedTimeActivity.start(activity, selectedOrder.getOrderID(), selectedOrder.getChangeTime(), selectedOrder.getChangeCount(), selectedOrder.getSurplusCount(), selectedOrder.getUserDemandTime());
                        } else {
                            ReservConfirTimeActivity.start(ImmAppointOrderActivity.this, selectedOrder.getOrderID(), selectedOrder.getChangeTime(), selectedOrder.getChangeCount(), selectedOrder.getSurplusCount());
                        }
                    } else {
                        showCallConfirmed();
                    }
                }
                // tv_reserve_time and tv_hang_up_order only show the not-signed-for toast and
                // start nothing.
                if (view.getId() == R.id.tv_reserve_time) {
                    //未收签
                    Toast.makeText(ImmAppointOrderActivity.this, "订单物流未签收，暂无法操作",Toast.LENGTH_SHORT).show();
                }
                // Hanging up has the same isCalled gate as booking and passes HangUpActivity the
                // hang-up change time and counts plus the allowed minimum and maximum hang time.
                if (view.getId() == R.id.tv_hang_order) {
                    if (selectedOrder.isCalled()) {
                        HangUpActivity.start(ImmAppointOrderActivity.this, selectedOrder.getOrderID(), selectedOrder.getHangupChangeTime(), selectedOrder.getHangupChangeCount(), selectedOrder.getHangupSurplusCount(), selectedOrder.getHangOnMinTime(), selectedOrder.getHangOnMaxTime());
                    } else {
                        showCallConfirmed();
                    }
                }

                if (view.getId() == R.id.tv_hang_up_order) {
                    Toast.makeText(ImmAppointOrderActivity.this, "订单物流未签收，暂无法操作",Toast.LENGTH_SHORT).show();
                }

                // tv_change and tv_change_time both open ChangeReasonActivity with the same change
                // time and counts.
                if (view.getId() == R.id.tv_change) {
                    ChangeReasonActivity.start(activity, selectedOrder.getOrderID(), selectedOrder.getChangeTime(), selectedOrder.getChangeCount(), selectedOrder.getSurplusCount());
                }
                // Sign-in. The order ID, reserve time and position are saved first because
                // onLocationChanged runs later and reads these fields to know which order the fix
                // belongs to.
                if (view.getId() == R.id.tv_sign) {
                    signOrderId = ((OrderListItem) adapter.getItem(position)).getOrder().getOrderID();
                    signReserveTime = ((OrderListItem) adapter.getItem(position)).getOrder().getReserveTime();
                    signPosition = position;

                    //能否签到
                    boolean isSign = false;
                    Date date = new Date();
                    // Signing is open when DateUtils2.formatDate gives the same string for now and
                    // for the order's time, or when the order's time has already passed. An order
                    // whose time was an hour ago passes the second test whatever the first gives.
                    if (DateUtils2.formatDate(date).equals(DateUtils2.formatDate(selectedOrder.getTime())) || date.getTime() > selectedOrder.getTime()) {
                        isSign = true;
                    } else {
                        isSign = false;
                    }
                    if (isSign) {
                        // With location on, a fix is requested and onLocationChanged takes over,
                        // while a thread hides the progress 8 seconds later whether or not a fix
                        // has come. With location off, a non-cancelable dialog offers dismissal or
                        // the system location settings, opened with request code 10, which
                        // onActivityResult does not act on; the user taps sign again afterwards.
                        if (LocationUtils.isLocationEnabled(activity)) {
                            setProgressVisible(true);
                            LocationHelper.getInstance(activity).setLocationListener(ImmAppointOrderActivity.this).startLocation();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(8000);
                                        setProgressVisible(false);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        } else {
                            new AlertDialog.Builder(activity)
                                    .setTitle(R.string.notifyTitle)
                                    .setMessage(R.string.gpsNotifyMsg)
                                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface di, int position) {
                                            di.dismiss();
                                        }
                                    })
                                    .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface di, int position) {
                                            Intent goToSettings = new Intent(
                                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            startActivityForResult(goToSettings, 10);
                                        }
                                    })
                                    .setCancelable(false)
                                    .show();
                        }
                    } else {
                        // Not yet open by date: an order with a user demand time may still sign
                        // once isConfirm is true; if not confirmed, the customer-specified-time
                        // screen opens instead.
                        if (!StringUtils.isEmpty(selectedOrder.getUserDemandTime())) {
                            if (selectedOrder.isConfirm()) {
                                if (LocationUtils.isLocationEnabled(activity)) {
                                    setProgressVisible(true);
                                    LocationHelper.getInstance(activity).setLocationListener(ImmAppointOrderActivity.this).startLocation();
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Thread.sleep(8000);
                                                setProgressVisible(false);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).start();
                                } else {
                                    new AlertDialog.Builder(ImmAppointOrderActivity.this)
                                            .setTitle(R.string.notifyTitle)
                                            .setMessage(R.string.gpsNotifyMsg)
                                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface di, int position) {
                                                    di.dismiss();
                                                }
                                            })
                                            .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface di, int position) {
                                                    Intent goToSettings = new Intent(
                                                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                    startActivityForResult(goToSettings, 10);
                                                }
                                            })
                                            .setCancelable(false)
                                            .show();
                                }
                            } else {
                                ReserveCustomerSpecifiedTimeActivity.start(activity, selectedOrder.getOrderID(), selectedOrder.getChangeTime(), selectedOrder.getChangeCount(), selectedOrder.getSurplusCount(), selectedOrder.getUserDemandTime());
                            }
                        } else {
                            // Orders with isIsFromTm and no demand time: a confirmed one may sign
                            // early; an unconfirmed one is offered reserve-time confirmation, or
                            // an over-time notice when its window has already ended.
                            if (selectedOrder.isIsFromTm()){
                                if (selectedOrder.isConfirm()) {
                                    if (LocationUtils.isLocationEnabled(ImmAppointOrderActivity.this)) {
                                        setProgressVisible(true);
                                        LocationHelper.getInstance(ImmAppointOrderActivity.this).setLocationListener(ImmAppointOrderActivity.this).startLocation();
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    Thread.sleep(8000);
                                                    setProgressVisible(false);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }).start();
                                    } else {
                                        new AlertDialog.Builder(ImmAppointOrderActivity.this)
                                                .setTitle(R.string.notifyTitle)
                                                .setMessage(R.string.gpsNotifyMsg)
                                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface di, int position) {
                                                        di.dismiss();
                                                    }
                                                })
                                                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface di, int position) {
                                                        Intent goToSettings = new Intent(
                                                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                        startActivityForResult(goToSettings, 10);
                                                    }
                                                })
                                                .setCancelable(false)
                                                .show();
                                    }
                                } else {
                                    //预约时间为空则点击预约时间
                                    if (StringUtils.isEmpty(selectedOrder.getReserveTime())){
                                        // With an empty reserve time the confirm dialog appears
                                        // directly, filled with whatever getReserveTime returned,
                                        // and its confirm button calls requestReserveTime for the
                                        // order.
                                        reserveConfirmDialog = new CustomDialog(activity, R.layout.dialog_reserve_confirm_time, new int[]{R.id.dialog_sure, R.id.dialog_back});
                                        reserveConfirmDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                            @Override
                                            public void onDialogClick(CustomDialog dialog, View view) {
                                                switch (view.getId()) {
                                                    case R.id.dialog_sure:
                                                        requestReserveTime(selectedOrder.getOrderID());
                                                        break;
                                                }
                                            }
                                        });
                                        reserveConfirmDialog.show();
                                        String time = String.format(ImmAppointOrderActivity.this.getResources().getString(R.string.confirm_reserve_time), selectedOrder.getReserveTime());
                                        ((TextView) reserveConfirmDialog.findViewById(R.id.textView5)).setText(Html.fromHtml(time));
                                    }else {
                                        // The reserve time is split to find the end of its window:
                                        // input is everything before the last space and input2 is
                                        // what follows the last hyphen plus :00. For a value whose
                                        // time part reads 09:00-11:00, input is the date part and
                                        // input2 is 11:00:00, so the parsed moment is the window's
                                        // end.
                                        String input = selectedOrder.getReserveTime().substring(0,selectedOrder.getReserveTime().lastIndexOf(" "));
                                        String input2 = selectedOrder.getReserveTime().substring(selectedOrder.getReserveTime().lastIndexOf("-") + 1) + ":00";

                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        Date startTime = null;
                                        try {
                                            startTime = sdf.parse(input + " " + input2);
                                            // If parsing fails, reserveTimeMillis keeps what an
                                            // earlier click stored, or 0 on the first, and that
                                            // value drives the comparison below.
                                            reserveTimeMillis = startTime.getTime();

                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }

                                        // A window that ended before now shows the over-time
                                        // dialog, whose single button only closes it; otherwise
                                        // the confirm dialog offers requestReserveTime.
                                        if (reserveTimeMillis < System.currentTimeMillis()){
                                            overTimeDialog = new CustomDialog(activity,R.layout.dialog_over_time,new int[]{R.id.dialog_sure});
                                            overTimeDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                                @Override
                                                public void onDialogClick(CustomDialog dialog, View view) {
                                                    switch (view.getId()){
                                                        case R.id.dialog_sure:
                                                            break;
                                                    }
                                                }
                                            });
                                            overTimeDialog.show();
                                            String time = String.format(getResources().getString(R.string.order_visited_time), selectedOrder.getReserveTime());
                                            ((TextView) overTimeDialog.findViewById(R.id.tv_order_visit_time)).setText(Html.fromHtml(time));
                                        }else {
                                            reserveConfirmDialog = new CustomDialog(activity, R.layout.dialog_reserve_confirm_time, new int[]{R.id.dialog_sure, R.id.dialog_back});
                                            reserveConfirmDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                                @Override
                                                public void onDialogClick(CustomDialog dialog, View view) {
                                                    switch (view.getId()) {
                                                        case R.id.dialog_sure:
                                                            requestReserveTime(selectedOrder.getOrderID());
                                                            break;
                                                    }
                                                }
                                            });
                                            reserveConfirmDialog.show();
                                            String time = String.format(ImmAppointOrderActivity.this.getResources().getString(R.string.confirm_reserve_time), selectedOrder.getReserveTime());
                                            ((TextView) reserveConfirmDialog.findViewById(R.id.textView5)).setText(Html.fromHtml(time));
                                        }
                                    }

                                }
                            }else {
                                // Orders without a demand time and without isIsFromTm still
                                // request a fix even before their day, and the SignPO returned by
                                // submitSignIn decides the outcome. The loading dialog shown here
                                // is closed by hideLoading at the top of onLocationChanged.
                                if (LocationUtils.isLocationEnabled(activity)) {
                                    showLoadingDialog("定位中...");
                                    LocationHelper.getInstance(activity).setLocationListener(ImmAppointOrderActivity.this).startLocation();
                                } else {
                                    new AlertDialog.Builder(activity)
                                            .setTitle(R.string.notifyTitle)
                                            .setMessage(R.string.gpsNotifyMsg)
                                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface di, int position) {
                                                    di.dismiss();
                                                }
                                            })
                                            .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface di, int position) {
                                                    Intent goToSettings = new Intent(
                                                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                    startActivityForResult(goToSettings, 10);
                                                }
                                            })
                                            .setCancelable(false)
                                            .show();
                                }
                            }

                        }
                    }
                }
                if (view.getId() == R.id.tv_change_time) {
                    ChangeReasonActivity.start(activity, selectedOrder.getOrderID(), selectedOrder.getChangeTime(), selectedOrder.getChangeCount(), selectedOrder.getSurplusCount());
                }

                // tv_sign_time runs the same branches as tv_sign but with no date test: confirmed
                // orders with isIsFromTm sign, unconfirmed ones go through the reserve-time check,
                // and all other orders sign directly behind the loading dialog.
                if (view.getId() == R.id.tv_sign_time) {
                    signOrderId = ((OrderListItem) adapter.getItem(position)).getOrder().getOrderID();
                    signReserveTime = ((OrderListItem) adapter.getItem(position)).getOrder().getReserveTime();
                    signPosition = position;
                    if (selectedOrder.isIsFromTm()){
                        if (selectedOrder.isConfirm()) {
                            if (LocationUtils.isLocationEnabled(ImmAppointOrderActivity.this)) {
                                setProgressVisible(true);
                                LocationHelper.getInstance(ImmAppointOrderActivity.this).setLocationListener(ImmAppointOrderActivity.this).startLocation();
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Thread.sleep(8000);
                                            setProgressVisible(false);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                            } else {
                                new AlertDialog.Builder(ImmAppointOrderActivity.this)
                                        .setTitle(R.string.notifyTitle)
                                        .setMessage(R.string.gpsNotifyMsg)
                                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface di, int position) {
                                                di.dismiss();
                                            }
                                        })
                                        .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface di, int position) {
                                                Intent goToSettings = new Intent(
                                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                startActivityForResult(goToSettings, 10);
                                            }
                                        })
                                        .setCancelable(false)
                                        .show();
                            }
                        } else {
                            //预约时间为空则点击预约时间
                            if (StringUtils.isEmpty(selectedOrder.getReserveTime())){
                                reserveConfirmDialog = new CustomDialog(activity, R.layout.dialog_reserve_confirm_time, new int[]{R.id.dialog_sure, R.id.dialog_back});
                                reserveConfirmDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                    @Override
                                    public void onDialogClick(CustomDialog dialog, View view) {
                                        switch (view.getId()) {
                                            case R.id.dialog_sure:
                                                requestReserveTime(selectedOrder.getOrderID());
                                                break;
                                        }
                                    }
                                });
                                reserveConfirmDialog.show();
                                String time = String.format(ImmAppointOrderActivity.this.getResources().getString(R.string.confirm_reserve_time), selectedOrder.getReserveTime());
                                ((TextView) reserveConfirmDialog.findViewById(R.id.textView5)).setText(Html.fromHtml(time));
                            }else {
                                // Same end-of-window parse as in the tv_sign branch; the result
                                // again lands in the shared reserveTimeMillis field.
                                String input = selectedOrder.getReserveTime().substring(0,selectedOrder.getReserveTime().lastIndexOf(" "));
                                String input2 = selectedOrder.getReserveTime().substring(selectedOrder.getReserveTime().lastIndexOf("-") + 1) + ":00";

                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date startTime = null;
                                try {
                                    startTime = sdf.parse(input + " " + input2);
                                    reserveTimeMillis = startTime.getTime();

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                if (reserveTimeMillis < System.currentTimeMillis()){
                                    overTimeDialog = new CustomDialog(activity,R.layout.dialog_over_time,new int[]{R.id.dialog_sure});
                                    overTimeDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                        @Override
                                        public void onDialogClick(CustomDialog dialog, View view) {
                                            switch (view.getId()){
                                                case R.id.dialog_sure:
                                                    break;
                                            }
                                        }
                                    });
                                    overTimeDialog.show();
                                    String time = String.format(getResources().getString(R.string.order_visited_time), selectedOrder.getReserveTime());
                                    ((TextView) overTimeDialog.findViewById(R.id.tv_order_visit_time)).setText(Html.fromHtml(time));
                                }else {
                                    reserveConfirmDialog = new CustomDialog(activity, R.layout.dialog_reserve_confirm_time, new int[]{R.id.dialog_sure, R.id.dialog_back});
                                    reserveConfirmDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                        @Override
                                        public void onDialogClick(CustomDialog dialog, View view) {
                                            switch (view.getId()) {
                                                case R.id.dialog_sure:
                                                    requestReserveTime(selectedOrder.getOrderID());
                                                    break;
                                            }
                                        }
                                    });
                                    reserveConfirmDialog.show();
                                    String time = String.format(ImmAppointOrderActivity.this.getResources().getString(R.string.confirm_reserve_time), selectedOrder.getReserveTime());
                                    ((TextView) reserveConfirmDialog.findViewById(R.id.textView5)).setText(Html.fromHtml(time));
                                }
                            }

                        }
                    }else {
                        if (LocationUtils.isLocationEnabled(ImmAppointOrderActivity.this)) {
                            showLoadingDialog("定位中...");
                            LocationHelper.getInstance(ImmAppointOrderActivity.this).setLocationListener(ImmAppointOrderActivity.this).startLocation();
                        } else {
                            new AlertDialog.Builder(ImmAppointOrderActivity.this)
                                    .setTitle(R.string.notifyTitle)
                                    .setMessage(R.string.gpsNotifyMsg)
                                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface di, int position) {
                                            di.dismiss();
                                        }
                                    })
                                    .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface di, int position) {
                                            Intent goToSettings = new Intent(
                                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            startActivityForResult(goToSettings, 10);
                                        }
                                    })
                                    .setCancelable(false)
                                    .show();
                        }
                    }

                }

                // Three flags are worked out for SelectSubWorkerActivity. isTheReserve is true
                // only for a negative surplus count, so a count of 0 still passes false.
                if (view.getId() == R.id.tv_turn_single) {
                    boolean isTheReserve = false;
                    if (selectedOrder.getSurplusCount() < 0) {
                        isTheReserve = true;//如果为真则已经没有改派次数
                    }

                    //是否超过预约时间
                    if (selectedOrder.getOrderStatus() != AppConstants.ResultCode.CODE_4 && selectedOrder.getOrderStatus() != AppConstants.ResultCode.CODE_17) {
                        // For statuses other than CODE_4 and CODE_17, the order is overdue once
                        // now is past its time by any positive amount; an order time one minute
                        // ago gives an interval of 60000 ms and so true. Statuses CODE_4 and
                        // CODE_17 are never overdue.
                        long OrderReserveTime = selectedOrder.getTime();
                        long currentTime = System.currentTimeMillis();
                        long intervalTime = currentTime - OrderReserveTime;
                        if (intervalTime > 0) {
                            isOverdue = true;
                        } else {
                            isOverdue = false;
                        }
                    } else {
                        isOverdue = false;
                    }

                    //是否签到
                    if (selectedOrder.getOrderStatus() == AppConstants.ResultCode.CODE_7) {
                        // Only status CODE_7 passes the order's own sign flag; every other status
                        // passes false.
                        isSigned = selectedOrder.isSignSuccessful();
                    } else {
                        isSigned = false;
                    }

                    // The transfer and reassign results come back as events. showOrderDialog and
                    // showTurnOrderDialog act only on those whose source is 2.
                    SelectSubWorkerActivity.start(activity, selectedOrder.getOrderID(), selectedOrder.isTurn(), 2, isTheReserve, isOverdue, isSigned, selectedOrder.getLastYuYueWorkerName(), selectedOrder.getLastYuYueWorkerMobile(), selectedOrder.getOrderStatus(), selectedOrder.isIsFromTm());
                }

                // The pause mask only explains why the row is blocked: paused orders and
                // merchant-cancelled ones get different toasts.
                if (view.getId() == R.id.pause_mask){
                    if (selectedOrder.isOrderIsPause()){
                        ToastUtils.showToast(activity,"此订单已暂停，暂不可操作");
                    }else {
                        ToastUtils.showToast(activity,"商家取消订单，无需安装");
                    }
                }
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row taps open a details screen chosen by the same two status pairs
                // buildOrderItems keeps, and rows only ever come from buildOrderItems, so each row
                // opens one of the two screens.
                selectedOrder = ((OrderListItem) adapter.getItem(position)).getOrder();
                //未预约待回访
                if (selectedOrder.getOrderStatus() == AppConstants.ResultCode.CODE_4 || selectedOrder.getOrderStatus() == AppConstants.ResultCode.CODE_17) {
                    NoAppointOrderDetailsActivity.start(activity, selectedOrder.getOrderID(), null);
                }
                if (selectedOrder.getOrderStatus() == AppConstants.ResultCode.CODE_6 || selectedOrder.getOrderStatus() == AppConstants.ResultCode.CODE_18) {
                    NoVisitedOrderDetailsActivity.start2(activity, selectedOrder.getOrderID(), null);
                }
            }

        });
    }


    /**
     * Colours the status bar with home_status_bar; onCreate calls this right after setContentView.
     */
    @Override
    protected void onViewsBound() {
        StatusBarUtils.setColor(activity, ContextCompat.getColor(activity, R.color.home_status_bar), 0);
    }

    /**
     * Pull-down calls onRefresh, and the spinner cycles through the three colours given.
     */
    private void initSwipeRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary_color, R.color.secondary_color_red, R.color.secondary_color_green);
    }

    /**
     * A null list is treated as empty. The size check uses the number of orders the server returned
     * before buildOrderItems' status filter, so orders with other statuses still count against the
     * page size of 10.
     */
    protected void refreshOrderList(List<OrderListItem> items) {
        if (items == null) items = new ArrayList<>();
        // setNewData replaces all rows, and re-enabling load-more undoes an earlier loadMoreEnd; a
        // first page of fewer than 10 raw orders then ends it again. For example, a server page of
        // 7 orders means no load-more request is made.
        scheduleAdapter.setNewData(items);
        scheduleAdapter.setEnableLoadMore(true);
        if (firstPageOrderCount < 10) {
            scheduleAdapter.loadMoreEnd(true);
        }
    }

    /**
     * An empty list calls loadMoreEnd() and adds nothing. A non-empty list is appended and then
     * followed by loadMoreComplete().
     */
    protected void setOrderItems(List<OrderListItem> items) {
        if (CollectionUtils.isEmpty(items)) {
            scheduleAdapter.loadMoreEnd();
        } else {
            scheduleAdapter.addData(items);
            scheduleAdapter.loadMoreComplete();
        }
    }

    @Override
    public void setLoading(final boolean loading) {
        // Showing is posted at once and hiding is delayed 500 ms. Both go through the layout's
        // message queue, so callers on any thread reach it; a null layout is skipped.
        final Runnable refreshing = new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(loading);
                }
            }
        };

        if (mSwipeRefreshLayout != null) {
            if (loading) {
                mSwipeRefreshLayout.post(refreshing);
            } else {
                mSwipeRefreshLayout.postDelayed(refreshing, 500);
            }
        }

    }

    /**
     * Shared request builder; loadOrderData and onLoadMoreRequested each set the offset before
     * build(), so the value from the other call does not carry over.
     */
    private ImmDataReqPacket.Builder requestBuilder;

    /**
     * Raw size of the first page's order list before status filtering, 0 when it is null or empty;
     * refreshOrderList compares it with 10.
     */
    private int firstPageOrderCount;

    /**
     * Only one first-page request is kept in orderSubscription, and an earlier one is passed to
     * unsubscribe() before being replaced. Callers reset pageOffset to 0 before calling this method.
     */
    public void loadOrderData() {
        if (orderSubscription != null && !orderSubscription.isUnsubscribed()) {
            orderSubscription.unsubscribe();
        }

        // Always asks for offset 0; after success pageOffset goes from 0 to 10, so the next
        // load-more asks for the second page.
        orderSubscription = orderApi
                .getImmAppointOrderData(requestBuilder.offset(0).build())
                .flatMap(new DataExtractFunc1<OrderCount>())
                .compose(ApiTransformers.<OrderCount>schedulerTransformer())
                .subscribe(new ProgressSubscriber<OrderCount>(activity, true) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setLoading(false);
                        unsubscribe();
                    }

                    @Override
                    public void onNext(OrderCount orderCount) {
                        setLoading(false);
                        pageOffset += 10;
                        // The title shows orderCount.getCount(), the server's total, while the
                        // list shows only the filtered rows of the pages loaded so far.
                        mActionTitle.setText(getResources().getString(R.string.imm_appoint_order_count, orderCount.getCount()));
                        firstPageOrderCount = CollectionUtils.isEmpty(orderCount.getOrderList()) ? 0 : orderCount.getOrderList().size();
                        refreshOrderList(buildOrderItems(orderCount));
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
     * Computed in the tv_turn_single branch just before SelectSubWorkerActivity.start receives it.
     */
    private boolean isOverdue = false; //是否超过预约时间

    /**
     * Set alongside isOverdue in the tv_turn_single branch and passed on to
     * SelectSubWorkerActivity.
     */
    private boolean isSigned;

    /**
     * Text for the sign-success dialog's write-off time line, set in onSignSuccess before it is
     * displayed.
     */
    private String writeOffTime;

    @Override
    public void onLoadMoreRequested() {
        // Uses pageOffset as it stands: after the first page it is 10, so the first load-more asks
        // for offset 10 and then moves it to 20. It grows even when the returned page is empty.
        final ImmDataReqPacket requestPacket = requestBuilder.offset(pageOffset).build();

        addSubscription(
                orderApi
                        .getImmAppointOrderData(requestPacket)
                        .flatMap(new DataExtractFunc1<OrderCount>())
                        .compose(ApiTransformers.<OrderCount>schedulerTransformer())
                        .subscribe(new ProgressSubscriber<OrderCount>(activity, false) {
                            // On failure the adapter shows its retry state through loadMoreFail,
                            // and pageOffset is unchanged, so a retry asks for the same offset.
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                setLoading(false);
                                scheduleAdapter.loadMoreFail();
                                unsubscribe();
                            }

                            @Override
                            public void onNext(OrderCount orderCount) {
                                pageOffset += 10;
                                setLoading(false);
                                // A null or empty page adds nothing. A page of 1 to 9
                                // orders is added and then followed by loadMoreEnd(). A full page of 10 only
                                // adds.
                                if (orderCount.getOrderList() == null || orderCount.getOrderList().size() == 0) {
                                    scheduleAdapter.loadMoreEnd();
                                } else if (orderCount.getOrderList().size() > 0 && orderCount.getOrderList().size() < 10) {
                                    setOrderItems(buildOrderItems(orderCount));
                                    scheduleAdapter.loadMoreEnd();
                                } else {
                                    // A page of 10 or more orders goes through setOrderItems,
                                    // which itself calls loadMoreEnd if filtering left no rows; a
                                    // page of 10 orders all in other statuses therefore also stops
                                    // paging.
                                    setOrderItems(buildOrderItems(orderCount));
                                }
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                setLoading(false);
                                unsubscribe();
                            }
                        })
        );
    }



    /**
     * Pull-to-refresh restarts from the first page, and loadOrderData cancels any first-page
     * request still running.
     */
    @Override
    public void onRefresh() {
        pageOffset = 0;
        loadOrderData();
    }


    /**
     * Reloads whenever the screen returns to the foreground, so changes made in the detail,
     * reserve, hang-up or write-off screens started from here appear on return; it also performs
     * the first load after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pageOffset = 0;
        loadOrderData();

    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Receives each fix requested by the sign buttons. hideLoading closes the loading dialog
        // of the non-Tm paths, and every branch below hides the progress indicator of the other
        // paths, so either kind of wait ends here. Only error code 0 goes on to submitSignIn; a
        // null location just stops.
        hideLoading();
        if (location == null){
            setProgressVisible(false);
            return;
        }
        if (location.getErrorCode() == 0) {
            setProgressVisible(false);
            submitSignIn(location);
        } else {
            //定位失败
            switch (location.getErrorCode()) {
                // Codes 4 and 12 get fixed messages; any other code shows the raw code and info
                // text.
                case 4:
                    setProgressVisible(false);
                    showToast("定位失败，网络或GPS信号弱");
                    break;
                case 12:
                    setProgressVisible(false);
                    showToast("定位失败，未获取到定位权限！请检查你的手机设置");
                    break;
                default:
                    setProgressVisible(false);
                    showToast("ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
                    break;
            }
            // Every failure is also logged with its code and info under the AmapLocation tag.
            LogUtils.error("AmapLocation", "location Error, ErrCode:"
                    + location.getErrorCode() + ", errInfo:"
                    + location.getErrorInfo());
        }

    }

    /**
     * Each sign attempt builds new dialog instances and stores the latest in these fields.
     */
    private CustomDialog signSuccessDialog;
    private CustomDialog signDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are used, and only request code 4096, the code writeOffOrder passes to
        // MsfSdk.sign; the location settings screen, opened with code 10, also returns here and is
        // ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4096: {
                    // The result string is sent to the server before it is parsed, so the server
                    // receives it even when verification failed.
                    String response = data.getStringExtra("ResultToPartner");
                    postTmallCheckResult(response);
                    Log.i("MsfResponse", response);
                    MsfResponseDTO responseDTO = gson.fromJson(response, MsfResponseDTO.class);
                    if (responseDTO.isVerifysuccess()) {

                        Type listType = new TypeToken<List<String>>() {
                        }.getType();

                        // Imgpath holds a JSON array of strings nested as text inside the result,
                        // so it is parsed a second time with a List<String> type token. Images are
                        // uploaded with flag 2 only when that list is non-empty; verification
                        // without images ends here.
                        List<String> urls = gson.fromJson(responseDTO.getImgpath(), listType);
                        if (urls.size() > 0) {
                            addSubscription(
                                    uploadWorkImages(urls, 2)
                                            .subscribe(new ProgressSubscriber<String>(this, false) {
                                                // Upload success and failure lead to the same place:
                                                // the completed-order details for selectedOrder,
                                                // plus a sticky ItemMarker, which EventBus keeps so
                                                // a subscriber that registers later still receives
                                                // it.
                                                @Override
                                                public void onNext(String s) {
                                                    CompleteOrderDetailsActivity.start(ImmAppointOrderActivity.this, selectedOrder.getOrderID());
                                                    EventBus.getDefault().postSticky(new ItemMarker());
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    super.onError(e);
                                                    CompleteOrderDetailsActivity.start(ImmAppointOrderActivity.this, selectedOrder.getOrderID());
                                                    EventBus.getDefault().postSticky(new ItemMarker());
                                                }
                                            })
                            );

                        }
                    }

                    LogUtils.info(response);
                    break;
                }
            }
        }
    }

    /**
     * Two chained network steps: uploadFiles sends the local files and emits their remote URLs,
     * then those URLs and flag are attached to selectedOrder with uploadWorkImage, and
     * DataExtractFunc1 unwraps the reply data. Work runs on the io scheduler and results arrive on
     * the main thread. Nothing runs until the caller subscribes, and selectedOrder is read when
     * the first step emits.
     */
    public rx.Observable<String> uploadWorkImages(final List<String> urls, final int flag) {
        return
                FileUploadUtils.uploadFiles(this, uploadApi, urls)//首先上传图片获得图片url
                        .flatMap(new rx.functions.Func1<List<String>, rx.Observable<HttpResponse<String>>>() {//然后将图片提交至服务器
                            @Override
                            public rx.Observable<HttpResponse<String>> call(final List<String> urls) {
                                UploadWorkImageReqPacket packet = new UploadWorkImageReqPacket.Builder()
                                        .orderID(selectedOrder.getOrderID())
                                        .urls(urls)
                                        .flag(flag)
                                        .build();

                                return orderApi.uploadWorkImage(packet);
                            }
                        })
                        .flatMap(new DataExtractFunc1<String>())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Both the system back key and the ib_search button close the screen with finish() instead of
     * the default back handling.
     */
    @Override
    @OnClick(R.id.ib_search)
    public void onBackPressed() {
        finish();
    }

    /**
     * One-button notice naming the worker the order was transferred to; showTurnOrderDialog shows
     * it when reassign is false.
     */
    public void showTransferWorkerSuccess(String worker) {
        CustomDialog transferWorkerDialog = new CustomDialog(this, R.layout.dialog_custum_transfer_order_sucess, new int[]{R.id.dialog_sure});
        transferWorkerDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_sure:
                        break;
                }
            }
        });
        transferWorkerDialog.show();
        ((TextView) transferWorkerDialog.findViewById(R.id.tv_label_title)).setText(getResources().getString(R.string.dialog_transfer_worker_success, worker));
    }

    /**
     * Nothing is reported when no order is selected or the order has no ID. The
     * success callback does nothing further.
     */
    private void requestBuyerMobile() {
        if (selectedOrder != null && selectedOrder.getOrderID() != null) {
            // Sends a GetOrderInfoReqPacket with the order ID to telToMobile; errors are left to
            // the default ProgressSubscriber handling.
            addSubscription(
                    orderApi.telToMobile(new GetOrderInfoReqPacket(selectedOrder.getOrderID()))
                            .flatMap(new DataExtractFunc1<Void>())
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new ProgressSubscriber<Void>(this) {
                                @Override
                                public void onNext(Void aVoid) {

                                }
                            })
            );
        }
    }

    /**
     * Pattern for the current time in the forced-sign dialog, to the minute.
     */
    public String dateFormat = "yyyy-MM-dd HH:mm";

    /**
     * Rebuilt on every click that needs it; the field only holds the latest instance, as does
     * overTimeDialog below.
     */
    private CustomDialog reserveConfirmDialog;

    private CustomDialog overTimeDialog;

    private long reserveTimeMillis; //预约时间转为 精确到分钟的毫秒值

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showOrderDialog(OrderDialogEvent orderDialogEvent) {
        // Only events with source 2 are handled here. reassign picks the label "改派" or "转单",
        // which fills both the title and the message.
        if (orderDialogEvent.source == 2) {
            if (orderDialogEvent.reassign) {
                showTransferSuccess("改派", orderDialogEvent.workerName, orderDialogEvent.workerMobile);
            } else {
                showTransferSuccess("转单", orderDialogEvent.workerName, orderDialogEvent.workerMobile);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTurnOrderDialog(TurnOrderEvent turnOrderEvent) {
        // This uses the same source 2 filter. reassign chooses between the reassignment dialog
        // and the transfer dialog.
        if (turnOrderEvent.source == 2) {
            if (turnOrderEvent.reassign) {
                showReassignmentSuccess(turnOrderEvent.workerName);
            } else {
                showTransferWorkerSuccess(turnOrderEvent.workerName);
            }
        }
    }

    /**
     * One-button notice naming the worker who now holds the order after reassignment; the button
     * only closes it.
     */
    public void showReassignmentSuccess(String worker) {
        CustomDialog reassignmentSuccessDialog = new CustomDialog(this, R.layout.dialog_custum_reassignment_order_sucess, new int[]{R.id.dialog_sure});
        reassignmentSuccessDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_sure:
                        break;
                }
            }
        });
        reassignmentSuccessDialog.show();
        ((TextView) reassignmentSuccessDialog.findViewById(R.id.tv_label_title)).setText(getResources().getString(R.string.dialog_reassignment_worker_success, worker));
    }

    //提示需先确认呼叫
    private void showCallConfirmed() {
        // Shown whenever booking or hanging up is tried while isCalled is false; its single button
        // only closes it.
        CustomDialog callConfirmed = new CustomDialog(this, R.layout.dialog_custum_confirm_call_successful, new int[]{R.id.dialog_sure});
        callConfirmed.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_sure:
                        break;
                }
            }
        });
        callConfirmed.show();
    }

    /**
     * Chooses the write-off route for selectedOrder. Orders without isIsFromTm go to
     * NoWriteOffOrderDetailsActivity in status CODE_6 and to WriteOffActivity in CODE_7. Otherwise
     * goods with from 2 and checkStatus 0 are gathered: none, or isCheckCompleted, opens
     * WriteOffActivity with the Tm flag; else the MsfSdk check starts and its result returns to
     * onActivityResult under request code 4096.
     */
    private void writeOffOrder(){
        if (selectedOrder.getOrderStatus() == AppConstants.ResultCode.CODE_6 && selectedOrder != null && !selectedOrder.isIsFromTm()){
            NoWriteOffOrderDetailsActivity.launch(ImmAppointOrderActivity.this, selectedOrder.getOrderID(), null);
        }else if (selectedOrder.getOrderStatus()== AppConstants.ResultCode.CODE_7 && selectedOrder !=null && !selectedOrder.isIsFromTm()){
            WriteOffActivity.start(ImmAppointOrderActivity.this, selectedOrder.getOrderID(),false);
        }else {
            // A goods entry counts as unchecked only when from is 2 and checkStatus is 0 at the
            // same time.
            List<GoodInfos> goodsList = selectedOrder.getGoodsInfos();
            final List<GoodInfos> uncheckedGoods = new ArrayList<>();
            for (GoodInfos goods : goodsList) {
                //未检测的商品加入列表
                if (goods.getFrom() == 2 && goods.getCheckStatus() == 0) {
                    uncheckedGoods.add(goods);
                }
            }
            if (uncheckedGoods.isEmpty()) {
                WriteOffActivity.start(ImmAppointOrderActivity.this, selectedOrder.getOrderID(),selectedOrder.isIsFromTm());
            } else {
                if (selectedOrder.isCheckCompleted()){
                    WriteOffActivity.start(ImmAppointOrderActivity.this, selectedOrder.getOrderID(),selectedOrder.isIsFromTm());
                    return;
                }
                // Tm order IDs of unchecked goods go into a HashSet, so repeats collapse and the
                // joined text follows set iteration order, not list order; three goods with IDs A,
                // A and B give A,B or B,A.
                final Set<String> uncheckedGoodsTmallIds = new HashSet<>();
                for (GoodInfos uncheckedGood : uncheckedGoods) {
                    uncheckedGoodsTmallIds.add(uncheckedGood.getTmOrderId());
                }

                if (!uncheckedGoodsTmallIds.isEmpty()) {
                    final String tmallIds = TextUtils.join(",", uncheckedGoodsTmallIds);
                    // Passed as the first MsfSdk.sign argument and logged as tpId in both sign
                    // paths below.
                    final String worker_id = "YOUR_MSF_TP_ID";
                    Log.i("main", tmallIds + "|| outerId:" + selectedOrder.getOuterId() + "|| serviceType:" + uncheckedGoods.get(0).getServiceType() + "|| tpId:" + worker_id);
                    // Statuses CODE_6 and CODE_18 start the MsfSdk sign at once; other statuses
                    // first report through reportGoMsf and start it only when that succeeds. In
                    // both cases the service type comes from the first unchecked good.
                    if (selectedOrder.getOrderStatus() == AppConstants.ResultCode.CODE_6 || selectedOrder.getOrderStatus() == AppConstants.ResultCode.CODE_18) {
                        int serviceType =uncheckedGoods.get(0).getServiceType();
                        MsfSdk.sign(worker_id, selectedOrder.getOuterId(), tmallIds, serviceType, activity, 4096);
                    } else {
                        ReportGoMsfReqPacket reportGoMsfReqPacket = new ReportGoMsfReqPacket.Builder()
                                .orderId(selectedOrder.getOrderID())
                                .tmallOrderIds(tmallIds)
                                .outerId(selectedOrder.getOuterId())
                                .build();
                        orderApi.reportGoMsf(reportGoMsfReqPacket).compose(ApiTransformers.responseData()).compose(ApiTransformers.schedulerTransformer())
                                .subscribe(new ProgressSubscriber<Void>(ImmAppointOrderActivity.this, true) {
                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        try {
                                            // An ApiException with code 10005 opens
                                            // WriteOffAdvanceActivity with the order ID, SN and
                                            // check time; other codes only stop loading. An error
                                            // of any other type fails the cast and is caught here,
                                            // so nothing further happens.
                                            int ErrorCode = ((ApiException) e).getErrorCode();
                                            Log.i("main", "" + ErrorCode);
                                            if (ErrorCode == 10005) {
                                                setLoading(false);
                                                WriteOffAdvanceActivity.start(ImmAppointOrderActivity.this, selectedOrder.getOrderID(), selectedOrder.getOrderSN(), selectedOrder.getCheckTime());
                                            } else {
                                                setLoading(false);
                                            }
                                        } catch (Throwable throwable) {
                                        }
                                    }

                                    @Override
                                    public void onNext(Void aVoid) {
                                        // After the report succeeds, the sign call uses the same
                                        // joined IDs and request code 4096, and its parameters are
                                        // logged at warn level.
                                        int serviceType = uncheckedGoods.get(0).getServiceType();
                                        MsfSdk.sign(worker_id, selectedOrder.getOuterId(), tmallIds, serviceType, ImmAppointOrderActivity.this, 4096);
                                        LogUtils.warn("tmallIds:" + tmallIds + "|| outerId:" + selectedOrder.getOuterId() + "|| serviceType:" + serviceType + "|| tpId:" + worker_id);
                                    }
                                });
                    }
                }

            }
        }
    }

}
