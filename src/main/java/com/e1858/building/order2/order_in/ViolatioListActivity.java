/*
 * Shows the orders counted as illegal, the list requested with type 7, and runs each row's actions
 * from one screen. onResume, onRefresh and a confirmed reservation reset pageCount and call
 * initToolbar, which sets the title count and replaces the rows through toOrderItems and
 * refreshOrderList, while onLoadMoreRequested fetches later pages. A row tap stores its order in
 * selectedOrder, which later callbacks read. Sign-in runs through LocationHelper to
 * onLocationChanged and submitSignIn, and write-off runs through startWriteOff, MsfSdk.sign and
 * onActivityResult, which uploads the returned images. A phone-state receiver drives the onOffhook
 * timer, whose NoticeMarker reaches Mob, and EventBus events about transferred orders open result
 * dialogs.
 */
package com.e1858.building.order2.order_in;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.msf.application.MsfSdk;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.e1858.building.AppConstants;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.agenda.MobileStateReceive;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.base.DefaultLoadMoreView;
import com.e1858.building.data.bean.BriefOrder;
import com.e1858.building.data.bean.GoodInfos;
import com.e1858.building.data.bean.MsfResponseDTO;
import com.e1858.building.data.bean.OrderCount;
import com.e1858.building.data.bean.SharedOrderNumber;
import com.e1858.building.data.bean.SignPO;
import com.e1858.building.event.ItemMarker;
import com.e1858.building.event.NoticeMarker;
import com.e1858.building.event.OrderDialogEvent;
import com.e1858.building.event.TurnOrderEvent;
import com.e1858.building.network.ApiException;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.HttpResponse;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.api.UploadApi;
import com.e1858.building.network.packet.GetOrderInfoReqPacket;
import com.e1858.building.network.packet.OrderCountReqPacket;
import com.e1858.building.network.packet.PostSignInInfoReqPacket;
import com.e1858.building.network.packet.PostTmallCheckResultReqPacket;
import com.e1858.building.network.packet.ReportGoMsfReqPacket;
import com.e1858.building.network.packet.ReserveTimeReqPacket;
import com.e1858.building.network.packet.UploadWorkImageReqPacket;
import com.e1858.building.order2.BriefOrderItem;
import com.e1858.building.order2.CompleteOrderDetailsActivity;
import com.e1858.building.order2.NoAppointOrderDetailsActivity;
import com.e1858.building.order2.NoVisitedOrderDetailsActivity;
import com.e1858.building.order2.NoWriteOffOrderDetailsActivity;
import com.e1858.building.order2.adapter.OrderCenterAdapter;
import com.e1858.building.order2.adapter.ViolatioOrderAdapter;
import com.e1858.building.reason.ChangeReasonActivity;
import com.e1858.building.reason.HangUpActivity;
import com.e1858.building.reason.ReservConfirTimeActivity;
import com.e1858.building.reason.ReserveCustomerSpecifiedTimeActivity;
import com.e1858.building.user_info.SelectSubWorkerActivity;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.DateUtils2;
import com.e1858.building.utils.FileUploadUtils;
import com.e1858.building.utils.LocationHelper;
import com.e1858.building.utils.LocationUtils;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.utils.ToastUtils;
import com.e1858.building.widget.CustomDialog;
import com.e1858.building.widget.StringUtils;
import com.e1858.building.write_off_code.WriteOffActivity;
import com.e1858.building.write_off_code.WriteOffAdvanceActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import io.github.valvanex.mylibrary.utils.LogUtils;
import io.github.valvanex.mylibrary.utils.PhoneUtils;
import io.github.valvanex.mylibrary.utils.PreferenceUtils;
import io.github.valvanex.mylibrary.utils.StatusBarUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each implemented callback is wired in a different place: the refresh listener in
 * initSwipeRefresh, load-more in initOrderList, the call-state callback in showProgress, and the
 * location listener on every sign tap, just before LocationHelper starts locating.
 */
