/*
 * Shows one order that is still waiting for write-off and drives every action on it. onCreate
 * reads the order ID from the launching Intent, marks an optional push message as read and builds
 * the image and customer-service lists. loadOrderDetails then fetches an OrderDtails, and
 * bindOrderDetails writes it into the bound views. The cached orderDetails field is read by the
 * click handlers. Picked goods photos go through uploadImages. The write-off button either opens
 * WriteOffActivity or reports IDs to the server and hands off to MsfSdk.sign, whose answer returns
 * through onActivityResult. EventBus events from other screens trigger reloads and result dialogs,
 * so registration in onCreate is paired with unregistration in onDestroy.
 */
package com.e1858.building.order2;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.alibaba.sdk.android.msf.application.MsfSdk;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.e1858.building.AppConstants;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.base.WrapContentLinearLayoutManager;
import com.e1858.building.data.bean.CustomerServicePO;
import com.e1858.building.data.bean.GoodInfos;
import com.e1858.building.data.bean.MsfResponseDTO;
import com.e1858.building.data.bean.OrderDtails;
import com.e1858.building.event.ItemMarker;
import com.e1858.building.event.OrderDialogEvent;
import com.e1858.building.event.RefreshOrderEvent;
import com.e1858.building.event.TurnOrderEvent;
import com.e1858.building.event.VisitedAgainEvent;
import com.e1858.building.network.ApiException;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.HttpResponse;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.api.UploadApi;
import com.e1858.building.network.packet.DeletePictureReqPacket;
import com.e1858.building.network.packet.GetOrderInfoReqPacket;
import com.e1858.building.network.packet.ModifyRemarksReqPacket;
import com.e1858.building.network.packet.PostTmallCheckResultReqPacket;
import com.e1858.building.network.packet.ReadMessageReqPacket;
import com.e1858.building.network.packet.ReportGoMsfReqPacket;
import com.e1858.building.network.packet.UploadWorkImageReqPacket;
import com.e1858.building.order2.adapter.CustomerServiceAdapter;
import com.e1858.building.order2.adapter.GoodsInfoAdapter;
import com.e1858.building.order2.adapter.PickerImage3Adapter;
import com.e1858.building.reason.AbandonOrderActivity;
import com.e1858.building.seek_help.SeekHelpDetailsActivity;
import com.e1858.building.question.GiveFeedbackActivity;
import com.e1858.building.user_info.SelectSubWorkerActivity;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.FileUploadUtils;
import com.e1858.building.utils.LocationHelper;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.widget.CountTimerText;
import com.e1858.building.widget.CustomDialog;
import com.e1858.building.widget.StringUtils;
import com.e1858.building.write_off_code.UnableWriteOffActivity;
import com.e1858.building.write_off_code.VisitedAgainActivity;
import com.e1858.building.write_off_code.WriteOffActivity;
import com.e1858.building.write_off_code.WriteOffAdvanceActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rx.Observable;

import io.github.valvanex.mylibrary.pick_img.PickImgDialog;
import io.github.valvanex.mylibrary.utils.LogUtils;
import io.github.valvanex.mylibrary.utils.PhoneUtils;
import io.github.valvanex.mylibrary.utils.Preconditions;
import io.github.valvanex.mylibrary.utils.PreferenceUtils;
import io.github.valvanex.mylibrary.utils.UriUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements PickerImage3Adapter.OnDeleteListener so the goods image grid can report a removed
 * slot back to onDelete, which turns the slot position into a server-side delete.
 */
