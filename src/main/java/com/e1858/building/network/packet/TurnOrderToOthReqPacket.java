/*
 * Asks to hand an order to another worker. option chooses between TYPE_SINGLE_TURN (0) and
 * TYPE_REASSIGNMENT_WORKER (1), and tmallSignState is carried as a flag. The Builder does no
 * checks, so orderID and workerID may reach the packet as null.
 */
package com.e1858.building.network.packet;

public class TurnOrderToOthReqPacket extends WithTokenPacket {
    public static final int TYPE_SINGLE_TURN = 0;
    public static final int TYPE_REASSIGNMENT_WORKER = 1;

    private final String orderID;
    private final String workerID;
    private final int option;
    private final boolean tmallSignState;

    public static final class Builder {
        private String orderID;
        private String workerID;
        /**
         * Defaults to 0, so a builder that never calls option() produces TYPE_SINGLE_TURN.
         */
        private int option;
        /**
         * Defaults to false when tmallSignState() is not called.
         */
        private boolean tmallSignState;

        public Builder() {
        }

        public Builder(TurnOrderToOthReqPacket prototype) {
            this.orderID = prototype.orderID;
            this.workerID = prototype.workerID;
            this.option = prototype.option;
            this.tmallSignState = prototype.tmallSignState;
        }

        public TurnOrderToOthReqPacket build() {
            return new TurnOrderToOthReqPacket(this);
        }

        public Builder option(int option) {
            this.option = option;
            return this;
        }

        public Builder orderID(String orderID) {
            this.orderID = orderID;
            return this;
        }

        public Builder tmallSignState(boolean tmallSignState) {
            this.tmallSignState = tmallSignState;
            return this;
        }

        public Builder workerID(String workerID) {
            this.workerID = workerID;
            return this;
        }
    }

    private TurnOrderToOthReqPacket(Builder builder) {
        orderID = builder.orderID;
        workerID = builder.workerID;
        option = builder.option;
        tmallSignState = builder.tmallSignState;
    }
}
