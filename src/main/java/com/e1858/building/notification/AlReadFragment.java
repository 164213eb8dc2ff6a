/*
 * Shows a paged list of notifications requested with flag 1. Each message becomes one of three row
 * types based on its type value, and taps are routed to order, help or detail screens.
 * onViewCreated builds the adapter and click handling, then runs the first fetchData. onResume and
 * date-filter events from EventBus restart the list from offset 0, while loadData appends further
 * pages. One request builder, created in onCreate, serves every request, so a dateType set by an
 * event stays in force for later pages and refreshes. Taps that lead to an order first fetch that
 * order and choose the screen from its status.
 */
package com.e1858.building.notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.e1858.building.AppConstants;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseRecyclerViewFragment;
import com.e1858.building.data.bean.NotifyBean;
import com.e1858.building.data.bean.NotifyDTO;
import com.e1858.building.data.bean.OrderDtails;
import com.e1858.building.event.IntHolder;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.api.PublicApi;
import com.e1858.building.network.packet.DeleteMessageReqPacket;
import com.e1858.building.network.packet.FetchNotificationsReqPacket;
import com.e1858.building.network.packet.GetOrderInfoReqPacket;
import com.e1858.building.order2.NoAppointOrderDetailsActivity;
import com.e1858.building.order2.NoReceiveOrderDetailsActivity;
import com.e1858.building.order2.NoVisitedOrderDetailsActivity;
import com.e1858.building.order2.NoWriteOffOrderDetailsActivity;
import com.e1858.building.seek_help.SeekHelpDetailsActivity;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.CollectionUtils;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.utils.ToastUtils;
import android.support.v7.widget.DividerItemDecoration;
import com.e1858.building.widget.SwipeItemLayout;

