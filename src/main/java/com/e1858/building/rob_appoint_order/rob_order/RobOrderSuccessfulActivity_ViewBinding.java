/*
 * Fills RobOrderSuccessfulActivity's two view fields from a root view by id and clears them on
 * unbind. findRequiredViewAsType throws when a view is missing or has the wrong type, and a second
 * unbind throws because target is already null.
 */
package com.e1858.building.rob_appoint_order.rob_order;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class RobOrderSuccessfulActivity_ViewBinding<T extends RobOrderSuccessfulActivity> implements Unbinder {
  protected T target;

  public RobOrderSuccessfulActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvRobOrderDescribe = Utils.findRequiredViewAsType(source, R.id.tv_rob_order_describe, "field 'mTvRobOrderDescribe'", TextView.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvRobOrderDescribe = null;
    target.mBtnConfirm = null;

    this.target = null;
  }
}
