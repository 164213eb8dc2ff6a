/*
 * Binds the single RecyclerView of GoodsInfosNumActivity by ID on construction and nulls that
 * field on unbind, which throws IllegalStateException if it is called a second time.
 */
package com.e1858.building.order2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class GoodsInfosNumActivity_ViewBinding<T extends GoodsInfosNumActivity> implements Unbinder {
  protected T target;

  public GoodsInfosNumActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
