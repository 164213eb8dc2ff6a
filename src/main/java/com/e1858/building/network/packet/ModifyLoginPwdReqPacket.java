/*
 * Request with the old and new login passwords, made through Builder, whose build() checks neither
 * value.
 */
package com.e1858.building.network.packet;

import com.google.gson.annotations.SerializedName;

public class ModifyLoginPwdReqPacket extends WithTokenPacket {

    private String oldPwd;

    /**
     * With Gson, newPwd is written and read under the JSON name pwdNew instead of the field name.
     */
    @SerializedName("pwdNew")
    private String newPwd;

    private ModifyLoginPwdReqPacket(Builder builder) {
        this.oldPwd = builder.oldPwd;
        this.newPwd = builder.newPwd;
    }

    public final static class Builder {

        private String oldPwd;
        private String newPwd;

        public Builder() {
        }

        /**
         * Copies both passwords from an existing packet into a new builder.
         */
        public Builder(ModifyLoginPwdReqPacket source) {
            this.oldPwd = source.oldPwd;
            this.newPwd = source.newPwd;
        }

        public ModifyLoginPwdReqPacket build() {
            return new ModifyLoginPwdReqPacket(this);
        }

        public Builder oldPwd(String oldPwd) {
            this.oldPwd = oldPwd;
            return this;
        }

        public Builder newPwd(String newPwd) {
            this.newPwd = newPwd;
            return this;
        }
    }
}
