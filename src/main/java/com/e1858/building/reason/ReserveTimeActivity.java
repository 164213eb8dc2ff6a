/*
 * Hosts the reservation screen for an order and switches between a success fragment and a failure
 * fragment in one container, using two tab text views. onCreate reads the order id, serial and
 * change time from the intent, posts an OrderTimeEvent and shows the success fragment. Without an
 * "orderID" extra the activity finishes. A tab click first hides every attached fragment, then
 * shows or adds the chosen one by tag. The current tab is disabled and the other enabled, so only
 * the other tab responds.
 */
package com.e1858.building.reason;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.event.OrderTimeEvent;
import com.e1858.building.question.GiveFeedbackActivity;
import com.e1858.building.utils.CollectionUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户提交预约时段，包含两个Fragment切换
 */
public class ReserveTimeActivity extends BaseActivity {
    @BindView(R.id.tv_reserve_success)
    TextView mReserveSuccess;
    @BindView(R.id.tv_reserve_failure)
    TextView mReserveFailure;
    @BindView(R.id.ib_back)
    ImageButton mToBack;
    @BindView(R.id.ll_help_container)
    LinearLayout mHelpContainer;
    private String orderId;
    private String orderSN;
    private String changeTime;
    private FragmentManager fragmentManager;

    /**
     * Marks the success tab as the current one by disabling it and enabling the failure tab, then
     * shows the success fragment.
     */
    private void dismissProgress() {
        mReserveSuccess.setEnabled(false);
        mReserveFailure.setEnabled(true);
        showFragment(ReserveSuccessFragment.TAG);
    }


    /**
     * Looks the fragment up by tag and adds a new ReserveSuccessFragment only the first time.
     * Later switches reuse the same instance and its state, and show() reverses an earlier hide.
     */
    public void showFragment(String TAG) {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = ReserveSuccessFragment.newInstance(orderId);
            fragmentTransaction.add(R.id.fragment_container, fragment, TAG);
        }
        fragmentTransaction.show(fragment).commit();
    }

    /**
     * Works like showFragment, but a first-time ReserveFailureFragment is built with orderId and
     * changeTime.
     */
    public void showFailureFragment(String TAG) {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = ReserveFailureFragment.newInstance(orderId, changeTime);
            fragmentTransaction.add(R.id.fragment_container, fragment, TAG);
        }
        fragmentTransaction.show(fragment).commit();
    }

    /**
     * Hides every fragment the manager holds in one transaction, so that a following show leaves
     * just one fragment visible.
     */
    public void initToolbar() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragment = fragmentManager.getFragments();
        if (!CollectionUtils.isEmpty(fragment)) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!CollectionUtils.isEmpty(fragment)) {
                for (Fragment item : fragmentManager.getFragments()) {
                    transaction.hide(item);
                }
                transaction.commit();
            }
        }
    }


    /**
     * The ib_back case is reached through the click listener the binding class puts on that view.
     */
    @OnClick({R.id.ll_help_container, R.id.tv_reserve_success, R.id.tv_reserve_failure})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ll_help_container:
                GiveFeedbackActivity.start(this, null);
                break;
            case R.id.tv_reserve_success:
                initToolbar();
                mReserveSuccess.setEnabled(false);
                mReserveFailure.setEnabled(true);
                showFragment(ReserveSuccessFragment.TAG);
                break;
            case R.id.tv_reserve_failure:
                initToolbar();
                mReserveFailure.setEnabled(false);
                mReserveSuccess.setEnabled(true);
                showFailureFragment(ReserveFailureFragment.TAG);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_time);
        Intent intent = getIntent();
        // The success fragment created below gets the same order id through its arguments. The
        // posted event reaches only subscribers that are already registered.
        if (null != intent && intent.hasExtra("orderID")) {
            orderId = intent.getStringExtra("orderID");
            orderSN = intent.getStringExtra("orderSN");
            changeTime = intent.getStringExtra("changeTime");
            EventBus.getDefault().post(new OrderTimeEvent(orderId, changeTime));
            dismissProgress();
        }else{
            finish();
        }
    }
}
