/*
 * Request setting a new payment password, carrying a mobile number, the new password and a
 * verification value. Builder gathers them, and build() refuses to create the packet unless all
 * three are non-empty. It reports every missing value at once.
 */
package com.e1858.building.network.packet;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ModifyWalletPwdReqPacket extends WithTokenPacket {

    /** 手机号码 **/
    private String mobile;
    /** 新支付密码 **/
    @SerializedName("pwdNew")
    private String newPwd;
    /**
     * Required by build(), like the other two fields.
     */
    private String verify;

    private ModifyWalletPwdReqPacket(Builder builder) {
        this.mobile = builder.mobile;
        this.newPwd = builder.newPwd;
        this.verify = builder.verify;
    }

    public final static class Builder {

        private String mobile;
        /**
         * Ends up in the packet field that Gson names pwdNew.
         */
        private String newPwd;
        private String verify;


        public Builder() {
        }

        public Builder(ModifyWalletPwdReqPacket source) {
            this.mobile = source.mobile;
            this.newPwd = source.newPwd;
            this.verify = source.verify;
        }

        /**
         * With only mobile set, both later checks still run and the message becomes "Missing
         * required properties: newPwd verify". A value of "" fails the same way as null.
         */
        public ModifyWalletPwdReqPacket build() {
            String result = "";
            if (TextUtils.isEmpty(this.mobile)) {
                result += " mobile";
            }
            if (TextUtils.isEmpty(this.newPwd)) {
                result += " newPwd";
            }
            if (TextUtils.isEmpty(this.verify)) {
                result += " verify";
            }
            if (!result.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + result);
            }

            return new ModifyWalletPwdReqPacket(this);
        }

        public Builder mobile(String val) {
            mobile = val;
            return this;
        }

        public Builder newPwd(String val) {
            newPwd = val;
            return this;
        }

        public Builder verify(String val) {
            verify = val;
            return this;
        }
    }
}
