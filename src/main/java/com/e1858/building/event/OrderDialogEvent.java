package com.e1858.building.event;

/**
 * Once a transfer/reassignment succeeds, tells the starting screen to show the success dialog.
 * source is the page code the host passed to SelectSubWorkerActivity; each host shows the dialog
 * only for its own code. workerName and workerMobile fill the "订单已交给 %2$s（%3$s）" text.
 */
public class OrderDialogEvent {

    public final int source;
    public final boolean reassign;
    public final String workerName;
    public final String workerMobile;

    public OrderDialogEvent(int source, boolean reassign, String workerName, String workerMobile) {
        this.source = source;
        this.reassign = reassign;
        this.workerName = workerName;
        this.workerMobile = workerMobile;
    }

}
