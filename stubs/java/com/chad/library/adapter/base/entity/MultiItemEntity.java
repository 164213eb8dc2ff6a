/* Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (not served by any registry): written from this app's callers. */
package com.chad.library.adapter.base.entity;

/**
 * A row of a {@link com.chad.library.adapter.base.BaseMultiItemQuickAdapter}; the type picks its layout.
 */
public interface MultiItemEntity {

    int getItemType();
}
