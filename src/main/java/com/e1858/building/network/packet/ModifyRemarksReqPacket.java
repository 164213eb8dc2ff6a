/*
 * Request pairing an order ID with new remark text. Both are fixed at construction and accepted
 * even if null.
 */
package com.e1858.building.network.packet;

public class ModifyRemarksReqPacket extends WithTokenPacket {

    private final String orderID;
    private final String remark;

    public ModifyRemarksReqPacket(String orderID, String remark) {
        this.orderID = orderID;
        this.remark = remark;
    }
}
