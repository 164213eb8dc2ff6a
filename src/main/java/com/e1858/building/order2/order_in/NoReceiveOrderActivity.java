/*
 * Shows the orders waiting to be accepted as a list with pull-to-refresh and paging, and lets the
 * user refuse or accept each row through confirmation dialogs that call the order API.
 * loadOrderCount fetches the first page of ten along with the pending count shown in the title.
 * onLoadMoreRequested then fetches later pages using the offset field, which each caller of
 * loadOrderCount resets to zero first. A refused or accepted order's row is removed by order ID,
 * and the pending count goes down. A drop-down grid, rebuilt on each open, shows cached counts for
 * the other order states; choosing one opens that screen and finishes this one.
 */
package com.e1858.building.order2.order_in;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.base.DefaultLoadMoreView;
import com.e1858.building.data.bean.BriefOrder;
import com.e1858.building.data.bean.OrderCount;
import com.e1858.building.data.bean.SharedOrderNumber;
import com.e1858.building.network.ApiException;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.packet.OrderCountReqPacket;
import com.e1858.building.network.packet.ProcessAppointOrderReqPacket;
import com.e1858.building.order2.NoReceiveOrderDetailsActivity;
import com.e1858.building.order2.adapter.NoReceiveOrderAdapter;
import com.e1858.building.order2.adapter.OrderCenterAdapter;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.CollectionUtils;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.utils.ToastUtils;
import com.e1858.building.widget.CustomDialog;
import com.e1858.building.widget.StringUtils;
import com.google.gson.Gson;

import rx.Subscription;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;
import io.github.valvanex.mylibrary.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//接单中状态即未接单状态

