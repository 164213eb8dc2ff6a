package com.e1858.building.event;

/**
 * 直接转单/改派成功后通知发起页面弹出成功提示。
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
