/*
 * Builds an immutable request holding a worker ID, a course-manage ID and an integer type, created
 * only through the nested Builder. build requires both IDs to be non-empty strings before it
 * passes the Builder to the private constructor. The type is copied through as set.
 */
package com.e1858.building.network.packet;

import android.text.TextUtils;

public class CanclecollectionPacket extends WithTokenPacket {
    private final String workerID;
    private final String courseManageID;
    private final int type;

    private CanclecollectionPacket(Builder builder) {
        workerID = builder.workerID;
        courseManageID = builder.courseManageID;
        type = builder.type;
    }

    public static final class Builder {
        private String workerID;
        private String courseManageID;
        /**
         * Starts at 0 when type(int) is never called, and that default is carried into the packet.
         */
        private int type;

        public Builder() {
        }

        public Builder(CanclecollectionPacket copy) {
            this.workerID = copy.workerID;
            this.courseManageID = copy.courseManageID;
            this.type = copy.type;
        }

        /**
         * Collects the names of all missing IDs before throwing. For example, if both IDs are null
         * the message is "Missing required properties: workerID courseManageID".
         */
        public CanclecollectionPacket build() {
            String missingProperty = "";
            if (TextUtils.isEmpty(this.workerID)) {
                missingProperty += " workerID";
            }
            if (TextUtils.isEmpty(this.courseManageID)) {
                missingProperty += " courseManageID";
            }
            if (TextUtils.isEmpty(this.type + "")) {
                missingProperty += " type";
            }
            if (!missingProperty.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missingProperty);
            }
            return new CanclecollectionPacket(this);
        }

        public Builder courseManageID(String courseManageID) {
            this.courseManageID = courseManageID;
            return this;
        }

        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public Builder workerID(String workerID) {
            this.workerID = workerID;
            return this;
        }
    }
}
