/* Stand-in for BaseRecyclerViewAdapterHelper's SectionEntity (not served by any registry): written from this app's callers. */
package com.chad.library.adapter.base.entity;

/**
 * A section row: either a header with its text, or an item carrying t.
 */
public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.t = t;
    }
}
