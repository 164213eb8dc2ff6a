/*
 * Request carrying a single worker ID, assembled through Builder, whose build() requires a
 * non-empty workerID.
 */
package com.e1858.building.network.packet;

import android.text.TextUtils;

public class MJSchoolPacket extends WithTokenPacket {

    /**
     * Not final, unlike most packets here, though nothing in this class changes it after
     * construction.
     */
    private String workerID;

    /**
     * Public, so a packet can also be made directly from a Builder without the workerID check in
     * build().
     */
    public MJSchoolPacket(Builder builder) {
        this.workerID = builder.workerID;
    }

    public final static class Builder {

        private String workerID;

        public Builder() {
        }

        public Builder(MJSchoolPacket source) {
            this.workerID = source.workerID;
        }

        public MJSchoolPacket build() {
            String result = "";
            if (TextUtils.isEmpty(workerID)) {
                result += " workerID";
            }

            if (!result.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + result);
            }
            return new MJSchoolPacket(this);
        }

        public Builder workerID(String workerID) {
            this.workerID = workerID;
            return this;
        }
    }
}
