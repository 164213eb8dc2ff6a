/*
 * Request carrying only a phone number, set through Builder. build() does no checks, so the number
 * may be null or empty.
 */
package com.e1858.building.network.packet;

public class ModifyWorkerTypeInfoReqPacket extends WithTokenPacket {

    private final String phoneNum;

    private ModifyWorkerTypeInfoReqPacket(Builder builder) {
        phoneNum = builder.phoneNum;
    }

    public final static class Builder {

        private String phoneNum;

        public Builder() {
        }

        /**
         * Seeds a builder from an existing packet so the number can be replaced and a new packet
         * built.
         */
        public Builder(ModifyWorkerTypeInfoReqPacket source) {
            this.phoneNum = source.phoneNum;
        }

        public ModifyWorkerTypeInfoReqPacket build() {
            return new ModifyWorkerTypeInfoReqPacket(this);
        }

        public Builder phoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
            return this;
        }
    }
}
