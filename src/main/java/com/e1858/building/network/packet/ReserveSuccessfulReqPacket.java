/*
 * Request confirming an appointment for an order, carrying the order id and the agreed reserve
 * time as strings, built through a Builder with chained setters.
 */
package com.e1858.building.network.packet;

import android.text.TextUtils;

public class ReserveSuccessfulReqPacket extends WithTokenPacket{

    private final String orderID;
    private final String reserveTime;

    private ReserveSuccessfulReqPacket(Builder builder){
        orderID = builder.orderID;
        reserveTime = builder.reserveTime;
    }

    public static final class Builder{
        private String orderID;
        private String reserveTime;

        public Builder(){

        }

        /**
         * Copies both values from an existing packet so one can be changed, e.g. a new reserveTime
         * for the same order.
         */
        public Builder(ReserveSuccessfulReqPacket reserveSuccessfulReqPacket){
            orderID = reserveSuccessfulReqPacket.orderID;
            reserveTime = reserveSuccessfulReqPacket.reserveTime;
        }

        public Builder orderID(String orderID){
            this.orderID = orderID;
            return this;
        }
        public Builder reserveTime(String reserveTime){
            this.reserveTime = reserveTime;
            return this;
        }

        public ReserveSuccessfulReqPacket build(){
            String missing = "";


            if (TextUtils.isEmpty(this.orderID)) {
                missing += " orderID";
            }
            if (TextUtils.isEmpty(this.reserveTime)) {
                missing += " reserveTime";
            }

            return new ReserveSuccessfulReqPacket(this);
        }
    }
}
