package com.e1858.building.seek_help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.e1858.building.AppConstants;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.data.bean.SeekHelpPO;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.packet.MsgPOPacket;
import com.e1858.building.network.packet.ReadMessageReqPacket;
import com.e1858.building.order2.CompleteOrderDetailsActivity;
import com.e1858.building.order2.NoAppointOrderDetailsActivity;
import com.e1858.building.order2.NoReceiveOrderDetailsActivity;
import com.e1858.building.order2.NoVisitedOrderDetailsActivity;
import com.e1858.building.order2.NoWriteOffOrderDetailsActivity;
import com.e1858.building.order2.adapter.PickerImage2Adapter;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.CollectionUtils;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * description: 求助详情
 * <p>
 * One help request: order number, worker, time of the request, source, problem description,
 * pictures and chat records. In the list 40036 getHelpDetails returns, the first item is the help
 * request itself and the chat records follow: items with category 4 (reply) are customer service's
 * replies, the rest the worker's additions. Status of the request: 1 not accepted, 2 pending, 3
 * replied (waiting for the worker's feedback), 4 closed.
 */
public class SeekHelpDetailsActivity extends BaseActivity {

    /**
     * state of 40038 getHelpEvaluate: the problem is solved (the request is closed)
     */
    public static final int EVALUATE_SOLVED = 1;
    /**
     * state of 40038 getHelpEvaluate: the problem is not solved (the request goes back to pending)
     */
    public static final int EVALUATE_UNSOLVED = 2;

    @BindView(R.id.tv_order_sn_content)
    TextView mTvOrderSN;
    @BindView(R.id.tv_order_details)
    TextView mTvOrderDetails;
    @BindView(R.id.tv_worker_name)
    TextView mTvWorker;
    @BindView(R.id.tv_create_time)
    TextView mTvQuesTime;
    @BindView(R.id.tv_source_of_reason)
    TextView mTvSource;
    @BindView(R.id.tv_order_describe)
    TextView mTvQuesDes;
    @BindView(R.id.ll_complete_container)
    LinearLayout mllComplete;
    @BindView(R.id.rl_complete_container)
    RelativeLayout mRlComplete;
    @BindView(R.id.rv_goods_picture_grid)
    RecyclerView mRgirdPic;
    @BindView(R.id.rv_chat_record)
    RecyclerView mRChat;

    private OrderApi orderApi;
    private String problemId;
    private String messageId;
    /**
     * The help request itself (the first item of the details list); null until the request succeeds
     */
    private SeekHelpPO seekHelp;
    private PickerImage2Adapter pictureAdapter;
    private SeekHelpChatAdapter chatAdapter;

    /**
     * @param id        help request ID (OrderDtails.getProblemID() / SeekHelpPO.getID() / the
     *                  orderId of a help message)
     * @param messageId message ID, passed when opened from a message, to mark the message read;
     *                  other entries pass "" or null
     */
    public static void start(Context context, String id, String messageId) {
        Intent intent = new Intent(context, SeekHelpDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("messageId", messageId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seek_help_details);
        Intent intent = getIntent();
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra("id"))) {
            finish();
            return;
        }
        problemId = intent.getStringExtra("id");
        messageId = intent.getStringExtra("messageId");
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();
        initViews();
        markMessageRead(messageId);
    }

    /**
     * Fetched again on each return here, so new records show after a description is added.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (orderApi != null) {
            loadDetails();
        }
    }

    private void initViews() {
        // Pictures are read-only, four in a row
        pictureAdapter = new PickerImage2Adapter(this, R.layout.item_image_picker, new ArrayList<String>(4));
        mRgirdPic.setLayoutManager(new GridLayoutManager(this, 4));
        mRgirdPic.setNestedScrollingEnabled(false);
        mRgirdPic.setAdapter(pictureAdapter);
        mRgirdPic.setVisibility(View.GONE);

        // 沟通记录
        chatAdapter = new SeekHelpChatAdapter(Collections.<SeekHelpChatWrapper>emptyList());
        mRChat.setLayoutManager(new LinearLayoutManager(this));
        mRChat.setNestedScrollingEnabled(false);
        mRChat.setAdapter(chatAdapter);

        mllComplete.setVisibility(View.GONE);
        mRlComplete.setVisibility(View.GONE);
    }

    private void markMessageRead(String messageId) {
        if (!TextUtils.isEmpty(messageId)) {
            addSubscription(orderApi.readNotification(new ReadMessageReqPacket(messageId))
                    .flatMap(new DataExtractFunc1<Void>())
                    .compose(ApiTransformers.<Void>schedulerTransformer())
                    .subscribe(new ProgressSubscriber<Void>(this, false) {
                        @Override
                        public void onNext(Void aVoid) {
                        }
                    }));
        }
    }

    private void loadDetails() {
        MsgPOPacket packet = new MsgPOPacket.Builder().problemID(problemId).build();
        addSubscription(orderApi.getHelpDetails(packet)
                .flatMap(new DataExtractFunc1<List<SeekHelpPO>>())
                .compose(ApiTransformers.<List<SeekHelpPO>>schedulerTransformer())
                .subscribe(new ProgressSubscriber<List<SeekHelpPO>>(this) {
                    @Override
                    public void onNext(List<SeekHelpPO> data) {
                        showDetails(data);
                    }
                }));
    }

    private void showDetails(List<SeekHelpPO> data) {
        if (CollectionUtils.isEmpty(data)) {
            return;
        }
        seekHelp = data.get(0);
        mTvOrderSN.setText(seekHelp.getOrderNumber());
        mTvWorker.setText(seekHelp.getName());
        mTvQuesTime.setText(seekHelp.getFeedbackTime());
        mTvSource.setText(getSourceName(seekHelp.getCategory()));
        mTvQuesDes.setText(seekHelp.getFeedbackContent());
        mTvOrderDetails.setVisibility(TextUtils.isEmpty(seekHelp.getOrderID()) ? View.GONE : View.VISIBLE);

        //图片
        if (CollectionUtils.isEmpty(seekHelp.getImgs())) {
            mRgirdPic.setVisibility(View.GONE);
        } else {
            mRgirdPic.setVisibility(View.VISIBLE);
            pictureAdapter.setImages(new ArrayList<>(seekHelp.getImgs()));
        }

        //Chat records: customer service replies are 2, the worker's additions 1
        List<SeekHelpChatWrapper> chats = new ArrayList<>();
        for (int i = 1; i < data.size(); i++) {
            SeekHelpPO po = data.get(i);
            chats.add(new SeekHelpChatWrapper(po.getCategory() == 4 ? 2 : 1, po));
        }
        chatAdapter.setNewData(chats);

        //Not accepted, pending: may add a description or end the request; replied: ask the worker
        //whether it is solved; closed: no actions
        int status = seekHelp.getStatus();
        mllComplete.setVisibility(status == 1 || status == 2 ? View.VISIBLE : View.GONE);
        mRlComplete.setVisibility(status == 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * Source of the help request, by SeekHelpPO.category
     */
    private String getSourceName(int category) {
        switch (category) {
            case 1:
                return "师傅投诉";
            case 2:
                return "客户反馈";
            case 3:
                return "派单时间";
            default:
                return "";
        }
    }

    /**
     * Problem solved / not solved; on success, fetches the details again (with the changed status)
     */
    private void evaluate(final int state) {
        MsgPOPacket packet = new MsgPOPacket.Builder().problemID(problemId).state(state).build();
        addSubscription(orderApi.getHelpEvaluate(packet)
                .flatMap(new DataExtractFunc1<Void>())
                .compose(ApiTransformers.<Void>schedulerTransformer())
                .subscribe(new ProgressSubscriber<Void>(this) {
                    @Override
                    public void onNext(Void aVoid) {
                        ToastUtils.showToast(activity, state == EVALUATE_SOLVED ? "问题已解决" : "已反馈问题未解决，请等待处理");
                        loadDetails();
                    }
                }));
    }

    /**
     * Opens the order details matching the order's status
     */
    private void openOrder(SeekHelpPO po) {
        String orderId = po.getOrderID();
        int status = po.getOrderStatus();
        if (status == AppConstants.ResultCode.CODE_16) {
            NoReceiveOrderDetailsActivity.start(activity, orderId, null);
        } else if (status == AppConstants.ResultCode.CODE_4 || status == AppConstants.ResultCode.CODE_17) {
            NoAppointOrderDetailsActivity.start(activity, orderId, null);
        } else if (status == AppConstants.ResultCode.CODE_6 || status == AppConstants.ResultCode.CODE_18) {
            NoVisitedOrderDetailsActivity.start2(activity, orderId, null);
        } else if (status == AppConstants.ResultCode.CODE_7) {
            NoWriteOffOrderDetailsActivity.launch(activity, orderId, null);
        } else if (status == AppConstants.ResultCode.CODE_8) {
            CompleteOrderDetailsActivity.start(activity, orderId);
        } else {
            ToastUtils.showToast(activity, "暂不能查看该订单");
        }
    }

    /**
     * Every action except ib_back needs the help request's details first
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ib_back) {
            finish();
            return;
        }
        if (seekHelp == null) {
            return;
        }
        switch (id) {
            //查看订单
            case R.id.tv_order_details:
                if (!TextUtils.isEmpty(seekHelp.getOrderID())) {
                    openOrder(seekHelp);
                }
                break;
            //求助电话
            case R.id.tv_seek_help:
                SeekHelpDialog.start(activity, seekHelp.getImplementationMobile());
                break;
            //补充描述
            case R.id.tv_add_reason_des:
                SupplementContentActivity.start(activity, problemId);
                break;
            //结束求助、问题已解决
            case R.id.seek_for_help_completed:
            case R.id.tv_complete_question:
                evaluate(EVALUATE_SOLVED);
                break;
            //问题未解决
            case R.id.tv_no_complete_question:
                evaluate(EVALUATE_UNSOLVED);
                break;
        }
    }
}
