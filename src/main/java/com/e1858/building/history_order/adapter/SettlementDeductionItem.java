/*
 * Holds either a header string or a SettlementDeductionPO for SettlementDeductionOrderListAdapter.
 * getItemType returns whatever type was passed in. The field not set by the chosen constructor
 * stays null, so only the field matching the type should be read.
 */
package com.e1858.building.history_order.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.e1858.building.data.bean.SettlementDeductionPO;

public class SettlementDeductionItem implements MultiItemEntity {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_ITEM = 2;

    private String headerContent;
    private SettlementDeductionPO deduction;
    private final int itemType;

    public SettlementDeductionItem(int type, SettlementDeductionPO deduction) {
        this.itemType = type;
        this.deduction = deduction;
    }

    public SettlementDeductionItem(int type, String headerContent) {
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

    public SettlementDeductionPO getDeduction() {
        return deduction;
    }
}
