/*
 * Mutable int box; the no-argument constructor leaves value zero.
 */
package com.e1858.building.event;

public class IntHolder {

    public int value;

    public IntHolder(){
    }

    public IntHolder(int value) {
        this.value = value;
    }

}
