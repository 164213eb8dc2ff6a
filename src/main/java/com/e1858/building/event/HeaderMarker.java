/*
 * Fieldless class; instances carry nothing beyond their type.
 */
package com.e1858.building.event;

public class HeaderMarker {

    public HeaderMarker() {
    }

}
