/*
 * Immutable request pairing a worker number with a list of worker service type strings. Values are
 * set through Builder and fixed by build(), which checks neither value. It does not extend
 * WithTokenPacket.
 */
package com.e1858.building.network.packet;

import java.util.List;

public class ModifyWorkerServicesTypesReqPacket {

    private final String workerNum;
    /**
     * Holds the same list object the builder was given, so later changes to it show in this
     * packet.
     */
    private final List<String> serviceWorkersTypes;

    private ModifyWorkerServicesTypesReqPacket(Builder builder) {
        this.workerNum = builder.workerNum;
        this.serviceWorkersTypes = builder.serviceWorkersTypes;
    }

    public final static class Builder {

        private String workerNum;
        private List<String> serviceWorkersTypes;

        public Builder() {
        }

        public Builder(ModifyWorkerServicesTypesReqPacket source) {
            this.workerNum = source.workerNum;
            this.serviceWorkersTypes = source.serviceWorkersTypes;
        }

        public ModifyWorkerServicesTypesReqPacket build() {
            return new ModifyWorkerServicesTypesReqPacket(this);
        }

        /**
         * Setters can be called in any order; the last call for a field wins.
         */
        public Builder serviceWorkersTypes(List<String> serviceWorkersTypes) {
            this.serviceWorkersTypes = serviceWorkersTypes;
            return this;
        }

        public Builder workerNum(String workerNum) {
            this.workerNum = workerNum;
            return this;
        }
    }
}
