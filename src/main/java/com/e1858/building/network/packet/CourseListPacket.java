/*
 * Holds a worker ID, a course category ID and a first goods type string in an immutable request
 * made through the nested Builder. build performs no checks, so any of the three may be null.
 */
package com.e1858.building.network.packet;

public class CourseListPacket extends WithTokenPacket {
    private final String workerID;
    private final String courseCategoryID;
    private final String firstGoodsType;

    private CourseListPacket(Builder builder) {
        workerID = builder.workerID;
        courseCategoryID = builder.courseCategoryID;
        firstGoodsType = builder.firstGoodsType;
    }

    public static final class Builder {
        private String workerID;
        private String courseCategoryID;
        private String firstGoodsType;

        public Builder() {
        }

        /**
         * Copies the three values from an existing packet so that a caller can change some of them
         * and build again.
         */
        public Builder(CourseListPacket copy) {
            this.workerID = copy.workerID;
            this.courseCategoryID = copy.courseCategoryID;
            this.firstGoodsType = copy.firstGoodsType;
        }

        public CourseListPacket build() {
            return new CourseListPacket(this);
        }

        public Builder courseCategoryID(String courseCategoryID) {
            this.courseCategoryID = courseCategoryID;
            return this;
        }

        public Builder firstGoodsType(String firstGoodsType) {
            this.firstGoodsType = firstGoodsType;
            return this;
        }

        public Builder workerID(String workerID) {
            this.workerID = workerID;
            return this;
        }
    }
}
