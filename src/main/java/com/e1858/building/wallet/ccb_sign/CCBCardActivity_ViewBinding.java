/*
 * Binds the activity's rv_list view into mRvList when constructed and clears it on unbind. Because
 * target is nulled after the first unbind, a second call throws IllegalStateException.
 */
package com.e1858.building.wallet.ccb_sign;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class CCBCardActivity_ViewBinding<T extends CCBCardActivity> implements Unbinder {
  protected T target;

  public CCBCardActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvList = null;

    this.target = null;
  }
}
