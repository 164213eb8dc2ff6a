/*
 * Carries one order ID, exposed as a public final field, plus the token inherited from
 * WithTokenPacket.
 */
package com.e1858.building.network.packet;

/**
 * 提交抢单请求
 */
public class SubmitRobOrderReqPacket extends WithTokenPacket {
    /** 订单ID **/
    public final String orderID;

    public SubmitRobOrderReqPacket(String orderID) {
        this.orderID = orderID;
    }
}