public class ViolatioListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AMapLocationListener, BaseQuickAdapter.RequestLoadMoreListener, MobileStateReceive.CallStateCallback {
    @BindView(R.id.recycler_view)
    RecyclerView mNoReceiveOrder;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.ib_search)
    ImageButton mBack;
    @BindView(R.id.tv_order2_title)
    TextView mActionTitle;
    @BindView(R.id.tv_fenlei)
    TextView CategoPopup;
    @BindView(R.id.fl_mask)
    FrameLayout mMask;
    /**
     * Created anew on each showPopupWindow call; the grid click handler dismisses it for entries
     * that do not leave this screen.
     */
    PopupWindow popupWindow;
    /**
     * Grid built freshly by initOrderCenter every time the popup opens, so the counts it shows are
     * read again on each opening.
     */
    RecyclerView recyclerView;
    /**
     * Minute-precision pattern used only to print the device's current time into the forced
     * sign-in dialog.
     */
    public String dateFormatPattern = "yyyy-MM-dd HH:mm";
    private OrderCenterAdapter orderCenterAdapter;
    private int workerType;
    private MobileStateReceive mobileStateReceiver;
    /**
     * Set at the start of every row tap and read later by asynchronous callbacks such as sign-in,
     * the reservation dialog and the image upload, so those callbacks act on whichever row was
     * tapped last.
     */
    private BriefOrder selectedOrder;
    private ViolatioOrderAdapter violatioOrderAdapter;
    private OrderApi orderApi;
    private Gson gson;
    /**
     * Captured when the sign button is tapped; submitSignIn reads it once the location arrives to
     * build the sign request.
     */
    private String orderId;
    private String reserveTime;
    private CustomDialog signDialog;
    private CustomDialog signSuccessDialog;
    private CustomDialog confirmTimeDialog;
    private CustomDialog reserveConfirmDialog;
    private CustomDialog overTimeDialog;
    /**
     * Only illegalCount is refreshed from the server, in initToolbar, and lowered after a
     * successful sign; the other counts are read from preferences in initOrderCenter for the popup
     * grid.
     */
    private int unSignCount, illegalCount, unOrderCount, unVisitCount, unCheckCount, finishCount, hangUpCount, transferCount;
    /**
     * Icons for the popup grid when workerType is 1; their order has to match the position switch
     * in initOrderCenter and the titles array order_items_titles.
     */
    private final int[] iconResIds = {
            R.drawable.ic_weijiedan,
            R.drawable.ic_no_appoint,
            R.drawable.ic_re_appoint,
            R.drawable.ic_no_visited,
            R.drawable.ic_no_deal,
            R.drawable.ic_wanchengdan,
            R.drawable.ic_zhuandanjilu,
            R.drawable.ic_weiguidan,
            R.drawable.grid_bg,
    };
    /**
     * Icons for every other worker type, paired with the order_items titles; the ic_weiguidan icon
     * sits one slot earlier here than in iconResIds, and the position switch treats that slot as
     * this screen.
     */
    private final int[] iconResIdsAlt = {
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
    /**
     * Upload service used by uploadWorkImages to send the files before their URLs are posted with
     * the order.
     */
    private UploadApi uploadApi;
    /**
     * Runs only from onLocationChanged after a successful fix; it posts the fix and the stored
     * orderId, and the response decides between the success path and the forced-sign dialog.
     */
    private void submitSignIn(AMapLocation location) {
        String address = location.getAddress();
        String longitude = location.getLongitude() + "";// 经度
        String latitude = location.getLatitude() + "";// 纬度

        LogUtils.debug("address:" + address + "longitude:" + longitude + "latitude:" + latitude);

        // The id is copied before the request so the row removed on success is the one actually
        // signed, even if a later tap has changed orderId by the time the response arrives.
        final String signedOrderId = orderId;
        PostSignInInfoReqPacket packet = new PostSignInInfoReqPacket.Builder()
                .orderID(orderId)// 订单编号
                .address(address)// 具体地址
                .longitude(longitude)// 经度
                .latitude(latitude)// 纬度
                .build();

        // responseData unwraps the payload and schedulerTransformer sets the threads, so onNext
        // below runs with a SignPO on the UI side.
        addSubscription(orderApi.signAdress(packet)
                .compose(ApiTransformers.responseData())
                .compose(ApiTransformers.schedulerTransformer())
                .subscribe(new ProgressSubscriber<SignPO>(ViolatioListActivity.this.activity, false) {
                    @Override
                    public void onNext(SignPO signPo) {
                        setProgressVisible(false);
                        // On success the row with the signed order ID is removed and the title
                        // count drops by one, never below zero: 3 becomes 2, 0 stays 0.
                        if (signPo.isSignSuccessful()) {
                            showSignResult(signPo);
                            List<BriefOrderItem> data = violatioOrderAdapter.getData();
                            // Only the first matching row is removed; if none matches, for example
                            // because the list was reloaded meanwhile, no row goes but the count
                            // below still drops.
                            for (int i = 0; i < data.size(); i++) {
                                if (signedOrderId.equals(data.get(i).getOrder().getOrderID())) {
                                    violatioOrderAdapter.remove(i);
                                    break;
                                }
                            }
                            if ((illegalCount - 1) >= 0) {
                                illegalCount = illegalCount - 1;
                            }
                            mActionTitle.setText(getResources().getString(R.string.illegal_order_count, illegalCount));
                        } else {
                            // In strict mode a failed sign ends here with no dialog; otherwise the
                            // user is offered a forced sign-in.
                            if (!signPo.isStrictMode()) {
                                signDialog = null;
                                // Two clickable ids are registered, but only the mandatory sign-in
                                // id has a case, so the give-up button does nothing in this
                                // listener.
                                signDialog = new CustomDialog(activity, R.layout.dialog_custum_sign, new int[]{R.id.tv_mandatory_sign_in, R.id.tv_give_up_sign_in});
                                signDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                    @Override
                                    public void onDialogClick(CustomDialog dialog, View view) {
                                        switch (view.getId()) {
                                            case R.id.tv_mandatory_sign_in:
                                                // The progress indicator is shown only for orders
                                                // where isIsFromTm is true; other orders go straight
                                                // to the request.
                                                if (selectedOrder.isIsFromTm()) {
                                                    setProgressVisible(true);
                                                }
                                                // Hides the progress indicator after 8 seconds
                                                // whatever the request does, so a response that
                                                // never comes cannot keep it on screen.
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            Thread.sleep(8000);
                                                            setProgressVisible(false);
                                                        } catch (InterruptedException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }).start();
                                                // Resends the same packet, with the same order id,
                                                // address and coordinates, through illegalSign.
                                                orderApi.illegalSign(packet).compose(ApiTransformers.schedulerTransformer()).subscribe(new ProgressSubscriber<HttpResponse<Void>>(activity, false) {
                                                    @Override
                                                    public void onNext(HttpResponse<Void> signPoHttpResponse) {
                                                        setProgressVisible(false);
                                                        // A status code of -1 counts as failure and shows
                                                        // the server's error text; any other code is taken
                                                        // as success.
                                                        if (signPoHttpResponse.getStatusCode() != -1) {
                                                            // For orders without isIsFromTm the success dialog
                                                            // is shown with the original SignPO, so its signTime
                                                            // fills the dialog; the other branch repeats
                                                            // showSignResult's routing for those orders.
                                                            if (!selectedOrder.isIsFromTm()) {
                                                                showSignResult(signPo);
                                                            } else {
                                                                if (!selectedOrder.isTmSdkDownlineState()) {
                                                                    startWriteOff();
                                                                } else {
                                                                    WriteOffActivity.start(activity, selectedOrder.getOrderID(),
                                                                            true);
                                                                }
                                                            }
                                                        } else {
                                                            ToastUtils.showToast(activity,
                                                                    signPoHttpResponse.getErrorMsg());
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        super.onError(e);
                                                        setProgressVisible(false);
                                                    }
                                                });
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                                signDialog.show();

                                // Fills the forced-sign dialog: the device's current time, the
                                // allowed time range taken from signTime, and an icon chosen by
                                // isIsTimeFit.
                                long timeStamp = new Date().getTime();
                                String currentTime = DateFormat.format(dateFormatPattern, timeStamp).toString();
                                String str = String.format(getResources().getString(R.string.sign_time_range), signPo.getSignTime());
                                TextView timeSign = (TextView) signDialog.findViewById(R.id.tv_current_time_sign);
                                timeSign.setText(currentTime);
                                TextView timeVisited = (TextView) signDialog.findViewById(R.id.tv_visited_time);
                                timeVisited.setText(str);
                                ImageView ivTimeSign = (ImageView) signDialog.findViewById(R.id.iv_time_sign);
                                if (signPo.isIsTimeFit()) {
                                    ivTimeSign.setImageResource(R.drawable.fuhe);
                                } else {
                                    ivTimeSign.setImageResource(R.drawable.bufuhe);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setProgressVisible(false);
                    }
                })
        );
    }

    /**
     * Orders without isIsFromTm get a success dialog whose confirm button opens
     * NoWriteOffOrderDetailsActivity; orders with it skip the dialog and go to write-off, through
     * startWriteOff when isTmSdkDownlineState is false and straight to WriteOffActivity when it is
     * true.
     */
    private void showSignResult(final SignPO signPo) {
        if (!selectedOrder.isIsFromTm()) {
            signSuccessDialog = new CustomDialog(activity, R.layout.dialog_custum_sign_successful, new int[]{R.id.dialog_sure});
            signSuccessDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(CustomDialog dialog, View view) {
                    switch (view.getId()) {
                        case R.id.dialog_sure:
                            NoWriteOffOrderDetailsActivity.launch(activity, selectedOrder.getOrderID(), null);
                            break;
                        default:
                            break;
                    }
                }
            });
            signSuccessDialog.show();
            if (!selectedOrder.isIsFromTm()) {
                // The text is formatted into a field, then rendered as HTML, so markup in the
                // string resource shows as styled text.
                writeOffTimeText = String.format(getResources().getString(R.string.format_today_write_off_order), signPo.getSignTime());
            } else {
                writeOffTimeText = String.format(getResources().getString(R.string.format_today_write_off_order), selectedOrder.getCheckTime());
            }

            // Both TextViews are looked up only after show(), and each is given HTML from a string
            // resource.
            TextView writeOffTime = (TextView) signSuccessDialog.findViewById(R.id.tv_write_off_time);
            writeOffTime.setText(Html.fromHtml(writeOffTimeText));
            String orderState = String.format(getResources().getString(R.string.order_state_green));
            TextView orderDescribe = (TextView) signSuccessDialog.findViewById(R.id.tv_order_describe);
            orderDescribe.setText(Html.fromHtml(orderState));
        } else {
            /**
             * 判断订单状态
             */
            if (!(selectedOrder.isTmSdkDownlineState())) {
                startWriteOff();
            } else {
                WriteOffActivity.start(activity, selectedOrder.getOrderID(), true);
            }
        }
    }
    private String writeOffTimeText;
    /**
     * Created once in onCreate with type 7 and shared by initToolbar and onLoadMoreRequested; each
     * caller sets pullCount before build(), so that value is overwritten on every request.
     */
    private OrderCountReqPacket.Builder orderCountBuilder;
    /**
     * Holds the last parsed reservation end time; when parsing fails it keeps its earlier value, 0
     * before any successful parse, and 0 compares as already past.
     */
    private long reserveTimeMillis;

    /**
     * Called from showOrderDialog with the action word for a reassigned or transferred order, and
     * fills both the title and body from string resources with that word, the worker name and
     * mobile.
     */
    private void showTransferSuccessDialog(String action, String workerName, String workingMobile) {
        CustomDialog transferDialog = new CustomDialog(this, R.layout.dialog_custum_transfer_successful, new int[]{R.id.dialog_sure});
        transferDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_sure:
                        break;
                    default:
                        break;
                }
            }
        });
        transferDialog.show();

        TextView topic = (TextView) transferDialog.findViewById(R.id.tv_topic);
        String confirmTopic = getResources().getString(R.string.confirm_transfer_successful_topic, action);
        topic.setText(confirmTopic);

        TextView transferSuccess = (TextView) transferDialog.findViewById(R.id.tv_transfer_successful);
        String confirmSuccessful = getResources().getString(R.string.confirm_transfer_successful,
                action, workerName, workingMobile);
        transferSuccess.setText(confirmSuccessful);
    }

    private int clickedPosition;

    /**
     * Maps server statuses to row types: CODE_4 and CODE_17 become type 1, CODE_6 and CODE_18 type
     * 2, CODE_7 type 3, and any other status is dropped. For example, three orders with statuses
     * CODE_4, CODE_7 and an unlisted one give two rows, types 1 and 3. The list passed in must not
     * be null, since the loop iterates it directly.
     */
    private List<BriefOrderItem> toOrderItems(List<BriefOrder> orders) {
        List<BriefOrderItem> items = new ArrayList<>();
        for (BriefOrder order : orders) {
            if (order.getOrderStatus() == AppConstants.ResultCode.CODE_4 || order.getOrderStatus() == AppConstants.ResultCode.CODE_17)
                items.add(new BriefOrderItem(1, order));
            if (order.getOrderStatus() == AppConstants.ResultCode.CODE_6 || order.getOrderStatus() == AppConstants.ResultCode.CODE_18)
                items.add(new BriefOrderItem(2, order));
            if (order.getOrderStatus() == AppConstants.ResultCode.CODE_7)
                items.add(new BriefOrderItem(3, order));
        }
        return items;
    }

    /**
     * Sends the raw string returned by the MSF activity back to the server; the response carries
     * no data and onNext only clears the loading state.
     */
    private void checkTmallResult(String tmallResult) {
        addSubscription(orderApi.postTmallCheckResult(new PostTmallCheckResultReqPacket(tmallResult))
                .flatMap(new DataExtractFunc1<Void>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<Void>(activity, true) {
                    @Override
                    public void onNext(Void aVoid) {
                        setLoading(false);
                    }
                })
        );
    }

    /**
     * Requests a reservation with type 3; on success a dialog shows selectedOrder's reserve time,
     * and its confirm button reloads the first page so the row reflects the new state.
     */
    private void reserveVisitTime(String orderId) {
        ReserveTimeReqPacket packet = new ReserveTimeReqPacket.Builder()
                .orderID(orderId)
                .type(3)
                .build();
        addSubscription(
                orderApi.reserveTime(packet)
                        .flatMap(new DataExtractFunc1<String>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ProgressSubscriber<String>(this) {
                            @Override
                            public void onNext(String s) {
                                confirmTimeDialog = new CustomDialog(ViolatioListActivity.this, R.layout.dialog_confirm_time_successful, new int[]{R.id.dialog_sure});
                                confirmTimeDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                    @Override
                                    public void onDialogClick(CustomDialog dialog, View view) {
                                        switch (view.getId()) {
                                            case R.id.dialog_sure:
                                                pageCount = 0;
                                                initToolbar();
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                                confirmTimeDialog.show();

                                String confirmVisitedTime = String.format(getResources().getString(R.string.order_visited_time_confirm_successful), selectedOrder.getReserveTime());
                                TextView textView50 = (TextView) confirmTimeDialog.findViewById(R.id.tv_order_visit_time);
                                textView50.setText(Html.fromHtml(confirmVisitedTime));
                            }
                        })
        );
    }

    /**
     * Hides the support action bar if there is one; the screen shows its own title in mActionTitle
     * instead.
     */
    private void dismissProgress() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Registers the phone-state receiver and makes this activity its callback, which is what lets
     * onOffhook run. onDestroy unregisters it, so this must have run first, because unregistering
     * a receiver that was never registered throws IllegalArgumentException.
     */
    private void showProgress() {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("android.intent.action.PHONE_STATE");
        mobileStateReceiver = new MobileStateReceive();
        registerReceiver(mobileStateReceiver, iFilter);
        mobileStateReceiver.setCallback(this);
    }

    /**
     * Builds the popup grid and its counts each time the popup opens. The counts come from a JSON
     * preference; when it is missing, Gson returns null for the empty default string and the
     * counts stay unset. illegalCount is whatever the last initToolbar or sign set.
     */
    private void initOrderCenter() {
        recyclerView = new RecyclerView(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        if (workerType == 1) {
            orderCenterAdapter = new OrderCenterAdapter(this, getResources().getStringArray(R.array.order_items_titles), iconResIds);
        } else {
            orderCenterAdapter = new OrderCenterAdapter(this, getResources().getStringArray(R.array.order_items), iconResIdsAlt);
        }
        recyclerView.setAdapter(orderCenterAdapter);

        String sharedCount = PreferenceUtils.getString(this, "shared_order_number", "");
        SharedOrderNumber sharedOrderNumber = gson.fromJson(sharedCount, SharedOrderNumber.class);

        if (sharedOrderNumber != null) {
            unSignCount = sharedOrderNumber.getUnSinginCount();
            unOrderCount = sharedOrderNumber.getUnOrderCount();
            hangUpCount = sharedOrderNumber.getHangupCount();
            unVisitCount = sharedOrderNumber.getUnVisitCount();
            unCheckCount = sharedOrderNumber.getUnCheckCount();
            finishCount = sharedOrderNumber.getFinishCount();
            transferCount = sharedOrderNumber.getTransferCount();
            // Worker type 1 gets the variant that also takes transferCount, matching its grid,
            // which has a transfer-record entry.
            if (workerType == 1) {
                orderCenterAdapter.setCountsWithVerify(unSignCount, unOrderCount, hangUpCount, unVisitCount, unCheckCount, finishCount, transferCount, illegalCount);
            } else {
                orderCenterAdapter.setCounts(unSignCount, unOrderCount, hangUpCount, unVisitCount, unCheckCount, finishCount, illegalCount);
            }
        }

        orderCenterAdapter.setOnItemClickListener(new OrderCenterAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions 0 to 5 open another order list and finish this one, except that worker
                // type 3 is refused at position 0. The ic_weiguidan entry, index 7 for worker type
                // 1 and index 6 otherwise, stands for this screen, so tapping it only dismisses
                // the popup. Position 8 does nothing.
                switch (position) {
                    case 0:
                        if (workerType == 3) {
                            Toast.makeText(ViolatioListActivity.this, "您没有访问权限。", Toast.LENGTH_SHORT).show();
                        } else {
                            startActivity(new Intent(ViolatioListActivity.this, NoReceiveOrderActivity.class));
                            finish();
                        }
                        break;
                    case 1:
                        startActivity(new Intent(ViolatioListActivity.this, NoAppointOrderActivity.class));
                        finish();
                        break;
                    case 2:
                        startActivity(new Intent(ViolatioListActivity.this, HangUpOrderActivity.class));
                        finish();
                        break;
                    case 3:
                        startActivity(new Intent(ViolatioListActivity.this, NoVisitedOrderActivity.class));
                        finish();
                        break;
                    case 4:
                        startActivity(new Intent(ViolatioListActivity.this, NoDealOrderActivity.class));
                        finish();
                        break;
                    case 5:
                        startActivity(new Intent(ViolatioListActivity.this, ComplOrderActivity.class));
                        finish();
                        break;
                    case 6:
                        if (workerType == 1) {
                            startActivity(new Intent(ViolatioListActivity.this, SingleRecordActivity.class));
                            finish();
                        } else {
                            popupWindow.dismiss();
                        }
                        break;
                    case 7:
                        if (workerType == 1) {
                            popupWindow.dismiss();
                        }
                        break;
                }
            }
        });

    }

    /**
     * Starts with an empty list and fills it later through refreshOrderList. A preload number of 0
     * means load-more fires only when the last row is reached.
     */
    private void initOrderList() {
        mNoReceiveOrder.setLayoutManager(new LinearLayoutManager(this));
        violatioOrderAdapter = new ViolatioOrderAdapter(Collections.emptyList());
        violatioOrderAdapter.openLoadAnimation();
        violatioOrderAdapter.setOnLoadMoreListener(this);
        View view = LayoutInflater.from(this).inflate(R.layout.default_empty_view, (ViewGroup) mNoReceiveOrder.getParent(), false);
        violatioOrderAdapter.setLoadMoreView(new DefaultLoadMoreView());
        violatioOrderAdapter.setEmptyView(view);
        violatioOrderAdapter.setPreLoadNumber(0);
        mNoReceiveOrder.setAdapter(violatioOrderAdapter);

        /**
         * Item+点击事件
         */
        mNoReceiveOrder.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                selectedOrder = ((BriefOrderItem) adapter.getItem(position)).getOrder();

                if (view.getId() == R.id.ic_phone_call) {
                    // For CODE_4 and CODE_17 orders, calling is gated: isCanOperate false gives
                    // only a toast; an unsigned logistics status opens a dialog that also shows
                    // the reserve time; otherwise, as for every other status, a plain call
                    // confirmation is shown.
                    if (selectedOrder.getOrderStatus() == AppConstants.ResultCode.CODE_4 || selectedOrder.getOrderStatus() == AppConstants.ResultCode.CODE_17) {
                        if (!selectedOrder.isCanOperate()) {
                            Toast.makeText(ViolatioListActivity.this, "订单物流未签收，暂无法操作", Toast.LENGTH_SHORT).show();
                        } else {
                            if ("未签收".equals(selectedOrder.getLogisticsStatusName())) {
                                CustomDialog callDialog = new CustomDialog(ViolatioListActivity.this, R.layout.dialog_custum_appinot_confirm_call_mobile, new int[]{R.id.dialog_sure, R.id.dialog_back});
                                callDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                    @Override
                                    public void onDialogClick(CustomDialog dialog, View view) {
                                        switch (view.getId()) {
                                            case R.id.dialog_sure:
                                                PhoneUtils.call(ViolatioListActivity.this, selectedOrder.getBuyerMobile());
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                                callDialog.show();

                                String confirmCallTime = String.format(getResources().getString(R.string.dialog_call_mobile_green), selectedOrder.getReserveTime());
                                TextView textView6 = (TextView) callDialog.findViewById(R.id.tv_confirm_call_time);
                                textView6.setText(Html.fromHtml(confirmCallTime));
                            } else {
                                new MaterialDialog.Builder(ViolatioListActivity.this)
                                        .title("呼叫确认")
                                        .content("是否要拨打 " + selectedOrder.getBuyerMobile())
                                        .negativeText(R.string.cancel)
                                        .positiveText(R.string.confirm)
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                                PhoneUtils.call(ViolatioListActivity.this, selectedOrder.getBuyerMobile());
                                            }
                                        })
                                        .show();
                            }
                        }
                    } else {
                        new MaterialDialog.Builder(ViolatioListActivity.this)
                                .title("呼叫确认")
                                .content("是否要拨打 " + selectedOrder.getBuyerMobile())
                                .negativeText(R.string.cancel)
                                .positiveText(R.string.confirm)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                        PhoneUtils.call(ViolatioListActivity.this, selectedOrder.getBuyerMobile());
                                    }
                                })
                                .show();
                    }
                }


                // Reserving requires a prior call: if isCalled is true, the time screen depends on
                // whether the customer gave a demand time; otherwise the call prompt dialog is
                // shown.
                if (view.getId() == R.id.tv_reserve) {
                    if (selectedOrder.isCalled()) {
                        if (StringUtils.isEmpty(selectedOrder.getUserDemandTime())) {
                            ReservConfirTimeActivity.start(ViolatioListActivity.this, selectedOrder.getOrderID(), selectedOrder.getChangeTime(),
                                    selectedOrder.getChangeCount(), selectedOrder.getSurplusCount());
                        } else {
                            ReserveCustomerSpecifiedTimeActivity.start(ViolatioListActivity.this.activity, selectedOrder.getOrderID(),
                                    selectedOrder.getChangeTime(),
                                    selectedOrder.getChangeCount(),
                                    selectedOrder.getSurplusCount(),
                                    selectedOrder.getUserDemandTime());
                        }
                    } else {
                        showCallSuccessDialog();
                    }
                }

                // This button only explains with a toast that the logistics are not yet signed
                // for; the same holds for tv_hang_up_order below.
                if (view.getId() == R.id.tv_reserve_time) {
                    Toast.makeText(ViolatioListActivity.this, "订单物流未签收，暂无法操作", Toast.LENGTH_SHORT).show();
                }

                // Hanging up follows the same rule as reserving: without a prior call only the
                // call prompt dialog appears.
                if (view.getId() == R.id.tv_hang_order) {
                    if (selectedOrder.isCalled()) {
                        HangUpActivity.start(ViolatioListActivity.this, selectedOrder.getOrderID(), selectedOrder.getHangupChangeTime(),
                                selectedOrder.getHangupChangeCount(),
                                selectedOrder.getHangupSurplusCount(),
                                selectedOrder.getHangOnMinTime(),
                                selectedOrder.getHangOnMaxTime());
                    } else {
                        showCallSuccessDialog();
                    }
                }

                if (view.getId() == R.id.tv_hang_up_order) {
                    Toast.makeText(ViolatioListActivity.this, "订单物流未签收，暂无法操作", Toast.LENGTH_SHORT).show();
                }

                if (view.getId() == R.id.tv_change) {
                    ChangeReasonActivity.start(activity, selectedOrder.getOrderID(), selectedOrder.getChangeTime(), selectedOrder.getChangeCount(),
                            selectedOrder.getSurplusCount());
                }

                /**
                 签到
                 当日的订单需要定位才能签到
                 */
                if (view.getId() == R.id.tv_sign) {
                    // These values are stored for submitSignIn, which runs later from
                    // onLocationChanged, after the location fix.
                    orderId = selectedOrder.getOrderID();// 获取订单ID
                    reserveTime = selectedOrder.getReserveTime();
                    clickedPosition = position;

                    Date currentDate = new Date();

                    /**
                     当天或已过预约时间的订单直接定位签到
                     */
                    boolean currentDateEqual = DateUtils2.formatDate(currentDate).equals(DateUtils2.formatDate(selectedOrder.getTime()));

                    // Orders due today or already past due go straight to locating; otherwise the
                    // branch below decides by demand time, confirmation and the isIsFromTm flag.
                    if (currentDateEqual || new Date().getTime() > selectedOrder.getTime()) {
                        if (LocationUtils.isLocationEnabled(activity)) {
                            // Locating is followed by an 8-second thread that hides the progress
                            // indicator, so it does not stay up if no location callback arrives.
                            setProgressVisible(true);
                            LocationHelper.getInstance(activity).setLocationListener(ViolatioListActivity.this).startLocation();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(8000);
                                        setProgressVisible(false);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        } else {
                            // Without location services the user can open the system location
                            // settings with request code 10, which onActivityResult does not
                            // handle, so nothing runs when they come back.
                            new AlertDialog.Builder(activity).setTitle(R.string.notifyTitle)
                                    .setMessage(R.string.gpsNotifyMsg)
                                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            startActivityForResult(intent, 10);
                                        }
                                    })
                                    .setCancelable(false)
                                    .show();
                        }
                    } else {
                        // 不是在当天
                        if (!StringUtils.isEmpty(selectedOrder.getUserDemandTime())) {
                            if (selectedOrder.isConfirm()) {
                                if (LocationUtils.isLocationEnabled(activity)) {
                                    setProgressVisible(true);
                                    LocationHelper.getInstance(activity).setLocationListener(ViolatioListActivity.this).startLocation();
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Thread.sleep(8000);
                                                setProgressVisible(false);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).start();
                                } else {
                                    new AlertDialog.Builder(ViolatioListActivity.this).setTitle(R.string.notifyTitle)
                                            .setMessage(R.string.gpsNotifyMsg)
                                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                    startActivityForResult(intent, 10);
                                                }
                                            })
                                            .setCancelable(false)
                                            .show();
                                }
                            } else {
                                ReserveCustomerSpecifiedTimeActivity.start(ViolatioListActivity.this.activity, selectedOrder.getOrderID(),
                                        selectedOrder.getChangeTime(),
                                        selectedOrder.getChangeCount(),
                                        selectedOrder.getSurplusCount(),
                                        selectedOrder.getUserDemandTime());
                            }
                        } else {
                            // 天猫单没有用户指定时间而签到
                            if (selectedOrder.isIsFromTm()) {
                                if (selectedOrder.isConfirm()) {
                                    if (LocationUtils.isLocationEnabled(ViolatioListActivity.this)) {
                                        setProgressVisible(true);
                                        LocationHelper.getInstance(ViolatioListActivity.this).setLocationListener(ViolatioListActivity.this).startLocation();
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    Thread.sleep(8000);
                                                    setProgressVisible(false);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }).start();
                                    } else {
                                        new AlertDialog.Builder(ViolatioListActivity.this).setTitle(R.string.notifyTitle)
                                                .setMessage(R.string.gpsNotifyMsg)
                                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                        startActivityForResult(intent, 10);
                                                    }
                                                })
                                                .setCancelable(false)
                                                .show();
                                    }
                                } else {
                                    // With no reserve time yet, the confirm dialog offers to
                                    // reserve right away through reserveVisitTime.
                                    if (StringUtils.isEmpty(selectedOrder.getReserveTime())) {
                                        reserveConfirmDialog = new CustomDialog(ViolatioListActivity.this, R.layout.dialog_reserve_confirm_time, new int[]{R.id.dialog_sure, R.id.dialog_back});
                                        reserveConfirmDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                            @Override
                                            public void onDialogClick(CustomDialog dialog, View view) {
                                                switch (view.getId()) {
                                                    case R.id.dialog_sure:
                                                        reserveVisitTime(selectedOrder.getOrderID());
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                        });
                                        reserveConfirmDialog.show();

                                        String messageConfirmTime = String.format(getResources().getString(R.string.confirm_reserve_time), selectedOrder.getReserveTime());
                                        TextView textView5 = (TextView) reserveConfirmDialog.findViewById(R.id.textView5);
                                        textView5.setText(Html.fromHtml(messageConfirmTime));
                                    } else {
                                        // Splits the reserve text at its last space for the day
                                        // and after its last hyphen for the time, then appends
                                        // seconds. For the text day plus 09:00-11:00, the time
                                        // becomes 11:00:00, so the parsed instant is the end of
                                        // the window.
                                        String appointDay = selectedOrder.getReserveTime().substring(0, selectedOrder.getReserveTime().lastIndexOf(" "));
                                        String appointTime = selectedOrder.getReserveTime().substring(selectedOrder.getReserveTime().lastIndexOf("-") + 1) + ":00";
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        try {
                                            Date timeReserve = simpleDateFormat.parse(appointDay + " " + appointTime);
                                            reserveTimeMillis = timeReserve.getTime();
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        /**
                                         判断是否已过预约时间
                                         */
                                        if (reserveTimeMillis < System.currentTimeMillis()) {
                                            overTimeDialog = new CustomDialog(ViolatioListActivity.this.activity, R.layout.dialog_over_time, new int[]{R.id.dialog_sure});
                                            overTimeDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                                @Override
                                                public void onDialogClick(CustomDialog dialog, View view) {
                                                    switch (view.getId()) {
                                                        case R.id.dialog_sure:
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                }
                                            });
                                            overTimeDialog.show();

                                            String overTime = String.format(getResources().getString(R.string.order_visited_time), selectedOrder.getReserveTime());
                                            TextView visitTime30 = (TextView) overTimeDialog.findViewById(R.id.tv_order_visit_time);
                                            visitTime30.setText(Html.fromHtml(overTime));
                                        } else {
                                            reserveConfirmDialog = new CustomDialog(ViolatioListActivity.this, R.layout.dialog_reserve_confirm_time, new int[]{R.id.dialog_sure, R.id.dialog_back});
                                            reserveConfirmDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                                @Override
                                                public void onDialogClick(CustomDialog dialog, View view) {
                                                    switch (view.getId()) {
                                                        case R.id.dialog_sure:
                                                            reserveVisitTime(selectedOrder.getOrderID());
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                }
                                            });
                                            reserveConfirmDialog.show();

                                            String messageConfirmTime = String.format(getResources().getString(R.string.confirm_reserve_time), selectedOrder.getReserveTime());
                                            TextView textView5 = (TextView) reserveConfirmDialog.findViewById(R.id.textView5);
                                            textView5.setText(Html.fromHtml(messageConfirmTime));
                                        }
                                    }
                                }
                            } else {
                                // This branch shows a loading dialog instead of the progress
                                // indicator with its 8-second thread; onLocationChanged closes it
                                // through hideLoading.
                                if (LocationUtils.isLocationEnabled(ViolatioListActivity.this)) {
                                    showLoadingDialog("定位中...");
                                    LocationHelper.getInstance(ViolatioListActivity.this).setLocationListener(ViolatioListActivity.this).startLocation();
                                } else {
                                    new AlertDialog.Builder(ViolatioListActivity.this).setTitle(R.string.notifyTitle)
                                            .setMessage(R.string.gpsNotifyMsg)
                                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                    startActivityForResult(intent, 10);
                                                }
                                            })
                                            .setCancelable(false)
                                            .show();
                                }
                            }

                        }

                    }
                }

                // Write-off needs the goods and site photos first. After that, orders with
                // isTmSdkDownlineState false go through startWriteOff; the rest open
                // WriteOffActivity directly, with its flag set from isIsFromTm.
                if (view.getId() == R.id.tv_deal) {
                    if (selectedOrder.isIsUploadEnvirPic()) {
                        if (!(selectedOrder.isTmSdkDownlineState())) {
                            startWriteOff();
                        } else {
                            if (!selectedOrder.isIsFromTm()) {
                                WriteOffActivity.start(activity, selectedOrder.getOrderID(), false);
                            } else {
                                WriteOffActivity.start(activity, selectedOrder.getOrderID(), true);
                            }
                        }
                    } else {
                        Toast.makeText(ViolatioListActivity.this, "请上传商品和环境拍照。", Toast.LENGTH_SHORT).show();
                    }
                }

                if (view.getId() == R.id.tv_turn_single) {
                    boolean isTimeExpired = false;
                    boolean isSigned = false;

                    /*
                    判断剩余次数是否已用完
                     */
                    boolean surplusExhausted = selectedOrder.getSurplusCount() < 0;

                    /*
                    判断是否"转单超时"
                     */
                    if (selectedOrder.getOrderStatus() == AppConstants.ResultCode.CODE_4 || selectedOrder.getOrderStatus() == AppConstants.ResultCode.CODE_17) {
                        isTimeExpired = false;
                    } else {
                        if (System.currentTimeMillis() - selectedOrder.getTime() > 0) {
                            isTimeExpired = true;
                        } else {
                            isTimeExpired = false;
                        }
                    }
                  /*
                    判断是否"已签到"
                     */
                    if (selectedOrder.getOrderStatus() == AppConstants.ResultCode.CODE_7) {
                        isSigned = selectedOrder.isSignSuccessful();
                    } else {
                        isSigned = false;
                    }
                    // The fourth argument, 2, is the source value that showOrderDialog and
                    // showTurnOrderDialog require before showing their result dialogs.
                    SelectSubWorkerActivity.start(activity,
                            selectedOrder.getOrderID(),
                            selectedOrder.isTurn(),
                            2,
                            surplusExhausted,
                            isTimeExpired,
                            isSigned,
                            selectedOrder.getLastYuYueWorkerName(),
                            selectedOrder.getLastYuYueWorkerMobile(),
                            selectedOrder.getOrderStatus(),
                            selectedOrder.isIsFromTm());
                }

                if (view.getId() == R.id.pause_mask) {
                    // The pause overlay explains why a row cannot be used: paused orders get one
                    // toast, and all others get the toast saying the merchant cancelled.
                    if (selectedOrder.isOrderIsPause()) {
                        ToastUtils.showToast(activity, "此订单已暂停，暂不可操作");
                    } else {
                        ToastUtils.showToast(activity, "商家取消订单，无需安装");
                    }
                }

            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A plain row tap opens the detail screen for the order's status group; a status
                // outside the five mapped by toOrderItems opens nothing.
                selectedOrder = ((BriefOrderItem) adapter.getItem(position)).getOrder();
                if (selectedOrder.getOrderStatus() == AppConstants.ResultCode.CODE_4 || selectedOrder.getOrderStatus() == AppConstants.ResultCode.CODE_17) {
                    NoAppointOrderDetailsActivity.start(ViolatioListActivity.this, selectedOrder.getOrderID(), null);
                }
                if (selectedOrder.getOrderStatus() == AppConstants.ResultCode.CODE_6 || selectedOrder.getOrderStatus() == AppConstants.ResultCode.CODE_18) {
                    NoVisitedOrderDetailsActivity.start2(ViolatioListActivity.this, selectedOrder.getOrderID(), null);
                }
                if (selectedOrder.getOrderStatus() == AppConstants.ResultCode.CODE_7) {
                    NoWriteOffOrderDetailsActivity.launch(ViolatioListActivity.this, selectedOrder.getOrderID(), null);
                }
            }

        });
    }

    /**
     * The three colors cycle in the refresh spinner; pulling down calls onRefresh, which reloads
     * from the first page.
     */
    private void initSwipeRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary_color, R.color.secondary_color_red, R.color.secondary_color_green);
    }

    /**
     * Chooses the write-off route. Non-tmall CODE_6 and CODE_7 orders go straight to their
     * screens. Otherwise only goods with from 2 and checkStatus 0 still need checking. For
     * example, two such goods with one tmall id and one with another give the ids joined by a
     * comma; HashSet removes duplicates and does not keep their order.
     */
    private void startWriteOff() {
        if (selectedOrder.getOrderStatus() == AppConstants.ResultCode.CODE_6 && selectedOrder != null && !selectedOrder.isIsFromTm()) {
            NoWriteOffOrderDetailsActivity.launch(activity, selectedOrder.getOrderID(), null);
        } else if (selectedOrder.getOrderStatus() == AppConstants.ResultCode.CODE_7 && selectedOrder != null && !selectedOrder.isIsFromTm()) {
            WriteOffActivity.start(activity, selectedOrder.getOrderID(), false);
        } else {
            List<GoodInfos> goodInfosList = selectedOrder.getGoodsInfos();
            List<GoodInfos> newGoodInfosL = new ArrayList<>();
            for (GoodInfos goodInfos : goodInfosList) {
                if (goodInfos.getFrom() == 2 && goodInfos.getCheckStatus() == 0) {
                    newGoodInfosL.add(goodInfos);
                }
            }
            // With nothing left to check, or with the check already completed, write-off opens at
            // once and no MSF signing happens.
            if (newGoodInfosL.isEmpty()) {
                WriteOffActivity.start(ViolatioListActivity.this, selectedOrder.getOrderID(), selectedOrder.isIsFromTm());
            } else {
                if (selectedOrder.isCheckCompleted()) {
                    WriteOffActivity.start(ViolatioListActivity.this, selectedOrder.getOrderID(), selectedOrder.isIsFromTm());
                    return;
                }

                Set<String> orderIDs = new HashSet<>();
                for (GoodInfos goodInfos : newGoodInfosL) {
                    orderIDs.add(goodInfos.getTmOrderId());
                }
                if (!orderIDs.isEmpty()) {
                    final String tmallIds = TextUtils.join(",", orderIDs);

                    // CODE_6 and CODE_18 orders start MsfSdk.sign directly; other statuses first
                    // report to the server and sign only in onNext. Request code 4096 brings the
                    // result back to onActivityResult.
                    if (selectedOrder.getOrderStatus() == AppConstants.ResultCode.CODE_6 || selectedOrder.getOrderStatus() == AppConstants.ResultCode.CODE_18) {
                        // The service type is taken from the first pending good only, even when
                        // several are pending.
                        int serviceType = newGoodInfosL.get(0).getServiceType();
                        MsfSdk.sign("YOUR_TP_ID", selectedOrder.getOuterId(), tmallIds, serviceType, activity, 4096);
                    } else {
                        ReportGoMsfReqPacket packet = new ReportGoMsfReqPacket.Builder()
                                .orderId(selectedOrder.getOrderID())
                                .tmallOrderIds(tmallIds)
                                .outerId(selectedOrder.getOuterId())
                                .build();

                        orderApi.reportGoMsf(packet)
                                .compose(ApiTransformers.responseData())
                                .compose(ApiTransformers.schedulerTransformer())
                                .subscribe(new ProgressSubscriber<Void>(activity, false) {
                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        // The cast assumes an ApiException; any other error makes
                                        // it throw, and the empty catch ignores that. Code 10006
                                        // also reaches the else branch and clears the loading
                                        // state, while 10005 opens WriteOffAdvanceActivity.
                                        try {
                                            int errorCode = ((ApiException) e).getErrorCode();
                                            if (errorCode == 10006) {
                                                WriteOffActivity.start(ViolatioListActivity.this, selectedOrder.getOrderID(), selectedOrder.isIsFromTm());
                                            }

                                            if (errorCode == 10005) {
                                                setLoading(false);
                                                WriteOffAdvanceActivity.start(ViolatioListActivity.this, selectedOrder.getOrderID(), selectedOrder.getOrderSN(), selectedOrder.getCheckTime());
                                            } else {
                                                setLoading(false);
                                            }
                                        } catch (Throwable e1) {
                                        }
                                    }

                                    @Override
                                    public void onNext(Void aVoid) {
                                        int serviceType = newGoodInfosL.get(0).getServiceType();
                                        MsfSdk.sign("YOUR_TP_ID", selectedOrder.getOuterId(), tmallIds, serviceType, activity, 4096);
                                        LogUtils.info("tmallIds:" + tmallIds + "|| outerId:" + selectedOrder.getOuterId() + "|| serviceType:" + serviceType + "|| tpId:YOUR_TP_ID");
                                    }
                                });
                    }
                }
            }
        }

    }

    /**
     * Runs from the NoticeMarker handler after a call. It is skipped when no order is selected or
     * the order has no id, and the response is discarded.
     */
    private void requestBuyerMobile() {
        if (selectedOrder != null && selectedOrder.getOrderID() != null) {
            // The request needs only the order id; onNext ignores the result, so only the request
            // itself has any effect here.
            GetOrderInfoReqPacket orderInfoPacket = new GetOrderInfoReqPacket(selectedOrder.getOrderID());
            addSubscription(orderApi.telToMobile(orderInfoPacket)
                    .flatMap(new DataExtractFunc1<Void>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber<Void>(this) {
                        @Override
                        public void onNext(Void aVoid) {
                        }
                    })
            );
        }
    }

    /**
     * Shown when reserving or hanging up is tried before the buyer has been called; its single
     * button has no further action in this listener.
     */
    private void showCallSuccessDialog() {
        CustomDialog dialog1 = new CustomDialog(this, R.layout.dialog_custum_confirm_call_successful, new int[]{R.id.dialog_sure});
        dialog1.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_sure:
                        break;
                    default:
                        break;
                }
            }
        });
        dialog1.show();
    }

    /**
     * The NoticeMarker comes from the onOffhook timer on a background thread, and ThreadMode.MAIN
     * moves this handler to the main thread before the request is started.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Mob(NoticeMarker noticeMarker) {
        requestBuyerMobile();
    }


    /**
     * 上传图片
     */
    public Observable<String> uploadWorkImages(List<String> paths, final int flag) {
        return FileUploadUtils.uploadFiles(this, uploadApi, paths)
                .flatMap(new Func1<List<String>, Observable<HttpResponse<String>>>() {
                    @Override
                    public Observable<HttpResponse<String>> call(List<String> urls) {
                        UploadWorkImageReqPacket uploadWorkImageReqPacket = new UploadWorkImageReqPacket.Builder()
                                .orderID(selectedOrder.getOrderID())
                                .urls(urls)
                                .flag(flag)
                                .build();
                        return orderApi.uploadWorkImage(uploadWorkImageReqPacket);
                    }
                })
                .flatMap(new DataExtractFunc1<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Replaces all rows and enables load-more again. Fewer than 10 rows is treated as the last
     * page: with 7 rows the footer is hidden and no further load runs, while with 10 load-more
     * stays on.
     */
    protected void refreshOrderList(List<BriefOrderItem> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        violatioOrderAdapter.setNewData(data);
        violatioOrderAdapter.setEnableLoadMore(true);
        if (data.size() < 10) {
            violatioOrderAdapter.loadMoreEnd(true);
        }
    }

    /**
     * Fills the transfer-success title with the worker name; the dialog's only button has no
     * action in this listener.
     */
    public void showTransferWorkerDialog(String name) {
        CustomDialog dialog = new CustomDialog(this, R.layout.dialog_custum_transfer_order_sucess, new int[]{R.id.dialog_sure});
        dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_sure:
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show();
        TextView textView = (TextView) dialog.findViewById(R.id.tv_label_title);
        String turnSuccessful = getResources().getString(R.string.dialog_transfer_worker_success, name);
        textView.setText(turnSuccessful);
    }

    /**
     * Same as showTransferWorkerDialog, but uses the reassignment layout and string.
     */
    public void showReassignDialog(String name) {
        CustomDialog dialog = new CustomDialog(this, R.layout.dialog_custum_reassignment_order_sucess, new int[]{R.id.dialog_sure});
        dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_sure:
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show();
        TextView textView = (TextView) dialog.findViewById(R.id.tv_label_title);
        String reassignSuccessful = getResources().getString(R.string.dialog_reassignment_worker_success, name);
        textView.setText(reassignSuccessful);
    }

    /**
     * Colors the status bar; onCreate calls it right after setContentView.
     */
    @Override
    protected void onViewsBound() {
        StatusBarUtils.setColor(activity, ContextCompat.getColor(activity, R.color.home_status_bar), 0);
    }

    /**
     * The pullCount of the next request: onResume, onRefresh and a confirmed reservation reset it
     * to 0, and each successful response from initToolbar or onLoadMoreRequested adds one.
     */
    private int pageCount = 0;
    /**
     * Only initToolbar's request is held here, so a new first-page load can cancel one still
     * running and onDestroy can cancel the last.
     */
    private Subscription orderCountCall;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with request code 4096, the code passed to MsfSdk.sign in
        // startWriteOff, are handled.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4096:
                    String msfResponse = data.getStringExtra("ResultToPartner");
                    // The raw result is sent to the server before it is parsed here, so the server
                    // gets it whether or not verification passed.
                    checkTmallResult(msfResponse);
                    Log.i("MsfResponse", msfResponse);
                    final MsfResponseDTO msfResponseDTO = gson.fromJson(msfResponse, MsfResponseDTO.class);

                    // On success imgpath holds a JSON array of file paths; an empty array uploads
                    // nothing and opens no screen.
                    if (msfResponseDTO.isVerifysuccess()) {
                        List<String> paths = gson.fromJson(msfResponseDTO.getImgpath(), new TypeToken<List<String>>() {
                        }.getType());
                        if (paths.size() > 0) {
                            // Both success and failure open CompleteOrderDetailsActivity and post
                            // a sticky ItemMarker, so the flow goes on even when the image upload
                            // fails.
                            addSubscription(uploadWorkImages(paths, 2)
                                    .subscribe(new ProgressSubscriber<String>(ViolatioListActivity.this, false) {
                                        @Override
                                        public void onNext(String s) {
                                            CompleteOrderDetailsActivity.start(ViolatioListActivity.this, selectedOrder.getOrderID());
                                            EventBus.getDefault().postSticky(new ItemMarker());
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            CompleteOrderDetailsActivity.start(ViolatioListActivity.this, selectedOrder.getOrderID());
                                            EventBus.getDefault().postSticky(new ItemMarker());
                                        }
                                    }));
                        }
                    }
                    LogUtils.json(msfResponse);

                    break;
            }
        }
    }

    @Override
    @OnClick(R.id.ib_search)
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_violatio_list);
        onViewsBound();
        EventBus.getDefault().register(this);
        PreferenceUtils.put(this, "is_mask", 2);
        // 0 is the fallback when no worker type is stored; only types 1 and 3 get special handling
        // in the popup grid.
        workerType = PreferenceUtils.getInt(this, "worker_type", 0);
        orderApi = MjmhApp.getAppComponent(this).getOrderApi();
        uploadApi = MjmhApp.getAppComponent(this).getUploadApi();
        gson = MjmhApp.getAppComponent(this).getGson();
        orderCountBuilder = new OrderCountReqPacket.Builder()
                .type(7)
                .pullCount(0);
        dismissProgress();
        showProgress();
        initSwipeRefresh();
        initOrderList();
    }

    @Override
    public void onDestroy() {
        // Stops locating, unregisters the receiver from showProgress, and cancels the call timer
        // and the first-page request; EventBus is unregistered last.
        super.onDestroy();
        LocationHelper.getInstance(activity).stopLocation();
        unregisterReceiver(mobileStateReceiver);
        if (callTimer != null) {
            callTimer.unsubscribe();
        }
        if (orderCountCall != null && !orderCountCall.isUnsubscribed()) {
            orderCountCall.unsubscribe();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 自动获取位置
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        hideLoading();
        if (aMapLocation == null) {
            setProgressVisible(false);
        } else if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            setProgressVisible(false);
            submitSignIn(aMapLocation);
        } else {
            // Error code 4 gets the weak network or GPS toast and 12 the missing permission toast;
            // any other code gets a general failure toast, and every failure is logged with its
            // code and info.
            switch (aMapLocation.getErrorCode()) {
                case 4:
                    setProgressVisible(false);
                    showToast("定位失败，网络或GPS信号弱");
                    break;
                case 12:
                    setProgressVisible(false);
                    showToast("定位失败，未获取到定位权限！请检查你的手机设置");
                    break;
                default:
                    setProgressVisible(false);
                    showToast("定位失败");
                    break;
            }
            LogUtils.error("AmapLocation", "location Error, ErrCode:"
                    + aMapLocation.getErrorCode() + ", errInfo:"
                    + aMapLocation.getErrorInfo());
        }
    }

    /**
     * Pull-to-refresh restarts at the first page, so the list is replaced, not appended to.
     */
    @Override
    public void onRefresh() {
        pageCount = 0;
        initToolbar();
    }

    /**
     * Reloads on every return to the screen, for example after a detail or write-off screen, so
     * rows and the title count match the server.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pageCount = 0;
        initToolbar();
    }

    /**
     * Only events whose source is 2 are shown; reassign chooses which action word the dialog
     * displays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showOrderDialog(OrderDialogEvent orderDialogEvent) {
        if (orderDialogEvent.source == 2) {
            if (orderDialogEvent.reassign) {
                showTransferSuccessDialog("改派", orderDialogEvent.workerName, orderDialogEvent.workerMobile);
            } else {
                showTransferSuccessDialog("转单", orderDialogEvent.workerName, orderDialogEvent.workerMobile);
            }
        }
    }

    /**
     * Requests the next page with the current pageCount, which advances on every successful
     * response. When the returned list is null or has as many orders as the rows shown, the rows
     * are left as they are; otherwise they are replaced.
     */
    @Override
    public void onLoadMoreRequested() {
        // The shared builder gets the current pageCount, so pages continue from where initToolbar
        // or the last load-more left off.
        OrderCountReqPacket packet = orderCountBuilder
                .pullCount(pageCount)
                .build();
        addSubscription(orderApi.getOrderCount(packet)
                .flatMap(new DataExtractFunc1<OrderCount>())
                .compose(ApiTransformers.schedulerTransformer())
                .subscribe(new ProgressSubscriber<OrderCount>(this, false) {
                    @Override
                    public void onNext(OrderCount orderCount) {
                        pageCount = pageCount + 1;
                        mSwipeRefreshLayout.setRefreshing(false);
                        // The comparison uses the current row count, which can be lower than the
                        // number of orders if some were dropped. For example, with 10 rows, 10
                        // orders end loading, while 15 orders replace the rows, and
                        // refreshOrderList keeps load-more on.
                        if (orderCount.getOrderList() != null && orderCount.getOrderList().size() != violatioOrderAdapter.getData().size()) {
                            refreshOrderList(toOrderItems(orderCount.getOrderList()));
                        } else {
                            violatioOrderAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mSwipeRefreshLayout.setRefreshing(false);
                        violatioOrderAdapter.loadMoreFail();
                        // After an error or completion the subscriber detaches itself, so a
                        // finished page request keeps no reference.
                        unsubscribe();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mSwipeRefreshLayout.setRefreshing(false);
                        unsubscribe();
                    }
                })
        );
    }

    private Subscription callTimer;

    /**
     * Ticks every 1000 ms from tick 0 on a background scheduler. The flag check runs only from
     * tick 11, about 11 seconds after going off-hook. It then repeats on every later tick until
     * flag_call_state is 2, when one NoticeMarker goes out and the timer stops.
     */
    @Override
    public void onOffhook() {
        // Ends the timer of an earlier call, so this call is reported only after its own 10 s.
        if (callTimer != null) {
            callTimer.unsubscribe();
        }
        // The subscriber runs on a new thread, so the preference read and the EventBus post happen
        // off the main thread.
        callTimer = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.newThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (aLong > 10) {
                            // flag_call_state is read here but never written in this class, so the
                            // value comes from elsewhere in the app.
                            int callStateFlag = PreferenceUtils.getInt(ViolatioListActivity.this, "flag_call_state", 0);
                            Log.i("level", "onTell()" + callStateFlag);
                            if (callStateFlag == 2) {
                                EventBus.getDefault().post(new NoticeMarker());
                                callTimer.unsubscribe();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Loads the first page and the title count. A request still running is cancelled first, so an
     * older response cannot overwrite a newer one.
     */
    public void initToolbar() {
        if (orderCountCall != null && !orderCountCall.isUnsubscribed()) {
            orderCountCall.unsubscribe();
        }

        orderCountCall = orderApi.getOrderCount(orderCountBuilder.pullCount(pageCount).build())
                .flatMap(new DataExtractFunc1<OrderCount>())
                .compose(ApiTransformers.schedulerTransformer())
                .subscribe(new ProgressSubscriber<OrderCount>(this, true) {
                    @Override
                    public void onNext(OrderCount orderCount) {
                        pageCount = pageCount + 1;
                        setLoading(false);
                        mSwipeRefreshLayout.setRefreshing(false);
                        // The server count replaces any local decrease made after a sign.
                        illegalCount = orderCount.getIllegalCount();
                        mActionTitle.setText(getResources().getString(R.string.illegal_order_count, illegalCount));
                        // The new rows replace all old ones, so after a refresh the list holds
                        // only the first page.
                        refreshOrderList(toOrderItems(orderCount.getOrderList()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setLoading(false);
                        mSwipeRefreshLayout.setRefreshing(false);
                        unsubscribe();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        setLoading(false);
                        unsubscribe();
                    }
                });
    }

    /**
     * The grid is rebuilt on each opening, with a focusable, outside-touchable popup on a black
     * background at about 20 percent opacity. The mask is shown together with it and hidden by the
     * dismiss listener.
     */
    @OnClick(R.id.tv_fenlei)
    public void showPopupWindow() {
        initOrderCenter();
        popupWindow = new PopupWindow(recyclerView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x33000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mMask.setVisibility(View.GONE);
            }
        });
        popupWindow.showAsDropDown(CategoPopup);
        mMask.setVisibility(View.VISIBLE);
    }

    /**
     * Like showOrderDialog, this ignores events whose source is not 2; reassign chooses between
     * the reassignment and transfer dialogs, and both show only the worker name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTurnOrderDialog(TurnOrderEvent turnOrderEvent) {
        if (turnOrderEvent.source == 2) {
            if (turnOrderEvent.reassign) {
                showReassignDialog(turnOrderEvent.workerName);
            } else {
                showTransferWorkerDialog(turnOrderEvent.workerName);
            }
        }
    }
}
