package com.e1858.building.event;

/**
 * 核销成功；没有字段，接收方只按类型区分。
 */
public class WriteOffSuccessEvent {

    public WriteOffSuccessEvent() {
    }

}
