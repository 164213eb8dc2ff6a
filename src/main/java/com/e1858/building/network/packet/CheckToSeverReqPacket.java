/*
 * Carries an order ID, a check code, a URL list and an integer type in an immutable request
 * created through the nested Builder. build performs no validation, so any field may be null and
 * type defaults to 0.
 */
package com.e1858.building.network.packet;

import java.util.List;

public class CheckToSeverReqPacket extends WithTokenPacket {
    private final String orderID;
    private final String checkCode;
    private final List<String> urls;
    private final int type;

    private CheckToSeverReqPacket(Builder builder) {
        orderID = builder.orderID;
        checkCode = builder.checkCode;
        // The URL list is kept by reference, so later edits to the caller's list appear in the
        // packet.
        urls = builder.urls;
        type = builder.type;
    }

    public static final class Builder {
        private String orderID;
        private String checkCode;
        private List<String> urls;
        private int type;

        public Builder() {
        }

        public Builder(CheckToSeverReqPacket copy) {
            this.orderID = copy.orderID;
            this.checkCode = copy.checkCode;
            this.urls = copy.urls;
            this.type = copy.type;
        }

        public CheckToSeverReqPacket build() {
            return new CheckToSeverReqPacket(this);
        }

        public Builder checkCode(String checkCode) {
            this.checkCode = checkCode;
            return this;
        }

        public Builder orderID(String orderID) {
            this.orderID = orderID;
            return this;
        }

        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public Builder urls(List<String> urls) {
            this.urls = urls;
            return this;
        }
    }
}
