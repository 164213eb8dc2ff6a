/*
 * Shows a completed task order. onCreate reads the order ID and the stored worker type, builds the
 * adapters in initToolbar, and then showProgress requests the order from OrderApi. On success the
 * order is stored in orderDetails and rendered by showOrderDetails, and the click handlers act on
 * that stored order, most of them skipping when it has not loaded yet. saveRemarks posts an edited
 * remark and renders the order again on success. Two sticky EventBus subscriptions show dialogs,
 * so the activity registers in onCreate, and in onDestroy it unregisters and clears all sticky
 * events.
 */
package com.e1858.building.order2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.event.GroupMarker;
import com.e1858.building.event.ItemMarker;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.base.WrapContentLinearLayoutManager;
import com.e1858.building.data.bean.CustomerServicePO;
import com.e1858.building.data.bean.OrderDtails;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.api.UploadApi;
import com.e1858.building.network.packet.GetOrderInfoReqPacket;
import com.e1858.building.network.packet.ModifyRemarksReqPacket;
import com.e1858.building.order2.adapter.CustomerServiceAdapter;
import com.e1858.building.order2.adapter.GoodsInfoAdapter;
import com.e1858.building.order2.adapter.GoosExtrasInfoAdapter;
import com.e1858.building.order2.adapter.PickerImage2Adapter;
import com.e1858.building.seek_help.SeekHelpDetailsActivity;
import com.e1858.building.question.GiveFeedbackActivity;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.widget.CustomDialog;
import com.e1858.building.widget.StringUtils;

import io.github.valvanex.mylibrary.utils.PhoneUtils;
import io.github.valvanex.mylibrary.utils.Preconditions;
import io.github.valvanex.mylibrary.utils.PreferenceUtils;
import io.github.valvanex.mylibrary.utils.UriUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description: 任务单完成
 */

