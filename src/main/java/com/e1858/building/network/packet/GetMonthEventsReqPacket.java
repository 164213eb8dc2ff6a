package com.e1858.building.network.packet;

/**
 * Fetches the days of a month that have agenda items (the marks on the calendar)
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
