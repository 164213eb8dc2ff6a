/*
 * Fills the holder fields for an editable goods row by view id: the name and count text views, the
 * count input, and the decrease and increase buttons. unbind() sets all five back to null. Through
 * ButterKnife's findRequiredViewAsType, a missing view or one of another type fails with the
 * quoted field name.
 */
package com.e1858.building.order.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class AdjustGoodsNumAdapter$NotAdjustViewHolder_ViewBinding<T extends AdjustGoodsNumAdapter.NotAdjustViewHolder> implements Unbinder {
  protected T target;

  public AdjustGoodsNumAdapter$NotAdjustViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
    target.mTvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'mTvGoodsNum'", TextView.class);
    target.mEtGoodsNum = Utils.findRequiredViewAsType(source, R.id.et_goods_num, "field 'mEtGoodsNum'", EditText.class);
    target.mBtnDecCount = Utils.findRequiredViewAsType(source, R.id.btn_dec_count, "field 'mBtnDecCount'", Button.class);
    target.mBtnAddCount = Utils.findRequiredViewAsType(source, R.id.btn_add_count, "field 'mBtnAddCount'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is dropped at the end of unbind(), so only the first call gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvGoodsName = null;
    target.mTvGoodsNum = null;
    target.mEtGoodsNum = null;
    target.mBtnDecCount = null;
    target.mBtnAddCount = null;

    this.target = null;
  }
}
