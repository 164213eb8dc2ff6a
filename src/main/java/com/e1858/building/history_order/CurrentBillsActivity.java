/*
 * Shows one settlement bill, chosen by the create_time extra, as a summary line, a list of settled
 * orders and a list of deductions, and reloads it on swipe-to-refresh. onCreate reads the extra,
 * sets up the toolbar, both RecyclerViews and the refresh listener, then calls loadOrders. The
 * response is kept in settlementOrder and its collapsed rows in orderItems; the click listeners
 * reuse both to switch the order list between collapsed and expanded forms. Tapping an order row
 * opens its details, and tapping a deduction row opens that deduction's bill details.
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
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.data.bean.SettlementDeductionPO;
import com.e1858.building.data.bean.SettlementOrderDTO;
import com.e1858.building.data.bean.SettlementOrderListPO;
import com.e1858.building.history_order.adapter.SettlementDeductionItem;
import com.e1858.building.history_order.adapter.SettlementDeductionOrderListAdapter;
import com.e1858.building.history_order.adapter.SettlementOrderListAdapter;
import com.e1858.building.history_order.adapter.SettlementOrderListItem;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.packet.SettledOrderPacket;
import com.e1858.building.order2.CompleteOrderDetailsActivity;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.widget.FullyLinearLayoutManager;
import com.e1858.building.widget.RecycleViewDivider;
import com.e1858.building.widget.StringUtils;

import rx.functions.Action1;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CurrentBillsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

  private Toolbar toolbar10;
  private TextView toolbarTitle;
  /**
   * True while the order list shows every order with a collapse row, false while it shows the
   * collapsed rows from orderItems; each successful load resets it to false.
   */
  private  boolean deductionShown;
  /**
   * Collapsed rows built from the latest response, kept so the collapse row can restore them
   * without rebuilding.
   */
  private List<SettlementOrderListItem> orderItems;
  private SettlementOrderDTO settlementOrder;

  @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
  @BindView(R.id.rv_deduction_info) RecyclerView mDeductionInfo;
  private SettlementDeductionOrderListAdapter deductionAdapter;

  private OrderApi orderApi;
  private SettlementOrderListAdapter orderAdapter;
  private String createTime;

  /**
   * Groups thousands and always shows two decimals, e.g. 1234.5 becomes "1,234.50" and 0 becomes
   * "0.00".
   */
  DecimalFormat moneyFormat = new DecimalFormat("###,###,##0.00");
  @BindView(R.id.item_bill_type) RelativeLayout mTotalBill;
  @BindView(R.id.tv_call_in_question) TextView mTvDemur;
  @BindView(R.id.tv_confirm_bill) TextView mTvConfirmBlii;

  /**
   * Returns an empty list when there are no deductions; otherwise a type 1 heading with the
   * deduction count and total, followed by one type 2 row for each entry of getOtherList.
   */
  private List<SettlementDeductionItem> buildDeductionItems(SettlementOrderDTO settlementOrder) {
    List<SettlementDeductionItem> deductionItems = new ArrayList<>();
    if (settlementOrder.getOthersCount() > 0) {
      deductionItems.add(new SettlementDeductionItem(1,
          activity.getResources().getString(R.string.format_deduction_order_status,
              settlementOrder.getOthersCount(), moneyFormat.format(settlementOrder.getOthersMoney()))));
      for (SettlementDeductionPO deduction : settlementOrder.getOtherList()) {
        deductionItems.add(new SettlementDeductionItem(2, deduction));
      }
    }
    return deductionItems;
  }

  /**
   * onCreate finishes when the create_time extra is absent, and loadOrders sends nothing for an
   * empty value.
   */
  public static void start(Context context, String createTime) {
    Intent starter = new Intent(context, CurrentBillsActivity.class);
    starter.putExtra("create_time", createTime);
    context.startActivity(starter);
  }

  private void showOrderList(List<SettlementOrderListItem> orderItems) {
    // A null list is replaced by an empty one, so the adapter simply shows no rows.
    setLoading(false);
    if (orderItems == null) {
      orderItems = new ArrayList<>();
    }
    orderAdapter.setNewData(orderItems);
  }

  private void bindSummary(SettlementOrderDTO settlementOrderDTO) {
    // The summary views are looked up on each call; the content line shows the createTime this
    // screen was started with, not a value from the response.
    TextView summaryContent = ButterKnife.findById(CurrentBillsActivity.this, R.id.li_tv_content);
    TextView summaryTotal = ButterKnife.findById(CurrentBillsActivity.this, R.id.tv_payable_amount);

    summaryContent.setText(createTime);
    summaryTotal.setText(moneyFormat.format(settlementOrderDTO.getSettleMoney()));
  }

  private void loadOrders(String createTime) {
    // An empty createTime sends no request and leaves both lists as they are.
    if (!StringUtils.isEmpty(createTime)) {
      addSubscription(orderApi.getSettledOrderList(new SettledOrderPacket(createTime))
          .flatMap(new DataExtractFunc1<SettlementOrderDTO>())
          .doOnNext(new Action1<SettlementOrderDTO>() {
            @Override public void call(SettlementOrderDTO settlementOrder) {
              orderItems = buildOrderItems(settlementOrder);
              CurrentBillsActivity.this.settlementOrder = settlementOrder;
            }
          })
          .compose(ApiTransformers.schedulerTransformer())
          .subscribe(new ProgressSubscriber<SettlementOrderDTO>(activity, true) {
            @Override public void onNext(SettlementOrderDTO settlementOrder) {
              setLoading(false);
              // A fresh load always starts in the collapsed form, whatever the user had expanded.
              deductionShown = false;
              bindSummary(settlementOrder);
              showOrderList(orderItems);
              showDeductionList(buildDeductionItems(settlementOrder));
            }

            // Still stops the refresh indicator after the base subscriber has handled the error.
            @Override public void onError(Throwable e) {
              super.onError(e);
              setLoading(false);
            }
          }));
    }
  }

  private void showDeductionList(List<SettlementDeductionItem> deductionItems) {
    setLoading(false);
    if (deductionItems == null) deductionItems = new ArrayList<>();
    deductionAdapter.setNewData(deductionItems);
  }
  /**
   * Builds the collapsed rows. With deductions and more than three orders: a type 1 header, the
   * first three orders and a type 3 expand row, so 5 orders give 5 rows. With deductions and one
   * to three orders: header plus every order, no expand row. With deductions and zero orders: no
   * rows at all. Without deductions: header plus every order, even when there are none.
   */
  private List<SettlementOrderListItem> buildOrderItems(SettlementOrderDTO settlementOrder) {
    List<SettlementOrderListItem> listItems = new ArrayList<>();
    if (settlementOrder.getOthersCount() > 0) {//如果有扣款单
      if (settlementOrder.getOrdersCount() > 3) {//如果账单订单超过三个
        listItems.add(new SettlementOrderListItem(1,
                activity.getResources().getString(R.string.format_current_bill_order_status,
                    settlementOrder.getOrdersCount(), moneyFormat.format(settlementOrder.getOrdersTotalMoney()))));
        // getOrderList must hold at least three entries here, otherwise get(i) throws.
        for (int i = 0; i < 3; i++) {
          listItems.add(new SettlementOrderListItem(2,
              settlementOrder.getOrderList().get(i)));
        }

        listItems.add(new SettlementOrderListItem(3, ""));
      }else if (settlementOrder.getOrdersCount() > 0) {//如果账单订单不超过3个
        listItems.add(new SettlementOrderListItem(1,
                activity.getResources().getString(R.string.format_current_bill_order_status,
                        settlementOrder.getOrdersCount(), moneyFormat.format(settlementOrder.getOrdersTotalMoney()))));
        for (SettlementOrderListPO order : settlementOrder.getOrderList()) {
          listItems.add(new SettlementOrderListItem(2, order));
        }
      }
    }else {//如果没有扣款单
      listItems.add(new SettlementOrderListItem(1,
              activity.getResources().getString(R.string.format_current_bill_order_status,
                      settlementOrder.getOrdersCount(), moneyFormat.format(settlementOrder.getOrdersTotalMoney()))));
      for (SettlementOrderListPO order : settlementOrder.getOrderList()) {
        listItems.add(new SettlementOrderListItem(2, order));
      }
    }
    return listItems;
  }
  /**
   * Builds the expanded rows: header, every order and a type 4 collapse row; with 5 orders that is
   * 7 rows.
   */
  private List<SettlementOrderListItem> buildAllOrderItems(SettlementOrderDTO settlementOrder) {
    List<SettlementOrderListItem> listItems = new ArrayList<>();
    listItems.add(new SettlementOrderListItem(1,
            activity.getResources().getString(R.string.format_current_bill_order_status,
                settlementOrder.getOrdersCount(), moneyFormat.format(settlementOrder.getOrdersTotalMoney()))));

    for (SettlementOrderListPO order : settlementOrder.getOrderList()) {
      listItems.add(new SettlementOrderListItem(2, order));
    }
    listItems.add(new SettlementOrderListItem(4, ""));

    return listItems;
  }

  private void initToolbar() {
    toolbar10 = (Toolbar) findViewById(R.id.mj_school_toolbar);
    toolbarTitle = (TextView) toolbar10.findViewById(R.id.tv_toolbar_title);
    if (toolbar10 != null) {
      // Clears the toolbar's own title so only the custom title view shows the screen name.
      toolbar10.setTitle("");
      toolbarTitle.setText("我的账单");
      setSupportActionBar(toolbar10);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      toolbar10.setNavigationIcon(R.drawable.ic_jiantou_hui);
    }
  }

  /**
   * Wires this activity as the swipe refresh listener, so a pull calls onRefresh and reloads the
   * same createTime, and sets the spinner colours.
   */
  private void dismissProgress() {
    mSwipeRefreshLayout.setOnRefreshListener(this);
    mSwipeRefreshLayout.setColorSchemeResources(R.color.primary_color,
            R.color.secondary_color_red,
            R.color.secondary_color_green);
  }

  /**
   * Sets up both RecyclerViews with dividers and empty adapters; this must run before loadOrders,
   * because the load's onNext calls setNewData on orderAdapter and deductionAdapter.
   */
  private void showProgress() {
    mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
    int dividerColor = ContextCompat.getColor(this, R.color.divider_4);
    mRecyclerView.addItemDecoration(new RecycleViewDivider(this, 0, 2, dividerColor));
    orderAdapter = new SettlementOrderListAdapter(Collections.<SettlementOrderListItem>emptyList());
    orderAdapter.openLoadAnimation();
    mRecyclerView.setHasFixedSize(true);
    orderAdapter.openLoadAnimation();
    mRecyclerView.setAdapter(orderAdapter);

    mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

      }

      @Override
      public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
       // 1:订单状态;2:订单详情;3:展开全部;4:收起
        int viewType = adapter.getItemViewType(adapter.getHeaderLayoutCount() + position);
        // getItemViewType counts header views, so the header count is added to the click position;
        // the types follow the key above.
        if (viewType == 2) {
          SettlementOrderListPO orderInfo = ((SettlementOrderListItem) orderAdapter.getItem(position)).getOrderList();
          String orderId = orderInfo.getOrderID();
          CompleteOrderDetailsActivity.start(activity, orderId);
        }
        if (viewType == 3) {
          // The guard ignores a repeated expand tap while the list is already expanded.
          if (!deductionShown) {//如果为false修改为true
            deductionShown = true;
            Log.i("check", "checked=" + deductionShown);
            showOrderList(buildAllOrderItems(settlementOrder));
            // The deduction list is rebuilt from the same response, so expanding or collapsing
            // leaves its content unchanged.
            showDeductionList(buildDeductionItems(settlementOrder));
          }
        }
        if (viewType == 4) {
          if (deductionShown) {
            deductionShown = false;
            Log.i("check", "checked=" + deductionShown);
            // Restores the collapsed rows saved by the last load instead of rebuilding them.
            showOrderList(orderItems);
            showDeductionList(buildDeductionItems(settlementOrder));
          }
        }
      }
    });
    mDeductionInfo.setLayoutManager(new FullyLinearLayoutManager(activity));
    int isColor = ContextCompat.getColor(this, R.color.divider_4);
    mDeductionInfo.addItemDecoration(new RecycleViewDivider(this, 0, 2, isColor));
    deductionAdapter = new SettlementDeductionOrderListAdapter(Collections.<SettlementDeductionItem>emptyList());
    deductionAdapter.openLoadAnimation();
    mDeductionInfo.setHasFixedSize(true);
    deductionAdapter.openLoadAnimation();
    mDeductionInfo.setAdapter(deductionAdapter);
    mDeductionInfo.addOnItemTouchListener(new OnItemClickListener() {
      @Override public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) { }

      @Override public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 1:小标题;2:扣款订单
        int itemViewType = adapter.getItemViewType(position);
        // Only deduction rows (type 2) open a detail screen; a tap on the type 1 heading does
        // nothing.
        if (itemViewType == 2) {
          SettlementDeductionPO deduction =
              ((SettlementDeductionItem) deductionAdapter.getItem(position)).getDeduction();
          OrderBillDetailsActivity.start(activity, deduction);
        }
      }
    });
  }

  @Override
  public void setLoading(final boolean refreshing) {
    final Runnable task = new Runnable() {
      @Override public void run() {
        if (mSwipeRefreshLayout != null) {
          mSwipeRefreshLayout.setRefreshing(refreshing);
        }
      }
    };

    // Turning the indicator on is posted at once, while turning it off is delayed 500 ms, so even
    // a fast response leaves the spinner up briefly; the check inside the task covers the view
    // being unbound before the task runs.
    if (mSwipeRefreshLayout != null) {
      if (refreshing) {
        mSwipeRefreshLayout.post(task);
      } else {
        mSwipeRefreshLayout.postDelayed(task, 500);
      }
    }
  }

  @OnClick({R.id.item_bill_type, R.id.tv_call_in_question, R.id.tv_confirm_bill})
  public void onClick(View view) {
    // Of the three bound views only item_bill_type has a case here, and tapping it closes the
    // screen; the other two ids do nothing.
    switch (view.getId()) {
      case R.id.item_bill_type:
        finish();
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_current_bills);
    // orderApi must be set before loadOrders runs below.
    orderApi = MjmhApp.getAppComponent(activity).getOrderApi();
    Intent intent = getIntent();
    // Without the create_time extra the screen closes before any view setup or request.
    if (intent != null && intent.hasExtra("create_time")) {
      createTime = intent.getStringExtra("create_time");
      initToolbar();
      showProgress();
      dismissProgress();
      loadOrders(createTime);
    } else {
      finish();
    }
  }

  /**
   * Pulling to refresh repeats the request for the stored createTime, which also collapses the
   * order list again.
   */
  @Override public void onRefresh() {
    loadOrders(createTime);
  }
}
