/*
 * Gathers service settings into a packet built through its nested Builder: service types,
 * province, city, districts, streets, worker types, service time, head count, car count, car power
 * and pickup address. Each Builder setter stores one value and returns the Builder for chaining.
 * build() hands the Builder to the private constructor, which copies every field into the final
 * fields. The copy constructor does the reverse, so an existing packet can be edited and rebuilt.
 */
package com.e1858.building.network.packet;

import java.util.List;

public class EditServiceInfoReqPacket extends WithTokenPacket {

    /**
     * The list fields hold the very list objects passed to the Builder, not copies. Changing such
     * a list after build() also changes what this packet holds, and a Builder created from this
     * packet shares the same lists.
     */
    private final List<String> serviceTypes;
    private final String serviceProvince;
    private final String serviceCity;
    private final List<String> serviceDistricts;
    private final List<String> serviceWorkersTypes;
    private final String serviceTime;
    /**
     * Numeric settings are primitives, so one never set on the Builder is 0, or 0.0 for
     * serviceCarPower, rather than absent. A packet built with only serviceTypes set still carries
     * servicePersons 0 and serviceCarCount 0.
     */
    private final int servicePersons;
    private final int serviceCarCount;
    private final double serviceCarPower;
    private final String pickupAddress;
    private final List<String> serviceStreet;

    private EditServiceInfoReqPacket(Builder builder) {
        serviceTypes = builder.serviceTypes;
        serviceProvince = builder.serviceProvince;
        serviceCity = builder.serviceCity;
        serviceDistricts = builder.serviceDistricts;
        serviceWorkersTypes = builder.serviceWorkersTypes;
        serviceTime = builder.serviceTime;
        servicePersons = builder.servicePersons;
        serviceCarCount = builder.serviceCarCount;
        serviceCarPower = builder.serviceCarPower;
        pickupAddress = builder.pickupAddress;
        this.serviceStreet = builder.serviceStreet;
    }

    public static final class Builder {
        private List<String> serviceTypes;
        private String serviceProvince;
        private String serviceCity;
        private List<String> serviceDistricts;
        private List<String> serviceWorkersTypes;
        private String serviceTime;
        private int servicePersons;
        private int serviceCarCount;
        private double serviceCarPower;
        private String pickupAddress;
        private List<String> serviceStreet;

        public Builder() {
        }

        public Builder(EditServiceInfoReqPacket src) {
            this.serviceTypes = src.serviceTypes;
            this.serviceProvince = src.serviceProvince;
            this.serviceCity = src.serviceCity;
            this.serviceDistricts = src.serviceDistricts;
            this.serviceWorkersTypes = src.serviceWorkersTypes;
            this.serviceTime = src.serviceTime;
            this.servicePersons = src.servicePersons;
            this.serviceCarCount = src.serviceCarCount;
            this.serviceCarPower = src.serviceCarPower;
            this.pickupAddress = src.pickupAddress;
            this.serviceStreet = src.serviceStreet;
        }

        /**
         * Performs no validation: null lists, null strings and zero or negative counts all pass
         * through to the packet.
         */
        public EditServiceInfoReqPacket build() {
            return new EditServiceInfoReqPacket(this);
        }

        public Builder pickupAddress(String pickupAddress) {
            this.pickupAddress = pickupAddress;
            return this;
        }

        public Builder serviceCarCount(int serviceCarCount) {
            this.serviceCarCount = serviceCarCount;
            return this;
        }

        public Builder serviceCarPower(double serviceCarPower) {
            this.serviceCarPower = serviceCarPower;
            return this;
        }

        public Builder serviceCity(String serviceCity) {
            this.serviceCity = serviceCity;
            return this;
        }

        /**
         * Stores the caller's list reference as-is, so later changes the caller makes to that list
         * show up in any packet built from this Builder.
         */
        public Builder serviceDistricts(List<String> serviceDistricts) {
            this.serviceDistricts = serviceDistricts;
            return this;
        }

        public Builder servicePersons(int servicePersons) {
            this.servicePersons = servicePersons;
            return this;
        }

        public Builder serviceProvince(String serviceProvince) {
            this.serviceProvince = serviceProvince;
            return this;
        }

        public Builder serviceStreet(List<String> serviceStreet) {
            this.serviceStreet = serviceStreet;
            return this;
        }

        public Builder serviceTime(String serviceTime) {
            this.serviceTime = serviceTime;
            return this;
        }

        public Builder serviceTypes(List<String> serviceTypes) {
            this.serviceTypes = serviceTypes;
            return this;
        }

        public Builder serviceWorkersTypes(List<String> serviceWorkersTypes) {
            this.serviceWorkersTypes = serviceWorkersTypes;
            return this;
        }
    }
}
