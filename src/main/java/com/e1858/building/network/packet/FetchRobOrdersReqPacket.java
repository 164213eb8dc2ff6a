/*
 * Carries two ints, offset and count, plus two string filters, service type and service area. The
 * packet is made by a chaining Builder, and the copy constructor turns an existing packet back
 * into a Builder.
 */
package com.e1858.building.network.packet;

public class FetchRobOrdersReqPacket extends WithTokenPacket {

    private final int offset;
    private final int count;
    private final String serviceType;
    private final String serviceArea;

    private FetchRobOrdersReqPacket(Builder builder) {
        offset = builder.offset;
        count = builder.count;
        serviceType = builder.serviceType;
        serviceArea = builder.serviceArea;
    }

    public static final class Builder {
        private int offset;
        private int count;
        /**
         * The string filters are null when their setters are never called, while offset and count
         * are 0; build() passes these defaults through unchanged.
         */
        private String serviceType;
        private String serviceArea;

        public Builder() {
        }

        /**
         * Copying and then changing one value keeps the rest. For example, a packet with offset 0,
         * count 20 and a serviceType, copied and given offset(20), builds with offset 20, count 20
         * and the same serviceType.
         */
        public Builder(FetchRobOrdersReqPacket src) {
            this.offset = src.offset;
            this.count = src.count;
            this.serviceType = src.serviceType;
            this.serviceArea = src.serviceArea;
        }

        public FetchRobOrdersReqPacket build() {
            return new FetchRobOrdersReqPacket(this);
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        public Builder offset(int offset) {
            this.offset = offset;
            return this;
        }

        public Builder serviceArea(String serviceArea) {
            this.serviceArea = serviceArea;
            return this;
        }

        public Builder serviceType(String serviceType) {
            this.serviceType = serviceType;
            return this;
        }
    }
}
