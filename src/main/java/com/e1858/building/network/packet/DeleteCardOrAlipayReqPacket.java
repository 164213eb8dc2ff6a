/*
 * Holds a wallet password and a card identifier in an immutable request built through the nested
 * Builder. Its build requires both strings to be non-empty before the private constructor stores
 * them.
 */
package com.e1858.building.network.packet;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class DeleteCardOrAlipayReqPacket extends WithTokenPacket {
    /**
     * Gson writes this field under the key moneyPassword, so the Java name and the name on the
     * wire differ.
     */
    @SerializedName("moneyPassword")
    private final String walletPwd;
    private final String bankcardID;

    private DeleteCardOrAlipayReqPacket(Builder builder) {
        walletPwd = builder.walletPwd;
        bankcardID = builder.bankcardID;
    }

    public static final class Builder {
        private String walletPwd;
        private String bankcardID;

        public Builder() {
        }

        public Builder(DeleteCardOrAlipayReqPacket copy) {
            this.walletPwd = copy.walletPwd;
            this.bankcardID = copy.bankcardID;
        }

        public Builder bankcardID(String bankcardID) {
            this.bankcardID = bankcardID;
            return this;
        }

        /**
         * The identifier is checked before the password, so when both are blank the message lists
         * the identifier's entry first.
         */
        public DeleteCardOrAlipayReqPacket build() {
            String missingProperty = "";
            if (TextUtils.isEmpty(this.bankcardID)) {
                missingProperty += " ID";
            }
            if (TextUtils.isEmpty(this.walletPwd)) {
                missingProperty += " walletPwd";
            }
            if (!missingProperty.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missingProperty);
            }
            return new DeleteCardOrAlipayReqPacket(this);
        }

        public Builder walletPwd(String walletPwd) {
            this.walletPwd = walletPwd;
            return this;
        }
    }
}
