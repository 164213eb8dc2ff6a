/*
 * Attaches an editable row's views to the holder's fields and detaches them again: the name and
 * quantity text views, the quantity edit box and the two step buttons. The constructor must run
 * first. unbind clears all five fields and the target, so calling it twice throws.
 */
package com.e1858.building.order2.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class GoodsInfosNumAdapter$NotAdjustViewHolder_ViewBinding<T extends GoodsInfosNumAdapter.NotAdjustViewHolder>
    implements Unbinder {
  protected T target;

  public GoodsInfosNumAdapter$NotAdjustViewHolder_ViewBinding(T target, View view) {
    this.target = target;

    // If an id is missing or its view has another class, construction fails, and the message names
    // the quoted field.
    target.mTvGoodsName = Utils.findRequiredViewAsType(view, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
    target.mTvGoodsNum = Utils.findRequiredViewAsType(view, R.id.tv_goods_num, "field 'mTvGoodsNum'", TextView.class);
    target.mEtGoodsNum = Utils.findRequiredViewAsType(view, R.id.et_goods_num, "field 'mEtGoodsNum'", EditText.class);
    target.mBtnDecCount = Utils.findRequiredViewAsType(view, R.id.btn_dec_count, "field 'mBtnDecCount'", Button.class);
    target.mBtnAddCount = Utils.findRequiredViewAsType(view, R.id.btn_add_count, "field 'mBtnAddCount'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mTvGoodsName = null;
    target.mTvGoodsNum = null;
    target.mEtGoodsNum = null;
    target.mBtnDecCount = null;
    target.mBtnAddCount = null;

    // Dropping the target is what makes a repeated unbind hit the exception above.
    this.target = null;
  }
}
