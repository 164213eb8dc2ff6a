/*
 * Shows a pull-to-refresh list of orders for one date, fetched with status 3 and grouped under
 * section headers. It also handles the per-order actions: calling the buyer, write-off,
 * reassignment and opening the detail screen. The date comes either from a DateChangedEvent or
 * from the JSON date cached under time_cache, and loadOrders turns the server reply into
 * OrderListItem rows through buildListItems. Each row tap sets selectedOrder, and the write-off
 * check, the image upload and onActivityResult read it later, so those steps act on the most
 * recently tapped order. The write-off check can hand off to MsfSdk.sign with request code 4096;
 * onActivityResult receives that result, submits it, and uploads any returned images before
 * opening the completed-order screen.
 */
package com.e1858.building.agenda;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.msf.application.MsfSdk;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.e1858.building.AppConstants.ResultCode;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.agenda.adapter.NoVerficationAdp;
import com.e1858.building.event.DateChangedEvent;
import com.e1858.building.event.ItemMarker;
import com.e1858.building.base.BaseFragment;
import com.e1858.building.base.WrapContentLinearLayoutManager;
import com.e1858.building.data.bean.BriefOrder;
import com.e1858.building.data.bean.GoodInfos;
import com.e1858.building.data.bean.HomeOrderDTO;
import com.e1858.building.data.bean.MsfResponseDTO;
import com.e1858.building.data.bean.TimePO;
import com.e1858.building.network.ApiException;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.HttpResponse;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.api.PublicApi;
import com.e1858.building.network.api.UploadApi;
import com.e1858.building.network.packet.HomeDataNewReqPacket;
import com.e1858.building.network.packet.PostTmallCheckResultReqPacket;
import com.e1858.building.network.packet.ReportGoMsfReqPacket;
import com.e1858.building.network.packet.UploadWorkImageReqPacket;
import com.e1858.building.order2.CompleteOrderDetailsActivity;
import com.e1858.building.order2.NoWriteOffOrderDetailsActivity;
import com.e1858.building.user_info.SelectSubWorkerActivity;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.CollectionUtils;
import com.e1858.building.utils.FileUploadUtils;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.utils.ToastUtils;
import com.e1858.building.write_off_code.WriteOffActivity;
import com.e1858.building.write_off_code.WriteOffAdvanceActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rx.Subscription;

