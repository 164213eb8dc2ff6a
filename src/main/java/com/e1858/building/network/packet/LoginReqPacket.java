/*
 * Immutable login request with a username, password and client ID, built only through Builder.
 * build() rejects the packet unless all three are non-empty. Unlike most packets here, it does not
 * extend WithTokenPacket, so it carries none of that class's members.
 */
package com.e1858.building.network.packet;

import android.text.TextUtils;

public final class LoginReqPacket {

    private final String username;
    private final String password;
    private final String clientId;

    /**
     * Private, so every packet passes the checks in build().
     */
    private LoginReqPacket(Builder builder) {
        this.username = builder.username;
        this.password = builder.password;
        this.clientId = builder.clientId;
    }

    public final static class Builder {

        private String username;
        private String password;
        private String clientId;

        public Builder() {
        }

        /**
         * Copies all three values, including the password, from an existing packet.
         */
        public Builder(LoginReqPacket source) {
            this.username = source.username;
            this.password = source.password;
            this.clientId = source.clientId;
        }

        /**
         * Every check runs before the throw. With only username set, the message is "Missing
         * required properties: password clientId".
         */
        public LoginReqPacket build() {
            String result = "";
            if (TextUtils.isEmpty(username)) {
                result += " username";
            }
            if (TextUtils.isEmpty(password)) {
                result += " password";
            }
            if (TextUtils.isEmpty(clientId)) {
                result += " clientId";
            }
            if (!result.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + result);
            }
            return new LoginReqPacket(this);
        }

        public Builder username(String username) {
            this.username = username;
            return this;
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        public Builder clientId(String clientId) {
            this.clientId = clientId;
            return this;
        }
    }

}
