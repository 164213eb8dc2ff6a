/*
 * Holds a mobile number, a device token and an action type in a request. It is the one packet here
 * whose build() both validates and rewrites a field: it rejects an empty mobile and fills an empty
 * device token after construction.
 */
package com.e1858.building.network.packet;

import android.text.TextUtils;

public class GetVerifyCodeReqPacket {

    /**
     * The fields are not final, which lets build() overwrite deviceToken after the constructor has
     * run.
     */
    private String mobile;
    private String deviceToken;
    private int actionType;

    private GetVerifyCodeReqPacket(Builder builder) {
        mobile = builder.mobile;
        deviceToken = builder.deviceToken;
        actionType = builder.actionType;
    }

    public static final class Builder {
        private String mobile;
        private String deviceToken;
        private int actionType;

        public Builder() {
        }

        /**
         * Copying a packet built with the fallback loads the mobile into deviceToken as well. A
         * packet from mobile "A" with no token copies back with deviceToken "A", so mobile("B")
         * and build() then give deviceToken "A".
         */
        public Builder(GetVerifyCodeReqPacket copy) {
            this.mobile = copy.mobile;
            this.deviceToken = copy.deviceToken;
            this.actionType = copy.actionType;
        }

        public Builder actionType(int actionType) {
            this.actionType = actionType;
            return this;
        }

        public GetVerifyCodeReqPacket build() {
            // A null or empty mobile gives the message "Missing required properties: mobile".
            // actionType is never checked and defaults to 0.
            String missing = "";
            if (TextUtils.isEmpty(mobile)) {
                missing += " mobile";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            GetVerifyCodeReqPacket packet = new GetVerifyCodeReqPacket(this);
            // Without a device token the mobile number is used instead.
            if (TextUtils.isEmpty(deviceToken)) {
                // The fallback writes into the built packet only, so the builder's deviceToken
                // stays unset for later builds.
                packet.deviceToken = this.mobile;
            }
            return packet;
        }

        public Builder deviceToken(String deviceToken) {
            this.deviceToken = deviceToken;
            return this;
        }

        public Builder mobile(String mobile) {
            this.mobile = mobile;
            return this;
        }
    }
}
