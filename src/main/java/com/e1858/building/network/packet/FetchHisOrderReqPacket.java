/*
 * Holds a type and a reviews filter in a request assembled through a chaining Builder with a copy
 * constructor. The two constants name the values of type.
 */
package com.e1858.building.network.packet;

public class FetchHisOrderReqPacket extends WithTokenPacket {

    /**
     * 已完成
     */
    public static final int TYPE_FINISHED = 0;
    /**
     * 未完成
     */
    public static final int TYPE_UNFINISHED = 1;

    private final int type;
    private final int reviewsFilter;

    private FetchHisOrderReqPacket(Builder builder) {
        type = builder.type;
        reviewsFilter = builder.reviewsFilter;
    }

    public static final class Builder {
        private int type;
        private int reviewsFilter;

        /**
         * A fresh Builder starts with type 0, which equals TYPE_FINISHED, so leaving type unset
         * selects TYPE_FINISHED rather than no type. reviewsFilter likewise defaults to 0.
         */
        public Builder() {
        }

        public Builder(FetchHisOrderReqPacket src) {
            this.type = src.type;
            this.reviewsFilter = src.reviewsFilter;
        }

        public FetchHisOrderReqPacket build() {
            return new FetchHisOrderReqPacket(this);
        }

        public Builder reviewsFilter(int reviewsFilter) {
            this.reviewsFilter = reviewsFilter;
            return this;
        }

        public Builder type(int type) {
            this.type = type;
            return this;
        }
    }
}
