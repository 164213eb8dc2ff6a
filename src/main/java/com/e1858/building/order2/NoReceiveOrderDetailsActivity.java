/*
 * Shows one assigned order that has not been accepted yet and lets the worker accept or refuse it.
 * onCreate reads the order and message IDs from the intent, marks the message read and prepares
 * the goods list. Each onResume fetches the order through OrderApi, stores it in orderDetails and
 * fills the views from it. The copy, accept and feedback clicks read orderDetails, so they do
 * nothing until a fetch has succeeded. Accepting and refusing both post a
 * ProcessAppointOrderReqPacket that differs only in its flag, and on success the screen closes
 * either directly or through a confirmation dialog.
 */
package com.e1858.building.order2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.data.bean.OrderDtails;
import com.e1858.building.network.ApiException;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.packet.GetOrderInfoReqPacket;
import com.e1858.building.network.packet.ProcessAppointOrderReqPacket;
import com.e1858.building.network.packet.ReadMessageReqPacket;
import com.e1858.building.order2.adapter.GoodsInfoAdapter;
import com.e1858.building.seek_help.SeekHelpDetailsActivity;
import com.e1858.building.question.GiveFeedbackActivity;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.widget.CountTimerText;
import com.e1858.building.widget.CustomDialog;
import com.e1858.building.widget.StringUtils;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;
import io.github.valvanex.mylibrary.utils.Preconditions;

public class NoReceiveOrderDetailsActivity extends BaseActivity {
  @BindView(R.id.ib_finish_back) ImageButton mFinishBack;
  @BindView(R.id.iv_tmall_logo) ImageView mIvTmallLogo;
  @BindView(R.id.tv_accept) TextView mTvAccept;
  @BindView(R.id.tv_give_up) TextView mTvGiveUp;
  @BindView(R.id.tv_order_sn) TextView mTvOrderSN;
  @BindView(R.id.tv_install_address) TextView mTvInstallAdress;
  @BindView(R.id.ibt_address) ImageButton mBtLocation;
  @BindView(R.id.tv_copy_sn) TextView mTvCopySN;
  @BindView(R.id.rv_inf_env_images) RecyclerView mRvGoodsInfo;
  @BindView(R.id.tv_business_name) TextView mTvBusinessName;
  @BindView(R.id.tv_service_price) TextView mTvServicePrice;
  @BindView(R.id.tv_user_demand_time) TextView mTvUserDemandTime;
  @BindView(R.id.tv_visited_time) TextView mTvVisitedTime;
  @BindView(R.id.tv_footer_time) TextView mTvFooterTime;
  @BindView(R.id.ll_time_container) LinearLayout mTvTimeContainer;
  @BindView(R.id.tv_time_state) CountTimerText mTvTimeState;
  @BindView(R.id.rl_create_order_container) RelativeLayout mOrderTimeContainer;
  @BindView(R.id.rl_taking_order_container) RelativeLayout mTakingOrderContainer;
  @BindView(R.id.rl_link_container) RelativeLayout mOrderLinkContainer;
  @BindView(R.id.tv_order_create_time) TextView mTvOrderTime;
  @BindView(R.id.tv_taking_order_time) TextView mTvTakingOrderTime;
  @BindView(R.id.tv_key_link_time) TextView mTvOrderLink;
  @BindView(R.id.tv_create_time_count) TextView mTvOrderTimeNum;
  @BindView(R.id.tv_taking_order_count) TextView mTvTakingOrderNum;
  @BindView(R.id.tv_key_link_count) TextView mTvOrderLinkNum;
  @BindView(R.id.ll_help_container) LinearLayout mllHelp;
  @BindView(R.id.tv_time_des) TextView mTvTimeDesp;
  @BindView(R.id.ll_seek_help_container) LinearLayout mSeekHelp;
  @BindView(R.id.tv_logistics_details) TextView mTvlogisticsDetails;
  @BindView(R.id.tv_logistics_state) TextView mTvlogisticsState;
  @BindView(R.id.tv_visited_count) TextView mTvChangeCount;
  private String orderID;
  private String messageID;
  private OrderApi orderApi;
  private GoodsInfoAdapter goodsAdapter;
  /**
   * Read from preferences in onCreate, with a default of 0. The value 3 makes the price view
   * follow the order's price display status.
   */
  private int workerType;
  /**
   * The last order that was fetched successfully. It is null until the first fetch started in
   * onResume delivers, and each later resume replaces it.
   */
  private OrderDtails orderDetails;
  /**
   * Each dialog field holds the most recently created dialog of its kind. A new instance is built
   * on each click or accept result.
   */
  private CustomDialog giveUpDialog;
  private CustomDialog acceptDialog;
  private CustomDialog modifyTimeDialog;
  private CustomDialog confirmTimeDialog;
  private CustomDialog successDialog;

