/*
 * Assigns SearchExcuteOrderActivity's mRecyclerView from the root view by id, failing with an
 * exception if it is absent or of another type. unbind clears the field and target, and a repeat
 * unbind throws IllegalStateException.
 */
package com.e1858.building.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class SearchExcuteOrderActivity_ViewBinding<T extends SearchExcuteOrderActivity> implements Unbinder {
  protected T target;

  public SearchExcuteOrderActivity_ViewBinding(T target, View source) {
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
