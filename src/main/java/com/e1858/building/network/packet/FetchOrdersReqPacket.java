/*
 * Holds an offset, a count and a flag in a request built through a chaining Builder with a copy
 * constructor. The FLAG constants give the four named flag values, 1 to 4.
 */
package com.e1858.building.network.packet;

public class FetchOrdersReqPacket extends WithTokenPacket {

    /**
     * 未预约
     */
    public static final int FLAG_NO_RESERVE = 1;
    /**
     * 再次预约
     */
    public static final int FLAG_AGAIN_RESERVE = 2;
    /**
     * 未上门处理
     */
    public static final int FLAG_NO_VISITED = 3;
    /**
     * 未完工
     */
    public static final int FLAG_NO_COMPLETED = 4;

    private final int offset;
    private final int count;
    private final int flag;

    private FetchOrdersReqPacket(Builder builder) {
        offset = builder.offset;
        count = builder.count;
        flag = builder.flag;
    }

    public static final class Builder {
        private int offset;
        private int count;
        /**
         * flag defaults to 0, which matches none of the FLAG constants, so a packet built without
         * calling flag(...) carries a value outside the named set.
         */
        private int flag;

        public Builder() {
        }

        public Builder(FetchOrdersReqPacket src) {
            this.offset = src.offset;
            this.count = src.count;
            this.flag = src.flag;
        }

        /**
         * Performs no checks, so offset, count and flag may be any int, including negatives.
         */
        public FetchOrdersReqPacket build() {
            return new FetchOrdersReqPacket(this);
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
