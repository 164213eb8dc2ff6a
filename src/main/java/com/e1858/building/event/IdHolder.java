/*
 * Immutable wrapper around one int id fixed at construction.
 */
package com.e1858.building.event;

public class IdHolder {

    public final int id;

    public IdHolder(int id) {
        this.id = id;
    }

}
