/*
 * Shows the order-centre grid of order categories with per-category counts and a message badge,
 * and sends taps on the grid to the matching order-list screens. The worker type starts from a
 * stored preference and is replaced by the value in the home notification response. That type
 * decides which titles and icons build the grid, which count setter fills it, and where positions
 * 6 and 7 lead. Each time the fragment resumes, or is shown while not hidden, it requests the
 * notification data and the counts; the notification callbacks rebuild the grid and then request
 * the counts again. Each request cancels its own still-running predecessor, and both are cancelled
 * when the view is destroyed.
 */
package com.e1858.building.order2;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseFragment;
import com.e1858.building.data.bean.NotifyPO;
import com.e1858.building.data.bean.OrderCount;
import com.e1858.building.data.bean.SharedOrderNumber;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.api.PublicApi;
import com.e1858.building.network.packet.OrderCountReqPacket;
import com.e1858.building.network.packet.WithTokenPacket;
import com.e1858.building.notification.NotificationDataActivity;
import com.e1858.building.order2.adapter.OrderCenterAdapter;
import com.e1858.building.order2.order_in.ComplOrderActivity;
import com.e1858.building.order2.order_in.HangUpOrderActivity;
import com.e1858.building.order2.order_in.NoAppointOrderActivity;
import com.e1858.building.order2.order_in.NoDealOrderActivity;
import com.e1858.building.order2.order_in.NoReceiveOrderActivity;
import com.e1858.building.order2.order_in.NoVisitedOrderActivity;
import com.e1858.building.order2.order_in.SingleRecordActivity;
import com.e1858.building.order2.order_in.ViolatioListActivity;
import com.e1858.building.search.SearchActivity;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ProgressSubscriber;
import com.google.gson.Gson;

import rx.Subscription;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;
import io.github.valvanex.mylibrary.widget.badge.BadgeImageView;

/**
 * Registers itself as the grid adapter's item listener in initAdapter, so onItemClick receives the
 * tapped grid position.
 */
public class OrderFragment extends BaseFragment implements OrderCenterAdapter.OnItemClickListener2 {


    public final static String TAG = OrderFragment.class.getSimpleName();
    @BindView(R.id.ib_search)
    ImageButton mSearchBt;
    @BindView(R.id.ll_notification)
    LinearLayout mNotificationBt;
    @BindView(R.id.order2_fragment_recycler_view)
    RecyclerView mReceiverView;
    @BindView(R.id.iv_badge)
    BadgeImageView mBadgeImageView;

    /**
     * Obtained from the application component in onCreate; they must be set before fetchNotifyData
     * or fetchOrderCount runs.
     */
    private OrderApi orderApi;
    private PublicApi publicApi;
    private Gson gson;

    /**
     * Replaced by every initAdapter call; the fetchOrderCount callback writes counts into
     * whichever instance is current when the response arrives.
     */
    private OrderCenterAdapter adapter;
    /**
     * Starts from the worker_type preference, or 0 if it is absent, and is overwritten by each
     * successful notification response. Value 1 selects the icon set with a transfer-record entry
     * and the eight-count setter, 3 blocks position 0 in onItemClick, and any other value uses the
     * default set.
     */
    private int workerType;
    /**
     * Held so that a new request or onDestroyView can cancel one still in flight.
     */
    private Subscription orderCountSubscription;
    private Subscription notifySubscription;

    /**
     * Passed with the order_items_titles array when workerType is 1; entry 6 differs from
     * defaultIcons, in line with position 6 opening the transfer-record screen for that type.
     */
    private final int[] workerIcons = new int[]{R.drawable.ic_weijiedan,
            R.drawable.ic_no_appoint, R.drawable.ic_re_appoint, R
            .drawable.ic_no_visited, R.drawable.ic_no_deal,
            R.drawable.ic_wanchengdan, R.drawable.ic_zhuandanjilu, R
            .drawable.ic_weiguidan, R.drawable.grid_bg};

    /**
     * Used with the order_items array for every other worker type; it ends with two grid_bg
     * entries, and for these types position 6 opens the violation list.
     */
    private final int[] defaultIcons = new int[]{R.drawable.ic_weijiedan,
            R.drawable.ic_no_appoint, R.drawable.ic_re_appoint, R
            .drawable.ic_no_visited, R.drawable.ic_no_deal,
            R.drawable.ic_wanchengdan, R.drawable.ic_weiguidan, R.drawable
            .grid_bg, R.drawable.grid_bg};

    /**
     * Set true and then consumed in the same fetchNotifyData callback, so each notification
     * result, success or failure, rebuilds the grid once.
     */
    private boolean needReload;
    /**
     * Tracks onHiddenChanged so that onResume does not fetch while the fragment is hidden in its
     * host.
     */
    private boolean hidden = false;

    public OrderFragment() {
    }

    /**
     * No arguments are stored; all state comes from preferences and network calls after creation.
     */
    public static OrderFragment newInstance() {
        OrderFragment fragment = new OrderFragment();
        return fragment;
    }

