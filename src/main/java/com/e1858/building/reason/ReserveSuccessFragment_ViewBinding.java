/*
 * Connects the fragment's views from a layout root. Four views are looked up and cast straight
 * into fields. The cancel and confirm text views are also bound, and they send their clicks to the
 * fragment's OnClick through debouncing listeners. unbind clears the fields and listeners; a
 * second call throws IllegalStateException because target is already null.
 */
package com.e1858.building.reason;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.e1858.building.R;
import com.e1858.building.widget.PickerView;
import com.e1858.building.widget.calendar.schedule.ScheduleLayout;

public class ReserveSuccessFragment_ViewBinding<T extends ReserveSuccessFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove this view's click listener; confirmView serves the same
     * purpose.
     */
    private View cancelView;

    private View confirmView;

    /**
     * The description strings name the field or method each view belongs to, for error messages
     * when a required view is missing or has the wrong type.
     */
    public ReserveSuccessFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_agenda_title, "field 'mTitle'", TextView.class);
        target.mornAfter = Utils.findRequiredViewAsType(source, R.id.tv_morn_after, "field 'mornAfter'", PickerView.class);
        target.timeSlot = Utils.findRequiredViewAsType(source, R.id.tv_time_slot, "field 'timeSlot'", PickerView.class);
        target.mScheduleLayout = Utils.findRequiredViewAsType(source, R.id.slSchedule, "field 'mScheduleLayout'", ScheduleLayout.class);
        View view;
        // One looked-up view fills the mCancleAction field and also carries the click listener.
        view = Utils.findRequiredView(source, R.id.tv_cancle_time, "field 'mCancleAction' and method 'OnClick'");
        target.mCancleAction = Utils.castView(view, R.id.tv_cancle_time, "field 'mCancleAction'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm_reserve_time, "field 'mReserveTime' and method 'OnClick'");
        target.mReserveTime = Utils.castView(view, R.id.tv_confirm_reserve_time, "field 'mReserveTime'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mTitle = null;
        target.mornAfter = null;
        target.timeSlot = null;
        target.mScheduleLayout = null;
        target.mCancleAction = null;
        target.mReserveTime = null;

        // Listeners are detached before the references are dropped, so the views stop calling into
        // the fragment.
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;

        this.target = null;
    }
}
