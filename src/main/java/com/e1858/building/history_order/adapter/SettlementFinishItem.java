/*
 * Holds either a month header string or a SettlementOrderList for
 * SettlementFinishOrderListAdapter; the constructor chosen decides which is set, and the other
 * stays null.
 */
package com.e1858.building.history_order.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.e1858.building.data.bean.SettlementOrderList;

public class SettlementFinishItem implements MultiItemEntity {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_ITEM = 2;

    private String headerContent;
    private SettlementOrderList orderList;
    private final int itemType;

    public SettlementFinishItem(int type, SettlementOrderList orderList) {
        this.orderList = orderList;
        itemType = type;
    }

    public SettlementFinishItem(int type, String headerContent) {
        this.headerContent = headerContent;
        itemType = type;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getHeaderContent() {
        return headerContent;
    }

    public SettlementOrderList getOrderList() {
        return orderList;
    }

    /**
     * Prints all three fields. For a header item the order list part reads null, and for a row
     * item the header part does; the labels are fixed text, not the field names.
     */
    @Override
    public String toString() {
        return "SettlementOrderListEntity{" +
                "mHeaderContent='" + headerContent + '\'' +
                ", mData=" + orderList +
                ", mItemType=" + itemType +
                '}';
    }
}
