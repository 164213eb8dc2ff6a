/*
 * Binds nine views of the failed-visit layout into a ReserveFailureFragment, and sends clicks on
 * the cancel text, the confirm text and the popup button to the fragment's OnClick. Every lookup
 * is required, so a layout without one of these ids throws while the binding is built. unbind
 * nulls all nine fields, removes the three listeners and clears target; a second call throws
 * because target is already gone.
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
 * 预约上门失败
 */
public class ReserveFailureFragment_ViewBinding<T extends ReserveFailureFragment> implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null so that a repeated unbind can be detected.
   */
  protected T target;

  /**
   * These three views are held only so that their click listeners can be removed in unbind.
   */
  private View viewCancelTime;

  private View viewConfirmReserveTime;

  private View viewShowPopup;

  /**
   * source is the view that all the lookups search; each one must find its id with the expected
   * type or it throws.
   */
  public ReserveFailureFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_agenda_title, "field 'mTitle'", TextView.class);
    target.mornAfter = Utils.findRequiredViewAsType(source, R.id.tv_morn_after, "field 'mornAfter'", PickerView.class);
    target.timeSlot = Utils.findRequiredViewAsType(source, R.id.tv_time_slot, "field 'timeSlot'", PickerView.class);
    target.mScheduleLayout = Utils.findRequiredViewAsType(source, R.id.slSchedule, "field 'mScheduleLayout'", ScheduleLayout.class);
    View view;
    // One lookup fills mCancleAction and also wires its click; castView checks that the view is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_cancle_time, "field 'mCancleAction' and method 'OnClick'");
    target.mCancleAction = Utils.castView(view, R.id.tv_cancle_time, "field 'mCancleAction'", TextView.class);
    viewCancelTime = view;
    // All three listeners call the same OnClick, which tells the buttons apart by view id;
    // debouncing suppresses rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_reserve_time, "field 'mReserveTime' and method 'OnClick'");
    target.mReserveTime = Utils.castView(view, R.id.tv_confirm_reserve_time, "field 'mReserveTime'", TextView.class);
    viewConfirmReserveTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mInputReason = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mInputReason'", EditText.class);
    // The popup button is checked to be an ImageButton and forwards its clicks to OnClick, which
    // opens the cause list.
    view = Utils.findRequiredView(source, R.id.show_pupop_window, "field 'mBtnShow' and method 'OnClick'");
    target.mBtnShow = Utils.castView(view, R.id.show_pupop_window, "field 'mBtnShow'", ImageButton.class);
    viewShowPopup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The footer text is bound last; the fragment writes changeTime into it.
    target.mFootTime = Utils.findRequiredViewAsType(source, R.id.tv_footer_time, "field 'mFootTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice finds no target and throws instead of touching views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mornAfter = null;
    target.timeSlot = null;
    target.mScheduleLayout = null;
    target.mCancleAction = null;
    target.mReserveTime = null;
    target.mInputReason = null;
    target.mBtnShow = null;
    target.mFootTime = null;

    // Removing the listeners stops the views from calling back into the fragment after it has been
    // unbound.
    viewCancelTime.setOnClickListener(null);
    viewCancelTime = null;
    viewConfirmReserveTime.setOnClickListener(null);
    viewConfirmReserveTime = null;
    viewShowPopup.setOnClickListener(null);
    viewShowPopup = null;

    this.target = null;
  }
}
