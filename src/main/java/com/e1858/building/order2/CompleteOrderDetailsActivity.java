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
import com.e1858.building.setting.FeedbackActivity;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.widget.CustomDialog;
import com.e1858.building.widget.StringUtils;

import io.github.valvanex.mylibrary.utils.PhoneUtils;
import io.github.valvanex.mylibrary.utils.Preconditions;
import io.github.valvanex.mylibrary.utils.PreferencesUtils;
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
    @BindView
    ImageButton mFinishBack;
    @BindView
    RecyclerView mRvGoodsInfo;
    @BindView
    TextView mTvOrderSN;
    @BindView
    TextView mTvBusinessName;
    @BindView
    TextView mTvReserveTime;
    @BindView
    TextView mTvSignTime;
    @BindView
    TextView mTvInstallAdress;
    @BindView
    TextView mTvServicePrice;
    @BindView
    ImageButton mBtLocation;
    @BindView
    ImageButton mBtCallAction;
    @BindView
    RecyclerView mRvSurplusGoods;
    @BindView
    RecyclerView mRecyclerView;
    @BindView
    LinearLayout mTakingOrderContainer;
    @BindView
    TextView mTvTakingOrderTime;
    @BindView
    TextView mTvOrderTime;
    @BindView
    LinearLayout mOrderTimeContainer;
    @BindView
    RelativeLayout mRlModifyRemarks;
    @BindView
    TextView mBtRemarkSave;
    @BindView
    TextView mTvMemoInformation;
    @BindView
    TextView mTvBuyerName;
    @BindView
    TextView mTvBuyerPhone;
    @BindView
    TextView mTvCopySN;
    @BindView
    RecyclerView mRvDesignSketch;
    @BindView
    RecyclerView mCustomServiceInfo;
    @BindView
    TextView mWriteOffQuaStatus;
    @BindView
    TextView mTvSignQuaStatus;
    @BindView
    TextView mTvWriteOffTime;
    @BindView
    TextView mTvAppraiseTime;
    @BindView
    TextView mTvAppraiseState;
    @BindView
    RelativeLayout mBtmodify;
    @BindView
    RelativeLayout mRlTransferInfo;
    @BindView
    TextView mTvTransferMobile;
    @BindView
    TextView mTvTransferWorker;
    @BindView
    ImageView mIvTmallLogo;
    @BindView
    RelativeLayout mRlRemarksDesp;
    @BindView
    EditText mEteditor;
    @BindView
    TextView modifyRemark;
    @BindView
    LinearLayout mllHelp;
    @BindView
    LinearLayout mSeekHelp;
    private PickerImage2Adapter goodsImageAdapter;
    private PickerImage2Adapter completeImageAdapter;

    private int workerType;
    private OrderDtails orderDetails;
    private UploadApi uploadApi;
    private String orderId;
    private OrderApi orderApi;
    private GoodsInfoAdapter goodsInfoAdapter;
    private GoosExtrasInfoAdapter extrasAdapter;
    private CustomerServiceAdapter customerServiceAdapter;
    private CustomDialog writeOffDialog;
    private CustomDialog noWriteOffDialog;
    @BindView
    LinearLayout mllQRCode;
    @BindView
    TextView mTvQRCode;


    /**
     * orderID is required. A null id fails here, before the screen is started.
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
        EventBus.a().a(this);
        // Read once here. showOrderDetails uses it to decide how the price and transfer rows
        // appear.
        workerType = PreferencesUtils.get(activity, "worker_type", 0);
        PreferencesUtils.put(this, "is_mask", 2);
        Intent intent = getIntent();
        // Without an order id the screen finishes at once, and no API or view setup happens.
        if (intent != null && intent.hasExtra("orderID")) {
            orderId = intent.getStringExtra("orderID");
            uploadApi = MjmhApp.getAppComponent(activity).getUploadApi();
            orderApi = MjmhApp.getAppComponent(activity).getOrderApi();
            // Views and adapters must exist before the request goes out, since its success
            // callback fills them.
            initToolbar();
            // Starts the order request. On success the order is stored in orderDetails and
            // rendered.
            showProgress();
        } else {
            finish();
        }
    }

    /**
     * Fills every section from one order. It runs again after a remark is saved, so most branches
     * set visibility both ways rather than assuming the initial state.
     */
    private void showOrderDetails(OrderDtails orderDetails) {
        if (orderDetails != null) {
            // An order that already has a help request shows the seek-help entry instead of the
            // help entry. Exactly one of the two is visible.
            if (orderDetails.isHelp()) {
                mllHelp.setVisibility(View.GONE);
                mSeekHelp.setVisibility(View.VISIBLE);
            } else {
                mllHelp.setVisibility(View.VISIBLE);
                mSeekHelp.setVisibility(View.GONE);
            }

            // The logo is only ever made visible here and never hidden again.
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
            // The merchant name comes from the first goods entry, so the goods list must hold at
            // least one item.
            mTvBusinessName.setText(orderDetails.getGoodsInfos().get(0).getMerchantName());
            //工人类型为 3 时按订单的金额显示状态显示服务金额
            if (workerType == 3) {
                // For worker type 3, status 0 hides the price and status 1 shows it. Any other
                // status leaves the view as it was.
                if (orderDetails.getPriceDisplayStatus() == 0) {
                    mTvServicePrice.setVisibility(View.GONE);
                } else if (orderDetails.getPriceDisplayStatus() == 1) {
                    mTvServicePrice.setText(getResources().getString(R.string.format_amount, orderDetails.getServicePrice()));
                }
            } else {
                mTvServicePrice.setText(getResources().getString(R.string.format_amount, orderDetails.getServicePrice()));
            }
            // The QR code row shows only while the appraise status text equals this exact string.
            if ("未评价".equals(this.orderDetails.getAppraiseStatus())) {
                //未评价
                mllQRCode.setVisibility(View.VISIBLE);
            } else {
                mllQRCode.setVisibility(View.GONE);
            }
            // A new adapter is built on every call, so a refresh replaces the whole goods list.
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
            customerServiceAdapter.a(orderDetails.getCustomerServicesList());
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
     * Sets up layout managers and empty adapters that showOrderDetails fills later. This must run
     * before any order data arrives.
     */
    private void initToolbar() {
        //获取保存的起token
        String token = PreferencesUtils.get(MjmhApp.getInstance(), "token", "");
        mRvGoodsInfo.setLayoutManager(new LinearLayoutManager(this));
        mRvSurplusGoods.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //商品
        goodsImageAdapter = new PickerImage2Adapter(this, R.layout.item_image_picker, new ArrayList<String>(4));
        // The grid replaces the linear manager above, so goods images show four per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(goodsImageAdapter);
        mRvDesignSketch.setLayoutManager(new LinearLayoutManager(this));
        completeImageAdapter = new PickerImage2Adapter(this, R.layout.item_image_picker, new ArrayList<String>(4));
        // Same as above: completion images show four per row in a grid.
        mRvDesignSketch.setLayoutManager(new GridLayoutManager(this, 4));
        mRvDesignSketch.setHasFixedSize(true);
        mRvDesignSketch.setAdapter(completeImageAdapter);
        //客户服务
        customerServiceAdapter = new CustomerServiceAdapter(R.layout.layout_customer_service_info, Collections.<CustomerServicePO>emptyList());
        // Attaches the customer service adapter and its item click handling.
        dismissProgress();
    }

    private void dismissProgress() {
        mCustomServiceInfo.setLayoutManager(new WrapContentLinearLayoutManager(activity));
        mCustomServiceInfo.setHasFixedSize(true);
        customerServiceAdapter.m();
        mCustomServiceInfo.setAdapter(customerServiceAdapter);
        mCustomServiceInfo.a(new OnItemClickListener() {
            @Override
            public void e(BaseQuickAdapter adapter, View view, int position) {

            }

            // position indexes the adapter's current data. Only the details view of a row opens
            // that record's after-sales screen. Other child views do nothing.
            @Override
            public void c(BaseQuickAdapter adapter, View view, int position) {
                super.c(adapter, view, position);
                CustomerServicePO customerServicePO = (CustomerServicePO) customerServiceAdapter.h().get(position);
                int id = view.getId();
                switch (id) {
                    case R.id.tv_customer_service_details:
                        AfterMarketDetailsActivity.start(activity, customerServicePO);
                        break;
                }
            }
        });
    }

    private void showProgress() {
        addSubscription(
                orderApi.getOrderData(new GetOrderInfoReqPacket(orderId))
                        .b(new DataExtractFunc1<OrderDtails>())
                        .a(ApiTransformers.schedulerTransformer())
                .b(new ProgressSubscriber<OrderDtails>(activity, false) {
                     @Override
                     public void a(OrderDtails orderDetails) {
                         // Stored before rendering, because showOrderDetails and the click
                         // handlers read this field as well as the parameter.
                         CompleteOrderDetailsActivity.this.orderDetails = orderDetails;
                         showOrderDetails(orderDetails);
                     }
                 })
        );
    }

    /**
     * Most handlers below read orderDetails, which stays null until the order request succeeds.
     */
    @OnClick
    public void OnClick(View view) {
        int id = view.getId();
        switch (id) {
            //返回键
            case R.id.ib_finish_back:
                finish();
                break;
            //帮助
            case R.id.ll_help_container:
                FeedbackActivity.start(this, orderDetails);
                break;
            //求助详情
            case R.id.ll_seek_help_container:
                SeekHelpDetailsActivity.start(activity, orderDetails.getProblemID(), "");
                break;
            //二维码弹窗
            case R.id.tv_qr_code:
                // A new dialog is built on every tap.
                CustomDialog dialog = new CustomDialog(this, R.layout.dialog_wx_qr_code, new int[]{R.id.dialog_sure});
                dialog.setOnDialogClickListener(new CustomDialog.DialogClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog, View v) {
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
                // Asks for confirmation before dialing. The number is read again when the confirm
                // callback runs.
                new MaterialDialog.Builder(CompleteOrderDetailsActivity.this)
                        .a("呼叫确认")
                        .b("是否要拨打 " + orderDetails.getBuyerMobile())
                        .c(R.string.cancel)
                        .b(R.string.confirm)
                        .a(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                PhoneUtils.call(CompleteOrderDetailsActivity.this, orderDetails.getBuyerMobile());
                            }
                        })
                        .d();
                break;
            //拷贝订单编号
            case R.id.tv_copy_sn:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                //将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("Label", orderDetails.getOrderSN()));
                Toast.makeText(this, "文本已复制到剪贴板", Toast.LENGTH_SHORT).show();
                break;
            //添加备注信息
            case R.id.rl_add_remarks:
                // Adding and modifying a remark both just switch the remark area to the editor.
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
                // Same confirmation flow as the buyer call, using the transfer worker's number.
                new MaterialDialog.Builder(CompleteOrderDetailsActivity.this)
                        .a("呼叫确认")
                        .b("是否要拨打 " + orderDetails.getPuisneWorkerPhoneNum())
                        .c(R.string.cancel)
                        .b(R.string.confirm)
                        .a(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                PhoneUtils.call(CompleteOrderDetailsActivity.this, orderDetails.getPuisneWorkerPhoneNum());
                            }
                        })
                        .d();
                break;
        }
    }

    /**
     * Sends the editor text as the new remark for this order. The local copy changes only after
     * the server accepts it, and is then redrawn. On failure the old remark stays and a retry
     * message is shown.
     */
    private void saveRemarks() {
        final String remarks = mEteditor.getText().toString();
        String orderID = orderDetails.getOrderID();
        ModifyRemarksReqPacket packet = new ModifyRemarksReqPacket(orderID, remarks);


        addSubscription(
                orderApi.modifyRemarks(packet)
                        .b(new DataExtractFunc1<Void>())
                        .a(ApiTransformers.<Void>schedulerTransformer())
                        .b(new ProgressSubscriber<Void>(activity) {
                            @Override
                            public void a(Throwable e) {
                                super.a(e);
                                Toast.makeText(CompleteOrderDetailsActivity.this, "修改失败，请重试", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void a(Void aVoid) {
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

        // Only a successful result with request code 1024 adds the picked image's path to the
        // goods images.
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
        EventBus.a().b(this);
        EventBus.a().b();
        super.onDestroy();
    }

    /**
     * Sticky subscription, delivered on the main thread. An ItemMarker posted before this
     * subscriber registered is still delivered once it does. Each delivery builds a new dialog and
     * overwrites the field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void msfCompleted(ItemMarker itemMarker) {
        writeOffDialog = new CustomDialog(this,
                R.layout.dialog_custum_msf_write_off,
                new int[]{R.id.dialog_sure});
        writeOffDialog.setOnDialogClickListener(new CustomDialog.DialogClickListener() {
            @Override
            public void onClick(CustomDialog dialog, View v) {
                switch (v.getId()) {
                    case R.id.dialog_sure:
                        break;
                }
            }
        });
        writeOffDialog.show();
    }

    /**
     * Sticky subscription for GroupMarker, delivered on the main thread. It behaves like
     * msfCompleted, but shows the other dialog layout and stores it in noWriteOffDialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void visitedAgain(GroupMarker groupMarker) {
        noWriteOffDialog = new CustomDialog(this,
                R.layout.dialog_custum_no_write_off,
                new int[]{R.id.dialog_sure});
        noWriteOffDialog.setOnDialogClickListener(new CustomDialog.DialogClickListener() {
            @Override
            public void onClick(CustomDialog dialog, View v) {
                switch (v.getId()) {
                    case R.id.dialog_sure:
                        break;
                }
            }
        });
        noWriteOffDialog.show();
    }
}
