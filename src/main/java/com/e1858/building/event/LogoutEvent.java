/*
 * Fieldless event posted to the default EventBus by handleApiException.
 */
package com.e1858.building.event;

public class LogoutEvent {
    public LogoutEvent(){

    }
}
