/*
 * Collects a profile edit into an immutable request that can only be created through its nested
 * Builder. The fields are three region codes, an address, a street, a spare contact name and
 * mobile, and a user ID. Each Builder setter stores one value and returns the same Builder, so
 * calls chain. build() copies the Builder's current values into a new packet. The copy constructor
 * loads an existing packet back into a Builder so one field can be changed and a new packet built.
 */
package com.e1858.building.network.packet;

import com.google.gson.annotations.SerializedName;

public class EditProfileReqPacket extends WithTokenPacket {

    @SerializedName("province")
    private final String provinceCode;
    @SerializedName("city")
    private final String cityCode;
    @SerializedName("district")
    private final String districtCode;
    private final String address;
    private final String spareLinkman;
    private final String spareMobile;
    private final String street;
    private final String userID;

    /**
     * Copies every Builder field as-is with no checks, so any value never set on the Builder
     * arrives here as null.
     */
    private EditProfileReqPacket(Builder builder) {
        provinceCode = builder.provinceCode;
        cityCode = builder.cityCode;
        districtCode = builder.districtCode;
        address = builder.address;
        spareLinkman = builder.spareLinkman;
        spareMobile = builder.spareMobile;
        street = builder.street;
        userID = builder.userID;
    }

    public static final class Builder {
        private String provinceCode;
        private String cityCode;
        private String districtCode;
        private String address;
        private String spareLinkman;
        private String spareMobile;
        private String street;
        private String userID;

        public Builder() {
        }

        /**
         * Reads the packet's private fields directly, which the nesting allows; the result is a
         * Builder holding exactly the packet's values.
         */
        public Builder(EditProfileReqPacket src) {
            this.provinceCode = src.provinceCode;
            this.cityCode = src.cityCode;
            this.districtCode = src.districtCode;
            this.address = src.address;
            this.spareLinkman = src.spareLinkman;
            this.spareMobile = src.spareMobile;
            this.street = src.street;
            this.userID = src.userID;
        }

        public Builder address(String address) {
            this.address = address;
            return this;
        }

        /**
         * Can be called more than once; each call gives a separate packet holding the Builder's
         * values at that moment.
         */
        public EditProfileReqPacket build() {
            return new EditProfileReqPacket(this);
        }

        public Builder cityCode(String cityCode) {
            this.cityCode = cityCode;
            return this;
        }

        public Builder districtCode(String districtCode) {
            this.districtCode = districtCode;
            return this;
        }

        public Builder provinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
            return this;
        }

        public Builder spareLinkman(String spareLinkman) {
            this.spareLinkman = spareLinkman;
            return this;
        }

        public Builder spareMobile(String spareMobile) {
            this.spareMobile = spareMobile;
            return this;
        }

        public Builder street(String street) {
            this.street = street;
            return this;
        }

        public Builder userID(String userID) {
            this.userID = userID;
            return this;
        }
    }
}
