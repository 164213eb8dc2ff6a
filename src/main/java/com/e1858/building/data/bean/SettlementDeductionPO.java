/*
 * Describes one extra charge entry in a settlement: a payable amount, a reason, a remark and two
 * time strings. It implements Serializable so it can be written as part of an object stream, and
 * SettlementOrderDTO keeps a list of these entries next to its orders.
 */
package com.e1858.building.data.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and any change to
 * the fields changes that id.
 */
public class SettlementDeductionPO implements Serializable {

    private double payable;
    private String remark;
    private String reason;
    /**
     * Both time fields are kept as strings exactly as received, with no parsing or format check
     * here.
     */
    private String settlementTimes;
    private String createTime;


    public String getCreateTime() {
        return createTime;
    }

    public double getPayable() {
        return payable;
    }

    public String getReason() {
        return reason;
    }

    public String getRemark() {
        return remark;
    }

    public String getSettlementTimes() {
        return settlementTimes;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setPayable(double payable) {
        this.payable = payable;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSettlementTimes(String settlementTimes) {
        this.settlementTimes = settlementTimes;
    }

    @Override
    public String toString() {
        return "SettlementDeductionPO{" +
                "payable=" + payable +
                ", remark='" + remark + '\'' +
                ", reason='" + reason + '\'' +
                ", settlementTimes='" + settlementTimes + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
