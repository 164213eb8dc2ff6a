package com.e1858.building.event;

/**
 * 通知订单详情重新加载；没有字段，接收方只按类型区分。
 */
public class RefreshOrderEvent {
}
