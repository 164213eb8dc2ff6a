/*
 * Attaches the agenda screen's views to an AgendaFragment. The constructor looks up each id under
 * the given root view and assigns it to the matching target field. Five of these views also get a
 * click listener that forwards to target.skip(view), so skip tells the sources apart by the view
 * passed in. The clicked views are also kept in this binder's own fields, because unbind() needs
 * them to detach the listeners after it has nulled the target's fields. unbind() may be called
 * once; a second call throws.
 */
package com.e1858.building.agenda;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.e1858.building.R;
import com.e1858.building.widget.calendar.WeekBarView;
import com.e1858.building.widget.calendar.schedule.ScheduleLayout;

import io.github.valvanex.mylibrary.widget.badge.BadgeImageView;

public class AgendaFragment_ViewBinding<T extends AgendaFragment> implements Unbinder {
    /**
     * Holds the fragment until unbind() sets it to null, which is how a repeated unbind is
     * detected.
     */
    protected T target;
    /**
     * This and the next four fields hold the clicked views, so unbind() can still remove their
     * listeners after it has nulled the target's copies.
     */
    private View todayView;
    private View monthNavigationView;
    private View searchView;
    private View notificationView;
    private View avatarView;

    public AgendaFragment_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredView fails with an error naming this description string if the id is
        // missing, so every id bound here must exist in the inflated layout.
        View view = Utils.findRequiredView(source, R.id.tv_today, "field 'mToday' and method 'skip'");
        target.mToday = Utils.castView(view, R.id.tv_today, "field 'mToday'", TextView.class);
        this.todayView = view;
        // The debouncing listener drops further clicks that arrive before the current one is
        // handled, so a quick double tap calls skip only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.skip(view);
            }
        });

        // Views with no click handling are looked up and cast in one step, so a view of the wrong
        // class fails here rather than at first use.
        target.mWeekBarView = Utils.findRequiredViewAsType(source, R.id.weekBarView, "field 'mWeekBarView'", WeekBarView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTableLayout'", TabLayout.class);
        target.mScheduleLayout = Utils.findRequiredViewAsType(source, R.id.slSchedule, "field 'mScheduleLayout'", ScheduleLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_navigation, "field 'mMonthNavigation' and method 'skip'");
        target.mMonthNavigation = Utils.castView(view, R.id.tv_navigation, "field 'mMonthNavigation'", TextView.class);
        this.monthNavigationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.skip(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_search, "field 'mSearch' and method 'skip'");
        target.mSearch = Utils.castView(view, R.id.ll_search, "field 'mSearch'", LinearLayout.class);
        this.searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.skip(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_notification, "field 'mNotification' and method 'skip'");
        target.mNotification = Utils.castView(view, R.id.ll_notification, "field 'mNotification'", LinearLayout.class);
        this.notificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.skip(view);
            }
        });
        target.mBadgeImageView = Utils.findRequiredViewAsType(source, R.id.iv_badge, "field 'mBadgeImageView'", BadgeImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAavatar' and method 'skip'");
        // The avatar is bound with the same BadgeImageView type as mBadgeImageView.
        target.mIvAavatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAavatar'", BadgeImageView.class);
        this.avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.skip(view);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Copying target into a local and checking it first makes a second unbind fail at once
        // instead of touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mToday = null;
        target.mWeekBarView = null;
        target.mViewPager = null;
        target.mTableLayout = null;
        target.mScheduleLayout = null;
        target.mMonthNavigation = null;
        target.mSearch = null;
        target.mNotification = null;
        target.mBadgeImageView = null;
        target.mIvAavatar = null;

        // Each listener is removed before its reference is dropped, so the view no longer reaches
        // the fragment through the anonymous listener.
        this.todayView.setOnClickListener(null);
        this.todayView = null;
        this.monthNavigationView.setOnClickListener(null);
        this.monthNavigationView = null;
        this.searchView.setOnClickListener(null);
        this.searchView = null;
        this.notificationView.setOnClickListener(null);
        this.notificationView = null;
        this.avatarView.setOnClickListener(null);
        this.avatarView = null;

        this.target = null;
    }
}
