/* Stand-in for BaseRecyclerViewAdapterHelper's SectionEntity (not served by any registry): written from this app's callers. */
package com.chad.library.adapter.base.entity;

/**
 * A section row: either a header with its text, or an item carrying t.
 */
public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;
}
