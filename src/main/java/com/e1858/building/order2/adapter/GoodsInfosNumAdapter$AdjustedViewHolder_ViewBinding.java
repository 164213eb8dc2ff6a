/*
 * Attaches the three text views of a confirmed-quantity row to the holder's fields and later
 * detaches them. The constructor fills the fields. unbind nulls them and drops the target, so a
 * second unbind throws.
 */
package com.e1858.building.order2.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class GoodsInfosNumAdapter$AdjustedViewHolder_ViewBinding<T extends GoodsInfosNumAdapter.AdjustedViewHolder>
    implements Unbinder {
  protected T target;

  public GoodsInfosNumAdapter$AdjustedViewHolder_ViewBinding(T target, View view) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent or the view is not a
    // TextView.
    target.mTvGoodsName = Utils.findRequiredViewAsType(view, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
    target.mTvGoodsNum = Utils.findRequiredViewAsType(view, R.id.tv_goods_num, "field 'mTvGoodsNum'", TextView.class);
    target.mTvRemainderNumber = Utils.findRequiredViewAsType(view, R.id.tv_remainder_number, "field 'mTvRemainderNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mTvGoodsName = null;
    target.mTvGoodsNum = null;
    target.mTvRemainderNumber = null;

    this.target = null;
  }
}
