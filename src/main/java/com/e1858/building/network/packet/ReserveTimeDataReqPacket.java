/*
 * Request naming one order by id, given to the constructor.
 */
package com.e1858.building.network.packet;

public class ReserveTimeDataReqPacket extends WithTokenPacket {
    private String orderID;
    public ReserveTimeDataReqPacket(String orderID) {
        this.orderID = orderID;
    }
}
