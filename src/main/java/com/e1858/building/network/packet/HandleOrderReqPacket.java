/*
 * Holds an order ID and an int flag in a request whose Builder requires a non-empty order ID.
 */
package com.e1858.building.network.packet;

import android.text.TextUtils;

public class HandleOrderReqPacket extends WithTokenPacket {

    private final String orderID;
    private final int flag;

    private HandleOrderReqPacket(Builder builder) {
        orderID = builder.orderID;
        flag = builder.flag;
    }

    public static final class Builder {
        private String orderID;
        private int flag;

        public Builder() {
        }

        public Builder(HandleOrderReqPacket src) {
            this.orderID = src.orderID;
            this.flag = src.flag;
        }

        /**
         * TextUtils.isEmpty treats null and "" alike, so either one throws IllegalStateException
         * listing orderID. flag is never checked and is 0 when unset; for example, new
         * Builder().orderID(id).build() gives flag 0.
         */
        public HandleOrderReqPacket build() {
            String missing = "";
            if (TextUtils.isEmpty(orderID)) {
                missing += " orderID";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new HandleOrderReqPacket(this);
        }

        public Builder flag(int flag) {
            this.flag = flag;
            return this;
        }

        public Builder orderID(String orderID) {
            this.orderID = orderID;
            return this;
        }
    }
}