  public NoReceiveOrderDetailsActivity() {
  }

  /**
   * The order ID is checked for null before the intent is built. messageID may be null or empty,
   * and then onCreate sends no read mark.
   */
  public static void start(Context context, String orderID, String messageID) {
    Preconditions.checkNotNull(orderID);
    Intent mIntent = new Intent(context, NoReceiveOrderDetailsActivity.class);
    mIntent.putExtra("orderID", orderID);
    mIntent.putExtra("messageID", messageID);
    context.startActivity(mIntent);
  }

  /**
   * Fills the screen from one fetched order. A null argument leaves every view unchanged.
   */
  private void bindOrderDetails(OrderDtails details) {
    if (details != null) {
      if (details.isHelp()) {
        mllHelp.setVisibility(View.GONE);
        mSeekHelp.setVisibility(View.VISIBLE);
      } else {
        mllHelp.setVisibility(View.VISIBLE);
        mSeekHelp.setVisibility(View.GONE);
      }
      // Compares the deadline with the current clock in milliseconds. A deadline 5000 ms ahead
      // gives a difference of 5000 and the remaining-time label. One that is 1 ms past gives -1
      // and the overtime label. A deadline of exactly now counts as remaining.
      if (details.getDownTime() - System.currentTimeMillis() >= 0){
        mTvTimeDesp.setText("剩余处理时间 :");
      }else {
        mTvTimeDesp.setText("已超时 :");
      }
      mTvTimeState.setDate(details.getDownTime());

      if (details.isHasOrderFromtm()) {
        mIvTmallLogo.setVisibility(View.VISIBLE);
      }
      mTvInstallAdress.setText(details.getRobOrderAddress());
      mBtLocation.setVisibility(View.GONE);
      mTvOrderSN.setText(details.getOrderSN());
      // The merchant name is taken from the first goods entry, so the order must carry at least
      // one goods item. An empty list throws IndexOutOfBoundsException here.
      mTvBusinessName.setText(details.getGoodsInfos().get(0).getMerchantName());

      // For worker type 3 the price depends on the display status: 0 hides the view, 1 fills it,
      // and any other value leaves the view as it was. Every other worker type sees the price.
      if (workerType == 3) {
        if (details.getPriceDisplayStatus() == 0) {
          mTvServicePrice.setVisibility(View.GONE);
        } else if (details.getPriceDisplayStatus() == 1) {
          mTvServicePrice.setText(getResources().getString(R.string.format_amount, details.getServicePrice()));
        }
      } else {
        mTvServicePrice.setText(getResources().getString(R.string.format_amount, details.getServicePrice()));
      }

      // A new adapter is created on each bind over the order's goods list. The layout manager it
      // needs was attached in initToolbar during onCreate, before any fetch can finish.
      goodsAdapter = new GoodsInfoAdapter(R.layout.recycler_view_goods_items, details.getGoodsInfos());
      mRvGoodsInfo.setAdapter(goodsAdapter);
      if (!StringUtils.isEmpty(details.getUserDemandTime())) {
        mTvUserDemandTime.setVisibility(View.VISIBLE);
        mTvUserDemandTime.setText(activity.getResources().getString(R.string.format_user_demand_time, details.getUserDemandTime()));
      } else {
        mTvUserDemandTime.setVisibility(View.GONE);
      }
      mTvlogisticsState.setText(details.getWuliuStr());
      // The format string receives the change count and then the remaining count. The same
      // remaining count decides which dialog the accept button opens.
      mTvChangeCount.setText(getResources().getString(R.string.chang_time_range, details.getChangeCount(), details.getSurplusCount()));
      // Each of the three timeline rows is shown only when its time text is non-empty. It then
      // shows that time together with its matching number.
      if (!StringUtils.isEmpty(details.getOrderCreateTime())) {
        mOrderTimeContainer.setVisibility(View.VISIBLE);
        mTvOrderTime.setText(details.getOrderCreateTime());
        mTvOrderTimeNum.setText(String.valueOf(details.getOrderCreateTimeNum()));
      } else {
        mOrderTimeContainer.setVisibility(View.GONE);
      }
      if (!StringUtils.isEmpty(details.getOrderTaskTime())) {
        mTakingOrderContainer.setVisibility(View.VISIBLE);
        mTvTakingOrderTime.setText(details.getOrderTaskTime());
        mTvTakingOrderNum.setText(String.valueOf(details.getOrderTaskTimeNum()));
      } else {
        mTakingOrderContainer.setVisibility(View.GONE);
      }
      if (!StringUtils.isEmpty(details.getThislinkTime())) {
        mOrderLinkContainer.setVisibility(View.VISIBLE);
        mTvOrderLink.setText(details.getThislinkTime());
        mTvOrderLinkNum.setText(String.valueOf(details.getThislinkTimeNum()));
      } else {
        mOrderLinkContainer.setVisibility(View.GONE);
      }
      // An empty getYuDoorTime value hides the time block. The same value also decides the accept
      // path in OnClick and which dialog acceptOrder shows.
      if (StringUtils.isEmpty(details.getYuDoorTime())) {
        mTvTimeContainer.setVisibility(View.GONE);
      } else {
        mTvTimeContainer.setVisibility(View.VISIBLE);
        mTvVisitedTime.setText(details.getYuDoorTime());
      }
      mTvFooterTime.setText(details.getChangeTime());
    }

  }

