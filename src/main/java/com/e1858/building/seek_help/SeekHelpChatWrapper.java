/*
 * Pairs a SeekHelpPO record with the row type that SeekHelpChatAdapter uses to choose a layout.
 * The type is fixed at construction, and no setter exists for the data.
 */
package com.e1858.building.seek_help;

import com.e1858.building.data.bean.SeekHelpPO;

public class SeekHelpChatWrapper implements com.chad.library.adapter.base.entity.MultiItemEntity {

    private final int itemType;
    private  SeekHelpPO data;

    public SeekHelpChatWrapper(int itemType, SeekHelpPO data) {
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
