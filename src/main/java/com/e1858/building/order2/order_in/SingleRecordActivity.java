/*
 * Shows the worker's transfer-order records as a paged, pull-to-refresh list. Each row's buttons
 * move the order forward: calling the buyer, reserving, hanging up, signing in by location,
 * transferring and writing off. loadTurnOrders builds its request from the shared filter fields
 * (currentStatus, workerId, workerName, workerPhone), keeps the builder in turnOrderBuilder and
 * replaces the list; it must therefore run before onLoadMoreRequested, which reuses that builder
 * with pageOffset to fetch later pages of 10. A tapped row stores its order in currentOrder, which
 * is read later by the location sign-in chain, the MsfSdk write-off chain (startMsfSign, then
 * onActivityResult with request code 4096) and the call report that a phone-state timer triggers
 * through EventBus. A category grid popup leaves this screen for the other order lists.
 */
package com.e1858.building.order2.order_in;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.e1858.building.data.bean.WorkerInfos;
import com.e1858.building.event.NoticeMarker;
import com.e1858.building.event.OrderDialogEvent;
import com.e1858.building.event.TurnOrderEvent;
import com.e1858.building.event.ItemMarker;
import com.e1858.building.network.ApiException;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.HttpResponse;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.api.UploadApi;
import com.e1858.building.network.api.UserApi;
import com.e1858.building.network.packet.GetOrderInfoReqPacket;
import com.e1858.building.network.packet.PostSignInInfoReqPacket;
import com.e1858.building.network.packet.PostTmallCheckResultReqPacket;
import com.e1858.building.network.packet.ReportGoMsfReqPacket;
import com.e1858.building.network.packet.ReserveTimeReqPacket;
import com.e1858.building.network.packet.TurnOrderDataReqPacket;
import com.e1858.building.network.packet.UploadWorkImageReqPacket;
import com.e1858.building.network.packet.WithTokenPacket;
import com.e1858.building.order2.BriefOrderItem;
import com.e1858.building.order2.CompleteOrderDetailsActivity;
import com.e1858.building.order2.NoAppointOrderDetailsActivity;
import com.e1858.building.order2.NoVisitedOrderDetailsActivity;
import com.e1858.building.order2.NoWriteOffOrderDetailsActivity;
import com.e1858.building.order2.adapter.OrderCenterAdapter;
import com.e1858.building.order2.adapter.OrderStatusAdapter;
import com.e1858.building.order2.adapter.SingleRecordAdapter;
import com.e1858.building.order2.adapter.WorkerListAdapter;
import com.e1858.building.reason.ChangeReasonActivity;
import com.e1858.building.reason.HangUpActivity;
import com.e1858.building.reason.ReservConfirTimeActivity;
import com.e1858.building.reason.ReserveCustomerSpecifiedTimeActivity;
import com.e1858.building.user_info.SelectSubWorkerActivity;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.CollectionUtils;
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

import io.github.valvanex.mylibrary.utils.LogUtils;
import io.github.valvanex.mylibrary.utils.PhoneUtils;
import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Each implemented interface feeds one flow. Swipe refresh reloads page one. onClick handles the
 * three filter bars and the screen dialog buttons. AMap location results arrive in
 * onLocationChanged and drive sign-in. The adapter's load-more hook fetches the next page. The
 * call-state callback starts the call timer in onOffhook.
 */
