/*
 * Shows one notification passed in the Intent as a Serializable under "notification" and marks it
 * read on the server. onCreate sets up the toolbar in showProgress and gets the OrderApi. It then
 * fills the text views in dismissProgress and sends the read request in initToolbar. Without the
 * extra, the activity finishes at once.
 */
package com.e1858.building.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.data.bean.NotifyBean;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.packet.ReadMessageReqPacket;
import com.e1858.building.utils.ProgressSubscriber;

import rx.Subscription;

public class NotificationDetailsActivity extends BaseActivity {

    @BindView(R.id.notification_title)
    TextView mNotifyTitle;
    @BindView(R.id.notification_create_time)
    TextView mNotifyTime;
    @BindView(R.id.msg_content)
    TextView mMsgContent;
    private NotifyBean notifyBean;
    TextView titleView;
    Toolbar toolbar;
    private OrderApi orderApi;

    /**
     * Callers must pass a NotifyBean that can travel as a Serializable extra. onCreate reads it
     * back under the same "notification" key.
     */
    public static void start(Context context, NotifyBean notifyBean) {
        Intent i = new Intent(context, NotificationDetailsActivity.class);
        i.putExtra("notification", notifyBean);
        context.startActivity(i);
    }

    private void initToolbar() {
        if (notifyBean != null) {
            // No read request is sent when the bean has no message ID. On success nothing further
            // happens, and errors get ProgressSubscriber's default handling.
            if (notifyBean.getMsgId() != null) {
                Subscription subscription = orderApi.readNotification(new ReadMessageReqPacket(notifyBean.getMsgId()))
                        .flatMap(new DataExtractFunc1<Void>())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ProgressSubscriber<Void>(this) {
                            @Override
                            public void onNext(Void aVoid) {

                            }
                        });
                addSubscription(subscription);
            }
        }
    }

    private void dismissProgress() {
        if (notifyBean != null) {
            mNotifyTitle.setText(notifyBean.getTitle());
            // The raw createTime string is shown as received, unlike the list rows, which reformat
            // it.
            mNotifyTime.setText(notifyBean.getCreateTime());
            mMsgContent.setText(notifyBean.getContent());
        }
    }

    private void showProgress() {
        toolbar = (Toolbar) findViewById(R.id.mj_school_toolbar);

        // The title goes into the custom tv_toolbar_title view, and the toolbar's own title is
        // blanked so only one title shows.
        titleView = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        if (toolbar != null) {
            toolbar.setTitle("");
        }
        titleView.setText("通知详情");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_jiantou_hui);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_details);
        showProgress();
        // Must be set before initToolbar, which sends the read request through orderApi.
        this.orderApi = MjmhApp.getAppComponent(activity).getOrderApi();

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("notification")) {
            notifyBean = (NotifyBean) intent.getSerializableExtra("notification");
            dismissProgress();
            initToolbar();
        } else {
            finish();
        }

    }

}
