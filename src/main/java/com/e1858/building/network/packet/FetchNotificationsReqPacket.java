/*
 * Packs four ints into a request built with a chaining Builder: offset, count, dateType and flag.
 * build() copies the Builder's current values into the packet's final fields. The copy constructor
 * loads a packet back into a Builder, so one value can be changed and a new packet built.
 */
package com.e1858.building.network.packet;

public class FetchNotificationsReqPacket extends WithTokenPacket {

    private final int offset;
    private final int count;
    private final int dateType;
    private final int flag;

    private FetchNotificationsReqPacket(Builder builder) {
        offset = builder.offset;
        count = builder.count;
        dateType = builder.dateType;
        flag = builder.flag;
    }

    public static final class Builder {
        private int offset;
        private int count;
        private int dateType;
        private int flag;

        public Builder() {
        }

        public Builder(FetchNotificationsReqPacket src) {
            this.offset = src.offset;
            this.count = src.count;
            this.dateType = src.dateType;
            this.flag = src.flag;
        }

        /**
         * There are no range checks: negative offsets or counts and any dateType or flag value
         * pass straight into the packet, and unset ones are 0.
         */
        public FetchNotificationsReqPacket build() {
            return new FetchNotificationsReqPacket(this);
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        public Builder dateType(int dateType) {
            this.dateType = dateType;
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
