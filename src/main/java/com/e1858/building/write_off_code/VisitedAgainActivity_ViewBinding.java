/*
 * Wires VisitedAgainActivity's views and clicks from the inflated layout. Each clickable view is
 * found, cast into its field where one exists, and kept in a private field so that unbind can
 * detach its listener later. All six listeners forward to onClickStep, which tells the views apart
 * by id. The cancel and post views have listeners only, and the three input views have fields
 * only. unbind clears fields and listeners and then drops the target, so a second call throws.
 */
package com.e1858.building.write_off_code;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class VisitedAgainActivity_ViewBinding<T extends VisitedAgainActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's listener; the same holds for the five view fields
   * below.
   */
  private View viewFinishBack;

  private View viewShowPopup;

  private View viewShowTimePicker;

  private View viewCancel;

  private View viewRetryVerifyCode;

  private View viewPost;

  public VisitedAgainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_finish_back, "field 'mBtTurnBack' and method 'onClickStep'");
    target.mBtTurnBack = Utils.castView(view, R.id.ib_finish_back, "field 'mBtTurnBack'", ImageButton.class);
    viewFinishBack = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStep(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_popup, "field 'mBtShowPopup' and method 'onClickStep'");
    target.mBtShowPopup = Utils.castView(view, R.id.iv_show_popup, "field 'mBtShowPopup'", ImageButton.class);
    viewShowPopup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStep(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_time_picker, "field 'mBtTimePicker' and method 'onClickStep'");
    target.mBtTimePicker = Utils.castView(view, R.id.iv_show_time_picker, "field 'mBtTimePicker'", ImageButton.class);
    viewShowTimePicker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStep(v);
      }
    });
    // These three views take no clicks, so they are set directly and are not stored for unbind.
    target.mInputReason = Utils.findRequiredViewAsType(source, R.id.et_input_reason, "field 'mInputReason'", EditText.class);
    target.mTvInputTime = Utils.findRequiredViewAsType(source, R.id.tv_input_time, "field 'mTvInputTime'", TextView.class);
    target.mEtInputCode = Utils.findRequiredViewAsType(source, R.id.et_input_write_off_code, "field 'mEtInputCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.retry_verify_code, "field 'mTvRetryVerifyCode' and method 'onClickStep'");
    target.mTvRetryVerifyCode = Utils.castView(view, R.id.retry_verify_code, "field 'mTvRetryVerifyCode'", TextView.class);
    viewRetryVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStep(v);
      }
    });
    // The cancel and post views have no activity field; only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.tv_cancle, "method 'onClickStep'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStep(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_post, "method 'onClickStep'");
    viewPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStep(v);
      }
    });
  }

  /**
   * Fields are nulled first, then each stored view loses its listener so it no longer references
   * the target.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind again after the bindings were cleared fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtTurnBack = null;
    target.mBtShowPopup = null;
    target.mBtTimePicker = null;
    target.mInputReason = null;
    target.mTvInputTime = null;
    target.mEtInputCode = null;
    target.mTvRetryVerifyCode = null;

    viewFinishBack.setOnClickListener(null);
    viewFinishBack = null;
    viewShowPopup.setOnClickListener(null);
    viewShowPopup = null;
    viewShowTimePicker.setOnClickListener(null);
    viewShowTimePicker = null;
    viewRetryVerifyCode.setOnClickListener(null);
    viewRetryVerifyCode = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewPost.setOnClickListener(null);
    viewPost = null;

    this.target = null;
  }
}
