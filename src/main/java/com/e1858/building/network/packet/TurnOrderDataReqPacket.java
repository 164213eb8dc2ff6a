/*
 * Queries a page of orders for one worker, filtered by status. The status is one of the
 * ORDER_TYPE_ constants, where 0 means all orders. The Builder accepts any combination without
 * validation, and the private constructor copies every field into the immutable packet.
 * Builder(prototype) lets a caller keep the worker and filter and move only offset and count for
 * the next page.
 */
package com.e1858.building.network.packet;

/**
 *订单返回的请求包
 */
//获取待转单列表

public class TurnOrderDataReqPacket extends WithTokenPacket {
    /**
     * 1 未预约
     * 2 已预约未上门
     * 3 未核销
     * 4 已完成
     */
    //全部订单列表
    public static final int ORDER_TYPE_WHOLE = 0;
    //1为未预约
    public static final int ORDER_TYPE_NO_APPOINTMENT = 1;
    //2未上门
    public static final int ORDER_TYPE_NO_VISITED = 2;
    //3未核销
    public static final int ORDER_TYPE_NO_WRITE_OFF = 3;
    //4已完成
    public static final int ORDER_TYPE_COMPLETED = 4;

    /**
     * Left unset it stays 0, which is ORDER_TYPE_WHOLE, so an unfiltered list is requested by
     * default.
     */
    private final int status;
    /** 员工ID **/
    private final String workerID;
    /** 员工名称 **/
    private final String workerName;
    /** 员工电话 **/
    private final String workerPhone;
    /** 当前页 **/
    private final int offset;
    /** 每页条数 **/
    private final int count;


    public static final class Builder {
        private int status;
        private String workerID;
        private String workerName;
        private String workerPhone;
        /**
         * Together with count this controls paging. Both default to 0 when not set, and nothing
         * here rejects a zero or negative value.
         */
        private int offset;
        private int count;

        public Builder() {
        }

        /**
         * Copies fields in a different order from the constructor, which does not matter because
         * each is assigned independently.
         */
        public Builder(TurnOrderDataReqPacket prototype) {
            this.status = prototype.status;
            this.workerID = prototype.workerID;
            this.workerName = prototype.workerName;
            this.offset = prototype.offset;
            this.workerPhone = prototype.workerPhone;
            this.count = prototype.count;
        }

        public TurnOrderDataReqPacket build() {

            return new TurnOrderDataReqPacket(this);
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        public Builder offset(int offset) {
            this.offset = offset;
            return this;
        }

        public Builder status(int status) {
            this.status = status;
            return this;
        }

        public Builder workerID(String workerID) {
            this.workerID = workerID;
            return this;
        }

        public Builder workerName(String workerName) {
            this.workerName = workerName;
            return this;
        }

        public Builder workerPhone(String workerPhone) {
            this.workerPhone = workerPhone;
            return this;
        }
    }

    private TurnOrderDataReqPacket(Builder builder) {
        status = builder.status;
        workerID = builder.workerID;
        workerName = builder.workerName;
        workerPhone = builder.workerPhone;
        offset = builder.offset;
        count = builder.count;
    }
}
