/*
 * Request carrying an order id and a boolean sign state, both fixed in the constructor and not
 * checked.
 */
package com.e1858.building.network.packet;

public class RecycleOrderInfoReqPacket extends WithTokenPacket{


    private final String orderID;
    private final boolean tmallSignState;


    public RecycleOrderInfoReqPacket(String orderID, boolean tmallSignState) {
        this.orderID = orderID;
        this.tmallSignState = tmallSignState;
    }
}
