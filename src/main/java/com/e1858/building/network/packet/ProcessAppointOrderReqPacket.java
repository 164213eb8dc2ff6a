/*
 * Request that accepts or refuses an appointment order, identified by orderID, with flag set to
 * ACCEPT (1) or REFUSE (2). Both fields are public and final.
 */
package com.e1858.building.network.packet;

import android.text.TextUtils;

public class ProcessAppointOrderReqPacket extends WithTokenPacket {

    public static final int ACCEPT = 1; //接受预约订单

    public static final int REFUSE = 2; //拒绝预约订单

    public final String orderID;

    public final int flag; //表识接受还是拒绝预约订单，1接受2拒绝

    private ProcessAppointOrderReqPacket(Builder builder) {
        orderID = builder.orderID;
        flag = builder.flag;
    }

    public static final class Builder {

        private String orderID;

        private int flag;

        public Builder() {
        }

        public Builder(ProcessAppointOrderReqPacket processAppointOrderReqPacket) {
            orderID = processAppointOrderReqPacket.orderID;
            flag = processAppointOrderReqPacket.flag;
        }

        public Builder orderID(String value) {
            orderID = value;
            return this;
        }

        public Builder flag(int value) {
            flag = value;
            return this;
        }

        /**
         * Requires only a non-empty orderID and throws IllegalStateException otherwise. The flag
         * is not checked, so a Builder that never calls flag() produces flag 0, which is neither
         * ACCEPT nor REFUSE.
         */
        public ProcessAppointOrderReqPacket build() {
            String missing = "";
            if (TextUtils.isEmpty(this.orderID)) {
                missing += " orderID";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new ProcessAppointOrderReqPacket(this);
        }
    }
}
