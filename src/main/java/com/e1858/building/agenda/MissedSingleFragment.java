/*
 * Shows the missed orders for one date and lets the user accept or refuse each one. The date comes
 * from the JSON time_cache preference on view creation, resume and pull-to-refresh, or straight
 * from a DateChangedEvent. loadOrdersByDate cancels any pending request, fetches the home order
 * data and rebuilds the adapter's rows from its missed list. Tapping a row's buttons opens dialogs
 * whose confirm buttons call receiveOrder or refuseOrder. Both send the same request with a
 * different flag, and on success they remove the row at its position and post a KeyMarker on
 * EventBus.
 */
package com.e1858.building.agenda;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.agenda.adapter.NoMissedSingleAdp;
import com.e1858.building.base.BaseFragment;
import com.e1858.building.base.WrapContentLinearLayoutManager;
import com.e1858.building.data.bean.BriefOrder;
import com.e1858.building.data.bean.HomeOrderDTO;
import com.e1858.building.data.bean.TimePO;
import com.e1858.building.event.DateChangedEvent;
import com.e1858.building.event.KeyMarker;
import com.e1858.building.network.ApiException;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.api.PublicApi;
import com.e1858.building.network.packet.HomeDataNewReqPacket;
import com.e1858.building.network.packet.ProcessAppointOrderReqPacket;
import com.e1858.building.order2.NoReceiveOrderDetailsActivity;
import com.e1858.building.utils.CollectionUtils;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ToastUtils;
import com.e1858.building.widget.CustomDialog;
import com.e1858.building.widget.StringUtils;
import com.google.gson.Gson;

