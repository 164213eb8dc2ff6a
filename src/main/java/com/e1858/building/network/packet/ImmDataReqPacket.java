/*
 * Immutable paging request with an offset and a count, both 0 unless set. build() applies no
 * checks. Builder(ImmDataReqPacket) copies a packet so that, for example, the offset can be
 * advanced for the next page.
 */
package com.e1858.building.network.packet;

public class ImmDataReqPacket extends WithTokenPacket {

    private final int offset;
    private final int count;

    /**
     * Only Builder.build() can call this constructor.
     */
    private ImmDataReqPacket(Builder builder) {
        this.offset = builder.offset;
        this.count = builder.count;
    }

    public final static class Builder {

        private int offset;
        private int count;

        public Builder() {
        }

        public Builder(ImmDataReqPacket source) {
            this.offset = source.offset;
            this.count = source.count;
        }

        public ImmDataReqPacket build() {
            return new ImmDataReqPacket(this);
        }

        public ImmDataReqPacket.Builder offset(int offset) {
            this.offset = offset;
            return this;
        }

        public ImmDataReqPacket.Builder count(int count) {
            this.count = count;
            return this;
        }
    }
}
