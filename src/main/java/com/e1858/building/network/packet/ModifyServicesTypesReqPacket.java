/*
 * Immutable request pairing a worker number with a list of service type strings, made through
 * Builder. build() checks neither value, and the class does not extend WithTokenPacket.
 */
package com.e1858.building.network.packet;

import java.util.List;

public class ModifyServicesTypesReqPacket {

    private final String workerNum;
    /**
     * Keeps the builder's list reference as is, so edits to that list after build() are seen here.
     */
    private final List<String> serviceTypes;

    private ModifyServicesTypesReqPacket(Builder builder) {
        this.workerNum = builder.workerNum;
        this.serviceTypes = builder.serviceTypes;
    }

    public final static class Builder {

        private String workerNum;
        private List<String> serviceTypes;

        public Builder() {
        }

        /**
         * Copies the list reference into the new builder.
         */
        public Builder(ModifyServicesTypesReqPacket source) {
            this.workerNum = source.workerNum;
            this.serviceTypes = source.serviceTypes;
        }

        public ModifyServicesTypesReqPacket build() {
            return new ModifyServicesTypesReqPacket(this);
        }

        public Builder workerNum(String workerNum) {
            this.workerNum = workerNum;
            return this;
        }

        public Builder serviceTypes(List<String> serviceTypes) {
            this.serviceTypes = serviceTypes;
            return this;
        }
    }
}
