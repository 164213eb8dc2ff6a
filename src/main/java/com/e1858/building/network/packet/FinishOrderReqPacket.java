/*
 * Pairs an order ID with a service code in a request built through a chaining Builder with a copy
 * constructor.
 */
package com.e1858.building.network.packet;

public class FinishOrderReqPacket extends WithTokenPacket {

    private final String orderID;
    private final String serviceCode;

    private FinishOrderReqPacket(Builder builder) {
        orderID = builder.orderID;
        serviceCode = builder.serviceCode;
    }

    public static final class Builder {
        private String orderID;
        private String serviceCode;

        public Builder() {
        }

        public Builder(FinishOrderReqPacket src) {
            this.orderID = src.orderID;
            this.serviceCode = src.serviceCode;
        }

        /**
         * Unlike the builders that check orderID, this one builds even when orderID or serviceCode
         * is null or empty.
         */
        public FinishOrderReqPacket build() {
            return new FinishOrderReqPacket(this);
        }

        public Builder orderID(String orderID) {
            this.orderID = orderID;
            return this;
        }

        public Builder serviceCode(String serviceCode) {
            this.serviceCode = serviceCode;
            return this;
        }
    }
}