import io.github.valvanex.mylibrary.utils.LogUtils;
import io.github.valvanex.mylibrary.utils.PhoneUtils;
import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoVerificationFragment extends BaseFragment
    implements SwipeRefreshLayout.OnRefreshListener {

  public static final String TAG = NoVerificationFragment.class.getSimpleName();

  @BindView(R.id.rv_schedule_list) RecyclerView mRvAgendaList;
  @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout mSwipeRefreshLayout;

  /**
   * Created empty in onCreate, attached to the list in onViewCreated, and replaced wholesale by
   * each successful load.
   */
  private NoVerficationAdp adapter;
  /**
   * Holds the last order tapped in the list; the write-off check, uploadImages and
   * onActivityResult read it, possibly after a later tap has replaced it.
   */
  private BriefOrder selectedOrder;
  /**
   * Recomputed on each reassignment tap and passed straight to SelectSubWorkerActivity; isSigned
   * works the same way.
   */
  private boolean isOverdue;
  private boolean isSigned;


  /**
   * onResume reloads the cached date only while this is false.
   */
  private boolean hasLoaded = false;

  private OrderApi orderApi;
  private PublicApi publicApi;
  private UploadApi uploadApi;
  private Gson gson;

  /**
   * Tracks only the list request, so that a new load or onDestroy can cancel it; other requests
   * are handed to the activity instead.
   */
  private Subscription subscription;

  /**
   * Flattens the reply into rows: a type 1 header with its title, then one type 2 row per order,
   * first for the today list and then for the WeiGui list; one type 3 FOOT_VIEW row closes a
   * non-empty list. For example, 2 today orders and no WeiGui orders give header, order, order,
   * footer, which is 4 rows; if both lists are empty the result is an empty list with no footer.
   */
  private List<OrderListItem> buildListItems(HomeOrderDTO homeOrderDTO) {
    List<OrderListItem> orderItems = new ArrayList<>();
    if (!CollectionUtils.isEmpty(homeOrderDTO.getOrdersToday())) {
      orderItems.add(new OrderListItem(1, "今天"));
      for (BriefOrder order : homeOrderDTO.getOrdersToday()) {
        orderItems.add(new OrderListItem(2, order));
      }
    }
    if (!CollectionUtils.isEmpty(homeOrderDTO.getOrdersWeiGui())) {
      orderItems.add(new OrderListItem(1, "违规"));
      for (BriefOrder order : homeOrderDTO.getOrdersWeiGui()) {
        orderItems.add(new OrderListItem(2, order));
      }
    }
    if (!CollectionUtils.isEmpty(orderItems)) {
      orderItems.add(new OrderListItem(3, "FOOT_VIEW"));
    }
    return orderItems;
  }

  /**
   * Fetches orders for the given date strings with status fixed at 3, and replaces the adapter
   * data on success.
   */
  private void loadOrders(String year, String month, String day) {
    // Cancels any unfinished load first, so a slower earlier reply cannot overwrite the list for a
    // newer date.
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
    setLoading(true);
    HomeDataNewReqPacket homeDataNewReqPacket = new HomeDataNewReqPacket.Builder()
        .year(year)
        .month(month)
        .day(day)
        .status(3)
        .build();
    subscription = publicApi.getHomeOrderData(homeDataNewReqPacket)
        .flatMap(new DataExtractFunc1())
        .compose(ApiTransformers.schedulerTransformer())
        .subscribe(new ProgressSubscriber<HomeOrderDTO>(activity, false) {
          @Override public void onNext(HomeOrderDTO data) {
            setLoading(false);
            // setNewData replaces every row, so an empty reply clears the list.
            adapter.setNewData(buildListItems(data));
          }

          // Stops the spinner on failure as well, after the base subscriber has handled the error.
          @Override public void onError(Throwable e) {
            super.onError(e);
            setLoading(false);
          }
        });
  }


  public static NoVerificationFragment newInstance() {
    return new NoVerificationFragment();
  }

  /**
   * Posts the raw result string from the sign flow; the subscription goes to the activity, not the
   * subscription field, so a list reload does not cancel it.
   */
  private void submitTmallCheck(String result) {
    Subscription subscribe = orderApi.postTmallCheckResult(new PostTmallCheckResultReqPacket(result))
        .flatMap(new DataExtractFunc1<Void>())
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(
            new ProgressSubscriber<Void>(activity, true) {
              @Override
              public void onNext(Void aVoid) {
                setLoading(false);
              }
            });
    activity.addSubscription(subscribe);
  }


  private void setupRefresh() {
    mSwipeRefreshLayout.setOnRefreshListener(this);
    mSwipeRefreshLayout.setColorSchemeResources(R.color.primary_color,
        R.color.secondary_color_red, R.color.secondary_color_green);
  }

  /**
   * Child-view taps are dispatched by the id of the tapped view; a tap on the row itself goes to
   * onSimpleItemClick.
   */
  private void setupRecyclerView() {
    mRvAgendaList.setLayoutManager(new WrapContentLinearLayoutManager(activity));
    mRvAgendaList.setHasFixedSize(true);
    adapter.openLoadAnimation();
    mRvAgendaList.setAdapter(adapter);
    mRvAgendaList.addOnItemTouchListener(new OnItemClickListener(){
      @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // Each child tap first records the row's order in selectedOrder, which the branches below
        // and later callbacks use.
        selectedOrder = ((OrderListItem)NoVerificationFragment.this.adapter.getData().get(position)).getOrder();
        if (view.getId() == R.id.ic_phone_call) {
          // Asks for confirmation, showing the buyer's number, before PhoneUtils.call dials it.
          new MaterialDialog.Builder(activity).title("呼叫确认").content(
              "是否要拨打 " + ((OrderListItem)NoVerificationFragment.this.adapter.getData().get(position)).getOrder().getBuyerMobile())
              .negativeText(R.string.cancel)
              .positiveText(R.string.confirm)
              .onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override public void onClick(MaterialDialog dialog, DialogAction which) {
                  PhoneUtils.call(activity,
                      ((OrderListItem)NoVerificationFragment.this.adapter.getData().get(position)).getOrder().getBuyerMobile());
                }
              })
              .show();
        }
        // Write-off requires the environment photo flag first; if isTmSdkDownlineState is false
        // the goods check decides the path, otherwise WriteOffActivity opens with isIsFromTm as
        // its flag.
        if (view.getId() == R.id.tv_deal) {
          if (selectedOrder.isIsUploadEnvirPic()) {
            if (!selectedOrder.isTmSdkDownlineState()) {
              checkTmallGoodsThenWriteOff();
            } else if (selectedOrder.isIsFromTm()) {
              WriteOffActivity.start(activity,selectedOrder.getOrderID(),true);
            } else {
              WriteOffActivity.start(activity, selectedOrder.getOrderID(), false);
            }
          } else {
            Toast.makeText(activity, "请上传商品和环境拍照。", Toast.LENGTH_SHORT).show();
          }
        }
        if (view.getId() == R.id.tv_turn_single) {
          // A negative surplus count marks the order as self-received.
          boolean isSelfReceived = selectedOrder.getSurplusCount() < 0;
          // Orders with status CODE_4 or CODE_17 never count as overdue. Any other order is
          // overdue once the current millisecond clock passes getTime(); for example, now 5000 and
          // time 4000 gives overdue.
          if (selectedOrder.getOrderStatus() == ResultCode.CODE_4 || selectedOrder.getOrderStatus() == ResultCode.CODE_17) {
            isOverdue = false;
          } else {
            long timeStamp = System.currentTimeMillis();
            isOverdue = timeStamp - selectedOrder.getTime() > 0;
          }
          // The signed state is read only for CODE_7 orders; every other status reports false.
          if (selectedOrder.getOrderStatus() == ResultCode.CODE_7) {
            isSigned = selectedOrder.isSignSuccessful();
          } else {
            isSigned = false;
          }

          SelectSubWorkerActivity.start(activity, selectedOrder.getOrderID(), selectedOrder.isTurn(), 1, isSelfReceived,isOverdue,isSigned,selectedOrder.getLastYuYueWorkerName(),selectedOrder.getLastYuYueWorkerMobile(),selectedOrder.getOrderStatus(),selectedOrder.isIsFromTm());

        }if (view.getId() == R.id.pause_mask) {
          // The toast text depends on isOrderIsPause.
          if (selectedOrder.isOrderIsPause()) {
            ToastUtils.showToast(activity, "此订单已暂停，暂不可操作");
          } else {
            ToastUtils.showToast(activity, "商家取消订单，无需安装");
          }
        }
      }

      @Override public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Header and footer rows carry no order, so taps on them produce null here and do nothing.
        BriefOrder order = ((OrderListItem)NoVerificationFragment.this.adapter.getData().get(position)).getOrder();
        if (order == null) {
          return;
        }
        selectedOrder = order;
        NoWriteOffOrderDetailsActivity.launch(activity, selectedOrder.getOrderID(), null);
      }
    });
  }

  /**
   * Reads the last selected date, stored as TimePO JSON under time_cache, and loads orders for it;
   * when nothing is cached Gson yields null and no request is made.
   */
  private void loadCachedDate(){
    String timeJson = PreferenceUtils.getString(activity,"time_cache","");
    TimePO timePO = gson.fromJson(timeJson,TimePO.class);
    if (timePO != null){
      loadOrders(String.valueOf(timePO.getYear()),String.valueOf(timePO.getMonth()),String.valueOf(timePO.getDay()));
    }
  }


  /**
   * Orders not flagged isIsFromTm go straight to write-off. For the rest, goods with from 2 and
   * checkStatus 0 still need checking; if there are none, or the order reports isCheckCompleted,
   * write-off opens directly.
   */
  private void checkTmallGoodsThenWriteOff() {
    if (!selectedOrder.isIsFromTm()) {
      WriteOffActivity.start(activity,selectedOrder.getOrderID(),false);
    } else {
      List<GoodInfos> goodsInfos = selectedOrder.getGoodsInfos();
      final List<GoodInfos> tmallGoods = new ArrayList<>();
      for (GoodInfos goodInfos : goodsInfos) {
        if (goodInfos.getFrom() == 2 && goodInfos.getCheckStatus() == 0) {
          tmallGoods.add(goodInfos);
        }
      }
      if (tmallGoods.isEmpty()) {
        WriteOffActivity.start(activity,selectedOrder.getOrderID(),selectedOrder.isIsFromTm());
      }else if (selectedOrder.isCheckCompleted()){
        WriteOffActivity.start(activity,selectedOrder.getOrderID(),selectedOrder.isIsFromTm());
      } else {
        // The set drops duplicate order ids before joining; for example, goods with ids A, B, A
        // give two ids joined as "A,B" in set order.
        Set<String> tmOrderId = new HashSet<>();
        for (GoodInfos tmallGood : tmallGoods) {
          tmOrderId.add(tmallGood.getTmOrderId());
        }
        if (!tmOrderId.isEmpty()) {
          final String ids = TextUtils.join(",", tmOrderId);
          ReportGoMsfReqPacket reportGoMsfReqPacket = new ReportGoMsfReqPacket.Builder()
              .orderId(selectedOrder.getOrderID())
              .tmallOrderIds(ids)
              .outerId(selectedOrder.getOuterId())
              .build();

          // Reports the ids first, and MsfSdk.sign starts only on success; its result returns to
          // onActivityResult under request code 4096.
          Subscription reportSubscription = orderApi.reportGoMsf(reportGoMsfReqPacket)
              .compose(ApiTransformers.<Void>responseData())
              .compose(ApiTransformers.<Void>schedulerTransformer())
              .subscribe(new ProgressSubscriber<Void>(activity, true) {
                @Override
                public void onError(Throwable e) {
                  super.onError(e);
                  // Error 10006 opens write-off, and 10005 opens WriteOffAdvanceActivity with the
                  // order SN and check time. Every other code, 10006 included, just stops the
                  // spinner. An error that is not an ApiException fails the cast and is dropped by
                  // the catch.
                  try {
                    ApiException exception = (ApiException) e;
                    int errorCode = exception.getErrorCode();

                    if (errorCode == 10006) {
                      WriteOffActivity.start(activity,selectedOrder.getOrderID(),selectedOrder.isIsFromTm());
                    }
                    if (errorCode == 10005) {
                      setLoading(false);
                      WriteOffAdvanceActivity.start(activity,selectedOrder.getOrderID(),selectedOrder.getOrderSN(),selectedOrder.getCheckTime());
                    } else {
                      setLoading(false);
                    }
                  } catch (Throwable throwable) {
                    // Errors that are not ApiExceptions are ignored here.
                  }
                }

                @Override public void onNext(Void aVoid) {
                  // Takes the service type from the first unchecked good only; the list is
                  // non-empty here because an earlier branch handled the empty case.
                  int serviceType = tmallGoods.get(0).getServiceType();
                  MsfSdk.sign("YOUR_TP_ID", selectedOrder.getOuterId(), ids,
                      serviceType, activity, 4096);
                  LogUtils.log("tmallIds:"+ids +"|| "
                      + "outerId:" +  selectedOrder.getOuterId()
                      + "|| serviceType:" + serviceType
                      + "|| tpId:" + "YOUR_TP_ID");
                }
              });
          activity.addSubscription(reportSubscription);
        }
      }
    }
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_schedule;
  }

  /**
   * Uploads the local files, then registers the returned URLs against selectedOrder with the given
   * flag, and emits the server's string data on the main thread. Nothing runs until the caller
   * subscribes, and selectedOrder is read only when the file upload completes.
   */
  public rx.Observable<String> uploadImages(List<String> urls, final int flag) {
    return FileUploadUtils.uploadFiles(activity, uploadApi, urls)
        .flatMap(new rx.functions.Func1<List<String>, rx.Observable<HttpResponse<String>>>() {
          @Override public rx.Observable<HttpResponse<String>> call(List<String> strings) {
            Log.i("MsfResponse", strings.toString());
            UploadWorkImageReqPacket uploadWorkImageReqPacket = new UploadWorkImageReqPacket.Builder()
                    .orderID(selectedOrder.getOrderID())
                    .urls(strings)
                    .flag(flag)
                    .build();
            return orderApi.uploadWorkImage(uploadWorkImageReqPacket);
          }
        }).flatMap(new DataExtractFunc1<String>())
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
  }

  /**
   * Turning the spinner on is posted at once, while turning it off is posted 500 ms later. The
   * runnable checks the view again because it may be unbound by the time it runs.
   */
  @Override public void setLoading(final boolean loading) {
    final Runnable refreshRunnable = new Runnable() {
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
   * Runs on the main thread for each date change and reloads that date; the fields become strings
   * without padding, so month 3 becomes "3".
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void notifyDataChanged(DateChangedEvent event) {
    String year = String.valueOf(event.year);
    String month = String.valueOf(event.month);
    String day = String.valueOf(event.day);
    Log.i("schedule", year + "------" + month + "------" + day);
    loadOrders(String.valueOf(event.year), String.valueOf(event.month), String.valueOf(event.day));
  }

  /**
   * Handles only request 4096 with RESULT_OK, which is the return from MsfSdk.sign.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 4096:
          String resultToPartner = data.getStringExtra("ResultToPartner");
          // The raw result is submitted before it is parsed, whatever verification outcome it
          // holds.
          submitTmallCheck(resultToPartner);
          Log.i("MsfResponse", "------" + resultToPartner);
          MsfResponseDTO msfResponseDTO = gson.fromJson(resultToPartner, MsfResponseDTO.class);
          if (msfResponseDTO.isVerifysuccess()) {
            String image = msfResponseDTO.getImgpath();
            // imgpath is itself a JSON array of file paths, parsed here into a list.
            List<String> uploadTmallPicsPath = gson.fromJson(image, new TypeToken<List<String>>() {
            }.getType());
            if (uploadTmallPicsPath.size() > 0) {
              Log.i("MsfResponse", "MsfResponse");
              // Uploads with flag 2; success and failure both open the completed-order screen and
              // post a sticky ItemMarker, so the flow continues even if the upload fails.
              Subscription subscribe = uploadImages(uploadTmallPicsPath, 2).subscribe(new ProgressSubscriber<String>(activity, false) {
                @Override public void onNext(String aVoid) {
                  CompleteOrderDetailsActivity.start(activity,selectedOrder.getOrderID());
                  EventBus.getDefault().postSticky(new ItemMarker());
                }

                @Override public void onError(Throwable e) {
                  super.onError(e);
                  CompleteOrderDetailsActivity.start(activity,selectedOrder.getOrderID());
                  EventBus.getDefault().postSticky(new ItemMarker());
                }
              });
              activity.addSubscription(subscribe);
            }
          }
          LogUtils.json(resultToPartner);
          break;
      }
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // All APIs and Gson come from the app component here, before onViewCreated uses them.
    orderApi = MjmhApp.getAppComponent(activity).getOrderApi();
    publicApi = MjmhApp.getAppComponent(activity).getPublicApi();
    uploadApi = MjmhApp.getAppComponent(activity).getUploadApi();
    gson = MjmhApp.getAppComponent(activity).getGson();
    adapter = new NoVerficationAdp(Collections.<OrderListItem>emptyList());
  }

  /**
   * Cancels only the list load; requests added to the activity are left to it.
   */
  @Override public void onDestroy() {
    if (subscription != null && !subscription.isUnsubscribed())
      subscription.unsubscribe();
    super.onDestroy();
  }

  /**
   * Pull-to-refresh reloads the cached date, not the date from the last event.
   */
  @Override
  public void onRefresh() {
    loadCachedDate();
  }

  /**
   * Loads again while hasLoaded is false, in addition to the load in onViewCreated.
   */
  @Override public void onResume() {
    super.onResume();
    if (!hasLoaded) {
      loadCachedDate();
    }
  }

  /**
   * Stores whether the fragment is hidden under STATE_SAVE_IS_HIDDEN.
   */
  @Override public void onSaveInstanceState(Bundle outState) {
    outState.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden());
  }

  /**
   * Clears a spinner still running so it is not showing when the fragment returns.
   */
  @Override public void onStop() {
    super.onStop();
    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
      mSwipeRefreshLayout.setRefreshing(false);
    }
  }

  /**
   * Attaches the adapter and listeners before the first load, so the reply has a list to fill.
   */
  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupRecyclerView();
    setupRefresh();
    loadCachedDate();
  }
}
