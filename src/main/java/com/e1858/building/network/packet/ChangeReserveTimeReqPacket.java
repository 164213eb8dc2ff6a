/*
 * Carries an order ID, a new service time and a cancellation cause in an immutable packet
 * assembled by the nested Builder. All three strings are required. build gathers every missing one
 * and throws before the private constructor runs, so any packet that exists holds three non-empty
 * values.
 */
package com.e1858.building.network.packet;

import android.text.TextUtils;

/**
 * 修改预约的上门服务时间
 */
public class ChangeReserveTimeReqPacket extends WithTokenPacket {
    private final String orderID;
    private final String reServiceTime;
    private final String cancelCause;

    private ChangeReserveTimeReqPacket(Builder builder) {
        orderID = builder.orderID;
        reServiceTime = builder.reServiceTime;
        cancelCause = builder.cancelCause;
    }

    public static final class Builder {
        private String orderID;
        private String reServiceTime;
        private String cancelCause;

        public Builder() {
        }

        public Builder(ChangeReserveTimeReqPacket copy) {
            this.orderID = copy.orderID;
            this.reServiceTime = copy.reServiceTime;
            this.cancelCause = copy.cancelCause;
        }

        /**
         * The checks run in the order orderID, cancelCause, reServiceTime, which fixes the order
         * of names in the message. For example, blank cause and time give "Missing required
         * properties: cancelCause reServiceTime". The time string's format is not checked.
         */
        public ChangeReserveTimeReqPacket build() {
            String missingProperty = "";
            if (TextUtils.isEmpty(this.orderID)) {
                missingProperty += " orderID";
            }
            if (TextUtils.isEmpty(this.cancelCause)) {
                missingProperty += " cancelCause";
            }
            if (TextUtils.isEmpty(this.reServiceTime)) {
                missingProperty += " reServiceTime";
            }
            if (!missingProperty.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missingProperty);
            }
            return new ChangeReserveTimeReqPacket(this);
        }

        public Builder cancelCause(String cancelCause) {
            this.cancelCause = cancelCause;
            return this;
        }

        public Builder orderID(String orderID) {
            this.orderID = orderID;
            return this;
        }

        public Builder reServiceTime(String reServiceTime) {
            this.reServiceTime = reServiceTime;
            return this;
        }
    }
}
