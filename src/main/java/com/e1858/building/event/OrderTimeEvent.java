/*
 * Immutable carrier that pairs an order ID with its chosen appointment time; the constructor sets
 * both once and the getters only read them.
 */
package com.e1858.building.event;

/**
 * The chosen appointment time, with the order ID.
 */
public class OrderTimeEvent {

    private final String orderId;
    private final String changeTime;

    public OrderTimeEvent(String orderId, String changeTime) {
        this.orderId = orderId;
        this.changeTime = changeTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getChangeTime() {
        return changeTime;
    }

}
