/*
 * Immutable request carrying four device and app description strings: system version, device
 * model, app version and phone brand. Values are gathered on Builder and fixed when build() runs.
 * Unlike sibling packets, build() checks nothing here, so any of the four may be null.
 * Builder(HomeDataReqPacket) seeds a new builder from an existing packet to make a modified copy.
 */
package com.e1858.building.network.packet;

public class HomeDataReqPacket extends WithTokenPacket {

    private final String sysVersion;
    private final String deviceModel;
    private final String appVersion;
    private final String mobileBrand;

    /**
     * Reachable only through Builder.build(). The fields are final, so a packet never changes
     * after creation.
     */
    private HomeDataReqPacket(Builder builder) {
        this.sysVersion = builder.sysVersion;
        this.deviceModel = builder.deviceModel;
        this.appVersion = builder.appVersion;
        this.mobileBrand = builder.mobileBrand;
    }

    public final static class Builder {

        private String sysVersion;
        private String deviceModel;
        private String appVersion;
        private String mobileBrand;

        public Builder() {
        }

        public Builder(HomeDataReqPacket source) {
            this.sysVersion = source.sysVersion;
            this.deviceModel = source.deviceModel;
            this.appVersion = source.appVersion;
            this.mobileBrand = source.mobileBrand;
        }

        public HomeDataReqPacket build() {
            return new HomeDataReqPacket(this);
        }

        public Builder sysVersion(String sysVersion) {
            this.sysVersion = sysVersion;
            return this;
        }

        public Builder deviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }

        public Builder appVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder mobileBrand(String mobileBrand) {
            this.mobileBrand = mobileBrand;
            return this;
        }
    }

}