public class NoWriteOffOrderDetailsActivity extends BaseActivity
        implements PickerImage3Adapter.OnDeleteListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.rv_goods_env_images)
    RecyclerView mEnvImages;
    /**
     * Text typed here is what saveRemarks sends; the remark save button treats an empty field as
     * no change.
     */
    @BindView(R.id.et_remarks_editor)
    EditText mEteditor;// 备注编辑
    /**
     * The remark display block and the editor block below are toggled against each other, so only
     * one of them is visible at a time.
     */
    @BindView(R.id.rl_remarks_container)
    RelativeLayout mRlRemarksDesp;
    @BindView(R.id.rl_modify_remarks)
    RelativeLayout mRlModifyRemarks;//修改备注
    @BindView(R.id.rv_customer_service_info)
    RecyclerView mCustomServiceInfo; //客服回执
    @BindView(R.id.ll_worker_info)
    LinearLayout worker_info;

    @BindView(R.id.rv_inf_env_images)
    RecyclerView mRvGoodsInfo;
    /**
     * Counts against the order's getDownTime when bindOrderDetails calls setDate; for overdue
     * orders without the isHasOrderFromtm flag it shows a prompt text instead.
     */
    @BindView(R.id.tv_time_state)
    CountTimerText mTvTimeState;
    @BindView(R.id.tv_time_des)
    TextView mTvTimeDesp;
    @BindView(R.id.tv_buyer_name)
    TextView mTvBuyerName;
    @BindView(R.id.tv_buyer_phone)
    TextView mTvBuyerPhone;
    @BindView(R.id.tv_install_address)
    TextView mTvInstallAdress;
    @BindView(R.id.tv_memo_information)
    TextView mTvMemoInformation;
    @BindView(R.id.tv_order_sn)
    TextView mTvOrderSN;
    @BindView(R.id.tv_business_name)
    TextView mTvBusinessName;
    @BindView(R.id.tv_reserve_time)
    TextView mTvReserveTime;
    @BindView(R.id.tv_sign_time)
    TextView mTvSignTime;
    @BindView(R.id.tv_logistics_details)
    TextView mTvlogisticsDetails;
    @BindView(R.id.tv_logistics_state)
    TextView mTvlogisticsState;
    @BindView(R.id.tv_service_price)
    TextView mTvServicePrice;
    @BindView(R.id.tv_write_off_name)
    TextView workerName;
    @BindView(R.id.tv_write_off_mobile)
    TextView workerMobile;

    @BindView(R.id.rl_add_remarks)
    RelativeLayout mBtmodify; //立马修改备注
    @BindView(R.id.tv_modify_remarks)
    TextView modifyRemark;
    @BindView(R.id.tv_confirm_goods_num)
    TextView mTvConfirmNum;  //确认商品数量
    @BindView(R.id.tv_write_off_order)
    TextView mBtWriteOff; //立即核销
    @BindView(R.id.tv_not_write_off)
    TextView mBtNotWriteOff; //无法核销
    @BindView(R.id.tv_single_turn)
    TextView mTvTransferText;//立即转单
    @BindView(R.id.tv_no_write_off_code)
    TextView mBtNoWriteOffCode; //无核销码
    @BindView(R.id.tv_remarks_save)
    TextView mBtRemarkSave; // 备注保存
    @BindView(R.id.tv_give_up_order)
    TextView mBtGiveUpOrder; //放弃订单
    @BindView(R.id.ibt_address)
    ImageButton mBtLocation;
    @BindView(R.id.ll_seek_help_container)
    LinearLayout mSeekHelp; //求助已完成
    @BindView(R.id.ll_help_container)
    LinearLayout mllHelp; // 寻求帮助
    @BindView(R.id.rl_transfer_record_cont)
    RelativeLayout mRlTransferInfo;
    @BindView(R.id.tv_execute_order_worker)
    TextView mTvTransferWorker;
    @BindView(R.id.tv_worker_mobile)
    TextView mTvTransferMobile;
    /**
     * Filled with the order's check code only inside the advance-check block, which
     * bindOrderDetails hides for orders without isAdvanceCheck.
     */
    @BindView(R.id.write_off_code)
    TextView mTvCheckCode;
    @BindView(R.id.btn_call_action)
    ImageButton mBtCallAction; //拨打电话
    @BindView(R.id.tv_copy_sn)
    TextView mTvCopySN;
    @BindView(R.id.tv_write_off_title)
    TextView mTvTitle;
    @BindView(R.id.rl_create_order_container)
    RelativeLayout mOrderTimeContainer;
    @BindView(R.id.tv_order_create_time)
    TextView mTvOrderTime;
    @BindView(R.id.tv_create_time_count)
    TextView mTvOrderTimeNum;
    @BindView(R.id.rl_link_container)
    RelativeLayout mOrderLinkContainer;
    @BindView(R.id.tv_key_link_time)
    TextView mTvOrderLink;
    @BindView(R.id.tv_key_link_count)
    TextView mTvOrderLinkNum;
    @BindView(R.id.rl_taking_order_container)
    RelativeLayout mTakingOrderContainer;
    @BindView(R.id.tv_taking_order_time)
    TextView mTvTakingOrderTime;
    @BindView(R.id.tv_taking_order_count)
    TextView mTvTakingOrderNum;

    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.tv_end_time_lable)
    TextView mTvEndTimeLable;

    /**
     * Made visible only for orders flagged isHasOrderFromtm, together with the end-time row and
     * title.
     */
    @BindView(R.id.iv_tmall_logo)
    ImageView mIvTmallLogo;

    @BindView(R.id.ib_finish_back)
    ImageButton mFinishBack;

    /**
     * Looks up the server URL that uploadImages recorded for the removed slot and asks the server
     * to delete it. A slot with no recorded upload yields null from the SparseArray, and that null
     * is passed on to deletePicture.
     */
    @Override
    public void onDelete(int position) {
        deletePicture(uploadedImageUrls.get(position));
    }

    /**
     * orderID is checked with Preconditions.checkNotNull before the Intent is built. messageID may
     * be null; it is only used to mark a push message read. onCreate finishes the screen if the
     * orderID extra is absent.
     */
    public static void launch(Context context, String orderID, String messageID) {
        Preconditions.checkNotNull(orderID);
        Intent intent = new Intent(context, NoWriteOffOrderDetailsActivity.class);
        intent.putExtra("orderID", orderID);
        intent.putExtra("messageID", messageID);
        context.startActivity(intent);
    }

    private String messageID; // 推送的 messageID
    /**
     * Last order returned by loadOrderDetails, or restored from saved state in onCreate. It is
     * null until the first response arrives, so handlers that read it check for null first where
     * they guard at all.
     */
    private OrderDtails orderDetails;
    private String orderID;
    private PickerImage3Adapter goodsImageAdapter;
    private PickerImage3Adapter envImageAdapter;
    private CustomerServiceAdapter customerServiceAdapter;
    /**
     * Position of the last tapped goods or environment image slot, which tells onActivityResult
     * which slot to fill. goodsImageIndex starts at Java's default 0; only envImageIndex has an
     * explicit initialiser.
     */
    private int goodsImageIndex, envImageIndex = 0;
    private GoodsInfoAdapter goodsInfoAdapter;
    /**
     * Read from preferences in onCreate with a default of 0. bindOrderDetails branches on the
     * values 1 and 3 to decide price display, the give-up button and the transfer controls.
     */
    private int workerType; //师傅类型

    private UploadApi uploadApi;
    private OrderApi orderApi;
    /**
     * Holds the single local path of the goods photo being uploaded. It is replaced on every pick
     * and set to null after a successful upload.
     */
    private ArrayList<String> pickedImagePaths;

    private CustomDialog visitedAgainDialog;
    private Gson gson;
    /**
     * Both flags are recomputed on each transfer tap and handed to SelectSubWorkerActivity;
     * nothing else in this class reads them.
     */
    private boolean isOverdue; //是否已超时
    private boolean isSignSuccessful; //是否已签收

    /**
     * Maps a goods image slot to the first URL its upload returned, keyed by goodsImageIndex when
     * the upload finishes. A re-upload into the same slot overwrites the entry, and onDelete reads
     * it to name the file to delete.
     */
    SparseArray<String> uploadedImageUrls = new SparseArray<>();

    /**
     * Writes one OrderDtails into the views; it runs after every load and again after a remark is
     * saved. A null argument leaves the screen untouched. The goods list adapter is rebuilt on
     * each call, but the image and customer-service adapters come from initViews, so initViews
     * must have run before the first bind.
     */
    private void bindOrderDetails(final OrderDtails orderDetails) {
        if (orderDetails != null) {
            if(orderDetails.isHelp()){
                mllHelp.setVisibility(View.GONE);
                mSeekHelp.setVisibility(View.VISIBLE);
            }else{
                mllHelp.setVisibility(View.VISIBLE);
                mSeekHelp.setVisibility(View.GONE);
            }

            // Orders flagged isHasOrderFromtm show the countdown whether or not it has expired,
            // with the label switched between remaining and overdue. Other orders show the
            // countdown only while time remains.
            if (orderDetails.isHasOrderFromtm()) {
                mIvTmallLogo.setVisibility(View.VISIBLE);
                mTvEndTime.setVisibility(View.VISIBLE);
                mTvEndTimeLable.setVisibility(View.VISIBLE);
                mTvTitle.setVisibility(View.VISIBLE);
                mTvEndTime.setText(orderDetails.getCheckTime());
                // The deadline is compared with the current epoch milliseconds, and the >= means a
                // deadline that is exactly now still counts as remaining. For example, a downTime
                // 5000 ms ahead gives 5000 >= 0, so the remaining-time label is shown.
                if (orderDetails.getDownTime() - System.currentTimeMillis() >= 0) {
                    mTvTimeDesp.setText("剩余处理时间 :");
                } else {
                    mTvTimeDesp.setText("已超时 :");
                }
                mTvTimeState.setDate(orderDetails.getDownTime());

            } else {
                if (orderDetails.getDownTime() - System.currentTimeMillis() >= 0) {
                    mTvTimeDesp.setText("剩余处理时间 :");
                    mTvTimeState.setDate(orderDetails.getDownTime());
                } else {
                    // Past the deadline, orders without the flag hide the label and put a prompt
                    // into the timer view instead of a date.
                    mTvTimeDesp.setVisibility(View.GONE);
                    mTvTimeState.setText("请尽快核销");
                }
            }

            mTvBuyerName.setText(orderDetails.getBuyerName());
            mTvBuyerPhone.setText(getResources()
                    .getString(R.string.buyer_phone, orderDetails.getBuyerMobile()));
            mTvInstallAdress.setText(orderDetails.getOrderFullAddress());
            // A saved remark shows the edit link and hides the add button, and an empty remark
            // does the reverse, so only one of the two ways into the editor is visible.
            if (!StringUtils.isEmpty(orderDetails.getRemark())) {
                modifyRemark.setVisibility(View.VISIBLE);
                mBtmodify.setVisibility(View.GONE);
            } else {
                modifyRemark.setVisibility(View.GONE);
                mBtmodify.setVisibility(View.VISIBLE);
            }
            mTvMemoInformation.setText(orderDetails.getRemark());

            mTvOrderSN.setText(orderDetails.getOrderSN());
            List<GoodInfos> goodsInfos = orderDetails.getGoodsInfos();
            // The merchant name comes from the first goods entry, so the order is expected to
            // carry at least one goods item.
            mTvBusinessName.setText(goodsInfos.get(0).getMerchantName());
            // For workerType 3 the order's priceDisplayStatus decides: 0 hides the price, 1 shows
            // it, and any other value leaves the price view as it was. The give-up button is also
            // hidden for this type. Every other type shows the price unconditionally.
            if (workerType == 3) {
                if (orderDetails.getPriceDisplayStatus() == 0) {
                    mTvServicePrice.setVisibility(View.GONE);
                } else if (orderDetails.getPriceDisplayStatus() == 1) {
                    mTvServicePrice.setText(getResources()
                            .getString(R.string.format_amount, orderDetails.getServicePrice()));
                }
                mBtGiveUpOrder.setVisibility(View.INVISIBLE);
            } else {
                mTvServicePrice.setText(getResources()
                        .getString(R.string.format_amount, orderDetails.getServicePrice()));
            }

            // INVISIBLE rather than GONE keeps the transfer button's space in the layout for types
            // other than 1.
            if (workerType == 1) {
                mTvTransferText.setVisibility(View.VISIBLE);
            } else {
                mTvTransferText.setVisibility(View.INVISIBLE);
            }

            goodsInfoAdapter = new GoodsInfoAdapter(R.layout.recycler_view_goods_items, orderDetails.getGoodsInfos());
            mRvGoodsInfo.setAdapter(goodsInfoAdapter);

            mTvlogisticsState.setText(orderDetails.getWuliuStr());
            mTvReserveTime.setText(orderDetails.getReleaseTimes());
            mTvSignTime.setText(orderDetails.getVisitTime());

            workerName.setText(orderDetails.getLastYuYueWorkerName());
            workerMobile.setText(orderDetails.getLastYuYueWorkerMobile());
            if (StringUtils.isEmpty(orderDetails.getLastYuYueWorkerName())
                    && StringUtils.isEmpty(orderDetails.getLastYuYueWorkerMobile())) {
                worker_info.setVisibility(View.GONE);
            } else {
                worker_info.setVisibility(View.VISIBLE);
            }

            // For worker types other than 3, the turn flag decides what appears. A transferred
            // order shows the sub-worker's name and phone and relabels the action as reassign;
            // otherwise the block is hidden and the label reads transfer. Type 3 hides the block
            // in both cases.
            if (workerType != 3) {
                // 判断转单状态
                if (orderDetails.isTurn()) {
                    // 如果是转单过来 显示转单信息
                    mRlTransferInfo.setVisibility(View.VISIBLE);
                    mTvTransferWorker.setText(orderDetails.getPuisneWorkerName());
                    mTvTransferMobile.setText(getResources().getString(R.string.sub_worker_mobile,
                            orderDetails.getPuisneWorkerPhoneNum()));
                    mTvTransferText.setText("改派");
                } else {
                    mRlTransferInfo.setVisibility(View.GONE);
                    mTvTransferText.setText("转单");
                }
            } else {
                mRlTransferInfo.setVisibility(View.GONE);
            }

            // 数据回显
            if (orderDetails.isConfirmGoods()) {
                // Goods images arrive as one comma-separated string. For example "a.jpg,b.jpg"
                // splits into two entries that refill the first two slots of the goods grid, which
                // also satisfies the image check used by the write-off buttons.
                String[] goodsImages =
                        TextUtils.split(orderDetails.getGoodsImages(), ",");
                goodsImageAdapter.setImages(Arrays.asList(goodsImages));
            }

            if (orderDetails.isAdvanceCheck()) {
                findViewById(R.id.layout_container).setVisibility(View.VISIBLE);
                // The complete-images string is expected to end with a separator, which substring
                // drops before splitting. For example "a.jpg,b.jpg," becomes "a.jpg,b.jpg" and
                // then two slots.
                String[] completeImages = TextUtils.split(
                        orderDetails.getCompleteImages().substring(0, orderDetails.getCompleteImages().length()-1),
                        ",");
                envImageAdapter.setImages(Arrays.asList(completeImages));
                mTvCheckCode.setText(orderDetails.getCheckCode());
            } else {
                findViewById(R.id.layout_container).setVisibility(View.GONE);
            }

            // Replaces whatever customer-service receipts were shown with this order's list.
            customerServiceAdapter.setNewData(orderDetails.getCustomerServicesList());
            // 工单提交耗时
            if (!StringUtils.isEmpty(orderDetails.getOrderCreateTime())) {
                mOrderTimeContainer.setVisibility(View.VISIBLE);
                mTvOrderTime.setText(orderDetails.getOrderCreateTime());
                mTvOrderTimeNum.setText(String.valueOf(orderDetails.getOrderCreateTimeNum()));
            } else {
                mOrderTimeContainer.setVisibility(View.GONE);
            }

            // 派单处接单耗时
            if (!StringUtils.isEmpty(orderDetails.getOrderTaskTime())) {
                mTakingOrderContainer.setVisibility(View.VISIBLE);
                mTvTakingOrderTime.setText(orderDetails.getOrderTaskTime());
                mTvTakingOrderNum.setText(String.valueOf(orderDetails.getOrderTaskTimeNum()));

            } else {
                mTakingOrderContainer.setVisibility(View.GONE);
            }

            // 此环节耗时
            if (!StringUtils.isEmpty(orderDetails.getThislinkTime())) {
                mOrderLinkContainer.setVisibility(View.VISIBLE);
                mTvOrderLink.setText(orderDetails.getThislinkTime());
                mTvOrderLinkNum.setText(String.valueOf(orderDetails.getThislinkTimeNum()));
            } else {
                mOrderLinkContainer.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 转单成功
     */
    private void showTransferSuccessDialog(String name, final String workerName, String workerMobile) {
        CustomDialog dialog = new CustomDialog(this, R.layout.dialog_custum_transfer_successful,
                new int[]{R.id.dialog_sure});
        dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_sure:
                        // 刷新页面
                        loadOrderDetails();
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show();
        TextView topic = (TextView) dialog.findViewById(R.id.tv_topic);
        topic.setText(
                getResources().getString(R.string.confirm_transfer_successful_topic,
                        name));
        TextView transferSuccessful = (TextView) dialog.findViewById(R.id.tv_transfer_successful);
        transferSuccessful.setText(
                getResources().getString(R.string.confirm_transfer_successful, name, workerName,
                        workerMobile));
    }

    /**
     * Forwards the raw result string returned by the MsfSdk screen to the server. DataExtractFunc1
     * unwraps the response, and onNext clears the loading state this subscriber was created with.
     * Errors fall through to ProgressSubscriber's own handling.
     */
    private void postCheckResult(String s) {
        addSubscription(orderApi.postTmallCheckResult(new PostTmallCheckResultReqPacket(s))
                .flatMap(new DataExtractFunc1())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<Void>(activity, true) {
                    @Override
                    public void onNext(Void aVoid) {
                        setLoading(false);
                    }
                }));
    }

    /**
     * Builds the two image grids and the customer-service list before any data arrives.
     * bindOrderDetails writes into these adapters, which is why onCreate calls this before
     * loadOrderDetails. Each grid ends up with the four-column GridLayoutManager, because a
     * RecyclerView keeps only the last layout manager set on it.
     */
    private void initViews() {
        String strDanwid = PreferenceUtils.get(MjmhApp.getInstance(), "token", "");

        mRvGoodsInfo.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        goodsImageAdapter = new PickerImage3Adapter(this, R.layout.item_image_picker,
                new ArrayList<String>(4));
        // Tapping a goods slot stores its position and opens the picker under request code 1024.
        // onActivityResult uses that code to upload the picked file and place it in this slot.
        goodsImageAdapter.setOnImageClickListener(new PickerImage3Adapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position) {
                goodsImageIndex = position;
                Intent intentPicker = new Intent(activity, PickImgDialog.class);
                startActivityForResult(intentPicker, 1024);
            }
        });

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(goodsImageAdapter);
        goodsImageAdapter.setOnDeleteListener(this);

        /**
         * 环境图片
         */
        mEnvImages.setLayoutManager(new LinearLayoutManager(this));
        mEnvImages.setLayoutManager(new LinearLayoutManager(this));
        envImageAdapter = new PickerImage3Adapter(this, R.layout.item_image_picker,
                new ArrayList<String>(4));
        // Environment slots use request code 2048. For that code onActivityResult only shows the
        // picked file locally in the tapped slot.
        envImageAdapter.setOnImageClickListener(new PickerImage3Adapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position) {
                envImageIndex = position;
                Intent intentPicker = new Intent(activity, PickImgDialog.class);
                startActivityForResult(intentPicker, 2048);
            }
        });

        mEnvImages.setLayoutManager(new GridLayoutManager(this, 4));
        mEnvImages.setHasFixedSize(true);
        mEnvImages.setAdapter(envImageAdapter);
        /**
         * 客服回执
         */
        customerServiceAdapter = new CustomerServiceAdapter(
                R.layout.layout_customer_service_info, Collections.<CustomerServicePO>emptyList());

        initCustomerServiceList();
    }

    /**
     * Tells the server that the push message which opened this screen has been read. A null ID
     * sends nothing, and the response carries no data, so onNext is empty.
     */
    private void markMessageRead(String s) {
        if (s != null) {
            addSubscription(
                    orderApi.readNotification(new ReadMessageReqPacket(s))
                            .flatMap(new DataExtractFunc1())
                            .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new ProgressSubscriber<Void>(this) {
                                @Override
                                public void onNext(Void aVoid) {

                                }
                            })
            );
        }
    }

    /**
     * Attaches customerServiceAdapter, so the adapter must be created first, as initViews does.
     * Only taps on the details view inside a row open AfterMarketDetailsActivity for that entry;
     * plain row taps do nothing.
     */
    private void initCustomerServiceList() {
        mCustomServiceInfo.setLayoutManager(new WrapContentLinearLayoutManager(activity));
        mCustomServiceInfo.setHasFixedSize(true);
        customerServiceAdapter.openLoadAnimation();
        mCustomServiceInfo.setAdapter(customerServiceAdapter);
        mCustomServiceInfo.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                CustomerServicePO info =
                        (CustomerServicePO) customerServiceAdapter.getData().get(position);
                if (view.getId() == R.id.tv_customer_service_details) {
                    AfterMarketDetailsActivity
                            .start(activity, info);
                }
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    /**
     * Fetches the order by orderID, caches it in orderDetails and binds it. It is called from
     * onCreate, on RefreshOrderEvent and from the confirm button of each result dialog, and each
     * response replaces the cached order.
     */
    private void loadOrderDetails() {
        addSubscription(
                orderApi.getOrderData(new GetOrderInfoReqPacket(orderID))
                        .flatMap(new DataExtractFunc1())
                        .compose(ApiTransformers.schedulerTransformer())
                        .subscribe(new ProgressSubscriber<OrderDtails>(activity) {
                            @Override
                            public void onNext(OrderDtails orderDtails) {
                                orderDetails = orderDtails;
                                bindOrderDetails(orderDtails);
                            }
                        }));
    }

    /**
     * Sends the editor text as the order's new remark; it needs orderDetails loaded because it
     * takes the order ID from it. On success the local copy is updated and rebound, so the remark
     * display changes without a reload. On failure the old remark stays and a retry toast is shown
     * after ProgressSubscriber's own error handling.
     */
    private void saveRemarks() {
        final String remarkStr = mEteditor.getText().toString();
        final String orderId = orderDetails.getOrderID();
        ModifyRemarksReqPacket packet = new ModifyRemarksReqPacket(orderId, remarkStr);
        addSubscription(
                orderApi.modifyRemarks(packet)
                        .flatMap(new DataExtractFunc1())
                        .compose(ApiTransformers.schedulerTransformer())
                        .subscribe(new ProgressSubscriber<Void>(activity, false) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                Toast.makeText(NoWriteOffOrderDetailsActivity.this, "修改失败，请重试",
                                        Toast.LENGTH_SHORT)
                                        .show();
                            }

                            @Override
                            public void onNext(Void aVoid) {
                                Toast.makeText(NoWriteOffOrderDetailsActivity.this, "备注成功",
                                        Toast.LENGTH_SHORT)
                                        .show();
                                orderDetails.setRemark(remarkStr);
                                bindOrderDetails(orderDetails);

                                InputMethodManager imm = (InputMethodManager) getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                                // Hides the keyboard if it is still open; an already closed
                                // keyboard stays closed.
                                imm.hideSoftInputFromWindow(mEteditor.getWindowToken(), 0);
                            }
                        })
        );
    }

    /**
     * Chooses the write-off route. Orders without the isHasOrderFromtm flag go straight to
     * WriteOffActivity. For flagged orders, goods that pass the filter below are collected. If
     * none pass, the normal write-off page opens; otherwise their order IDs are reported to the
     * server and, on success, passed to MsfSdk.sign.
     */
    private void startTmallWriteOff() {
        if (!orderDetails.isHasOrderFromtm()) {
            // 非天猫订单，进入正常核销页
            WriteOffActivity.start(this, orderID, false);
        } else {
            // 从商品信息中提取出天猫订单id
            List<GoodInfos> goodsInfos = orderDetails.getGoodsInfos();
            final List<GoodInfos> tempInfoList = new ArrayList<>();

            // Keeps goods with getFrom() == 2 and getCheckStatus() == 0. For example, three goods
            // with from values 2, 2, 1 and statuses 0, 1, 0 leave only the first one.
            for (GoodInfos info : goodsInfos) {
                if (info.getFrom() == 2 && info.getCheckStatus() == 0) {
                    tempInfoList.add(info);
                }
            }

            if (tempInfoList.isEmpty()) {
                WriteOffActivity.start(this, orderID, orderDetails.isHasOrderFromtm());
            } else {
                // The HashSet drops repeated IDs, so goods sharing one ID yield one entry. IDs A,
                // A, B become the two entries A and B, joined with a comma in the set's iteration
                // order.
                Set<String> tmOrderIdsSet = new HashSet<>();
                for (GoodInfos info : tempInfoList) {
                    tmOrderIdsSet.add(info.getTmOrderId());
                }

                if (!tmOrderIdsSet.isEmpty()) {
                    final String tmOrderIdsStr = TextUtils.join(",", tmOrderIdsSet);

                    ReportGoMsfReqPacket packet =
                            new ReportGoMsfReqPacket.Builder().orderId(orderDetails.getOrderID())
                                    .tmallOrderIds(tmOrderIdsStr)
                                    .outerId(orderDetails.getOuterId())
                                    .build();

                    orderApi.reportGoMsf(packet)
                            .compose(ApiTransformers.responseData())
                            .compose(ApiTransformers.schedulerTransformer())
                            .subscribe(new ProgressSubscriber<Void>(this, true) {
                                // The error is cast to ApiException to read its code. Another
                                // error type makes the cast throw, and the catch swallows that
                                // after super.onError has already run. Code 10006 opens the normal
                                // write-off page, and 10005 opens WriteOffAdvanceActivity with the
                                // order SN and check time. Every code other than 10005, including
                                // 10006, reaches the else branch that clears loading.
                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    try {
                                        // 提交天猫失败的错误处理
                                        int errCode = ((ApiException) e).getErrorCode();
                                        if (errCode == 10006) {
                                            WriteOffActivity.start(
                                                    NoWriteOffOrderDetailsActivity.this,
                                                    orderDetails.getOrderID(),
                                                    orderDetails.isHasOrderFromtm());
                                        }
                                        if (errCode == 10005) {
                                            setLoading(false);
                                            WriteOffAdvanceActivity.start(NoWriteOffOrderDetailsActivity.this,
                                                    orderDetails.getOrderID(),orderDetails.getOrderSN(),orderDetails.getCheckTime());
                                        } else {
                                            setLoading(false);
                                        }
                                    } catch (Throwable throwable) {
                                    }
                                }

                                // The service type of the first filtered goods entry is used for
                                // the whole batch of IDs. Request code 4096 routes the SDK's
                                // answer to the matching case in onActivityResult, which posts it
                                // back to the server.
                                @Override
                                public void onNext(Void ignored) {
                                    // 跳转天猫核销页面
                                    final int serviceType = tempInfoList.get(0).getServiceType();
                                    String tpent = "YOUR_TMALL_TP_ID";
                                    String outerid = orderDetails.getOuterId();
                                    int requestCode = 4096;
                                    MsfSdk.sign(tpent, outerid, tmOrderIdsStr, serviceType,
                                            activity, requestCode);
                                    LogUtils.info(
                                            "tmallIds:" + tmOrderIdsStr + "|| outerId:" +
                                                    orderDetails.getOuterId()
                                                    + "|| serviceType:" + serviceType
                                                    + "|| tpId:YOUR_TMALL_TP_ID");
                                }
                            });
                }
            }
        }
    }

    /**
     * Handles the contact, navigation, remark and goods-confirmation taps that ButterKnife binds
     * by view ID. Several cases break out early while orderDetails is still null.
     */
    @OnClick({R.id.btn_call_action, R.id.ibt_address, R.id.rl_add_remarks, R.id.tv_modify_remarks, R.id.tv_remarks_save, R.id.tv_copy_sn, R.id.tv_logistics_details, R.id.tv_confirm_goods_num, R.id.btn_tell_to_worker_action})
    public void OnClick(View view) {
        switch (view.getId()) {
            // Asks for confirmation before dialling the sub-worker's number held in the loaded
            // order.
            case R.id.btn_tell_to_worker_action:
                new MaterialDialog.Builder(this).title("呼叫确认")
                        .content("是否要拨打 " + orderDetails.getPuisneWorkerPhoneNum())
                        .negativeText(R.string.cancel)
                        .positiveText(R.string.confirm)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                PhoneUtils.call(NoWriteOffOrderDetailsActivity.this,
                                        orderDetails.getPuisneWorkerPhoneNum());
                            }
                        }).show();
                break;
            case R.id.ibt_address:
                if (orderDetails == null) break;
                // Confirmation comes before navigation; LocationHelper is given the full address
                // text rather than coordinates.
                new MaterialDialog.Builder(this).title("跳转到高德地图进行导航?")
                        .content("需要安装高德地图才能使用该功能")
                        .positiveText("导航")
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                LocationHelper.getInstance(NoWriteOffOrderDetailsActivity.this)
                                        .navigateTo(orderDetails.getOrderFullAddress());
                            }
                        }).show();
                break;
            case R.id.tv_copy_sn:
                if (orderDetails == null) break;
                // Copies the order SN as plain text to the system clipboard and confirms it with a
                // toast.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

                ClipData clip = ClipData.newPlainText("Label", orderDetails.getOrderSN());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, "文本已复制到剪贴板", Toast.LENGTH_SHORT).show();
                break;
            // The add and modify entries both switch from the remark display to the editor; the
            // save button switches back.
            case R.id.rl_add_remarks:
                mRlRemarksDesp.setVisibility(View.GONE);
                mRlModifyRemarks.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_remarks_save:
                // An empty field sends nothing and just returns to the display view. A non-empty
                // one is saved, and the view switches back before the response arrives. A save
                // before the order has loaded is ignored.
                if (TextUtils.isEmpty(mEteditor.getText().toString())) {
                    Toast.makeText(this, "您还没做任何修改", Toast.LENGTH_SHORT).show();
                    mRlRemarksDesp.setVisibility(View.VISIBLE);
                    mRlModifyRemarks.setVisibility(View.GONE);
                } else {
                    if (orderDetails == null) break;
                    saveRemarks();
                    mRlRemarksDesp.setVisibility(View.VISIBLE);
                    mRlModifyRemarks.setVisibility(View.GONE);
                }
                break;
            // GoodsInfosNumActivity takes the goods list as an ArrayList, so the list held by
            // OrderDtails has to be one for this cast to succeed.
            case R.id.tv_confirm_goods_num: //确认商品
                if (orderDetails == null) break;
                GoodsInfosNumActivity.start(this, (ArrayList<GoodInfos>) orderDetails.getGoodsInfos(),
                        orderDetails.getOrderID());
                break;
            case R.id.tv_modify_remarks:
                mRlRemarksDesp.setVisibility(View.GONE);
                mRlModifyRemarks.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_call_action:
                if (orderDetails == null) break;
                new MaterialDialog.Builder(this).title("呼叫确认")
                        .content("是否要拨打 " + orderDetails.getBuyerMobile())
                        .negativeText(R.string.cancel)
                        .positiveText(R.string.confirm)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                PhoneUtils.call(NoWriteOffOrderDetailsActivity.this,
                                        orderDetails.getBuyerMobile());
                            }
                        }).show();
                break;
            default:
                break;
        }
    }

    /**
     * Handles the order-action buttons. The three write-off actions share one gate: at least one
     * non-empty goods image, a loaded order and isConfirmGoods(). If any of these fails, a toast
     * asks for product and environment photos.
     */
    @OnClick({R.id.ib_finish_back, R.id.ll_help_container, R.id.ll_seek_help_container, R.id.tv_not_write_off, R.id.tv_no_write_off_code, R.id.tv_give_up_order, R.id.tv_write_off_order, R.id.tv_single_turn})
    public void OnClickWriteOff(View view) {

        switch (view.getId()) {
            case R.id.ib_finish_back:
                finish();
                break;
            case R.id.ll_help_container:
                if (orderDetails == null) break;
                GiveFeedbackActivity.start(this, orderDetails.getOrderID());
                break;
            //求助已完成
            case R.id.ll_seek_help_container:
                // Opens the help details for the order's problem ID, with an empty string as the
                // second argument.
                SeekHelpDetailsActivity.start(activity, orderDetails.getProblemID(),"");
                break;

            case R.id.tv_give_up_order://放弃订单
                // Uses orderID from the Intent rather than the loaded order, so this button works
                // before the order has arrived.
                AbandonOrderActivity.start(this, orderID, 7);
                break;
            case R.id.tv_single_turn: //转单
                if (orderDetails == null) break;
                // A negative surplus count marks the order as down-line: -1 gives true, 0 gives
                // false.
                boolean isDownline = orderDetails.getSurplusCount() < 0;

                // 是否已超时
                if (orderDetails.getOrderStatus() == AppConstants.ResultCode.CODE_4
                        || orderDetails.getOrderStatus() == AppConstants.ResultCode.CODE_17) {
                    isOverdue = false;
                } else {
                    isOverdue = System.currentTimeMillis() - orderDetails.getDownTime() > 0;
                }

                // 签收状态
                if (orderDetails.getOrderStatus() == AppConstants.ResultCode.CODE_7) {
                    isSignSuccessful = orderDetails.isSignSuccessful();
                } else {
                    isSignSuccessful = false;
                }

                // The literal 3 passed here is the same value that showOrderDialog and
                // showTurnOrderDialog accept as the event source.
                SelectSubWorkerActivity.start(activity, orderDetails.getOrderID(),
                        orderDetails.isTurn(), 3, isDownline, isOverdue,
                        isSignSuccessful, orderDetails.getLastYuYueWorkerName(),
                        orderDetails.getLastYuYueWorkerMobile(),
                        orderDetails.getOrderStatus(),
                        orderDetails.isHasOrderFromtm());
                break;
            case R.id.tv_no_write_off_code:
                // Needs the same photo and confirmation gate as the write-off button before the
                // revisit screen is opened with the buyer's mobile.
                if (!isImageListEmpty(goodsImageAdapter) && orderDetails != null
                        && orderDetails.isConfirmGoods()) {
                    VisitedAgainActivity.start(this,
                            orderDetails.getBuyerMobile(), orderDetails.getOrderID());
                } else {
                    Toast.makeText(this, "请上传商品和环境拍照。", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_not_write_off:
                if (!isImageListEmpty(goodsImageAdapter) && orderDetails != null
                        && orderDetails.isConfirmGoods()) {
                    // Both branches pass the order's isHasOrderFromtm flag as the third argument.
                    if (orderDetails.isHasOrderFromtm()) {
                        UnableWriteOffActivity.start(this, orderID, true);
                    } else {
                        UnableWriteOffActivity.start(this, orderID, false);
                    }
                } else {
                    Toast.makeText(this, "请上传商品和环境拍照。", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_write_off_order:
                if (!isImageListEmpty(goodsImageAdapter) && orderDetails != null
                        && orderDetails.isConfirmGoods()) {
                    // Status CODE_7 with the SDK still available goes through startTmallWriteOff.
                    // CODE_7 with isTmSdkDownlineState, or any other status, opens
                    // WriteOffActivity with the order's isHasOrderFromtm flag.
                    if (orderDetails.getOrderStatus() == AppConstants.ResultCode.CODE_7) {
                        if (orderDetails.isTmSdkDownlineState()) {
                            // 天猫 SDK 下线，进入普通核销
                            if (orderDetails.isHasOrderFromtm()) {
                                WriteOffActivity.start(activity, orderDetails.getOrderID(),
                                        true);
                            } else {
                                WriteOffActivity.start(activity, orderDetails.getOrderID(),
                                        false);
                            }
                        } else {
                            // 走天猫 SDK 核销
                            startTmallWriteOff();
                        }
                    } else {
                        if (orderDetails.isHasOrderFromtm()) {
                            WriteOffActivity.start(this, orderID, true);
                        } else {
                            WriteOffActivity.start(this, orderID, false);
                        }
                    }

                } else {
                    Toast.makeText(this, "请上传商品和环境拍照。", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uploads local files and then records the returned URLs against the order with the given
     * flag. This class uses 1 for picked goods photos and 2 for the MsfSdk result images. The
     * unwrapped server data is emitted on the main thread. The first returned URL is stored under
     * the current goodsImageIndex, so a pick into slot 2 later lets onDelete(2) name that URL.
     */
    public Observable<String> uploadImages(List<String> paths, final int flag) {
        return FileUploadUtils
                .uploadFiles(activity, uploadApi, paths)
                .flatMap(new rx.functions.Func1<List<String>, Observable<HttpResponse<String>>>() {
                    @Override
                    public Observable<HttpResponse<String>> call(List<String> imgUrls) {
                        uploadedImageUrls.put(goodsImageIndex, imgUrls.get(0));

                        UploadWorkImageReqPacket packet = new UploadWorkImageReqPacket.Builder()
                                .orderID(orderID)
                                .urls(imgUrls)
                                .flag(flag)
                                .build();
                        return orderApi.uploadWorkImage(packet);
                    }
                })
                .flatMap(new DataExtractFunc1())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Only RESULT_OK results are handled; cancelled pickers and screens leave everything
     * unchanged. Codes 1024, 2048 and 4096 match the startActivityForResult and MsfSdk.sign calls
     * made in this activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        super.onActivityResult(requestCode, resultCode, dataIntent);
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case 16384:
                    // Replaces the goods list in the cached order with the one returned under the
                    // goodsInfo extra; the views are not rebound here.
                    if (orderDetails != null) {
                        orderDetails.setGoodsInfos((List<GoodInfos>) dataIntent.getSerializableExtra("goodsInfo"));
                    }
                    break;
                case 1024:

                    // The picked Uri is turned into a file path and uploaded. Only on success is
                    // the image shown in the tapped slot and the order marked as goods-confirmed,
                    // which opens the gate for the write-off buttons. Exceptions thrown while the
                    // path is resolved are swallowed, leaving the slot unchanged.
                    Uri pickResultUri = dataIntent.getParcelableExtra("pickResultUri");

                    pickedImagePaths = new ArrayList<>();

                    LogUtils.debug(pickResultUri.toString());
                    try {

                        final String imagePath = UriUtils.getPath(
                                activity, pickResultUri);

                        LogUtils.debug(imagePath);
                        pickedImagePaths.add(imagePath);

                        addSubscription(
                                uploadImages(pickedImagePaths,1)
                                        .subscribe(new ProgressSubscriber<String>(activity) {
                                            @Override
                                            public void onNext(String s) {
                                                goodsImageAdapter
                                                        .setImageAt(goodsImageIndex, imagePath);
                                                orderDetails.setConfirmGoods(true);
                                                showToast("图片上传成功");
                                                pickedImagePaths = null;
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                super.onError(e);
                                            }
                                        }));
                    } catch (Exception ignored) {
                    }
                    break;

                case 2048:
                    // Environment images are only placed in the tapped slot for display; nothing
                    // is uploaded or recorded for them in this method.
                    Uri envPickResult = dataIntent.getParcelableExtra("pickResultUri");

                    String environmentstr = UriUtils.getPath(
                            activity, envPickResult);
                    envImageAdapter.setImageAt(envImageIndex, environmentstr);
                    break;

                case 4096:
                    // 天猫核销页返回结果
                    String resultString =
                            dataIntent.getStringExtra("ResultToPartner");
                    postCheckResult(resultString);
                    MsfResponseDTO dTO = gson.fromJson(resultString, MsfResponseDTO.class);
                    if (dTO.isVerifysuccess()) {

                        // getImgpath holds a JSON array of strings, parsed with a TypeToken for
                        // List<String>. For example ["u1","u2"] becomes a two-element list sent
                        // with flag 2.
                        Type typeToken = new TypeToken<List<String>>() {}.getType();
                        List<String> urlsSet = gson.fromJson(dTO.getImgpath(), typeToken);
                        addSubscription(uploadImages(urlsSet,2)
                                .subscribe(new ProgressSubscriber<String>(activity,true) {
                                    @Override
                                    public void onNext(String ignored) {
                                        setLoading(false);
                                        // Success and failure of this upload end the same way: the
                                        // completed-order screen opens, a sticky ItemMarker is
                                        // posted and this screen closes.
                                        CompleteOrderDetailsActivity
                                                .start(NoWriteOffOrderDetailsActivity.this,
                                                        orderID);
                                        // Posting sticky keeps the marker in EventBus, so a
                                        // subscriber that registers after this screen closes still
                                        // receives it.
                                        EventBus.getDefault().postSticky(new ItemMarker());
                                        finish();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        setLoading(false);
                                        CompleteOrderDetailsActivity
                                                .start(NoWriteOffOrderDetailsActivity.this,
                                                        orderID);
                                        EventBus.getDefault().postSticky(new ItemMarker());
                                        finish();
                                    }
                                }));
                    }
                    LogUtils.debug(resultString);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Works on a copy, so the adapter's own list is not altered. Empty or null entries are dropped
     * and the method reports whether nothing remains. For example ["", "a.jpg", ""] reduces to
     * ["a.jpg"] and returns false. The i-- after each removal keeps the loop from skipping the
     * element that shifts into index i.
     */
    public boolean isImageListEmpty(PickerImage3Adapter imageAdapter) {
        List<String> images = new ArrayList<>(imageAdapter.getData());
        for (int i = 0; i < images.size(); i++) {
            if (TextUtils.isEmpty(images.get(i))) {
                images.remove(i);
                i--;
            }
        }
        return images.size() == 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_write_off_order_details);
        PreferenceUtils.put(this, "is_mask", 2);

        // The Gson instance and both APIs come from the app component before initViews and
        // loadOrderDetails use them, and workerType must be set before the first bind reads it.
        gson = MjmhApp.getAppComponent(activity).getGson();
        uploadApi = MjmhApp.getAppComponent(activity).getUploadApi();
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();
        workerType = PreferenceUtils.get(activity, "worker_type", 0);

        // 注册事件总线
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("orderID")) {
            // A saved order is restored into orderDetails so null-guarded handlers have data at
            // once. It is not bound to the views; they fill only when loadOrderDetails returns and
            // replaces it.
            if (savedInstanceState != null) {
                orderDetails = (OrderDtails) savedInstanceState.getSerializable("orderDetails");
            }

            orderID = intent.getStringExtra("orderID");
            messageID = intent.getStringExtra("messageID");

            if (!StringUtils.isEmpty(messageID)) {
                markMessageRead(messageID);
            }

            initViews();
            loadOrderDetails();
        } else {
            finish();
        }
    }

    /**
     * Unregistering stops EventBus from delivering events to, and holding a reference to, the
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stores the current order, possibly null, under the key that onCreate reads back after
     * recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("orderDetails", orderDetails);
    }

    /**
     * Any RefreshOrderEvent triggers a fresh load on the main thread, whatever its content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(RefreshOrderEvent refreshOrderEvent) {
        loadOrderDetails();
    }

    /**
     * Reacts only to events whose source is 3. The reassign flag picks the action word passed to
     * showTransferSuccessDialog, together with the worker's name and mobile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showOrderDialog(OrderDialogEvent orderDialogEvent) {
        if (orderDialogEvent.source == 3) {
            if (orderDialogEvent.reassign) {
                showTransferSuccessDialog("改派", orderDialogEvent.workerName,orderDialogEvent.workerMobile);
            } else {
                showTransferSuccessDialog("转单", orderDialogEvent.workerName,orderDialogEvent.workerMobile);
            }
        }
    }
    /**
     * Like showOrderDialog, this reacts only to source 3, but it uses separate reassign and
     * transfer dialogs that show just the worker's name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTurnOrderDialog(TurnOrderEvent turnOrderEvent) {
        if (turnOrderEvent.source == 3) {
            if (turnOrderEvent.reassign) {
                showReassignWorkerSuccessDialog(turnOrderEvent.workerName);
            } else {
                showTransferWorkerSuccessDialog(turnOrderEvent.workerName);
            }
        }
    }

    /**
     * The dialog appears only for a non-empty visit time, and its confirm button closes this
     * screen. The description resource is rendered as HTML. String.format without arguments only
     * processes escapes such as %% in the pattern. The visit time is formatted into its own line.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void visitedAgain(VisitedAgainEvent visitedAgainEvent) {
        String visitTime = visitedAgainEvent.getVisitTime();

        if (!StringUtils.isEmpty(visitTime)) {
            visitedAgainDialog = new CustomDialog(this, R.layout.dialog_custum_visited_again,
                    new int[]{R.id.dialog_sure});
            visitedAgainDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(CustomDialog dialog, View view) {
                    switch (view.getId()) {
                        case R.id.dialog_sure:
                            finish();
                            break;
                        default:
                            break;
                    }
                }
            });
            visitedAgainDialog.show();
            String pattern = getResources().getString(
                    R.string.order_no_visited_green);
            String str = String.format(pattern);
            TextView tvInfo = (TextView) visitedAgainDialog.findViewById(R.id.tv_order_describe);
            tvInfo.setText(Html.fromHtml(str));

            TextView mVisitedTime = (TextView) visitedAgainDialog.findViewById(R.id.tv_visited_time);
            mVisitedTime.setText(getResources().getString(R.string.confirm_visited_again_time, visitTime));
        }
    }

    /**
     * Sends a delete request for one uploaded image. Both the result code and any error are
     * ignored, so the grid and uploadedImageUrls stay as they are whatever the server replies.
     */
    public void deletePicture(String imageUrl){
        orderApi.deletePic(new DeletePictureReqPacket(imageUrl))
                .compose(ApiTransformers.responseData())
                .compose(ApiTransformers.schedulerTransformer())
                .subscribe(new rx.functions.Action1<Integer>() {
                           @Override
                           public void call(Integer resultCode) {

                           }
                       },
                        new rx.functions.Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
    }

    /**
     * 确认转单成功弹窗
     */
    public void showTransferWorkerSuccessDialog(String name) {
        CustomDialog confirmSuccessDialog = new CustomDialog(this,
                R.layout.dialog_custum_transfer_order_sucess, new int[]{R.id.dialog_sure});
        confirmSuccessDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_sure:
                        // 刷新页面
                        loadOrderDetails();
                        break;
                    default:
                        break;
                }
            }
        });
        confirmSuccessDialog.show();
        TextView labelSuccessfulTopic = (TextView) confirmSuccessDialog.findViewById(R.id.tv_label_title);
        labelSuccessfulTopic.setText(getResources().getString(R.string.dialog_transfer_worker_success, name));
    }

    /**
     * 确认改派成功弹窗
     */
    public void showReassignWorkerSuccessDialog(String name) {
        CustomDialog confirmSuccessDialog = new CustomDialog(this,
                R.layout.dialog_custum_reassignment_order_sucess, new int[]{R.id.dialog_sure});
        confirmSuccessDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_sure:
                        // 刷新页面
                        loadOrderDetails();
                        break;
                    default:
                        break;
                }
            }
        });
        confirmSuccessDialog.show();
        TextView labelSuccessfulTopic = (TextView) confirmSuccessDialog.findViewById(R.id.tv_label_title);
        labelSuccessfulTopic.setText(getResources().getString(R.string.dialog_reassignment_worker_success,name));
    }

}
