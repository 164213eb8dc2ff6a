/*
 * Request used for the reserve-time actions on an order, chosen by type: first booking, booking
 * not suitable, change of time or confirming a change. Besides the order id, it carries a reserve
 * time, a reason and a second date string. The Builder passes everything to the private
 * constructor without checks, so the caller decides which fields a given type fills.
 */
package com.e1858.building.network.packet;

public class ReserveTimeReqPacket extends WithTokenPacket {

    /**
     * Codes for the type field, 0 to 3; an unset type stays 0 and so means TYPE_RESERVE_TIME.
     */
    public static final int TYPE_RESERVE_TIME = 0;  //预约时间
    public static final int TYPE_RESERVE_TIME_FAILURE = 1;  //预约时间不合适
    public static final int TYPE_CHANGE_TIME = 2;  //改约时间
    public static final int TYPE_CONFIRM_TIME = 3;  //确认改约
    private final String orderID;
    private final String reserveTime;
    private final String reason;
    private final int type; //0第一次预约，1预约没预约成功，2改约时间
    private final String date; //第二次预约时间


    private ReserveTimeReqPacket(Builder builder) {
        orderID = builder.orderID;
        reserveTime = builder.reserveTime;
        type = builder.type;
        date = builder.date;
        reason = builder.reason;
    }

    public static final class Builder {
        private String orderID;
        private String reserveTime;
        private String reason;
        private int type;
        private String date;

        public Builder() {
        }

        /**
         * Copies all five values so a packet can be sent again with a different type, for instance
         * TYPE_CHANGE_TIME with a new date.
         */
        public Builder(ReserveTimeReqPacket reserveTimePacket) {
            orderID = reserveTimePacket.orderID;
            reserveTime = reserveTimePacket.reserveTime;
            type = reserveTimePacket.type;
            date = reserveTimePacket.date;
            reason = reserveTimePacket.reason;
        }

        public Builder orderID(String orderID) {
            this.orderID = orderID;
            return this;
        }

        public Builder reserveTime(String reserveTime) {
            this.reserveTime = reserveTime;
            return this;
        }

        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public Builder date(String date) {
            this.date = date;
            return this;
        }

        public Builder reason(String reason) {
            this.reason = reason;
            return this;
        }

        public ReserveTimeReqPacket build() {
            return new ReserveTimeReqPacket(this);
        }
    }
}
