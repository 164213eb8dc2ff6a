/*
 * Binds the views of an ExceptionCauseActivity layout to the activity's fields and wires four
 * click handlers, and unbind undoes all of it. The constructor looks up each view by id in the
 * given root view and casts it to the field's type. A missing or wrongly typed view therefore
 * fails while binding, and the quoted field description goes into the error message. The four
 * clickable views are also kept in this object's own fields so that unbind can still clear their
 * listeners after the activity's fields have been nulled. Each binding can be unbound once.
 */
package com.e1858.building.order;

import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.e1858.building.R;

import io.github.valvanex.mylibrary.widget.ClearEditText;

public class ExceptionCauseActivity_ViewBinding<T extends ExceptionCauseActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind. A null value here is how a repeated
   * unbind call is detected.
   */
  protected T target;

  private View uploadImageView;

  private View selectVisitedTimeView;

  private View getVerifyCodeView;

  private View retryView;

  public ExceptionCauseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRvGoodsEnvImages = Utils.findRequiredViewAsType(source, R.id.rv_goods_env_images, "field 'mRvGoodsEnvImages'", RecyclerView.class);
    // The view is looked up once and used both for the field and for the click listener. The
    // description names both uses, so a failed lookup points at either of them.
    view = Utils.findRequiredView(source, R.id.btn_upload_image, "field 'mBtnUploadImage' and method 'uploadImage'");
    target.mBtnUploadImage = Utils.castView(view, R.id.btn_upload_image, "field 'mBtnUploadImage'", Button.class);
    uploadImageView = view;
    // Clicks go through butterknife's debouncing listener, which suppresses rapid repeat clicks,
    // and are then forwarded to uploadImage on the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.uploadImage();
      }
    });
    target.mPickerImageContainer = Utils.findRequiredViewAsType(source, R.id.picker_image_container, "field 'mPickerImageContainer'", PercentRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_select_visited_time, "field 'mBtnSelectVisitedTime' and method 'showSelectTimeUi'");
    target.mBtnSelectVisitedTime = Utils.castView(view, R.id.btn_select_visited_time, "field 'mBtnSelectVisitedTime'", TextView.class);
    selectVisitedTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSelectTimeUi();
      }
    });
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_verify_code, "field 'mBtnGetVerifyCode' and method 'onClicked'");
    target.mBtnGetVerifyCode = Utils.castView(view, R.id.btn_get_verify_code, "field 'mBtnGetVerifyCode'", AppCompatButton.class);
    getVerifyCodeView = view;
    // The verify-code button and the retry button both call the same onClicked and pass the
    // clicked view. The activity has to tell the two apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'mBtnRetry' and method 'onClicked'");
    target.mBtnRetry = Utils.castView(view, R.id.btn_retry, "field 'mBtnRetry'", TextView.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    target.mSpinnerCauses = Utils.findRequiredViewAsType(source, R.id.spinner_cause, "field 'mSpinnerCauses'", AppCompatSpinner.class);
    target.mTvVisitedTime = Utils.findRequiredViewAsType(source, R.id.tv_visited_time, "field 'mTvVisitedTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvGoodsEnvImages = null;
    target.mBtnUploadImage = null;
    target.mPickerImageContainer = null;
    target.mBtnSelectVisitedTime = null;
    target.mEtVerifyCode = null;
    target.mBtnGetVerifyCode = null;
    target.mBtnRetry = null;
    target.mSpinnerCauses = null;
    target.mTvVisitedTime = null;

    // Listeners are removed from the kept views because each anonymous listener captures target.
    // Otherwise the views would keep referencing the activity.
    uploadImageView.setOnClickListener(null);
    uploadImageView = null;
    selectVisitedTimeView.setOnClickListener(null);
    selectVisitedTimeView = null;
    getVerifyCodeView.setOnClickListener(null);
    getVerifyCodeView = null;
    retryView.setOnClickListener(null);
    retryView = null;

    this.target = null;
  }
}
