/*
 * Builds an immutable request holding a date split into year, month and day strings, plus a status
 * flag and paging values. Callers set values on Builder and call build(), which refuses to produce
 * a packet unless all three date parts are non-empty. Status, offset and count are optional and
 * default to 0. Builder(HomeDataNewReqPacket) copies an existing packet's values so one can be
 * changed and rebuilt, for example with a larger offset.
 */
package com.e1858.building.network.packet;

import android.text.TextUtils;

public class HomeDataNewReqPacket extends WithTokenPacket {
    /**
     * Values for status. A status that is never set stays 0, which matches none of these four.
     */
    public static final int FLAG_NO_RESERVE = 1;//待预约
    public static final int FLAG_NO_VISITED = 2;//待上门
    public static final int FLAG_NO_COMPLETED = 3;//待完成
    public static final int FLAG_NO_RECEIVE = 4;//待领工资

    private final String year;
    private final String month;
    private final String day;
    private final int status;
    private final int offset;
    private final int count;

    /**
     * Private, so build() and its date checks are the only way to create a packet.
     */
    private HomeDataNewReqPacket(Builder builder) {
        this.year = builder.year;
        this.month = builder.month;
        this.day = builder.day;
        this.status = builder.status;
        this.offset = builder.offset;
        this.count = builder.count;
    }

    public final static class Builder {

        private String year;
        private String month;
        private String day;
        private int status;
        private int offset;
        private int count;

        public Builder() {
        }

        public Builder(HomeDataNewReqPacket source) {
            this.year = source.year;
            this.month = source.month;
            this.day = source.day;
            this.status = source.status;
            this.offset = source.offset;
            this.count = source.count;
        }

        /**
         * Collects every missing name before throwing, so one error lists them all: with year set,
         * month null and day "", result becomes " month day" and the message reads "Missing
         * required properties: month day".
         */
        public HomeDataNewReqPacket build() {
            String result = "";
            if (TextUtils.isEmpty(year)) {
                result += " year";
            }
            if (TextUtils.isEmpty(month)) {
                result += " month";
            }
            if (TextUtils.isEmpty(day)) {
                result += " day";
            }
            if (!result.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + result);
            }
            return new HomeDataNewReqPacket(this);
        }

        public Builder year(String year) {
            this.year = year;
            return this;
        }

        public Builder month(String month) {
            this.month = month;
            return this;
        }

        public Builder day(String day) {
            this.day = day;
            return this;
        }

        public Builder status(int status) {
            this.status = status;
            return this;
        }

        public Builder offset(int offset) {
            this.offset = offset;
            return this;
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }
    }
}
