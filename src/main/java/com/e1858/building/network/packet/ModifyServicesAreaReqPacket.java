/*
 * Immutable request describing a service area: a province and city, a worker number, and lists of
 * districts and streets. Values are collected on Builder and fixed by build(), which validates
 * nothing, so any field may be null. Unlike most request packets beside it, it does not extend
 * WithTokenPacket.
 */
package com.e1858.building.network.packet;

import java.util.List;

public class ModifyServicesAreaReqPacket {

    private final String serviceProvince;
    private final String serviceCity;
    private final String workerNum;
    /**
     * Both lists are stored as the references handed to the builder, so a caller that keeps and
     * edits a list changes what this packet holds.
     */
    private final List<String> serviceDistricts;
    private final List<String> serviceStreet;

    private ModifyServicesAreaReqPacket(Builder builder) {
        this.serviceProvince = builder.serviceProvince;
        this.serviceCity = builder.serviceCity;
        this.workerNum = builder.workerNum;
        this.serviceDistricts = builder.serviceDistricts;
        this.serviceStreet = builder.serviceStreet;
    }

    public final static class Builder {
        private String serviceProvince;
        private String serviceCity;
        private String workerNum;
        private List<String> serviceDistricts;
        private List<String> serviceStreet;

        public Builder() {
        }

        /**
         * Shares the source packet's two lists with the new builder rather than duplicating them.
         */
        public Builder(ModifyServicesAreaReqPacket source) {
            this.serviceProvince = source.serviceProvince;
            this.serviceCity = source.serviceCity;
            this.workerNum = source.workerNum;
            this.serviceDistricts = source.serviceDistricts;
            this.serviceStreet = source.serviceStreet;
        }

        /**
         * Runs no checks, so an empty builder yields a packet whose every field is null.
         */
        public ModifyServicesAreaReqPacket build() {
            return new ModifyServicesAreaReqPacket(this);
        }

        public Builder serviceProvince(String serviceProvince) {
            this.serviceProvince = serviceProvince;
            return this;
        }

        public Builder serviceCity(String serviceCity) {
            this.serviceCity = serviceCity;
            return this;
        }

        public Builder workerNum(String workerNum) {
            this.workerNum = workerNum;
            return this;
        }

        public Builder serviceDistricts(List<String> serviceDistricts) {
            this.serviceDistricts = serviceDistricts;
            return this;
        }

        public Builder serviceStreet(List<String> serviceStreet) {
            this.serviceStreet = serviceStreet;
            return this;
        }
    }
}
