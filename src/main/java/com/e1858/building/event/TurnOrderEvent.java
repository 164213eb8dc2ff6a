package com.e1858.building.event;

/**
 * After a successful direct transfer/reassignment, tells the starting screen to show success.
 * source is the page code the host passed to SelectSubWorkerActivity; each host shows the dialog
 * only for its own code.
 */
public class TurnOrderEvent {

    public final String workerName;
    public final boolean reassign;
    public final int source;

    public TurnOrderEvent(String workerName, boolean reassign, int source) {
        this.workerName = workerName;
        this.reassign = reassign;
        this.source = source;
    }

}
