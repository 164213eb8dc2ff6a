/*
 * Request with three string identifiers: an order id, a string of tmall order ids and an outer id.
 * The Builder sets them through chained setters, and build() creates the packet without checks, so
 * any of them may be null.
 */
package com.e1858.building.network.packet;

public class ReportGoMsfReqPacket extends WithTokenPacket {


    private final String orderId;
    private final String tmallOrderIds;
    private final String outerId;

    private ReportGoMsfReqPacket(Builder builder) {
        orderId = builder.orderId;
        tmallOrderIds = builder.tmallOrderIds;
        outerId = builder.outerId;
    }

    public static final class Builder {
        private String orderId;
        private String tmallOrderIds;
        private String outerId;

        public Builder() {
        }

        public ReportGoMsfReqPacket build() {
            return new ReportGoMsfReqPacket(this);
        }

        /**
         * Copies the three ids from an existing packet; it is declared after build() but is an
         * ordinary second constructor.
         */
        public Builder(ReportGoMsfReqPacket reportGoMsfReqPacket) {
            orderId = reportGoMsfReqPacket.orderId;
            tmallOrderIds = reportGoMsfReqPacket.tmallOrderIds;
            outerId = reportGoMsfReqPacket.outerId;
        }

        public Builder orderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder tmallOrderIds(String tmallOrderIds) {
            this.tmallOrderIds = tmallOrderIds;
            return this;
        }

        public Builder outerId(String outerId) {
            this.outerId = outerId;
            return this;
        }
    }
}
