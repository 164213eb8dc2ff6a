/*
 * Attaches each view of a SearchOrderAdapter.SearchViewHolder by id when constructed, and clears
 * those references when unbind is called. Binding and unbinding must be paired: the instance keeps
 * the holder only until unbind, after which it refuses a second call.
 */
package com.e1858.building.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class SearchOrderAdapter$SearchViewHolder_ViewBinding<T extends SearchOrderAdapter.SearchViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails with an exception naming the field if the id is absent from the row or the
   * view is not of the expected type, so the layout must contain all ten ids.
   */
  public SearchOrderAdapter$SearchViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivTmallLogo = Utils.findRequiredViewAsType(source, R.id.iv_tmall_logo, "field 'ivTmallLogo'", ImageView.class);
    target.tvServiceTypeName = Utils.findRequiredViewAsType(source, R.id.tv_service_type_name, "field 'tvServiceTypeName'", TextView.class);
    target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'tvOrderSn'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvServicePrice = Utils.findRequiredViewAsType(source, R.id.tv_service_price, "field 'tvServicePrice'", TextView.class);
    target.tvBuyerName = Utils.findRequiredViewAsType(source, R.id.tv_buyer_name, "field 'tvBuyerName'", TextView.class);
    target.tvBuyerMobile = Utils.findRequiredViewAsType(source, R.id.tv_buyer_mobile, "field 'tvBuyerMobile'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvLabelOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_label_order_status, "field 'tvLabelOrderStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end of unbind, so a second call fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTmallLogo = null;
    target.tvServiceTypeName = null;
    target.tvOrderSn = null;
    target.tvOrderStatus = null;
    target.tvServicePrice = null;
    target.tvBuyerName = null;
    target.tvBuyerMobile = null;
    target.tvAddress = null;
    target.tvComment = null;
    target.tvLabelOrderStatus = null;

    this.target = null;
  }
}
