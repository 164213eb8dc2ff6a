/*
 * Fills the holder fields for the three text views of a confirmed goods row by view id, and clears
 * them again in unbind(). Through ButterKnife's findRequiredViewAsType, a missing view or one of
 * another type fails with the quoted field name.
 */
package com.e1858.building.order.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class AdjustGoodsNumAdapter$AdjustedViewHolder_ViewBinding<T extends AdjustGoodsNumAdapter.AdjustedViewHolder> implements Unbinder {
  protected T target;

  public AdjustGoodsNumAdapter$AdjustedViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
    target.mTvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'mTvGoodsNum'", TextView.class);
    target.mTvRemainderNumber = Utils.findRequiredViewAsType(source, R.id.tv_remainder_number, "field 'mTvRemainderNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks a finished unbind, so a second unbind() throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvGoodsName = null;
    target.mTvGoodsNum = null;
    target.mTvRemainderNumber = null;

    this.target = null;
  }
}