public class CompleteOrderDetailsActivity extends BaseActivity {
    @BindView(R.id.ib_finish_back)
    ImageButton mFinishBack;
    @BindView(R.id.rv_inf_env_images)
    RecyclerView mRvGoodsInfo;
    @BindView(R.id.tv_order_sn)
    TextView mTvOrderSN;
    @BindView(R.id.tv_business_name)
    TextView mTvBusinessName;
    @BindView(R.id.tv_reserve_time)
    TextView mTvReserveTime;
    @BindView(R.id.tv_sign_time)
    TextView mTvSignTime;
    @BindView(R.id.tv_install_address)
    TextView mTvInstallAdress;
    @BindView(R.id.tv_service_price)
    TextView mTvServicePrice;
    @BindView(R.id.ibt_address)
    ImageButton mBtLocation;
    @BindView(R.id.btn_call_action)
    ImageButton mBtCallAction;
    @BindView(R.id.recycler_surplus_view)
    RecyclerView mRvSurplusGoods;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_taking_order_container)
    LinearLayout mTakingOrderContainer;
    @BindView(R.id.tv_taking_order_time)
    TextView mTvTakingOrderTime;
    @BindView(R.id.tv_order_create_time)
    TextView mTvOrderTime;
    @BindView(R.id.rl_create_order_container)
    LinearLayout mOrderTimeContainer;
    @BindView(R.id.rl_modify_remarks)
    RelativeLayout mRlModifyRemarks;
    @BindView(R.id.tv_remarks_save)
    TextView mBtRemarkSave;
    @BindView(R.id.tv_memo_information)
    TextView mTvMemoInformation;
    @BindView(R.id.tv_buyer_name)
    TextView mTvBuyerName;
    @BindView(R.id.tv_buyer_phone)
    TextView mTvBuyerPhone;
    @BindView(R.id.tv_copy_sn)
    TextView mTvCopySN;
    @BindView(R.id.rv_goods_design_sketch)
    RecyclerView mRvDesignSketch;
    @BindView(R.id.rv_customer_service_info)
    RecyclerView mCustomServiceInfo;
    @BindView(R.id.tv_write_off_qualified_status)
    TextView mWriteOffQuaStatus;
    @BindView(R.id.tv_sign_qualified_status)
    TextView mTvSignQuaStatus;
    @BindView(R.id.tv_write_off_time)
    TextView mTvWriteOffTime;
    @BindView(R.id.tv_appraise_time)
    TextView mTvAppraiseTime;
    @BindView(R.id.tv_appraise_state)
    TextView mTvAppraiseState;
    @BindView(R.id.rl_add_remarks)
    RelativeLayout mBtmodify;
    @BindView(R.id.rl_transfer_record_cont)
    RelativeLayout mRlTransferInfo;
    @BindView(R.id.tv_worker_mobile)
    TextView mTvTransferMobile;
    @BindView(R.id.tv_execute_order_worker)
    TextView mTvTransferWorker;
    @BindView(R.id.iv_tmall_logo)
    ImageView mIvTmallLogo;
    @BindView(R.id.rl_remarks_container)
    RelativeLayout mRlRemarksDesp;
    @BindView(R.id.et_remarks_editor)
    EditText mEteditor;
    @BindView(R.id.tv_modify_remarks)
    TextView modifyRemark;
    @BindView(R.id.ll_help_container)
    LinearLayout mllHelp;
    @BindView(R.id.ll_seek_help_container)
    LinearLayout mSeekHelp;
    /**
     * Feeds goods images into mRecyclerView and also receives images picked through
     * onActivityResult.
     */
    private PickerImage2Adapter goodsImageAdapter;
    /**
     * Feeds completion images into mRvDesignSketch.
     */
    private PickerImage2Adapter completeImageAdapter;

    /**
     * Read from preferences with a default of 0; the value 3 changes how the price is shown and
     * hides the transfer section.
     */
    private int workerType;
    /**
     * Stays null until the fetch succeeds; most click branches check it before use.
     */
    private OrderDtails orderDetails;
    private UploadApi uploadApi;
    private String orderId;
    private OrderApi orderApi;
    private GoodsInfoAdapter goodsInfoAdapter;
    private GoosExtrasInfoAdapter extrasAdapter;
    private CustomerServiceAdapter customerServiceAdapter;
    /**
     * A new dialog is created each time an ItemMarker arrives.
     */
    private CustomDialog writeOffDialog;
    /**
     * A new dialog is created each time a GroupMarker arrives.
     */
    private CustomDialog noWriteOffDialog;
    @BindView(R.id.ll_qr_code)
    LinearLayout mllQRCode;
    @BindView(R.id.tv_qr_code)
    TextView mTvQRCode;


    /**
     * A null order ID fails here, before launch; onCreate reads the ID back under the same key.
     */
    public static void start(Context context, String orderID) {
        Preconditions.checkNotNull(orderID);
        Intent indent = new Intent(context, CompleteOrderDetailsActivity.class);
        indent.putExtra("orderID", orderID);
        context.startActivity(indent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_order_details);
        //注册订阅者
        EventBus.getDefault().register(this);
        // Falls back to 0 when no worker type has been stored.
        workerType = PreferenceUtils.get(activity, "worker_type", 0);
        PreferenceUtils.put(this, "is_mask", 2);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("orderID")) {
            orderId = intent.getStringExtra("orderID");
            uploadApi = MjmhApp.getAppComponent(activity).getUploadApi();
            orderApi = MjmhApp.getAppComponent(activity).getOrderApi();
            // The adapters must exist before the fetch result arrives, so initToolbar runs before
            // showProgress.
            initToolbar();
            showProgress();
        } else {
            finish();
        }
    }

    /**
     * Renders every section of the page from the fetched order. It needs the adapters from
     * initToolbar, and it reads the remark, appraisal status and transfer fields from the
     * orderDetails field rather than from the parameter. Callers must therefore set the field
     * first, as both success callbacks do.
     */
    private void showOrderDetails(OrderDtails orderDetails) {
        if (orderDetails != null) {
            // An order already marked for help shows the seek-help entry, which opens the help
            // details. Any other order shows the feedback entry.
            if (orderDetails.isHelp()) {
                mllHelp.setVisibility(View.GONE);
                mSeekHelp.setVisibility(View.VISIBLE);
            } else {
                mllHelp.setVisibility(View.VISIBLE);
                mSeekHelp.setVisibility(View.GONE);
            }

            if (orderDetails.isHasOrderFromtm()) {
                mIvTmallLogo.setVisibility(View.VISIBLE);
            }
            mTvBuyerName.setText(orderDetails.getBuyerName());
            mTvBuyerPhone.setText(getResources().getString(R.string.buyer_phone, orderDetails.getBuyerMobile()));
            mTvInstallAdress.setText(orderDetails.getOrderFullAddress());
            //备注给出提示
            if (!StringUtils.isEmpty(this.orderDetails.getRemark())) {
                //有备注
                modifyRemark.setVisibility(View.VISIBLE);
                mBtmodify.setVisibility(View.GONE);
            } else {
                modifyRemark.setVisibility(View.GONE);
                mBtmodify.setVisibility(View.VISIBLE);
            }
            mTvMemoInformation.setText(orderDetails.getRemark());
            mTvOrderSN.setText(orderDetails.getOrderSN());
            // The merchant name comes from the first goods entry, so an empty goods list throws
            // here.
            mTvBusinessName.setText(orderDetails.getGoodsInfos().get(0).getMerchantName());
            //工人类型为 3 时按订单的金额显示状态显示服务金额
            if (workerType == 3) {
                if (orderDetails.getPriceDisplayStatus() == 0) {
                    mTvServicePrice.setVisibility(View.GONE);
                } else if (orderDetails.getPriceDisplayStatus() == 1) {
                    mTvServicePrice.setText(getResources().getString(R.string.format_amount, orderDetails.getServicePrice()));
                }
            } else {
                mTvServicePrice.setText(getResources().getString(R.string.format_amount, orderDetails.getServicePrice()));
            }
            // The QR code entry appears only while the appraisal status equals this literal. Any
            // other value, including null, hides it, because the literal is on the left of equals.
            if ("未评价".equals(this.orderDetails.getAppraiseStatus())) {
                //未评价
                mllQRCode.setVisibility(View.VISIBLE);
            } else {
                mllQRCode.setVisibility(View.GONE);
            }
            goodsInfoAdapter = new GoodsInfoAdapter(R.layout.recycler_view_goods_items, orderDetails.getGoodsInfos());
            mRvGoodsInfo.setAdapter(goodsInfoAdapter);
            //商品图片
            String[] split = TextUtils.split(orderDetails.getGoodsImages(), ",");
            goodsImageAdapter.setImages(Arrays.asList(split));
            //施工图片
            String[] split1 = TextUtils.split(orderDetails.getCompleteImages(), ",");
            completeImageAdapter.setImages(Arrays.asList(split1));
            extrasAdapter = new GoosExtrasInfoAdapter(R.layout.extras_list_item, orderDetails.getExtras());
            mRvSurplusGoods.setAdapter(extrasAdapter);
            mTvReserveTime.setText(orderDetails.getReleaseTimes());
            mTvSignTime.setText(orderDetails.getVisitTime());
            mTvWriteOffTime.setText(orderDetails.getFinishTime());
            mTvAppraiseTime.setText(orderDetails.getAppraiseTime());
            mTvAppraiseState.setText(orderDetails.getAppraiseStatus());
            //转单信息
            if (workerType != 3) {
                if (this.orderDetails.isTurn()) {
                    mRlTransferInfo.setVisibility(View.VISIBLE);
                    mTvTransferWorker.setText(this.orderDetails.getPuisneWorkerName());
                    mTvTransferMobile.setText(this.orderDetails.getPuisneWorkerPhoneNum());
                } else {
                    mRlTransferInfo.setVisibility(View.GONE);
                }
            } else {
                mRlTransferInfo.setVisibility(View.GONE);
            }
            // Replaces the after-sales list data; the adapter was already attached to its
            // RecyclerView in dismissProgress.
            customerServiceAdapter.setNewData(orderDetails.getCustomerServicesList());
            //订单创建时间
            if (!StringUtils.isEmpty(orderDetails.getOrderCreateTime())) {
                mOrderTimeContainer.setVisibility(View.VISIBLE);
                mTvOrderTime.setText(orderDetails.getOrderCreateTime());
            } else {
                mOrderTimeContainer.setVisibility(View.GONE);
            }
            //接单时间
            if (!StringUtils.isEmpty(orderDetails.getOrderTaskTime())) {
                mTakingOrderContainer.setVisibility(View.VISIBLE);
                mTvTakingOrderTime.setText(orderDetails.getOrderTaskTime());
            } else {
                mTakingOrderContainer.setVisibility(View.GONE);

            }
        }
    }


    /**
     * Sets up layout managers and adapters for the four lists before any data arrives. The two
     * image adapters start empty with room for four entries. The customer-service adapter starts
     * with an empty list that setNewData later replaces.
     */
    private void initToolbar() {
        //获取保存的起token
        String token = PreferenceUtils.get(MjmhApp.getInstance(), "token", "");
        mRvGoodsInfo.setLayoutManager(new LinearLayoutManager(this));
        mRvSurplusGoods.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //商品
        goodsImageAdapter = new PickerImage2Adapter(this, R.layout.item_image_picker, new ArrayList<String>(4));
        // This four-column grid replaces the linear manager set above and is the one in effect for
        // goods images.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(goodsImageAdapter);
        mRvDesignSketch.setLayoutManager(new LinearLayoutManager(this));
        completeImageAdapter = new PickerImage2Adapter(this, R.layout.item_image_picker, new ArrayList<String>(4));
        mRvDesignSketch.setLayoutManager(new GridLayoutManager(this, 4));
        mRvDesignSketch.setHasFixedSize(true);
        mRvDesignSketch.setAdapter(completeImageAdapter);
        //客户服务
        customerServiceAdapter = new CustomerServiceAdapter(R.layout.layout_customer_service_info, Collections.<CustomerServicePO>emptyList());
        // Attaches the customer-service adapter and its click handling here, so the list is wired
        // up before data is loaded.
        dismissProgress();
    }

    /**
     * Gives the after-sales list a wrap-content linear layout, a load animation and an item-child
     * click listener. Only a tap on a row's details view opens AfterMarketDetailsActivity, passing
     * that row's record.
     */
    private void dismissProgress() {
        mCustomServiceInfo.setLayoutManager(new WrapContentLinearLayoutManager(activity));
        mCustomServiceInfo.setHasFixedSize(true);
        customerServiceAdapter.openLoadAnimation();
        mCustomServiceInfo.setAdapter(customerServiceAdapter);
        mCustomServiceInfo.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // position indexes the adapter's current data, which setNewData filled with the
                // order's after-sales records.
                CustomerServicePO customerServicePO = (CustomerServicePO) customerServiceAdapter.getData().get(position);
                int id = view.getId();
                switch (id) {
                    case R.id.tv_customer_service_details:
                        AfterMarketDetailsActivity.start(activity, customerServicePO);
                        break;
                }
            }
        });
    }

    /**
     * Requests the order by the ID from the intent and maps the response through DataExtractFunc1
     * into an OrderDtails stream. addSubscription adds the request to the activity's
     * subscriptions. onError is not overridden, so errors are left to ProgressSubscriber.
     */
    private void showProgress() {
        addSubscription(
                orderApi.getOrderData(new GetOrderInfoReqPacket(orderId))
                        .flatMap(new DataExtractFunc1<OrderDtails>())
                        .compose(ApiTransformers.schedulerTransformer())
                .subscribe(new ProgressSubscriber<OrderDtails>(activity, false) {
                     @Override
                     public void onNext(OrderDtails orderDetails) {
                         // The field must be set before showOrderDetails runs, because that method
                         // reads several values from it.
                         CompleteOrderDetailsActivity.this.orderDetails = orderDetails;
                         showOrderDetails(orderDetails);
                     }
                 })
        );
    }

    /**
     * One handler covers all the listed IDs; the branches that use orderDetails stop early when
     * the order has not loaded.
     */
    @OnClick({R.id.ib_finish_back, R.id.ll_help_container, R.id.ll_seek_help_container, R.id.btn_call_action, R.id.ibt_address, R.id.rl_add_remarks, R.id.tv_modify_remarks, R.id.tv_remarks_save, R.id.tv_copy_sn, R.id.tv_qr_code, R.id.btn_tell_to_worker_action})
    public void OnClick(View view) {
        int id = view.getId();
        switch (id) {
            //返回键
            case R.id.ib_finish_back:
                finish();
                break;
            //帮助
            case R.id.ll_help_container:
                if (orderDetails == null) break;
                GiveFeedbackActivity.start(this, orderDetails.getOrderID());
                break;
            //求助详情
            case R.id.ll_seek_help_container:
                if (orderDetails == null) break;
                SeekHelpDetailsActivity.start(activity, orderDetails.getProblemID(), "");
                break;
            //二维码弹窗
            case R.id.tv_qr_code:
                CustomDialog dialog = new CustomDialog(this, R.layout.dialog_wx_qr_code, new int[]{R.id.dialog_sure});
                dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CustomDialog dialog, View v) {
                        int id = v.getId();
                        switch (id) {
                            case R.id.dialog_sure:
                                break;
                        }
                    }
                });
                dialog.show();
                break;
            //拨打顾客电话
            case R.id.btn_call_action:
                if (orderDetails == null) break;
                // Asks for confirmation before dialing; the positive callback reads the buyer's
                // number from orderDetails again at tap time.
                new MaterialDialog.Builder(CompleteOrderDetailsActivity.this)
                        .title("呼叫确认")
                        .content("是否要拨打 " + orderDetails.getBuyerMobile())
                        .negativeText(R.string.cancel)
                        .positiveText(R.string.confirm)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                PhoneUtils.call(CompleteOrderDetailsActivity.this, orderDetails.getBuyerMobile());
                            }
                        })
                        .show();
                break;
            //拷贝订单编号
            case R.id.tv_copy_sn:
                if (orderDetails == null) break;
                // Copies the order number to the system clipboard as plain text and confirms with
                // a toast.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                //将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("Label", orderDetails.getOrderSN()));
                Toast.makeText(this, "文本已复制到剪贴板", Toast.LENGTH_SHORT).show();
                break;
            //添加备注信息
            case R.id.rl_add_remarks:
                // Adding and modifying a remark both swap the remark display for the editor.
                mRlRemarksDesp.setVisibility(View.GONE);
                mRlModifyRemarks.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_remarks_save:
                // 判断只有编辑框内容不为空才提交
                if (TextUtils.isEmpty(mEteditor.getText().toString())) {
                    Toast.makeText(this, "您还没做任何修改", Toast.LENGTH_SHORT).show();
                    mRlRemarksDesp.setVisibility(View.VISIBLE);
                    mRlModifyRemarks.setVisibility(View.GONE);
                } else {
                    if (orderDetails == null) break;
                    saveRemarks();
                    mRlRemarksDesp.setVisibility(View.VISIBLE);
                    mRlModifyRemarks.setVisibility(View.GONE);
                    mEteditor.setText("");
                }
                break;

            //修改备注信息
            case R.id.tv_modify_remarks:
                mRlRemarksDesp.setVisibility(View.GONE);
                mRlModifyRemarks.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_tell_to_worker_action:
                // Dials the transfer worker's number after confirmation.
                new MaterialDialog.Builder(CompleteOrderDetailsActivity.this)
                        .title("呼叫确认")
                        .content("是否要拨打 " + orderDetails.getPuisneWorkerPhoneNum())
                        .negativeText(R.string.cancel)
                        .positiveText(R.string.confirm)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                PhoneUtils.call(CompleteOrderDetailsActivity.this, orderDetails.getPuisneWorkerPhoneNum());
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * Sends the editor text as the new remark. The text is captured as final so the callback
     * stores exactly what was sent. On success the local order gets the remark and is rendered
     * again, which switches the page to the modify link. On failure a retry toast is shown and the
     * stored remark stays unchanged.
     */
    private void saveRemarks() {
        final String remarks = mEteditor.getText().toString();
        String orderID = orderDetails.getOrderID();
        ModifyRemarksReqPacket packet = new ModifyRemarksReqPacket(orderID, remarks);


        addSubscription(
                orderApi.modifyRemarks(packet)
                        .flatMap(new DataExtractFunc1<Void>())
                        .compose(ApiTransformers.<Void>schedulerTransformer())
                        .subscribe(new ProgressSubscriber<Void>(activity) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                Toast.makeText(CompleteOrderDetailsActivity.this, "修改失败，请重试", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onNext(Void aVoid) {
                                Toast.makeText(CompleteOrderDetailsActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                //设置
                                orderDetails.setRemark(remarks);
                                //设置然后刷新
                                showOrderDetails(orderDetails);
                            }
                        })
        );
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results with request code 1024 are handled. The picked image's URI, read
        // from the pickResultUri extra, is resolved to a path and appended to the goods image
        // grid.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //选取图片的结果
                case 1024:
                    Uri resultUri = data.getParcelableExtra("pickResultUri");
                    goodsImageAdapter.addImage(UriUtils.getPath(activity, resultUri));
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before calling super. removeAllStickyEvents clears sticky events of every
        // type on the default bus, so a later registration will not replay them.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeAllStickyEvents();
        super.onDestroy();
    }

    /**
     * Runs on the main thread for each ItemMarker posted. Because the subscription is sticky, it
     * also runs right after register for an ItemMarker already posted. Each call builds and shows
     * a new dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void msfCompleted(ItemMarker itemMarker) {
        writeOffDialog = new CustomDialog(this,
                R.layout.dialog_custum_msf_write_off,
                new int[]{R.id.dialog_sure});
        writeOffDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View v) {
                switch (v.getId()) {
                    case R.id.dialog_sure:
                        break;
                }
            }
        });
        writeOffDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void visitedAgain(GroupMarker groupMarker) {
        noWriteOffDialog = new CustomDialog(this,
                R.layout.dialog_custum_no_write_off,
                new int[]{R.id.dialog_sure});
        noWriteOffDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View v) {
                switch (v.getId()) {
                    case R.id.dialog_sure:
                        break;
                }
            }
        });
        noWriteOffDialog.show();
    }
}
