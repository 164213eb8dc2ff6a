/*
 * Carries a name and account pair as an immutable request. The only way to create one is the
 * nested Builder, whose build checks that both strings are non-empty before it calls the private
 * constructor.
 */
package com.e1858.building.network.packet;

import android.text.TextUtils;

public class AddAlipayReqPacket extends WithTokenPacket {
    private final String name;
    private final String account;

    private AddAlipayReqPacket(Builder builder) {
        name = builder.name;
        account = builder.account;
    }

    public static final class Builder {
        private String name;
        private String account;

        public Builder() {
        }

        public Builder(AddAlipayReqPacket copy) {
            this.name = copy.name;
            this.account = copy.account;
        }

        public Builder account(String account) {
            this.account = account;
            return this;
        }

        /**
         * Every missing field is collected before failing, so one exception names all of them. For
         * example, name null and account "" gives "Missing required properties: name account".
         */
        public AddAlipayReqPacket build() {
            String missingProperty = "";
            if (TextUtils.isEmpty(this.name)) {
                missingProperty += " name";
            }
            if (TextUtils.isEmpty(this.account)) {
                missingProperty += " account";
            }
            if (!missingProperty.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missingProperty);
            }
            return new AddAlipayReqPacket(this);
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }
    }
}
