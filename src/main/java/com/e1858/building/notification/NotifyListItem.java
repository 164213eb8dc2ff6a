/*
 * Wraps a row for a multi-type list adapter: its type plus either a count or a NotifyBean,
 * depending on which constructor built it.
 */
package com.e1858.building.notification;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.e1858.building.data.bean.NotifyBean;

public class NotifyListItem implements MultiItemEntity {
    private final int itemType;
    private int count;
    private NotifyBean bean;

    public NotifyListItem(int itemType, int count) {
        this.itemType = itemType;
        this.count = count;
    }

    /**
     * Here count stays 0; the other constructor leaves bean null.
     */
    public NotifyListItem(int itemType, NotifyBean bean) {
        this.bean = bean;
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getCount() {
        return count;
    }

    public NotifyBean getBean() {
        return bean;
    }

}
