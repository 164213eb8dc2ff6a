/*
 * Pairs an order ID with a reserve time string in an immutable request built through the nested
 * Builder. Its build rejects either value when it is null or empty.
 */
package com.e1858.building.network.packet;

import android.text.TextUtils;

/**
 * 确定预约时间
 */
public class ConfirmReserveReqPacket extends WithTokenPacket {
    private final String orderID;
    private final String reserveTime;

    private ConfirmReserveReqPacket(Builder builder) {
        orderID = builder.orderID;
        reserveTime = builder.reserveTime;
    }

    public static final class Builder {
        private String orderID;
        private String reserveTime;

        public Builder() {
        }

        public Builder(ConfirmReserveReqPacket copy) {
            this.orderID = copy.orderID;
            this.reserveTime = copy.reserveTime;
        }

        /**
         * Both checks run before anything is thrown. For example, if only reserveTime is null the
         * message is "Missing required properties: reserveTime". The format of the time string is
         * not checked.
         */
        public ConfirmReserveReqPacket build() {
            String missingProperty = "";
            if (TextUtils.isEmpty(this.orderID)) {
                missingProperty += " orderID";
            }
            if (TextUtils.isEmpty(this.reserveTime)) {
                missingProperty += " reserveTime";
            }
            if (!missingProperty.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missingProperty);
            }
            return new ConfirmReserveReqPacket(this);
        }

        public Builder orderID(String orderID) {
            this.orderID = orderID;
            return this;
        }

        public Builder reserveTime(String reserveTime) {
            this.reserveTime = reserveTime;
            return this;
        }
    }
}
