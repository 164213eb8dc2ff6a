/*
 * Request reporting a count of seconds for a worker and a course-management record. The Builder
 * gathers workerID, courseManageID and second. build() lists every empty field in one
 * IllegalStateException before the private constructor copies the values.
 */
package com.e1858.building.network.packet;

import android.text.TextUtils;

public class ReaderTimeReqPacket extends WithTokenPacket{

    private final String workerID;
    private final String courseManageID;
    private final int second;

    private ReaderTimeReqPacket(Builder builder) {
        workerID = builder.workerID;
        courseManageID = builder.courseManageID;
        second = builder.second;
    }

    public static final class Builder {
        private String workerID;
        private String courseManageID;
        private int second;

        public Builder() {
        }

        /**
         * Copies all three values from a built packet so that, for example, only second can be
         * changed before building again.
         */
        public Builder(ReaderTimeReqPacket readerTimeReqPacket) {
            workerID = readerTimeReqPacket.workerID;
            courseManageID = readerTimeReqPacket.courseManageID;
            second = readerTimeReqPacket.second;
        }

        public Builder workerID(String value) {
            workerID = value;
            return this;
        }

        public Builder courseManageID(String value) {
            courseManageID = value;
            return this;
        }

        public Builder second(int value) {
            second = value;
            return this;
        }

        /**
         * Collects the names of all empty fields before throwing, so a Builder missing both ids
         * fails with "Missing required properties: workerID courseManageID".
         */
        public ReaderTimeReqPacket build() {
            String missing = "";

            if (TextUtils.isEmpty(this.workerID)) {
                missing += " workerID";
            }

            if (TextUtils.isEmpty(this.courseManageID)) {
                missing += " courseManageID";
            }

            if (TextUtils.isEmpty(String.valueOf(this.second))) {
                missing += " second";
            }

            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }

            return new ReaderTimeReqPacket(this);
        }
    }
}
