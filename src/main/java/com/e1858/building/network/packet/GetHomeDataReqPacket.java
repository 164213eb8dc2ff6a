/*
 * Holds a city string and a province string in a request made by a chaining Builder. The copy
 * constructor seeds a Builder from an existing packet.
 */
package com.e1858.building.network.packet;

public class GetHomeDataReqPacket extends WithTokenPacket {

    private final String city;
    private final String province;

    private GetHomeDataReqPacket(Builder builder) {
        city = builder.city;
        province = builder.province;
    }


    public static final class Builder {
        private String city;
        private String province;

        public Builder() {
        }

        public Builder(GetHomeDataReqPacket src) {
            this.city = src.city;
            this.province = src.province;
        }

        /**
         * Neither value is required, so a fresh Builder builds a packet with both null.
         */
        public GetHomeDataReqPacket build() {
            return new GetHomeDataReqPacket(this);
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }
    }
}
