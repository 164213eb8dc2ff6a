/*
 * Binds the home screen's three tab containers, their icons and their labels to fields of a
 * HomePageActivity, and routes clicks on the tab containers to the activity's onClick. The
 * constructor does all lookups at once. It keeps the three clickable views so that unbind can
 * later detach their listeners and null every bound field. After unbind the instance cannot be
 * used again.
 */
package com.e1858.building.home2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class HomePageActivity_ViewBinding<T extends HomePageActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the click listener; the same holds for the two fields below.
     */
    private View orderTabView;

    private View userCenterTabView;

    private View scheduleTabView;

    public HomePageActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the layout lacks the id, so every id here must exist in the
        // bound layout. The message string names the field and method for that error.
        view = Utils.findRequiredView(source, R.id.ll_order_tab, "field 'mOrderTab' and method 'onClick'");
        target.mOrderTab = Utils.castView(view, R.id.ll_order_tab, "field 'mOrderTab'",
                LinearLayout.class);
        orderTabView = view;
        // The debouncing listener drops clicks that follow too closely after an accepted one, so a
        // rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_tab, "field 'mUserCenterTab' and method 'onClick'");
        target.mUserCenterTab = Utils.castView(view, R.id.ll_mine_tab, "field 'mUserCenterTab'",
                LinearLayout.class);
        userCenterTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_schedule_tab, "field 'mScheduleTab' and method 'onClick'");
        target.mScheduleTab = Utils.castView(view, R.id.rl_schedule_tab, "field 'mScheduleTab'",
                RelativeLayout.class);
        scheduleTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Icons and labels are bound but get no listener; only the three containers above are
        // clickable.
        target.mIvOrderPic = Utils.findRequiredViewAsType(source, R.id.iv_order_pic, "field 'mIvOrderPic'",
                ImageView.class);
        target.mIvSchedulePic = Utils.findRequiredViewAsType(source, R.id.iv_schedule_pic, "field 'mIvSchedulePic'",
                ImageView.class);
        target.mUserCenterPic = Utils.findRequiredViewAsType(source, R.id.iv_mine_pic, "field 'mUserCenterPic'",
                ImageView.class);

        target.mOrderText = Utils.findRequiredViewAsType(source, R.id.tv_order_text, "field 'mOrderText'",
                TextView.class);
        target.mScheduleText = Utils.findRequiredViewAsType(source, R.id.tv_schedule_text, "field 'mScheduleText'",
                TextView.class);
        target.mUserCenterText = Utils.findRequiredViewAsType(source, R.id.tv_mine_text, "field 'mUserCenterText'",
                TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, before any field is cleared or any listener is touched.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }

        target.mOrderTab = null;
        target.mUserCenterTab = null;
        target.mScheduleTab = null;
        target.mIvOrderPic = null;
        target.mIvSchedulePic = null;
        target.mUserCenterPic = null;
        target.mOrderText = null;
        target.mScheduleText = null;
        target.mUserCenterText = null;

        orderTabView.setOnClickListener(null);
        orderTabView = null;
        userCenterTabView.setOnClickListener(null);
        userCenterTabView = null;
        scheduleTabView.setOnClickListener(null);
        scheduleTabView = null;

        // Clearing target last is what makes the check above fire on repeat calls.
        this.target = null;
    }
}
