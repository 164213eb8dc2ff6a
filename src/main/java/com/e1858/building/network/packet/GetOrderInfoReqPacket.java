/*
 * Wraps one order ID, stored as given with no null check.
 */
package com.e1858.building.network.packet;

public class GetOrderInfoReqPacket extends WithTokenPacket {

    private final String orderID;

    public GetOrderInfoReqPacket(String orderID) {
        this.orderID = orderID;
    }
}
