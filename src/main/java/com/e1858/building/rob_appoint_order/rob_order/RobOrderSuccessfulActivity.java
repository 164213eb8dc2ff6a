/*
 * Displays an HTML-formatted success description passed in through start. The user leaves either
 * by the confirm button, which goes to HomePageActivity, or by back, which also posts an event on
 * the default EventBus.
 */
package com.e1858.building.rob_appoint_order.rob_order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.event.IdHolder;
import com.e1858.building.home2.HomePageActivity;

import io.github.valvanex.mylibrary.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the grab-success message. Confirm returns to HomePageActivity, while back passes an
 * IdHolder(0) after the normal back handling.
 */
public class RobOrderSuccessfulActivity extends BaseActivity {

    @BindView(R.id.tv_rob_order_describe)
    TextView mTvRobOrderDescribe;

    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;

    /**
     * The extra key "describeText" must match the one onCreate checks; a launch without it closes
     * the screen at once.
     */
    public static void start(Context context, String describeText) {
        Intent intent = new Intent(context, RobOrderSuccessfulActivity.class);
        intent.putExtra("describeText", describeText);
        context.startActivity(intent);

    }

    @Override
    public void onBackPressed() {
        // The normal back handling runs first, so the event is posted after the activity has begun
        // finishing.
        super.onBackPressed();
        LogUtils.log("onBackPressed RobOrderSuccessfulActivity");
        EventBus.getDefault().post(new IdHolder(0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rob_order_sucessful);
        Intent intent = getIntent();
        // A missing intent or extra finishes the screen before any view is touched, so no text or
        // click listener is set up in that case.
        if(intent == null || !intent.hasExtra("describeText")){
            finish();
            return;
        }

        String describeText = intent.getStringExtra("describeText");
        // The text is parsed as HTML, so markup in the formatted description is rendered rather
        // than shown literally.
        mTvRobOrderDescribe.setText(Html.fromHtml(describeText));
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen first, then opens HomePageActivity with selectedUiKey 0.
                finish();
                Intent intent = new Intent(activity, HomePageActivity.class);
                intent.putExtra("selectedUiKey", 0);
                startActivity(intent);

            }
        });

    }
}
