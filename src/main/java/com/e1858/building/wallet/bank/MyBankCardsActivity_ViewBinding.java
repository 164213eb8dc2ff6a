/*
 * Binds MyBankCardsActivity's mRvList to the rv_list view, failing if that view is missing or not
 * a RecyclerView; unbind clears the field, and a second unbind throws IllegalStateException.
 */
package com.e1858.building.wallet.bank;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class MyBankCardsActivity_ViewBinding<T extends MyBankCardsActivity>
    implements Unbinder {

  protected T target;

  public MyBankCardsActivity_ViewBinding(T target, View view) {
    this.target = target;
    target.mRvList = Utils.findRequiredViewAsType(view, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvList = null;

    this.target = null;
  }
}
