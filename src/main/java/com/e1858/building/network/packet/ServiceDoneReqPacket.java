/*
 * Builds the token-bearing request that marks a service as done for an order, requiring both an
 * order ID and a service code.
 */
package com.e1858.building.network.packet;

import android.text.TextUtils;

public class ServiceDoneReqPacket extends WithTokenPacket {
    private final String orderId;
    private final String serviceCode;

    public static final class Builder {
        private String orderId;
        private String serviceCode;

        public Builder() {

        }

        public Builder(ServiceDoneReqPacket prototype) {
            this.orderId = prototype.orderId;
            this.serviceCode = prototype.serviceCode;
        }

        /**
         * Collects every missing field into one message instead of failing on the first, so with
         * both unset the exception reads "Missing required properties: orderId serviceCodeMi".
         * TextUtils.isEmpty treats null and an empty string alike.
         */
        public ServiceDoneReqPacket build() {
            String errorMsg = "";
            if (TextUtils.isEmpty(orderId)) {
                errorMsg += " orderId";
            }
            if (TextUtils.isEmpty(serviceCode)) {
                errorMsg += " serviceCodeMi";
            }
            if (!errorMsg.isEmpty()) {
                throw new IllegalStateException(
                        "Missing required properties:" + errorMsg);
            }
            return new ServiceDoneReqPacket(this);
        }

        public Builder orderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder serviceCode(String serviceCode) {
            this.serviceCode = serviceCode;
            return this;
        }
    }

    private ServiceDoneReqPacket(Builder builder) {
        orderId = builder.orderId;
        serviceCode = builder.serviceCode;
    }
}
