/*
 * Holds an order ID and a cancel cause in a request whose Builder builds only when both are
 * non-empty.
 */
package com.e1858.building.network.packet;

import android.text.TextUtils;

public class GiveUpOrderReqPacket extends WithTokenPacket {

    private final String orderID;
    private final String cancelCause;

    private GiveUpOrderReqPacket(Builder builder) {
        orderID = builder.orderID;
        // The Builder names the cause field cancelCauses while the packet stores it as
        // cancelCause, so a rename has to change both the constructor and the copy constructor.
        cancelCause = builder.cancelCauses;
    }

    public static final class Builder {
        private String orderID;
        private String cancelCauses;

        public Builder() {
        }

        public Builder(GiveUpOrderReqPacket src) {
            this.orderID = src.orderID;
            this.cancelCauses = src.cancelCause;
        }

        public GiveUpOrderReqPacket build() {
            // Each missing value appends its name. With both null or empty, the message reads
            // "Missing required properties: orderID cancelCauses" and no packet is created.
            String missing = "";
            if (TextUtils.isEmpty(orderID)) {
                missing += " orderID";
            }
            if (TextUtils.isEmpty(cancelCauses)) {
                missing += " cancelCauses";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new GiveUpOrderReqPacket(this);
        }

        public Builder cancelCauses(String cancelCauses) {
            this.cancelCauses = cancelCauses;
            return this;
        }

        public Builder orderID(String orderID) {
            this.orderID = orderID;
            return this;
        }
    }
}
