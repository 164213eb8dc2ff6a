package com.e1858.building.order2;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.e1858.building.data.bean.BriefOrder;

/**
 * Pairs an order with the view type chosen by the caller; getItemType() returns that type unchanged.
 */
public class BriefOrderItem implements MultiItemEntity {

    private BriefOrder order;
    private final int itemType;

    public BriefOrderItem(int itemType, BriefOrder order) {
        this.order = order;
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public BriefOrder getOrder() {
        return order;
    }
}
