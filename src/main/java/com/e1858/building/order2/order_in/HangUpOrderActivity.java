/*
 * Shows a paged list of orders fetched with request type 3, ten at a time, with a title that
 * reports the hang-up count, and lets the worker act on each order: call the buyer, reschedule,
 * hang up again, transfer, or open the details. onResume and pull-to-refresh reload the first page
 * through initToolbar, and the adapter's load-more callback fetches further pages; both share
 * packetBuilder and advance pageOffset by ten after each successful response. A category popup
 * shows counts cached as JSON in preferences and moves to a sibling order screen, finishing this
 * one. A phone-state receiver starts a timer when a call goes off-hook, and once a preference flag
 * reads 2 an EventBus marker sends a request for the order last selected. EventBus also delivers
 * reassign and transfer results, which appear as dialogs.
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
import android.view.WindowManager;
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
import com.e1858.building.base.BaseActivity;
import com.e1858.building.base.DefaultLoadMoreView;
import com.e1858.building.data.bean.BriefOrder;
import com.e1858.building.data.bean.OrderCount;
import com.e1858.building.data.bean.SharedOrderNumber;
import com.e1858.building.event.NoticeMarker;
import com.e1858.building.event.OrderDialogEvent;
import com.e1858.building.event.TurnOrderEvent;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.packet.GetOrderInfoReqPacket;
import com.e1858.building.network.packet.OrderCountReqPacket;
import com.e1858.building.order2.NoAppointOrderDetailsActivity;
import com.e1858.building.order2.adapter.HangUpOrderAdapter;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own pull-to-refresh listener, load-more listener and call-state callback. onResume,
 * onRefresh and onLoadMoreRequested each start a request, and onOffhook is reached through the
 * receiver registered in showProgress.
 */
