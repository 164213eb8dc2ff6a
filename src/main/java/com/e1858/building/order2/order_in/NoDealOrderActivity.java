/*
 * Shows a paged list of orders from the order-count endpoint, ten at a time, with pull-to-refresh
 * and adapter load-more sharing one request builder and the pageOffset counter. Taps on a row's
 * child views either call the buyer, start the handling flow, or open worker selection for a
 * transfer. The handling flow can lead to MsfSdk.sign, whose result returns through
 * onActivityResult under request code 4096. It then posts the result, uploads the returned images
 * and opens the completed-order details. A category grid popup switches to sibling order lists,
 * and EventBus events from the transfer screen show confirmation dialogs.
 */
package com.e1858.building.order2.order_in;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.msf.application.MsfSdk;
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
import com.e1858.building.event.ItemMarker;
import com.e1858.building.event.OrderDialogEvent;
import com.e1858.building.event.TurnOrderEvent;
import com.e1858.building.network.ApiException;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.HttpResponse;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.api.UploadApi;
import com.e1858.building.network.packet.OrderCountReqPacket;
import com.e1858.building.network.packet.PostTmallCheckResultReqPacket;
import com.e1858.building.network.packet.ReportGoMsfReqPacket;
import com.e1858.building.network.packet.UploadWorkImageReqPacket;
import com.e1858.building.order2.CompleteOrderDetailsActivity;
import com.e1858.building.order2.NoWriteOffOrderDetailsActivity;
import com.e1858.building.order2.adapter.NoDealOrderAdapter;
import com.e1858.building.order2.adapter.OrderCenterAdapter;
import com.e1858.building.user_info.SelectSubWorkerActivity;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.CollectionUtils;
import com.e1858.building.utils.FileUploadUtils;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.utils.ToastUtils;
import com.e1858.building.widget.CustomDialog;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own refresh and load-more listener, so swiping calls onRefresh and reaching the
 * list end calls onLoadMoreRequested.
 */
