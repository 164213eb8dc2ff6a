/*
 * Shows the current worker's orders that still await a visit, fetched ten at a time through
 * orderApi.getOrderCount, and runs the sign-in flow from each row. onResume and onRefresh reset
 * the shared offset to 0 and call loadOrderCount for the first page; onLoadMoreRequested asks for
 * later pages at the current offset, and each successful response moves offset on by 10. A row
 * button first stores the row's order in currentOrder (and, for sign taps, orderId and
 * reserveTime). It then either starts a location request, whose fix reaches onLocationChanged and
 * then signWithLocation, or shows a confirm or overdue dialog. A successful sign goes through
 * showSignResult or goWriteOff to a write-off screen or to MsfSdk.sign, whose answer comes back
 * under request code 4096 in onActivityResult and leads to an image upload. Transfer and reassign
 * dialogs are driven by EventBus events, which this screen handles only while it is registered
 * between onCreate and onDestroy.
 */
package com.e1858.building.order2.order_in;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.e1858.building.base.BaseActivity;
import com.e1858.building.base.DefaultLoadMoreView;
import com.e1858.building.data.bean.BriefOrder;
import com.e1858.building.data.bean.GoodInfos;
import com.e1858.building.data.bean.MsfResponseDTO;
import com.e1858.building.data.bean.OrderCount;
import com.e1858.building.data.bean.SharedOrderNumber;
import com.e1858.building.data.bean.SignPO;
import com.e1858.building.event.ItemMarker;
import com.e1858.building.event.OrderDialogEvent;
import com.e1858.building.event.TurnOrderEvent;
import com.e1858.building.network.ApiException;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.HttpResponse;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.api.UploadApi;
import com.e1858.building.network.packet.OrderCountReqPacket;
import com.e1858.building.network.packet.PostSignInInfoReqPacket;
import com.e1858.building.network.packet.PostTmallCheckResultReqPacket;
import com.e1858.building.network.packet.ReportGoMsfReqPacket;
import com.e1858.building.network.packet.ReserveTimeReqPacket;
import com.e1858.building.network.packet.UploadWorkImageReqPacket;
import com.e1858.building.order2.BriefOrderItem;
import com.e1858.building.order2.CompleteOrderDetailsActivity;
import com.e1858.building.order2.NoVisitedOrderDetailsActivity;
import com.e1858.building.order2.NoWriteOffOrderDetailsActivity;
import com.e1858.building.order2.adapter.NoVisitedOrderAdapter;
import com.e1858.building.order2.adapter.OrderCenterAdapter;
import com.e1858.building.reason.ChangeReasonActivity;
import com.e1858.building.reason.ReserveCustomerSpecifiedTimeActivity;
import com.e1858.building.user_info.SelectSubWorkerActivity;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.CollectionUtils;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoVisitedOrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AMapLocationListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Epoch milliseconds parsed from the selected order's reserve time in the sign branches. If
     * parsing throws, this field is not reset, so the overdue check uses whatever an earlier parse
     * left here, or 0 before any parse.
     */
    private long reserveTimeMillis;

    /**
     * Title text that shows the not-visited count taken from the latest first-page response.
     */
    @BindView(R.id.tv_order2_title)
    TextView mActionTitle;
    @BindView(R.id.ib_search)
    ImageButton mBack;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mNoReceiveOrder;
    /**
     * Not bound by ButterKnife; showPopupWindow creates a new instance on each open, and grid
     * position 3 dismisses it.
     */
    PopupWindow popupWindow;
    /**
     * Anchor for the drop-down grid; tapping it calls showPopupWindow.
     */
    @BindView(R.id.tv_fenlei)
    TextView CategoPopup;
    /**
     * Overlay made visible when the popup opens and hidden again by the popup's dismiss listener.
     */
    @BindView(R.id.fl_mask)
    FrameLayout mMask;

    private UploadApi uploadApi;
    private OrderApi orderApi;
    /**
     * One builder shared by loadOrderCount and onLoadMoreRequested. Each sets offset on it just
     * before build(), so the builder keeps whichever offset was set last.
     */
    private OrderCountReqPacket.Builder orderCountBuilder;
    private Gson gson;
    private NoVisitedOrderAdapter noVisitedAdapter;
    /**
     * Held apart from addSubscription so that loadOrderCount can cancel an earlier first-page
     * request before it starts a new one, and so that onDestroy can cancel it.
     */
    private Subscription orderCountTask;
    /**
     * Order of the row tapped last. Later callbacks read it, among them the sign result,
     * goWriteOff, uploadWorkImages and onActivityResult, so tapping another row in the meantime
     * changes which order they act on.
     */
    private BriefOrder currentOrder;
    private CustomDialog signDialog;
    private CustomDialog signSuccessDialog;
    /**
     * Filled only by the sign and sign-time taps; signWithLocation sends it, and showSignResult
     * receives it as its argument.
     */
    private String orderId;
    /**
     * Reserve time of the tapped row, inserted into the forced-sign dialog's time-range text.
     */
    private String reserveTime;
    private int clickedPosition;
    /**
     * Row index that the next load-more request starts from. It is set to 0 before every
     * first-page load and raised by 10 after every successful page response.
     */
    private int offset = 0;
    private CustomDialog reserveConfirmDialog;
    private CustomDialog confirmTimeDialog;
    private CustomDialog overTimeDialog;
    /**
     * Text built in showSignResult and rendered as HTML in the sign-success dialog.
     */
    private String writeOffTimeText;

    /**
     * Pattern that DateFormat.format uses for the current time shown in the forced-sign dialog.
     */
    public String dateFormat = "yyyy-MM-dd HH:mm";
    /**
     * Rebuilt by initCenterGrid each time the popup opens, and used as the popup's content view.
     */
    RecyclerView gridRecycler;
    private OrderCenterAdapter centerAdapter;
    /**
     * Counts restored from the stored "shared_order_number" JSON in initCenterGrid. unVisitCount
     * is the exception: loadOrderCount sets it from each first-page response.
     */
    private int illegalCount;
    private int finishCount;
    private int transferCount;
    private int hangupCount;
    private int unVisitCount;
    private int unCheckCount;
    private int unOrderCount;
    private int unSignInCount;
    /**
     * Worked out on each transfer tap and passed to SelectSubWorkerActivity together with signed.
     */
    private boolean canTurn;
    private boolean signed;
    /**
     * Read from preferences in onCreate, defaulting to 0. The value 1 selects iconsTypeOne, the
     * order_items_titles array and the count call that includes transferCount; 3 blocks grid
     * position 0.
     */
    private int workerType;
    /**
     * Nine icons whose indexes match the positions in the grid click switch for workerType 1.
     * Position 6 opens the transfer record, 7 opens the violation list, and the final entry fills
     * the ninth cell.
     */
    private final int[] iconsTypeOne = {
            R.drawable.ic_weijiedan,
            R.drawable.ic_no_appoint,
            R.drawable.ic_re_appoint,
            R.drawable.ic_no_visited,
            R.drawable.ic_no_deal,
            R.drawable.ic_wanchengdan,
            R.drawable.ic_zhuandanjilu,
            R.drawable.ic_weiguidan,
            R.drawable.grid_bg
    };
    /**
     * Nine icons for every workerType other than 1. Index 6 matches position 6, which opens
     * ViolatioListActivity, and the two trailing background entries fill cells that the click
     * switch ignores.
     */
    private final int[] iconsTypeTwo = {
            R.drawable.ic_weijiedan,
            R.drawable.ic_no_appoint,
            R.drawable.ic_re_appoint,
            R.drawable.ic_no_visited,
            R.drawable.ic_no_deal,
            R.drawable.ic_wanchengdan,
            R.drawable.ic_weiguidan,
            R.drawable.grid_bg,
            R.drawable.grid_bg,
    };

    /**
     * Sends the fix's address and its coordinates, turned into strings by concatenation, with
     * orderId to signAdress. A successful sign goes to showSignResult. A failed sign outside
     * strict mode opens a dialog that offers a forced sign through illegalSign. A failed sign in
     * strict mode only hides the progress.
     */
    private void signWithLocation(AMapLocation location) {
        String address = location.getAddress();
        String longitude = "" + location.getLongitude();
        String latitude = "" + location.getLatitude();
        LogUtils.debug("address:" + address + "longitude:" + longitude + "latitude:" + latitude);
        // Declared final because the forced-sign callback below sends this same packet again to
        // illegalSign.
        final PostSignInInfoReqPacket packet = new PostSignInInfoReqPacket.Builder().orderID(orderId).address(address).longitude(longitude).latitude(latitude).build();
        addSubscription(
                orderApi
                        .signAdress(packet)
                        .compose(ApiTransformers.<SignPO>responseData())
                        .compose(ApiTransformers.<SignPO>schedulerTransformer())
                        .subscribe(new ProgressSubscriber<SignPO>(activity, false) {
                            @Override
                            public void onNext(final SignPO po) {
                                setProgressVisible(false);
                                if (po.isSignSuccessful()) {
                                    showSignResult(orderId, po);
                                } else if (!po.isStrictMode()) {
                                    // Two ids are made clickable, but the switch handles only the
                                    // forced-sign id; the give-up click has no case here.
                                    signDialog = new CustomDialog(activity, R.layout.dialog_custum_sign, new int[]{R.id.tv_mandatory_sign_in, R.id.tv_give_up_sign_in});
                                    signDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                        @Override
                                        public void onDialogClick(CustomDialog dialog, View view) {
                                            switch (view.getId()) {
                                                case R.id.tv_mandatory_sign_in:
                                                    // Only isIsFromTm orders show the progress during
                                                    // the forced sign. The timer thread below hides it
                                                    // after 8 seconds whether or not illegalSign has
                                                    // replied.
                                                    if (currentOrder.isIsFromTm()) {
                                                        setProgressVisible(true);
                                                    }
                                                    // hide the progress again after a fixed timeout
                                                    new Thread(
                                                            new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    try {
                                                                        // The sleep runs on its own thread so that the
                                                                        // 8-second wait does not block the main thread.
                                                                        Thread.sleep(8_000);
                                                                        setProgressVisible(false);
                                                                    } catch (InterruptedException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }
                                                    ).start();
                                                    orderApi.illegalSign(packet).compose(ApiTransformers.<HttpResponse<Void>>schedulerTransformer())
                                                            .subscribe(new ProgressSubscriber<HttpResponse<Void>>(activity, false) {
                                                                @Override
                                                                public void onNext(HttpResponse<Void> response) {
                                                                    setProgressVisible(false);
                                                                    // A status code of -1 counts as failure and shows
                                                                    // the server's error text. Any other code continues
                                                                    // like showSignResult: isIsFromTm orders go to
                                                                    // goWriteOff or to WriteOffActivity, and other
                                                                    // orders get the success dialog built from the
                                                                    // original sign response.
                                                                    if (response.getStatusCode() != -1) {
                                                                        if (currentOrder.isIsFromTm()) {
                                                                            if (!currentOrder.isTmSdkDownlineState()) {
                                                                                goWriteOff();
                                                                            } else {
                                                                                WriteOffActivity.start(activity, currentOrder.getOrderID(), true);
                                                                            }
                                                                        } else {
                                                                            showSignResult(orderId, po);
                                                                        }
                                                                    } else {
                                                                        ToastUtils.showToast(activity, response.getErrorMsg());
                                                                    }
                                                                }

                                                                @Override
                                                                public void onError(Throwable e) {
                                                                    super.onError(e);
                                                                    setProgressVisible(false);
                                                                }
                                                            });
                                                    break;
                                            }
                                        }
                                    });
                                    signDialog.show();
                                    // Current time, formatted with the yyyy-MM-dd HH:mm pattern,
                                    // shown next to the reserved range so the worker can compare
                                    // the two.
                                    long longToday = new Date().getTime();
                                    String currentTime = DateFormat.format(dateFormat, longToday).toString();
                                    String reserveTimeText = String.format(getResources().getString(R.string.sign_time_range), reserveTime);
                                    TextView tvCurrentTime = (TextView) signDialog.findViewById(R.id.tv_current_time_sign);
                                    tvCurrentTime.setText(currentTime);
                                    TextView tvReserveTimeText = (TextView) signDialog.findViewById(R.id.tv_visited_time);
                                    tvReserveTimeText.setText(reserveTimeText);
                                    ImageView ivTimeText = (ImageView) signDialog.findViewById(R.id.iv_time_sign);
                                    // The server's isIsTimeFit flag picks which of the two images
                                    // marks whether the sign time falls in the reserved window.
                                    if (po.isIsTimeFit()) {
                                        ivTimeText.setImageResource(R.drawable.fuhe);
                                    } else {
                                        ivTimeText.setImageResource(R.drawable.bufuhe);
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
     * isIsFromTm orders skip the dialog: they go through goWriteOff unless isTmSdkDownlineState is
     * set, in which case WriteOffActivity opens with true. Other orders see a success dialog, and
     * its confirm button opens NoWriteOffOrderDetailsActivity for the given orderId.
     */
    private void showSignResult(final String orderId, final SignPO po) {
        if (currentOrder.isIsFromTm()) {
            if (!currentOrder.isTmSdkDownlineState()) {
                goWriteOff();
            } else {
                WriteOffActivity.start(activity, currentOrder.getOrderID(), true);
            }
        } else {
            signSuccessDialog = new CustomDialog(this, R.layout.dialog_custum_sign_successful, new int[]{R.id.dialog_sure});
            signSuccessDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(CustomDialog dialog, View view) {
                    switch (view.getId()) {
                        case R.id.dialog_sure:
                            NoWriteOffOrderDetailsActivity.launch(NoVisitedOrderActivity.this, orderId, null);
                            break;
                    }
                }
            });
            signSuccessDialog.show();
            if (currentOrder.isIsFromTm()) {
                writeOffTimeText = String.format(getResources().getString(R.string.format_today_write_off_order), currentOrder.getCheckTime());
            } else {
                // The write-off time text takes its value from the sign time in the server's
                // response.
                writeOffTimeText = String.format(getResources().getString(R.string.format_today_write_off_order), po.getSignTime());
            }
            TextView tvTimeDescribe = (TextView) signSuccessDialog.findViewById(R.id.tv_write_off_time);
            tvTimeDescribe.setText(Html.fromHtml(writeOffTimeText));
            // String.format with no arguments returns the resource text as it is; it is then
            // rendered as HTML.
            String orderStateText = String.format(getResources().getString(R.string.order_state_green));
            TextView tvOrderDescribe = (TextView) signSuccessDialog.findViewById(R.id.tv_order_describe);
            tvOrderDescribe.setText(Html.fromHtml(orderStateText));
        }
    }

    /**
     * The reassignment label is the word passed by showOrderDialog, which chooses between two
     * labels by event.reassign. It fills the topic line and, together with the worker's name and
     * phone, the body text. The confirm case has no action of its own.
     */
    private void showTransferSuccess(String reassignment, String workerName, String workerPhone) {
        CustomDialog transferSuccess = new CustomDialog(this, R.layout.dialog_custum_transfer_successful, new int[]{R.id.dialog_sure});
        transferSuccess.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_sure:
                        break;
                }
            }
        });
        transferSuccess.show();
        TextView topicView = (TextView) transferSuccess.findViewById(R.id.tv_topic);
        topicView.setText(getResources().getString(R.string.confirm_transfer_successful_topic, reassignment));
        TextView transferSuccessText = (TextView) transferSuccess.findViewById(R.id.tv_transfer_successful);
        transferSuccessText.setText(getResources().getString(R.string.confirm_transfer_successful, reassignment, workerName, workerPhone));
    }

    /**
     * Keeps only orders whose status is CODE_6 or CODE_18 and drops the rest. A page of 10 from
     * the server can therefore become fewer items, and showOrderList then treats it as the last
     * page. Example: an order for today whose time was 5 minutes ago becomes type 3, one for later
     * today becomes type 1, and one for another day becomes type 2.
     */
    private List<BriefOrderItem> toOrderItems(List<BriefOrder> orderList) {
        List<BriefOrderItem> briefOrderItems = new ArrayList<>();
        for (BriefOrder briefOrder : orderList) {
            if (briefOrder.getOrderStatus() == AppConstants.ResultCode.CODE_6 || briefOrder.getOrderStatus() == AppConstants.ResultCode.CODE_18) {
                // item type 1: today, 2: a later day, 3: today but already overdue
                if (briefOrder.isToday()) {
                    // A negative difference means the order's time has already passed.
                    if (briefOrder.getTime() - System.currentTimeMillis() < 0) {
                        briefOrderItems.add(new BriefOrderItem(3, briefOrder));
                    } else {
                        briefOrderItems.add(new BriefOrderItem(1, briefOrder));
                    }
                } else {
                    briefOrderItems.add(new BriefOrderItem(2, briefOrder));
                }
            }
        }
        return briefOrderItems;
    }

    /**
     * Confirms the reserve time on the server with request type 3. On success a dialog shows
     * currentOrder's reserve time as it is when the response arrives, and its confirm button
     * reloads the first page by resetting offset to 0 and calling loadOrderCount.
     */
    private void confirmReserveTime(String orderId) {
        ReserveTimeReqPacket packet = new ReserveTimeReqPacket.Builder().orderID(orderId).type(3).build();
        addSubscription(
                orderApi.reserveTime(packet)
                        .flatMap(new DataExtractFunc1<>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ProgressSubscriber<String>(activity) {
                            @Override
                            public void onNext(String s) {
                                confirmTimeDialog = new CustomDialog(NoVisitedOrderActivity.this, R.layout.dialog_confirm_time_successful, new int[]{R.id.dialog_sure});
                                confirmTimeDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                    @Override
                                    public void onDialogClick(CustomDialog dialog, View view) {
                                        switch (view.getId()) {
                                            case R.id.dialog_sure:
                                                offset = 0;
                                                loadOrderCount();
                                                break;
                                        }
                                    }
                                });
                                confirmTimeDialog.show();
                                String orderVisitTimeText = String.format(getResources().getString(R.string.order_visited_time_confirm_successful), currentOrder.getReserveTime());
                                TextView tvVisitTime = (TextView) confirmTimeDialog.findViewById(R.id.tv_order_visit_time);
                                tvVisitTime.setText(Html.fromHtml(orderVisitTimeText));
                            }
                        })
        );
    }

    /**
     * Posts the raw ResultToPartner string to the server unchanged. onActivityResult calls this
     * before it parses the same string locally, and onNext only stops the refresh indicator.
     */
    private void checkTmallResult(String ResultToPartner) {
        addSubscription(
                orderApi.postTmallCheckResult(new PostTmallCheckResultReqPacket(ResultToPartner))
                        .flatMap(new DataExtractFunc1<>())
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
     * Hides the support action bar; the layout supplies its own title view.
     */
    private void initToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.hide();
        }
    }

    /**
     * Builds a new three-column grid each time the popup opens, so counts are read again from the
     * stored "shared_order_number" JSON. When that JSON gives no object, the count fields keep
     * their current values and the adapter receives no counts.
     */
    private void initCenterGrid() {
        gridRecycler = new RecyclerView(this);
        final GridLayoutManager manager = new GridLayoutManager(this, 3);
        gridRecycler.setLayoutManager(manager);
        if (workerType == 1) {
            centerAdapter = new OrderCenterAdapter(
                    this,
                    getResources().getStringArray(R.array.order_items_titles),
                    iconsTypeOne);
        } else {
            centerAdapter = new OrderCenterAdapter(
                    this,
                    getResources().getStringArray(R.array.order_items),
                    iconsTypeTwo);
        }
        gridRecycler.setAdapter(centerAdapter);
        String orderNumbers = PreferenceUtils.get(this, "shared_order_number", "");
        SharedOrderNumber sharedOrderNumber = gson.fromJson(orderNumbers, SharedOrderNumber.class);
        if (sharedOrderNumber != null) {
            unSignInCount = sharedOrderNumber.getUnSinginCount();
            unOrderCount = sharedOrderNumber.getUnOrderCount();
            hangupCount = sharedOrderNumber.getHangupCount();
            unCheckCount = sharedOrderNumber.getUnCheckCount();
            finishCount = sharedOrderNumber.getFinishCount();
            transferCount = sharedOrderNumber.getTransferCount();
            illegalCount = sharedOrderNumber.getIllegalCount();
            // Only workerType 1 passes transferCount, matching the extra transfer-record cell in
            // iconsTypeOne.
            if (workerType == 1) {
                centerAdapter.setCountsWithVerify(unSignInCount, unOrderCount, hangupCount, unVisitCount, unCheckCount, finishCount, transferCount, illegalCount);
            } else {
                centerAdapter.setCounts(unSignInCount, unOrderCount, hangupCount, unVisitCount, unCheckCount, finishCount, illegalCount);
            }
        }
        // Each launch finishes this activity, so only one order-list screen stays open. Position 3
        // is this list, so it only closes the popup. For workerType 3 position 0 shows a
        // no-permission toast instead. Position 7 does something only for workerType 1, and
        // position 8 has no case.
        centerAdapter.setOnItemClickListener(new OrderCenterAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                switch (position) {
                    case 0:
                        if (workerType == 3) {
                            Toast.makeText(NoVisitedOrderActivity.this, "您没有访问权限。", Toast.LENGTH_SHORT).show();
                        } else {
                            startActivity(new Intent(NoVisitedOrderActivity.this, NoReceiveOrderActivity.class));
                            finish();
                        }
                        break;
                    case 1:
                        startActivity(new Intent(NoVisitedOrderActivity.this, NoAppointOrderActivity.class));
                        finish();
                        break;
                    case 2:
                        startActivity(new Intent(NoVisitedOrderActivity.this, HangUpOrderActivity.class));
                        finish();
                        break;
                    case 3:
                        popupWindow.dismiss();
                        break;
                    case 4:
                        //未成交订单
                        startActivity(new Intent(NoVisitedOrderActivity.this, NoDealOrderActivity.class));
                        finish();
                        break;
                    case 5:
                        startActivity(new Intent(NoVisitedOrderActivity.this, ComplOrderActivity.class));
                        finish();
                        break;
                    case 6:
                        if (workerType == 1) {
                            //转单记录
                            startActivity(new Intent(NoVisitedOrderActivity.this, SingleRecordActivity.class));
                            finish();
                        } else {
                            //违规单
                            startActivity(new Intent(NoVisitedOrderActivity.this, ViolatioListActivity.class));
                            finish();
                        }
                        break;
                    case 7:
                        if (workerType == 1) {
                            //违规单
                            startActivity(new Intent(NoVisitedOrderActivity.this, ViolatioListActivity.class));
                            finish();
                        }
                        break;
                }
            }
        });
    }

    private void initOrderList() {
        mNoReceiveOrder.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; the first real data arrives through showOrderList after onResume calls
        // loadOrderCount.
        noVisitedAdapter = new NoVisitedOrderAdapter(Collections.<BriefOrderItem>emptyList());
        noVisitedAdapter.openLoadAnimation();
        noVisitedAdapter.setOnLoadMoreListener(this);
        // Inflated against the RecyclerView's parent for layout parameters but not attached,
        // because the adapter places the empty view itself.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.default_empty_view, (ViewGroup) mNoReceiveOrder.getParent(), false);
        noVisitedAdapter.setLoadMoreView(new DefaultLoadMoreView());
        noVisitedAdapter.setEmptyView(emptyView);
        // A preload number of 0 makes load-more fire only when the last row is reached.
        noVisitedAdapter.setPreLoadNumber(0);
        mNoReceiveOrder.setAdapter(noVisitedAdapter);
        // Child clicks are told apart by view id. currentOrder is set before any id check, so
        // every button works on the tapped row's order.
        mNoReceiveOrder.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                currentOrder = ((BriefOrderItem) adapter.getData().get(position)).getOrder();
                //打电话
                if (view.getId() == R.id.ic_phone_call) {
                    // Asks for confirmation before PhoneUtils.call dials the buyer's mobile
                    // number.
                    new MaterialDialog.Builder(NoVisitedOrderActivity.this)
                            .title("呼叫确认")
                            .content("是否要拨打 " + currentOrder.getBuyerMobile())
                            .negativeText(R.string.cancel)
                            .positiveText(R.string.confirm)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    PhoneUtils.call(NoVisitedOrderActivity.this, currentOrder.getBuyerMobile());
                                }
                            }).show();
                }
                //修改预约单
                if (view.getId() == R.id.tv_change) {
                    ChangeReasonActivity.start(activity, currentOrder.getOrderID(), currentOrder.getChangeTime(), currentOrder.getChangeCount(), currentOrder.getSurplusCount());
                }
                //签到
                if (view.getId() == R.id.tv_sign) {
                    orderId = ((BriefOrderItem) adapter.getItem(position)).getOrder().getOrderID();
                    reserveTime = ((BriefOrderItem) adapter.getItem(position)).getOrder().getReserveTime();
                    clickedPosition = position;
                    if (!StringUtils.isEmpty(currentOrder.getUserDemandTime())) {
                        if (currentOrder.isConfirm()) {
                            // The fix reaches onLocationChanged because this activity is
                            // registered as the listener, and from there it continues to
                            // signWithLocation.
                            if (LocationUtils.isLocationEnabled(activity)) {
                                setProgressVisible(true);
                                LocationHelper.getInstance(activity).setLocationListener(NoVisitedOrderActivity.this).startLocation();
                                new Thread(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    Thread.sleep(8_000);
                                                    setProgressVisible(false);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                ).start();
                            } else {
                                // With location off, a dialog that cannot be cancelled offers the
                                // location settings under request code 0x0A. onActivityResult
                                // handles only 4096, so nothing follows on return beyond onResume
                                // reloading the first page.
                                new AlertDialog.Builder(NoVisitedOrderActivity.this)
                                        .setTitle(R.string.notifyTitle)
                                        .setMessage(R.string.gpsNotifyMsg)
                                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                startActivityForResult(intent, 0x0A);
                                            }
                                        })
                                        .setCancelable(false)
                                        .show();
                            }
                        } else {
                            ReserveCustomerSpecifiedTimeActivity.start(activity, currentOrder.getOrderID(), currentOrder.getChangeTime(), currentOrder.getChangeCount(), currentOrder.getSurplusCount(), currentOrder.getUserDemandTime());
                        }
                    } else {
                        if (currentOrder.isIsFromTm()) {
                            if (currentOrder.isConfirm()) {
                                if (LocationUtils.isLocationEnabled(NoVisitedOrderActivity.this)) {
                                    setProgressVisible(true);
                                    LocationHelper.getInstance(NoVisitedOrderActivity.this).setLocationListener(NoVisitedOrderActivity.this).startLocation();
                                    new Thread(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        Thread.sleep(8_000);
                                                        setProgressVisible(false);
                                                    } catch (InterruptedException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                    ).start();
                                } else {
                                    new AlertDialog.Builder(NoVisitedOrderActivity.this)
                                            .setTitle(R.string.notifyTitle)
                                            .setMessage(R.string.gpsNotifyMsg)
                                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                    startActivityForResult(intent, 0x0A);
                                                }
                                            })
                                            .setCancelable(false)
                                            .show();
                                }
                            } else {
                                // With no reserve time there is nothing to check for being
                                // overdue, so the confirm dialog shows directly.
                                if (StringUtils.isEmpty(currentOrder.getReserveTime())) {
                                    reserveConfirmDialog = new CustomDialog(NoVisitedOrderActivity.this, R.layout.dialog_reserve_confirm_time, new int[]{R.id.dialog_sure, R.id.dialog_back});
                                    reserveConfirmDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                        @Override
                                        public void onDialogClick(CustomDialog dialog, View view) {
                                            switch (view.getId()) {
                                                case R.id.dialog_sure:
                                                    confirmReserveTime(currentOrder.getOrderID());
                                                    break;
                                            }
                                        }
                                    });
                                    reserveConfirmDialog.show();
                                    String orderVisitTimeText = String.format(getResources().getString(R.string.confirm_reserve_time), currentOrder.getReserveTime());
                                    TextView tvVisitTime = (TextView) reserveConfirmDialog.findViewById(R.id.textView5);
                                    tvVisitTime.setText(Html.fromHtml(orderVisitTimeText));
                                } else {
                                    // The date is the text before the last space and the time is
                                    // the text after the last '-' with ":00" added. For a value
                                    // shaped like yyyy-MM-dd 09:00-11:00 this gives the date part
                                    // and 11:00:00, so the check compares now with the end of the
                                    // window.
                                    String reserveDateText = currentOrder.getReserveTime().substring(0, currentOrder.getReserveTime().lastIndexOf(" "));
                                    String reserveTimeText = currentOrder.getReserveTime().substring(currentOrder.getReserveTime().lastIndexOf("-") + 1) + ":00";
                                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Date date = null;
                                    try {
                                        date = formatter.parse(reserveDateText + " " + reserveTimeText);
                                        reserveTimeMillis = date.getTime();
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    Log.i("main", "" + reserveTimeMillis);
                                    Log.i("main", reserveDateText + " " + reserveTimeText);
                                    // Once the end of the window has passed, only the overdue
                                    // dialog appears and no confirmation is sent; otherwise the
                                    // confirm dialog leads to confirmReserveTime.
                                    if (reserveTimeMillis < System.currentTimeMillis()) {
                                        overTimeDialog = new CustomDialog(activity, R.layout.dialog_over_time, new int[]{R.id.dialog_sure});
                                        overTimeDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                            @Override
                                            public void onDialogClick(CustomDialog dialog, View view) {
                                                switch (view.getId()) {
                                                    case R.id.dialog_sure:
                                                        break;
                                                }
                                            }
                                        });
                                        overTimeDialog.show();
                                        String orderVisitTimeText = String.format(getResources().getString(R.string.order_visited_time), currentOrder.getReserveTime());
                                        TextView tvVisitTime = (TextView) overTimeDialog.findViewById(R.id.tv_order_visit_time);
                                        tvVisitTime.setText(Html.fromHtml(orderVisitTimeText));
                                    } else {
                                        reserveConfirmDialog = new CustomDialog(NoVisitedOrderActivity.this, R.layout.dialog_reserve_confirm_time, new int[]{R.id.dialog_sure, R.id.dialog_back});
                                        reserveConfirmDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                            @Override
                                            public void onDialogClick(CustomDialog dialog, View view) {
                                                switch (view.getId()) {
                                                    case R.id.dialog_sure:
                                                        confirmReserveTime(currentOrder.getOrderID());
                                                        break;
                                                }
                                            }
                                        });
                                        reserveConfirmDialog.show();
                                        String orderVisitTimeText = String.format(getResources().getString(R.string.confirm_reserve_time), currentOrder.getReserveTime());
                                        TextView tvVisitTime = (TextView) reserveConfirmDialog.findViewById(R.id.textView5);
                                        tvVisitTime.setText(Html.fromHtml(orderVisitTimeText));
                                    }
                                }
                            }
                        } else {
                            // Orders that are not isIsFromTm use showLoadingDialog and no 8-second
                            // timer; onLocationChanged calls hideLoading to close it.
                            if (LocationUtils.isLocationEnabled(NoVisitedOrderActivity.this)) {
                                showLoadingDialog("定位中...");
                                LocationHelper.getInstance(NoVisitedOrderActivity.this).setLocationListener(NoVisitedOrderActivity.this).startLocation();
                            } else {
                                new AlertDialog.Builder(NoVisitedOrderActivity.this)
                                        .setTitle(R.string.notifyTitle)
                                        .setMessage(R.string.gpsNotifyMsg)
                                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                startActivityForResult(intent, 0x0A);
                                            }
                                        })
                                        .setCancelable(false)
                                        .show();
                            }
                        }
                    }
                }
                //修改预约时间
                if (view.getId() == R.id.tv_change_time) {
                    // Opens the same change screen as the tv_change button, with the same four
                    // order values.
                    ChangeReasonActivity.start(activity, currentOrder.getOrderID(), currentOrder.getChangeTime(), currentOrder.getChangeCount(), currentOrder.getSurplusCount());
                }
                //签到时间
                if (view.getId() == R.id.tv_sign_time) {
                    orderId = ((BriefOrderItem) adapter.getItem(position)).getOrder().getOrderID();
                    reserveTime = ((BriefOrderItem) adapter.getItem(position)).getOrder().getReserveTime();
                    clickedPosition = position;
                    if (currentOrder.isIsFromTm()) {
                        if (currentOrder.isConfirm()) {
                            if (LocationUtils.isLocationEnabled(NoVisitedOrderActivity.this)) {
                                setProgressVisible(true);
                                LocationHelper.getInstance(NoVisitedOrderActivity.this).setLocationListener(NoVisitedOrderActivity.this).startLocation();
                                new Thread(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    Thread.sleep(8_000);
                                                    setProgressVisible(false);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                ).start();
                            } else {
                                new AlertDialog.Builder(NoVisitedOrderActivity.this)
                                        .setTitle(R.string.notifyTitle)
                                        .setMessage(R.string.gpsNotifyMsg)
                                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                startActivityForResult(intent, 0x0A);
                                            }
                                        })
                                        .setCancelable(false)
                                        .show();
                            }
                        } else {
                            if (StringUtils.isEmpty(currentOrder.getReserveTime())) {
                                reserveConfirmDialog = new CustomDialog(NoVisitedOrderActivity.this, R.layout.dialog_reserve_confirm_time, new int[]{R.id.dialog_sure, R.id.dialog_back});
                                reserveConfirmDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                    @Override
                                    public void onDialogClick(CustomDialog dialog, View view) {
                                        switch (view.getId()) {
                                            case R.id.dialog_sure:
                                                confirmReserveTime(currentOrder.getOrderID());
                                                break;
                                        }
                                    }
                                });
                                reserveConfirmDialog.show();
                                String orderVisitTimeText = String.format(getResources().getString(R.string.confirm_reserve_time), currentOrder.getReserveTime());
                                TextView tvVisitTime = (TextView) reserveConfirmDialog.findViewById(R.id.textView5);
                                tvVisitTime.setText(Html.fromHtml(orderVisitTimeText));
                            } else {
                                String reserveDateText = currentOrder.getReserveTime().substring(0, currentOrder.getReserveTime().lastIndexOf(" "));
                                String reserveTimeText = currentOrder.getReserveTime().substring(currentOrder.getReserveTime().lastIndexOf("-") + 1) + ":00";
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date date = null;
                                try {
                                    date = formatter.parse(reserveDateText + " " + reserveTimeText);
                                    reserveTimeMillis = date.getTime();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                Log.i("main", "" + reserveTimeMillis);
                                Log.i("main", reserveDateText + " " + reserveTimeText);
                                if (reserveTimeMillis < System.currentTimeMillis()) {
                                    overTimeDialog = new CustomDialog(activity, R.layout.dialog_over_time, new int[]{R.id.dialog_sure});
                                    overTimeDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                        @Override
                                        public void onDialogClick(CustomDialog dialog, View view) {
                                            switch (view.getId()) {
                                                case R.id.dialog_sure:
                                                    break;
                                            }
                                        }
                                    });
                                    overTimeDialog.show();
                                    String orderVisitTimeText = String.format(getResources().getString(R.string.order_visited_time), currentOrder.getReserveTime());
                                    TextView tvVisitTime = (TextView) overTimeDialog.findViewById(R.id.tv_order_visit_time);
                                    tvVisitTime.setText(Html.fromHtml(orderVisitTimeText));
                                } else {
                                    reserveConfirmDialog = new CustomDialog(NoVisitedOrderActivity.this, R.layout.dialog_reserve_confirm_time, new int[]{R.id.dialog_sure, R.id.dialog_back});
                                    reserveConfirmDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                        @Override
                                        public void onDialogClick(CustomDialog dialog, View view) {
                                            switch (view.getId()) {
                                                case R.id.dialog_sure:
                                                    confirmReserveTime(currentOrder.getOrderID());
                                                    break;
                                            }
                                        }
                                    });
                                    reserveConfirmDialog.show();
                                    String orderVisitTimeText = String.format(getResources().getString(R.string.confirm_reserve_time), currentOrder.getReserveTime());
                                    TextView tvVisitTime = (TextView) reserveConfirmDialog.findViewById(R.id.textView5);
                                    tvVisitTime.setText(Html.fromHtml(orderVisitTimeText));
                                }
                            }
                        }
                    } else {
                        if (LocationUtils.isLocationEnabled(NoVisitedOrderActivity.this)) {
                            showLoadingDialog("定位中...");
                            LocationHelper.getInstance(NoVisitedOrderActivity.this).setLocationListener(NoVisitedOrderActivity.this).startLocation();
                        } else {
                            new AlertDialog.Builder(NoVisitedOrderActivity.this)
                                    .setTitle(R.string.notifyTitle)
                                    .setMessage(R.string.gpsNotifyMsg)
                                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            startActivityForResult(intent, 0x0A);
                                        }
                                    })
                                    .setCancelable(false)
                                    .show();
                        }
                    }
                }
                //转单
                if (view.getId() == R.id.tv_turn_single) {
                    // isFreeState is true when surplusCount is negative. canTurn is false for
                    // CODE_4 and CODE_17 and otherwise true once the order's time has passed;
                    // signed is true only for CODE_7 with a successful sign.
                    boolean isFreeState = currentOrder.getSurplusCount() < 0 ? true : false;
                    if (currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_4 || currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_17) {
                        canTurn = false;
                    } else {
                        canTurn = System.currentTimeMillis() - currentOrder.getTime() > 0 ? true : false;
                    }
                    if (currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_7) {
                        signed = currentOrder.isSignSuccessful() ? true : false;
                    } else {
                        signed = false;
                    }
                    SelectSubWorkerActivity.start(activity, currentOrder.getOrderID(), currentOrder.isTurn(), 2, isFreeState, canTurn, signed, currentOrder.getLastYuYueWorkerName(), currentOrder.getLastYuYueWorkerMobile(), currentOrder.getOrderStatus(), currentOrder.isIsFromTm());
                }
                //暂停订单
                if (view.getId() == R.id.pause_mask) {
                    // Both cases show a toast and nothing else; the flag only chooses between the
                    // paused message and the cancelled message.
                    if (currentOrder.isOrderIsPause()) {
                        ToastUtils.showToast(activity, "此订单已暂停，暂不可操作");
                    } else {
                        ToastUtils.showToast(activity, "商家取消订单，无需安装");
                    }
                }
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the row itself, outside any child button, opens the details screen for
                // that order.
                currentOrder = ((BriefOrderItem) adapter.getData().get(position)).getOrder();
                NoVisitedOrderDetailsActivity.start2(NoVisitedOrderActivity.this, currentOrder.getOrderID(), null);
            }
        });
    }

    private void initRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Colours used by the spinner of the pull-to-refresh gesture, which calls onRefresh.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary_color, R.color.secondary_color_red, R.color.secondary_color_green);
    }

    /**
     * CODE_6 and CODE_7 orders that are not isIsFromTm go to their write-off screens. Other orders
     * collect goods whose from is 2 and checkStatus is 0. With none, WriteOffActivity opens;
     * otherwise the distinct getTmOrderId values are joined and sent to MsfSdk.sign, directly for
     * CODE_6 and CODE_18 and after reportGoMsf for other statuses.
     */
    private void goWriteOff() {
        //根据订单状态跳转到不同的核销页面
        if (currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_6 && currentOrder != null && !currentOrder.isIsFromTm()) {
            NoWriteOffOrderDetailsActivity.launch(NoVisitedOrderActivity.this, currentOrder.getOrderID(), null);
        } else if (currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_7 && currentOrder != null && !currentOrder.isIsFromTm()) {
            WriteOffActivity.start(NoVisitedOrderActivity.this, currentOrder.getOrderID(), false);
        } else {
            final List<GoodInfos> goodsInfos = currentOrder.getGoodsInfos();
            final List<GoodInfos> reportMsfGoodsList = new ArrayList<>();
            for (GoodInfos goodInfo : goodsInfos) {
                if (goodInfo.getFrom() == 2 && goodInfo.getCheckStatus() == 0) {
                    reportMsfGoodsList.add(goodInfo);
                }
            }
            if (reportMsfGoodsList.isEmpty()) {
                WriteOffActivity.start(NoVisitedOrderActivity.this, currentOrder.getOrderID(), currentOrder.isIsFromTm());
            } else {
                // The set removes repeated ids, and the joined order follows the set's iteration
                // rather than the goods order. Example: ids A, A, B give either "A,B" or "B,A".
                Set<String> tmallIdsSet = new HashSet<>();
                for (GoodInfos g : reportMsfGoodsList) {
                    tmallIdsSet.add(g.getTmOrderId());
                }
                if (!tmallIdsSet.isEmpty()) {
                    final String tmallIds = TextUtils.join(",", tmallIdsSet);
                    Log.i("main", tmallIds + "|| outerId:" + currentOrder.getOuterId() + "|| serviceType:" + reportMsfGoodsList.get(0).getServiceType() + "|| tpId:YOUR_TP_ID");
                    if (currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_6 || currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_18) {
                        // The service type comes from the first matching goods item only.
                        final int serviceType = reportMsfGoodsList.get(0).getServiceType();
                        // Request code 4096 is the one onActivityResult handles; there the SDK's
                        // ResultToPartner extra is read.
                        MsfSdk.sign("YOUR_TP_ID", currentOrder.getOuterId(), tmallIds, serviceType, activity, 4096);
                    } else {
                        ReportGoMsfReqPacket reportGoMsfReqPacket = new ReportGoMsfReqPacket.Builder().orderId(currentOrder.getOrderID()).tmallOrderIds(tmallIds).outerId(currentOrder.getOuterId()).build();
                        orderApi.reportGoMsf(reportGoMsfReqPacket).compose(ApiTransformers.<Void>responseData()).compose(ApiTransformers.<Void>schedulerTransformer()).subscribe(new ProgressSubscriber<Void>(this, true) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                try {
                                    // Only error code 10005 opens WriteOffAdvanceActivity. An
                                    // error that is not an ApiException fails the cast and is
                                    // caught silently, leaving only the base class's error
                                    // handling.
                                    int stateCode = ((ApiException) e).getErrorCode();
                                    Log.i("main", "" + stateCode);
                                    //判断回传状态码
                                    if (stateCode == 10005) {
                                        setLoading(false);
                                        WriteOffAdvanceActivity.start(NoVisitedOrderActivity.this, currentOrder.getOrderID(), currentOrder.getOrderSN(), currentOrder.getCheckTime());
                                    } else {
                                        setLoading(false);
                                    }
                                } catch (Throwable rr) {
                                }
                            }

                            @Override
                            public void onNext(Void aVoid) {
                                // The sign call runs only after reportGoMsf succeeds, using the
                                // same ids and the first item's service type.
                                int serviceType = reportMsfGoodsList.get(0).getServiceType();
                                MsfSdk.sign("YOUR_TP_ID", currentOrder.getOuterId(), tmallIds, serviceType, NoVisitedOrderActivity.this, 4096);
                                LogUtils.verbose("tmallIds:" + tmallIds + "|| outerId:" + currentOrder.getOuterId() + "|| serviceType:" + serviceType + "|| tpId:YOUR_TP_ID");
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Uploads the local files, then posts the returned URLs for currentOrder with the given flag,
     * and yields the String from the response. The work runs on the IO scheduler and results are
     * delivered on the main thread.
     */
    public Observable<String> uploadWorkImages(List<String> images, int type) {
        return FileUploadUtils.uploadFiles(this, uploadApi, images).flatMap(new Func1<List<String>, Observable<HttpResponse<String>>>() {
            @Override
            public Observable<HttpResponse<String>> call(List<String> urls) {
                // currentOrder is read when the upload finishes, not when this method is called.
                UploadWorkImageReqPacket uploadWorkImageReq = new UploadWorkImageReqPacket.Builder().orderID(currentOrder.getOrderID()).urls(urls).flag(type).build();
                return orderApi.uploadWorkImage(uploadWorkImageReq);
            }
        }).flatMap(new DataExtractFunc1<String>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Replaces all rows with the first page and turns load-more back on. A page shorter than 10
     * ends paging at once. Example: 7 items after filtering end paging, while 10 keep it open for
     * onLoadMoreRequested.
     */
    protected void showOrderList(List orderList) {
        if (orderList == null) {
            orderList = new ArrayList<>();
        }
        noVisitedAdapter.setNewData(orderList);
        noVisitedAdapter.setEnableLoadMore(true);
        if (orderList.size() < 10) {
            noVisitedAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void setLoading(final boolean refreshing) {
        // The runnable checks the view again because the delayed post can run after the layout has
        // gone.
        final Runnable refreshTask = new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(refreshing);
                }
            }
        };
        // Turning the spinner on is posted at once; turning it off waits 500 ms.
        if (mSwipeRefreshLayout != null) {
            if (refreshing) {
                mSwipeRefreshLayout.post(refreshTask);
            } else {
                mSwipeRefreshLayout.postDelayed(refreshTask, 500);
            }
        }
    }

    /**
     * Shows the transfer-success dialog with the worker's name; showTurnOrderDialog calls it when
     * event.reassign is false.
     */
    public void showTransferOrderSuccess(String workerName) {
        CustomDialog transferOrderSuccess = new CustomDialog(this, R.layout.dialog_custum_transfer_order_sucess, new int[]{R.id.dialog_sure});
        transferOrderSuccess.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_sure:
                        break;
                }
            }
        });
        transferOrderSuccess.show();
        TextView topicView = (TextView) transferOrderSuccess.findViewById(R.id.tv_label_title);
        topicView.setText(getResources().getString(R.string.dialog_transfer_worker_success, workerName));
    }

    /**
     * A null or empty list takes only the loadMoreEnd() path, the same call onLoadMoreRequested()
     * makes for an empty page.
     */
    protected void refreshOrderList(List newOrderList) {
        if (CollectionUtils.isEmpty(newOrderList)) {
            noVisitedAdapter.loadMoreEnd();
        } else {
            // The cast assumes callers pass items built by toOrderItems.
            noVisitedAdapter.addData((List<BriefOrderItem>) newOrderList);
            noVisitedAdapter.loadMoreComplete();
        }
    }

    /**
     * Shows the reassign-success dialog with the worker's name; showTurnOrderDialog calls it when
     * event.reassign is true.
     */
    public void showReassignSuccess(String workerName) {
        CustomDialog dialog = new CustomDialog(this, R.layout.dialog_custum_reassignment_order_sucess, new int[]{R.id.dialog_sure});
        dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_sure:
                        break;
                }
            }
        });
        dialog.show();
        TextView topicView = (TextView) dialog.findViewById(R.id.tv_label_title);
        topicView.setText(getResources().getString(R.string.dialog_reassignment_worker_success, workerName));
    }

    @Override
    protected void onViewsBound() {
        // Colours the status bar once the views are set; onCreate calls this right after
        // setContentView.
        StatusBarUtils.setColor(activity, ContextCompat.getColor(activity, R.color.home_status_bar), 0);
    }

    public void loadOrderCount() {
        // Cancelling here keeps two first-page responses from both adding 10. Example: two
        // overlapping loads would leave offset at 20 and skip rows 10 to 19.
        if (orderCountTask != null && !orderCountTask.isUnsubscribed()) {
            orderCountTask.unsubscribe();
        }
        // Always asks for the first page, but onNext adds 10 to whatever offset holds, so every
        // caller sets offset to 0 first. Example: offset 0, first page loads, offset becomes 10,
        // and onLoadMoreRequested() then asks for rows from 10 and moves offset to 20.
        orderCountTask = orderApi.
                getOrderCount(
                        orderCountBuilder
                                .offset(0)
                                .build())
                .flatMap(new DataExtractFunc1<OrderCount>())
                .compose(ApiTransformers.<OrderCount>schedulerTransformer())
                .subscribe(new ProgressSubscriber<OrderCount>(this, true) {
                    @Override
                    public void onNext(OrderCount orderCount) {
                        setLoading(false);
                        offset = offset + 10;
                        unVisitCount = orderCount.getUnVisitCount();
                        // The title shows the server's not-visited count, not the number of rows
                        // shown after filtering.
                        mActionTitle.setText(getResources().getString(R.string.no_visited_order_count, unVisitCount));
                        showOrderList(toOrderItems(orderCount.getOrderList()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the list keeps its old rows and offset is not advanced.
                        super.onError(e);
                        setLoading(false);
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

    @Override
    public void onLoadMoreRequested() {
        // Uses the offset left by the last successful page. Example: with offset 20 and a reply of
        // 4 orders, those rows are appended, paging ends, and offset becomes 30.
        OrderCountReqPacket orderCountReq = orderCountBuilder.offset(offset).build();
        addSubscription(orderApi.getOrderCount(orderCountReq)
                .flatMap(new DataExtractFunc1<OrderCount>())
                .compose(ApiTransformers.<OrderCount>schedulerTransformer())
                .subscribe(new ProgressSubscriber<OrderCount>(this, false) {
                    @Override
                    public void onNext(OrderCount orderCount) {
                        // offset is raised before the list is checked, so even an empty reply
                        // moves it on by 10.
                        offset = offset + 10;
                        setLoading(false);
                        if (orderCount.getOrderList() == null || orderCount.getOrderList().size() == 0) {
                            noVisitedAdapter.loadMoreEnd();
                        } else if (orderCount.getOrderList().size() > 0 && orderCount.getOrderList().size() < 10) {
                            refreshOrderList(toOrderItems(orderCount.getOrderList()));
                            noVisitedAdapter.loadMoreEnd();
                        } else {
                            refreshOrderList(toOrderItems(orderCount.getOrderList()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setLoading(false);
                        // offset stays unchanged on failure, so the adapter's retry asks for the
                        // same rows again.
                        noVisitedAdapter.loadMoreFail();
                        unsubscribe();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        setLoading(false);
                        unsubscribe();
                    }
                })
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 4096, the code MsfSdk.sign was started with, is
        // handled; other results fall through.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4096:
                    final String ResultToPartner = data.getStringExtra("ResultToPartner");
                    checkTmallResult(ResultToPartner);
                    Log.i("MsfResponse", ResultToPartner);
                    // The same string sent to checkTmallResult is parsed here into MsfResponseDTO;
                    // getImgpath holds its own JSON array of paths, which is parsed a second time.
                    final MsfResponseDTO msfResponseDTO = gson.fromJson(ResultToPartner, MsfResponseDTO.class);
                    if (msfResponseDTO.isVerifysuccess()) {
                        List<String> imagePaths = gson.fromJson(msfResponseDTO.getImgpath(), new TypeToken<List<String>>() {
                        }.getType());
                        // With no image paths nothing more happens. Otherwise the upload uses flag
                        // 2, and both its success and its failure open
                        // CompleteOrderDetailsActivity and post a sticky ItemMarker.
                        if (imagePaths.size() > 0) {
                            addSubscription(uploadWorkImages(imagePaths, 2).subscribe(new ProgressSubscriber<String>(this, false) {
                                @Override
                                public void onNext(String s) {
                                    CompleteOrderDetailsActivity.start(NoVisitedOrderActivity.this, currentOrder.getOrderID());
                                    EventBus.getDefault().postSticky(new ItemMarker());
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    CompleteOrderDetailsActivity.start(NoVisitedOrderActivity.this, currentOrder.getOrderID());
                                    EventBus.getDefault().postSticky(new ItemMarker());
                                }
                            }));
                        }
                    }
                    LogUtils.info(ResultToPartner);
                    break;
            }
        }
    }

    @Override
    @OnClick(R.id.ib_search)
    public void onBackPressed() {
        // Finishes without calling super, for both the system back key and the ib_search button
        // bound above.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_visited_order);
        onViewsBound();
        // Registered here and unregistered in onDestroy, so the two @Subscribe handlers fire while
        // this screen exists, even when it is in the background.
        EventBus.getDefault().register(this);
        PreferenceUtils.put(this, "is_mask", 2);
        // Read before initCenterGrid can run, which happens only when the popup opens.
        workerType = PreferenceUtils.get(this, "worker_type", 0);
        orderApi = MjmhApp.getAppComponent(this).getOrderApi();
        uploadApi = MjmhApp.getAppComponent(this).getUploadApi();
        gson = MjmhApp.getAppComponent(this).getGson();
        // Type 4 with a count of 10. The paging checks in showOrderList and onLoadMoreRequested()
        // assume this page size of 10.
        orderCountBuilder = new OrderCountReqPacket.Builder().type(4).offset(offset).count(10);
        initToolbar();
        initRefresh();
        // No data is requested here; onResume runs next and loads the first page.
        initOrderList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("main", "onDestroy()执行了");
        // Stops the shared LocationHelper so that it stops delivering fixes.
        LocationHelper.getInstance(activity).stopLocation();
        EventBus.getDefault().unregister(this);
        if (orderCountTask != null && !orderCountTask.isUnsubscribed()) {
            orderCountTask.unsubscribe();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Closes the loading dialog opened for orders that are not isIsFromTm, while
        // setProgressVisible(false) below covers the progress shown for the others.
        hideLoading();
        if (location == null) {
            setProgressVisible(false);
            return;
        }
        // Only error code 0 continues to signWithLocation. Codes 4 and 12 get their own toasts,
        // and any other code shows the raw code and info.
        if (location.getErrorCode() == 0) {
            setProgressVisible(false);
            signWithLocation(location);
        } else {
            //定位失败:
            switch (location.getErrorCode()) {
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
                    showToast("ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
                    break;
            }
            LogUtils.error("AmapLocation", "location Error, ErrCode:"
                    + location.getErrorCode() + ", errInfo:"
                    + location.getErrorInfo());
        }
    }

    @Override
    public void onRefresh() {
        // Resets offset before loadOrderCount, as that method needs.
        offset = 0;
        loadOrderCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen returns, for example after a sign or write-off screen, so the
        // list always restarts from the first page.
        offset = 0;
        loadOrderCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showOrderDialog(OrderDialogEvent event) {
        // Events whose source is not 2 are ignored. event.reassign picks the label passed to
        // showTransferSuccess.
        if (event.source == 2) {
            if (event.reassign) {
                showTransferSuccess("改派", event.workerName, event.workerMobile);
            } else {
                showTransferSuccess("转单", event.workerName, event.workerMobile);
            }
        }
    }

    @OnClick(R.id.tv_fenlei)
    public void showPopupWindow() {
        // Rebuilding the grid before each show reloads the stored counts and the workerType
        // layout.
        initCenterGrid();
        popupWindow = new PopupWindow(gridRecycler, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x33000000));
        // Focus, outside touch and a background drawable together let a tap outside close the
        // popup, which runs the dismiss listener that hides the mask.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTurnOrderDialog(TurnOrderEvent event) {
        // Handles only events whose source is 2; reassign events show the reassign dialog and the
        // rest show the transfer dialog.
        if (event.source == 2) {
            if (event.reassign) {
                showReassignSuccess(event.workerName);
            } else {
                showTransferOrderSuccess(event.workerName);
            }
        }
    }
}
