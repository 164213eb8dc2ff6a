/*
 * Sign-in report for an order, carrying the order id, a street address and the longitude and
 * latitude as strings. The Builder collects the values, and build() checks that the order id and
 * both coordinates are non-empty before calling the private constructor. When no address was
 * given, build() fills in a text address made from the coordinates.
 */
package com.e1858.building.network.packet;

import android.text.TextUtils;

public class PostSignInInfoReqPacket extends WithTokenPacket {

    private final String orderID;

    private final String address;

    private final String longitude;

    private final String latitude;

    private PostSignInInfoReqPacket(Builder builder) {
        orderID = builder.orderID;
        address = builder.address;
        longitude = builder.longitude;
        latitude = builder.latitude;
    }

    /**
     * Lists all four fields with single quotes around each value, so a null prints as 'null'.
     */
    @Override
    public String toString() {
        return "PostSignInInfoReqPacket{" +
                "orderID='" + orderID + '\'' +
                ", address='" + address + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                '}';
    }

    public static final class Builder {

        private String orderID;

        private String address;

        private String longitude;

        private String latitude;

        public Builder() {
        }

        public Builder(PostSignInInfoReqPacket postSignInInfoReqPacket) {
            orderID = postSignInInfoReqPacket.orderID;
            address = postSignInInfoReqPacket.address;
            longitude = postSignInInfoReqPacket.longitude;
            latitude = postSignInInfoReqPacket.latitude;
        }

        public Builder orderID(String value) {
            orderID = value;
            return this;
        }

        public Builder address(String value) {
            address = value;
            return this;
        }

        public Builder longitude(String value) {
            longitude = value;
            return this;
        }

        public Builder latitude(String value) {
            latitude = value;
            return this;
        }

        /**
         * Checks the order id and both coordinates with TextUtils.isEmpty, which treats null and
         * "" alike, and reports every missing name at once, e.g. "Missing required properties:
         * orderID latitude".
         */
        public PostSignInInfoReqPacket build() {
            String missing = "";
            if (TextUtils.isEmpty(this.orderID)) {
                missing += " orderID";
            }

            // Without an address, fall back to a description built from the coordinates
            if (TextUtils.isEmpty(this.address)) {
                // The fallback is written into the Builder's own address field and runs before the
                // coordinates are checked, so a later build() on the same Builder keeps this text
                // even if the coordinates are changed.
                this.address = "longitude: " + this.longitude + " latitude: " + this.latitude + " 未获取到address";
            }

            if (TextUtils.isEmpty(this.longitude)) {
                missing += " longitude";
            }

            if (TextUtils.isEmpty(this.latitude)) {
                missing += " latitude";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new PostSignInInfoReqPacket(this);
        }
    }
}
