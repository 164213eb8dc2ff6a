package com.e1858.building.network.packet;

/**
 * 获取某月有日程的日期（日历上的标记）
 */
public class GetMonthEventsReqPacket extends WithTokenPacket {

    private final String year;
    private final String month;
    private final String day;

    public GetMonthEventsReqPacket(String year, String month, String day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
