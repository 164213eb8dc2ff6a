/*
 * Shows all settlement records in a list grouped by month, with a header per month carrying that
 * month's total. onCreate sets up the toolbar, the list with a SettlementOrderAdapter and
 * pull-to-refresh, then calls loadSettlements; onRefresh calls it again. loadSettlements fetches
 * the records through OrderApi, and buildMonthItems turns them into header and row items stored in
 * the settlements field. onNext then passes that field to showBills, which replaces the adapter
 * data. Tapping a row opens CurrentBillsActivity for that record's settlement time.
 */
package com.e1858.building.history_order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.data.bean.DiurnalSettlement;
import com.e1858.building.history_order.adapter.DiurnalSettlementItem;
import com.e1858.building.history_order.adapter.SettlementOrderAdapter;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.packet.WithTokenPacket;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.widget.RecycleViewDivider;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ToTalBillActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private Toolbar toolbar12;
    private TextView toolbarTitle;

    private SettlementOrderAdapter adapter;
    private OrderApi orderApi;
    /**
     * Grouped header and row items, written in doOnNext and read in onNext; holds the result of
     * the last successful load.
     */
    private List<DiurnalSettlementItem> settlements;

    /**
     * Compares the prefixes up to and including the first "月", so "3月1日" and "3月20日" both yield
     * "3月" and match; neither argument may be null.
     */
    private boolean isSameMonth(String format1, String format2) {
        String month1 = format1.substring(0, format1.indexOf("月") + 1);
        String month2 = format2.substring(0, format2.indexOf("月") + 1);
        return month1.equals(month2);
    }

    /**
     * Cuts the same "月"-terminated prefix that isSameMonth compares, so header titles agree with
     * the grouping; null in gives null out.
     */
    private String extractMonth(String str) {
        return str != null ? str.substring(0, str.indexOf("月") + 1) : null;
    }

    /**
     * Makes two passes over the records in their given order. The first sums getRealPayable over
     * each run of consecutive same-month records, giving one total per run. The second emits a
     * header whenever the month changes, then a row for every record. Example: "3月1日" 10.0, "3月2日"
     * 5.0, "4月1日" 7.0 give totals [15.0, 7.0] and items header "3月15.0", row, row, header "4月7.0",
     * row. A month split by another month gets two headers, and an empty list yields no items.
     */
    private List<DiurnalSettlementItem> buildMonthItems(List<DiurnalSettlement> settlementList) {
        List<DiurnalSettlementItem> result = new ArrayList<>();
        Double sum = 0d;// 临时变量
        List<Double> sumResult = new ArrayList<>();// 需要跟每个月的标题一一对应
        DiurnalSettlement lastSettlement = null;// 初始上一个元素为null
        for (DiurnalSettlement settlement : settlementList) {
            if (lastSettlement == null) {
                sum = settlement.getRealPayable();
            } else {
                if (!isSameMonth(lastSettlement.getSettlementTime(), settlement.getSettlementTime())) {
                    sumResult.add(sum);
                    sum = settlement.getRealPayable();
                } else {
                    sum += settlement.getRealPayable();
                }
            }
            lastSettlement = settlement;
        }
        // The last run never meets a month change inside the loop, so its total is added here; for
        // an empty input this adds a lone 0.0 that no header reads.
        sumResult.add(sum);// 最后一次要把值加进去
        System.out.println(sumResult);
        int monthCount = 0;// 当前月份合计在 sumResult 中的下标
        // Reset so the first record of the second pass opens a header, keeping header count and
        // sumResult index in step.
        lastSettlement = null;
        for (DiurnalSettlement settlement : settlementList) {
            if (lastSettlement == null || !isSameMonth(lastSettlement.getSettlementTime(), settlement.getSettlementTime())) {
                // 提取月份标题进行显示
                String month = extractMonth(settlement.getSettlementTime());
                // The adapter splits this text again at the first "月" and parses the rest as a
                // double, so the total must follow the month directly.
                result.add(new DiurnalSettlementItem(DiurnalSettlementItem.TYPE_HEADER, month + sumResult.get(monthCount)));
                monthCount++;
                lastSettlement = settlement;
            }
            result.add(new DiurnalSettlementItem(DiurnalSettlementItem.TYPE_ITEM, settlement));
        }
        return result;

    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ToTalBillActivity.class);
        context.startActivity(intent);
    }

    /**
     * doOnNext must store the grouped items before onNext runs, because onNext ignores its
     * argument and displays the settlements field. onError calls the superclass handler first,
     * then stops the spinner.
     */
    private void loadSettlements() {
        addSubscription(orderApi.getAllSettlementOrderData(new WithTokenPacket())
                        .flatMap(new DataExtractFunc1<List<DiurnalSettlement>>())
                        .doOnNext(new Action1<List<DiurnalSettlement>>() {
                            @Override
                            public void call(List<DiurnalSettlement> settlementList) {
                                settlements = buildMonthItems(settlementList);
                            }
                        })
                        .compose(ApiTransformers.schedulerTransformer())
                        .subscribe(new ProgressSubscriber<List<DiurnalSettlement>>(activity, false) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                setLoading(false);
                            }

                            @Override
                            public void onNext(List<DiurnalSettlement> cashFlowItems) {
                                setLoading(false);
                                showBills(settlements);
                            }
                        })
        );
    }

    /**
     * A null list becomes an empty one, so the adapter always receives a list.
     */
    private void showBills(List<DiurnalSettlementItem> billList) {
        setLoading(false);
        if (billList == null) billList = new ArrayList<>();
        adapter.setNewData(billList);
    }

    /**
     * Clears the default title, puts the text 全部账单 in the custom title view and turns on the up
     * arrow with a custom icon.
     */
    private void initToolbar() {
        toolbar12 = (Toolbar) findViewById(R.id.mj_school_toolbar);
        toolbarTitle = (TextView) toolbar12.findViewById(R.id.tv_toolbar_title);
        if (toolbar12 != null) {
            toolbar12.setTitle("");
            toolbarTitle.setText("全部账单");
            setSupportActionBar(toolbar12);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar12.setNavigationIcon(R.drawable.ic_jiantou_hui);
        }
    }

    private void initSwipeRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary_color,
                R.color.secondary_color_red,
                R.color.secondary_color_green);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        int dividerResource = R.color.divider_4;
        int dividerHeight = 2;
        RecycleViewDivider recycleViewDivider = new RecycleViewDivider(
                this,
                LinearLayoutManager.HORIZONTAL,
                dividerHeight,
                ContextCompat.getColor(this, dividerResource));
        mRecyclerView.addItemDecoration(recycleViewDivider);
        // Starts empty; showBills fills it once data arrives.
        adapter = new SettlementOrderAdapter(Collections.<DiurnalSettlementItem>emptyList());
        adapter.openLoadAnimation();
        mRecyclerView.setHasFixedSize(true);
        adapter.openLoadAnimation();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header items carry no settlement, so a header tap does nothing; a row tap passes
                // that row's settlement time on.
                DiurnalSettlement settlement = ToTalBillActivity.this.adapter.getData().get(position).getSettlement();
                if (settlement != null) {
                    CurrentBillsActivity.start(ToTalBillActivity.this.activity, settlement.getSettlementTime());
                }
            }
        });
    }

    /**
     * Both changes are posted to the refresh layout, so they run on its UI thread. Showing happens
     * at once, hiding after 500 ms, and nothing happens if the layout is not bound.
     */
    @Override
    public void setLoading(final boolean loading) {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_tal_bill);
        // orderApi and, below, the adapter must exist before loadSettlements runs, since its
        // results go into the adapter.
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();
        initToolbar();
        initRecyclerView();
        initSwipeRefresh();
        loadSettlements();
    }

    @Override
    public void onRefresh() {
        loadSettlements();
    }
}
