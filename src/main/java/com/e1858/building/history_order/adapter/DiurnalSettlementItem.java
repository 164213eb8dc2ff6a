/*
 * Wraps either a month header string or one DiurnalSettlement for SettlementOrderAdapter, and
 * getItemType picks the layout.
 */
package com.e1858.building.history_order.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.e1858.building.data.bean.DiurnalSettlement;

public class DiurnalSettlementItem implements MultiItemEntity {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_ITEM = 2;

    private String headerContent;
    private DiurnalSettlement settlement;
    /**
     * The type is stored as given and not checked against the constructor used. A header item has
     * a null settlement and a row item a null header, and the activity's click handler relies on
     * this.
     */
    private final int itemType;

    public DiurnalSettlementItem(int type, DiurnalSettlement settlement) {
        this.settlement = settlement;
        itemType = type;
    }

    public DiurnalSettlementItem(int type, String headerContent) {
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

    public DiurnalSettlement getSettlement() {
        return settlement;
    }
}
