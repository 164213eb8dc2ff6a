/*
 * Pairs a SeekHelpPO record with a fixed row type, matching the shape of SeekHelpChatWrapper,
 * which is the type the adapter actually takes.
 */
package com.e1858.building.seek_help;

import com.e1858.building.data.bean.SeekHelpPO;

public class SeekHelpChatEntry implements com.chad.library.adapter.base.entity.MultiItemEntity {

    private final int itemType;
    private  SeekHelpPO data;

    public SeekHelpChatEntry(int itemType, SeekHelpPO data) {
        this.data = data;
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }


    public SeekHelpPO getData() {
        return this.data;
    }
}
