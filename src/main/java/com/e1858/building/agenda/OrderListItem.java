/*
 * Wraps one list row for the multi-type adapter: an int type plus either a title string or a
 * BriefOrder, with the other left null.
 */
package com.e1858.building.agenda;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.e1858.building.data.bean.BriefOrder;

public class OrderListItem implements MultiItemEntity {
    private final int type;
    private String text;
    private BriefOrder order;

    public OrderListItem(int type, BriefOrder order) {
        this.order = order;
        this.type = type;
    }

    /**
     * Header and footer rows use this constructor, so getOrder returns null for them.
     */
    public OrderListItem(int type, String text) {
        this.text = text;
        this.type = type;
    }

    @Override public int getItemType() {
        return type;
    }


    public String getText() {
        return text;
    }

    public BriefOrder getOrder() {
        return order;
    }
}
