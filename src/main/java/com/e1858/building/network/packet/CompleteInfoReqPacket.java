/*
 * Collects a worker's profile and service-area details (service province, city, districts,
 * streets, service and worker types, home address parts and tmSerWorkTypes) into an immutable
 * request that does not extend WithTokenPacket. Values go into the nested Builder in any order.
 * build first runs checkParams, which throws if any required value is absent, and only then calls
 * the private constructor to copy all fourteen values into final fields. Only userId,
 * serviceProvince, serviceCity, serviceTypes and serviceWorkersTypes are required. The name,
 * districts, streets, address parts and tmSerWorkTypes may stay null.
 */
package com.e1858.building.network.packet;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 完善信息
 */
public class CompleteInfoReqPacket {
    private final String userId;
    /**
     * With Gson, the Java field workerName is written and read under the key workerRealName.
     * Renaming the field therefore does not change the key on the wire.
     */
    @SerializedName("workerRealName")
    private final String workerName;
    private final String serviceProvince;
    private final String serviceCity;
    /**
     * The list fields hold the same list objects the caller passed in, not copies.
     */
    private final List<String> serviceDistricts;
    private final List<String> serviceStreet;
    private final List<String> serviceTypes;
    private final List<String> serviceWorkersTypes;
    private final String province;
    private final String city;
    private final String area;
    private final String street;
    private final String address;
    private final List<String> tmSerWorkTypes;

    private CompleteInfoReqPacket(Builder builder) {
        userId = builder.userId;
        workerName = builder.workerName;
        serviceProvince = builder.serviceProvince;
        serviceCity = builder.serviceCity;
        serviceDistricts = builder.serviceDistricts;
        serviceStreet = builder.serviceStreet;
        serviceTypes = builder.serviceTypes;
        serviceWorkersTypes = builder.serviceWorkersTypes;
        province = builder.province;
        city = builder.city;
        area = builder.area;
        street = builder.street;
        address = builder.address;
        tmSerWorkTypes = builder.tmSerWorkTypes;
    }

    public static final class Builder {
        private String userId;
        private String workerName;
        private String serviceProvince;
        private String serviceCity;
        private List<String> serviceDistricts;
        private List<String> serviceStreet;
        private List<String> serviceTypes;
        private List<String> serviceWorkersTypes;
        private String province;
        private String city;
        private String area;
        private String street;
        private String address;
        private List<String> tmSerWorkTypes;

        public Builder() {
        }

        /**
         * Rebuilds a Builder from an existing packet so that selected values can be changed. Its
         * lists are shared with that packet.
         */
        public Builder(CompleteInfoReqPacket copy) {
            userId = copy.userId;
            workerName = copy.workerName;
            serviceProvince = copy.serviceProvince;
            serviceCity = copy.serviceCity;
            serviceDistricts = copy.serviceDistricts;
            serviceStreet = copy.serviceStreet;
            serviceTypes = copy.serviceTypes;
            serviceWorkersTypes = copy.serviceWorkersTypes;
            province = copy.province;
            city = copy.city;
            area = copy.area;
            street = copy.street;
            address = copy.address;
            tmSerWorkTypes = copy.tmSerWorkTypes;
        }

        /**
         * Tests the five required values in a fixed order and appends the name of each missing
         * one, so the exception lists all of them. A list fails when it is null or has size 0. For
         * example, with userId set, serviceCity blank and serviceTypes empty, the message is
         * "Missing required properties: serviceCity serviceTypes".
         */
        private void checkParams() {
            String missingProperty = "";
            if (TextUtils.isEmpty(userId)) {
                missingProperty += " userId";
            }
            if (TextUtils.isEmpty(this.serviceProvince)) {
                missingProperty += " serviceProvince";
            }
            if (TextUtils.isEmpty(this.serviceCity)) {
                missingProperty += " serviceCity";
            }
            if (serviceTypes == null || serviceTypes.size() == 0) {
                missingProperty += " serviceTypes";
            }
            if (serviceWorkersTypes == null || serviceWorkersTypes.size() == 0) {
                missingProperty += " serviceWorkersTypes";
            }
            if (!missingProperty.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missingProperty);
            }
        }

        public Builder address(String address) {
            this.address = address;
            return this;
        }

        public Builder area(String area) {
            this.area = area;
            return this;
        }

        /**
         * Validation runs before construction so that no packet can exist with a required value
         * missing.
         */
        public CompleteInfoReqPacket build() {
            checkParams();
            return new CompleteInfoReqPacket(this);
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder serviceCity(String serviceCity) {
            this.serviceCity = serviceCity;
            return this;
        }

        public Builder serviceDistricts(List<String> serviceDistricts) {
            this.serviceDistricts = serviceDistricts;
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

        public Builder serviceTypes(List<String> serviceTypes) {
            this.serviceTypes = serviceTypes;
            return this;
        }

        public Builder serviceWorkersTypes(List<String> serviceWorkersTypes) {
            this.serviceWorkersTypes = serviceWorkersTypes;
            return this;
        }

        public Builder street(String street) {
            this.street = street;
            return this;
        }

        public Builder tmSerWorkTypes(List<String> tmSerWorkTypes) {
            this.tmSerWorkTypes = tmSerWorkTypes;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder workerName(String workerName) {
            this.workerName = workerName;
            return this;
        }
    }
}
