/*
 * Fills one row per extra-charge entry with its name, a price line and the adjustment reason, plus
 * an optional audit state and goods count. The price view is hidden when the stored worker type is
 * 3. The price text uses a different string format when the entry's name equals one fixed label.
 */
package com.e1858.building.order2.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.e1858.building.R;
import com.e1858.building.data.bean.ExtrasPO;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import java.util.List;

public class GoosExtrasInfoAdapter extends BaseQuickAdapter<ExtrasPO, BaseViewHolder> {

    public GoosExtrasInfoAdapter(int layoutResId, List<ExtrasPO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtrasPO item) {
        helper.setVisible(R.id.surplus_goods_price, PreferenceUtils.get(mContext, "worker_type", 0).intValue() != 3)
                .setText(R.id.surplus_goods_name, item.getExtraName())
                .setText(R.id.surplus_goods_price, ("商品信息变更".equals(item.getExtraName())) ? (mContext.getResources().getString(R.string.surplus_goods_price_change, item.getExtraMoney())) : (mContext.getResources().getString(R.string.surplus_goods_price, item.getExtraMoney())))
                .setText(R.id.tv_adjustment_reason, mContext.getResources().getString(R.string.format_adjustment_reason, item.getAdjustReason()));
        TextView textView = (TextView) helper.getView(R.id.surplus_goods_audit_status);
        // Both visibility branches are set because rows are recycled; a null audit state hides the
        // view.
        if (item.getAuditStateString() != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(item.getAuditStateString());
        } else {
            textView.setVisibility(View.GONE);
        }
        TextView goods_count = (TextView) helper.getView(R.id.surplus_goods_count);

        // Any value other than exactly "0", null included, shows the count line.
        if (!"0".equals(item.getGoodsNumber())) {
            goods_count.setVisibility(View.VISIBLE);
            goods_count.setText(mContext.getResources().getString(R.string.surplus_goods_count, item.getGoodsNumber()));
        } else {
            goods_count.setVisibility(View.GONE);
        }
    }
}
