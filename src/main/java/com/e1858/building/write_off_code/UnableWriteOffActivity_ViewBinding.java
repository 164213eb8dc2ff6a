/*
 * Binds the two RecyclerViews of UnableWriteOffActivity from the inflated layout and releases them
 * again. The constructor fills the fields, and unbind nulls them and drops the target, so unbind
 * can run only once.
 */
package com.e1858.building.write_off_code;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class UnableWriteOffActivity_ViewBinding<T extends UnableWriteOffActivity> implements Unbinder {
  protected T target;

  public UnableWriteOffActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_inf_env_images, "field 'mRecyclerView'", RecyclerView.class);
    target.mCodeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_inf_code_images, "field 'mCodeRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mCodeRecyclerView = null;

    this.target = null;
  }
}
