package com.e1858.building.agenda;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.e1858.building.data.bean.BriefOrder;

/**
 * A section row of an order list: either a header with its text, or an item carrying a
 * BriefOrder. All behavior comes from SectionEntity.
 */
public class BriefOrderAdapter extends SectionEntity<BriefOrder> {
    public BriefOrderAdapter(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public BriefOrderAdapter(BriefOrder order) {
        super(order);
    }
}
