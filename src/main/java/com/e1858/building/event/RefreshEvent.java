/*
 * Event with optional message and code; BaseRecyclerViewFragment posts it empty, leaving null and
 * zero.
 */
package com.e1858.building.event;

public class RefreshEvent {
    public String message;
    public int code;

    public RefreshEvent(){

    }

    public RefreshEvent(String message,int code){
        this.message=message;
        this.code=code;
    }
}
