package com.e1858.building.event;

/**
 * 再次上门的时间已提交。
 */
public class VisitedAgainEvent {

    private final String visitTime;

    public VisitedAgainEvent(String visitTime) {
        this.visitTime = visitTime;
    }

    public String getVisitTime() {
        return visitTime;
    }

}
