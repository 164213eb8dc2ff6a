/*
 * Carries an offset and a count in a packet built by a chaining Builder, whose copy constructor
 * lets an existing packet seed the next.
 */
package com.e1858.building.network.packet;

public class FetchAppointOrdersReqPacket extends WithTokenPacket {

    private final int offset;
    private final int count;

    private FetchAppointOrdersReqPacket(Builder builder) {
        offset = builder.offset;
        count = builder.count;
    }

    public static final class Builder {
        private int offset;
        private int count;

        public Builder() {
        }

        public Builder(FetchAppointOrdersReqPacket src) {
            this.offset = src.offset;
            this.count = src.count;
        }

        /**
         * Unset values stay 0, so build() on a fresh Builder gives offset 0 and count 0. To change
         * one value, copy a packet into a Builder and call only that setter.
         */
        public FetchAppointOrdersReqPacket build() {
            return new FetchAppointOrdersReqPacket(this);
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        public Builder offset(int offset) {
            this.offset = offset;
            return this;
        }
    }
}
