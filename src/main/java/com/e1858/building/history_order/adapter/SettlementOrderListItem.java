/*
 * Holds either a header string or a SettlementOrderListPO for SettlementOrderListAdapter, which
 * maps its four type constants to layouts.
 */
package com.e1858.building.history_order.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.e1858.building.data.bean.SettlementOrderListPO;

public class SettlementOrderListItem implements MultiItemEntity {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_ITEM = 2;
    /**
     * Types 3 and 4 have no payload of their own. An item of either type is built with one of the
     * two constructors, and the adapter reads neither field for it.
     */
    public static final int TYPE_ORDER_LIST_CURRENT_ACCOUNT = 3;
    public static final int TYPE_ORDER_LIST_FINISH_BILL = 4;

    private String headerContent;
    private SettlementOrderListPO orderList;
    private final int itemType;

    public SettlementOrderListItem(int type, SettlementOrderListPO orderList) {
        this.itemType = type;
        this.orderList = orderList;
    }

    public SettlementOrderListItem(int type, String headerContent) {
        this.headerContent = headerContent;
        this.itemType = type;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getHeaderContent() {
        return headerContent;
    }

    public SettlementOrderListPO getOrderList() {
        return orderList;
    }
}
