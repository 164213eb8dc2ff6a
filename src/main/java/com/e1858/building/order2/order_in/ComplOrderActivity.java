/*
 * Shows the list of completed orders, paged ten at a time, with a status filter, a search-and-date
 * filter and a grid of other order categories. The mobile, order number and date filters live in
 * two places: in fields, and in the preference keys "mobile", "order_num" and "dataType". The text
 * watchers and date tabs write those keys as the user edits. onResume reads them back and reloads
 * page one. loadOrders turns the current values into requestBuilder. After the first page arrives,
 * the fields are reset to their defaults. onLoadMoreRequested keeps paging with the same
 * requestBuilder, changing only the offset. A status choice or the back action clears the three
 * keys.
 */
package com.e1858.building.order2.order_in;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.base.DefaultLoadMoreView;
import com.e1858.building.data.bean.BriefOrder;
import com.e1858.building.data.bean.OrderCount;
import com.e1858.building.data.bean.SharedOrderNumber;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.packet.OrderCountReqPacket;
import com.e1858.building.order2.CompleteOrderDetailsActivity;
import com.e1858.building.order2.adapter.ComOrderAdapter;
import com.e1858.building.order2.adapter.OrderCenterAdapter;
import com.e1858.building.order2.adapter.OrderStatusAdapter;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.CollectionUtils;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.widget.StringUtils;
import com.google.gson.Gson;

import rx.Subscription;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;
import io.github.valvanex.mylibrary.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Handles its own clicks, pull-to-refresh and the adapter's load-more callback. The screen's data
 * is first loaded in onResume, not in onCreate.
 */
