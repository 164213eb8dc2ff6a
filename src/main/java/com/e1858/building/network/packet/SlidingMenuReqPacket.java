/*
 * Requests a worker's menu entries for one course category; build() requires both IDs.
 */
package com.e1858.building.network.packet;

import android.text.TextUtils;

public class SlidingMenuReqPacket extends WithTokenPacket{
    private final String workerID;
    /**分类**/
    private final String courseCategoryID;

    public static final class Builder {
        private String workerID;
        private String courseCategoryID;

        public Builder() {
        }

        /**
         * Starts from an existing packet, so switching courseCategoryID to another category reuses
         * the same workerID.
         */
        public Builder(SlidingMenuReqPacket prototype) {
            this.workerID = prototype.workerID;
            this.courseCategoryID = prototype.courseCategoryID;
        }

        /**
         * Throws an IllegalStateException naming every blank field, since TextUtils.isEmpty counts
         * null and "" as missing. For example, when neither is set the message ends " workerID
         * courseCategoryID".
         */
        public SlidingMenuReqPacket build() {
            String errorMsg = "";
            if (TextUtils.isEmpty(workerID)) {
                errorMsg += " workerID";
            }
            if (TextUtils.isEmpty(courseCategoryID)) {
                errorMsg += " courseCategoryID";
            }
            if (!errorMsg.isEmpty()) {
                throw new IllegalStateException(
                        "Missing required properties:" + errorMsg);
            }
            return new SlidingMenuReqPacket(this);
        }

        public Builder courseCategoryID(String courseCategoryID) {
            this.courseCategoryID = courseCategoryID;
            return this;
        }

        public Builder workerID(String workerID) {
            this.workerID = workerID;
            return this;
        }
    }

    private SlidingMenuReqPacket(Builder builder) {
        workerID = builder.workerID;
        courseCategoryID = builder.courseCategoryID;
    }
}
