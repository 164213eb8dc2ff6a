/*
 * Builds a check-in request that ties an order to the place where the worker signed in, given as
 * address text plus longitude and latitude kept as strings. All four values are set through the
 * Builder and must be non-empty before build() will create the packet. The private constructor
 * then copies them into final fields.
 */
package com.e1858.building.network.packet;

import android.text.TextUtils;

public class SignAdressReqPacket extends WithTokenPacket {
    private final String orderID;
    /** 签到位置**/
    private final String address;
    /** 经度**/
    private final String longitude;
    /** 纬度**/
    private final String latitude;

    public static final class Builder {
        private String orderID;
        private String address;
        private String longitude;
        private String latitude;

        public Builder() {

        }

        /**
         * Copies an existing packet so a caller can change, for example, only the coordinates and
         * rebuild; the copy goes through the same checks.
         */
        public Builder(SignAdressReqPacket prototype) {
            this.orderID = prototype.orderID;
            this.address = prototype.address;
            this.longitude = prototype.longitude;
            this.latitude = prototype.latitude;
        }

        public Builder address(String address) {
            this.address = address;
            return this;
        }

        /**
         * Checks each field in turn and appends its name to errorMsg, so one exception lists them
         * all. For example, with only orderID and address set it throws "Missing required
         * properties: longitude latitude".
         */
        public SignAdressReqPacket build() {
            String errorMsg = "";
            if (TextUtils.isEmpty(orderID)) {
                errorMsg += " orderID";
            }
            if (TextUtils.isEmpty(address)) {
                errorMsg += " address";
            }
            if (TextUtils.isEmpty(longitude)) {
                errorMsg += " longitude";
            }
            if (TextUtils.isEmpty(latitude)) {
                errorMsg += " latitude";
            }
            if (!errorMsg.isEmpty()) {
                throw new IllegalStateException(
                        "Missing required properties:" + errorMsg);
            }
            return new SignAdressReqPacket(this);
        }

        public Builder latitude(String latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(String longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder orderID(String orderID) {
            this.orderID = orderID;
            return this;
        }
    }

    private SignAdressReqPacket(Builder builder) {
        orderID = builder.orderID;
        address = builder.address;
        longitude = builder.longitude;
        latitude = builder.latitude;
    }
}
