/*
 * Binds the views of a ReservConfirTimeActivity layout into the activity's fields, and sends
 * clicks on the back button, the cancel text and the change-time text to the activity's onStep
 * method. The constructor looks up each view in source by id and requires every one, so it can
 * only run once the layout has been inflated. The three clickable views are kept in fields so that
 * unbind can detach their listeners after it has nulled the activity's view fields. unbind may be
 * called only once, because it clears target at the end and a second call throws.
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
 * 确认时间页面
 */

public class ReservConfirTimeActivity_ViewBinding<T extends ReservConfirTimeActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * The back, cancel and change-time views are held here only so that unbind can remove their
   * click listeners.
   */
  private View viewFinishBack;

  private View viewCancel;

  private View viewChangeTime;

  /**
   * Each findRequiredViewAsType call throws if the id is missing from source or if the view has a
   * different type, so a layout change that drops or retypes one of these ids fails here.
   */
  public ReservConfirTimeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mScheduleLayout = Utils.findRequiredViewAsType(source, R.id.slSchedule, "field 'mScheduleLayout'", ScheduleLayout.class);
    target.minute_pv = Utils.findRequiredViewAsType(source, R.id.minute_pv, "field 'minute_pv'", PickerView.class);
    target.second_pv = Utils.findRequiredViewAsType(source, R.id.second_pv, "field 'second_pv'", PickerView.class);
    target.mInputReason = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mInputReason'", EditText.class);
    // One lookup serves both the mTvBack field and the click binding; castView then checks that
    // the view is an ImageButton.
    view = Utils.findRequiredView(source, R.id.ib_finish_back, "field 'mTvBack' and method 'onStep'");
    target.mTvBack = Utils.castView(view, R.id.ib_finish_back, "field 'mTvBack'", ImageButton.class);
    viewFinishBack = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, and every click goes to
    // target.onStep with the clicked view, which tells the three buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStep(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_agenda_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'mTvFinish' and method 'onStep'");
    target.mTvFinish = Utils.castView(view, R.id.tv_cancle, "field 'mTvFinish'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStep(v);
      }
    });
    // Same pattern as the two buttons above, for the change-time text.
    view = Utils.findRequiredView(source, R.id.tv_change_time, "field 'mTvChangeTime' and method 'onStep'");
    target.mTvChangeTime = Utils.castView(view, R.id.tv_change_time, "field 'mTvChangeTime'", TextView.class);
    viewChangeTime = view;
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
    // A second unbind finds target already null and throws instead of touching views that have
    // been released.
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

    // Removing the listeners drops their references to the activity, so the views no longer call
    // onStep after unbinding.
    viewFinishBack.setOnClickListener(null);
    viewFinishBack = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewChangeTime.setOnClickListener(null);
    viewChangeTime = null;

    this.target = null;
  }
}