    /**
     * Builds a three-column grid adapter for the current workerType and replaces the previous one;
     * counts reach the new adapter only through a later fetchOrderCount response.
     */
    private void initAdapter() {
        GridLayoutManager layoutManager =
                new GridLayoutManager(activity, 3);
        mReceiverView.setLayoutManager(layoutManager);
        if (workerType == 1) {
            adapter = new OrderCenterAdapter(activity, getResources()
                    .getStringArray(R.array.order_items_titles),
                    workerIcons);
        } else {
            adapter = new OrderCenterAdapter(activity, getResources()
                    .getStringArray(R.array.order_items),
                    defaultIcons);
        }
        mReceiverView.setAdapter(adapter);
        // Registered again on each rebuild because the listener belongs to the adapter instance
        // being replaced.
        adapter.setOnItemClickListener(this);

    }

    /**
     * 获取主页通知数据，并据此得到登录用户的类型
     */
    private void fetchNotifyData() {
        // 取消上一次仍在进行的请求
        if (notifySubscription != null && !notifySubscription
                .isUnsubscribed()) {
            notifySubscription.unsubscribe();
        }
        // Requests the home notification data with a token packet, unwraps the payload with
        // DataExtractFunc1 and applies the shared scheduler transformer before subscribing.
        notifySubscription = publicApi
                .getHomeNotifiData(new WithTokenPacket())
                .flatMap(new DataExtractFunc1<NotifyPO>())
                .compose(ApiTransformers
                        .schedulerTransformer())
                .subscribe(
                        new ProgressSubscriber<NotifyPO>(activity,
                                false) {

                            @Override
                            public void onNext(NotifyPO data) {
                                // Clears the subscriber's loading state before any views are
                                // touched.
                                setLoading(false);

                                needReload = true;
                                // The server's worker type replaces the preference-based value,
                                // but only in this field.
                                workerType = data.getWorkerType();
                                // Badge errors are caught so the grid rebuild and the count
                                // request below still run. A count of 0 hides the badge, and a
                                // count of 4 shows the text "4".
                                try {
                                    if (data.getMessageCount() == 0) {
                                        mBadgeImageView.hideBadge();
                                    } else {
                                        mBadgeImageView.showBadge(data
                                                .getMessageCount() + "");
                                    }
                                } catch (Exception e) {

                                }

                                if (needReload) {
                                    needReload = false;
                                    initAdapter();
                                }
                                // Counts are requested only after initAdapter, so they land in the
                                // adapter built for the new worker type.
                                fetchOrderCount();
                            }

                            @Override
                            public void onError
                                    (Throwable e) {
                                // On failure the badge is hidden if the view is still bound, and
                                // the grid is rebuilt with the workerType already held, which is
                                // the preference value unless an earlier response replaced it.
                                super.onError(e);
                                setLoading(false);

                                if (mBadgeImageView != null)
                                    mBadgeImageView.hideBadge();

                                needReload = true;
                                //获取失败时按当前类型重建列表
                                if (needReload) {
                                    needReload = false;
                                    initAdapter();
                                }
                                // The count request still goes out, so a failed notification call
                                // does not leave the grid without counts.
                                fetchOrderCount();
                            }
                        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order2_center;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions 0 to 5 open the same screen for any worker type except that type 3 only gets a
        // toast at position 0; positions 6 and 7 depend on workerType. For example, with
        // workerType 1 position 7 opens the violation list, while with type 2 position 7 does
        // nothing.
        switch (position) {
            case 0:
                //类型3的用户无权查看
                if (workerType == 3) {
                    Toast.makeText(activity, "您没有访问权限。", Toast.LENGTH_SHORT).show();
                }
                //未接单
                else
                    activity.navigateTo(NoReceiveOrderActivity.class);
                break;
            case 1:
                //未预约
                activity.navigateTo(NoAppointOrderActivity.class);
                break;
            case 2:
                //挂单订单
                activity.navigateTo(HangUpOrderActivity.class);
                break;
            case 3:
                //未上门
                activity.navigateTo(NoVisitedOrderActivity.class);
                break;
            case 4:
                //未处理
                activity.navigateTo(NoDealOrderActivity.class);
                break;
            case 5:
                //已完成
                activity.navigateTo(ComplOrderActivity.class);
                break;
            case 6:
                //转单记录 || 违规单
                if (workerType == 1)
                    activity.navigateTo(SingleRecordActivity.class);
                else
                    activity.navigateTo(ViolatioListActivity.class);
                break;
            // Only worker type 1 has an active eighth entry; for other types this case ends
            // without navigating.
            case 7:
                //违规单
                if (workerType == 1)
                    activity.navigateTo(ViolatioListActivity.class);
            default:
                break;
        }
    }

    /**
     * Requests the per-category order counts, caches them as JSON and pushes them into the grid
     * adapter; it reads workerType and adapter when the response arrives, so initAdapter must have
     * run by then.
     */
    public void fetchOrderCount() {
        // 取消上一次仍在进行的请求
        if (orderCountSubscription != null && !orderCountSubscription.isUnsubscribed()) {
            orderCountSubscription.unsubscribe();
        }
        // The request parameters are fixed, so every call sends the same packet.
        OrderCountReqPacket packet = new OrderCountReqPacket.Builder()
                .offset(0)
                .count(10)
                .type(0)
                .dateType(5)
                .build();
        orderCountSubscription = orderApi.getOrderCount(packet)
                .flatMap(new DataExtractFunc1<OrderCount>())
                .compose(ApiTransformers.schedulerTransformer())
                .subscribe(new ProgressSubscriber<OrderCount>(activity, false) {

                    @Override
                    public void onNext(OrderCount data) {
                        setLoading(false);
                        // The eight counts are read once so the same values go to both the cached
                        // copy and the adapter.
                        int unSinginCount = data.getUnSinginCount();
                        int unOrderCount = data.getUnOrderCount();
                        int hangupCount = data.getHangupCount();
                        int unVisitCount = data.getUnVisitCount();
                        int unCheckCount = data.getUnCheckCount();
                        int finishCount = data.getFinishCount();
                        int transferCount = data.getTransferCount();
                        int illegalCount = data.getIllegalCount();
                        //  存入本地
                        SharedOrderNumber sharedOrderNumber = new SharedOrderNumber();
                        sharedOrderNumber.setUnSinginCount(unSinginCount);
                        sharedOrderNumber.setUnOrderCount(unOrderCount);
                        sharedOrderNumber.setHangupCount(hangupCount);
                        sharedOrderNumber.setUnVisitCount(unVisitCount);
                        sharedOrderNumber.setUnCheckCount(unCheckCount);
                        sharedOrderNumber.setFinishCount(finishCount);
                        sharedOrderNumber.setTransferCount(transferCount);
                        sharedOrderNumber.setIllegalCount(illegalCount);
                        String orderCountJson = gson.toJson(sharedOrderNumber);
                        PreferenceUtils.put(activity,
                                "shared_order_number",
                                orderCountJson);
                        // Type 1 receives all eight counts, including transferCount; other types
                        // get seven, without transferCount, matching their grid, which has no
                        // transfer-record entry.
                        if (workerType == 1)
                            adapter.setCountsWithVerify(unSinginCount,
                                    unOrderCount, hangupCount,
                                    unVisitCount, unCheckCount,
                                    finishCount, transferCount,
                                    illegalCount);
                        else
                            adapter.setCounts(unSinginCount,
                                    unOrderCount, hangupCount,
                                    unVisitCount, unCheckCount,
                                    finishCount, illegalCount);
                    }

                    // On failure the adapter keeps its current counts and the cached JSON stays
                    // unchanged.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setLoading(false);
                    }
                });
    }

    /**
     * Both header views route here through the debounced click listeners set by the view binding.
     */
    @OnClick({R.id.ib_search, R.id.ll_notification})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ib_search:
                // Opens search with ACTION_SEARCH, an empty query and a searchType extra of 3.
                Intent searchIntent = new Intent
                        (activity, SearchActivity.class);
                searchIntent.setAction(Intent.ACTION_SEARCH);
                searchIntent.putExtra(SearchManager.QUERY, "");
                searchIntent.putExtra("searchType",
                        3);
                startActivity(searchIntent);
                break;
            case R.id.ll_notification:
                startActivity(new Intent(activity,
                        NotificationDataActivity.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the type here lets initAdapter in onViewCreated choose the grid before any
        // network reply.
        workerType = PreferenceUtils.get(activity,
                "worker_type", 0).intValue();
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();
        publicApi = MjmhApp.getAppComponent(activity).getPublicApi();
        gson = MjmhApp.getAppComponent(activity).getGson();
        // Enables onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater
            inflater) {
        // Clearing first drops items already in the menu, so only this fragment's menu resource is
        // shown.
        menu.clear();
        inflater.inflate(R.menu.menu_ordercenter_fragment, menu);
    }

    /**
     * Cancels both requests before the views go away, because their callbacks update the badge and
     * the adapter.
     */
    @Override
    public void onDestroyView() {
        if (notifySubscription != null && !notifySubscription.isUnsubscribed()) {
            notifySubscription.unsubscribe();
        }
        if (orderCountSubscription != null && !orderCountSubscription.isUnsubscribed()) {
            orderCountSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Show and hide transactions do not resume a fragment, so becoming visible triggers the same
     * refresh as onResume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!this.hidden) {
            fetchNotifyData();
            fetchOrderCount();
        }
    }

    /**
     * Skipped while hidden. Counts are requested here directly as well as by the notification
     * callback; each new call cancels a previous count request that is still running.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            fetchNotifyData();
            fetchOrderCount();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assigns the badge from this view directly before the first grid build.
        mBadgeImageView = (BadgeImageView) view.findViewById(R.id
                .iv_badge);
        // The first grid uses the preference-based workerType.
        initAdapter();

    }

}
