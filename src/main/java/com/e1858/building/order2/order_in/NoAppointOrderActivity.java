/*
 * Shows the worker's not-yet-appointed orders as a pull-to-refresh, paged list, and lets each row
 * start a call, a reservation, a hang-up or a transfer to another worker. A count request with
 * offset 0 fills the title and the first ten rows. Later pages reuse the same request builder,
 * with pageOffset advancing by ten for each page. A phone-state receiver reports off-hook calls;
 * onOffhook then polls the stored call state on a timer and posts a NoticeMarker, which Mob turns
 * into a call report for selectedOrder. A drop-down grid opened from the category title switches
 * to the other order lists, and EventBus events from the transfer flow show result dialogs.
 */
package com.e1858.building.order2.order_in;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.e1858.building.AppConstants;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.agenda.MobileStateReceive;
import com.e1858.building.base.DefaultLoadMoreView;
import com.e1858.building.data.bean.BriefOrder;
import com.e1858.building.data.bean.OrderCount;
import com.e1858.building.data.bean.SharedOrderNumber;
import com.e1858.building.event.NoticeMarker;
import com.e1858.building.event.OrderDialogEvent;
import com.e1858.building.event.TurnOrderEvent;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.packet.GetOrderInfoReqPacket;
import com.e1858.building.network.packet.OrderCountReqPacket;
import com.e1858.building.order2.NoAppointOrderDetailsActivity;
import com.e1858.building.order2.adapter.NoAppointOrderAdapter;
import com.e1858.building.order2.adapter.OrderCenterAdapter;
import com.e1858.building.reason.HangUpActivity;
import com.e1858.building.reason.ReservConfirTimeActivity;
import com.e1858.building.reason.ReserveCustomerSpecifiedTimeActivity;
import com.e1858.building.user_info.SelectSubWorkerActivity;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.CollectionUtils;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.utils.ToastUtils;
import com.e1858.building.widget.CustomDialog;
import com.e1858.building.widget.StringUtils;
import com.google.gson.Gson;

import rx.functions.Action1;
import rx.Subscription;

import io.github.valvanex.mylibrary.utils.PhoneUtils;
import io.github.valvanex.mylibrary.utils.PreferenceUtils;
import io.github.valvanex.mylibrary.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

/**
 * The three interfaces connect this screen to the swipe gesture (onRefresh), to the adapter's
 * footer paging (onLoadMoreRequested) and to the phone-state receiver (onOffhook).
 */
public class NoAppointOrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, MobileStateReceive.CallStateCallback {
    //  返回按钮
    @BindView(R.id.ib_search)
    ImageButton mBack;
    // toolbar标题
    @BindView(R.id.tv_order2_title)
    TextView mActionTitle;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    //订单列表
    @BindView(R.id.recycler_view)
    RecyclerView mNoReceiveOrder;

    /**
     * Anchor view for the category drop-down; tapping it runs showPopupWindow.
     */
    @BindView(R.id.tv_fenlei)
    TextView CategoPopup;

    /**
     * Overlay shown while the drop-down is open and hidden again by the popup's dismiss listener.
     */
    @BindView(R.id.fl_mask)
    FrameLayout mMask;

    NoAppointOrderAdapter noAppointAdapter;

    /**
     * Row last tapped in the list; the dialogs, the screens started from a row and the later call
     * report all read it, so it must be set before any of them run.
     */
    private BriefOrder selectedOrder;

    /**
     * Grid and popup are rebuilt on every tap of the category title, and onDestroy dismisses the
     * popup if it is still showing.
     */
    RecyclerView categoryRecyclerView;
    PopupWindow popupWindow;

    /**
     * Shared request builder: every count request sets its offset on it before building, so the
     * offset from the last call stays on it.
     */
    private OrderCountReqPacket.Builder orderCountBuilder;
    private OrderApi orderApi;
    private OrderCenterAdapter orderCenterAdapter;
    private Gson gson;

    private MobileStateReceive mobileStateReceiver;

    /**
     * Flags computed on each transfer tap and passed to SelectSubWorkerActivity; they keep no
     * meaning between taps.
     */
    private boolean isTimeout;
    private boolean isSignSuccessful;

    /**
     * unOrderCount comes from the latest count response; the other counts are read from stored
     * JSON in initOrderCenter.
     */
    private int unOrderCount;
    private int hangupCount;
    private int unVisitCount;
    private int unCheckCount;
    private int finishCount;
    private int transferCount;
    private int illegalCount;
    private int unSigninCount;


