/*
 * Holds offset, count and type ints in a request built through a chaining Builder, whose copy
 * constructor starts from an existing packet.
 */
package com.e1858.building.network.packet;

public class FetchTLogsReqPacket extends WithTokenPacket {

    private final int offset;
    private final int count;
    private final int type;

    private FetchTLogsReqPacket(Builder builder) {
        offset = builder.offset;
        count = builder.count;
        type = builder.type;
    }

    public static final class Builder {
        private int offset;
        private int count;
        private int type;

        public Builder() {
        }

        public Builder(FetchTLogsReqPacket src) {
            this.offset = src.offset;
            this.count = src.count;
            this.type = src.type;
        }

        /**
         * All three values are 0 unless set, and build() accepts any int for each, including
         * negatives.
         */
        public FetchTLogsReqPacket build() {
            return new FetchTLogsReqPacket(this);
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        public Builder offset(int offset) {
            this.offset = offset;
            return this;
        }

        public Builder type(int type) {
            this.type = type;
            return this;
        }
    }
}
