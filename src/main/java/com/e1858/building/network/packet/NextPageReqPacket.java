/*
 * Request naming a worker and a course management entry, made through Builder. build() throws
 * unless both IDs are non-empty.
 */
package com.e1858.building.network.packet;

import android.text.TextUtils;

public class NextPageReqPacket extends WithTokenPacket {

    /** 工人ID **/
    private final String workerID;
    private final String courseManageID;

    /**
     * Private, so the checks in build() cannot be skipped.
     */
    private NextPageReqPacket(Builder builder) {
        this.workerID = builder.workerID;
        this.courseManageID = builder.courseManageID;
    }

    public final static class Builder {

        private String workerID;
        private String courseManageID;

        public Builder() {
        }

        /**
         * Copies both IDs so a packet can be rebuilt with, for example, a different
         * courseManageID.
         */
        public Builder(NextPageReqPacket source) {
            this.workerID = source.workerID;
            this.courseManageID = source.courseManageID;
        }

        /**
         * Both checks run before throwing, so with neither set the message reads "Missing required
         * properties: workerID courseManageID". An empty string counts as missing.
         */
        public NextPageReqPacket build() {
            String result = "";

            if (TextUtils.isEmpty(workerID)) {
                result += " workerID";
            }

            if (TextUtils.isEmpty(courseManageID)) {
                result += " courseManageID";
            }

            if (!result.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + result);
            }
            return new NextPageReqPacket(this);
        }

        public Builder workerID(String val) {
            workerID = val;
            return this;
        }

        public Builder courseManageID(String val) {
            courseManageID = val;
            return this;
        }
    }
}
