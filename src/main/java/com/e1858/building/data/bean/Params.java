/*
 * Bundles optional parameters for order requests: two external identifiers, a single string of
 * order IDs for multi-order operations, and an int serviceType. Each has a plain getter and
 * setter, and the class supports Java serialization.
 */
package com.e1858.building.data.bean;

import java.io.Serializable;

public class Params implements Serializable {
    /**
     * 天猫订单需要的
     */
    private String tpId;
    /**
     * 天猫订单查询需要的
     */
    private String outId;
    /**
     * 多订单操作需要
     */
    private String orderIds;

    private int serviceType;
    /**
     * Fixed at 1L, so serialized instances stay readable after compatible changes. Changing this
     * value makes older serialized forms fail to load.
     */
    private static final long serialVersionUID = 1L;

    public String getOrderIds() {
        return orderIds;
    }

    public String getOutId() {
        return outId;
    }

    public int getServiceType() {
        return serviceType;
    }

    public String getTpId() {
        return tpId;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    public void setOutId(String outId) {
        this.outId = outId;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setTpId(String tpId) {
        this.tpId = tpId;
    }

    @Override
    public String toString() {
        return "Params{" +
                "tpId='" + tpId + '\'' +
                ", outId='" + outId + '\'' +
                ", orderIds='" + orderIds + '\'' +
                ", serviceType=" + serviceType +
                '}';
    }
}
