/*
 * Bundles a mobile number and a verify string into a request built through a chaining Builder.
 * Unlike most packets here, it has no superclass besides Object.
 */
package com.e1858.building.network.packet;

public class FindPwdStep1ReqPacket {

    private final String mobile;
    private final String verify;

    private FindPwdStep1ReqPacket(Builder builder) {
        mobile = builder.mobile;
        verify = builder.verify;
    }

    public static final class Builder {
        private String mobile;
        private String verify;

        public Builder() {
        }

        public Builder(FindPwdStep1ReqPacket src) {
            this.mobile = src.mobile;
            this.verify = src.verify;
        }

        /**
         * There is no validation: a null mobile or verify goes into the packet as null.
         */
        public FindPwdStep1ReqPacket build() {
            return new FindPwdStep1ReqPacket(this);
        }

        public Builder mobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public Builder verify(String verify) {
            this.verify = verify;
            return this;
        }
    }
}