public class NoDealOrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mNoReceiveOrder;
    @BindView(R.id.tv_order2_title)
    TextView mActionTitle;
    @BindView(R.id.ib_search)
    ImageButton mBack;

    @BindView(R.id.tv_fenlei)
    TextView CategoPopup;
    @BindView(R.id.fl_mask)
    FrameLayout mMask;
    private NoDealOrderAdapter noDealAdapter;
    PopupWindow popupWindow;
    private OrderApi orderApi;
    /**
     * Holds only the refresh request, so a new refresh can cancel one still running and onDestroy
     * can cancel it too.
     */
    private Subscription orderCountCall;
    /**
     * Shared by refresh and load-more; each call overwrites its offset before building, so neither
     * relies on the offset the other left behind.
     */
    private OrderCountReqPacket.Builder orderCountBuilder;
    /**
     * Set on every row or child tap and read later by dealOrder, uploadWorkImages and the
     * asynchronous callbacks, so those callbacks act on whichever order was tapped last.
     */
    private BriefOrder selectedOrder;
    /**
     * Computed only when the transfer button is tapped, and passed straight to
     * SelectSubWorkerActivity.
     */
    private boolean isSignSuccessful;
    /**
     * 是否可以改派
     */
    private boolean canReassign;
    /**
     * 工单类型，判断用户角色，按需隐藏一些功能
     */
    private int workerType;
    /*保存工单类型Count*/
    private int hangupCount;
    private int unVisitCount;
    private int transferCount; /*转单记录*/
    private int unCheckCount;
    private int finishCount; /*完成单*/
    private int illegalCount; /*违规单*/
    private int unOrderCount;
    private int unSinginCount;/*未接单*/
    private Gson gson;
    RecyclerView categoryRecyclerView;
    private OrderCenterAdapter categoryAdapter;
    private UploadApi uploadApi;
    /**
     * Nine icons for the three-column grid used when workerType is 1, in the same order as the
     * order_items_titles array and the click positions below.
     */
    private final int[] categoryIcons = new int[]{R.drawable.ic_weijiedan, R.drawable.ic_no_appoint,
            R.drawable.ic_re_appoint, R.drawable.ic_no_visited, R.drawable.ic_no_deal,
            R.drawable.ic_wanchengdan, R.drawable.ic_zhuandanjilu, R.drawable.ic_weiguidan, R.drawable.grid_bg};
    /**
     * Other roles have no transfer-record cell, so the violation icon moves up to position 6 and
     * the last two cells use grid_bg. This matches position 6 opening ViolatioListActivity for
     * those roles.
     */
    private final int[] categoryIconsWorker = new int[]{R.drawable.ic_weijiedan, R.drawable.ic_no_appoint,
            R.drawable.ic_re_appoint, R.drawable.ic_no_visited, R.drawable.ic_no_deal,
            R.drawable.ic_wanchengdan, R.drawable.ic_weiguidan, R.drawable.grid_bg, R.drawable.grid_bg};
    /**
     * Offset of the next page to request. Refresh resets it to 0, and each successful page adds
     * 10, matching count(10) in the builder.
     */
    private int pageOffset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_deal_order);
        onViewsBound();
        // Registration is paired with the unregister in onDestroy; without it the two @Subscribe
        // handlers would never receive transfer events.
        EventBus.getDefault().register(this);
        PreferenceUtils.put(this, "is_mask", 2);
        // Defaults to 0 when nothing is stored. It picks the popup layout and count set, and it
        // gates the access check for position 0.
        workerType = PreferenceUtils.get(this, "worker_type", 0);
        orderApi = MjmhApp.getAppComponent(this).getOrderApi();
        uploadApi = MjmhApp.getAppComponent(this).getUploadApi();
        gson = MjmhApp.getAppComponent(this).getGson();
        // The page size of 10 here must agree with the literal 10 used in showOrders,
        // loadOrderCount and onLoadMoreRequested, or paging would skip or repeat rows.
        orderCountBuilder = new OrderCountReqPacket.Builder()
                .type(5).dateType(5)
                .offset(pageOffset).count(10);
        hideActionBar();
        initSwipeRefresh();
        // The adapter must exist before onRefresh below, because the refresh callback passes its
        // result to showOrders, which uses noDealAdapter.
        initOrderList();
        // Load the first page on opening
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Only the refresh call is cancelled here; load-more and upload calls are registered
        // through addSubscription instead.
        if (orderCountCall != null && !orderCountCall.isUnsubscribed()) {
            orderCountCall.unsubscribe();
        }
    }

    //隐藏ActionBar
    private void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * 构建订单分类弹窗
     */
    private void buildCategoryPopup() {
        // A new grid is created on every popup open, so counts stored since the last open are
        // picked up.
        categoryRecyclerView = new RecyclerView(this);
        GridLayoutManager mgr = new GridLayoutManager(this, 3);
        categoryRecyclerView.setLayoutManager(mgr);
        if (workerType == 1) {
            categoryAdapter = new OrderCenterAdapter(this,
                    getResources().getStringArray(R.array.order_items_titles), categoryIcons);
        } else {
            categoryAdapter = new OrderCenterAdapter(this,
                    getResources().getStringArray(R.array.order_items), categoryIconsWorker);
        }
        categoryRecyclerView.setAdapter(categoryAdapter);
        String storedOrderString = PreferenceUtils.get(this, "shared_order_number", "");
        SharedOrderNumber order = gson.fromJson(storedOrderString, SharedOrderNumber.class);
        // When no stored object is parsed, the adapter gets no counts and the grid shows titles
        // and icons only.
        if (order != null) {
            unSinginCount = order.getUnSinginCount();
            unOrderCount = order.getUnOrderCount();
            hangupCount = order.getHangupCount();
            unVisitCount = order.getUnVisitCount();
            finishCount = order.getFinishCount();
            transferCount = order.getTransferCount();
            illegalCount = order.getIllegalCount();
            //设置导航网格上各个单类的数量
            if (workerType == 1) {
                // Role 1 gets eight counts including transferCount, and other roles get seven,
                // mirroring the two icon arrays.
                categoryAdapter.setCountsWithVerify(unSinginCount, unOrderCount, hangupCount, unVisitCount, unCheckCount, finishCount, transferCount, illegalCount);
            } else {
                categoryAdapter.setCounts(unSinginCount, unOrderCount, hangupCount, unVisitCount, unCheckCount, finishCount, illegalCount);
            }
        }
        categoryAdapter.setOnItemClickListener(new OrderCenterAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions follow the grid order. Every branch that opens another list also calls
                // finish, so only one order list stays on the back stack.
                switch (position) {
                    case 0:
                        //未接单
                        if (workerType == 3) {
                            Toast.makeText(NoDealOrderActivity.this, "您没有访问权限。", Toast.LENGTH_SHORT).show();
                        } else {
                            startActivity(new Intent(NoDealOrderActivity.this, NoReceiveOrderActivity.class));
                            finish();
                        }
                        break;
                    case 1:
                        //未预约
                        startActivity(new Intent(NoDealOrderActivity.this, NoAppointOrderActivity.class));
                        finish();
                        break;
                    case 2:
                        startActivity(new Intent(NoDealOrderActivity.this, HangUpOrderActivity.class));
                        finish();
                        break;
                    case 3:
                        //未上门
                        startActivity(new Intent(NoDealOrderActivity.this, NoVisitedOrderActivity.class));
                        finish();
                        break;
                    case 4:
                        //未处理
                        popupWindow.dismiss();
                        break;
                    case 5:
                        //已完成
                        startActivity(new Intent(NoDealOrderActivity.this, ComplOrderActivity.class));
                        finish();
                        break;
                    case 6:
                        //转单记录或违规单
                        if (workerType == 1) {
                            startActivity(new Intent(NoDealOrderActivity.this, SingleRecordActivity.class));
                            finish();
                        } else {
                            startActivity(new Intent(NoDealOrderActivity.this, ViolatioListActivity.class));
                            finish();
                        }
                        break;
                    case 7:
                        //违规单
                        if (workerType == 1) {
                            startActivity(new Intent(NoDealOrderActivity.this, ViolatioListActivity.class));
                            finish();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }


    private void initOrderList() {
        mNoReceiveOrder.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; rows arrive through showOrders after the first refresh.
        noDealAdapter = new NoDealOrderAdapter(R.layout.layout_list_body_verification_details, Collections.emptyList());
        noDealAdapter.openLoadAnimation();
        noDealAdapter.setOnLoadMoreListener(NoDealOrderActivity.this);
        // Inflated with the list's parent only for layout parameters; attachToRoot is false
        // because the adapter owns where it is placed.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.default_empty_view, (ViewGroup) mNoReceiveOrder.getParent(), false);
        noDealAdapter.setLoadMoreView(new DefaultLoadMoreView());
        noDealAdapter.setEmptyView(emptyView);
        // A value of 0 means load-more fires only once the last row is reached, not earlier.
        noDealAdapter.setPreLoadNumber(0);
        mNoReceiveOrder.setAdapter(noDealAdapter);
        mNoReceiveOrder.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped order is stored before the id checks, and each check compares a
                // different view id, so at most one branch runs per tap.
                selectedOrder = (BriefOrder) adapter.getData().get(position);
                if (view.getId() == R.id.ic_phone_call) {
                    new MaterialDialog.Builder(NoDealOrderActivity.this)
                            .title("呼叫确认")
                            .content("是否要拨打 " + selectedOrder.getBuyerMobile())
                            .negativeText(R.string.cancel).positiveText(R.string.confirm)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    PhoneUtils.call(NoDealOrderActivity.this, selectedOrder.getBuyerMobile());
                                }
                            }).show();
                }
                if (view.getId() == R.id.tv_deal) {
                    // Handling requires the goods and environment photos to be uploaded first.
                    // Without them only a toast is shown.
                    if (selectedOrder.isIsUploadEnvirPic()) {
                        // Orders not in the SDK-downline state go through dealOrder's checks. The
                        // others open the write-off screen directly with a flag equal to
                        // isIsFromTm.
                        if (!selectedOrder.isTmSdkDownlineState()) {
                            dealOrder();
                        } else {
                            if (selectedOrder.isIsFromTm()) {
                                WriteOffActivity.start(activity, selectedOrder.getOrderID(), true);
                            } else {
                                WriteOffActivity.start(activity, selectedOrder.getOrderID(), false);
                            }
                        }
                    } else {
                        Toast.makeText(NoDealOrderActivity.this, "请上传商品和环境拍照。", Toast.LENGTH_SHORT).show();
                    }
                }
                if (view.getId() == R.id.tv_turn_single) {
                    //判断是否滞留
                    boolean isPastTime = selectedOrder.getSurplusCount() < 0;
                    //判断工单是否可以改派
                    if (selectedOrder.getOrderStatus() == AppConstants.ResultCode.CODE_4 || selectedOrder.getOrderStatus() == AppConstants.ResultCode.CODE_17) {
                        canReassign = false;
                    } else {
                        canReassign = (System.currentTimeMillis() - selectedOrder.getTime()) > 0L ? true : false;
                    }
                    // Only a CODE_7 order passes its stored sign flag; every other status sends
                    // false.
                    if (selectedOrder.getOrderStatus() == AppConstants.ResultCode.CODE_7) {
                        isSignSuccessful = selectedOrder.isSignSuccessful();
                    } else {
                        isSignSuccessful = false;
                    }
                    // The source value 2 is the one the EventBus handlers below check, so only
                    // transfers started from this screen produce dialogs here.
                    SelectSubWorkerActivity.start(activity, selectedOrder.getOrderID(), selectedOrder.isTurn(),
                            2, isPastTime, canReassign, isSignSuccessful,
                            selectedOrder.getLastYuYueWorkerName(),
                            selectedOrder.getLastYuYueWorkerMobile(), selectedOrder.getOrderStatus(), selectedOrder.isIsFromTm());
                }
                if (view.getId() == R.id.pause_mask) {
                    // The pause mask shows one message for a paused order and a cancellation
                    // message for any other order.
                    if (selectedOrder.isOrderIsPause()) {
                        ToastUtils.showToast(activity, "此订单已暂停，暂不可操作");
                    } else {
                        ToastUtils.showToast(activity, "商家取消订单，无需安装");
                    }
                }
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the row outside its buttons opens the order details with no extra
                // argument.
                selectedOrder = (BriefOrder) adapter.getData().get(position);
                NoWriteOffOrderDetailsActivity.launch(NoDealOrderActivity.this, selectedOrder.getOrderID(), null);
            }
        });
    }

    private void initSwipeRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary_color, R.color.secondary_color_red, R.color.secondary_color_green);
    }


    @Override
    public void onRefresh() {
        // Resets paging; loadOrderCount always asks for offset 0 and sets pageOffset to 10 when
        // the first page arrives.
        pageOffset = 0;
        loadOrderCount();
    }

    private void dealOrder() {
        // Non-Tmall orders with CODE_6 open details and those with CODE_7 open write-off. Every
        // other order falls through to the goods inspection below.
        if (selectedOrder.getOrderStatus() == AppConstants.ResultCode.CODE_6 && selectedOrder != null && !selectedOrder.isIsFromTm()) {
            NoWriteOffOrderDetailsActivity.launch(this, selectedOrder.getOrderID(), null);
        } else if (selectedOrder.getOrderStatus() == AppConstants.ResultCode.CODE_7 && selectedOrder != null && !selectedOrder.isIsFromTm()) {
            WriteOffActivity.start(this, selectedOrder.getOrderID(), false);
        } else {
            List<GoodInfos> goodsInfos = selectedOrder.getGoodsInfos();
            List<GoodInfos> cainiaoGoodsInfos = new ArrayList<>();
            // Keeps only goods whose from value is 2 and whose checkStatus is 0; only these need
            // reporting before write-off.
            for (GoodInfos infos : goodsInfos) {
                if (infos.getFrom() == 2 && infos.getCheckStatus() == 0) {
                    cainiaoGoodsInfos.add(infos);
                }
            }

            // With no such goods, or once the order's check is complete, the write-off screen
            // opens directly.
            if (cainiaoGoodsInfos.isEmpty()) {
                WriteOffActivity.start(this, selectedOrder.getOrderID(), selectedOrder.isIsFromTm());
            } else {
                if (selectedOrder.isCheckCompleted()) {
                    WriteOffActivity.start(this, selectedOrder.getOrderID(), selectedOrder.isIsFromTm());
                } else {
                    // A set removes duplicate Tmall order ids; goods with ids T1, T1 and T2 give a
                    // joined string such as "T1,T2", in HashSet iteration order.
                    final Set<String> reportOrders = new HashSet<>();
                    for (GoodInfos goodsInfos1 : cainiaoGoodsInfos) {
                        reportOrders.add(goodsInfos1.getTmOrderId());
                    }

                    if (!reportOrders.isEmpty()) {
                        final String tmallIds = TextUtils.join(",", reportOrders);
                        Log.i("main", tmallIds + "|| outerId:" + selectedOrder.getOuterId() + "|| serviceType:" + cainiaoGoodsInfos.get(0).getServiceType() + "|| tpId:TP_ID_PLACEHOLDER");
                        // The server report must succeed before the SDK sign call in onNext. The
                        // error codes in onError can send the user to a write-off screen instead.
                        orderApi.reportGoMsf(new ReportGoMsfReqPacket.Builder()
                                .orderId(selectedOrder.getOrderID())
                                .tmallOrderIds(tmallIds)
                                .outerId(selectedOrder.getOuterId())
                                .build())
                                .compose(ApiTransformers.<Void>responseData())
                                .compose(ApiTransformers.<Void>schedulerTransformer())
                                .subscribe(new ProgressSubscriber<Void>(this, true) {
                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        // The cast assumes an ApiException; any other error throws
                                        // inside the try and is swallowed, leaving only the
                                        // handling done by super.onError.
                                        try {
                                            int errorCode = ((ApiException) e).getErrorCode();
                                            // Code 10006 opens the normal write-off screen, then
                                            // also reaches the else branch below, which turns the
                                            // spinner off.
                                            if (errorCode == 10006) {
                                                WriteOffActivity.start(NoDealOrderActivity.this, selectedOrder.getOrderID(), selectedOrder.isIsFromTm());
                                            }
                                            if (errorCode == 10005) {
                                                // Code 10005 opens the advance write-off screen with
                                                // the order number and check time.
                                                setLoading(false);
                                                WriteOffAdvanceActivity.start(NoDealOrderActivity.this, selectedOrder.getOrderID(),
                                                        selectedOrder.getOrderSN(), selectedOrder.getCheckTime());
                                            } else {
                                                setLoading(false);
                                            }
                                        } catch (Throwable ignored) {
                                        }
                                    }

                                    @Override
                                    public void onNext(Void aVoid) {
                                        // Only the first collected goods item supplies the service
                                        // type, even when several Tmall ids are joined.
                                        int serviceType = cainiaoGoodsInfos.get(0).getServiceType();
                                        // Request code 4096 is the value onActivityResult matches
                                        // to pick up the SDK's result.
                                        MsfSdk.sign("TP_ID_PLACEHOLDER", selectedOrder.getOuterId(), tmallIds, serviceType, NoDealOrderActivity.this,
                                                4096);
                                        LogUtils.info("tmallIds:" + tmallIds + "|| outerId:" + selectedOrder.getOuterId() + "|| serviceType:" + serviceType + "|| tpId:TP_ID_PLACEHOLDER");
                                    }
                                });
                    }
                }
            }
        }
    }

    /**
     * First uploads the local files through FileUploadUtils. It then sends the returned URL list
     * with the given flag in one uploadWorkImage request and unwraps the response to a String.
     * Work runs on the IO scheduler and results arrive on the main thread.
     */
    public Observable<String> uploadWorkImages(List<String> filepathList, final int flag) {
        return FileUploadUtils.uploadFiles(this, uploadApi, filepathList)
                .flatMap(new Func1() {
                    // Reads selectedOrder only when the file upload has finished, not when this
                    // method is called.
                    public Observable<HttpResponse<String>> uploadWorkImage(List<String> urls) {
                        UploadWorkImageReqPacket packet = new UploadWorkImageReqPacket.Builder()
                                .orderID(selectedOrder.getOrderID())
                                .urls(urls)
                                .flag(flag)
                                .build();
                        return orderApi.uploadWorkImage(packet);
                    }

                    @Override
                    public Object call(Object o) {
                        return uploadWorkImage((List<String>) o);
                    }
                })
                .flatMap(new DataExtractFunc1<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    protected void showOrders(List orders) {
        // A null page becomes an empty list, so the adapter shows the empty view instead of
        // failing.
        if (orders == null) {
            orders = new ArrayList<>();
        }
        noDealAdapter.setNewData(orders);
        noDealAdapter.setEnableLoadMore(true);
        // A first page shorter than the page size means there is nothing more to load. With 7
        // orders load-more ends at once, and with 10 it stays open. The true argument hides the
        // end footer.
        if (orders.size() < 10) {
            noDealAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void setLoading(final boolean loading) {
        // Both changes are posted to the view so they run on the UI thread; the view is checked
        // again when the task runs.
        final Runnable refreshTask = new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(loading);
                }
            }
        };

        if (mSwipeRefreshLayout != null) {
            if (loading) {
                mSwipeRefreshLayout.post(refreshTask);
            } else {
                // Hiding is delayed 500 ms, so a fast response still shows the spinner briefly.
                mSwipeRefreshLayout.postDelayed(refreshTask, 500);
            }
        }
    }

    public void showTransferWorkerDialog(String msg) {
        CustomDialog alertDialog = new CustomDialog(this, R.layout.dialog_custum_transfer_order_sucess,
                new int[]{R.id.dialog_sure});
        alertDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_sure: {
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        alertDialog.show();
        // The title is looked up after show() and filled with the formatted success string
        // containing msg.
        TextView tv_label_title = (TextView) alertDialog.findViewById(R.id.tv_label_title);
        tv_label_title.setText(getResources().getString(R.string.dialog_transfer_worker_success, msg));
    }

    protected void appendOrders(List orders) {
        // An empty or null page ends load-more; otherwise the rows are appended and the footer is
        // reset for the next page.
        if (CollectionUtils.isEmpty(orders)) {
            noDealAdapter.loadMoreEnd();
        } else {
            noDealAdapter.addData(orders);
            noDealAdapter.loadMoreComplete();
        }
    }

    /**
     * 改派成功对话框
     */
    public void showReassignmentDialog(String workerName) {
        CustomDialog alertDialog = new CustomDialog(this, R.layout.dialog_custum_reassignment_order_sucess,
                new int[]{R.id.dialog_sure});
        alertDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_sure: {
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        alertDialog.show();
        TextView tv_label_title = (TextView) alertDialog.findViewById(R.id.tv_label_title);
        tv_label_title.setText(getResources().getString(R.string.dialog_reassignment_worker_success, workerName));
    }

    @Override
    protected void onViewsBound() {
        StatusBarUtils.setColor(activity,
                ContextCompat.getColor(activity, R.color.home_status_bar), 0);
    }

    /*网络请求*/
    public void loadOrderCount() {
        // Cancelling an earlier refresh first keeps two responses from both replacing the list
        // with setNewData.
        if (orderCountCall != null && !orderCountCall.isUnsubscribed()) {
            orderCountCall.unsubscribe();
        }
        // Asks explicitly for offset 0 whatever pageOffset holds; DataExtractFunc1 unwraps the
        // response to OrderCount.
        orderCountCall = orderApi.getOrderCount(orderCountBuilder.offset(0).build())
                .flatMap(new DataExtractFunc1<OrderCount>())
                .compose(ApiTransformers.<OrderCount>schedulerTransformer())
                .subscribe(new ProgressSubscriber<OrderCount>(this, true) {
                    @Override
                    public void onNext(OrderCount order) {
                        setLoading(false);
                        // After the first page this makes pageOffset 10, so the next load-more
                        // asks for the second page.
                        pageOffset += 10;
                        unCheckCount = order.getUnCheckCount();
                        // The title shows the unchecked count from this response, and the popup
                        // later reuses it.
                        mActionTitle.setText(getResources().getString(R.string.no_deal_order_count, unCheckCount));
                        showOrders(order.getOrderList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors and completion both turn the spinner off, so a failed refresh
                        // does not leave it spinning.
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

    /*分页请求*/
    @Override
    public void onLoadMoreRequested() {
        // Uses the running offset: after a refresh it is 10, and a successful page moves it to 20.
        OrderCountReqPacket packet = orderCountBuilder.offset(pageOffset).build();
        addSubscription(orderApi.getOrderCount(packet)
                .flatMap(new DataExtractFunc1<OrderCount>())
                .compose(ApiTransformers.<OrderCount>schedulerTransformer())
                .subscribe(new ProgressSubscriber<OrderCount>(this, false) {
                    @Override
                    public void onNext(OrderCount order) {
                        pageOffset += 10;
                        setLoading(false);
                        // An empty page ends load-more. A page of 1 to 9 is appended and then
                        // ended. A full page of 10 is appended and load-more stays open for the
                        // next request.
                        if (order.getOrderList() == null || order.getOrderList().size() == 0) {
                            noDealAdapter.loadMoreEnd();
                        } else if (order.getOrderList().size() > 0 && order.getOrderList().size() < 10) {
                            appendOrders(order.getOrderList());
                            noDealAdapter.loadMoreEnd();
                        } else {
                            appendOrders(order.getOrderList());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setLoading(false);
                        // The offset is not advanced on failure, so a retry from the footer asks
                        // for the same page again.
                        noDealAdapter.loadMoreFail();
                        unsubscribe();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        setLoading(false);
                        unsubscribe();
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; 4096 matches the request code given to MsfSdk.sign
        // in dealOrder.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4096:
                    String result = data.getStringExtra("ResultToPartner");
                    // The raw SDK result is posted to the server before it is parsed, whatever it
                    // contains.
                    submitTmallCheckResult(result);
                    Log.i("MsfResponse", result);
                    // The image path field is itself a JSON array string, so it is parsed a second
                    // time into a list of URLs.
                    MsfResponseDTO msfResponseDTO = gson.fromJson(result, MsfResponseDTO.class);
                    if (msfResponseDTO.isVerifysuccess()) {
                        Type listType = new TypeToken<List<String>>() {
                        }.getType();
                        List<String> urls = gson.fromJson(msfResponseDTO.getImgpath(), listType);
                        if (urls != null && urls.size() > 0) {
                            // Flag 2 marks these uploads; the verification step does nothing more
                            // when it failed or returned no images.
                            addSubscription(uploadWorkImages(urls, 2).subscribe(new ProgressSubscriber<String>(NoDealOrderActivity.this, false) {
                                @Override
                                public void onNext(String path) {
                                    // Success and error both open the completed-order details and
                                    // post a sticky ItemMarker, so the user moves on even if the
                                    // image upload fails.
                                    CompleteOrderDetailsActivity.start(NoDealOrderActivity.this, selectedOrder.getOrderID());
                                    EventBus.getDefault().postSticky(new ItemMarker());
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    CompleteOrderDetailsActivity.start(NoDealOrderActivity.this, selectedOrder.getOrderID());
                                    EventBus.getDefault().postSticky(new ItemMarker());
                                }
                            }));
                        }
                    }
                    LogUtils.debug(result);
            }
        }
    }

    private void submitTmallCheckResult(String result) {
        // Unwraps the empty response and turns the spinner off on success; errors go to
        // ProgressSubscriber's own handling.
        addSubscription(orderApi.postTmallCheckResult(new PostTmallCheckResultReqPacket(result))
                .flatMap(new DataExtractFunc1<Void>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<Void>(activity, true) {
                    @Override
                    public void onNext(Void aVoid) {
                        setLoading(false);
                    }
                }));
    }

    /**
     * Bound to the ib_search button as well as the system back key; both simply close this screen.
     */
    @OnClick(R.id.ib_search)
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Delivered on the main thread so the dialog can be shown. Events whose source is not 2 are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTurnOrderDialog(TurnOrderEvent event) {
        if (event.source == 2) {
            if (event.reassign) {
                showReassignmentDialog(event.workerName);
            } else {
                //显示对话框
                showTransferWorkerDialog(event.workerName);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showOrderDialog(OrderDialogEvent event) {
        if (event.source == 2) {
            if (event.reassign) {
                showTransferSuccessDialog("改派", event.workerName, event.workerMobile);
            } else {
                showTransferSuccessDialog("转单", event.workerName, event.workerMobile);
            }
        }
    }

    private void showTransferSuccessDialog(String transferType, String workerName, String workerMobile) {
        CustomDialog alertDialog = new CustomDialog(this, R.layout.dialog_custum_transfer_successful,
                new int[]{R.id.dialog_sure});
        alertDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_sure: {
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        // Both text views are filled after show(); the topic uses the transfer type, and the body
        // uses the type, worker name and mobile.
        alertDialog.show();
        TextView tv_topic = (TextView) alertDialog.findViewById(R.id.tv_topic);
        tv_topic.setText(getResources().getString(R.string.confirm_transfer_successful_topic, transferType));
        TextView tv_transfer_successful = (TextView) alertDialog.findViewById(R.id.tv_transfer_successful);
        tv_transfer_successful.setText(getResources().getString(R.string.confirm_transfer_successful, transferType, workerName, workerMobile));
    }

    @OnClick(R.id.tv_fenlei)
    public void showPopupWindow() {
        // The grid and its counts are rebuilt on every tap before the popup is created around it.
        buildCategoryPopup();
        popupWindow = new PopupWindow(categoryRecyclerView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Focusable with a background drawable and outside-touchable, so a tap outside closes the
        // popup.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x33000000));
        popupWindow.setOutsideTouchable(true);
        // The dim mask shown after the popup opens is hidden again in onDismiss, however the popup
        // was closed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mMask.setVisibility(View.GONE);
            }
        });
        popupWindow.showAsDropDown(CategoPopup);
        mMask.setVisibility(View.VISIBLE);
    }
}