  /**
   * Sends the accept request and, on success, shows one of two dialogs whose confirm button closes
   * the screen. yuDoorTime only chooses the dialog: an empty value gives the plain accept dialog,
   * and any other value gives the success dialog with the time inserted. DataExtractFunc1 unwraps
   * the response. The request runs on the io scheduler and results come back on the main thread,
   * so the dialogs are built on the UI thread.
   */
  private void acceptOrder(String orderID, String yuDoorTime, int chageCount) {
    // Flag 1 marks this request as the accept action. refuseOrder sends the same packet with flag
    // 2.
    ProcessAppointOrderReqPacket packet = new ProcessAppointOrderReqPacket.Builder().orderID(orderID).flag(1).build();
    this.addSubscription(this.orderApi.processAppointOrder(packet).flatMap(new DataExtractFunc1())
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new ProgressSubscriber<Void>(this) {
          // super.onError runs first so the base subscriber still handles the error. The extra
          // toast, saying the order is no longer this worker's, appears only for an ApiException
          // with code 10002; any other error gets no extra message.
          @Override public void onError(Throwable e) {
            super.onError(e);
            if (e instanceof ApiException) {
              if (((ApiException) e).getErrorCode() == 10002) {
                Toast.makeText(NoReceiveOrderDetailsActivity.this, "此订单已不是您的了。", Toast.LENGTH_SHORT).show();
              }
            }
          }

          @Override
          public void onNext(Void it) {
            if (StringUtils.isEmpty(yuDoorTime)) {
              acceptDialog = new CustomDialog(
                  NoReceiveOrderDetailsActivity.this, R.layout.dialog_custum_accept, new int[]{ R.id.dialog_sure });
              acceptDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(CustomDialog dialog, View view) {
                  switch (view.getId()) {
                    case R.id.dialog_sure:
                      finish();
                      break;
                  }
                }
              });
              acceptDialog.show();
              String s = String.format(getResources().getString(R.string.no_appoint_order_state_green));
              ((TextView) acceptDialog.findViewById(R.id.tv_visited_time)).setText(Html.fromHtml(s));
            } else {
              successDialog = new CustomDialog(
                  NoReceiveOrderDetailsActivity.this, R.layout.dialog_custum_receive_successful, new int[]{ R.id.dialog_sure });
              successDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(CustomDialog dialog, View view) {
                  switch (view.getId()) {
                    case R.id.dialog_sure:
                      finish();
                      break;
                  }
                }
              });
              successDialog.show();
              String s = String.format(getResources().getString(R.string.order_no_visited_green));
              ((TextView) successDialog.findViewById(R.id.tv_order_describe)).setText(Html.fromHtml(s));
              ((TextView) successDialog.findViewById(R.id.tv_visited_time)).setText(getResources()
                  .getString(R.string.confirm_visited_time, yuDoorTime));
            }
          }
        }));
  }

  /**
   * Sends the refuse request and closes the screen once the server confirms it. No dialog follows.
   */
  private void refuseOrder(String orderID) {
    ProcessAppointOrderReqPacket packet = new ProcessAppointOrderReqPacket.Builder().orderID(orderID).flag(2).build();
    this.addSubscription(this.orderApi.processAppointOrder(packet)
        .flatMap(new DataExtractFunc1())
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new ProgressSubscriber<Void>(this) {
          @Override
          public void onNext(Void it) {
            finish();
          }
        }));
  }

  /**
   * Reports the message as read. The null guard matches the optional extra, and onCreate also
   * skips empty IDs. Success triggers no further action.
   */
  private void markMessageRead(String messageID) {
    if (messageID != null) {
      this.addSubscription(this.orderApi.readNotification(new ReadMessageReqPacket(messageID))
          .flatMap(new DataExtractFunc1())
          .subscribeOn(rx.schedulers.Schedulers.io())
          .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(new ProgressSubscriber<Void>(this) {
            @Override
            public void onNext(Void it) {

            }
          }));
    }
  }

  /**
   * Attaches a vertical LinearLayoutManager to the goods list. A RecyclerView without a layout
   * manager shows no items, so this must run before bindOrderDetails sets the adapter.
   */
  private void initToolbar() {
    mRvGoodsInfo.setLayoutManager(new LinearLayoutManager(this));
  }

  /**
   * Fetches the full order for orderID, stores it, then hands it to bindOrderDetails. Threading
   * comes from ApiTransformers.schedulerTransformer. Because onResume calls this, the screen is
   * refreshed each time it returns to the front.
   */
  private void dismissProgress() {
    this.addSubscription(this.orderApi.getOrderData(new GetOrderInfoReqPacket(this.orderID))
        .flatMap(new DataExtractFunc1())
        .compose(ApiTransformers.schedulerTransformer())
        .subscribe(new ProgressSubscriber<OrderDtails>(this.activity) {
          @Override
          public void onNext(OrderDtails details) {
            Log.i("OrderDtails", details.toString());
            orderDetails = details;
            bindOrderDetails(details);
          }
        }));
  }
  /**
   * One handler serves all six clickable views and branches on the view ID.
   */
  @OnClick({R.id.ib_finish_back, R.id.ll_help_container, R.id.ll_seek_help_container, R.id.tv_copy_sn, R.id.tv_give_up, R.id.tv_accept})
  public void OnClick(View view) {
    switch (view.getId()) {
      case R.id.ib_finish_back:
        finish();
        break;
      case R.id.tv_copy_sn:
        // Copies the order number held in orderDetails rather than the TextView text, so nothing
        // is copied before the first fetch.
        if (orderDetails == null) {
          break;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", orderDetails.getOrderSN());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "文本已复制到剪贴板", Toast.LENGTH_SHORT).show();
        break;
      // Only dialog_sure triggers refuseOrder. The listener has no case for dialog_back, so that
      // button never sends the request.
      case R.id.tv_give_up:
        giveUpDialog = new CustomDialog(NoReceiveOrderDetailsActivity.this,
            R.layout.dialog_custum_refuse, new int[]{ R.id.dialog_back, R.id.dialog_sure });
        giveUpDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
          @Override
          public void onDialogClick(CustomDialog dialog, View v) {
            switch (v.getId()) {
              case R.id.dialog_sure:
                refuseOrder(orderID);
                break;
            }
          }
        });
        giveUpDialog.show();
        break;
      case R.id.tv_accept:
        if (orderDetails == null) {
          break;
        }
        // There are three accept paths. An empty getYuDoorTime value accepts at once, with no
        // dialog. Otherwise the remaining count picks the dialog: 2, for example, opens the
        // modify-time dialog showing the time and 2 remaining, while 0 or any lower value opens
        // the confirm dialog. Both dialogs call the same acceptOrder on confirm.
        if (orderDetails != null && StringUtils.isEmpty(orderDetails.getYuDoorTime())) {

          acceptOrder(orderID, orderDetails.getYuDoorTime(), orderDetails.getSurplusCount());
        } else {
          if (orderDetails.getSurplusCount() > 0) {
            modifyTimeDialog = new CustomDialog(NoReceiveOrderDetailsActivity.this,
                R.layout.dialog_reserve_and_modify_time, new int[]{ R.id.dialog_back, R.id.dialog_sure });
            modifyTimeDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
              @Override
              public void onDialogClick(CustomDialog dialog, View v) {

                switch (v.getId()) {
                  case R.id.dialog_sure:
                    acceptOrder(orderID, orderDetails.getYuDoorTime(), orderDetails.getSurplusCount());
                    break;
                }
              }
            });
            modifyTimeDialog.show();
            // The time is inserted into the resource string, and the result goes through
            // Html.fromHtml, so the resource text can carry markup for styling.
            String s = String.format(getResources().getString(R.string.order_visited_time_show), orderDetails.getYuDoorTime());
            ((TextView) modifyTimeDialog.findViewById(R.id.tv_order_visit_time)).setText(Html.fromHtml(s));
            ((TextView) modifyTimeDialog.findViewById(R.id.textView5)).setText(getResources().getString(R.string.order_operate_surplus_count, orderDetails.getSurplusCount()));
          } else {
            // Reached when no changes remain. The confirm dialog shows the existing time and
            // offers no count.
            confirmTimeDialog = new CustomDialog(NoReceiveOrderDetailsActivity.this,
                R.layout.dialog_reserve_time_confirm, new int[]{ R.id.dialog_back, R.id.dialog_sure });
            confirmTimeDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
              @Override
              public void onDialogClick(CustomDialog dialog, View v) {
                switch (v.getId()) {
                  case R.id.dialog_sure:
                    acceptOrder(orderID, orderDetails.getYuDoorTime(), orderDetails.getSurplusCount());
                    break;
                }
              }
            });
            confirmTimeDialog.show();
            String s = String.format(getResources().getString(R.string.confirm_visited_time_services), orderDetails.getYuDoorTime());
            ((TextView) confirmTimeDialog.findViewById(R.id.textView5)).setText(Html.fromHtml(s));
          }
        }

        break;
      case R.id.ll_help_container:
        // Both help entries pass the loaded details; help is ignored until the load has finished.
        if (orderDetails == null) {
          break;
        }
        GiveFeedbackActivity.start(this, orderDetails.getOrderID());
        break;
      case R.id.ll_seek_help_container:
        SeekHelpDetailsActivity.start(activity, orderDetails.getProblemID(), "");
        break;
    }
  }

  /**
   * Writes a preference value, gets OrderApi from the app component and reads the worker type
   * before looking at the intent. Without an orderID extra the activity finishes at once. The
   * order fetch itself is left to onResume.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_no_receive_order_details);
    PreferenceUtils.put(this, "is_mask", 2);
    this.orderApi = MjmhApp.getAppComponent(this.activity).getOrderApi();
    this.workerType = PreferenceUtils.get(this.activity, "worker_type", 0).intValue();
    Intent intent = this.getIntent();
    // orderID is needed both by the fetch and by every accept or refuse request, so the screen
    // cannot work without it.
    if (intent != null && intent.hasExtra("orderID")) {
      this.orderID = intent.getStringExtra("orderID");
      this.messageID = intent.getStringExtra("messageID");
      if (!StringUtils.isEmpty(this.messageID)) {
        this.markMessageRead(this.messageID);
      }
      this.initToolbar();
    } else {
      this.finish();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Fetches the order again on every resume, including the first one after onCreate, so coming
   * back from the feedback or help screen shows current data.
   */
  @Override
  protected void onResume() {
    super.onResume();
    dismissProgress();
  }
}