import rx.Subscription;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MissedSingleFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = MissedSingleFragment.class.getSimpleName();

    @BindView(R.id.rv_schedule_list) RecyclerView mRvAgendaList;

    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Only the latest date request is kept here, so that a new date can cancel it; accept and
     * refuse requests go to the activity's subscription list instead.
     */
    private Subscription homeDataSubscription;
    /**
     * Created empty in onCreate, before onViewCreated attaches it, and refilled by setNewData
     * after each successful load.
     */
    private NoMissedSingleAdp adapter;
    private CustomDialog reserveConfirmDialog;
    private CustomDialog receiveSuccessDialog;
    private CustomDialog refuseDialog;
    private CustomDialog acceptDialog;
    private boolean isLoaded = false;

    private PublicApi publicApi;
    private OrderApi orderApi;
    private Gson gson;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_schedule;
    }

    /**
     * Showing the spinner is posted to the view's queue and hiding it is delayed by 500 ms, so it
     * stays up briefly after a fast response. The runnable checks the view again because the view
     * may be unbound by the time it runs.
     */
    @Override
    public void setLoading(final boolean loading) {
        //重设setRefreshing方法
        Runnable refreshRunnable = new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(loading);
                }
            }
        };
        if (mSwipeRefreshLayout != null) {
            if (loading) {
                mSwipeRefreshLayout.post(refreshRunnable);
            } else {
                mSwipeRefreshLayout.postDelayed(refreshRunnable, 500);
            }
        }
    }

    /**
     * 接收日期变更事件
     * 按所选日期刷新失约订单列表
     *
     * @param message 日期变更事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void notifyDataChanged(DateChangedEvent message) {
        // The event's date is used as given and is not written to time_cache, so a later resume or
        // pull-to-refresh loads the cached date again. String.valueOf sends a month of 3 as "3",
        // not "03".
        loadOrdersByDate(String.valueOf(message.year), String.valueOf(message.month), String.valueOf(message.day));
    }

    public static MissedSingleFragment newInstance() {
        return new MissedSingleFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three dependencies must be set here, because every load and request path uses them.
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();
        publicApi = MjmhApp.getAppComponent(activity).getPublicApi();
        gson = MjmhApp.getAppComponent(activity).getGson();
        // Creating the adapter here, with no rows, lets setupRecyclerView attach it before any
        // data arrives.
        adapter = new NoMissedSingleAdp(Collections.<OrderListItem>emptyList());
    }

    @Override
    public void onDestroy() {
        // Cancelling the date request before super.onDestroy stops its callbacks from reaching the
        // views and the adapter once the fragment is gone.
        if (homeDataSubscription != null && !homeDataSubscription.isUnsubscribed())
            homeDataSubscription.unsubscribe();
        super.onDestroy();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the cached date, not the date from the last DateChangedEvent.
        loadSavedDate();
    }

    /**
     * On first display both onViewCreated and onResume start a load; the second call cancels the
     * first request inside loadOrdersByDate, so only one response fills the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        //重新加载日程数据
        loadSavedDate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the hidden flag is written into the saved state.
        outState.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the spinner here covers a request that is still running when the fragment
        // stops.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The list and the refresh listener are set up before the first load, because that load
        // calls setLoading and setNewData on them.
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        setupRefresh();
        //日程首次加载
        loadSavedDate();
    }

    private void setupRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.primary_color,
                R.color.secondary_color_red,
                R.color.secondary_color_green
        );
    }

    private void setupRecyclerView() {
        mRvAgendaList.setLayoutManager(new WrapContentLinearLayoutManager(activity));
        mRvAgendaList.setHasFixedSize(true);

        adapter.openLoadAnimation();
        mRvAgendaList.setAdapter(adapter);

        // One touch listener handles both child-button taps and whole-row taps. The tapped
        // position is captured for the later request, and the row is removed by that index, not by
        // order ID.
        OnItemClickListener onItemClick = new OnItemClickListener() {
            // Kept across taps; each receive tap with reschedules left replaces it with a new
            // dialog.
            private CustomDialog reserveDialog;

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The fragment's own adapter is read rather than the adapter parameter; the row is
                // cast to OrderListItem and its order taken out.
                OrderListItem listItem = (OrderListItem) MissedSingleFragment.this.adapter.getItem(position);
                final BriefOrder item = listItem.getOrder();
                //拒绝失约订单
                if (view.getId() == R.id.tv_refuse) {
                    // Refusing always asks first: only the sure button sends the request, and any
                    // other button does nothing here.
                    refuseDialog = new CustomDialog(activity, R.layout.dialog_custum_refuse, new int[]{R.id.dialog_back, R.id.dialog_sure});
                    refuseDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(CustomDialog dialog, View view) {
                            //用户点击取消/确定按钮之后得响应事件
                            switch (view.getId()) {
                                case R.id.dialog_sure:
                                    refuseOrder(item.getOrderID(), position);
                                    break;
                            }
                        }
                    });
                    refuseDialog.show();
                }
                //接收失约订单
                if (view.getId() == R.id.tv_receive) {
                    //判断订单是否填写到店时间
                    if (StringUtils.isEmpty(item.getReserveTime())){
                        // When the order has no reserve time, receiving sends the request at once
                        // with no dialog, and receiveOrder then shows the accept dialog.
                        receiveOrder(item.getOrderID(),position,item.getReserveTime(),item.getSurplusCount());
                    }else {
                        //判断订单是否还能后延一次
                        if (item.getSurplusCount()>0){
                            // When there is a reserve time and a surplus count above zero, this
                            // dialog shows the time and the remaining count. At zero or below, the
                            // confirm dialog in the else branch is used. Either way, sure calls
                            // receiveOrder with the same arguments.
                            reserveDialog = new CustomDialog(activity,
                                    R.layout.dialog_reserve_and_modify_time,
                                    new int[]{R.id.dialog_back, R.id.dialog_sure});
                            reserveDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                public void onDialogClick(CustomDialog dialog, View view) {
                                    //用户点击取消/确定按钮之后得响应事件
                                    switch (view.getId()) {
                                        case R.id.dialog_sure:
                                            receiveOrder(item.getOrderID(), position,item.getReserveTime(),item.getSurplusCount());
                                            break;

                                        default:
                                            break;
                                    }
                                }
                            });
                            reserveDialog.show();
                            // The texts are filled in after show(); the formatted string is
                            // rendered through Html.fromHtml, so markup in the resource takes
                            // effect.
                            String show = String.format(getResources().getString(
                                    R.string.order_visited_time_show), item.getReserveTime());
                            ((TextView) reserveDialog.findViewById(R.id.tv_order_visit_time))
                                    .setText(Html.fromHtml(show));
                            ((TextView)reserveDialog.findViewById(R.id.textView5)).setText(getResources().getString(
                                    R.string.order_operate_surplus_count,item.getSurplusCount()
                            ));
                        }else {
                            // With no reschedules left, a different layout asks the user to
                            // confirm the reserve time only.
                            reserveConfirmDialog = new CustomDialog(activity,
                                    R.layout.dialog_reserve_time_confirm,
                                    new int[]{R.id.dialog_back, R.id.dialog_sure});
                            reserveConfirmDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                public void onDialogClick(CustomDialog dialog, View view) {
                                    //用户点击取消/确定按钮之后得响应事件
                                    switch (view.getId()) {
                                        case R.id.dialog_sure:
                                            receiveOrder(item.getOrderID(), position,item.getReserveTime(),item.getSurplusCount());
                                            break;

                                        default:
                                            break;
                                    }
                                }
                            });
                            reserveConfirmDialog.show();
                            String show = String.format(getResources().getString(
                                    R.string.confirm_visited_time_services), item.getReserveTime());
                            ((TextView) reserveConfirmDialog.findViewById(R.id.textView5)).setText(Html.fromHtml(show));

                        }
                    }
                }
                //屏蔽条目事件
                if (view.getId() == R.id.pause_mask){
                    // The mask blocks any operation on the row; which of two toasts appears
                    // depends only on isOrderIsPause().
                    if (item.isOrderIsPause()){
                        ToastUtils.showToast(activity,"此订单已暂停，暂不可操作");
                    }else {
                        ToastUtils.showToast(activity,"商家取消订单，无需安装");
                    }
                }
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderListItem listItem = (OrderListItem) MissedSingleFragment.this.adapter.getItem(position);
                BriefOrder item = listItem.getOrder();
                // Rows whose getOrder() is null are ignored.
                if (item == null) {
                    return;
                }
                // Opens the detail screen by order ID; the third argument is null.
                NoReceiveOrderDetailsActivity.start(activity,item.getOrderID(),null);
            }
        };
        mRvAgendaList.addOnItemTouchListener(onItemClick);
    }

    private void loadSavedDate() {
        // The date is cached as JSON; if parsing yields null, no load starts and the current rows
        // stay.
        String timeStr = PreferenceUtils.get(activity, "time_cache", "");
        TimePO timePO = gson.fromJson(timeStr, TimePO.class);
        if (timePO != null) {
            //根据日期重新加载失约订单数据
            loadOrdersByDate(String.valueOf(timePO.getYear()), String.valueOf(timePO.getMonth()),
                    String.valueOf(timePO.getDay()));
        }
    }

    /**
     * 接收失约订单
     * @param id 订单ID
     * @param pos 请求下标
     * @param reserveTime 工程师填写时间
     */
    private void receiveOrder(String id, final int pos,final String reserveTime,final int surplusCount) {
        // Flag 1 makes this an accept request; refuseOrder sends the same packet with flag 2.
        ProcessAppointOrderReqPacket processAppointOrderReqPacket =
                new ProcessAppointOrderReqPacket.Builder()
                        .orderID(id)
                        .flag(1)
                        .build();

        // The request runs on the io scheduler and its result arrives on the main thread, where
        // the dialogs and the adapter are touched.
        Subscription subscription = orderApi
                .processAppointOrder(processAppointOrderReqPacket)
                .flatMap(new DataExtractFunc1<Void>())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<Void>(activity) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only an ApiException with code 10002 reloads the cached date; any other
                        // error is handled by ProgressSubscriber alone.
                        if (e instanceof ApiException) {
                            ApiException exception = (ApiException) e;
                            if (exception.getErrorCode()==10002){
                                loadSavedDate();
                            }
                        }
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // The dialog depends on the reserveTime captured at tap time: an empty
                        // value shows the accept dialog, and any other value shows the success
                        // dialog with that time.
                        if (StringUtils.isEmpty(reserveTime)) {
                            acceptDialog = new CustomDialog(MissedSingleFragment.this.activity, R.layout.dialog_custum_accept, new int[]{R.id.dialog_sure});
                            acceptDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                @Override
                                public void onDialogClick(CustomDialog dialog, View view) {
                                    //用户点击取消/确定按钮之后得响应事件
                                    switch (view.getId()) {
                                        case R.id.dialog_sure:
                                            // adapter.remove(pos) and the KeyMarker post only run when
                                            // the sure button is tapped, not as soon as the
                                            // request succeeds.
                                            adapter.remove(pos);
                                            EventBus.getDefault().post(new KeyMarker());
                                            break;
                                    }
                                }
                            });
                            acceptDialog.show();
                            String show = String.format(getResources().getString(
                                    R.string.no_appoint_order_state_green));
                            ((TextView) acceptDialog.findViewById(R.id.tv_visited_time))
                                    .setText(Html.fromHtml(show));
                        } else {
                            receiveSuccessDialog = new CustomDialog(MissedSingleFragment.this.activity,
                                    R.layout.dialog_custum_receive_successful,
                                    new int[]{R.id.dialog_sure});
                            receiveSuccessDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                @Override
                                public void onDialogClick(CustomDialog dialog,
                                              View view) {
                                    //用户点击取消/确定按钮之后得响应事件
                                    switch (view.getId()) {
                                        case R.id.dialog_sure:
                                            adapter.remove(pos);
                                            EventBus.getDefault().post(new KeyMarker());
                                            break;
                                    }
                                }
                            });

                            receiveSuccessDialog.show();
                            String show = String.format(getResources().getString(
                                    R.string.order_no_visited_green));
                            ((TextView) receiveSuccessDialog.findViewById(R.id.tv_order_describe))
                                    .setText(Html.fromHtml(show));
                            ((TextView) receiveSuccessDialog.findViewById(
                                    R.id.tv_visited_time)).setText(
                                    getResources().getString(R.string
                                                    .confirm_visited_time,
                                            reserveTime));
                        }

                    }
                });

        // The activity owns this subscription, so onDestroy here does not cancel it.
        activity.addSubscription(subscription);
    }

    /**
     * 拒绝接收订单请求
     * @param id 订单ID
     * @param pos 订单位置
     */
    private void refuseOrder(String id,final int pos) {
        ProcessAppointOrderReqPacket processAppointOrderReqPacket =
                new ProcessAppointOrderReqPacket.Builder()
                        .orderID(id)
                        .flag(2)
                        .build();

        // onError is not overridden here, so failures reach only ProgressSubscriber.
        Subscription subscription = orderApi
                .processAppointOrder(processAppointOrderReqPacket)
                .flatMap(new DataExtractFunc1<Void>())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<Void>(activity) {
                    @Override
                    public void onNext(Void aVoid) {
                        // Unlike receiveOrder, refusing removes the row as soon as the request
                        // succeeds, with no dialog. The KeyMarker is posted as sticky, so a
                        // subscriber that registers later still gets the latest one.
                        EventBus.getDefault().postSticky(new KeyMarker());
                        adapter.remove(pos);
                    }
                });

        activity.addSubscription(subscription);
    }

    /**
     * Rows are typed 1 for the header, 2 for an order and 3 for the footer. For example, two
     * orders give four rows: the header, two order rows, then the footer. A null or empty list
     * gives no rows at all, because the footer check then sees an empty list.
     */
    private List<OrderListItem> buildListItems(List<BriefOrder> briefOrders) {
        List<OrderListItem> orderListItems = new ArrayList<>();

        if (!CollectionUtils.isEmpty(briefOrders)) {
            orderListItems.add(new OrderListItem(1, "今天"));
            for (final BriefOrder briefOrder : briefOrders) {
                orderListItems.add(new OrderListItem(2, briefOrder));
            }
        }

        //appendFootView
        if (!CollectionUtils.isEmpty(orderListItems)) {
            orderListItems.add(new OrderListItem(3, "FOOT_VIEW"));
        }
        return orderListItems;
    }

    private void loadOrdersByDate(String year, String month, String day) {
        // Cancelling the pending request means only the most recently requested date can fill the
        // list.
        if (homeDataSubscription != null && !homeDataSubscription.isUnsubscribed())
            homeDataSubscription.unsubscribe();

        // Status is fixed at 4, and only the missed-single list from the response is used.
        HomeDataNewReqPacket homeDataReqPacket = new HomeDataNewReqPacket.Builder()
                .year(year)
                .month(month)
                .day(day)
                .status(4)
                .build();

        setLoading(true);
        Log.i("main",year+"---------"+month+"----------"+day);
        homeDataSubscription = publicApi.getHomeOrderData(homeDataReqPacket)
                .flatMap(new DataExtractFunc1<HomeOrderDTO>())
                .compose(ApiTransformers.<HomeOrderDTO>schedulerTransformer())
                .subscribe(new ProgressSubscriber<HomeOrderDTO>(activity, false) {
                    @Override
                    public void onNext(HomeOrderDTO homeOrderDTO) {
                        // The rows are replaced wholesale, so a date with no missed orders empties
                        // the list.
                        setLoading(false);
                        adapter.setNewData(buildListItems(homeOrderDTO.getMissedSingle()));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // On error the spinner is hidden but the previous rows remain.
                        setLoading(false);
                    }
                });
    }
}
