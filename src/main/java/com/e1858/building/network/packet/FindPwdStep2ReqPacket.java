/*
 * Bundles a new password and a mobile number into a request built through a chaining Builder. Like
 * the step-one packet, it extends nothing besides Object.
 */
package com.e1858.building.network.packet;

public class FindPwdStep2ReqPacket {

    private final String passwordNew;
    private final String mobile;

    private FindPwdStep2ReqPacket(Builder builder) {
        passwordNew = builder.passwordNew;
        mobile = builder.mobile;
    }

    public static final class Builder {
        private String passwordNew;
        private String mobile;

        public Builder() {
        }

        public Builder(FindPwdStep2ReqPacket src) {
            this.passwordNew = src.passwordNew;
            this.mobile = src.mobile;
        }

        /**
         * Neither field is checked, so a Builder with only mobile set builds a packet whose
         * passwordNew is null.
         */
        public FindPwdStep2ReqPacket build() {
            return new FindPwdStep2ReqPacket(this);
        }

        public Builder mobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public Builder passwordNew(String passwordNew) {
            this.passwordNew = passwordNew;
            return this;
        }
    }
}
