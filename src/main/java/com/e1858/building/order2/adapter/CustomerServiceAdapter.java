/*
 * Fills each customer service row with its status, time, source and type texts, and registers the
 * details view for child clicks, so the owner reacts through the adapter's item-child click
 * listener.
 */
package com.e1858.building.order2.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.e1858.building.R;
import com.e1858.building.data.bean.CustomerServicePO;

import java.util.List;

public class CustomerServiceAdapter extends BaseQuickAdapter<CustomerServicePO,
        BaseViewHolder> {

    public CustomerServiceAdapter(int layoutResId, List<CustomerServicePO> data) {
        super(layoutResId, data);
    }

    /**
     * Values are set as given; nothing here formats, checks or hides them.
     */
    @Override
    protected void convert(BaseViewHolder helper, CustomerServicePO item) {
        helper.setText(R.id.tv_customer_service_treatment, item
                .getCustomerServiceStatu())
                .setText(R.id.tv_customer_service_time,
                        item.getCustomerServiceTime())
                .setText(R.id.tv_customer_service_source, item
                        .getCustomerServiceCome())
                .setText(R.id.tv_customer_service_mime,
                        item.getCustomerServiceType())
                .addOnClickListener(R.id.tv_customer_service_details);
    }
}