import rx.Subscription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class AlReadFragment extends BaseRecyclerViewFragment {
    private NotificationAdapter notificationAdapter;
    /**
     * Created once in onCreate with count 10, offset 0, flag 1 and dateType 0. Every request sets
     * the offset on it just before build().
     */
    private FetchNotificationsReqPacket.Builder requestBuilder;
    private PublicApi publicApi;
    private OrderApi orderApi;
    //订单ID
    private String orderId;
    public static final String TAG = AlReadFragment.class.getSimpleName();

    /**
     * Turns a response into rows in server order. Type 1 or 9 becomes row type 2, type 12 becomes
     * row type 4, and anything else becomes row type 3. For example, a bean of type 12 becomes
     * NotifyListItem(4, bean), which the adapter draws with its seek-help layout. When the message
     * list is empty, the result is empty and no header is added.
     */
    private List<NotifyListItem> buildItems(NotifyDTO notifyDTO) {
        List<NotifyListItem> items = new ArrayList<>();
        if (!CollectionUtils.isEmpty(notifyDTO.getMessageList())) {
            // Adds the header only on the first non-empty response. Checking getHeaderLayoutCount
            // stops a second header being stacked on each later page or refresh.
            if (notificationAdapter.getHeaderLayoutCount() == 0) {
                View noDataView = LayoutInflater.from(activity).inflate(R.layout.default_head_view_0dp, (ViewGroup) (getRecyclerView().getParent()), false);
                notificationAdapter.addHeaderView(noDataView);
            }
            for (NotifyBean bean : notifyDTO.getMessageList()) {
                if (bean.getType() == 1 || bean.getType() == 9) {
                    items.add(new NotifyListItem(2, bean));
                } else if (bean.getType() == 12) {
                    items.add(new NotifyListItem(4, bean));
                } else {
                    items.add(new NotifyListItem(3, bean));
                }
            }
        }
        return items;
    }

    /**
     * 删除消息
     */
    private void deleteNotification(String msgId, final int position) {
        Subscription subscribe = publicApi.deleteMessage(new DeleteMessageReqPacket(msgId))
                .flatMap(new DataExtractFunc1<>())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<Void>(activity, false) {
                    @Override
                    public void onNext(Void aVoid) {
                        ToastUtils.showToast(activity, "删除成功");
                        notificationAdapter.remove(position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the ProgressSubscriber default error handling runs, so a failed
                        // delete shows no success toast and the row stays.
                        super.onError(e);
                    }
                });
        addSubscription(subscribe);
    }

    public static AlReadFragment newInstance() {
        AlReadFragment fragment = new AlReadFragment();
        return fragment;
    }

    /**
     * Shows the loading state and reloads from offset 0. Both onViewCreated and onResume call it,
     * so the first display requests the first page twice.
     */
    private void setupRecyclerView() {
        setLoading(true);
        fetchData();
    }

    /**
     * Next page: the offset is recomputed from notificationAdapter.getData().size() on each call, and
     * count stays 10 from onCreate. If that size is 20, the request asks for offset 20, count 10.
     */
    @Override
    protected void loadData(int pageIndex) {
        // Results go through appendData. Only onNext is overridden, so errors get
        // ProgressSubscriber's default handling, and the loading flag is not touched here.
        Subscription subscribe = publicApi.fetchNotificationList(requestBuilder.offset(notificationAdapter.getData().size()).build())
                .flatMap(new DataExtractFunc1<>())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<NotifyDTO>(activity, false) {
                    @Override
                    public void onNext(NotifyDTO notifyDTO) {
                        appendData(buildItems(notifyDTO));
                    }
                });
        addSubscription(subscribe);

    }

    @Override
    public void fetchData() {
        // Offset 0 and setData replace the whole adapter contents, so a resume or filter change
        // drops any pages loaded earlier. The loading state is cleared on both success and error.
        Subscription subscribe = publicApi.fetchNotificationList(requestBuilder.offset(0).build())
                .flatMap(new DataExtractFunc1<>())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<NotifyDTO>(activity, false) {
                    @Override
                    public void onNext(NotifyDTO notifyDTO) {
                        setLoading(false);
                        setData(buildItems(notifyDTO));
                        // Asks the host activity to rebuild its options menu once the list
                        // contents have changed.
                        getActivity().invalidateOptionsMenu();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setLoading(false);
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * Receives any IntHolder posted on the default EventBus, such as the 0 to 3 values from
     * NotificationDataActivity's filter menu, on the main thread. It stores the value in the
     * shared builder and reloads page one. Later loadData pages keep the same dateType.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dateTypeChanged(IntHolder intHolder) {
        int type = intHolder.value;
        this.requestBuilder = this.requestBuilder.dateType(type);
        setupRecyclerView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach this fragment from
        // creation until destruction.
        EventBus.getDefault().register(this);
        // The count of 10 is the page size. Offsets in loadData advance by the number of rows
        // already held.
        requestBuilder = new FetchNotificationsReqPacket.Builder().count(10).offset(0).flag(1).dateType(0);
        // Both APIs come from the application component through the activity field inherited from
        // the base fragment.
        this.publicApi = MjmhApp.getAppComponent(activity).getPublicApi();
        this.orderApi = MjmhApp.getAppComponent(activity).getOrderApi();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        setupRecyclerView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        DividerItemDecoration divider = new DividerItemDecoration(activity, 1);
        addItemDecoration(divider);
        // The adapter starts empty, and buildItems reads it to check the header count, so it must
        // exist before the first fetch below.
        notificationAdapter = new NotificationAdapter(Collections.emptyList());
        initAdapter(notificationAdapter);
        // Swipe gesture handling is attached to the RecyclerView before the click listener.
        getRecyclerView().addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(activity));

        //条目点击事件
        getRecyclerView().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                NotifyListItem item = (NotifyListItem) adapter.getData().get(position);

                final NotifyBean notifyBean = item.getBean();
                orderId = notifyBean.getOrderId();
                final String msgId = notifyBean.getMsgId();
                switch (view.getId()) {
                    // Opens the help details for the row's order ID, with an empty second
                    // argument.
                    case R.id.tv_seek_help:
                        SeekHelpDetailsActivity.start(activity, orderId, "");
                        break;
                    case R.id.tv_deal_with:
                        // With an order ID, the order is fetched first and its status picks the
                        // screen. Without one, the notification details open directly.
                        if (orderId != null) {
                            Subscription subscribe = orderApi.getOrderData(new GetOrderInfoReqPacket(orderId))
                                    .flatMap(new DataExtractFunc1<OrderDtails>())
                                    .compose(ApiTransformers.schedulerTransformer())
                                    .subscribe(new ProgressSubscriber<OrderDtails>(activity) {
                                        @Override
                                        public void onNext(OrderDtails orderDtails) {
                                            if (orderDtails != null) {
                                                // CODE_16 opens NoReceive, CODE_4 or CODE_17 opens
                                                // NoAppoint, CODE_6 or CODE_18 opens NoVisited, and
                                                // CODE_7 opens NoWriteOff. Any other status opens
                                                // the notification details. A null order opens
                                                // nothing.
                                                if (orderDtails.getOrderStatus() == AppConstants.ResultCode.CODE_16.intValue()) {
                                                    NoReceiveOrderDetailsActivity.start(activity, orderId, null);
                                                } else if (orderDtails.getOrderStatus() == AppConstants.ResultCode.CODE_4.intValue()
                                                        || orderDtails.getOrderStatus() == AppConstants.ResultCode.CODE_17.intValue()) {
                                                    NoAppointOrderDetailsActivity.start(activity, orderId, null);
                                                } else if (orderDtails.getOrderStatus() == AppConstants.ResultCode.CODE_6.intValue()
                                                        || orderDtails.getOrderStatus() == AppConstants.ResultCode.CODE_18.intValue()) {
                                                    NoVisitedOrderDetailsActivity.start2(activity, orderId, null);
                                                } else if (orderDtails.getOrderStatus() == AppConstants.ResultCode.CODE_7.intValue()) {
                                                    NoWriteOffOrderDetailsActivity.launch(activity, orderId, null);
                                                } else {
                                                    NotificationDetailsActivity.start(activity, notifyBean);
                                                }
                                            }
                                        }
                                    });
                            addSubscription(subscribe);
                        } else {
                            NotificationDetailsActivity.start(activity, notifyBean);
                        }
                        break;
                    case R.id.delete:
                        // Passes the position as tapped, and deleteNotification removes that index
                        // once the server succeeds.
                        deleteNotification(msgId, position);
                        break;
                }


            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                NotifyListItem item = (NotifyListItem) adapter.getData().get(position);
                final NotifyBean notifyBean = item.getBean();

                orderId = notifyBean.getOrderId();
                if (orderId != null) {
                    if (notifyBean.getType() == 12) {
                        SeekHelpDetailsActivity.start(activity, orderId, "");
                    } else {
                        Subscription subscribe = orderApi.getOrderData(new GetOrderInfoReqPacket(orderId))
                                .flatMap(new DataExtractFunc1<OrderDtails>())
                                .compose(ApiTransformers.schedulerTransformer())
                                .subscribe(new ProgressSubscriber<OrderDtails>(activity) {
                                    @Override
                                    public void onNext(OrderDtails orderDtails) {
                                        if (orderDtails != null) {
                                            if (orderDtails.getOrderStatus() == AppConstants.ResultCode.CODE_16.intValue()) {
                                                NoReceiveOrderDetailsActivity.start(activity, orderId, null);
                                            } else if (orderDtails.getOrderStatus() == AppConstants.ResultCode.CODE_4.intValue()
                                                    || orderDtails.getOrderStatus() == AppConstants.ResultCode.CODE_17.intValue()) {
                                                NoAppointOrderDetailsActivity.start(activity, orderId, null);
                                            } else if (orderDtails.getOrderStatus() == AppConstants.ResultCode.CODE_6.intValue()
                                                    || orderDtails.getOrderStatus() == AppConstants.ResultCode.CODE_18.intValue()) {
                                                NoVisitedOrderDetailsActivity.start2(activity, orderId, null);
                                            } else if (orderDtails.getOrderStatus() == AppConstants.ResultCode.CODE_7.intValue()) {
                                                NoWriteOffOrderDetailsActivity.launch(activity, orderId, null);
                                            } else {
                                                NotificationDetailsActivity.start(activity, notifyBean);
                                            }
                                        }
                                    }
                                });
                        addSubscription(subscribe);
                    }
                } else {
                    NotificationDetailsActivity.start(activity, notifyBean);
                }
            }
        });
        // First load, run after the adapter and listeners are in place.
        setupRecyclerView();
    }


}
