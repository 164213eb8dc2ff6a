/*
 * Butter Knife binding for ChangeReasonActivity that looks up the screen's views and attaches
 * click handling. The constructor stores each view in a field of the target activity and routes
 * clicks on the back, cancel and change-time views to the target's onStep. unbind must run at most
 * once: it clears those fields, detaches the three listeners and drops the target.
 */
package com.e1858.building.reason;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.e1858.building.R;
import com.e1858.building.widget.PickerView;
import com.e1858.building.widget.calendar.schedule.ScheduleLayout;

public class ChangeReasonActivity_ViewBinding<T extends ChangeReasonActivity> implements Unbinder {
  /**
   * Held until unbind; its being null is how unbind detects a second call.
   */
  protected T target;

  /**
   * The three click views are kept here only so that unbind can remove their listeners.
   */
  private View finishBackView;

  private View cancelView;

  private View changeTimeView;

  public ChangeReasonActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field description if the layout lacks that id or the view
    // has another type.
    target.mScheduleLayout = Utils.findRequiredViewAsType(source, R.id.slSchedule, "field 'mScheduleLayout'", ScheduleLayout.class);
    target.minute_pv = Utils.findRequiredViewAsType(source, R.id.minute_pv, "field 'minute_pv'", PickerView.class);
    target.second_pv = Utils.findRequiredViewAsType(source, R.id.second_pv, "field 'second_pv'", PickerView.class);
    target.mInputReason = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mInputReason'", EditText.class);
    // Views that are both stored and clicked are fetched once as plain Views, then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.ib_finish_back, "field 'mTvBack' and method 'onStep'");
    target.mTvBack = Utils.castView(view, R.id.ib_finish_back, "field 'mTvBack'", ImageButton.class);
    finishBackView = view;
    // The debouncing listener ignores quick repeat clicks before passing the click to onStep.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStep(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_agenda_title, "field 'mTitle'", TextView.class);
    // The cancel view and the change-time view below are wired the same way, so onStep must tell
    // them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'mTvFinish' and method 'onStep'");
    target.mTvFinish = Utils.castView(view, R.id.tv_cancle, "field 'mTvFinish'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStep(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_time, "field 'mTvChangeTime' and method 'onStep'");
    target.mTvChangeTime = Utils.castView(view, R.id.tv_change_time, "field 'mTvChangeTime'", TextView.class);
    changeTimeView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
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
    // unbind nulls this.target at its end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    // Clearing the listeners stops the anonymous classes from keeping a reference to the target.
    finishBackView.setOnClickListener(null);
    finishBackView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    changeTimeView.setOnClickListener(null);
    changeTimeView = null;

    this.target = null;
  }
}
