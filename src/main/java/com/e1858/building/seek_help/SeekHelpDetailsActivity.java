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
 * 一条求助单：订单编号、师傅、求助时间、来源、问题描述、图片和沟通记录。
 * 40036 getHelpDetails 返回的列表中，第一条是求助单本身，其后是沟通记录：
 * category 为 4（回复）的是客服的回复，其余是师傅自己的补充。
 * 求助单状态 Status：1 未受理，2 待处理，3 已回复（等待师傅反馈），4 已完结。
 */
public class SeekHelpDetailsActivity extends BaseActivity {

    /**
     * 40038 getHelpEvaluate 的 state：问题已解决（求助单完结）
     */
    public static final int EVALUATE_SOLVED = 1;
    /**
     * 40038 getHelpEvaluate 的 state：问题未解决（求助单回到待处理）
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
     * 求助单本身（详情列表的第一条），请求成功前为 null
     */
    private SeekHelpPO seekHelp;
    private PickerImage2Adapter pictureAdapter;
    private SeekHelpChatAdapter chatAdapter;

    /**
     * @param id        求助单 ID（OrderDtails.getProblemID() / SeekHelpPO.getID() / 求助消息的 orderId）
     * @param messageId 消息 ID，从消息进入时传入，用来把消息标为已读；其他入口传 "" 或 null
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
     * 每次回到本界面都重新获取，补充描述之后能看到新的记录。
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (orderApi != null) {
            loadDetails();
        }
    }

    private void initViews() {
        // 图片只读，四张一行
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

        //沟通记录：客服回复 2，师傅补充 1
        List<SeekHelpChatWrapper> chats = new ArrayList<>();
        for (int i = 1; i < data.size(); i++) {
            SeekHelpPO po = data.get(i);
            chats.add(new SeekHelpChatWrapper(po.getCategory() == 4 ? 2 : 1, po));
        }
        chatAdapter.setNewData(chats);

        //未受理、待处理：可补充描述、结束求助；已回复：请师傅反馈是否解决；已完结：无操作
        int status = seekHelp.getStatus();
        mllComplete.setVisibility(status == 1 || status == 2 ? View.VISIBLE : View.GONE);
        mRlComplete.setVisibility(status == 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * 求助来源，按 SeekHelpPO.category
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
     * 问题已解决 / 未解决，成功后重新获取详情（状态随之改变）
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
     * 按订单状态打开对应的订单详情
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
     * ib_back 之外的操作都要先取得求助单详情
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