public class HangUpOrderActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener,
        MobileStateReceive.CallStateCallback {
    private Gson gson;
    private OrderApi orderApi;
    /**
     * Offset of the next page to request. It is reset to 0 before a reload and grows by 10 after
     * each successful page, so after the first page it is 10 and the first load-more asks for
     * offset 10.
     */
    private int pageOffset = 0;
    /**
     * These counters are copied from the preference JSON in initCategoryPopup, except hangUpCount,
     * which comes from the latest server response in initToolbar.
     */
    private int unOrderCount;
    private int unVisitCount;
    private int unCheckCount;
    private int unSigningCount;
    private int finishCount;
    private int hangUpCount;
    private int illegalCount;
    private int transferCount;
    /**
     * Read from preferences in onCreate, defaulting to 0. The value 1 selects the longer category
     * list and its navigation targets, and 3 blocks the first category.
     */
    private int workerType;
    /**
     * These two flags are recomputed on every transfer click just before being passed to
     * SelectSubWorkerActivity.start, so stale values never carry over between orders.
     */
    private boolean timeExpired;
    private boolean signed;
    @BindView(R.id.recycler_view) RecyclerView mNoReceiveOrder;
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.ib_search) ImageButton mBack;
    @BindView(R.id.tv_order2_title) TextView mActionTitle;
    @BindView(R.id.tv_fenlei) TextView CategoPopup;
    @BindView(R.id.fl_mask) FrameLayout mMask;
    private HangUpOrderAdapter hangUpAdapter;
    /**
     * Kept so a new first-page load can cancel one still in flight. Otherwise an older response
     * could overwrite the list after a newer one.
     */
    private Subscription orderCountSubscription;
    private MobileStateReceive mobileStateReceiver;
    /**
     * The order whose child view or row was last tapped. requestOrderInfo reads it later, when the
     * call-state timer fires, so it must outlive the click.
     */
    private BriefOrder selectedOrder;
    /**
     * Shared by the first-page and load-more requests, which only change its offset before each
     * build. Type 3 and a page size of 10 are fixed in onCreate.
     */
    private OrderCountReqPacket.Builder packetBuilder;
    /**
     * Nine icons used when workerType is 1. From index 6 on they differ from orderIcons, matching
     * the extra position that the popup's click switch handles for that worker type.
     */
    private final int[] titleIcons = new int[]{
            R.drawable.ic_weijiedan, R.drawable.ic_no_appoint,R.drawable.ic_re_appoint, R.drawable.ic_no_visited,
            R.drawable.ic_no_deal,R.drawable.ic_wanchengdan, R.drawable.ic_zhuandanjilu, R.drawable.ic_weiguidan,R.drawable.grid_bg};

    /**
     * Nine icons for all other worker types. The last two entries share the grid background, and
     * the click switch gives position 7 no target for these workers.
     */
    private final int[] orderIcons = new int[]{
            R.drawable.ic_weijiedan,R.drawable.ic_no_appoint, R.drawable.ic_re_appoint,
            R.drawable.ic_no_visited, R.drawable.ic_no_deal, R.drawable.ic_wanchengdan,
            R.drawable.ic_weiguidan,R.drawable.grid_bg,R.drawable.grid_bg};
    private OrderCenterAdapter centerAdapter;
    /**
     * Both popup fields are rebuilt on every open by showPopupWindow, so no view from an earlier
     * popup is reused.
     */
    PopupWindow popupWindow;
    RecyclerView categoryRecycler;

    /**
     * 获取并显示订单总数显示在标题栏
     */

    public void initToolbar() {
        // Cancels a first-page request that has not finished yet. Without this, two overlapping
        // refreshes could both call setOrders, and pageOffset could be advanced twice.
        if (orderCountSubscription != null && !orderCountSubscription.isUnsubscribed()) {
            orderCountSubscription.unsubscribe();
        }
        // Setting offset(0) on the shared builder also makes this call independent of the current
        // pageOffset. The value of true passed to ProgressSubscriber here differs from the false
        // used for load-more.
        orderCountSubscription = orderApi.getOrderCount(packetBuilder.offset(0).build())
                .flatMap(new DataExtractFunc1())
                .compose(ApiTransformers.<OrderCount>schedulerTransformer())
                .subscribe((new ProgressSubscriber<OrderCount>(this, true) {
                    @Override
                    public void onNext(final OrderCount o) {
                        setLoading(false);
                        // After the first page arrives, the next load-more request starts at
                        // offset 10, whether or not the page was full.
                        pageOffset = pageOffset + 10;
                        hangUpCount = o.getHangupCount();
                        mActionTitle.setText(getResources().getString(R.string.hang_up_order_count, hangUpCount));
                        setOrders(o.getOrderList());
                    }

                    @Override
                    public void onError(Throwable e) {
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
                }));
    }

    /**
     * Replaces the whole list with a first page. A null list becomes empty, so the adapter shows
     * its empty view, and fewer than 10 items means there is no further page. That case calls
     * loadMoreEnd(true), so no load-more request follows.
     */
    protected void setOrders(List<BriefOrder> orders) {
        if (orders == null) {
            orders = new ArrayList<>();
        }
        hangUpAdapter.setNewData(orders);
        // Load-more is turned back on with each new first page, because an earlier loadMoreEnd
        // would otherwise keep paging disabled after a refresh.
        hangUpAdapter.setEnableLoadMore(true);
        if (orders.size() < 10) {
            hangUpAdapter.loadMoreEnd(true);
        }
    }

    /**
     * Appends a later page. An empty or null page ends paging, and otherwise the appended page is
     * marked complete so the adapter can ask for the next one.
     */
    protected void setLoadedOrders(List<BriefOrder> orders) {
        if (CollectionUtils.isEmpty(orders)) {
            hangUpAdapter.loadMoreEnd();
        } else {
            hangUpAdapter.addData(orders);
            hangUpAdapter.loadMoreComplete();
        }
    }

    @Override
    protected void onViewsBound() {
        StatusBarUtils.setColor(activity, ContextCompat.getColor(activity, R.color.home_status_bar), 0);
    }

    /**
     * 监听改派、转单成功后的弹窗
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTurnOrderDialog(TurnOrderEvent workName) {

        // Only events whose source is 2 are handled, which is the same value this screen passes as
        // the fourth argument to SelectSubWorkerActivity.start. The reassign flag chooses between
        // the two success dialogs.
        if(workName.source == 2) {
            if(workName.reassign) {
                showReassignmentDialog(workName.workerName);
            } else {
                showTransferOrderDialog(workName.workerName);
            }
        }
    }

    /**
     * Shows a one-button dialog. The sure button needs no handling, and the title is filled in
     * after show(), with the worker name inserted into a formatted string resource.
     */
    public void showReassignmentDialog(String workerName) {
        CustomDialog customDialog = new CustomDialog(HangUpOrderActivity.this,
                R.layout.dialog_custum_reassignment_order_sucess, new int[]{R.id.dialog_sure});
        customDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {

            @Override
            public void onDialogClick(CustomDialog dialog, View v) {
                switch (v.getId()) {
                    case R.id.dialog_sure:
                        break;
                }
            }

        });
        customDialog.show();
        TextView tvTitle = (TextView) customDialog.findViewById(R.id.tv_label_title);
        tvTitle.setText(getResources().getString(R.string.dialog_reassignment_worker_success,workerName));
    }

    /**
     * Same pattern as showReassignmentDialog, but with the transfer layout and string, using the
     * sub-worker name passed in.
     */
    public void showTransferOrderDialog(String sub_worker) {
        CustomDialog customDialog = new CustomDialog(HangUpOrderActivity.this,
                R.layout.dialog_custum_transfer_order_sucess, new int[]{R.id.dialog_sure});
        customDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View v) {
                switch (v.getId()) {
                    case R.id.dialog_sure:
                        break;
                }
            }
        });
        customDialog.show();
        TextView tvTitle = (TextView) customDialog.findViewById(R.id.tv_label_title);
        tvTitle.setText(getResources().getString(R.string.dialog_transfer_worker_success,sub_worker));
    }

    /**
     * Each tap builds a fresh popup anchored below the category label and shows the mask behind
     * it. The dismiss listener hides the mask again, so the two stay in step.
     */
    @OnClick(R.id.tv_fenlei)
    public void showPopupWindow(){
        initCategoryPopup();
        popupWindow = new PopupWindow(categoryRecycler, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        // The expression evaluates to 0x33000000, a mostly transparent black. Setting any
        // background drawable is what lets PopupWindow close on outside touches together with
        // setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFF000000 & 0x33000000));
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
     * Builds a three-column grid of categories. Titles and icons are chosen by workerType, and the
     * counts are filled in from the preference cache before the item click handler is attached.
     */
    private void initCategoryPopup(){
        categoryRecycler = new RecyclerView(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
        categoryRecycler.setLayoutManager(gridLayoutManager);
        if (workerType ==1){
            centerAdapter = new OrderCenterAdapter(this, getResources().getStringArray(R.array.order_items_titles),
                    titleIcons);
        }else {
            centerAdapter = new OrderCenterAdapter(this, getResources().getStringArray(R.array.order_items),
                    orderIcons);
        }
        categoryRecycler.setAdapter(centerAdapter);

        // Counts for other categories are not fetched here. They come from JSON stored under this
        // preference key and are parsed into SharedOrderNumber with the app's Gson.
        String shared = PreferenceUtils.get(this, "shared_order_number", "");
        SharedOrderNumber sharedOrderNumber = gson.fromJson(shared,SharedOrderNumber.class);
        // If nothing parses into an object, no counts are set and the adapter shows whatever it
        // holds by default.
        if (sharedOrderNumber != null){
            unSigningCount = sharedOrderNumber.getUnSinginCount();
            unOrderCount = sharedOrderNumber.getUnOrderCount();
            unVisitCount = sharedOrderNumber.getUnVisitCount();
            unCheckCount = sharedOrderNumber.getUnCheckCount();
            finishCount = sharedOrderNumber.getFinishCount();
            transferCount = sharedOrderNumber.getTransferCount();
            illegalCount = sharedOrderNumber.getIllegalCount();
            // Worker type 1 also gets the transfer count, eight values in all, while other types
            // get seven. hangUpCount is always the live value from the last first-page response.
            if (workerType ==1){
                centerAdapter.setCountsWithVerify(unSigningCount,unOrderCount,hangUpCount,unVisitCount,unCheckCount,finishCount,transferCount,illegalCount);
            }else {
                centerAdapter.setCounts(unSigningCount,unOrderCount,hangUpCount,unVisitCount,unCheckCount,finishCount,illegalCount);
            }
        }

        centerAdapter.setOnItemClickListener(new OrderCenterAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                // Each target screen is started and this activity finished, so the category
                // screens replace one another rather than stacking. Position 2 is this screen
                // itself.
                switch (position){
                    case 0:// 未接单      position=0
                        if (workerType == 3){
                            Toast.makeText(HangUpOrderActivity.this,"您没有访问权限。",Toast.LENGTH_SHORT).show();
                        }else {
                            startActivity(new Intent(HangUpOrderActivity.this,NoReceiveOrderActivity.class));
                            finish();
                        }
                        break;
                    case 1:
                        startActivity(new Intent(HangUpOrderActivity.this,NoAppointOrderActivity.class));
                        finish();
                        break;
                    case 2:// 挂起订单 ，在本页隐藏，不做跳转
                        popupWindow.dismiss();
                        break;
                    case 3:
                        startActivity(new Intent(HangUpOrderActivity.this,NoVisitedOrderActivity.class));
                        finish();
                        break;
                    case 4:
                        startActivity(new Intent(HangUpOrderActivity.this,NoDealOrderActivity.class));
                        finish();
                        break;
                    case 5:
                        startActivity(new Intent(HangUpOrderActivity.this,ComplOrderActivity.class));
                        finish();
                        break;
                    // Position 6 leads to a different screen depending on worker type. For
                    // example, worker type 1 opens SingleRecordActivity, while any other type
                    // opens ViolatioListActivity.
                    case 6:
                        if (workerType == 1){
                            startActivity(new Intent(HangUpOrderActivity.this,SingleRecordActivity.class));
                            finish();
                        }else {
                            startActivity(new Intent(HangUpOrderActivity.this,ViolatioListActivity.class));
                            finish();
                        }
                        break;
                    // Position 7 navigates only for worker type 1. For other types the tap does
                    // nothing and the popup stays open.
                    case 7:
                        if (workerType == 1){
                            startActivity(new Intent(HangUpOrderActivity.this,ViolatioListActivity.class));
                            finish();
                        }

                        break;
                }
            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order of setup matters. EventBus is registered before any event can arrive, and the
        // API and Gson instances are fetched before any request or popup uses them. The first data
        // load comes from onResume, which runs after onCreate.
        setContentView(R.layout.activity_hang_up_order);
        onViewsBound();
        EventBus.getDefault().register(this);
        // Stores 2 under the is_mask preference key. This screen never reads it back.
        PreferenceUtils.put(this, "is_mask", 2);
        workerType = (int) PreferenceUtils.get(this, "worker_type", 0);
        orderApi = MjmhApp.getAppComponent(this).getOrderApi();
        gson = MjmhApp.getAppComponent(this).getGson();
        packetBuilder = new OrderCountReqPacket.Builder()
                .type(3)
                .offset(pageOffset)
                .count(10);
        hideActionBar();
        showProgress();
        initSwipeRefresh();
        initNoReceiveList();
    }

    /**
     * 隐藏ActionBar
     */
    private void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Despite its name, registers a receiver for phone state changes and hands it this activity as
     * its callback, which is how onOffhook is reached. onDestroy unregisters it.
     */
    private void showProgress() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        mobileStateReceiver = new MobileStateReceive();
        registerReceiver(mobileStateReceiver, filter);
        mobileStateReceiver.setCallback(HangUpOrderActivity.this);
    }

    private void initSwipeRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary_color,
                R.color.secondary_color_red,
                R.color.secondary_color_green
        );
    }

    /**
     * Sets up the list, its load-more footer, empty view and click handling. It starts with an
     * empty list that setOrders replaces when the first response arrives.
     */
    @SuppressWarnings("deprecation")
    private void initNoReceiveList() {
        mNoReceiveOrder.setLayoutManager(new LinearLayoutManager(this));
        hangUpAdapter = new HangUpOrderAdapter(R.layout.layout_list_body_reserve_details, Collections.<BriefOrder>emptyList());
        hangUpAdapter.openLoadAnimation();
        hangUpAdapter.setOnLoadMoreListener(this);
        // The parent is passed only so the empty view gets proper layout params. The false
        // argument keeps it detached until the adapter shows it.
        final View view = LayoutInflater.from(this).inflate(R.layout.default_empty_view, (ViewGroup) mNoReceiveOrder.getParent(), false);
        hangUpAdapter.setLoadMoreView(new DefaultLoadMoreView());
        hangUpAdapter.setEmptyView(view);
        // A preload number of 0 means load-more fires only when the last item itself comes into
        // view.
        hangUpAdapter.setPreLoadNumber(0);
        mNoReceiveOrder.setAdapter(hangUpAdapter);
        mNoReceiveOrder.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks first record the tapped order, because the dialogs, the later
                // call-state request and the transfer screen all read it from this field.
                selectedOrder = (BriefOrder) adapter.getData().get(position);
                int id = view.getId();
                // The call button has three outcomes. An order that cannot be operated on only
                // shows a toast. An order matching the fixed logistics status literal shows a
                // custom dialog with its reserve time. Any other order gets a plain confirmation
                // dialog before dialing.
                if (id == R.id.ic_phone_call) {
                    if (!selectedOrder.isCanOperate()) {
                        Toast.makeText(HangUpOrderActivity.this, "订单物流未签收，暂无法操作", Toast.LENGTH_SHORT).show();
                    } else if ("未签收".equals(selectedOrder.getLogisticsStatusName())){
                        // The dialog text is built from an HTML-formatted string resource with the
                        // reserve time substituted, then rendered with Html.fromHtml after the
                        // dialog is shown.
                        CustomDialog customDialog = new CustomDialog(HangUpOrderActivity.this,
                                R.layout.dialog_custum_appinot_confirm_call_mobile, new int[]{R.id.dialog_sure, R.id.dialog_back});
                        customDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {

                            @Override
                            public void onDialogClick(CustomDialog dialog, View v) {
                                switch (v.getId()) {
                                    case R.id.dialog_sure:
                                        PhoneUtils.call(HangUpOrderActivity.this, selectedOrder.getBuyerMobile());
                                        break;
                                }
                            }

                        });
                        customDialog.show();
                        TextView textView = (TextView) customDialog.findViewById(R.id.tv_confirm_call_time);
                        String str = String.format(getResources().getString(R.string.dialog_call_mobile_green), selectedOrder.getReserveTime());
                        textView.setText(Html.fromHtml(str));
                    }else {
                        new MaterialDialog.Builder(HangUpOrderActivity.this)
                                .title("呼叫确认")
                                .content("是否要拨打 " + selectedOrder.getBuyerMobile())
                                .negativeText(R.string.cancel)
                                .positiveText(R.string.confirm)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                                        PhoneUtils.call(HangUpOrderActivity.this, selectedOrder.getBuyerMobile());
                                    }
                                })
                                .show();
                    }
                }
                // Rescheduling needs the buyer to have been called first; otherwise a reminder
                // dialog appears. A non-empty customer-demanded time chooses the
                // customer-specified screen over the plain confirm-time screen.
                if (view.getId() == R.id.tv_reserve) {
                    if (selectedOrder.isCalled()) {
                        if (!StringUtils.isEmpty(selectedOrder.getUserDemandTime())) {
                            ReserveCustomerSpecifiedTimeActivity.start(activity, selectedOrder.getOrderID(),
                                    selectedOrder.getChangeTime(), selectedOrder.getChangeCount(), selectedOrder.getSurplusCount(), selectedOrder.getUserDemandTime());
                        } else {
                            ReservConfirTimeActivity.start(HangUpOrderActivity.this, selectedOrder.getOrderID(),
                                    selectedOrder.getChangeTime(), selectedOrder.getChangeCount(), selectedOrder.getSurplusCount());
                        }
                    } else {
                        showConfirmCallSuccessDialog();
                    }
                }
                // This view and tv_hang_up_order only show the logistics toast and never start an
                // action.
                if (view.getId() == R.id.tv_reserve_time) {
                    Toast.makeText(HangUpOrderActivity.this, "订单物流未签收，暂无法操作", Toast.LENGTH_SHORT).show();
                }
                // Hanging up also requires a prior call. It passes the hang-up-specific change
                // time, change count and surplus count, plus the allowed minimum and maximum
                // hang-up times.
                if (view.getId() == R.id.tv_hang_order) {
                    if (selectedOrder.isCalled()) {
                        HangUpActivity.start(HangUpOrderActivity.this, selectedOrder.getOrderID(),
                                selectedOrder.getHangupChangeTime(), selectedOrder.getHangupChangeCount(),
                                selectedOrder.getHangupSurplusCount(),
                                selectedOrder.getHangOnMinTime(), selectedOrder.getHangOnMaxTime());
                    } else {
                        showConfirmCallSuccessDialog();
                    }
                }
                if (view.getId() == R.id.tv_hang_up_order) {
                    Toast.makeText(HangUpOrderActivity.this, "订单物流未签收，暂无法操作", Toast.LENGTH_SHORT).show();
                }
                if (view.getId() == R.id.tv_turn_single) {
                    // A negative surplus count means the change limit is exceeded.
                    boolean overChange = selectedOrder.getSurplusCount() < 0;
                    // Status codes 4 and 17 never count as expired. For other statuses, an order
                    // time 1000 ms in the past gives a difference of 1000, which is greater than
                    // 0, so timeExpired is true.
                    if(selectedOrder.getOrderStatus() == AppConstants.ResultCode.CODE_4 || selectedOrder.getOrderStatus() == AppConstants.ResultCode.CODE_17){
                        timeExpired = false;
                    } else {
                        long timeInR = System.currentTimeMillis() - selectedOrder.getTime();
                        timeExpired = timeInR > 0;
                    }

                    // Signing success counts only for status code 7, and every other status passes
                    // false.
                    if (selectedOrder.getOrderStatus() == AppConstants.ResultCode.CODE_7) {
                        signed = selectedOrder.isSignSuccessful();
                    } else {
                        signed = false;
                    }
                    // The 2 passed here is the source value that showTurnOrderDialog and
                    // showOrderDialog later check for when the result event comes back.
                    SelectSubWorkerActivity.start(activity, selectedOrder.getOrderID(), selectedOrder.isTurn(), 2,
                            overChange, timeExpired, signed,
                            selectedOrder.getLastYuYueWorkerName(),
                            selectedOrder.getLastYuYueWorkerMobile(), selectedOrder.getOrderStatus(), selectedOrder.isIsFromTm());
                }
                // Tapping the pause overlay explains why the order is blocked, using one message
                // when the order is paused and another otherwise.
                if (view.getId() == R.id.pause_mask){
                    if (selectedOrder.isOrderIsPause()){
                        ToastUtils.showToast(activity,"此订单已暂停，暂不可操作");
                    }else {
                        ToastUtils.showToast(activity,"商家取消订单，无需安装");
                    }
                }
            }

            // A tap on the row itself, outside any child view, opens the details screen for that
            // order with null as the last argument.
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedOrder = (BriefOrder) adapter.getData().get(position);
                NoAppointOrderDetailsActivity.start(HangUpOrderActivity.this, selectedOrder.getOrderID(), null);
            }
        });
    }

    /**
     * Shown when a reschedule or hang-up is tried before the buyer has been called. Its only
     * button needs no handling.
     */
    private void showConfirmCallSuccessDialog() {
        CustomDialog customDialog = new CustomDialog(HangUpOrderActivity.this,
                R.layout.dialog_custum_confirm_call_successful, new int[]{R.id.dialog_sure});
        customDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View v) {
                switch (v.getId()) {
                    case R.id.dialog_sure:
                        break;
                }
            }
        });
        customDialog.show();
    }

    /**
     * Timer started by onOffhook. It is cancelled by the next off-hook event, by itself once the
     * flag condition is met, and in onDestroy.
     */
    private Subscription callTimer;

    @Override
    public void onOffhook() {
        Log.i("level","onTell()");
        // Ends the timer of an earlier call, so this call is reported only after its own 10 s.
        if (callTimer != null) {
            callTimer.unsubscribe();
        }
        // interval emits 0, 1, 2, and so on, once per second starting at once. The check below
        // first passes on tick 11, about 11 s after going off-hook, and then runs every second
        // until the flag reads 2.
        callTimer = rx.Observable
                .interval(0, 1000, TimeUnit.MILLISECONDS)
                .observeOn(rx.schedulers.Schedulers.newThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (aLong > 10) {
                            // The flag is read from preferences on a new-thread scheduler. Only
                            // the value 2 posts the marker, and any other value keeps the timer
                            // running.
                            int flag = (int) PreferenceUtils.get(HangUpOrderActivity.this, "flag_call_state", 0);
                            Log.i("level", "onTell()" + flag);
                            if (flag == 2) {
                                // The NoticeMarker is posted from this background thread, but Mob
                                // subscribes with ThreadMode.MAIN, so requestOrderInfo runs on the
                                // UI thread.
                                EventBus.getDefault().post(new NoticeMarker());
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
     * Pull-to-refresh restarts paging from zero and reloads the first page together with the title
     * count.
     */
    @Override
    public void onRefresh() {
        pageOffset = 0;
        initToolbar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters everything registered in onCreate and showProgress, and stops any running
        // call timer, so none of them outlives the activity.
        unregisterReceiver(mobileStateReceiver);
        EventBus.getDefault().unregister(this);
        if (callTimer != null) {
            callTimer.unsubscribe();
        }
    }

    /**
     * Turning the spinner on is posted right away, while turning it off waits 500 ms. Both go
     * through post so they run on the UI thread, and the null checks cover views that are not
     * bound.
     */
    @Override
    public void setLoading(final boolean loading) {
        final Runnable runnable = new Runnable() {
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
     * The same method serves the system back key and the ib_search button. It only finishes,
     * without calling super.
     */
    @Override
    @OnClick(R.id.ib_search)
    public void onBackPressed() {
        finish();
    }

    /**
     * Reloads the first page each time the screen returns to the foreground, for example after the
     * reschedule, hang-up or transfer screens. This is also the initial load.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pageOffset = 0;
        initToolbar();
    }

    /**
     * Receives the marker posted by the call timer and sends the request for the selected order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Mob(NoticeMarker noticeMarker) {
        requestOrderInfo();
    }

    private void requestOrderInfo() {
        // The request is sent only when an order is selected and has an id; its result is ignored.
        if (selectedOrder != null && selectedOrder.getOrderID() != null) {
            // This request sets its schedulers directly instead of using ApiTransformers, and is
            // handed to addSubscription from BaseActivity.
            addSubscription(orderApi.telToMobile(new GetOrderInfoReqPacket(selectedOrder.getOrderID()))
                    .flatMap(new DataExtractFunc1())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber<Void>(this) {
                        @Override
                        public void onNext(Void voidBaseState) {
                        }
                    }));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showOrderDialog(OrderDialogEvent orderDialogEvent) {
        // Like showTurnOrderDialog, this handles only source 2. It picks one of two fixed labels
        // for reassign or transfer, which is then inserted into the dialog strings.
        if (orderDialogEvent.source == 2) {
            if (orderDialogEvent.reassign) {
                showTransferSuccessDialog("改派", orderDialogEvent.workerName, orderDialogEvent.workerMobile);
            } else {
                showTransferSuccessDialog("转单", orderDialogEvent.workerName, orderDialogEvent.workerMobile);
            }
        }
    }

    /**
     * Fills both text views after show(). The topic receives the transfer label, and the body
     * receives the label, the worker name and the mobile number in that order.
     */
    private void showTransferSuccessDialog(String transferType, String workerName, String workerMobile) {
        CustomDialog customDialog = new CustomDialog(HangUpOrderActivity.this, R.layout.dialog_custum_transfer_successful, new int[]{R.id.dialog_sure});
        customDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {

            @Override
            public void onDialogClick(CustomDialog dialog, View v) {
                switch (v.getId()) {
                    case R.id.dialog_sure:
                        break;
                }
            }

        });
        customDialog.show();
        TextView tv_topic = (TextView) customDialog.findViewById(R.id.tv_topic);
        tv_topic.setText(getResources().getString(R.string.confirm_transfer_successful_topic, transferType));
        TextView tv_transfer_successful = (TextView) customDialog.findViewById(R.id.tv_transfer_successful);
        tv_transfer_successful.setText(getResources().getString(R.string.confirm_transfer_successful, transferType, workerName, workerMobile));
    }

    /**
     * Fetches the next page at the current pageOffset. It shares packetBuilder with initToolbar,
     * which resets the offset to 0 on its next run.
     */
    @Override
    public void onLoadMoreRequested() {
        final OrderCountReqPacket packet = packetBuilder.offset(pageOffset).build();
        addSubscription(orderApi.getOrderCount(packet)
                .flatMap(new DataExtractFunc1())
                .compose(ApiTransformers.<OrderCount>schedulerTransformer())
                .subscribe(new ProgressSubscriber<OrderCount>(this, false) {
                    @Override
                    public void onNext(final OrderCount o) {
                        // The offset advances even for an empty page. For example, if offset 10
                        // returns 10 orders, the list grows and the next request uses 20. If it
                        // then returns 4 orders, they are appended and paging ends.
                        pageOffset = pageOffset + 10;
                        setLoading(false);
                        // An empty or null page ends paging directly. A page of 1 to 9 orders is
                        // appended and then ends paging, because fewer than 10 means it is the
                        // last page. A full page of 10 leaves load-more open.
                        if (o.getOrderList() == null || o.getOrderList().size() == 0) {
                            hangUpAdapter.loadMoreEnd();
                        } else if (o.getOrderList().size() > 0 && o.getOrderList().size() < 10) {
                            setLoadedOrders(o.getOrderList());
                            hangUpAdapter.loadMoreEnd();
                        } else {
                            setLoadedOrders(o.getOrderList());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setLoading(false);
                        // The page is marked as failed rather than ended, and pageOffset is
                        // unchanged, so a retry asks for the same offset.
                        hangUpAdapter.loadMoreFail();
                        unsubscribe();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        setLoading(false);
                        unsubscribe();
                    }
                }));
    }
}
