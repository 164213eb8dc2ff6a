/*
 * Account registration request holding the login mobile, password, verification code, the worker's
 * details and region ids. Unlike the other request packets here, it does not extend
 * WithTokenPacket. The Builder gathers the values through chained setters, and build() passes it
 * to the private constructor without any checks, so unset strings stay null and unset ints stay 0.
 * The Gson @SerializedName annotations write verifyCode under the key verify and workerName under
 * workerRealName, so renaming those Java fields does not change the keys.
 */
package com.e1858.building.network.packet;

import com.google.gson.annotations.SerializedName;

public class RegisterReqPacket {

    /**
     * Plain int with no named codes in this class; an unset value is 0.
     */
    private final int type;
    /**
     * 手机号,登陆账号
     */
    private final String mobile;
    /**
     * 密码
     */
    private final String password;
    /**
     * 验证码
     */
    @SerializedName("verify")
    private final String verifyCode;
    /**
     * 工头签名
     */
    private final String workerHeadId;
    /**
     * 网点性质
     */
    private final int serviceNature;
    /**
     * 真实姓名
     */
    @SerializedName("workerRealName")
    private final String workerName;
    /**
     * provinceuuid
     */
    private final String province;
    /**
     * cityuuid
     */
    private final String city;
    /**
     * areauuid
     */
    private final String area;
    /**
     * townuuid
     */
    private final String street;
    /**
     * address
     */
    private final String address;



    /**
     * Copies each Builder field unchanged; mobile, password and verifyCode are stored exactly as
     * given, with no trimming or format check.
     */
    private RegisterReqPacket(Builder builder) {
        type = builder.type;
        mobile = builder.mobile;
        password = builder.password;
        verifyCode = builder.verifyCode;
        workerHeadId = builder.workerHeadId;
        serviceNature = builder.serviceNature;
        workerName = builder.workerName;
        province = builder.province;
        city = builder.city;
        area = builder.area;
        street = builder.street;
        address = builder.address;
    }

    public static final class Builder {
        private int type;
        private String mobile;
        private String password;
        private String verifyCode;
        private String workerHeadId;
        private int serviceNature;
        private String workerName;
        private String province;
        private String city;
        private String area;
        private String street;
        private String address;


        public Builder() {
        }

        /**
         * Copies all twelve fields from a built packet, including password and verifyCode, so a
         * changed copy can be built without entering them again.
         */
        public Builder(RegisterReqPacket registerReqPacket) {
            type = registerReqPacket.type;
            mobile = registerReqPacket.mobile;
            password = registerReqPacket.password;
            verifyCode = registerReqPacket.verifyCode;
            workerHeadId = registerReqPacket.workerHeadId;
            serviceNature = registerReqPacket.serviceNature;
            workerName = registerReqPacket.workerName;
            province = registerReqPacket.province;
            city = registerReqPacket.city;
            area = registerReqPacket.area;
            street = registerReqPacket.street;
            address = registerReqPacket.address;
        }

        /**
         * No required-field checks: a Builder with only mobile set still builds, leaving the other
         * strings null and type and serviceNature 0.
         */
        public RegisterReqPacket build() {
            return new RegisterReqPacket(this);
        }

        public Builder type(int type) {
            this.type = type;
            return this;
        }
        public Builder mobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        public Builder verifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
            return this;
        }

        public Builder workerHeadId(String workerHeadId) {
            this.workerHeadId = workerHeadId;
            return this;
        }

        public Builder serviceNature(int serviceNature) {
            this.serviceNature = serviceNature;
            return this;
        }

        public Builder workerName(String workerName) {
            this.workerName = workerName;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder area(String area) {
            this.area = area;
            return this;
        }

        public Builder street(String street) {
            this.street = street;
            return this;
        }

        public Builder address(String address) {
            this.address = address;
            return this;
        }
    }
}
