package com.e1858.building.notification;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseRecyclerViewFragment;
import com.e1858.building.AppConstants;
import com.e1858.building.data.bean.NotifyBean;
import com.e1858.building.data.bean.NotifyDTO;
import com.e1858.building.data.bean.OrderDtails;
import com.e1858.building.event.IntHolder;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.api.PublicApi;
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
import android.support.v7.widget.DividerItemDecoration;

import rx.Subscription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnreadFragment extends BaseRecyclerViewFragment {

    public static final String TAG = UnreadFragment.class.getSimpleName();


    private FetchNotificationsReqPacket.Builder builder;

    private PublicApi publicApi;
    private NotificationAdapter adapter5;

    private OrderApi orderApi;
    private String orderId;

    /**
     * Builds the first page. A header item of type 1 holding the message count comes first, and
     * only when the count is nonzero. Message types 1 and 9 become item type 2, type 12 becomes
     * item type 4, and every other type becomes item type 3. With no messages the result holds at
     * most the header.
     */
    private List<NotifyListItem> buildNotifyItems(NotifyDTO dto) {
        List<NotifyListItem> items = new ArrayList<>();
        if (dto.getMessageCount() != 0) {
            items.add(new NotifyListItem(1, dto.getMessageCount()));
        }

        if (!CollectionUtils.isEmpty(dto.getMessageList())) {
            for (NotifyBean bean : dto.getMessageList()) {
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
     * Builds later pages, which have no count header. Message types map to item types as on the
     * first page: 1 and 9 become item type 2, type 12 becomes item type 4, and everything else
     * becomes item type 3.
     */
    private List<NotifyListItem> buildUnreadItems(NotifyDTO dto) {
        List<NotifyListItem> items = new ArrayList<>();
        if (!CollectionUtils.isEmpty(dto.getMessageList())) {
            for (NotifyBean bean : dto.getMessageList()) {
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

    public static UnreadFragment newInstance() {
        return new UnreadFragment();
    }

    /**
     * Shows the loading indicator and reloads from the first page. This runs on view creation, on
     * resume and on a date-type change.
     */
    private void setupRecyclerView() {
        setLoading(true);//预先显示加载指示器
        fetchData();
    }

    @Override
    protected void loadData(int offset) {
        addSubscription(publicApi
                .fetchNotificationList(builder.offset(adapter5.getData().size()).build())
                .flatMap(new DataExtractFunc1<NotifyDTO>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<NotifyDTO>(activity, false) {
                    @Override
                    public void onNext(NotifyDTO dto) {
                        appendData(buildUnreadItems(dto));
                    }
                }));
    }

    @Override
    public void fetchData() {
        addSubscription(publicApi
                .fetchNotificationList(builder.offset(0).build())
                .flatMap(new DataExtractFunc1<NotifyDTO>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<NotifyDTO>(activity, false) {
                    @Override
                    public void onNext(NotifyDTO dto) {
                        setLoading(false);//关闭加载指示器
                        setData(buildNotifyItems(dto));
                        getActivity().invalidateOptionsMenu();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        setLoading(false);
                    }
                }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dateTypeChange(IntHolder intHolder) {
        int i = intHolder.value;
        builder = builder.dateType(i);
        // 刷新数据
        setupRecyclerView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration lets the fragment receive date-type events. It is undone in
        // onDestroyView.
        EventBus.getDefault().register(this);

        // Each request asks for 10 items. The date type starts at 0 until an event changes it.
        builder = new FetchNotificationsReqPacket.Builder()
                .count(10).offset(0).flag(0).dateType(0);
        publicApi = MjmhApp.getAppComponent(activity).getPublicApi();
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
        addItemDecoration(new DividerItemDecoration(activity, 1));
        // The adapter starts empty. It must exist before setupRecyclerView runs, because loadData
        // reads its size to work out the next offset.
        adapter5 = new NotificationAdapter(Collections.<NotifyListItem>emptyList());

        initAdapter(adapter5);
        // The first override below branches on the id of the clicked view. The second handles the
        // item itself and first checks the message type.
        getRecyclerView().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);

                final NotifyBean notifyBean = ((NotifyListItem) adapter.getData().get(position)).getBean();
                orderId = notifyBean.getOrderId();
                switch (view.getId()){
                    case R.id.tv_seek_help:
                        SeekHelpDetailsActivity.start(activity, orderId, notifyBean.getMsgId());
                        break;
                    // If the message has an order id, the order's current status is fetched and
                    // the matching order screen opens. Both NO_APPOINT values share one screen,
                    // and both NO_VISIT values share another.
                    case R.id.tv_deal_with:
                        if (orderId != null) {
                            Subscription subscription = orderApi.getOrderData(new GetOrderInfoReqPacket(orderId))
                                    .flatMap(new DataExtractFunc1<OrderDtails>())
                                    .compose(ApiTransformers.<OrderDtails>schedulerTransformer())
                                    .subscribe(new ProgressSubscriber<OrderDtails>(activity) {
                                        @Override
                                        public void onNext(OrderDtails orderDtails) {
                                            if (orderDtails != null) {
                                                if (orderDtails.getOrderStatus() == AppConstants.ResultCode.CODE_16.intValue()) {
                                                    NoReceiveOrderDetailsActivity.start(activity, orderId, notifyBean.getMsgId());
                                                } else if (orderDtails.getOrderStatus() == AppConstants.ResultCode.CODE_4.intValue()
                                                        || orderDtails.getOrderStatus() == AppConstants.ResultCode.CODE_17.intValue()) {
                                                    NoAppointOrderDetailsActivity.start(activity, orderId, notifyBean.getMsgId());
                                                } else if (orderDtails.getOrderStatus() == AppConstants.ResultCode.CODE_6.intValue()
                                                        || orderDtails.getOrderStatus() == AppConstants.ResultCode.CODE_18.intValue()) {
                                                    NoVisitedOrderDetailsActivity.start2(activity, orderId, notifyBean.getMsgId());
                                                } else if (orderDtails.getOrderStatus() == AppConstants.ResultCode.CODE_7.intValue()) {
                                                    NoWriteOffOrderDetailsActivity.launch(activity, orderId, notifyBean.getMsgId());
                                                } else {
                                                    NotificationDetailsActivity.start(activity, notifyBean);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable throwable) {
                                            super.onError(throwable);
                                            // If the status lookup fails, the generic notification
                                            // detail opens instead.
                                            NotificationDetailsActivity.start(activity, notifyBean);
                                        }
                                    });
                            // Tracked with the fragment's other subscriptions.
                            addSubscription(subscription);

                        } else {
                            // A message without an order id goes straight to the generic detail.
                            NotificationDetailsActivity.start(activity, notifyBean);
                        }
                        break;
                }

            }

                @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 不是【订单类】消息，直接显示详情
                // 查询订单状态，根据状态显示相应的界面
                final NotifyBean notifyBean = ((NotifyListItem) adapter.getData().get(position)).getBean();
                // The count header row has no bean; clear orderId so an id left from an earlier
                // tap is not used with it.
                orderId = notifyBean != null ? notifyBean.getOrderId() : null;
                if (orderId != null) {
                    // Type 12 messages open the seek-help detail directly, with no status lookup.
                    // Other order messages go through the same status routing as the tv_deal_with
                    // button.
                    if (notifyBean.getType() == 12) {
                        SeekHelpDetailsActivity.start(activity, orderId, notifyBean.getMsgId());
                    } else {
                        Subscription subscription = orderApi.getOrderData(new GetOrderInfoReqPacket(orderId))
                                .flatMap(new DataExtractFunc1<OrderDtails>())
                                .compose(ApiTransformers.<OrderDtails>schedulerTransformer())
                                .subscribe(new ProgressSubscriber<OrderDtails>(activity) {
                                    @Override
                                    public void onNext(OrderDtails orderDtails) {
                                        if (orderDtails != null) {
                                            if (orderDtails.getOrderStatus() == AppConstants.ResultCode.CODE_16.intValue()) {
                                                NoReceiveOrderDetailsActivity.start(activity, orderId, notifyBean.getMsgId());
                                            } else if (orderDtails.getOrderStatus() == AppConstants.ResultCode.CODE_4.intValue()
                                                    || orderDtails.getOrderStatus() == AppConstants.ResultCode.CODE_17.intValue()) {
                                                NoAppointOrderDetailsActivity.start(activity, orderId, notifyBean.getMsgId());
                                            } else if (orderDtails.getOrderStatus() == AppConstants.ResultCode.CODE_6.intValue()
                                                    || orderDtails.getOrderStatus() == AppConstants.ResultCode.CODE_18.intValue()) {
                                                NoVisitedOrderDetailsActivity.start2(activity, orderId, notifyBean.getMsgId());
                                            } else if (orderDtails.getOrderStatus() == AppConstants.ResultCode.CODE_7.intValue()) {
                                                NoWriteOffOrderDetailsActivity.launch(activity, orderId, notifyBean.getMsgId());
                                            } else {
                                                NotificationDetailsActivity.start(activity, notifyBean);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        super.onError(throwable);
                                        NotificationDetailsActivity.start(activity, notifyBean);
                                    }
                                });
                        addSubscription(subscription);
                    }
                } else {
                    NotificationDetailsActivity.start(activity, notifyBean);
                }
            }
        });

        setupRecyclerView();
    }
}
