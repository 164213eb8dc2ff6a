/*
 * Pairs an order with a fixed row type so SearchExecuteOrderAdapter can pick the layout: type 1
 * for the detailed row, type 2 for the row with visit time.
 */
package com.e1858.building.search;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.e1858.building.data.bean.OrderEntity;

public class SearchOrderItem implements MultiItemEntity {
    private OrderEntity orderEntity;
    private final int itemType;

    public SearchOrderItem(int itemType, OrderEntity orderEntity) {
        this.orderEntity = orderEntity;

        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public OrderEntity getOrderEntity() {
        return orderEntity;
    }
}
