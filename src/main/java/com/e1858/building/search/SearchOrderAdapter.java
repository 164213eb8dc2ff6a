/*
 * Shows order search results in one layout, with a fixed mode choosing the extra fields: mode 1
 * shows the comment and a colored settled/unsettled amount, mode 0 shows the order status name.
 * The library's default holder creation is replaced so every row gets a view-bound
 * SearchViewHolder, which convert then relies on. The search keyword set through setKeyword is
 * highlighted in the order number, mobile, name and address.
 */
package com.e1858.building.search;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.e1858.building.R;
import com.e1858.building.data.bean.OrderEntity;
import com.e1858.building.utils.TextViewUtils;

import java.util.List;

/**
 * Raw adapter type: convert casts each item to OrderEntity, so the list must hold only orders.
 */
public class SearchOrderAdapter extends BaseQuickAdapter {
    private String keyword;
    private final int mode;
    /**
     * Zero means not yet resolved; it is filled from a color resource the first time a holder is
     * created.
     */
    private int highlightColor;

    /**
     * type becomes the final mode, so a given adapter never switches between the two layouts of
     * fields.
     */
    public SearchOrderAdapter(int type, List<?> data) {
        super(data);
        mode = type;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createSearchViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast to SearchViewHolder holds because onCreateDefViewHolder always builds that
        // class.
        bindOrder((SearchViewHolder) helper, (OrderEntity) item);
    }

    protected void bindOrder(SearchViewHolder holder, OrderEntity order) {

        // With a mode other than 0 or 1, neither branch runs and tvComment keeps whatever
        // visibility the layout gave it.
        if (mode == 1) {
            holder.tvComment.setVisibility(View.VISIBLE);
            holder.tvComment.setText(order.getCommentResult());
            int bindingStatusColor;
            String bindingStatus;
            // Color and prefix are chosen together, e.g. a paid order gets text_color_7 and the
            // settled prefix before the formatted amount.
            if (order.isPay()) {
                bindingStatusColor = ContextCompat.getColor(mContext, R.color.text_color_7);
                bindingStatus = "已结算: " + mContext.getString(R.string.format_amount, order.getMoney());
            } else {
                bindingStatusColor = ContextCompat.getColor(mContext, R.color.text_color_8);
                bindingStatus = "未结算: " + mContext.getString(R.string.format_amount, order.getMoney());
            }
            holder.tvLabelOrderStatus.setTextColor(bindingStatusColor);
            holder.tvLabelOrderStatus.setText(bindingStatus);



        } else if (mode == 0) {
            holder.tvComment.setVisibility(View.GONE);
            holder.tvOrderStatus.setText(order.getOrderStatusName());
        }
        holder.tvServiceTypeName.setText(order.getServiceName());
        holder.ivTmallLogo.setVisibility(order.isHasOrderFromtm() ? View.VISIBLE : View.GONE);
        holder.tvServicePrice.setText(mContext.getString(R.string.format_amount, order.getServicePrice()));

        // The keyword is read at bind time, so changing it affects only rows bound afterwards.
        TextViewUtils.highlightText(holder.tvOrderSn, order.getOrderSN(), getKeyword(), highlightColor);
        TextViewUtils.highlightText(holder.tvBuyerMobile, order.getBuyerMobile(), getKeyword(), highlightColor);
        TextViewUtils.highlightText(holder.tvBuyerName, order.getBuyerName(), getKeyword(), highlightColor);
        TextViewUtils.highlightText(holder.tvAddress, order.getOrderFullAddress(), getKeyword(), highlightColor);

        holder.tvBuyerMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Only stores the value; rows already on screen keep their old highlighting until they are
     * bound again.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    protected SearchViewHolder createSearchViewHolder(ViewGroup parent, int viewType) {
        // Resolved here rather than in the constructor, and only once, since holder creation
        // happens before any bind that uses the color.
        if (highlightColor == 0) {
            highlightColor = ContextCompat.getColor(mContext, R.color.text_color_8);
        }
        return new SearchViewHolder(mLayoutInflater.inflate(R.layout.item_search_order, parent, false));
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor; tvComment and tvLabelOrderStatus
     * are set only when mode is 1 or 0 respectively.
     */
    static class SearchViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_tmall_logo) ImageView ivTmallLogo;
        @BindView(R.id.tv_service_type_name) TextView tvServiceTypeName;
        @BindView(R.id.tv_order_sn) TextView tvOrderSn;
        @BindView(R.id.tv_order_status) TextView tvOrderStatus;
        @BindView(R.id.tv_service_price) TextView tvServicePrice;
        @BindView(R.id.tv_buyer_name) TextView tvBuyerName;
        @BindView(R.id.tv_buyer_mobile) TextView tvBuyerMobile;
        @BindView(R.id.tv_address) TextView tvAddress;
        @BindView(R.id.tv_comment) TextView tvComment;/* 根据mode显示*/
        @BindView(R.id.tv_label_order_status) TextView tvLabelOrderStatus;/* 根据mode显示*/

        public SearchViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
