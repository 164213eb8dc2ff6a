/*
 * Carries flag, offset and count ints in a request built through a chaining Builder, whose copy
 * constructor copies all three from an existing packet.
 */
package com.e1858.building.network.packet;

public class GetOrdersReqPacket extends WithTokenPacket {

    private final int flag;
    private final int offset;
    private final int count;

    private GetOrdersReqPacket(Builder builder) {
        flag = builder.flag;
        offset = builder.offset;
        count = builder.count;
    }

    public static final class Builder {
        private int flag;
        private int offset;
        private int count;

        public Builder() {
        }

        public Builder(GetOrdersReqPacket copy) {
            this.flag = copy.flag;
            this.offset = copy.offset;
            this.count = copy.count;
        }

        /**
         * Each value defaults to 0 and is not range-checked.
         */
        public GetOrdersReqPacket build() {
            return new GetOrdersReqPacket(this);
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        public Builder flag(int flag) {
            this.flag = flag;
            return this;
        }

        public Builder offset(int offset) {
            this.offset = offset;
            return this;
        }
    }
}