    /**
     * Nine icons for the 3x3 grid shown to workerType 1, with the last cell padded by grid_bg; the
     * order matches the click positions handled in initOrderCenter.
     */
    private final int[] orderIconRes = {R.drawable.ic_weijiedan, R.drawable.ic_no_appoint, R.drawable.ic_re_appoint, R.drawable.ic_no_visited,
            R.drawable.ic_no_deal, R.drawable.ic_wanchengdan, R.drawable.ic_zhuandanjilu, R.drawable.ic_weiguidan, R.drawable.grid_bg};

    /**
     * Same grid without the transfer-record icon, so the violations icon moves to position 6 and
     * the last two cells are padding.
     */
    private final int[] orderIconResNoTransfer = {R.drawable.ic_weijiedan, R.drawable.ic_no_appoint, R.drawable.ic_re_appoint, R.drawable.ic_no_visited,
            R.drawable.ic_no_deal, R.drawable.ic_wanchengdan, R.drawable.ic_weiguidan, R.drawable.grid_bg, R.drawable.grid_bg};

    /**
     * Shows a one-button dialog whose topic and body are filled from string templates with the
     * transfer type, worker name and mobile; the button only closes it.
     */
    private void showTransferSuccessDialog(String transferType, String workerName, String workerMobile) {
        CustomDialog successfulDialog = new CustomDialog(this, R.layout.dialog_custum_transfer_successful,
                new int[]{R.id.dialog_sure});
        successfulDialog
                .setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CustomDialog dialog, View v) {
                        switch (v.getId()) {
                            case R.id.dialog_sure:
                                break;
                        }
                    }
                });
        successfulDialog.show();
        TextView tvTopic = (TextView) successfulDialog.findViewById(R.id.tv_topic);
        tvTopic.setText(getResources().getString(R.string.confirm_transfer_successful_topic, transferType));
        TextView tvSuccess = (TextView) successfulDialog.findViewById(R.id.tv_transfer_successful);
        tvSuccess.setText(getResources().getString(R.string.confirm_transfer_successful, transferType, workerName, workerMobile));
    }

    /**
     * Hides the support action bar when the theme provides one, because the layout carries its own
     * title bar.
     */
    private void dismissProgress() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Registers the phone-state receiver and sets this activity as its callback, which is how
     * onOffhook gets called; onDestroy unregisters it, so this must run once per onCreate.
     */
    private void showProgress() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        mobileStateReceiver = new MobileStateReceive();
        registerReceiver(mobileStateReceiver, filter);
        mobileStateReceiver.setCallback(this);
    }

    /**
     * Builds the category grid with three columns and picks titles and icons by workerType. It
     * then loads the cached counts, which Gson returns as null when the stored string is empty, so
     * the counts stay unset when nothing was saved.
     */
    private void initOrderCenter() {
        categoryRecyclerView = new RecyclerView(NoAppointOrderActivity.this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        categoryRecyclerView.setLayoutManager(layoutManager);

        if (workerType == 1) {
            orderCenterAdapter = new OrderCenterAdapter(this,
                    getResources().getStringArray(R.array.order_items_titles), orderIconRes);
        } else {
            orderCenterAdapter = new OrderCenterAdapter(this,
                    getResources().getStringArray(R.array.order_items), orderIconResNoTransfer);
        }
        categoryRecyclerView.setAdapter(orderCenterAdapter);

        String json = PreferenceUtils.get(this, "shared_order_number", "");
        SharedOrderNumber numberBean = gson.fromJson(json, SharedOrderNumber.class);
        if (numberBean != null) {
            unSigninCount = numberBean.getUnSinginCount();
            hangupCount = numberBean.getHangupCount();
            unVisitCount = numberBean.getUnVisitCount();
            unCheckCount = numberBean.getUnCheckCount();
            finishCount = numberBean.getFinishCount();
            transferCount = numberBean.getTransferCount();
            illegalCount = numberBean.getIllegalCount();

            // Only workerType 1 gets the transfer count, matching the icon set chosen above.
            if (workerType == 1) {
                orderCenterAdapter.setCountsWithVerify(unSigninCount, unOrderCount, hangupCount, unVisitCount, unCheckCount, finishCount, transferCount, illegalCount);
            } else {
                orderCenterAdapter.setCounts(unSigninCount, unOrderCount, hangupCount, unVisitCount, unCheckCount, finishCount, illegalCount);
            }
        }

        // Most positions open another order list and finish this one, so the back stack holds only
        // one list screen at a time.
        orderCenterAdapter.setOnItemClickListener(new OrderCenterAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                switch (position) {
                    case 0://未签收
                        if (workerType == 3) {
                            Toast.makeText(NoAppointOrderActivity.this, "您没有访问权限。", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(NoAppointOrderActivity.this, NoReceiveOrderActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        break;
                    // Position 1 is this screen, so tapping it just closes the drop-down.
                    case 1:

                        popupWindow.dismiss();
                        break;
                    case 2://已挂单
                        Intent intent = new Intent(NoAppointOrderActivity.this, HangUpOrderActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    case 3://未上门
                        Intent intent2 = new Intent(NoAppointOrderActivity.this, NoVisitedOrderActivity.class);
                        startActivity(intent2);
                        finish();
                        break;
                    case 4://未成交
                        Intent intent1 = new Intent(NoAppointOrderActivity.this, NoDealOrderActivity.class);
                        startActivity(intent1);
                        finish();
                        break;
                    case 5://已完成
                        Intent intent3 = new Intent(NoAppointOrderActivity.this, ComplOrderActivity.class);
                        startActivity(intent3);
                        finish();
                        break;
                    // Position 6 differs by worker type because the no-transfer icon set has no
                    // transfer-record cell; for other types, the violations list sits here.
                    case 6:
                        if (workerType == 1) {
                            Intent intent5 = new Intent(NoAppointOrderActivity.this, SingleRecordActivity.class);
                            startActivity(intent5);
                            finish();
                        } else {
                            Intent intent7 = new Intent(NoAppointOrderActivity.this, ViolatioListActivity.class);
                            startActivity(intent7);
                            finish();
                        }
                        break;
                    // Only workerType 1 has a violations cell at position 7; other types fall
                    // through with no action.
                    case 7:
                        if (workerType == 1) {
                            Intent intent6 = new Intent(NoAppointOrderActivity.this, ViolatioListActivity.class);
                            startActivity(intent6);
                            finish();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Sets up the order list with a load-more footer and an empty view. A preload number of 0 asks
     * for the next page only when the list reaches its last row.
     */
    private void initNoReceiveList() {
        mNoReceiveOrder.setLayoutManager(new LinearLayoutManager(this));
        //noinspection unchecked
        noAppointAdapter = new NoAppointOrderAdapter(R.layout.layout_list_body_reserve_details, Collections.emptyList());
        noAppointAdapter.openLoadAnimation();
        noAppointAdapter.setOnLoadMoreListener(this);
        View view = LayoutInflater.from(this).inflate(R.layout.default_empty_view, (ViewGroup) mNoReceiveOrder.getParent(), false);
        noAppointAdapter.setLoadMoreView(new DefaultLoadMoreView());
        noAppointAdapter.setEmptyView(view);
        //noinspection ConstantConditions
        noAppointAdapter.setPreLoadNumber(0);
        mNoReceiveOrder.setAdapter(noAppointAdapter);
        // Child clicks are told apart by view id. Each branch reads the tapped row into
        // selectedOrder first, so the dialogs and the later call report see the same order.
        mNoReceiveOrder.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                selectedOrder = (BriefOrder) adapter.getData().get(position);
                // Phone icon: orders that cannot be operated only get a toast. Orders whose
                // logistics status is 未签收 get a dialog that also shows the reserve time as HTML.
                // All others get a plain confirm dialog before dialing.
                if (view.getId() == R.id.ic_phone_call) {
                    if (!selectedOrder.isCanOperate()) {
                        Toast.makeText(NoAppointOrderActivity.this, "订单物流未签收，暂无法操作", Toast.LENGTH_SHORT).show();
                    } else if ("未签收".equals(selectedOrder.getLogisticsStatusName())) {
                        CustomDialog callConfirm = new CustomDialog(NoAppointOrderActivity.this,
                                R.layout.dialog_custum_appinot_confirm_call_mobile, new int[]{R.id.dialog_sure, R.id.dialog_back});
                        callConfirm.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(CustomDialog dialog, View v) {
                                switch (v.getId()) {
                                    case R.id.dialog_sure:
                                        //隐式启动拨号
                                        PhoneUtils.call(NoAppointOrderActivity.this, selectedOrder.getBuyerMobile());
                                        break;
                                    case R.id.dialog_back:

                                        break;
                                }
                            }
                        });
                        callConfirm.show();
                        String reserveTime = String.format(getResources().getString(R.string.dialog_call_mobile_green), selectedOrder.getReserveTime());
                        TextView textView = (TextView) callConfirm.findViewById(R.id.tv_confirm_call_time);
                        textView.setText(Html.fromHtml(reserveTime));
                    } else {
                        new MaterialDialog.Builder(NoAppointOrderActivity.this)
                                .title("呼叫确认")
                                .content("是否要拨打 " + selectedOrder.getBuyerMobile())
                                .negativeText(R.string.cancel)
                                .positiveText(R.string.confirm)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                                        PhoneUtils.call(NoAppointOrderActivity.this, selectedOrder.getBuyerMobile());
                                    }
                                })
                                .show();
                    }
                }

                // Reserving needs a prior call. With a customer-requested time it opens the
                // customer-time screen; otherwise it opens the confirm-time screen. Without a
                // call, reportMobileCall shows a prompt instead.
                if (view.getId() == R.id.tv_reserve) {
                    if (selectedOrder.isCalled()) {
                        if (!StringUtils.isEmpty(selectedOrder.getUserDemandTime())) {
                            ReserveCustomerSpecifiedTimeActivity.start(NoAppointOrderActivity.this.activity, selectedOrder.getOrderID(),
                                    selectedOrder.getChangeTime(), selectedOrder.getChangeCount(), selectedOrder.getSurplusCount(),
                                    selectedOrder.getUserDemandTime());
                        } else {
                            ReservConfirTimeActivity.start(NoAppointOrderActivity.this, selectedOrder.getOrderID(),
                                    selectedOrder.getChangeTime(), selectedOrder.getChangeCount(), selectedOrder.getSurplusCount());
                        }
                    } else {
                        reportMobileCall();
                    }
                }
                if (view.getId() == R.id.tv_reserve_time) {
                    Toast.makeText(NoAppointOrderActivity.this, "订单物流未签收，暂无法操作", Toast.LENGTH_SHORT).show();
                }
                // Hanging up also needs a prior call and passes the order's hang-up change limits
                // and the min and max hang-on times.
                if (view.getId() == R.id.tv_hang_order) {
                    if (selectedOrder.isCalled()) {
                        HangUpActivity.start(NoAppointOrderActivity.this, selectedOrder.getOrderID(), selectedOrder.getHangupChangeTime(),
                                selectedOrder.getHangupChangeCount(), selectedOrder.getHangupSurplusCount(), selectedOrder.getHangOnMinTime(), selectedOrder.getHangOnMaxTime());
                    } else {
                        reportMobileCall();
                    }
                }

                if (view.getId() == R.id.tv_hang_up_order) {
                    Toast.makeText(NoAppointOrderActivity.this, "订单物流未签收，暂无法操作", Toast.LENGTH_SHORT).show();
                }

                // A negative surplus count marks the deadline as passed. Statuses CODE_4 and
                // CODE_17 never count as timed out; for others, the order times out once now
                // passes getTime(). For example, a time 1000 ms in the past gives a difference of
                // 1000, which is greater than 0, so isTimeout is true.
                if (view.getId() == R.id.tv_turn_single) {
                    boolean isDeadline = selectedOrder.getSurplusCount() < 0;
                    if (selectedOrder.getOrderStatus() == AppConstants.ResultCode.CODE_4.intValue()
                            || selectedOrder.getOrderStatus() == AppConstants.ResultCode.CODE_17.intValue()) {
                        isTimeout = false;
                    } else {
                        isTimeout = (System.currentTimeMillis() - selectedOrder.getTime()) > 0;
                    }

                    // Sign success is only taken from the order when its status is CODE_7; any
                    // other status passes false.
                    if (selectedOrder.getOrderStatus() == AppConstants.ResultCode.CODE_7.intValue()) {
                        isSignSuccessful = selectedOrder.isSignSuccessful();
                    } else {
                        isSignSuccessful = false;
                    }
                    SelectSubWorkerActivity.start(activity, selectedOrder.getOrderID(), selectedOrder.isTurn(),
                            2, isDeadline, isTimeout, isSignSuccessful, selectedOrder.getLastYuYueWorkerName(),
                            selectedOrder.getLastYuYueWorkerMobile(), selectedOrder.getOrderStatus(), selectedOrder.isIsFromTm());
                }

                // The pause mask covers rows that cannot be used, and the toast says whether the
                // order is paused or was cancelled by the merchant.
                if (view.getId() == R.id.pause_mask) {
                    if (selectedOrder.isOrderIsPause()) {
                        ToastUtils.showToast(activity, "此订单已暂停，暂不可操作");
                    } else {
                        ToastUtils.showToast(activity, "商家取消订单，无需安装");
                    }
                }
            }

            // A tap on the row body opens the order details with no extra argument.
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedOrder = (BriefOrder) adapter.getData().get(position);
                NoAppointOrderDetailsActivity.start(NoAppointOrderActivity.this, selectedOrder.getOrderID(), null);
            }
        });

    }

    /**
     * Registers this activity as the pull-to-refresh listener and sets the spinner's three
     * colours.
     */
    private void initSwipeRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary_color, R.color.secondary_color_red, R.color.secondary_color_green);
    }

    private void loadOrderInfo() {
        // Nothing is reported until an earlier item click has set selectedOrder. Only the order
        // ID is checked.
        if (selectedOrder != null && selectedOrder.getOrderID() != null) {
            // Sends the selected order's ID to telToMobile; the response carries nothing, so
            // onNext is empty and only the ProgressSubscriber handles progress and errors.
            addSubscription(
                    orderApi.telToMobile(new GetOrderInfoReqPacket(selectedOrder.getOrderID()))
                            .flatMap(new DataExtractFunc1<>())
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new ProgressSubscriber<Void>(NoAppointOrderActivity.this) {
                                @Override
                                public void onNext(Void aVoid) {
                                }
                            })
            );
        }
    }

    /**
     * Shows a one-button prompt used when a row action needs a call first; the button only closes
     * the dialog.
     */
    private void reportMobileCall() {
        CustomDialog successfulDialog = new CustomDialog(this, R.layout.dialog_custum_confirm_call_successful,
                new int[]{R.id.dialog_sure});
        successfulDialog
                .setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CustomDialog dialog, View v) {
                        switch (v.getId()) {
                            case R.id.dialog_sure:
                                break;
                        }
                    }
                });
        successfulDialog.show();
    }

    /**
     * Runs on the main thread when the call timer posts a NoticeMarker, so the report request
     * starts from the UI thread.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void Mob(NoticeMarker marker) {
        loadOrderInfo();
    }

    @Override
    protected void onViewsBound() {
        StatusBarUtils.setColor(activity, ContextCompat.getColor(activity, R.color.home_status_bar), 0);
    }

    /**
     * The EventBus registration here pairs with the unregister in onDestroy. workerType must be
     * read before the category grid is first built. The count of 10 on the builder matches the
     * page size checked in showOrders and the step added to pageOffset.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_appoint_order);
        onViewsBound();
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        PreferenceUtils.put(this, "is_mask", 2);
        workerType = PreferenceUtils.get(this, "worker_type", 0);
        orderApi = MjmhApp.getAppComponent(this).getOrderApi();
        gson = MjmhApp.getAppComponent(this).getGson();
        orderCountBuilder = new OrderCountReqPacket.Builder()
                .type(2)
                .dateType(5)
                .offset(pageOffset)
                .count(10);
        dismissProgress();
        showProgress();
        initSwipeRefresh();
        initNoReceiveList();
    }

    /**
     * Reloads the first page on every resume, which includes the first start and each return from
     * a screen opened by a row.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pageOffset = 0;
        initToolbar();
    }

    private int pageOffset = 0;
    private int workerType;
    private Subscription countSubscription;

    /**
     * Cancels any count request still running so that a refresh and a resume cannot both replace
     * the list. It then requests offset 0, sets the title from unOrderCount and replaces the rows.
     * After the first page, pageOffset is 10.
     */
    public void initToolbar() {
        if (countSubscription != null && !countSubscription.isUnsubscribed()) {
            countSubscription.unsubscribe();
        }
        countSubscription = orderApi
                .getOrderCount(orderCountBuilder.offset(0).build())
                .flatMap(new DataExtractFunc1<OrderCount>())
                .compose(ApiTransformers.schedulerTransformer()).
                        subscribe(new ProgressSubscriber<OrderCount>(this, true) {
                            @Override
                            public void onNext(OrderCount orderCount) {
                                NoAppointOrderActivity.this.setLoading(false);
                                pageOffset += 10;
                                unOrderCount = orderCount.getUnOrderCount();
                                mActionTitle.setText(getResources().getString(R.string.no_appoint_order_count, unOrderCount));
                                showOrders(orderCount.getOrderList());
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                NoAppointOrderActivity.this.setLoading(false);
                                unsubscribe();
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                NoAppointOrderActivity.this.setLoading(false);

                                unsubscribe();
                            }
                        });
    }

    /**
     * Replaces all rows with the given list, using an empty list for null. A first page of fewer
     * than 10 rows, for example 3, ends paging at once; a full page of 10 leaves load-more open.
     */
    protected void showOrders(List orders) {
        if (orders == null) {
            orders = new ArrayList();
        }
        noAppointAdapter.setNewData(orders);
        noAppointAdapter.setEnableLoadMore(true);
        if (orders.size() < 10) {
            noAppointAdapter.loadMoreEnd(true);
        }
    }

    /**
     * Appends one page. An empty or null page ends paging; otherwise the footer returns to its
     * idle state for the next request.
     */
    protected void appendOrders(List orders) {
        if (CollectionUtils.isEmpty(orders)) {
            noAppointAdapter.loadMoreEnd();
        } else {
            noAppointAdapter.addData(orders);
            noAppointAdapter.loadMoreComplete();
        }
    }

    /**
     * Changes the spinner through post so it happens on the view's thread. Hiding is delayed by
     * 500 ms. The runnable checks the view again because it runs later.
     */
    @Override
    public void setLoading(final boolean loading) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(loading);
                }
            }
        };
        if (mSwipeRefreshLayout != null) {
            if (loading) {
                mSwipeRefreshLayout.post(runnable);
            } else {
                mSwipeRefreshLayout.postDelayed(runnable, 500);
            }
        }
    }

    /**
     * Requests the page at the current pageOffset, then advances it by ten. For example, after the
     * first page pageOffset is 10, this call asks for rows from offset 10, and a success sets it
     * to 20. Errors mark the footer as failed so the user can retry.
     */
    @Override
    public void onLoadMoreRequested() {
        OrderCountReqPacket count = orderCountBuilder.offset(pageOffset).build();
        addSubscription(orderApi
                .getOrderCount(count)
                .flatMap(new DataExtractFunc1<OrderCount>())
                .compose(ApiTransformers.schedulerTransformer()).
                        subscribe(new ProgressSubscriber<OrderCount>(this, false) {
                            @Override
                            public void onNext(OrderCount orderCount) {
                                pageOffset += 10;
                                NoAppointOrderActivity.this.setLoading(false);
                                // A null or empty page ends paging. A short page of 1 to 9 orders is
                                // appended and then ends paging. A full page of 10 is appended and
                                // leaves loading open.
                                if (orderCount.getOrderList() == null || orderCount.getOrderList().size() == 0) {
                                    noAppointAdapter.loadMoreEnd();
                                } else if (orderCount.getOrderList().size() > 0 && orderCount.getOrderList().size() < 10) {
                                    appendOrders(orderCount.getOrderList());
                                    noAppointAdapter.loadMoreEnd();
                                } else {
                                    appendOrders(orderCount.getOrderList());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                NoAppointOrderActivity.this.setLoading(false);
                                noAppointAdapter.loadMoreFail();
                                unsubscribe();
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                NoAppointOrderActivity.this.setLoading(false);
                                unsubscribe();
                            }
                        }));
    }


    /**
     * Pull-to-refresh restarts from the first page, the same as a resume.
     */
    @Override
    public void onRefresh() {
        pageOffset = 0;
        initToolbar();
    }

    /**
     * Dismisses an open popup, cancels the count request and the call timer, and undoes the
     * receiver and EventBus registrations made in onCreate.
     */
    @Override
    protected void onDestroy() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
        if (countSubscription != null) {
            countSubscription.unsubscribe();
        }
        if (callTimer != null) {
            callTimer.unsubscribe();
        }
        unregisterReceiver(mobileStateReceiver);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Timer started by onOffhook; it is kept in a field so a new call, the timer itself or
     * onDestroy can stop it.
     */
    private Subscription callTimer;

    @Override
    public void onOffhook() {
        Log.i("level", "onTell()");

        // Values up to 10 are ignored. After that, the first value that finds the stored call
        // state off-hook posts one NoticeMarker and stops the timer, and Mob then reports the
        // call for the selected order.
        // Ends the timer of an earlier call, so this call is reported only after its own 10 s.
        if (callTimer != null) {
            callTimer.unsubscribe();
        }
        // interval emits 0, 1, 2 and so on once per second, so the first check runs at value 11,
        // about 11 s after the call starts. The check reads the call state the receiver saved in
        // preferences, on a new thread, and EventBus delivers the marker to Mob on the main
        // thread.
        callTimer = rx.Observable.interval(0, 1000, TimeUnit.MILLISECONDS).observeOn(rx.schedulers.Schedulers.newThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (aLong > 10) {
                    int state = PreferenceUtils.get(NoAppointOrderActivity.this, "flag_call_state", 0);
                    Log.i("level", "onTell()" + state);
                    if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new NoticeMarker());
                        callTimer.unsubscribe();
                    }

                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Rebuilds the grid so it shows the latest cached counts, then shows it below the category
     * title with the mask behind it. The background drawable together with outside-touchable lets
     * a tap outside the popup close it.
     */
    @OnClick(R.id.tv_fenlei)
    public void showPopupWindow() {
        initOrderCenter();
        popupWindow = new PopupWindow(categoryRecyclerView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x33000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mMask.setVisibility(View.GONE);
            }
        });
        popupWindow.showAsDropDown(CategoPopup);
        mMask.setVisibility(View.VISIBLE);

    }

    /**
     * The title bar's back button and the system back key both just finish this screen.
     */
    @Override
    @OnClick(R.id.ib_search)
    public void onBackPressed() {
        finish();
    }

    /**
     * 转单或改派后显示结果提示
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void showOrderDialog(OrderDialogEvent event) {
        // Only events whose source is 2 show a dialog here. The reassign flag selects the 改派 or 转单
        // wording for the same dialog.
        if (event.source == 2) {
            if (event.reassign) {
                showTransferSuccessDialog("改派", event.workerName, event.workerMobile);
            } else {
                showTransferSuccessDialog("转单", event.workerName, event.workerMobile);
            }
        }
    }

    /**
     * 转单与改派后显示提示
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void showTurnOrderDialog(TurnOrderEvent event) {
        // Handles the same source 2 filter for the simpler result dialogs that show only the
        // worker's name.
        if (event.source == 2) {
            if (event.reassign) {
                showReassignmentDialog(event.workerName);
            } else {
                showTransferOrderDialog(event.workerName);
            }
        }
    }

    /**
     * 改派
     */
    public void showReassignmentDialog(String reassignmentName) {
        // The one button only closes the dialog; its title text is filled from a template with the
        // new worker's name.
        CustomDialog reassignmentDialog = new CustomDialog(this, R.layout.dialog_custum_reassignment_order_sucess, new int[]{R.id.dialog_sure});
        reassignmentDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View v) {
                switch (v.getId()) {
                    case R.id.dialog_sure:
                        break;
                }
            }
        });
        reassignmentDialog.show();
        TextView reassignmentName_tv = (TextView) reassignmentDialog.findViewById(R.id.tv_label_title);
        reassignmentName_tv.setText(getResources().getString(R.string.dialog_reassignment_worker_success, reassignmentName));

    }

    /**
     * 转单成功
     */
    public void showTransferOrderDialog(String workerName) {
        //  成功转单提示框，表明已成功转单
        CustomDialog successfulDialog = new CustomDialog(this, R.layout.dialog_custum_transfer_order_sucess, new int[]{R.id.dialog_sure});
        // The one button only closes the dialog; its title text is filled from a template with the
        // receiving worker's name.
        successfulDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View v) {
                switch (v.getId()) {
                    case R.id.dialog_sure:
                        break;
                }
            }
        });
        successfulDialog.show();
        TextView transferWorkerName = (TextView) successfulDialog.findViewById(R.id.tv_label_title);
        transferWorkerName.setText(getResources().getString(R.string.dialog_transfer_worker_success, workerName));

    }

}