public class SingleRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener
        , View.OnClickListener, AMapLocationListener, BaseQuickAdapter.RequestLoadMoreListener
        , MobileStateReceive.CallStateCallback {
    @BindView(R.id.iv_order_state_show)
    ImageView mIvOrderState;
    @BindView(R.id.iv_screen_ic)
    ImageView mIvOrderScreen;
    @BindView(R.id.iv_worker_list_ic)
    ImageView mIvWorkeric;
    @BindView(R.id.tv_order_state)
    TextView mTvOrder;
    @BindView(R.id.tv_screen)
    TextView mTvOrderScreen;
    @BindView(R.id.tv_worker_info)
    TextView mTvWorkers;
    /**
     * Made visible while the category popup is open and hidden again by that popup's dismiss
     * listener.
     */
    @BindView(R.id.fl_mask)
    FrameLayout mMask;
    @BindView(R.id.ll_right_btn)
    LinearLayout mDialogShow;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mSingleRecordOrder;
    /**
     * Title text that loadTurnOrders fills with the transfer count from each first-page response.
     */
    @BindView(R.id.tv_order2_title)
    TextView mActionTitle;
    /**
     * Grid that initOrderCenter rebuilds every time the category popup is opened, so its titles,
     * icons and counts are read afresh.
     */
    RecyclerView categoryRecycler;
    PopupWindow categoryPopup;
    /**
     * Anchor view that the category popup drops down from in showPopupWindow.
     */
    @BindView(R.id.tv_fenlei)
    TextView CategoryGrop;
    @BindView(R.id.ib_search)
    ImageButton mBack;
    /**
     * Content views of the state and worker popups. They are created once in initViews, and their
     * adapters are set again each time a popup is shown.
     */
    private ListView stateListView;
    private ListView workerListView;

    /**
     * Both popups are created once in initViews and reused; onClick checks isShowing() on them to
     * toggle them open or shut.
     */
    private PopupWindow statePopup;
    private PopupWindow workerPopup;

    /**
     * The three filter bars: the left one toggles the state popup, the right one toggles the
     * screen dialog and the worker-list one toggles the worker popup, all through onClick.
     */
    private LinearLayout leftBtn;
    private LinearLayout rightBtn;
    private LinearLayout workerListBtn;

    /**
     * The list index doubles as the status code. Picking position 2 sets currentStatus to 2 and
     * sends status(2), and mTvOrder shows stateTitles[2].
     */
    final String[] stateTitles = new String[]{
            "全部状态", "未预约", "未上门", "未核销", "已完成"
    };

    private SingleRecordAdapter orderAdapter;
    /**
     * Status sent with every list reload. Only a choice in the state popup changes it, so
     * refreshes and returns to this screen keep the chosen status.
     */
    private int currentStatus = 0;
    /**
     * Offset that the next load-more request uses. It is set to 0 before a first-page load and
     * raised by 10 for every page received.
     */
    private int pageOffset = 0;
    /**
     * Order of the row whose child view was tapped last. Sign-in, write-off, the MsfSdk flow,
     * image upload and the call report all read it, some of them inside async callbacks that run
     * after the tap.
     */
    private BriefOrder currentOrder;
    /**
     * Dialog asking the worker to confirm the reserve time. Its confirm button calls
     * confirmReserveTime for currentOrder.
     */
    private CustomDialog reserveDialog;
    /**
     * Set by the tv_sign and tv_sign_time clicks before location starts. signInByLocation later
     * reads it when the fix arrives, because the location callback carries no order.
     */
    private String signOrderId;
    /**
     * Reserve time text of the order being signed. It is shown in the forced-sign dialog's visit
     * time line.
     */
    private String signTimeRange;
    private int clickedPosition;
    private CustomDialog overtimeDialog;
    /**
     * Write-off time line that showSignResult formats into the success dialog.
     */
    private String writeOffTimeText;
    /**
     * These two flags are computed in the tv_turn_single handler and passed to
     * SelectSubWorkerActivity.
     */
    private boolean isTimeOverdue;
    private boolean isSigned;
    /**
     * Current worker filters. workerId comes from the worker popup. workerName and workerPhone
     * come from the screen dialog, where null means the filter is left out of the request packet.
     */
    private String workerId;
    private String workerName;
    private String workerPhone;
    /**
     * Builder of the last first-page request. onLoadMoreRequested changes only its offset, so
     * later pages keep the same status and worker filters.
     */
    private TurnOrderDataReqPacket.Builder turnOrderBuilder;
    private OrderApi orderApi;
    private UserApi userApi;
    private TextView enterBtn;
    private TextView cancelBtn;
    /**
     * Null until loadWorkerInfos succeeds. After that its first entry is a synthetic "all workers"
     * row that has no user ID set.
     */
    List<WorkerInfos> workerInfos;
    /**
     * Inputs of the screen dialog, found again each time initMenuDialog inflates the dialog. They
     * are read when tv_enter is clicked.
     */
    private EditText workerNameInput;
    private EditText phoneInput;

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private MobileStateReceive mobileStateReceiver;

    /**
     * Null whenever the screen dialog is not open. Its dismiss listener and onClick both reset it,
     * and onClick uses that null check to decide whether to build a new dialog.
     */
    private AlertDialog screenDialog;

    private UploadApi uploadApi;

    /**
     * Adapter of the category grid. initOrderCenter replaces it on every popup open.
     */
    private OrderCenterAdapter orderCenterAdapter;
    private CustomDialog signDialog;
    private CustomDialog signSuccessDialog;
    private CustomDialog confirmTimeDialog;
    /**
     * End of the reserve window, in epoch milliseconds, parsed from the reserve time text. If
     * parsing fails it keeps its previous value, which is 0 before any successful parse.
     */
    private long reserveTimeMillis;
    /**
     * Read from the preference "worker_type" with default 0. Value 1 gets the grid that includes
     * the transfer-record entry, and value 3 is refused the grid's first entry.
     */
    private int workerType;
    private Gson gson;
    /**
     * Per-category order counts. They are loaded from the "shared_order_number" preference JSON in
     * initOrderCenter, except transferCount, which comes from the latest transfer-order response.
     */
    private int illegalCount;
    private int transferCount;
    private int hangupCount;
    private int unVisitCount;
    private int unOrderCount;
    private int finishCount;
    private int unCheckCount;
    private int unSigninCount;
    /**
     * Nine icons for worker type 1, in the order of R.array.order_items_titles, with the
     * transfer-record icon at index 6 and the violation icon at index 7.
     */
    private final int[] orderIcons = {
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
     * Icons for other worker types. They have no transfer-record entry, so the violation icon
     * moves up to index 6, which matches the grid click handler opening the violation list at
     * position 6 when workerType is not 1.
     */
    private final int[] orderIconsAlt = {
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
     * Pattern for the current time shown in the forced-sign dialog. Formatting goes through
     * android.text.format.DateFormat.
     */
    public String timeFormat = "yyyy-MM-dd HH:mm";

    /**
     * Loads the first page of transfer orders for the given filters and replaces the list with it.
     * The builder is kept in turnOrderBuilder so that onLoadMoreRequested can page with the same
     * filters.
     */
    private void loadTurnOrders(int state, int offset, int count, String workerId, String workerName, String workerPhone) {
        // The two branches differ only in workerName. A null name or phone is left out of the
        // packet instead of being sent empty.
        if (workerName != null) {
            turnOrderBuilder = new TurnOrderDataReqPacket.Builder().offset(offset).count(count).status(state).workerID(workerId).workerName(workerName);
            if (workerPhone != null) {
                turnOrderBuilder.workerPhone(workerPhone);
            }
        } else {
            turnOrderBuilder = new TurnOrderDataReqPacket.Builder().offset(offset).count(count).status(state).workerID(workerId);
            if (workerPhone != null) {
                turnOrderBuilder.workerPhone(workerPhone);
            }
        }
        // DataExtractFunc1 unwraps the OrderCount payload. onNext then replaces the list through
        // showOrders rather than appending to it.
        addSubscription(orderApi.getTurnOrderData(turnOrderBuilder.build())
                .flatMap(new DataExtractFunc1<OrderCount>())
                .compose(ApiTransformers.schedulerTransformer())
                .subscribe(new ProgressSubscriber<OrderCount>(this, true) {
                    @Override
                    public void onNext(OrderCount turnOrderData) {
                        setLoading(false);
                        // Every caller resets pageOffset to 0 before calling this. The first page
                        // therefore leaves the offset at 10, which is where onLoadMoreRequested() asks next.
                        pageOffset += 10;
                        // Also kept for initOrderCenter, which passes it to the category grid when
                        // workerType is 1.
                        transferCount = turnOrderData.getTransferCount();
                        mActionTitle.setText(getResources().getString(R.string.transfer_order_count, transferCount));
                        // Orders with statuses that buildOrderItems does not map are dropped here.
                        // showOrders ends load-more when fewer than 10 items remain.
                        showOrders(buildOrderItems(turnOrderData.getOrderList()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Stops the pull-to-refresh spinner. The list keeps its earlier contents.
                        setLoading(false);
                    }
                }));
    }

    /**
     * Called from onLocationChanged once a fix has succeeded. It posts the address and coordinates
     * for signOrderId and, depending on the answer, goes on to the result screens or offers a
     * forced sign-in.
     */
    private void signInByLocation(AMapLocation aMapLocation) {
        String address = aMapLocation.getAddress();
        // The coordinates are sent as decimal strings built by concatenation, so a longitude of
        // 121.47 becomes "121.47".
        String longitude = "" + aMapLocation.getLongitude();
        String latitude = "" + aMapLocation.getLatitude();
        LogUtils.d("address:" + address + "longitude:" + longitude + "latitude:" + latitude);
        final PostSignInInfoReqPacket packet = new PostSignInInfoReqPacket.Builder()
                .orderID(signOrderId)
                .address(address)
                .longitude(longitude)
                .latitude(latitude)
                .build();
        addSubscription(orderApi.signAdress(packet)
                .compose(ApiTransformers.responseData())
                .compose(ApiTransformers.schedulerTransformer())
                .subscribe(new ProgressSubscriber<SignPO>(activity, false) {
                    @Override
                    public void onNext(final SignPO po) {
                        setProgressVisible(false);
                        // A successful sign goes to showSignResult. A failure in strict mode only
                        // hides the progress. A failure outside strict mode opens a dialog that
                        // offers a forced sign-in.
                        if (po.isSignSuccessful()) {
                            showSignResult(signOrderId, po);
                        } else {
                            if (!po.isStrictMode()) {
                                // Two buttons are wired here, but only the mandatory-sign one has
                                // a case. The give-up button falls through to the default case.
                                signDialog = new CustomDialog(activity, R.layout.dialog_custum_sign, new int[]{R.id.tv_mandatory_sign_in, R.id.tv_give_up_sign_in});
                                signDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                    @Override
                                    public void onDialogClick(CustomDialog dialog, View view) {
                                        switch (view.getId()) {
                                            case R.id.tv_mandatory_sign_in:
                                                // Progress is shown only for Tmall orders. The
                                                // thread started below hides it after 8 seconds
                                                // whether or not the forced-sign response has
                                                // arrived.
                                                if (currentOrder.isIsFromTm()) {
                                                    setProgressVisible(true);
                                                }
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
                                                // The forced sign reuses the same packet, so it
                                                // carries the same order ID and coordinates as the
                                                // failed attempt.
                                                orderApi.illegalSign(packet)
                                                        .compose(ApiTransformers.schedulerTransformer())
                                                        .subscribe(new ProgressSubscriber<HttpResponse<Void>>(activity, false) {
                                                            @Override
                                                            public void onNext(HttpResponse<Void> voidHttpResponse) {
                                                                setProgressVisible(false);
                                                                // A status code of -1 is treated as failure and
                                                                // shows the server's message. Any other code
                                                                // continues like a normal success: Tmall orders go
                                                                // to the MsfSdk or write-off flow, and other orders
                                                                // get the success dialog built from the original
                                                                // SignPO.
                                                                if (voidHttpResponse.getStatusCode() != -1) {
                                                                    if (currentOrder.isIsFromTm()) {
                                                                        if (!currentOrder.isTmSdkDownlineState()) {
                                                                            startMsfSign();
                                                                        } else {
                                                                            WriteOffActivity.start(activity, currentOrder.getOrderID(), true);
                                                                        }
                                                                    } else {
                                                                        showSignResult(signOrderId, po);
                                                                    }

                                                                } else {
                                                                    ToastUtils.showToast(activity, voidHttpResponse.getErrorMsg());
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

                                // Both time lines are filled after show(). The current time uses
                                // timeFormat, and the visit line wraps signTimeRange in the
                                // sign_time_range format string.
                                String current_time = DateFormat.format(timeFormat, new Date().getTime()).toString();
                                String visitedTime = String.format(getResources().getString(R.string.sign_time_range), signTimeRange);
                                ((TextView) signDialog.findViewById(R.id.tv_current_time_sign)).setText(current_time);
                                ((TextView) signDialog.findViewById(R.id.tv_visited_time)).setText(visitedTime);
                                ImageView ivTimeSign = (ImageView) signDialog.findViewById(R.id.iv_time_sign);
                                // The icon reflects whether the server found the sign time inside
                                // the visit window.
                                if (po.isIsTimeFit()) {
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
                }));
    }

    /**
     * Tmall orders skip the dialog. They go to startMsfSign unless the order is in the SDK
     * downline state, in which case WriteOffActivity opens with the Tmall flag. Other orders get a
     * success dialog whose confirm button opens NoWriteOffOrderDetailsActivity for orderId.
     */
    private void showSignResult(final String orderId, final SignPO po) {
        if (currentOrder.isIsFromTm()) {
            if (!currentOrder.isTmSdkDownlineState()) {
                startMsfSign();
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
                            NoWriteOffOrderDetailsActivity.launch(SingleRecordActivity.this, orderId, null);
                            break;
                        default:
                            break;
                    }
                }
            });
            signSuccessDialog.show();
            if (currentOrder.isIsFromTm()) {
                writeOffTimeText = String.format(getResources().getString(R.string.format_today_write_off_order), currentOrder.getCheckTime());
            } else {
                writeOffTimeText = String.format(getResources().getString(R.string.format_today_write_off_order), po.getSignTime());
            }
            ((TextView) signSuccessDialog.findViewById(R.id.tv_write_off_time)).setText(Html.fromHtml(writeOffTimeText));
            // String.format is called with no arguments, so the resource text is used as it is.
            String describe = String.format(getResources().getString(R.string.order_state_green));
            ((TextView) signSuccessDialog.findViewById(R.id.tv_order_describe)).setText(Html.fromHtml(describe));
        }
    }

    /**
     * state is the label that showOrderDialog picks for reassigning or transferring. name and
     * mobile identify the receiving worker and are filled into the format strings.
     */
    private void showTransferSuccess(String state, String name, String mobile) {
        CustomDialog dialog = new CustomDialog(this, R.layout.dialog_custum_transfer_successful, new int[]{R.id.dialog_sure});
        dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View view) {
                switch (view.getId()) {
                    // The confirm case takes no action here.
                    case R.id.dialog_sure:
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show();
        ((TextView) dialog.findViewById(R.id.tv_topic)).setText(getResources().getString(R.string.confirm_transfer_successful_topic, state));
        ((TextView) dialog.findViewById(R.id.tv_transfer_successful)).setText(getResources().getString(R.string.confirm_transfer_successful, state, name, mobile));
    }


    /**
     * Looks up the platform's internal status_bar_height dimension by reflection and returns its
     * size in pixels. initMenuDialog subtracts it when placing the screen dialog.
     */
    public static int getStatusBarHeight(Context context) {

        int result = 0;

        try {
            // The field read from the internal R$dimen class holds a resource ID. toString
            // followed by parseInt turns the boxed value into that int.
            Class c = Class.forName("com.android.internal.R$dimen");
            Object objectm = c.newInstance();
            int x = Integer.parseInt(c.getField("status_bar_height").get(objectm).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            // On any reflection or resource failure the method returns 0, so the screen dialog is
            // then placed without the status bar offset.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Shows the worker list under the worker-list bar. Choosing a worker sets workerId, clears the
     * name and phone filters and reloads page one with the current status.
     */
    private void showWorkerPopup(final List<WorkerInfos> workers) {
        workerListView.setDivider(null);
        WorkerListAdapter adapter = new WorkerListAdapter(workers, this);
        workerListView.setAdapter(adapter);

        // Not focusable and not outside-touchable, so taps outside do not close it. The popup
        // closes when an item is chosen or the bar is tapped again.
        workerPopup.setFocusable(false);
        workerPopup.setBackgroundDrawable(new ColorDrawable(0x33000000));
        workerPopup.setOutsideTouchable(false);
        // Below API 24 it drops down from the bar. From API 24 it is placed at screen x 0 and at
        // the bar's bottom edge: a bar at screen y 300 with height 120 puts the popup top at 420.
        if (Build.VERSION.SDK_INT < 24) {
            workerPopup.showAsDropDown(workerListBtn);
        } else {
            int[] location = new int[2];
            workerListBtn.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            workerPopup.showAtLocation(workerListBtn, Gravity.NO_GRAVITY, 0, y + workerListBtn.getHeight());
        }

        workerPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the closed-arrow icon however the popup was dismissed.
                mIvWorkeric.setImageResource(R.drawable.quanbukecheng_jianto_1_icon);
            }
        });

        workerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Name and phone filters are cleared, so a worker choice replaces any earlier
                // screen dialog search. Choosing the synthetic first entry passes whatever user ID
                // it holds, since loadWorkerInfos sets none.
                pageOffset = 0;
                workerName = null;
                workerPhone = null;
                workerId = workers.get(position).getUserID();
                mTvWorkers.setText(workers.get(position).getWorkerName());
                workerPopup.dismiss();
                loadTurnOrders(currentStatus, 0, 10, workerId, workerName, workerPhone);
            }
        });
    }

    /**
     * Keeps the workers whose real-name status is exactly "1". The synthetic "all workers" entry
     * was given that status in loadWorkerInfos, so it is kept whenever the list has loaded.
     */
    private List<WorkerInfos> filterRealNameWorkers(List<WorkerInfos> workerInfos) {
        List<WorkerInfos> ret = new ArrayList<>();
        // The worker list may not have loaded yet
        if (workerInfos == null) {
            return ret;
        }
        for (WorkerInfos worker : workerInfos) {
            if ("1".equals(worker.isRealNameAuthStatue())) {
                ret.add(worker);
            }
        }
        return ret;
    }

    /**
     * Sends the raw JSON result that MsfSdk returned to the server. Apart from stopping the
     * spinner, nothing is done with the response.
     */
    private void postTmallCheck(String result) {
        addSubscription(orderApi.postTmallCheckResult(new PostTmallCheckResultReqPacket(result))
                .flatMap(new DataExtractFunc1<Void>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<Void>(activity, true) {
                    @Override
                    public void onNext(Void aVoid) {
                        setLoading(false);
                    }
                }));
    }

    // Maps each order to a list item type by its status
    private List<BriefOrderItem> buildOrderItems(List<BriefOrder> orderList) {
        // Example: a CODE_6 order dated today whose time was an hour ago gets type 5, the same
        // order with a time in the future gets type 2, and one dated another day gets type 3.
        // CODE_4 and CODE_17 orders get type 1, CODE_7 orders type 4 and CODE_8 orders type 6.
        // Orders with any other status produce no item.
        List<BriefOrderItem> result = new ArrayList<>();

        BriefOrderItem briefOrderItem;


        for (BriefOrder order : orderList) {
            if (order.getOrderStatus() == AppConstants.ResultCode.CODE_4 || order.getOrderStatus() == AppConstants.ResultCode.CODE_17) {
                briefOrderItem = new BriefOrderItem(1, order);
                result.add(briefOrderItem);
            }

            if (order.getOrderStatus() == AppConstants.ResultCode.CODE_6 || order.getOrderStatus() == AppConstants.ResultCode.CODE_18) {
                if (order.isToday()) {
                    // For orders dated today, a negative time difference means the reserved time
                    // has already passed.
                    if ((order.getTime() - System.currentTimeMillis()) < 0) {
                        briefOrderItem = new BriefOrderItem(5, order);
                        result.add(briefOrderItem);
                    } else {
                        briefOrderItem = new BriefOrderItem(2, order);
                        result.add(briefOrderItem);
                    }
                } else {
                    briefOrderItem = new BriefOrderItem(3, order);
                    result.add(briefOrderItem);
                }
            }

            if (order.getOrderStatus() == AppConstants.ResultCode.CODE_7) {
                briefOrderItem = new BriefOrderItem(4, order);
                result.add(briefOrderItem);
            }

            if (order.getOrderStatus() == AppConstants.ResultCode.CODE_8) {
                briefOrderItem = new BriefOrderItem(6, order);
                result.add(briefOrderItem);
            }

        }
        return result;
    }

    /**
     * Asks the server to confirm the order's reserve time, sending type 3. On success it shows a
     * dialog whose confirm button reloads page one with the current filters.
     */
    private void confirmReserveTime(String orderId) {
        ReserveTimeReqPacket packet = new ReserveTimeReqPacket.Builder().orderID(orderId).type(3).build();
        addSubscription(orderApi.reserveTime(packet)
                .flatMap(new DataExtractFunc1<String>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<String>(this) {
                    @Override
                    public void onNext(String s) {
                        confirmTimeDialog = new CustomDialog(SingleRecordActivity.this, R.layout.dialog_confirm_time_successful, new int[]{R.id.dialog_sure});
                        confirmTimeDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(CustomDialog dialog, View view) {
                                switch (view.getId()) {
                                    case R.id.dialog_sure:
                                        pageOffset = 0;
                                        // pageOffset is reset first, so the reload starts from the
                                        // first page.
                                        loadTurnOrders(currentStatus, pageOffset, 10, workerId, workerName, workerPhone);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        confirmTimeDialog.show();
                        // The time shown comes from currentOrder, not from the response string s.
                        String reserveTime = String.format(getResources().getString(R.string.order_visited_time_confirm_successful), currentOrder.getReserveTime());
                        ((TextView) confirmTimeDialog.findViewById(R.id.tv_order_visit_time)).setText(Html.fromHtml(reserveTime));
                    }
                }));
    }

    /**
     * Fetches the worker list once, from onCreate. Until it arrives, workerInfos stays null and
     * the worker popup shows an empty list.
     */
    private void loadWorkerInfos() {
        addSubscription(userApi.getWorkerInfos(new WithTokenPacket())
                .flatMap(new DataExtractFunc1<List<WorkerInfos>>())
                .compose(ApiTransformers.schedulerTransformer())
                .subscribe(new ProgressSubscriber<List<WorkerInfos>>(this, true) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setLoading(false);
                    }

                    @Override
                    public void onNext(List<WorkerInfos> workerInfos) {
                        setLoading(false);
                        WorkerInfos info = new WorkerInfos();
                        info.setWorkerName("全部工人");
                        info.setRealNameAuthStatue("1");
                        // The synthetic entry goes first, so position 0 of the popup always reads
                        // "全部工人" once the list has loaded.
                        workerInfos.add(0, info);
                        SingleRecordActivity.this.workerInfos = workerInfos;
                    }
                }));
    }

    /**
     * Listens for phone state broadcasts. MobileStateReceive reports back through the callback set
     * here, which is how onOffhook is reached.
     */
    private void registerCallStateReceiver() {
        IntentFilter phoneStateFilter = new IntentFilter();
        phoneStateFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        mobileStateReceiver = new MobileStateReceive();
        registerReceiver(mobileStateReceiver, phoneStateFilter);
        mobileStateReceiver.setCallback(this);
    }

    private void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * The popups are built with -1 for width and height, which is MATCH_PARENT in both directions,
     * and are focusable when constructed. showStatePopup and showWorkerPopup later turn focus off.
     */
    private void initViews() {
        stateListView = new ListView(this);
        workerListView = new ListView(this);
        statePopup = new PopupWindow(stateListView, -1, -1, true);
        workerPopup = new PopupWindow(workerListView, -1, -1, true);

        // These bars are looked up by ID rather than bound by ButterKnife, and their clicks go to
        // onClick.
        leftBtn = (LinearLayout) findViewById(R.id.ll_left_btn);
        rightBtn = (LinearLayout) findViewById(R.id.ll_right_btn);
        workerListBtn = (LinearLayout) findViewById(R.id.ll_worker_list_btn);

        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        workerListBtn.setOnClickListener(this);
    }

    /**
     * The list starts empty and is filled by the first loadTurnOrders response. It has a header
     * view and an empty view, and a preload number of 0, so load-more is requested only when the
     * last item is reached.
     */
    private void initOrderList() {
        mSingleRecordOrder.setLayoutManager(new LinearLayoutManager(this));
        orderAdapter = new SingleRecordAdapter(Collections.emptyList());
        orderAdapter.openLoadAnimation();
        orderAdapter.setOnLoadMoreListener(SingleRecordActivity.this);
        View headView = LayoutInflater.from(this).inflate(R.layout.default_head_view,
                (ViewGroup) mSingleRecordOrder.getParent(), false);
        orderAdapter.addHeaderView(headView);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.default_empty_view,
                (ViewGroup) mSingleRecordOrder.getParent(), false);
        orderAdapter.setLoadMoreView(new DefaultLoadMoreView());
        orderAdapter.setEmptyView(emptyView);
        orderAdapter.setPreLoadNumber(0);
        mSingleRecordOrder.setAdapter(orderAdapter);
        // This listener handles both child-view clicks, dispatched by view ID, and whole-row taps,
        // which open a detail screen.
        mSingleRecordOrder.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // currentOrder is set before any branch, so every handler below and every async
                // callback it starts works on this row's order.
                currentOrder = ((BriefOrderItem) adapter.getData().get(position)).getOrder();

                if (view.getId() == R.id.ic_phone_call) {
                    // CODE_4 and CODE_17 orders need isCanOperate() before a call is allowed.
                    // Among those, a logistics status name of "未签收" gets a custom dialog showing
                    // the reserve time, and any other name gets the plain confirmation. Orders
                    // with any other status always get the plain confirmation.
                    if (currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_4 || currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_17) {
                        if (!currentOrder.isCanOperate()) {
                            Toast.makeText(SingleRecordActivity.this, "订单物流未签收，暂无法操作", Toast.LENGTH_SHORT).show();
                        } else {
                            if ("未签收".equals(currentOrder.getLogisticsStatusName())) {
                                CustomDialog dialog = new CustomDialog(SingleRecordActivity.this, R.layout.dialog_custum_appinot_confirm_call_mobile, new int[]{R.id.dialog_sure, R.id.dialog_back});
                                dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                    @Override
                                    public void onDialogClick(CustomDialog dialog, View view) {
                                        switch (view.getId()) {
                                            case R.id.dialog_sure:
                                                PhoneUtils.call(SingleRecordActivity.this, currentOrder.getBuyerMobile());
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                                dialog.show();
                                String callMobileTime = String.format(getResources().getString(R.string.dialog_call_mobile_green), currentOrder.getReserveTime());
                                ((TextView) dialog.findViewById(R.id.tv_confirm_call_time)).setText(Html.fromHtml(callMobileTime));
                            } else {
                                new MaterialDialog.Builder(SingleRecordActivity.this)
                                        .title("呼叫确认")
                                        .content("是否要拨打 " + currentOrder.getBuyerMobile())
                                        .negativeText(R.string.cancel)
                                        .positiveText(R.string.confirm)
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                                                PhoneUtils.call(SingleRecordActivity.this, currentOrder.getBuyerMobile());
                                            }
                                        }).show();
                            }

                        }
                    } else {
                        new MaterialDialog.Builder(SingleRecordActivity.this)
                                .title("呼叫确认").content("是否要拨打 " + currentOrder.getBuyerMobile())
                                .negativeText(R.string.cancel).positiveText(R.string.confirm)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                                        PhoneUtils.call(SingleRecordActivity.this, currentOrder.getBuyerMobile());
                                    }
                                }).show();
                    }
                }
                // Reserving needs an earlier call to the buyer. Orders with a customer-specified
                // time go to ReserveCustomerSpecifiedTimeActivity and the rest to
                // ReservConfirTimeActivity. If no call was made, only showCallConfirmed is shown.
                if (view.getId() == R.id.tv_reserve) {
                    if (currentOrder.isCalled()) {
                        if (!StringUtils.isEmpty(currentOrder.getUserDemandTime())) {
                            ReserveCustomerSpecifiedTimeActivity.start(activity, currentOrder.getOrderID(), currentOrder.getChangeTime(), currentOrder.getChangeCount(), currentOrder.getSurplusCount(), currentOrder.getUserDemandTime());
                        } else {
                            ReservConfirTimeActivity.start(SingleRecordActivity.this, currentOrder.getOrderID(), currentOrder.getChangeTime(), currentOrder.getChangeCount(), currentOrder.getSurplusCount());
                        }
                    } else {
                        showCallConfirmed();
                    }
                }
                // This button and tv_hang_up_order below only show a toast and start no action.
                if (view.getId() == R.id.tv_reserve_time) {
                    Toast.makeText(SingleRecordActivity.this, "订单物流未签收，暂无法操作", Toast.LENGTH_SHORT).show();
                }
                // Hanging up also needs an earlier call. The hang-up limits and the allowed time
                // window are passed on to HangUpActivity.
                if (view.getId() == R.id.tv_hang_order) {
                    if (currentOrder.isCalled()) {
                        HangUpActivity.start(SingleRecordActivity.this, currentOrder.getOrderID(), currentOrder.getHangupChangeTime(), currentOrder.getHangupChangeCount(), currentOrder.getHangupSurplusCount(), currentOrder.getHangOnMinTime(), currentOrder.getHangOnMaxTime());
                    } else {
                        showCallConfirmed();
                    }
                }
                if (view.getId() == R.id.tv_hang_up_order) {
                    Toast.makeText(SingleRecordActivity.this, "订单物流未签收，暂无法操作", Toast.LENGTH_SHORT).show();
                }
                if (view.getId() == R.id.tv_change) {
                    ChangeReasonActivity.start(activity, currentOrder.getOrderID(), currentOrder.getChangeTime(), currentOrder.getChangeCount(), currentOrder.getSurplusCount());
                }

                // Sign-in is allowed straight away when the reserved date matches today's date,
                // compared as DateUtils2.formatDate strings, or when the reserved time has passed.
                // Example: a reservation later today passes the date check. A reservation tomorrow
                // fails both checks and falls through to the branches further down.
                if (view.getId() == R.id.tv_sign) {
                    signOrderId = ((BriefOrderItem) adapter.getItem(position)).getOrder().getOrderID();
                    signTimeRange = ((BriefOrderItem) adapter.getItem(position)).getOrder().getReserveTime();
                    clickedPosition = position;
                    final boolean isSignPermitted;
                    String nowDate = DateUtils2.formatDate(new Date());
                    String reserveDate = DateUtils2.formatDate(currentOrder.getTime());
                    long currentTime = new Date().getTime();
                    long permitStartTime = currentOrder.getTime();
                    boolean isSameDay = nowDate.equals(reserveDate);

                    isSignPermitted = isSameDay || (currentTime > permitStartTime);

                    // On the reserved day or after the reserved time, sign in by location right away
                    if (isSignPermitted) {
                        // With location on, the progress shows and AMap starts with this activity
                        // as listener. The result arrives in onLocationChanged, which calls
                        // signInByLocation. The thread below hides the progress after 8 seconds in
                        // any case.
                        if (LocationUtils.isLocationEnabled(activity)) {
                            setProgressVisible(true);
                            LocationHelper.getInstance(activity).setLocationListener((AMapLocationListener) SingleRecordActivity.this).startLocation();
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
                            // Both returns stop the branches below from also running for this tap.
                            return;
                        }
                        // With location off, a non-cancelable dialog offers the location settings.
                        // They are opened with request code 10, which onActivityResult passes to
                        // its default case.
                        new AlertDialog.Builder(activity)
                                .setTitle(R.string.notifyTitle)
                                .setMessage(R.string.gpsNotifyMsg)
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(intent, 10);
                            }
                        }).setCancelable(false).show();
                        return;
                    }

                    // Early sign-in: an order with a customer-specified time signs in by location
                    // once that time is confirmed. Otherwise the worker is sent to
                    // ReserveCustomerSpecifiedTimeActivity to confirm it.
                    if (!StringUtils.isEmpty(currentOrder.getUserDemandTime())) {
                        if (currentOrder.isConfirm()) {
                            if (LocationUtils.isLocationEnabled(activity)) {
                                setProgressVisible(true);
                                LocationHelper.getInstance(activity).setLocationListener((AMapLocationListener) SingleRecordActivity.this).startLocation();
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
                                new AlertDialog.Builder(SingleRecordActivity.this)
                                        .setTitle(R.string.notifyTitle)
                                        .setMessage(R.string.gpsNotifyMsg)
                                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        startActivityForResult(intent, 10);
                                    }
                                }).setCancelable(false).show();
                            }
                        } else {
                            ReserveCustomerSpecifiedTimeActivity.start(activity, currentOrder.getOrderID(), currentOrder.getChangeTime(), currentOrder.getChangeCount(), currentOrder.getSurplusCount(), currentOrder.getUserDemandTime());
                        }
                    } else {
                        // Without a customer-specified time, Tmall orders must have a confirmed
                        // reserve time before signing in. Other orders sign in by location
                        // straight away, using the loading dialog that onLocationChanged hides
                        // instead of the 8-second progress.
                        if (currentOrder.isIsFromTm()) {
                            if (currentOrder.isConfirm()) {
                                if (LocationUtils.isLocationEnabled(SingleRecordActivity.this)) {
                                    setProgressVisible(true);
                                    LocationHelper.getInstance((Context) SingleRecordActivity.this).setLocationListener((AMapLocationListener) SingleRecordActivity.this).startLocation();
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
                                    new AlertDialog.Builder(SingleRecordActivity.this)
                                            .setTitle(R.string.notifyTitle)
                                            .setMessage(R.string.gpsNotifyMsg)
                                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }).setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            startActivityForResult(intent, 10);
                                        }
                                    }).setCancelable(false).show();
                                }
                            } else {
                                //未确认预约时间
                                if (StringUtils.isEmpty(currentOrder.getReserveTime())) {
                                    reserveDialog = new CustomDialog(SingleRecordActivity.this, R.layout.dialog_reserve_confirm_time, new int[]{R.id.dialog_sure, R.id.dialog_back});
                                    reserveDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                        @Override
                                        public void onDialogClick(CustomDialog dialog, View view) {
                                            switch (view.getId()) {
                                                case R.id.dialog_sure:
                                                    confirmReserveTime(currentOrder.getOrderID());
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    });
                                    reserveDialog.show();
                                    String reserveTime = String.format(getResources().getString(R.string.confirm_reserve_time), currentOrder.getReserveTime());
                                    ((TextView) reserveDialog.findViewById(R.id.textView5)).setText(Html.fromHtml(reserveTime));
                                } else {
                                    // For reserve text of the form "<day> 09:00-11:00", startTime
                                    // is "<day>" (everything before the last space) and endTime is
                                    // "11:00:00" (everything after the last dash, plus seconds).
                                    // The parsed value is therefore the end of the window.
                                    String startTime = currentOrder.getReserveTime().substring(0, currentOrder.getReserveTime().lastIndexOf(" "));
                                    String endTime = currentOrder.getReserveTime().substring(currentOrder.getReserveTime().lastIndexOf("-") + 1) + ":00";
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    try {
                                        Date date = simpleDateFormat.parse(startTime + " " + endTime);
                                        reserveTimeMillis = date.getTime();
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    // A window that has already ended shows the overtime dialog,
                                    // and its confirm button takes no action. Otherwise the
                                    // confirm dialog is shown. After a failed parse the value is
                                    // still 0 if no earlier parse succeeded, so the overtime
                                    // dialog appears.
                                    if (reserveTimeMillis < System.currentTimeMillis()) {
                                        overtimeDialog = new CustomDialog(activity, R.layout.dialog_over_time, new int[]{R.id.dialog_sure});
                                        overtimeDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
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
                                        overtimeDialog.show();
                                        String visitedTime = String.format(getResources().getString(R.string.order_visited_time), currentOrder.getReserveTime());
                                        ((TextView) overtimeDialog.findViewById(R.id.tv_order_visit_time)).setText(Html.fromHtml(visitedTime));
                                    } else {
                                        reserveDialog = new CustomDialog(SingleRecordActivity.this, R.layout.dialog_reserve_confirm_time, new int[]{R.id.dialog_sure, R.id.dialog_back});
                                        reserveDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                            @Override
                                            public void onDialogClick(CustomDialog dialog, View view) {
                                                switch (view.getId()) {
                                                    case R.id.dialog_sure:
                                                        confirmReserveTime(currentOrder.getOrderID());
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                        });
                                        reserveDialog.show();
                                        String reserveTime = String.format(getResources().getString(R.string.confirm_reserve_time), currentOrder.getReserveTime());
                                        ((TextView) reserveDialog.findViewById(R.id.textView5)).setText(Html.fromHtml(reserveTime));
                                    }
                                }
                            }
                        } else {
                            if (LocationUtils.isLocationEnabled(SingleRecordActivity.this)) {
                                showLoadingDialog("定位中...");
                                LocationHelper.getInstance((Context) SingleRecordActivity.this).setLocationListener((AMapLocationListener) SingleRecordActivity.this).startLocation();
                            } else {
                                new AlertDialog.Builder(SingleRecordActivity.this)
                                        .setTitle(R.string.notifyTitle)
                                        .setMessage(R.string.gpsNotifyMsg)
                                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        startActivityForResult(intent, 10);
                                    }
                                }).setCancelable(false).show();
                            }
                        }
                    }
                }

                // Opens the change-reason screen with the order's change limits, like tv_change
                // above.
                if (view.getId() == R.id.tv_change_time) {
                    ChangeReasonActivity.start(activity, currentOrder.getOrderID(), currentOrder.getChangeTime(), currentOrder.getChangeCount(), currentOrder.getSurplusCount());
                }
                // Same sign flow as tv_sign but without the same-day shortcut and without the
                // customer-specified-time branch. Tmall orders need a confirmed reserve time
                // first, and other orders sign in by location at once.
                if (view.getId() == R.id.tv_sign_time) {
                    signOrderId = ((BriefOrderItem) adapter.getItem(position)).getOrder().getOrderID();
                    signTimeRange = ((BriefOrderItem) adapter.getItem(position)).getOrder().getReserveTime();
                    clickedPosition = position;


                    if (currentOrder.isIsFromTm()) {
                        if (currentOrder.isConfirm()) {
                            if (LocationUtils.isLocationEnabled(SingleRecordActivity.this)) {
                                setProgressVisible(true);
                                LocationHelper.getInstance((Context) SingleRecordActivity.this).setLocationListener((AMapLocationListener) SingleRecordActivity.this).startLocation();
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
                                new AlertDialog.Builder(SingleRecordActivity.this)
                                        .setTitle(R.string.notifyTitle)
                                        .setMessage(R.string.gpsNotifyMsg)
                                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        startActivityForResult(intent, 10);
                                    }
                                }).setCancelable(false).show();
                            }
                        } else {
                            //未确认预约时间
                            if (StringUtils.isEmpty(currentOrder.getReserveTime())) {
                                reserveDialog = new CustomDialog(SingleRecordActivity.this, R.layout.dialog_reserve_confirm_time, new int[]{R.id.dialog_sure, R.id.dialog_back});
                                reserveDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                    @Override
                                    public void onDialogClick(CustomDialog dialog, View view) {
                                        switch (view.getId()) {
                                            case R.id.dialog_sure:
                                                confirmReserveTime(currentOrder.getOrderID());
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                                reserveDialog.show();
                                String reserveTime = String.format(getResources().getString(R.string.confirm_reserve_time), currentOrder.getReserveTime());
                                ((TextView) reserveDialog.findViewById(R.id.textView5)).setText(Html.fromHtml(reserveTime));
                            } else {
                                // Same window-end parse as in the tv_sign branch: the date part
                                // before the last space joined with the time after the last dash,
                                // plus ":00".
                                String startTime = currentOrder.getReserveTime().substring(0, currentOrder.getReserveTime().lastIndexOf(" "));
                                String endTime = currentOrder.getReserveTime().substring(currentOrder.getReserveTime().lastIndexOf("-") + 1) + ":00";
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                try {
                                    Date date = simpleDateFormat.parse(startTime + " " + endTime);
                                    reserveTimeMillis = date.getTime();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                if (reserveTimeMillis < System.currentTimeMillis()) {
                                    overtimeDialog = new CustomDialog(activity, R.layout.dialog_over_time, new int[]{R.id.dialog_sure});
                                    overtimeDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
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
                                    overtimeDialog.show();
                                    String visitedTime = String.format(getResources().getString(R.string.order_visited_time), currentOrder.getReserveTime());
                                    ((TextView) overtimeDialog.findViewById(R.id.tv_order_visit_time)).setText(Html.fromHtml(visitedTime));
                                } else {
                                    reserveDialog = new CustomDialog(SingleRecordActivity.this, R.layout.dialog_reserve_confirm_time, new int[]{R.id.dialog_sure, R.id.dialog_back});
                                    reserveDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                        @Override
                                        public void onDialogClick(CustomDialog dialog, View view) {
                                            switch (view.getId()) {
                                                case R.id.dialog_sure:
                                                    confirmReserveTime(currentOrder.getOrderID());
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    });
                                    reserveDialog.show();
                                    String reserveTime = String.format(getResources().getString(R.string.confirm_reserve_time), currentOrder.getReserveTime());
                                    ((TextView) reserveDialog.findViewById(R.id.textView5)).setText(Html.fromHtml(reserveTime));
                                }
                            }
                        }
                    } else {
                        if (LocationUtils.isLocationEnabled(SingleRecordActivity.this)) {
                            showLoadingDialog("定位中...");
                            LocationHelper.getInstance((Context) SingleRecordActivity.this).setLocationListener((AMapLocationListener) SingleRecordActivity.this).startLocation();
                        } else {
                            new AlertDialog.Builder(SingleRecordActivity.this)
                                    .setTitle(R.string.notifyTitle)
                                    .setMessage(R.string.gpsNotifyMsg)
                                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivityForResult(intent, 10);
                                }
                            }).setCancelable(false).show();
                        }
                    }
                }
                // Write-off needs the goods and environment photos uploaded first. Orders not in
                // the SDK downline state then go through startMsfSign, and the rest open
                // WriteOffActivity with their Tmall flag.
                if (view.getId() == R.id.tv_deal) {
                    if (currentOrder.isIsUploadEnvirPic()) {
                        if (!currentOrder.isTmSdkDownlineState()) {
                            startMsfSign();
                        } else {
                            if (currentOrder.isIsFromTm()) {
                                WriteOffActivity.start(activity, currentOrder.getOrderID(), true);
                            } else {
                                WriteOffActivity.start(activity, currentOrder.getOrderID(), false);
                            }
                        }
                    } else {
                        Toast.makeText(SingleRecordActivity.this, "请上传商品和环境拍照。", Toast.LENGTH_SHORT).show();
                    }
                }
                // Builds the flags for the transfer screen. Example: a surplus count of -1 marks
                // the change limit as overrun. A CODE_7 order passes its own signed flag, and
                // every other status passes false. For statuses other than CODE_4 and CODE_17, the
                // order is overdue once now is past its time.
                if (view.getId() == R.id.tv_turn_single) {
                    boolean isChangeTimeOverrun = false;
                    int result = currentOrder.getSurplusCount();
                    if (result < 0) {
                        isChangeTimeOverrun = true;
                    }
                    if (currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_4 || currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_17) {
                        isTimeOverdue = false;
                    } else {
                        long now = System.currentTimeMillis();
                        isTimeOverdue = (now - currentOrder.getTime()) > 0;

                    }

                    if (currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_7) {
                        isSigned = currentOrder.isSignSuccessful();
                    } else {
                        isSigned = false;
                    }

                    // The last reserving worker's name and mobile, the status and the Tmall flag
                    // go along, so SelectSubWorkerActivity can tell the worker's own orders from
                    // reassignments.
                    SelectSubWorkerActivity.start(activity, currentOrder.getOrderID(), currentOrder.isTurn(), 2, isChangeTimeOverrun, isTimeOverdue, isSigned, currentOrder.getLastYuYueWorkerName(), currentOrder.getLastYuYueWorkerMobile(), currentOrder.getOrderStatus(), currentOrder.isIsFromTm());
                }
                // The mask over a row chooses one of two toasts from isOrderIsPause(): one for a
                // paused order and one for an order the merchant cancelled.
                if (view.getId() == R.id.pause_mask) {
                    boolean isPause = currentOrder.isOrderIsPause();
                    if (isPause) {
                        ToastUtils.showToast(activity, "此订单已暂停，暂不可操作");
                    } else {
                        ToastUtils.showToast(activity, "商家取消订单，无需安装");
                    }
                }
            }

            // A whole-row tap opens the detail screen for the order's status, grouped the same way
            // as in buildOrderItems. Rows with other statuses open nothing.
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                BriefOrder order = ((BriefOrderItem) adapter.getData().get(position)).getOrder();

                if (order.getOrderStatus() == AppConstants.ResultCode.CODE_4 || order.getOrderStatus() == AppConstants.ResultCode.CODE_17) {
                    NoAppointOrderDetailsActivity.start(SingleRecordActivity.this, order.getOrderID(), null);
                }

                if (order.getOrderStatus() == AppConstants.ResultCode.CODE_6 || order.getOrderStatus() == AppConstants.ResultCode.CODE_18) {
                    NoVisitedOrderDetailsActivity.start2(SingleRecordActivity.this, order.getOrderID(), null);
                }

                if (order.getOrderStatus() == AppConstants.ResultCode.CODE_7) {
                    NoWriteOffOrderDetailsActivity.launch(SingleRecordActivity.this, order.getOrderID(), null);
                }

                if (order.getOrderStatus() == AppConstants.ResultCode.CODE_8) {
                    CompleteOrderDetailsActivity.start(SingleRecordActivity.this, order.getOrderID());
                }
            }
        });
    }


    /**
     * Rebuilds the three-column category grid each time the popup opens. Titles and icons depend
     * on workerType, and the counts come from the "shared_order_number" preference JSON.
     */
    private void initOrderCenter() {
        categoryRecycler = new RecyclerView(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        categoryRecycler.setLayoutManager(gridLayoutManager);
        if (workerType == 1) {
            orderCenterAdapter = new OrderCenterAdapter(this, getResources().getStringArray(R.array.order_items_titles), orderIcons);
        } else {
            orderCenterAdapter = new OrderCenterAdapter(this, getResources().getStringArray(R.array.order_items), orderIconsAlt);
        }
        categoryRecycler.setAdapter(orderCenterAdapter);
        String numbers = PreferenceUtils.get(this, "shared_order_number", "");
        // With the default empty string Gson returns null, so the counts are not set when nothing
        // has been stored yet.
        SharedOrderNumber orderNumber = gson.fromJson(numbers, SharedOrderNumber.class);
        if (orderNumber != null) {
            unSigninCount = orderNumber.getUnSinginCount();
            unOrderCount = orderNumber.getUnOrderCount();
            hangupCount = orderNumber.getHangupCount();
            unVisitCount = orderNumber.getUnVisitCount();
            unCheckCount = orderNumber.getUnCheckCount();
            finishCount = orderNumber.getFinishCount();
            illegalCount = orderNumber.getIllegalCount();
            // Worker type 1 also passes transferCount, which is known only after at least one
            // loadTurnOrders response.
            if (workerType == 1) {
                orderCenterAdapter.setCountsWithVerify(unSigninCount, unOrderCount, hangupCount, unVisitCount, unCheckCount, finishCount, transferCount, illegalCount);
            } else {
                orderCenterAdapter.setCounts(unSigninCount, unOrderCount, hangupCount, unVisitCount, unCheckCount, finishCount, illegalCount);
            }
        }
        // Positions 0 to 5 open another order list and finish this activity, except that position
        // 0 is refused when workerType is 3. For worker type 1, position 6 is this screen's own
        // entry and only closes the popup, and position 7 opens the violation list. For other
        // types, position 6 opens the violation list and position 7 does nothing.
        orderCenterAdapter.setOnItemClickListener(new OrderCenterAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                switch (position) {
                    case 0:
                        if (workerType == 3) {
                            Toast.makeText(SingleRecordActivity.this, "您没有访问权限。", Toast.LENGTH_SHORT).show();
                        } else {
                            startActivity(new Intent(SingleRecordActivity.this, NoReceiveOrderActivity.class));
                            finish();
                        }
                        break;
                    case 1:
                        startActivity(new Intent(SingleRecordActivity.this, NoAppointOrderActivity.class));
                        finish();
                        break;
                    case 2:
                        startActivity(new Intent(SingleRecordActivity.this, HangUpOrderActivity.class));
                        finish();
                        break;
                    case 3:
                        startActivity(new Intent(SingleRecordActivity.this, NoVisitedOrderActivity.class));
                        finish();
                        break;
                    case 4:
                        startActivity(new Intent(SingleRecordActivity.this, NoDealOrderActivity.class));
                        finish();
                        break;
                    case 5:
                        startActivity(new Intent(SingleRecordActivity.this, ComplOrderActivity.class));
                        finish();
                        break;
                    case 6:
                        if (workerType == 1) {
                            categoryPopup.dismiss();
                        } else {
                            startActivity(new Intent(SingleRecordActivity.this, ViolatioListActivity.class));
                            finish();
                        }
                        break;
                    case 7:
                        if (workerType == 1) {
                            startActivity(new Intent(SingleRecordActivity.this, ViolatioListActivity.class));
                            finish();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initRefresh() {
        // Pull-to-refresh calls onRefresh, which reloads page one with the current filters.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary_color, R.color.secondary_color_red, R.color.secondary_color_green);
    }

    /**
     * Shows the five status choices under the left bar. Picking one clears all worker filters,
     * including workerId, and reloads page one for that status.
     */
    private void showStatePopup() {
        stateListView.setDivider(null);
        OrderStatusAdapter adapter = new OrderStatusAdapter(stateTitles, this);
        stateListView.setAdapter(adapter);

        statePopup.setFocusable(false);
        statePopup.setBackgroundDrawable(new ColorDrawable(0x33000000));
        statePopup.setOutsideTouchable(false);
        // Placement matches showWorkerPopup: a drop-down below API 24, and from API 24 a placement
        // at screen x 0 just below the bar's bottom edge.
        if (Build.VERSION.SDK_INT < 24) {
            statePopup.showAsDropDown(leftBtn);
        } else {
            int[] location = new int[2];
            leftBtn.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            statePopup.showAtLocation(leftBtn, Gravity.NO_GRAVITY, 0, y + leftBtn.getHeight());
        }
        statePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIvOrderState.setImageResource(R.drawable.quanbukecheng_jianto_1_icon);
            }
        });

        stateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                workerName = null;
                workerPhone = null;
                workerId = null;
                pageOffset = 0;
                // Each position from 0 to 4 sets the same number as currentStatus and as the
                // requested status, always at offset 0 with a count of 10.
                if (position == 0) {
                    currentStatus = 0;
                    loadTurnOrders(0, 0, 10, workerId, workerName, workerPhone);
                }
                if (position == 1) {
                    currentStatus = 1;
                    loadTurnOrders(1, 0, 10, workerId, workerName, workerPhone);
                }
                if (position == 2) {
                    currentStatus = 2;
                    loadTurnOrders(2, 0, 10, workerId, workerName, workerPhone);
                }
                if (position == 3) {
                    currentStatus = 3;
                    loadTurnOrders(3, 0, 10, workerId, workerName, workerPhone);
                }
                if (position == 4) {
                    currentStatus = 4;
                    loadTurnOrders(4, 0, 10, workerId, workerName, workerPhone);
                }
                mTvOrder.setText(stateTitles[position]);
                statePopup.dismiss();
            }
        });
    }

    private void reportTelToMobile() {
        // Nothing is reported when no order is selected or the order has no ID. The response is ignored.
        if (currentOrder != null && currentOrder.getOrderID() != null) {
            addSubscription(orderApi.telToMobile(new GetOrderInfoReqPacket(currentOrder.getOrderID()))
                    .flatMap(new DataExtractFunc1<Void>())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber<Void>(this) {
                        @Override
                        public void onNext(Void result) {
                        }
                    })
            );
        }
    }

    /**
     * Decides how write-off starts for currentOrder. Non-Tmall CODE_6 orders open the
     * not-written-off details, and non-Tmall CODE_7 orders open WriteOffActivity. Every other
     * order goes to the MsfSdk check for its unchecked Tmall goods. Goods count as unchecked when
     * from is 2 and checkStatus is 0.
     */
    private void startMsfSign() {
        if (currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_6 && currentOrder != null && currentOrder.isIsFromTm() == false) {
            NoWriteOffOrderDetailsActivity.launch(SingleRecordActivity.this, currentOrder.getOrderID(), null);
        } else if (currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_7 && currentOrder != null && currentOrder.isIsFromTm() == false) {
            WriteOffActivity.start(SingleRecordActivity.this, currentOrder.getOrderID(), false);
        } else {
            List<GoodInfos> goodsInfos = currentOrder.getGoodsInfos();
            List<GoodInfos> tmallCheckInfoList = new ArrayList<>();
            for (GoodInfos goodInfo : goodsInfos) {
                if (goodInfo.getFrom() == 2 && goodInfo.getCheckStatus() == 0) {
                    tmallCheckInfoList.add(goodInfo);
                }
            }

            // With no unchecked Tmall goods, or once the order reports its check complete,
            // write-off opens directly and the SDK is skipped.
            if (tmallCheckInfoList.isEmpty()) {
                WriteOffActivity.start(SingleRecordActivity.this, currentOrder.getOrderID(), currentOrder.isIsFromTm());
            } else {
                if (currentOrder.isCheckCompleted()) {
                    WriteOffActivity.start(SingleRecordActivity.this, currentOrder.getOrderID(), currentOrder.isIsFromTm());
                } else {
                    // The set removes duplicate Tmall order IDs. For example, three goods from two
                    // Tmall orders give two IDs, joined with commas in an order the HashSet does
                    // not fix.
                    Set<String> tmOrderIds = new HashSet<>();
                    for (GoodInfos goodInfo : tmallCheckInfoList) {
                        tmOrderIds.add(goodInfo.getTmOrderId());
                    }

                    if (!tmOrderIds.isEmpty()) {
                        final String tmallIds = TextUtils.join(",", tmOrderIds);
                        Log.i("main", tmallIds + "|| outerId:" + currentOrder.getOuterId() + "|| serviceType:" + tmallCheckInfoList.get(0).getServiceType() + "|| tpId:YOUR_PARTNER_ID");

                        // CODE_6 and CODE_18 orders call the SDK at once. The 4096 request code
                        // routes its result into onActivityResult, and the service type is taken
                        // from the first unchecked item.
                        if (currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_6 || currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_18) {
                            int serviceType = tmallCheckInfoList.get(0).getServiceType();
                            MsfSdk.sign("YOUR_PARTNER_ID", currentOrder.getOuterId(), tmallIds, serviceType, activity, 4096);
                        } else {
                            // Other statuses first report the visit to the server through
                            // reportGoMsf and call the SDK only when that succeeds.
                            final List<GoodInfos> finalTmallCheckInfoList = tmallCheckInfoList;
                            addSubscription(orderApi.reportGoMsf(new ReportGoMsfReqPacket.Builder()
                                    .orderId(currentOrder.getOrderID())
                                    .tmallOrderIds(tmallIds)
                                    .outerId(currentOrder.getOuterId())
                                    .build())
                                    .compose(ApiTransformers.responseData())
                                    .compose(ApiTransformers.schedulerTransformer())

                                    .subscribe(new ProgressSubscriber<Void>(SingleRecordActivity.this, true) {
                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            try {
                                                // An error that is not an ApiException fails this
                                                // cast and is swallowed by the catch, so
                                                // setLoading(false) is not reached for it.
                                                int code = ((ApiException) e).getErrorCode();
                                                // Code 10006 opens write-off and then, since it is
                                                // not 10005, also runs the else branch below that
                                                // stops the spinner. Code 10005 opens
                                                // WriteOffAdvanceActivity with the order number and
                                                // check time.
                                                if (code == 10006) {
                                                    WriteOffActivity.start(SingleRecordActivity.this, currentOrder.getOrderID(), currentOrder.isIsFromTm());
                                                }

                                                if (code == 10005) {
                                                    setLoading(false);
                                                    WriteOffAdvanceActivity.start(SingleRecordActivity.this, currentOrder.getOrderID(), currentOrder.getOrderSN(), currentOrder.getCheckTime());
                                                } else {
                                                    setLoading(false);
                                                }
                                            } catch (Throwable t) {
                                            }
                                        }

                                        @Override
                                        public void onNext(Void aVoid) {
                                            // The list was copied into a final local so this
                                            // callback can read the first item's service type.
                                            int serviceType = finalTmallCheckInfoList.get(0).getServiceType();
                                            MsfSdk.sign("YOUR_PARTNER_ID", currentOrder.getOuterId(), tmallIds, serviceType, SingleRecordActivity.this, 4096);
                                            LogUtils.i("tmallIds:" + tmallIds + "|| outerId:" + currentOrder.getOuterId() + "|| serviceType:" + serviceType + "|| tpId:YOUR_PARTNER_ID");

                                        }
                                    }));
                        }
                    }
                }
            }
        }
    }

    /**
     * Shown when reserve or hang-up is tapped before the buyer has been called. Its confirm case
     * takes no action.
     */
    private void showCallConfirmed() {
        CustomDialog dialog = new CustomDialog(this, R.layout.dialog_custum_confirm_call_successful, new int[]{R.id.dialog_sure});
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
    }

    /**
     * Posted by the call timer in onOffhook. ThreadMode.MAIN delivers it on the UI thread even
     * though the timer runs on a worker thread.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void Mob(NoticeMarker marker) {
        // A NoticeMarker that arrives before any row has been tapped reports nothing.
        reportTelToMobile();
    }

    /**
     * Uploads the local image files, sends the returned URLs for currentOrder with the given flag,
     * and emits the extracted result string. Nothing runs until the returned Observable is
     * subscribed, and onActivityResult subscribes with flag 2.
     */
    public Observable<String> uploadWorkImages(List<String> images, final int type) {
        return FileUploadUtils.uploadFiles(this, uploadApi, images)
                .flatMap(new rx.functions.Func1<List<String>, Observable<HttpResponse<String>>>() {
                    @Override
                    public Observable<HttpResponse<String>> call(List<String> urls) {
                        UploadWorkImageReqPacket packet = new UploadWorkImageReqPacket.Builder()
                                .orderID(currentOrder.getOrderID())
                                .urls(urls)
                                .flag(type)
                                .build();
                        return orderApi.uploadWorkImage(packet);
                    }
                })
                .flatMap(new DataExtractFunc1<String>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Replaces the list with a first page. Load-more is re-enabled, and a page of fewer than 10
     * ends it at once. For example, 7 orders end paging, while 10 leave it open for
     * onLoadMoreRequested.
     */
    protected void showOrders(List orders) {
        setLoading(false);
        if (orders == null) {
            orders = new ArrayList<>();
        }
        orderAdapter.setNewData(orders);
        orderAdapter.setEnableLoadMore(true);
        if (orders.size() < 10) {
            // The true argument hides the load-more end view, so a short first page shows no end
            // footer.
            orderAdapter.loadMoreEnd(true);
        }
    }

    /**
     * Posting to the refresh layout runs the change on its UI thread. Turning the spinner off
     * waits 500 ms, so a fast response does not make it flicker, and the null checks cover calls
     * made before the views are bound.
     */
    @Override
    public void setLoading(final boolean loading) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(loading);
                }
            }
        };

        if (mSwipeRefreshLayout != null) {
            if (loading) {
                mSwipeRefreshLayout.post(task);
            } else {
                mSwipeRefreshLayout.postDelayed(task, 500);
            }

        }
    }

    /**
     * Called from showTurnOrderDialog for a plain transfer. The confirm case takes no action.
     */
    public void showTransferOrderSuccess(String workerName) {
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
        ((TextView) dialog.findViewById(R.id.tv_label_title)).setText(getResources().getString(R.string.dialog_transfer_worker_success, workerName));
    }

    protected void appendOrders(List orders) {
        // An empty or null page only calls loadMoreEnd(). Otherwise the items are appended and
        // loadMoreComplete() is called.
        if (CollectionUtils.isEmpty(orders)) {
            orderAdapter.loadMoreEnd();
        } else {
            orderAdapter.addData(orders);
            orderAdapter.loadMoreComplete();
        }
    }

    /**
     * Called from showTurnOrderDialog for a reassignment. It shows the receiving worker's name in
     * the title.
     */
    public void showReassignSuccess(String workerName) {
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
        ((TextView) dialog.findViewById(R.id.tv_label_title)).setText(getResources().getString(R.string.dialog_reassignment_worker_success, workerName));
    }

    /**
     * Requests the page at pageOffset with the filters kept in turnOrderBuilder. After a first
     * page the offset is 10, so the next pages ask for 10, 20 and so on. turnOrderBuilder must
     * already exist, which loadTurnOrders in onResume ensures before any scrolling.
     */
    @Override
    public void onLoadMoreRequested() {
        // offset() changes the stored builder itself, so turnOrderBuilder keeps this offset until
        // the next loadTurnOrders replaces it.
        TurnOrderDataReqPacket nPacket = turnOrderBuilder.offset(pageOffset).build();
        addSubscription(orderApi.getTurnOrderData(nPacket)
                .flatMap(new DataExtractFunc1<OrderCount>())
                .compose(ApiTransformers.schedulerTransformer())
                .subscribe(new ProgressSubscriber<OrderCount>(this, true) {
                    @Override
                    public void onNext(OrderCount turnOrderData) {
                        pageOffset += 10;
                        // An empty page only calls loadMoreEnd(). A page of 1 to 9 orders is appended
                        // and then loadMoreEnd() is called. A full page of 10 is only appended.
                        if (turnOrderData.getOrderList() == null || turnOrderData.getOrderList().size() == 0) {
                            orderAdapter.loadMoreEnd();
                        } else if (turnOrderData.getOrderList().size() > 0 && turnOrderData.getOrderList().size() < 10) {
                            appendOrders(buildOrderItems(turnOrderData.getOrderList()));
                            orderAdapter.loadMoreEnd();
                        } else {
                            appendOrders(buildOrderItems(turnOrderData.getOrderList()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                        // pageOffset is not raised on failure, so a retry from the failed footer
                        // asks for the same offset again.
                        orderAdapter.loadMoreFail();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        hideLoading();
                    }
                }));

    }


    /**
     * Builds a new screen dialog each time and anchors it under the given view. Example: an anchor
     * at screen y 250 with height 120 and a 72 px status bar gives y 298. The dialog spans the
     * display width and 80% of its height, so 1536 px on a 1920 px display.
     */
    public void initMenuDialog(View view) {
        screenDialog = new AlertDialog.Builder(this, R.style.edit_custom_dialog).create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.item_dialog_screen, null);
        workerNameInput = (EditText) dialogView.findViewById(R.id.et_input_worker_name);
        phoneInput = (EditText) dialogView.findViewById(R.id.et_phone_call);
        enterBtn = (TextView) dialogView.findViewById(R.id.tv_enter);
        cancelBtn = (TextView) dialogView.findViewById(R.id.tv_cancle_screen);
        // Enter and cancel are handled in onClick, under tv_enter and tv_cancle_screen.
        enterBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        Window dialogWindow = screenDialog.getWindow();
        Display disp = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.gravity = Gravity.TOP | Gravity.LEFT;


        int location[] = new int[2];
        view.getLocationOnScreen(location);
        int y = location[1];

        p.x = 0;
        int statusBarHeight = getStatusBarHeight(this);
        p.y = y + view.getHeight() - statusBarHeight;
        p.width = disp.getWidth();
        p.height = (int) (disp.getHeight() * 0.8);
        dialogWindow.setAttributes(p);

        int left = -5;
        int top = 0;
        int right = 0;
        int bottom = 0;
        // The view gets a left spacing of -5 and no other spacing.
        screenDialog.setView(dialogView, left, top, right, bottom);
        screenDialog.setCanceledOnTouchOutside(true);
        screenDialog.show();
        // The dismiss listener resets the arrow icon and clears screenDialog, so the next tap on
        // the right bar builds a new dialog.
        screenDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mIvOrderScreen.setImageResource(R.drawable.quanbukecheng_jianto_1_icon);
                screenDialog = null;
            }
        });
    }


    /**
     * The single running call timer. onOffhook replaces it and onDestroy stops it.
     */
    private rx.Subscription callTimer;

    /**
     * Ticks once a second starting at 0, and the first tick past 10 is the 11th. From then on each
     * tick reads "flag_call_state". When it is 2, a NoticeMarker is posted and the timer stops;
     * otherwise it keeps ticking until the next off-hook or onDestroy.
     */
    @Override
    public void onOffhook() {
        Log.i("level", "onTell()");
        // Ends the timer of an earlier call, so this call is reported only after its own 10 s.
        if (callTimer != null) {
            callTimer.unsubscribe();
        }
        callTimer = Observable.interval(0L, 1000L, TimeUnit.MILLISECONDS)
                .observeOn(rx.schedulers.Schedulers.newThread())
                .subscribe(new rx.functions.Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (aLong > 10L) {
                            int state = PreferenceUtils.get(SingleRecordActivity.this, "flag_call_state", 0).intValue();
                            Log.i("level", "onTell()" + state);
                            if (state == 2) {
                                org.greenrobot.eventbus.EventBus.getDefault().post(new NoticeMarker());
                                callTimer.unsubscribe();
                            }
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Handles only successful results with request code 4096, the MsfSdk sign. Request code 10
     * from the location settings falls to the default case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4096:
                    // The SDK's JSON is first sent to the server through postTmallCheck, then
                    // parsed here to decide whether images must be uploaded.
                    String postJson = data.getStringExtra("ResultToPartner");
                    postTmallCheck(postJson);
                    Log.i("MsfResponse", postJson);
                    MsfResponseDTO msfResponseDTO = gson.fromJson(postJson, MsfResponseDTO.class);
                    if (msfResponseDTO.isVerifysuccess()) {
                        // imgpath is itself JSON text. A value such as ["a.jpg","b.jpg"] gives a
                        // list of two paths.
                        List<String> imgList = gson.fromJson(msfResponseDTO.getImgpath(), new TypeToken<List<String>>() {
                        }.getType());
                        if (imgList.size() > 0) {
                            // Success and failure of the upload lead to the same place: the
                            // completed details screen, plus a sticky ItemMarker for subscribers
                            // registered later. An empty image list skips both.
                            addSubscription(uploadWorkImages(imgList, 2).subscribe(new ProgressSubscriber<String>(this, false) {
                                @Override
                                public void onNext(String ret) {
                                    CompleteOrderDetailsActivity.start(SingleRecordActivity.this, currentOrder.getOrderID());
                                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(new ItemMarker());
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    CompleteOrderDetailsActivity.start(SingleRecordActivity.this, currentOrder.getOrderID());
                                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(new ItemMarker());
                                }
                            }));
                        }
                    }
                    LogUtils.json(postJson);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Bound to the ib_search button as well as the back key. Either one finishes the activity.
     */
    @OnClick(R.id.ib_search)
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The state popup, worker popup and screen dialog are kept mutually exclusive. Opening one
     * closes the others and resets their arrow icons, with the _2 icon shown while open and _1
     * when closed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left_btn:
                if (screenDialog != null) {
                    if (screenDialog.isShowing()) {
                        screenDialog.dismiss();
                        screenDialog = null;
                    }
                }
                if (workerPopup != null && workerPopup.isShowing()) {
                    workerPopup.dismiss();
                    mIvWorkeric.setImageResource(R.drawable.quanbukecheng_jianto_1_icon);
                }
                if (statePopup != null && statePopup.isShowing()) {
                    statePopup.dismiss();
                    mIvOrderState.setImageResource(R.drawable.quanbukecheng_jianto_1_icon);
                } else {
                    showStatePopup();
                    mIvOrderState.setImageResource(R.drawable.quanbukecheng_jianto_2_icon);
                }
                break;
            case R.id.ll_right_btn:
                if (statePopup != null && statePopup.isShowing()) {
                    statePopup.dismiss();
                    mIvOrderState.setImageResource(R.drawable.quanbukecheng_jianto_1_icon);
                }
                if (workerPopup != null && workerPopup.isShowing()) {
                    workerPopup.dismiss();
                    mIvWorkeric.setImageResource(R.drawable.quanbukecheng_jianto_1_icon);
                }
                // A null or hidden screen dialog leads to a new one. A showing dialog is dismissed
                // and cleared.
                if (screenDialog != null) {
                    if (screenDialog.isShowing()) {
                        screenDialog.dismiss();
                        screenDialog = null;
                    } else {
                        initMenuDialog(rightBtn);
                        mIvOrderScreen.setImageResource(R.drawable.quanbukecheng_jianto_2_icon);
                    }
                } else {
                    initMenuDialog(rightBtn);
                    mIvOrderScreen.setImageResource(R.drawable.quanbukecheng_jianto_2_icon);
                }

                break;
            case R.id.ll_worker_list_btn:
                if (screenDialog != null) {
                    if (screenDialog.isShowing()) {
                        screenDialog.dismiss();
                        screenDialog = null;
                    }
                }
                if (statePopup != null && statePopup.isShowing()) {
                    statePopup.dismiss();
                    mIvOrderState.setImageResource(R.drawable.quanbukecheng_jianto_1_icon);
                }
                if (workerPopup != null && workerPopup.isShowing()) {
                    workerPopup.dismiss();
                    mIvWorkeric.setImageResource(R.drawable.quanbukecheng_jianto_1_icon);
                } else {
                    // The popup gets only workers with real-name status "1", and the list is empty
                    // if loadWorkerInfos has not yet returned.
                    showWorkerPopup(filterRealNameWorkers(workerInfos));
                    mIvWorkeric.setImageResource(R.drawable.quanbukecheng_jianto_2_icon);
                }
                break;
            // Empty inputs become null, which removes that filter. workerId and currentStatus stay
            // as they were.
            case R.id.tv_enter:
                mIvOrderScreen.setImageResource(R.drawable.quanbukecheng_jianto_1_icon);
                screenDialog.dismiss();
                workerName = null;
                workerPhone = null;
                if (!StringUtils.isEmpty(workerNameInput.getText().toString())) {
                    workerName = workerNameInput.getText().toString();
                }
                if (!StringUtils.isEmpty(phoneInput.getText().toString())) {
                    workerPhone = phoneInput.getText().toString();
                }

                loadTurnOrders(currentStatus, 0, 10, workerId, workerName, workerPhone);
                // The request already carries offset 0 explicitly, so this reset only affects
                // pageOffset.
                pageOffset = 0;
                break;
            // Cancel only closes the dialog. The filters stay as they were.
            case R.id.tv_cancle_screen:
                mIvOrderScreen.setImageResource(R.drawable.quanbukecheng_jianto_1_icon);
                screenDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Views are bound and the APIs and Gson are taken from the app component before any init step
     * uses them. The first list load is not done here but in onResume, which follows onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_record);
        onViewsBound();
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        PreferenceUtils.put(this, "is_mask", 2);
        workerType = PreferenceUtils.get(this, "worker_type", 0).intValue();
        orderApi = MjmhApp.getAppComponent(this).getOrderApi();
        userApi = MjmhApp.getAppComponent(this).getUserApi();
        uploadApi = MjmhApp.getAppComponent(this).getUploadApi();
        gson = MjmhApp.getAppComponent(this).getGson();
        hideActionBar();
        registerCallStateReceiver();
        initRefresh();
        initViews();
        initOrderList();
        loadWorkerInfos();

    }

    /**
     * Undoes what onCreate registered: the call-state receiver, the call timer and the EventBus
     * subscription.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mobileStateReceiver);
        if (callTimer != null) {
            callTimer.unsubscribe();
        }
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Receives the fix started by a sign click. It hides both the loading dialog and the progress,
     * and signs in only when the error code is 0.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        hideLoading();
        if (aMapLocation == null) {
            setProgressVisible(false);
        } else {
            if (aMapLocation.getErrorCode() == 0) {
                Log.i("scrool", "mSwipeRefreshLayout");
                setProgressVisible(false);
                signInByLocation(aMapLocation);

            } else {
                // Codes 4 and 12 get their own messages. Any other code shows the raw code and
                // error info, and every failure is also logged.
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
                        showToast("ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                        break;
                }
                LogUtils.e("AmapLocation", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Pull-to-refresh reloads page one and keeps every current filter.
     */
    @Override
    public void onRefresh() {
        pageOffset = 0;
        loadTurnOrders(currentStatus, pageOffset, 10, workerId, workerName, workerPhone);

    }

    /**
     * Reloads page one every time the screen returns, for example after a reserve, transfer or
     * write-off screen closes, and keeps the current filters.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pageOffset = 0;
        loadTurnOrders(currentStatus, pageOffset, 10, workerId, workerName, workerPhone);
    }

    /**
     * Only events with source 2 are handled here. The reassign flag chooses between the label "改派"
     * and the label "转单".
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void showOrderDialog(OrderDialogEvent event) {
        if (event.source == 2) {
            if (event.reassign) {
                showTransferSuccess("改派", event.workerName, event.workerMobile);
            } else {
                showTransferSuccess("转单", event.workerName, event.workerMobile);
            }
        }
    }

    /**
     * The grid is rebuilt on each open so its counts are read afresh. The popup is full width and
     * wraps its height (-2), and being focusable and outside-touchable lets a tap outside close
     * it, which also hides the mask.
     */
    @OnClick(R.id.tv_fenlei)
    public void showPopupWindow() {
        initOrderCenter();
        categoryPopup = new PopupWindow(categoryRecycler, -1, -2, true);
        categoryPopup.setFocusable(true);
        categoryPopup.setBackgroundDrawable(new ColorDrawable(0x33000000));
        categoryPopup.setOutsideTouchable(true);
        categoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mMask.setVisibility(View.GONE);
            }
        });
        categoryPopup.showAsDropDown(CategoryGrop);
        mMask.setVisibility(View.VISIBLE);

    }

    /**
     * Only events with source 2 are handled here. The reassign flag chooses between the
     * reassignment dialog and the transfer dialog.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void showTurnOrderDialog(TurnOrderEvent event) {
        if (event.source == 2) {
            if (event.reassign) {
                showReassignSuccess(event.workerName);
            } else {
                showTransferOrderSuccess(event.workerName);
            }
        }
    }
}
