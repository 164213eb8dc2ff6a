/*
 * Requests a list of settled orders filtered by one of the three TYPE_ constants. It is built
 * through a Builder that performs no checks.
 */
package com.e1858.building.network.packet;

/**
 * 结算订单列表
 */
public class SettlementOrderListPacket extends WithTokenPacket {

    //好评订单
    public static final int TYPE_PRAISE_FINISHED = 1;
    //未评价订单
    public static final int TYPE_NOT_APPRAISED_FINISHED = 2;
    //差评订单
    public static final int TYPE_NEGATIVE_COMMENT_NFINISHED = 3;

    private final int type;


    public static class Builder {

        /**
         * Defaults to 0, which matches none of the TYPE_ constants, so callers set it explicitly.
         */
        private int type;

        public Builder() {
        }

        public Builder(SettlementOrderListPacket prototype) {
            this.type = prototype.type;
        }

        public SettlementOrderListPacket build() {

            return new SettlementOrderListPacket(this);
        }

        public Builder type(int type) {
            this.type = type;
            return this;
        }
    }

    private SettlementOrderListPacket(Builder builder) {
        type = builder.type;
    }
}
