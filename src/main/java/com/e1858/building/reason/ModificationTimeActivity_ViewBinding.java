/*
 * Binds ModificationTimeActivity's annotated fields to views in a layout and routes clicks on the
 * back, cancel and change-time views to its onStep method. The constructor looks up every view by
 * id and assigns it to the target. It keeps the three clickable views so that unbind can remove
 * their listeners. unbind reverses all of this and may run only once.
 */
package com.e1858.building.reason;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.e1858.building.R;
import com.e1858.building.widget.PickerView;
import com.e1858.building.widget.calendar.schedule.ScheduleLayout;

/**
 * target is the activity that receives the views. unbind sets it to null, which is how a second
 * unbind is detected.
 */
public class ModificationTimeActivity_ViewBinding<T extends ModificationTimeActivity> implements Unbinder {
    protected T target;

    /**
     * The three clickable views are kept only so that unbind can detach their click listeners.
     */
    private View backView;

    private View cancelView;

    private View changeTimeView;

    public ModificationTimeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // missing or the view has another type, so a layout without one of these views fails at
        // bind time.
        target.mScheduleLayout = Utils.findRequiredViewAsType(source, R.id.slSchedule, "field 'mScheduleLayout'", ScheduleLayout.class);
        target.minute_pv = Utils.findRequiredViewAsType(source, R.id.minute_pv, "field 'minute_pv'", PickerView.class);
        target.second_pv = Utils.findRequiredViewAsType(source, R.id.second_pv, "field 'second_pv'", PickerView.class);
        target.mInputReason = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mInputReason'", EditText.class);

        // The description names both the field and onStep, so an error message points to both uses
        // of the view.
        View view = Utils.findRequiredView(source, R.id.ib_finish_back, "field 'mTvBack' and method 'onStep'");
        target.mTvBack = Utils.castView(view, R.id.ib_finish_back, "field 'mTvBack'", ImageButton.class);
        backView = view;
        // DebouncingOnClickListener suppresses a click that follows another bound click too
        // closely, so rapid repeated taps reach onStep once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStep(v);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_agenda_title, "field 'mTitle'", TextView.class);


        view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'mTvFinish' and method 'onStep'");
        target.mTvFinish = Utils.castView(view, R.id.tv_cancle, "field 'mTvFinish'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStep(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change_time, "field 'mTvChangeTime' and method 'onStep'");
        target.mTvChangeTime = Utils.castView(view, R.id.tv_change_time, "field 'mTvChangeTime'", TextView.class);
        changeTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStep(v);
            }
        });
        target.mTvChangeCount = Utils.findRequiredViewAsType(source, R.id.tv_visited_count, "field 'mTvChangeCount'", TextView.class);
        target.mTvChangeRange = Utils.findRequiredViewAsType(source, R.id.tv_footer_time, "field 'mTvChangeRange'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here rather than clearing views that are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mScheduleLayout = null;
        target.minute_pv = null;
        target.second_pv = null;
        target.mInputReason = null;

        target.mTvBack = null;
        target.mTitle = null;
        target.mTvFinish = null;
        target.mTvChangeTime = null;
        target.mTvChangeCount = null;
        target.mTvChangeRange = null;
        // Listeners are removed before the references are dropped, so the views no longer hold
        // listeners that point at target.
        backView.setOnClickListener(null);
        backView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        changeTimeView.setOnClickListener(null);
        changeTimeView = null;

        this.target = null;
    }
}
