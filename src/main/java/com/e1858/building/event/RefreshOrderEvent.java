package com.e1858.building.event;

/**
 * Tells the order details to reload; it has no fields, receivers tell it apart by its type only.
 */
public class RefreshOrderEvent {
}