public class NoReceiveOrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Holds the pending count text, which is rewritten after every first-page load and after each
     * refusal or accepted order that has no reserve time.
     */
    @BindView(R.id.tv_order2_title)
    TextView mActionTitle;
    @BindView(R.id.tv_fenlei)
    TextView CategoPopup;
    /**
     * Bound to the ib_search view; a click on it is routed to onBackPressed and finishes the
     * screen.
     */
    @BindView(R.id.ib_search)
    ImageButton mBack;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mNoReceiveOrder;
    /**
     * Overlay made visible while the category popup is open and hidden again by the popup's
     * dismiss listener.
     */
    @BindView(R.id.fl_mask)
    FrameLayout mMask;
    /**
     * Both popup objects are replaced on every showPopupWindow call rather than reused.
     */
    RecyclerView popupRecyclerView;
    PopupWindow popupWindow;
    private NoReceiveOrderAdapter noReceiveOrderAdapter;
    private OrderCenterAdapter orderCenterAdapter;
    private CustomDialog refuseDialog;
    private CustomDialog reserveDialog;
    private CustomDialog confirmDialog;
    private CustomDialog successDialog;
    private CustomDialog acceptDialog;
    /**
     * Holds only the first-page request, so a new loadOrderCount can cancel one still running;
     * per-order actions and extra pages are passed to addSubscription instead.
     */
    private Subscription subscription;
    private OrderApi orderApi;
    private OrderCountReqPacket.Builder orderCountBuilder;
    /**
     * Set from the server's count on each first-page load, then lowered locally after each removal
     * but never below zero.
     */
    private int noReceiveCount;
    /**
     * Read from the cached preference JSON only when the popup is built, so they can lag behind
     * the server until another screen updates the cache.
     */
    private int unOrderCount;
    private int hangupCount;
    private int unVisitCount;
    private int unCheckCount;
    private int finishCount;
    private int transferCount;
    private int illegalCount;

    /**
     * Read from preferences with a default of 0; only the value 1 chooses the titled grid with a
     * transfer-record cell, and all other values use the alternate layout.
     */
    private int workerType; //工作人员类型标志

    /**
     * Icons for workerType 1; their order matches the popup click switch: 0 pending, 1 to 5 the
     * other states, 6 transfer record, 7 violations, and a grid_bg entry last.
     */
    private final int[] gridIconIds = {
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
     * Icons for every other worker type: the violation icon moves up to index 6, matching the
     * switch that opens the violation list at position 6 for them, and the last two slots are
     * grid_bg.
     */
    private final int[] gridIconIdsAlt = {
            R.drawable.ic_weijiedan,
            R.drawable.ic_no_appoint,
            R.drawable.ic_re_appoint,
            R.drawable.ic_no_visited,
            R.drawable.ic_no_deal,
            R.drawable.ic_wanchengdan,
            R.drawable.ic_weiguidan,
            R.drawable.grid_bg,
            R.drawable.grid_bg
    };

    /**
     * Offset of the next page to request; it goes up by 10 after each successful page, including
     * the first one, so after a reload the next load-more asks from 10.
     */
    private int offset = 0;
    /**
     * Used only to parse the cached order-count JSON in initPopupContent.
     */
    private Gson gson;

    /**
     * Removes the row of the given order, found by its ID rather than by the tapped position, as
     * the list may have been reloaded while the request ran.
     */
    private void removeOrderRow(String orderId) {
        List<BriefOrder> data = noReceiveOrderAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            // Stops at the first match; if the order is no longer in the list, for example after a
            // reload, nothing is removed.
            if (data.get(i).getOrderID().equals(orderId)) {
                noReceiveOrderAdapter.remove(i);
                break;
            }
        }
    }

    //拒绝订单
    private void refuseOrder(String orderId, int position) {
        // Flag 2 on the shared process endpoint marks a refusal; receiveOrder sends flag 1 to the
        // same call.
        ProcessAppointOrderReqPacket packet = new ProcessAppointOrderReqPacket.Builder()
                .orderID(orderId)
                .flag(2)
                .build();
        // The request runs on an IO thread and the result arrives on the main thread, where onNext
        // can safely change the adapter and the title.
        Subscription subscription =
                orderApi.processAppointOrder(packet)
                        .flatMap(new DataExtractFunc1<Void>())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ProgressSubscriber<Void>(this) {
                            @Override
                            public void onNext(Void aVoid) {

                                removeOrderRow(orderId);

                                // Keeps the count from going negative; with a count of 0, removing
                                // a row leaves the title at 0 instead of showing -1.
                                if (noReceiveCount - 1 >= 0) {
                                    noReceiveCount--;
                                }
                                mActionTitle.setText(getResources().getString(R.string.no_receive_order_count, noReceiveCount));
                            }
                        });

        // Registered through the base activity rather than the subscription field, so refusing an
        // order neither cancels nor is cancelled by a first-page reload.
        addSubscription(subscription);
    }

    //接受订单
    private void receiveOrder(String orderId, final int position, final String reserveTime, int surplusCount) {
        // Accepts the order, then shows one of two dialogs depending on whether the order has a
        // reserve time; in both, the row is removed only when the dialog's sure button is pressed.
        ProcessAppointOrderReqPacket packet = new ProcessAppointOrderReqPacket.Builder()
                .orderID(orderId)
                .flag(1)
                .build();
        Subscription subscription =
                orderApi.processAppointOrder(packet)
                        .flatMap(new DataExtractFunc1<Void>())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ProgressSubscriber<Void>(this) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Only an ApiException with code 10002 makes the page reload from
                                // offset 0 with fresh counts; any other failure leaves the list
                                // unchanged after the base error handling.
                                if (e instanceof ApiException) {
                                    ApiException exception = (ApiException) e;
                                    if (exception.getErrorCode() == 10002) {
                                        offset = 0;
                                        loadOrderCount();
                                    }
                                }
                            }

                            @Override
                            public void onNext(Void aVoid) {
                                // With no reserve time the accept dialog is shown and the pending
                                // count drops at once, even before the user confirms the dialog.
                                if (StringUtils.isEmpty(reserveTime)) {
                                    acceptDialog = new CustomDialog(NoReceiveOrderActivity.this, R.layout.dialog_custum_accept, new int[]{R.id.dialog_sure});
                                    acceptDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                        @Override
                                        public void onDialogClick(CustomDialog dialog, View v) {
                                            switch (v.getId()) {
                                                case R.id.dialog_sure:
                                                    // Removing by ID instead of by the captured position
                                                    // stays correct if the list changed while the dialog
                                                    // was open.
                                                    removeOrderRow(orderId);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    });
                                    acceptDialog.show();
                                    // The string resource holds HTML markup, which Html.fromHtml
                                    // renders as styled text inside the dialog.
                                    String text = String.format(getResources().getString(R.string.no_appoint_order_state_green));
                                    ((TextView) (acceptDialog.findViewById(R.id.tv_visited_time))).setText(Html.fromHtml(text));

                                    if (noReceiveCount - 1 >= 0) {
                                        noReceiveCount--;
                                    }
                                    mActionTitle.setText(getResources().getString(R.string.no_receive_order_count, noReceiveCount));
                                } else {
                                    // With a reserve time the success dialog shows that time; this
                                    // branch leaves noReceiveCount unchanged, so the title keeps
                                    // its value until the next load.
                                    successDialog = new CustomDialog(NoReceiveOrderActivity.this, R.layout.dialog_custum_receive_successful, new int[]{R.id.dialog_sure});
                                    successDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                        @Override
                                        public void onDialogClick(CustomDialog dialog, View v) {
                                            switch (v.getId()) {
                                                case R.id.dialog_sure:
                                                    removeOrderRow(orderId);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    });
                                    successDialog.show();
                                    String text = String.format(getResources().getString(R.string.order_no_visited_green));
                                    ((TextView) (successDialog.findViewById(R.id.tv_order_describe))).setText(Html.fromHtml(text));
                                    ((TextView) (successDialog.findViewById(R.id.tv_visited_time))).setText(getResources().getString(R.string.confirm_visited_time, reserveTime));
                                }

                            }
                        });

        addSubscription(subscription);
    }

    private void initToolbar() {
        // The layout has its own title row, so the support action bar is hidden when there is one.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Builds the grid shown in the category popup; it runs on every open, so the cached counts are
     * read again each time.
     */
    private void initPopupContent() {
        popupRecyclerView = new RecyclerView(this);
        // Three columns per row; the nine icons in either array give three rows.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        popupRecyclerView.setLayoutManager(manager);
        //订单分类

        if (workerType == 1) {
            // workerType 1 pairs the order_items_titles labels with gridIconIds; any other type
            // uses order_items with the alternate icons.
            orderCenterAdapter = new OrderCenterAdapter(this, getResources().getStringArray(R.array.order_items_titles), gridIconIds);

        } else {
            orderCenterAdapter = new OrderCenterAdapter(this, getResources().getStringArray(R.array.order_items), gridIconIdsAlt);

        }
        popupRecyclerView.setAdapter(orderCenterAdapter);
        //读取缓存中各订单的数量
        String sharedNumber = PreferenceUtils.getString(this, "shared_order_number", "");
        // If nothing can be parsed, number is null and the adapter is given no counts at all.
        SharedOrderNumber number = gson.fromJson(sharedNumber, SharedOrderNumber.class);
        if (number != null) {
            unOrderCount = number.getUnOrderCount();
            hangupCount = number.getHangupCount();
            unVisitCount = number.getUnVisitCount();
            unCheckCount = number.getUnCheckCount();
            finishCount = number.getFinishCount();
            transferCount = number.getTransferCount();
            illegalCount = number.getIllegalCount();
            if (workerType == 1) {
                // The verify variant also takes the transfer count for the extra transfer cell;
                // both variants use the live noReceiveCount and cached values for the rest.
                orderCenterAdapter.setCountsWithVerify(noReceiveCount, unOrderCount, hangupCount, unVisitCount, unCheckCount, finishCount, transferCount, illegalCount);
            } else {
                orderCenterAdapter.setCounts(noReceiveCount, unOrderCount, hangupCount, unVisitCount, unCheckCount, finishCount, illegalCount);
            }
        }

        orderCenterAdapter.setOnItemClickListener(new OrderCenterAdapter.OnItemClickListener2() {

            @Override
            public void onItemClick(View view, int position) {


                // Positions follow the icon arrays; cells that are not handled below, such as the
                // trailing grid_bg ones, do nothing.
                switch (position) {
                    case 0:
                        // Position 0 is this screen, so the popup only closes, and its dismiss
                        // listener hides the mask.
                        popupWindow.dismiss();
                        break;
                    case 1:
                        // Each other category starts its own screen and finishes this one, so back
                        // does not return here.
                        NoReceiveOrderActivity.this.startActivity(new Intent(NoReceiveOrderActivity.this, NoAppointOrderActivity.class));
                        NoReceiveOrderActivity.this.finish();
                        break;
                    case 2:
                        NoReceiveOrderActivity.this.startActivity(new Intent(NoReceiveOrderActivity.this, HangUpOrderActivity.class));
                        NoReceiveOrderActivity.this.finish();
                        break;
                    case 3:
                        NoReceiveOrderActivity.this.startActivity(new Intent(NoReceiveOrderActivity.this, NoVisitedOrderActivity.class));
                        NoReceiveOrderActivity.this.finish();
                        break;
                    case 4:
                        NoReceiveOrderActivity.this.startActivity(new Intent(NoReceiveOrderActivity.this, NoDealOrderActivity.class));
                        NoReceiveOrderActivity.this.finish();
                        break;
                    case 5:
                        NoReceiveOrderActivity.this.startActivity(new Intent(NoReceiveOrderActivity.this, ComplOrderActivity.class));
                        NoReceiveOrderActivity.this.finish();
                        break;
                    case 6://转单记录
                        // For workerType 1, position 6 is the transfer record; for other types the
                        // violation cell moved into this slot.
                        if (workerType == 1) {
                            NoReceiveOrderActivity.this.startActivity(new Intent(NoReceiveOrderActivity.this, SingleRecordActivity.class));
                            NoReceiveOrderActivity.this.finish();
                        } else {
                            NoReceiveOrderActivity.this.startActivity(new Intent(NoReceiveOrderActivity.this, ViolatioListActivity.class));
                            NoReceiveOrderActivity.this.finish();

                        }
                        break;
                    case 7://违规单
                        // Position 7 is a real cell only for workerType 1; for other types a tap
                        // there does nothing.
                        if (workerType == 1) {
                            NoReceiveOrderActivity.this.startActivity(new Intent(NoReceiveOrderActivity.this, ViolatioListActivity.class));
                            NoReceiveOrderActivity.this.finish();
                        }

                        break;
                    default:
                        break;
                }

            }
        });
    }

    private void initOrderList() {
        mNoReceiveOrder.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; the first page arrives through setOrderList after onResume calls
        // loadOrderCount.
        noReceiveOrderAdapter = new NoReceiveOrderAdapter(R.layout.layout_list_body_details, Collections.<BriefOrder>emptyList());
        noReceiveOrderAdapter.openLoadAnimation();
        noReceiveOrderAdapter.setOnLoadMoreListener(this);
        View view = LayoutInflater.from(this).inflate(R.layout.default_empty_view, (ViewGroup) mNoReceiveOrder.getParent(), false);
        noReceiveOrderAdapter.setLoadMoreView(new DefaultLoadMoreView());
        noReceiveOrderAdapter.setEmptyView(view);
        // A preload count of 0 means the next page is requested only when the last row is reached.
        noReceiveOrderAdapter.setPreLoadNumber(0);
        mNoReceiveOrder.setAdapter(noReceiveOrderAdapter);
        // A single touch listener tells child buttons apart by view ID and handles taps on the
        // whole row separately.
        mNoReceiveOrder.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The order is read from the adapter at the tapped position and captured for the
                // dialog callbacks that run later.
                final BriefOrder order = (BriefOrder) adapter.getData().get(position);
                if (view.getId() == R.id.tv_refuse) {

                    refuseDialog = new CustomDialog(NoReceiveOrderActivity.this, R.layout.dialog_custum_refuse, new int[]{R.id.dialog_back, R.id.dialog_sure});
                    refuseDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(CustomDialog dialog, View v) {
                            switch (v.getId()) {
                                case R.id.dialog_sure:
                                    // The refusal request is sent only on the sure button; the
                                    // back button just leaves the dialog.
                                    refuseOrder(order.getOrderID(), position);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    refuseDialog.show();

                }
                if (view.getId() == R.id.tv_receive) {//itemChildClickListener接单
                    // No reserve time: the order is accepted right away with no dialog. With one,
                    // a surplus count above zero shows the time and remaining count before
                    // accepting, while zero or less shows a simpler time confirmation.
                    if (StringUtils.isEmpty(order.getReserveTime())) {
                        receiveOrder(order.getOrderID(), position, order.getReserveTime(), order.getSurplusCount());
                    } else {
                        if (order.getSurplusCount() > 0) {
                            reserveDialog = new CustomDialog(NoReceiveOrderActivity.this, R.layout.dialog_reserve_and_modify_time, new int[]{R.id.dialog_back, R.id.dialog_sure});
                            reserveDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                @Override
                                public void onDialogClick(CustomDialog dialog, View v) {
                                    switch (v.getId()) {
                                        case R.id.dialog_sure:
                                            receiveOrder(order.getOrderID(), position, order.getReserveTime(), order.getSurplusCount());
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                            reserveDialog.show();
                            String text = String.format(getResources().getString(R.string.order_visited_time_show), order.getReserveTime());
                            ((TextView) (reserveDialog.findViewById(R.id.tv_order_visit_time))).setText(Html.fromHtml(text));
                            ((TextView) (reserveDialog.findViewById(R.id.textView5))).setText(getResources().getString(R.string.order_operate_surplus_count, order.getSurplusCount()));
                        } else {
                            confirmDialog = new CustomDialog(NoReceiveOrderActivity.this, R.layout.dialog_reserve_time_confirm, new int[]{R.id.dialog_back, R.id.dialog_sure});
                            confirmDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                @Override
                                public void onDialogClick(CustomDialog dialog, View v) {
                                    switch (v.getId()) {
                                        case R.id.dialog_sure:
                                            receiveOrder(order.getOrderID(), position, order.getReserveTime(), order.getSurplusCount());
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                            confirmDialog.show();
                            String text = String.format(getResources().getString(R.string.confirm_visited_time_services), order.getReserveTime());
                            ((TextView) (confirmDialog.findViewById(R.id.textView5))).setText(Html.fromHtml(text));
                        }
                    }


                }
                // A tap on the pause mask only shows a toast, which depends on whether the order
                // is paused or was cancelled by the merchant; no request is sent.
                if (view.getId() == R.id.pause_mask) {
                    if (order.isOrderIsPause()) {
                        ToastUtils.showToast(activity, "此订单已暂停，暂不可操作");
                    } else {
                        ToastUtils.showToast(activity, "商家取消订单，无需安装");
                    }
                }
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                final BriefOrder order = (BriefOrder) adapter.getData().get(position);
                // Tapping the row itself opens the order's details screen, passing null as the
                // last argument.
                NoReceiveOrderDetailsActivity.start(NoReceiveOrderActivity.this, order.getOrderID(), null);
            }
        });
    }

    private void initSwipeRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.primary_color,
                R.color.secondary_color_red,
                R.color.secondary_color_green);
    }

    /**
     * Replaces the list with a first page; null becomes an empty list. Fewer than ten rows means
     * there is no next page, so load-more ends at once with its end view hidden: 7 rows end it,
     * while 10 rows leave it on.
     */
    protected void setOrderList(List<BriefOrder> orderList) {
        if (orderList == null) {
            orderList = new ArrayList<>();
        }
        noReceiveOrderAdapter.setNewData(orderList);
        noReceiveOrderAdapter.setEnableLoadMore(true);
        if (orderList.size() < 10) {
            noReceiveOrderAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void setLoading(final boolean loading) {
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                // Checked again inside the task because it runs later, and the bound view field
                // may have been set to null by then.
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(loading);
                }
            }
        };

        if (mSwipeRefreshLayout != null) {
            if (loading) {
                mSwipeRefreshLayout.post(task);
            } else {
                mSwipeRefreshLayout.postDelayed(task, 500);
            }
        }
    }

    /**
     * An empty page marks the end of the list; otherwise the rows are added and load-more is ready
     * for the next request.
     */
    protected void updateOrderList(List<BriefOrder> orderList) {
        if (CollectionUtils.isEmpty(orderList)) {
            //加载到了最后一个页面
            noReceiveOrderAdapter.loadMoreEnd();
        } else {
            noReceiveOrderAdapter.addData(orderList);
            noReceiveOrderAdapter.loadMoreComplete();
        }
    }

    @Override
    protected void onViewsBound() {
        // Tints the status bar with the home colour, at alpha 0.
        StatusBarUtils.setColor(activity, ContextCompat.getColor(activity, R.color.home_status_bar), 0);
    }

    public void loadOrderCount() {
        // Cancels a first-page load that is still running, so a refresh and a resume close
        // together cannot both reset the list.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        // Always asks for offset 0 whatever the offset field holds; this also sets the shared
        // builder's offset back to 0.
        subscription =
                orderApi.getOrderCount(orderCountBuilder.offset(0).build())
                        .flatMap(new DataExtractFunc1<OrderCount>())
                        .compose(ApiTransformers.<OrderCount>schedulerTransformer())
                        .subscribe(new ProgressSubscriber<OrderCount>(this, true) {
                            @Override
                            public void onNext(OrderCount orderCount) {
                                setLoading(false);
                                // Callers reset offset to 0 before this call, so after the first
                                // page it becomes 10 and the first load-more asks from row 10.
                                offset = offset + 10;
                                // The server count replaces any value lowered locally by refusals
                                // or acceptances.
                                noReceiveCount = orderCount.getUnSinginCount();
                                mActionTitle.setText(getResources().getString(R.string.no_receive_order_count, noReceiveCount));
                                setOrderList(orderCount.getOrderList());
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                setLoading(false);
                                // Drops the stored subscription once it ends, whether it failed or
                                // completed.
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

    @Override
    public void onLoadMoreRequested() {
        // The builder is shared with loadOrderCount; the offset set here stays in it until the
        // next call sets it again.
        OrderCountReqPacket packet = orderCountBuilder.offset(offset).build();
        Subscription subscription =
                orderApi.getOrderCount(packet)
                        .flatMap(new DataExtractFunc1<OrderCount>())
                        .compose(ApiTransformers.<OrderCount>schedulerTransformer())
                        .subscribe(new ProgressSubscriber<OrderCount>(this, false) {
                            @Override
                            public void onNext(OrderCount orderCount) {
                                // The offset moves up by 10 whatever the page size, so pages are
                                // requested at 10, 20, 30 and so on.
                                offset = offset + 10;
                                setLoading(false);
                                // An empty page ends paging; 1 to 9 rows are added and then paging
                                // ends; a full page of 10 is added and leaves load-more enabled.
                                if (orderCount.getOrderList() == null || orderCount.getOrderList().size() == 0) {
                                    noReceiveOrderAdapter.loadMoreEnd();
                                } else if (orderCount.getOrderList().size() > 0 && orderCount.getOrderList().size() < 10) {
                                    updateOrderList(orderCount.getOrderList());
                                    noReceiveOrderAdapter.loadMoreEnd();
                                } else {
                                    updateOrderList(orderCount.getOrderList());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                setLoading(false);
                                // Marks the load as failed so the adapter can offer to try again
                                // at the same offset, which was not advanced.
                                noReceiveOrderAdapter.loadMoreFail();
                                unsubscribe();
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                setLoading(false);
                                unsubscribe();
                            }
                        });
        addSubscription(subscription);
    }

    @Override
    @OnClick(R.id.ib_search)
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_receive_order);
        onViewsBound();
        PreferenceUtils.put(this, "is_mask", 2);
        // Read before any popup is built, because initPopupContent and the click switch branch on
        // it.
        workerType = PreferenceUtils.getInt(this, "worker_type", 0);

        orderApi = MjmhApp.getAppComponent(this).getOrderApi();
        gson = MjmhApp.getAppComponent(this).getGson();
        // Requests use type 1 and a page size of 10, the same size the page-end checks in this
        // class compare against.
        orderCountBuilder = new OrderCountReqPacket.Builder()
                .type(1)
                .offset(offset)
                .count(10);
        // The adapter must exist before the first load, which comes from onResume after onCreate
        // finishes.
        initToolbar();
        initSwipeRefresh();
        initOrderList();
    }

    @Override
    public void onRefresh() {
        offset = 0;
        loadOrderCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page every time the screen comes back, for example after
        // returning from the details screen.
        offset = 0;
        loadOrderCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only the first-page load held in the field; the other requests were passed to
        // addSubscription.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @OnClick(R.id.tv_fenlei)
    public void showPopupWindow() {
        // Rebuilds the grid and its adapter so the counts shown are current when the popup opens.
        initPopupContent();

        popupWindow = new PopupWindow(
                popupRecyclerView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setFocusable(true);
        // A background drawable together with outside-touchable lets taps outside the popup close
        // it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x33000000));
        popupWindow.setOutsideTouchable(true);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every kind of dismissal, including the position 0 tap, so the mask never
                // stays visible by itself.
                mMask.setVisibility(View.GONE);
            }
        });

        popupWindow.showAsDropDown(CategoPopup);
        // The mask is shown only after the popup is placed below the category label.
        mMask.setVisibility(View.VISIBLE);
    }
}