public class ComplOrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.ll_left_btn)
    LinearLayout mOrderStatus;
    /**
     * Not bound by ButterKnife; dismissProgress looks it up by id, and it also anchors the filter
     * dialog.
     */
    LinearLayout rightButton;
    @BindView(R.id.tv_title)
    TextView mActionTitle;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.CategoPopup)
     TextView CategoPopup;
    @BindView(R.id.rv_complete_order_list)
    RecyclerView mCompleteOrder;
    @BindView(R.id.back_btn)
     ImageButton mBack;
    @BindView(R.id.ll_mask_show)
    FrameLayout mMask;
    @BindView(R.id.iv_orderstate)
    ImageView mIvOrderstate;
    @BindView(R.id.iv_orderscreen)
    ImageView mIvOrderscreen;
    @BindView(R.id.ll_dialog_show)
    LinearLayout mDialogShow;
    @BindView(R.id.tv_order_state)
    TextView mTvOrder;
    @BindView(R.id.tv_order_screen)
        TextView mTvOrderscreen;
    /**
     * statusPopup and statusListView are built once in dismissProgress; gridPopup and gridView are
     * rebuilt on each showPopupWindow call.
     */
    PopupWindow statusPopup;
    PopupWindow gridPopup;
    RecyclerView gridView;
    ListView statusListView;
    private OrderCenterAdapter orderCenterAdapter;
    /**
     * Nine icons for the category grid when workerType is 1. They pair by index with the
     * order_items_titles array.
     */
    private final int[] centerIconsFull = new int[]{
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
     * Nine icons for other worker types. They pair with order_items and end with two grid_bg
     * entries.
     */
    private final int[] centerIconsLimited = new int[]{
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

    ComOrderAdapter completeOrderAdapter;
    /**
     * Row labels for the status dropdown, mapped by position to types 6, 8 and 9 in
     * showStatusDropdown. allStatusTitles is the one-row list used when workerType is 3.
     */
    final String[] statusTitles = {"全部状态", "已结算", "未结算"};
    final String[] allStatusTitles = {"全部状态"};
    private OrderStatusAdapter statusAdapter;
    /**
     * Start index of the next page requested. It is reset to 0 before a first-page load and
     * advanced by 10 after each page arrives.
     */
    private int offset = 0;
    // 当前类型，tab标签
    private int currentType = 6;
    /**
     * Date filter sent with requests. 5 is the default that loadOrders treats as no date choice,
     * and it is restored after each first-page result.
     */
    private int dateType = 5;
    private OrderApi orderApi;
    private Subscription subscription;
    /**
     * Taken from the latest loadOrders result. It is used for the title and passed into the
     * category grid counts.
     */
    private int finishCount;
    private TextView dateTab1;
    private TextView dateTab2;
    private TextView dateTab3;
    private TextView dateTab4;
    private TextView dateTab5;
    private TextView dateTab6;
    private Gson gson;
    /**
     * Per-category counts read from the saved "shared_order_number" JSON each time the grid is
     * built.
     */
    private int unSigningCount;
    private int unOrderCount;
    private int hangupCount;
    private int unVisitCount;
    private int unCheckCount;
    private int transferCount;
    private int illegalCount;
    /**
     * Holds the filters of the last first-page request, so load-more can reuse them with only a
     * new offset. It is null until loadOrders has run once.
     */
    private OrderCountReqPacket.Builder requestBuilder;

    /**
     * Looks up the platform's internal status_bar_height dimension by reflection and converts it
     * to pixels. It returns 0 if any step throws.
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    private void initToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }


    /**
     * Despite its name, this creates the full-screen status popup around a new ListView and wires
     * the left and right header buttons to onClick. It must run before showStatusDropdown, which
     * uses both views.
     */
    private void dismissProgress() {
        statusListView = new ListView(this);
        statusPopup = new PopupWindow(
                (View) statusListView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mOrderStatus = (LinearLayout) findViewById(R.id.ll_left_btn);
        rightButton = (LinearLayout) findViewById(R.id.ll_right_btn);
        mOrderStatus.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    private int workerType;
    /**
     * Despite its name, this builds the three-column category grid for gridPopup. It chooses
     * titles and icons by workerType, then fills in counts from the saved JSON. It uses gson, so
     * it depends on onCreate having set it.
     */
    private void showProgress() {
        gridView = new RecyclerView(this);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        gridView.setLayoutManager(manager);
        if (workerType == 1) {
            orderCenterAdapter = new OrderCenterAdapter(this, getResources().getStringArray(R.array.order_items_titles), centerIconsFull);
        }else {
            orderCenterAdapter = new OrderCenterAdapter(this, getResources().getStringArray(R.array.order_items), centerIconsLimited);
        }
        gridView.setAdapter(orderCenterAdapter);
        //获取保存的订单数量。
        String sharedOrder = PreferenceUtils.get(this, "shared_order_number", "");
        // If the saved value parses to null, no counts are set and the grid shows its defaults.
        SharedOrderNumber result = gson.fromJson(sharedOrder, SharedOrderNumber.class);
        if (result != null) {
            unSigningCount = result.getUnSinginCount();
            unOrderCount = result.getUnOrderCount();
            hangupCount = result.getHangupCount();
            unVisitCount = result.getUnVisitCount();
            unCheckCount = result.getUnCheckCount();
            transferCount = result.getTransferCount();
            illegalCount = result.getIllegalCount();
            // Only workerType 1 passes transferCount, matching the extra tile in centerIconsFull.
            if (workerType == 1) {
                orderCenterAdapter.setCountsWithVerify(unSigningCount,
                        unOrderCount,
                        hangupCount,
                        unVisitCount,
                        unCheckCount,
                        finishCount,
                        transferCount,
                        illegalCount);
            }else{
                orderCenterAdapter.setCounts(unSigningCount,
                        unOrderCount,
                        hangupCount,
                        unVisitCount,
                        unCheckCount,
                        finishCount,
                        illegalCount);
            }
        }
        //RecyclerView的点击事件
        orderCenterAdapter.setOnItemClickListener(new OrderCenterAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                // Each branch except 5 opens another order screen and finishes this one. Position
                // 5 only dismisses the popup, so the user stays on this list.
                switch (position) {
                    case 0:
                        // Worker type 3 gets a toast instead of the first category.
                        if (workerType != 3) {
                            startActivity(new Intent(ComplOrderActivity.this, NoReceiveOrderActivity.class));
                            finish();
                        }else {
                            Toast.makeText(ComplOrderActivity.this, "您没有访问权限。", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1:
                        startActivity(new Intent(ComplOrderActivity.this, NoAppointOrderActivity.class));
                        finish();
                        break;
                    case 2:
                        startActivity(new Intent(ComplOrderActivity.this, HangUpOrderActivity.class));
                        finish();
                        break;
                    case 3:
                        startActivity(new Intent(ComplOrderActivity.this, NoVisitedOrderActivity.class));
                        finish();
                        break;
                    case 4:
                        startActivity(new Intent(ComplOrderActivity.this, NoDealOrderActivity.class));
                        finish();
                        break;
                    case 5:
                        gridPopup.dismiss();
                        break;
                    // Position 6 depends on workerType: type 1 opens SingleRecordActivity, and
                    // other types open ViolatioListActivity.
                    case 6:
                        if (workerType == 1) {
                            startActivity(new Intent(ComplOrderActivity.this, SingleRecordActivity.class));
                            finish();
                        }else {
                            startActivity(new Intent(ComplOrderActivity.this, ViolatioListActivity.class));
                            finish();
                        }
                        break;
                    // Only type 1 has a tile at position 7; for others nothing happens.
                    case 7:
                        if (workerType == 1) {
                            startActivity(new Intent(ComplOrderActivity.this, ViolatioListActivity.class));
                            finish();
                        }
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Starts the adapter with an empty list and adds a header, an empty view and the shared
     * load-more footer. Data arrives later through showOrders and appendOrders.
     */
    private void initOrderList() {
        mCompleteOrder.setLayoutManager(new LinearLayoutManager(this));
        completeOrderAdapter = new ComOrderAdapter(R.layout.recycler_view_complete_order_list, Collections.<BriefOrder>emptyList());
        completeOrderAdapter.openLoadAnimation();
        completeOrderAdapter.setOnLoadMoreListener(this);
        View view = LayoutInflater.from(this).inflate(R.layout.default_head_view, (ViewGroup) mCompleteOrder.getParent(), false);
        completeOrderAdapter.addHeaderView(view);
        View v = LayoutInflater.from(this).inflate(R.layout.default_empty_view, (ViewGroup) mCompleteOrder.getParent(), false);
        completeOrderAdapter.setLoadMoreView(new DefaultLoadMoreView());
        completeOrderAdapter.setEmptyView(v);
        // A preload number of 0 means load-more fires only when the last item is reached.
        completeOrderAdapter.setPreLoadNumber(0);
        mCompleteOrder.setAdapter(completeOrderAdapter);
        mCompleteOrder.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item from the adapter's data by the given position to get its order
                // ID, then opens the detail screen.
                BriefOrder briefOrder = (BriefOrder)adapter.getData().get(position);
                CompleteOrderDetailsActivity.start(ComplOrderActivity.this, briefOrder.getOrderID());

            }
        });
    }

    /**
     * Rebuilds the adapter each time, so a change of workerType shows up on the next open. It also
     * replaces the dismiss and item listeners.
     */
    private void showStatusDropdown() {
        statusListView.setDivider(null);
        if (workerType == 3) {
            statusAdapter = new OrderStatusAdapter(allStatusTitles, this);
        }else {
            statusAdapter = new OrderStatusAdapter(statusTitles, this);
        }
        statusListView.setAdapter(statusAdapter);
        // The popup is made non-focusable and ignores outside touches, so closing it relies on a
        // row tap or a second press of the left button.
        statusPopup.setFocusable(false);
        statusPopup.setBackgroundDrawable(new ColorDrawable(0x33000000));
        statusPopup.setOutsideTouchable(false);
        // Before API 24 it drops down from the button. From 24 on, it is placed using the button's
        // screen position, at y plus its height. For example, a button at y 150 with height 90
        // puts the popup top at 240.
        if (Build.VERSION.SDK_INT < 24) {
            statusPopup.showAsDropDown(mOrderStatus);
        } else {
            int[] location = new int[2];
            mOrderStatus.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            statusPopup.showAtLocation(mOrderStatus, 0, 0, y + mOrderStatus.getHeight());
        }
        statusPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIvOrderstate.setImageResource(R.drawable.quanbukecheng_jianto_1_icon);
            }
        });
        statusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a status clears every search and date filter, both the stored keys and
                // the fields. Paging also restarts from 0.
                PreferenceUtils.remove(activity, "mobile");
                PreferenceUtils.remove(activity, "order_num");
                PreferenceUtils.remove(activity, "dataType");
                mobile = null;
                orderNumber = null;
                offset = 0;
                // Row 0 maps to type 6, row 1 to 8 and row 2 to 9. Each row fetches the first ten
                // orders. dateType is sent as currently held.
                if (position == 0) {
                    currentType = 6;
                    loadOrders(currentType, 0, 10, mobile, orderNumber, dateType);
                }
                if (position == 1)
                {
                    currentType = 8;
                    loadOrders(currentType, 0, 10, mobile, orderNumber, dateType);
                }
                if (position == 2) {
                    currentType = 9;
                    loadOrders(currentType, 0, 10, mobile, orderNumber, dateType);
                }
                // Labels always come from the three-entry statusTitles, whichever list the adapter
                // shows.
                mTvOrder.setText(statusTitles[position]);
                statusPopup.dismiss();
            }
        });
    }
    /**
     * Current search filters. A null value means the filter is not sent; empty text is stored as
     * null.
     */
    private String mobile;
    private String orderNumber;
    private void initSwipeRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary_color, R.color.secondary_color_red, R.color.secondary_color_green);
    }



    /**
     * Re-enables all six date tabs, so the caller can disable just the selected one.
     */
    private void enableTimeButtons() {
        dateTab1.setEnabled(true);
        dateTab2.setEnabled(true);
        dateTab3.setEnabled(true);
        dateTab4.setEnabled(true);
        dateTab5.setEnabled(true);
        dateTab6.setEnabled(true);
    }

    /**
     * Marks the stored date choice in the dialog by disabling its tab, and copies that choice into
     * dateType. With no stored value (-1), no tab is disabled and dateType stays 5.
     */
    private void restoreDateType() {
        dateType =  5;
        int dataType = PreferenceUtils.get(activity, "dataType", -1);
        Log.i("dataType", "dataType=" + dataType);
        if (dataType == 0) {
            dateTab1.setEnabled(false);
            dateType = 0;
        }else if (dataType == 1) {
            dateTab2.setEnabled(false);
            dateType = 1;
        }else if (dataType == 2) {
            dateTab3.setEnabled(false);
            dateType = 2;
        }else if (dataType == 3) {
            dateTab4.setEnabled(false);
            dateType = 3;
        }else if (dataType == 4) {
            dateTab5.setEnabled(false);
            dateType = 4;
        }else if (dataType == 5) {
            dateTab6.setEnabled(false);
            dateType = 5;
        }
    }

    /**
     * Builds a new requestBuilder from the arguments, then fetches one page. The if blocks run in
     * order and the last match wins. For example, with mobile "x", orderNumber null and dateType
     * 2, the mobile block runs first. The dateType block then replaces it, and the
     * mobile-with-date block wins at last with offset, count, type, mobile and date 2. Every mix
     * of arguments matches at least one block.
     */
    public void loadOrders(int type, int offset, int count, String mobile, String orderNumber, int dateType) {
        //默认dateType=5
        if (mobile == null && orderNumber == null && dateType == 5) {
            // No mobile, no order number, default date: offset, count and type only, with date 5.
            requestBuilder = new OrderCountReqPacket.Builder().offset(offset).count(count).type(type).dateType(5);
        }
        //只有dateType=5，mobile不为null
        if (mobile != null) {
            requestBuilder = new OrderCountReqPacket.Builder().offset(offset).count(count).type(type).dateType(5).mobile(mobile);
        }
        //只有dateType=5，orderNumber不为null
        if (orderNumber != null) {
            requestBuilder = new OrderCountReqPacket.Builder().offset(offset).count(count).type(type).dateType(5).orderNumber(orderNumber);
        }
        //只有dateType改变，mobile,orderNumber为null
        if (dateType != 5) {
            requestBuilder = new OrderCountReqPacket.Builder().offset(offset).count(count).type(type).dateType(dateType);
        }
        //mobile,orderNumber不为null，dateType=5
        if (mobile != null && orderNumber != null){
            requestBuilder = new OrderCountReqPacket.Builder().offset(offset).count(count).type(type).mobile(mobile).dateType(5).orderNumber(orderNumber);
        }
        //mobile不为null，dateType改变，orderNumber=null
        if (mobile != null && dateType != 5) {
            requestBuilder = new OrderCountReqPacket.Builder().offset(offset).count(count).type(type).mobile(mobile).dateType(dateType);
        }
        //orderNumber不为null,dateType改变，mobile=null
        if (orderNumber != null && dateType != 5) {
            requestBuilder = new OrderCountReqPacket.Builder().offset(offset).count(count).type(type).orderNumber(orderNumber).dateType(dateType);
        }
        //三种都有的话。
        if (mobile != null && orderNumber != null && dateType != 5) {
            requestBuilder = new OrderCountReqPacket.Builder().offset(offset).count(count).type(type).mobile(mobile).orderNumber(orderNumber).dateType(dateType);
        }
        // Shows the refresh spinner for the whole request; each callback path hides it again.
        setRefreshing(true);
        Log.i("main", "type:"+type+"---mobile:"+mobile+"---orderNumber:"+orderNumber+"---dateType:" + dateType);
        // The response is unwrapped by DataExtractFunc1 and gets the shared scheduler transform.
        // The subscription is tracked by the base class through addSubscription.
        subscription = orderApi.getOrderCount(requestBuilder.build())
                .flatMap(new DataExtractFunc1<OrderCount>())
                .compose(ApiTransformers.<OrderCount>schedulerTransformer())
                .subscribe(new ProgressSubscriber<OrderCount>(this, true) {

                    @Override
                    public void onNext(OrderCount result) {
                        setRefreshing(false);
                        // Moves the offset past the first page, so the next load-more asks for 10,
                        // then 20.
                        ComplOrderActivity.this.offset += 10;
                        // Clears the filter fields after the first page. requestBuilder keeps them
                        // for paging, and the stored keys still hold them for the next onResume.
                        ComplOrderActivity.this.mobile = null;
                        ComplOrderActivity.this.orderNumber = null;
                        ComplOrderActivity.this.dateType = 5;
                        // The count from the response fills the title through the
                        // finish_order_count format string.
                        finishCount = result.getFinishCount();
                        mActionTitle.setText(getResources().getString(R.string.finish_order_count, finishCount));
                        showOrders(result.getOrderList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setRefreshing(false);
                        unsubscribe();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        setRefreshing(false);
                        unsubscribe();
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Replaces the list with a first page. A null list is treated as empty. Fewer than ten rows
     * means there is no next page, so load-more is ended at once.
     */
    protected void showOrders(List result) {
        setRefreshing(false);
        if (result == null) {
            result = new ArrayList();
        }
        completeOrderAdapter.setNewData(result);
        completeOrderAdapter.setEnableLoadMore(true);
        if (result.size() < 10) {
            completeOrderAdapter.loadMoreEnd(true);
        }
    }

    /**
     * Adds a following page. An empty or null page ends load-more; otherwise the rows are appended
     * and the footer returns to idle.
     */
    protected void appendOrders(List result) {
        if (CollectionUtils.isEmpty(result)) {
            completeOrderAdapter.loadMoreEnd();
        }else {
            completeOrderAdapter.addData(result);
            completeOrderAdapter.loadMoreComplete();
        }
    }

    /**
     * Turning the spinner on is posted at once. Turning it off is delayed 500 ms, so a quick
     * response does not make it flicker. Both paths check for a null layout.
     */
    public void setRefreshing(final boolean refreshing) {
        final Runnable refreshTask = new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(refreshing);
                }
            }
        };
        if (mSwipeRefreshLayout != null) {
            if (refreshing) {
                mSwipeRefreshLayout.post(refreshTask);
            } else {
                mSwipeRefreshLayout.postDelayed(refreshTask, 500);
           }
        }
    }


    /**
     * Tints the status bar with home_status_bar. onCreate calls this right after setContentView.
     */
    @Override
    protected void onViewsBound() {
        StatusBarUtils.setColor(activity, ContextCompat.getColor(activity, R.color.home_status_bar), 0);
    }

    /**
     * Disables pull-to-refresh during paging, so a refresh cannot run beside it. Each request uses
     * requestBuilder with only the offset changed, so it keeps the filters of the last first page.
     */
    @Override
    public void onLoadMoreRequested() {
        mSwipeRefreshLayout.setEnabled(false);
        OrderCountReqPacket build = requestBuilder.offset(offset).build();
        addSubscription(orderApi.getOrderCount(build)
                .flatMap(new DataExtractFunc1<OrderCount>())
                .compose(ApiTransformers.<OrderCount>schedulerTransformer())
                .subscribe(new ProgressSubscriber<OrderCount>(this, false) {

                    @Override
                    public void onNext(OrderCount result) {
                        // The offset advances even when the page is empty.
                        offset += 10;
                        // An empty page ends paging. A partial page (1 to 9 rows) is appended and
                        // then ended. A full page of ten is appended and paging stays open.
                        if (result.getOrderList() == null || result.getOrderList().size() == 0) {
                            completeOrderAdapter.loadMoreEnd();
                        }else if (result.getOrderList().size() > 0 && result.getOrderList().size() < 10) {
                            appendOrders(result.getOrderList());
                            completeOrderAdapter.loadMoreEnd();
                        }else {
                            appendOrders(result.getOrderList());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the footer shows its retry state and refresh is allowed
                        // again.
                        mSwipeRefreshLayout.setEnabled(true);
                        completeOrderAdapter.loadMoreFail();
                        unsubscribe();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mSwipeRefreshLayout.setEnabled(true);
                        unsubscribe();
                    }
                }));
    }

    /**
     * Set to null whenever the dialog is dismissed, so onClick checks for null before using it.
     */
    AlertDialog menuDialog;


    /**
     * These inputs and the dateTab views are rebuilt with each dialog, so they refer to the dialog
     * now shown.
     */
    EditText mobileInput;
    EditText orderNumberInput;
    private TextView confirmButton;

    /**
     * 
     * @param view 根据哪个组件为位置参考，展示dialog
     */
    public void initMenuDialog(View view) {

        // Each call inflates a new filter dialog. The inputs are prefilled from the stored keys,
        // so typed text survives closing and reopening.
        menuDialog = new AlertDialog.Builder(this, R.style.edit_custom_dialog).create();
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialog = inflater.inflate(R.layout.item_dialog, null);

        mobileInput = (EditText) dialog.findViewById(R.id.et_phone_call);
        String mobileStr = PreferenceUtils.get(activity, "mobile", "");
        if (!StringUtils.isEmpty(mobileStr)) {
            mobileInput.setText(mobileStr);
        }

        orderNumberInput = (EditText) dialog.findViewById(R.id.et_input_order_sn);
        String orderNumber = PreferenceUtils.get(activity, "order_num", "");
        if (!StringUtils.isEmpty(orderNumber)) {
            orderNumberInput.setText(orderNumber);
        }

        dateTab1 = (TextView) dialog.findViewById(R.id.tv_time_1);
        dateTab2 = (TextView) dialog.findViewById(R.id.tv_time_2);
        dateTab3 = (TextView) dialog.findViewById(R.id.tv_time_3);
        dateTab4 = (TextView) dialog.findViewById(R.id.tv_time_4);
        dateTab5 = (TextView) dialog.findViewById(R.id.tv_time_5);
        dateTab6 = (TextView) dialog.findViewById(R.id.tv_time_6);
        confirmButton = (TextView) dialog.findViewById(R.id.tv_enter);

        // Every edit is stored at once, so onResume and the next dialog see what the user last
        // typed, even if it was not confirmed.
        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                PreferenceUtils.put(activity, "mobile", s.toString());
            }
        });

        orderNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                PreferenceUtils.put(activity, "order_num", s.toString());
            }
        });

        // The six date tabs and the confirm button share this activity's onClick.
        dateTab1.setOnClickListener(this);
        dateTab2.setOnClickListener(this);
        dateTab3.setOnClickListener(this);
        dateTab4.setOnClickListener(this);
        dateTab5.setOnClickListener(this);
        dateTab6.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Puts the dialog at the top-left, full screen width, with its top at the anchor's bottom
        // edge. The status bar height is subtracted because the window's y counts from below the
        // status bar. For example, an anchor at screen y 200 with height 100 and a 60 px status
        // bar gives y 240.
        Window window = menuDialog.getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.LEFT;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int y = location[1];
        params.x = 0;
        params.y = y + view.getHeight() - getStatusBarHeight(this);
        params.width = display.getWidth();
        window.setAttributes(params);

        // The first value of -5 shifts the dialog content slightly to the left.
        menuDialog.setView(dialog, -5, 0, 0, 0);
        menuDialog.setCanceledOnTouchOutside(true);
        menuDialog.show();

        // Runs after show() so the dialog's date tabs reflect the stored choice.
        restoreDateType();
        
        // Resets the filter arrow icon and drops the dialog reference, whatever way it was closed.
        menuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mIvOrderscreen.setImageResource(R.drawable.quanbukecheng_jianto_1_icon);
                menuDialog = null;
            }
        });

    }

    /**
     * Bound to back_btn as well as the system back key. It clears the three stored filter keys so
     * they do not carry over, then finishes.
     */
    @Override
    @OnClick({R.id.back_btn})
    public void onBackPressed() {
        PreferenceUtils.remove(activity, "mobile");
        PreferenceUtils.remove(activity, "order_num");
        PreferenceUtils.remove(activity, "dataType");
        finish();
    }

    /**
     * Handles the date tabs, the confirm button and the two header buttons.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each date tab makes itself the only disabled tab, sets dateType to 0–5 and stores
            // the choice under "dataType". Nothing is loaded until the user confirms.
            case R.id.tv_time_1:
                enableTimeButtons();
                dateTab1.setEnabled(false);
                dateType = 0;
                PreferenceUtils.put(activity, "dataType", 0);
                break;
            case R.id.tv_time_2:
                enableTimeButtons();
                dateTab2.setEnabled(false);
                dateType = 1;
                PreferenceUtils.put(activity, "dataType", 1);
                break;
            case R.id.tv_time_3:
                enableTimeButtons();
                dateTab3.setEnabled(false);
                dateType = 2;
                PreferenceUtils.put(activity, "dataType", 2);
                break;
            case R.id.tv_time_4:
                enableTimeButtons();
                dateTab4.setEnabled(false);
                dateType = 3;
                PreferenceUtils.put(activity, "dataType", 3);
                break;
            case R.id.tv_time_5:
                enableTimeButtons();
                dateTab5.setEnabled(false);
                dateType = 4;
                PreferenceUtils.put(activity, "dataType", 4);
                break;
            case R.id.tv_time_6:
                enableTimeButtons();
                dateTab6.setEnabled(false);
                dateType = 5;
                PreferenceUtils.put(activity, "dataType", 5);
                break;
            // Reads the inputs fresh, treating empty text as no filter. It then loads the first
            // page with the current type and the chosen date.
            case R.id.tv_enter:
                mobile = null;
                orderNumber = null;
                mIvOrderscreen.setImageResource(R.drawable.quanbukecheng_jianto_1_icon);
                menuDialog.dismiss();
                if (!StringUtils.isEmpty(mobileInput.getText().toString())) {
                    mobile = mobileInput.getText().toString();
                }
                if (!StringUtils.isEmpty(orderNumberInput.getText().toString())) {
                    orderNumber = orderNumberInput.getText().toString();

                }
                loadOrders(currentType, 0, 10, mobile, orderNumber, dateType);
                // After the request starts, the offset and date fields are reset. The chosen date
                // survives only in requestBuilder and the stored key.
                offset = 0;
                dateType = 5;
                break;
            // Toggles the status dropdown. Any open filter dialog is closed first, so only one of
            // the two is visible.
            case R.id.ll_left_btn:
                if (menuDialog !=null && menuDialog.isShowing()) {
                    menuDialog.dismiss();
                    menuDialog = null;
                }
                if (statusPopup != null && statusPopup.isShowing()) {
                    statusPopup.dismiss();
                    mIvOrderstate.setImageResource(R.drawable.quanbukecheng_jianto_1_icon);
                }else{
                    showStatusDropdown();
                    mIvOrderstate.setImageResource(R.drawable.quanbukecheng_jianto_2_icon);
                }

                break;
            // Closes the status dropdown if open, then toggles the filter dialog anchored under
            // the right button.
            case R.id.ll_right_btn:
                if (statusPopup != null && statusPopup.isShowing()) {
                    statusPopup.dismiss();
                    mIvOrderstate.setImageResource(R.drawable.quanbukecheng_jianto_1_icon);
                }
                if (menuDialog !=null && menuDialog.isShowing()) {
                    menuDialog.dismiss();
                    menuDialog = null;
                }else {
                    initMenuDialog(rightButton);
                    mIvOrderscreen.setImageResource(R.drawable.quanbukecheng_jianto_2_icon);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The order of steps matters. The API client and Gson are fetched before any method needs
     * them, and workerType is read before the popups are configured. dismissProgress must run
     * before the header buttons can be clicked.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_order);
        onViewsBound();
        // Stores 2 under "is_mask"; this file never reads that key.
        PreferenceUtils.put(this, "is_mask", 2);
        orderApi = MjmhApp.getAppComponent(this).getOrderApi();
        gson = MjmhApp.getAppComponent(this).getGson();
        // Defaults to 0 when no worker type is stored, which falls into the non-1, non-3 branches.
        workerType = PreferenceUtils.get(this, "worker_type", 0);
        initToolbar();
        initSwipeRefresh();

        dismissProgress();
        initOrderList();
    }



    /**
     * Pull-to-refresh reloads page one using the filter fields as they are now. After an earlier
     * first page they have been reset to their defaults.
     */
    @Override
    public void onRefresh() {
        offset = 0;
        loadOrders(currentType, offset, 10, mobile, orderNumber, dateType);
    }

    /**
     * Reloads page one each time the screen returns. It rebuilds the filter fields from the stored
     * keys: empty strings become null and a missing date (-1) becomes 5.
     */
    @Override
    protected void onResume() {
        super.onResume();
        offset = 0;
        String mobileStr = PreferenceUtils.get(activity, "mobile", "");
        String orderNumber = PreferenceUtils.get(activity, "order_num", "");
        int dataType = PreferenceUtils.get(activity, "dataType", -1);
        if (!StringUtils.isEmpty(mobileStr)) {
            mobile = mobileStr;
        }else {
            mobile = null;
        }
        if (!StringUtils.isEmpty(orderNumber)) {
            this.orderNumber = orderNumber;
        }else {
            this.orderNumber = null;
        }
        if (dataType == -1) {
            this.dateType = 5;
        }else{
            this.dateType = dataType;
        }
        loadOrders(currentType, offset, 10, mobile, this.orderNumber, this.dateType);
    }

    /**
     * Builds a new grid and popup on each tap, so counts and workerType are read again. The mask
     * is shown while the popup is open and hidden in its dismiss listener.
     */
    @OnClick(R.id.CategoPopup)
    public void showPopupWindow() {
        showProgress();
        // The popup is focusable and closes on outside touches, unlike the status dropdown.
        gridPopup = new PopupWindow(gridView, ViewGroup.LayoutParams.MATCH_PARENT,
                 ViewGroup.LayoutParams.WRAP_CONTENT, true);
        gridPopup.setFocusable(true);
        gridPopup.setBackgroundDrawable(new ColorDrawable(0x33000000));
        gridPopup.setOutsideTouchable(true);
        gridPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mMask.setVisibility(View.GONE);
            }
        });
        gridPopup.showAsDropDown(CategoPopup);
        mMask.setVisibility(View.VISIBLE);

    }
}
