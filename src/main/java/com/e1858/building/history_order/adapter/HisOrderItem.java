/*
 * Holds either a header string or a SettlementOrderPO for HisOrderAdapter. The header constructor
 * leaves the order null and the order constructor leaves the header null. The type argument is
 * stored without being checked against either.
 */
package com.e1858.building.history_order.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.e1858.building.data.bean.SettlementOrderPO;

public class HisOrderItem implements MultiItemEntity {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_ITEM = 2;

    private String headerContent;
    private SettlementOrderPO order;
    private final int itemType;

    public HisOrderItem(int type, SettlementOrderPO order) {
        this.order = order;
        itemType = type;
    }

    public HisOrderItem(int type, String headerContent) {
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

    public SettlementOrderPO getOrder() {
        return order;
    }
}
