/*
 * Butter Knife binding for HangUpActivity that looks up the screen's calendar, pickers, reason
 * inputs and labels and stores them in the activity's fields. The back, cancel and change-time
 * views all route debounced clicks to onStep, which sorts them by view id. Unlike the
 * ChangeReasonActivity binding, it also binds the free-text reason container and its input, which
 * the reason popup shows, hides and reads. unbind may run once: it nulls every bound field,
 * detaches the three listeners and drops the target, so a later call throws.
 */
package com.e1858.building.reason;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.e1858.building.R;
import com.e1858.building.widget.PickerView;
import com.e1858.building.widget.calendar.schedule.ScheduleLayout;

public class HangUpActivity_ViewBinding<T extends HangUpActivity> implements Unbinder {
  protected T target;

  /**
   * Stored only so unbind can remove the click listeners it attached.
   */
  private View finishBackView;

  private View cancelView;

  private View changeTimeView;

  public HangUpActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mScheduleLayout = Utils.findRequiredViewAsType(source, R.id.slSchedule, "field 'mScheduleLayout'", ScheduleLayout.class);
    target.minute_pv = Utils.findRequiredViewAsType(source, R.id.minute_pv, "field 'minute_pv'", PickerView.class);
    target.second_pv = Utils.findRequiredViewAsType(source, R.id.second_pv, "field 'second_pv'", PickerView.class);
    // The container starts in whatever visibility the layout gives it; the reason popup toggles it
    // later.
    target.mOtherReason = Utils.findRequiredViewAsType(source, R.id.select_other_reason, "field 'mOtherReason'", RelativeLayout.class);
    target.mInputReason = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mInputReason'", EditText.class);
    // Read by onStep as the reason text when the other option is chosen.
    target.mInputOtherReason = Utils.findRequiredViewAsType(source, R.id.input_other_reason, "field 'mInputOtherReason'", EditText.class);
    // The back button is fetched as a plain View, cast for the field, and given a click listener.
    view = Utils.findRequiredView(source, R.id.ib_finish_back, "field 'mTvBack' and method 'onStep'");
    target.mTvBack = Utils.castView(view, R.id.ib_finish_back, "field 'mTvBack'", ImageButton.class);
    finishBackView = view;
    // Rapid repeat clicks are ignored before reaching onStep.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStep(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_agenda_title, "field 'mTitle'", TextView.class);
    // The view id spelled "tv_cancle" must match the case label in onStep for cancel to close the
    // screen.
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'mTvFinish' and method 'onStep'");
    target.mTvFinish = Utils.castView(view, R.id.tv_cancle, "field 'mTvFinish'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStep(v);
      }
    });
    // A click here starts the validation and confirmation flow in onStep.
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
    // The target is nulled at the end of unbind, which makes a second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mScheduleLayout = null;
    target.minute_pv = null;
    target.second_pv = null;
    target.mOtherReason = null;
    target.mInputReason = null;
    target.mInputOtherReason = null;
    target.mTvBack = null;
    target.mTitle = null;
    target.mTvFinish = null;
    target.mTvChangeTime = null;
    target.mTvChangeCount = null;
    target.mTvChangeRange = null;

    // Removing the listeners releases the anonymous classes that hold the target.
    finishBackView.setOnClickListener(null);
    finishBackView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    changeTimeView.setOnClickListener(null);
    changeTimeView = null;

    this.target = null;
  }
}
