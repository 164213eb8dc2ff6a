/*
 * Carries the filters and paging for a help-request list query, on top of the token inherited from
 * WithTokenPacket. Values are set on the mutable Builder, and build() hands the builder to the
 * private constructor, which copies each value into a final field. Builder(prototype) lets a
 * caller start from an existing packet, for example to change only offset when fetching the next
 * page. Nothing is validated, so unset ints stay 0 and unset strings stay null.
 */
package com.e1858.building.network.packet;

public class SeekHelpReqPacket extends WithTokenPacket {
    //日期分类,0:当天，1：7天内，2:2周以内，3:1个月内，4:一个月以外,5:全部

    //今天
    public static final int DATE_TYPE_SAME_DAY = 0;
    //七天内
    public static final int WITHIN_SEVEN_DAYS = 1;
    //2周内
    public static final int WITHIN_FOURTEEN_DAYS = 2;
    //1月内
    public static final int WITHIN_THIRTY_DAYS = 3;
    //一个月外
    public static final int THIRTY_DAYS_OUTSIDE = 4;
    //全部
    public static final int DATE_TYPE_WHOLE = 5;

    /**
     * Passed through unchanged; no constant in this class defines its values.
     */
    private final int state;
    /**
     * 提交的问题描述
     */
    private final String problemKey;
    /**
     * 订单编号
     */
    private final String orderNum;
    /**
     * 日期分类
     */
    private final int feedbackTime;
    /**
     * 获取的Item条数
     */
    private final int count;
    /**
     * 起始偏移量
     */
    private final int offset;

    public static final class Builder {
        private int state;
        private String problemKey;
        private String orderNum;
        /**
         * Expected to be one of the date constants above; left unset it is 0, which is
         * DATE_TYPE_SAME_DAY.
         */
        private int feedbackTime;
        private int count;
        private int offset;

        public Builder() {
        }

        public Builder(SeekHelpReqPacket prototype) {
            this.state = prototype.state;
            this.problemKey = prototype.problemKey;
            this.orderNum = prototype.orderNum;
            this.feedbackTime = prototype.feedbackTime;
            this.count = prototype.count;
            this.offset = prototype.offset;
        }

        public SeekHelpReqPacket build() {
           // No check runs here, so count 0 and offset 0 go into the packet as-is when they are
           // not set.
           return new SeekHelpReqPacket(this);
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        public Builder feedbackTime(int feedbackTime) {
            this.feedbackTime = feedbackTime;
            return this;
        }

        public Builder offset(int offset) {
            this.offset = offset;
            return this;
        }

        public Builder orderNum(String orderNum) {
            this.orderNum = orderNum;
            return this;
        }

        public Builder problemKey(String problemKey) {
            this.problemKey = problemKey;
            return this;
        }

        public Builder state(int state) {
            this.state = state;
            return this;
        }
    }

    private SeekHelpReqPacket(Builder builder) {
        state = builder.state;
        problemKey = builder.problemKey;
        orderNum = builder.orderNum;
        feedbackTime = builder.feedbackTime;
        count = builder.count;
        offset = builder.offset;
    }
}
