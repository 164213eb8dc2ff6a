package com.e1858.building.event;

/**
 * The time of the second visit has been submitted.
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
