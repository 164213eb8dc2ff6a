/*
 * Binds the image RecyclerView and the visited and confirm time TextViews of
 * WriteOffAdvanceActivity from a source view, and clears all three on unbind.
 */
package com.e1858.building.write_off_code;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class WriteOffAdvanceActivity_ViewBinding<T extends WriteOffAdvanceActivity> implements Unbinder {
  protected T target;

  public WriteOffAdvanceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or of another type, so the layout must contain all
    // three ids.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_inf_env_images, "field 'mRecyclerView'", RecyclerView.class);
    target.mVisitedTime = Utils.findRequiredViewAsType(source, R.id.tv_visited_time, "field 'mVisitedTime'", TextView.class);
    target.mConfirmTime = Utils.findRequiredViewAsType(source, R.id.tv_confirm_time, "field 'mConfirmTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mVisitedTime = null;
    target.mConfirmTime = null;

    this.target = null;
  }
}
