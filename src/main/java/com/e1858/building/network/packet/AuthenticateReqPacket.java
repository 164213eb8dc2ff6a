/*
 * Gathers a user ID, ID number, real name and picture URLs into an immutable request that does not
 * extend WithTokenPacket. The nested Builder accepts the values in any order. build checks all
 * four values before the private constructor stores them.
 */
package com.e1858.building.network.packet;

import android.text.TextUtils;

import java.util.List;

public class AuthenticateReqPacket {
    private final String userId;
    private final String IDNumber;
    private final List<String> pictureUrls;
    private final String workerRealName;

    private AuthenticateReqPacket(Builder builder) {
        userId = builder.userId;
        IDNumber = builder.IDNumber;
        pictureUrls = builder.pictureUrls;
        workerRealName = builder.workerRealName;
    }

    public static final class Builder {
        private String userId;
        private String IDNumber;
        private List<String> pictureUrls;
        private String workerRealName;

        public Builder() {
        }

        /**
         * Copies the field references from an existing packet. The picture URL list is shared
         * between the two, not duplicated.
         */
        public Builder(AuthenticateReqPacket copy) {
            userId = copy.userId;
            IDNumber = copy.IDNumber;
            pictureUrls = copy.pictureUrls;
            workerRealName = copy.workerRealName;
        }

        public Builder IDNumber(String IDNumber) {
            this.IDNumber = IDNumber;
            return this;
        }

        /**
         * Each failed check appends its field name, so the message lists every gap at once, in the
         * order userId, IDNumber, workerRealName, pictureUrls. The picture list counts as missing
         * when it is null or empty. For example, a blank IDNumber plus an empty list gives
         * "Missing required properties: IDNumber pictureUrls".
         */
        public AuthenticateReqPacket build() {
            String missingProperty = "";
            if (TextUtils.isEmpty(this.userId)) {
                missingProperty += " userId";
            }
            if (TextUtils.isEmpty(this.IDNumber)) {
                missingProperty += " IDNumber";
            }
            if (TextUtils.isEmpty(this.workerRealName)) {
                missingProperty += " workerRealName";
            }
            if (this.pictureUrls == null || this.pictureUrls.isEmpty()) {
                missingProperty += " pictureUrls";
            }
            if (!missingProperty.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missingProperty);
            }
            return new AuthenticateReqPacket(this);
        }

        public Builder pictureUrls(List<String> pictureUrls) {
            this.pictureUrls = pictureUrls;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder workerRealName(String workerRealName) {
            this.workerRealName = workerRealName;
            return this;
        }
    }
}
