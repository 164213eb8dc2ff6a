/*
 * Lists one type of settled orders grouped by month, under a header showing the order count and
 * total. The type comes from the hosting SettlementListActivity in onAttach, picks the header
 * layout in onViewCreated, and goes into the request packet through loadByType. fetchData builds
 * the list items in doOnNext, before the scheduler transformer, and stores them in items; onNext
 * then passes them to the adapter and fills the header. buildItems interleaves month header rows,
 * view type 1, with order rows, view type 2, and only order rows open the order details.
 */
package com.e1858.building.history_order;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseRecyclerViewFragment;
import com.e1858.building.data.bean.SettlementDTO;
import com.e1858.building.data.bean.SettlementOrderList;
import com.e1858.building.history_order.adapter.SettlementFinishItem;
import com.e1858.building.history_order.adapter.SettlementFinishOrderListAdapter;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.packet.SettlementOrderListPacket;
import com.e1858.building.order2.CompleteOrderDetailsActivity;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ProgressSubscriber;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import rx.functions.Action1;

import io.github.valvanex.mylibrary.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SettlementOrderListFragment extends BaseRecyclerViewFragment {
    public static final String TAG = SettlementOrderListFragment.class.getSimpleName();
    private View headerView;
    /**
     * Stays 0 unless the host is a SettlementListActivity. Type 2 groups by finish time; any other
     * value groups by comment time.
     */
    private int listType;
    /**
     * Written in doOnNext and read in onNext of the same request.
     */
    private List<SettlementFinishItem> items;
    /**
     * Rebuilt by loadByType; fetchData needs it to be set first.
     */
    private SettlementOrderListPacket.Builder packetBuilder;
    private OrderApi orderApi;
    private SettlementFinishOrderListAdapter adapter3;

    /**
     * headerView is only inflated for list types 1 to 3, so this relies on one of those.
     */
    private void showSummary(SettlementDTO data) {
        TextView countText = (TextView) ButterKnife.findById(headerView, R.id.tv_count);
        TextView totalAmountText = (TextView) ButterKnife.findById(headerView, R.id.tv_total_amount);
        countText.setText(String.valueOf(data.getOrderNum()));
        totalAmountText.setText(getString(R.string.format_amount, data.getMoney()));
    }

    // compares the year-month prefix; a missing time counts as the same month
    private boolean isSameMonth(String left, String right) {
        // The prefix runs up to and including the last '-', so a-b-c gives a-b-. A time with no
        // '-' gives an empty prefix, so all such times match each other.
        String leftYearMonth =left==null ? "":  left.substring(0, left.lastIndexOf("-") + 1);
        String rightYearMonth =right==null? "": right.substring(0, right.lastIndexOf("-") + 1);
        return   (left!=null && right!=null) ? leftYearMonth.equals(rightYearMonth) : true;
    }

    /**
     * Two passes use the same month test. The first sums money per run of consecutive orders in
     * one month. The second emits a header before each run and a row per order, so header k gets
     * sum k. A month that appears again after another month starts a new run with its own header
     * and sum.
     */
    private List<SettlementFinishItem> buildItems(List<SettlementOrderList> rawItems) {

        List<SettlementFinishItem> _temp = new ArrayList<>();
        Double temp_money = 0.0;
        SettlementOrderList previous = null;
        List<Double> temp_money_intsum = new ArrayList<>();

        for (SettlementOrderList item : rawItems) {
            // Type 2 lists group by finish time, the others by comment time.
            if (listType != 2) {
                if (previous == null) {
                    temp_money = item.getMoney();
                } else if ( !isSameMonth(previous.getCommentsTime() , item.getCommentsTime())){
                    // The month changed, so the finished sum is stored and a new one starts; for
                    // money 10 and 20 in one month, then 5 in the next, the list ends as 30.0 and
                    // 5.0.
                    temp_money_intsum.add(temp_money);
                    temp_money = item.getMoney();
                }else{
                    temp_money += item.getMoney();
                }
            } else {
                if (previous == null) {
                    temp_money = item.getMoney();
                } else if ( !isSameMonth(previous.getFinishTime() ,item.getFinishTime())){
                    temp_money_intsum.add(temp_money);
                    temp_money = item.getMoney();
                }else{
                    temp_money += item.getMoney();
                }
            }
            previous = item;
        }
        // The last run is closed after the loop; an empty input still leaves one sum of 0.0.
        temp_money_intsum.add(temp_money);
        System.out.println(temp_money_intsum);
        previous =null;
        int counter = 0;

        for (SettlementOrderList item : rawItems) {
            if (listType == 1) {
                item.setDescription("好评");
            } else if (listType == 2) {
                item.setDescription("未评价");
            } else if (listType == 3) {
                item.setDescription("差评");
            }
            if (listType !=2){
                if (previous == null || (!isSameMonth(previous.getCommentsTime() , item.getCommentsTime()))) {
                    // The time is cut before its last '-' and gets 月 appended, then each remaining
                    // '-' becomes 年, so Y-M-D turns into Y年M月. The run's sum is appended after
                    // that, as in Y年M月30.0. A null time gives an empty label followed by the sum.
                    String _sample = item.getCommentsTime() == null ? "" : item.getCommentsTime().substring(0, item.getCommentsTime().lastIndexOf("-"))+"月";
                    String samemonth = _sample.replace("-","年");
                    _temp.add(new SettlementFinishItem(1, samemonth+ temp_money_intsum.get(counter)));
                    // counter advances once per header and stays in step with the sums, because
                    // both passes split the runs the same way.
                    counter++;
                }
                previous = item;
                _temp.add(new SettlementFinishItem(2, item));

            }else{
                if (previous == null || (!isSameMonth(previous.getFinishTime() , item.getFinishTime()))) {
                    String _sample = item.getFinishTime() == null ? "" : item.getFinishTime().substring(0, item.getFinishTime().lastIndexOf("-"))+"月";
                    String samemonth = _sample.replace("-","年");
                    _temp.add(new SettlementFinishItem(1, samemonth+ temp_money_intsum.get(counter)));
                    counter++;
                }
                previous = item;
                _temp.add(new SettlementFinishItem(2, item));
            }

        }
        return _temp;
    }

    public static SettlementOrderListFragment newInstance() {
        return new SettlementOrderListFragment();
    }

    private void setupRecyclerView() {
        // A null listener leaves the list without load-more paging.
        adapter3.setOnLoadMoreListener((BaseQuickAdapter.RequestLoadMoreListener) null);
        getRecyclerView().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter counts the header view in its positions, so the header count is
                // added before asking for the view type; only order rows, type 2, open the details
                // screen.
                int viewType = adapter.getItemViewType(adapter.getHeaderLayoutCount() + position);
                if (viewType == 2) {
                    SettlementFinishItem item = (SettlementFinishItem) adapter3.getItem(position);
                    CompleteOrderDetailsActivity.start(activity, item.getOrderList().getOrderID());
                }
            }
        });
    }

    @Override
    protected void loadData(int page) {

    }

    @Override
    public void fetchData() {
        addSubscription(orderApi.getSettlementOrderList(packetBuilder.build())
                .flatMap(new DataExtractFunc1<SettlementDTO>())
                .doOnNext(new Action1<SettlementDTO>() {
                    @Override
                    public void call(SettlementDTO data) {
                        // This runs before the scheduler transformer, so the grouping happens on
                        // whatever thread emits the response rather than in the subscriber; the
                        // logged thread name shows which.
                        Logger.e("process history data in " + Thread.currentThread().getName());
                        items = buildItems(data.getOrderList());
                    }
                })
                .compose(ApiTransformers.<SettlementDTO>schedulerTransformer())
                .subscribe(new ProgressSubscriber<SettlementDTO>(activity, false) {
                    @Override
                    public void onNext(SettlementDTO data) {
                        // items was filled by doOnNext for this same response, so it is ready
                        // here.
                        setData(items);
                        showSummary(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    public void loadByType(int type) {
        // A fresh builder on each call, so each request carries only the given type.
        packetBuilder = new SettlementOrderListPacket.Builder().type(type);
        setLoading(true);
        fetchData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves listType at 0, which gets no header layout in onViewCreated.
        if (context instanceof SettlementListActivity) {
            listType = ((SettlementListActivity) context).getOrderType();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();
        // Starts empty; setData replaces the rows once a response arrives.
        adapter3 = new SettlementFinishOrderListAdapter(Collections.<SettlementFinishItem>emptyList());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listType == 1) {
            // The header is inflated against the recycler's parent for its layout params but not
            // attached; adapter3 shows it as its header.
            headerView = getLayoutInflater(savedInstanceState).inflate(R.layout.layout_finished_praise_order_header, (ViewGroup) getRecyclerView().getParent(), false);
        } else if (listType == 2) {
            headerView = getLayoutInflater(savedInstanceState).inflate(R.layout.layout_finished_not_evaluated_header, (ViewGroup) getRecyclerView().getParent(), false);
        } else if (listType == 3) {
            headerView = getLayoutInflater(savedInstanceState).inflate(R.layout.layout_finished_bad_order_header, (ViewGroup) getRecyclerView().getParent(), false);
        }
        adapter3.setHeaderView(headerView);
        addItemDecoration(new PinnedHeaderItemDecoration.a_2(1)
                .a(android.R.drawable.divider_horizontal_bright)
                .a(true)
                .a());
        initAdapter(adapter3);
        setupRecyclerView();
        // Loading starts last, after the adapter is set up and listType is known from onAttach.
        loadByType(listType);
    }
}
