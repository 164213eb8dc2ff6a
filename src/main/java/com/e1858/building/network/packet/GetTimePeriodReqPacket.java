/*
 * Holds an order ID and an int type, both stored by the constructor without any check.
 */
package com.e1858.building.network.packet;

public class GetTimePeriodReqPacket extends WithTokenPacket {

    private final String orderID;
    private final int type;

    public GetTimePeriodReqPacket(String orderID, int type) {
        this.orderID = orderID;
        this.type = type;
    }
}
