/*
 * Shows the visit date and time a customer asked for and lets the user either confirm it or go on
 * to change it. start keeps the calling context in a static field and passes the order data as
 * intent extras. onCreate reads those extras, splits the requested time on a space into a date
 * part and a time part, and shows both parts. Tapping confirm opens a dialog, and only its sure
 * button sends a type-0 reservation through OrderApi. When that request succeeds, the calling
 * screen is closed if it is one of the two order-detail activities, and then this screen closes
 * too.
 */
package com.e1858.building.reason;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.packet.ReserveTimeReqPacket;
import com.e1858.building.order2.NoAppointOrderDetailsActivity;
import com.e1858.building.order2.NoVisitedOrderDetailsActivity;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.widget.CustomDialog;

import io.github.valvanex.mylibrary.utils.StatusBarUtils;

public class ReserveCustomerSpecifiedTimeActivity extends BaseActivity {

    /**
     * The three fields are filled by the view binder; onCreate sets their text.
     */
    @BindView(R.id.tv_door_hints)           TextView mDoorHints;                /* 用户想要上门时间  */
    @BindView(R.id.tv_user_demand_date)     TextView mTvUserDemandDate;         /* 日期  */
    @BindView(R.id.tv_user_demand_time)     TextView mTvUserDemandTime;         /* 时间  */

    /**
     * Set by start and read when a reservation succeeds, so that the launching detail screen can
     * be closed along with this one.
     */
    private static Context hostContext;
    private OrderApi orderApi;

    private String orderId;
    private String changeTime;
    private int changeCount;
    private int surplusCount;
    private String userDemandTime;

    private CustomDialog confirmDialog;
    /**
     * Holds the two pieces of userDemandTime split at the first space: index 0 is the date text
     * and index 1 is the time text.
     */
    private String[] demandTimeParts;

    /**
     * The builder is created with type 0 and is shared by every request; reserveTime2 overwrites
     * order id, date and time on each call.
     */
    private ReserveTimeReqPacket.Builder reqBuilder = new ReserveTimeReqPacket.Builder().type(0);

    /**
     * The extra keys written here have to match the ones onCreate reads, such as "orderID", which
     * onCreate also uses to decide whether the screen can open.
     */
    public static void start(Context context, String orderId, String changeTime, int changeCount, int surplusCount, String userDemandTime) {
        hostContext = context;
        Intent intent = new Intent(context,ReserveCustomerSpecifiedTimeActivity.class);
        intent.putExtra("orderID",orderId);
        intent.putExtra("changeTime",changeTime);
        intent.putExtra("changeCount",changeCount);
        intent.putExtra("surplusCount",surplusCount);
        intent.putExtra("userDemandTime",userDemandTime);
        context.startActivity(intent);
    }

    @OnClick({R.id.ib_finish_back,R.id.tv_turn_back,R.id.tv_change_time,R.id.tv_confirm_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_change_time:       /* 我要改约  */
                // The change and surplus counts received from the caller are passed on unchanged
                // to the change-reason screen.
                ChangeReasonActivity.start(ReserveCustomerSpecifiedTimeActivity.this,orderId,changeTime,changeCount,surplusCount);
                break;

            case R.id.ib_finish_back:       /* 返回 */
            case R.id.tv_turn_back:         /* 返回上一级 */
                finish();
                break;

            case R.id.tv_confirm_time:      /* 确认时间 */
                // Confirming does not send anything yet; it opens the confirmation dialog, and the
                // request goes out only from that dialog's sure button.
                initToolbar();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_customer_specified_time);

        // Called directly after setContentView, so the status-bar colour is applied before the
        // data is shown.
        onViewsBound();

        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();
        /* 获取数据  */
        Intent intent = getIntent();
        // Without an orderID extra there is nothing to show, so the activity finishes at once.
        if (intent!=null && intent.hasExtra("orderID")) {
            orderId = intent.getStringExtra("orderID");     // 订单id
            changeTime = intent.getStringExtra("changeTime");   // 更改时间
            changeCount = intent.getIntExtra("changeCount",0);      // 更改次数
            surplusCount = intent.getIntExtra("surplusCount",0);    // 剩余改约次数
            userDemandTime = intent.getStringExtra("userDemandTime");  // 用户指定上门时间
            // A value shaped like "<date> <time>" becomes two parts; the value must contain a
            // space, because index 1 is read on the next lines.
            demandTimeParts = userDemandTime.split(" ");
            mDoorHints.setText(getResources().getString(R.string.format_user_demand_time_topic));
            mTvUserDemandDate.setText(demandTimeParts[0]);
            mTvUserDemandTime.setText(demandTimeParts[1]);
        } else {
            finish();
        }
    }

    /**
     * Puts the order id, date text and time text onto the shared type-0 builder and posts the
     * reservation.
     */
    private void reserveTime2(String orderId, String demandDate, String demandTime) {
        reqBuilder.orderID(orderId)
                .date(demandDate)
                .reserveTime(demandTime)
                .build();

        // responseData extracts the payload and schedulerTransformer sets the threads; the
        // ProgressSubscriber shows progress for this screen while the call runs.
        orderApi.reserveTime(reqBuilder.build())
                .compose(ApiTransformers.responseData())
                .compose(ApiTransformers.schedulerTransformer())
                .subscribe(new ProgressSubscriber<String>(this,true) {
                    @Override
                    public void onNext(String s) {
                        ReserveCustomerSpecifiedTimeActivity.this.setLoading(false);
                        // The caller is closed only when it is a NoAppointOrderDetailsActivity or
                        // a NoVisitedOrderDetailsActivity; any other launcher stays open.
                        if (hostContext instanceof NoAppointOrderDetailsActivity) {

                            ((NoAppointOrderDetailsActivity) hostContext).finish();

                        }

                        if (hostContext instanceof NoVisitedOrderDetailsActivity) {

                            ((NoVisitedOrderDetailsActivity) hostContext).finish();

                        }
                        ReserveCustomerSpecifiedTimeActivity.this.finish();
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // Errors are left entirely to ProgressSubscriber's handling, and the
                        // screen stays open so the user can try again.
                        super.onError(ex);
                    }
                });
    }

    @Override
    protected void onViewsBound() {
        StatusBarUtils.setColor(activity, ContextCompat.getColor(activity, R.color.change_status_bar),0);
    }

    /**
     * Each call builds a new dialog from dialog_confirm_service_time, with dialog_back and
     * dialog_sure as its clickable ids.
     */
    public void initToolbar() {
        confirmDialog = new CustomDialog(this, R.layout.dialog_confirm_service_time, new int[]{ R.id.dialog_back, R.id.dialog_sure});
        confirmDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View view) {

                // Only dialog_sure has a branch; it submits the date and time parts that onCreate
                // already shows.
                switch (view.getId()) {
                    case R.id.dialog_sure:
                        reserveTime2(orderId,demandTimeParts[0],demandTimeParts[1]);
                        break;

                }
            }
        });
        confirmDialog.show();
        // The whole userDemandTime, date and time together, is put into
        // format_confirm_service_time; the text view is looked up only after show().
        String getToastText = String.format(getResources().getString(R.string.format_confirm_service_time), userDemandTime);
        TextView toastText = (TextView) confirmDialog.findViewById(R.id.tv_order_visit_time);
        toastText.setText(getToastText);
    }
}
