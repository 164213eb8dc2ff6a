/*
 * Request reporting that an appointment could not be made, with the order id, a cancel cause and a
 * rough time, all strings. build() checks all three with TextUtils.isEmpty and throws one
 * IllegalStateException naming every empty one before the private constructor copies them.
 */
package com.e1858.building.network.packet;

import android.text.TextUtils;

public class ReserveFailReqPacket extends WithTokenPacket {
    private final String orderID;
    private final String cancelCause;
    private final String roughTime;

    private ReserveFailReqPacket(Builder builder) {
        orderID = builder.orderID;
        // The Builder field is named cancelCauses but the packet field is cancelCause; the copy
        // constructor maps it back the same way.
        cancelCause = builder.cancelCauses;
        roughTime = builder.roughTime;
    }

    public static final class Builder {
        private String orderID;
        private String cancelCauses;
        private String roughTime;

        public Builder() {
        }

        public Builder(ReserveFailReqPacket reserveFailPacket) {
            orderID = reserveFailPacket.orderID;
            cancelCauses = reserveFailPacket.cancelCause;
            roughTime = reserveFailPacket.roughTime;
        }

        public Builder orderID(String orderID) {
            this.orderID = orderID;
            return this;
        }

        public Builder cancelCauses(String cancelCauses) {
            this.cancelCauses = cancelCauses;
            return this;
        }

        public Builder roughTime(String roughTime) {
            this.roughTime = roughTime;
            return this;
        }

        /**
         * A Builder with only orderID set fails with "Missing required properties: cancelCauses
         * roughTime", which uses the Builder's field names.
         */
        public ReserveFailReqPacket build() {
            String missing = "";

            if (TextUtils.isEmpty(this.orderID)) {
                missing += " orderID";
            }

            if (TextUtils.isEmpty(this.cancelCauses)) {
                missing += " cancelCauses";
            }

            if (TextUtils.isEmpty(this.roughTime)) {
                missing += " roughTime";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new ReserveFailReqPacket(this);
        }
    }
}
