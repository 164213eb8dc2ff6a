/*
 * Wraps a single worker ID string in an immutable request set by its only constructor.
 */
package com.e1858.building.network.packet;

/**
 * 删除安装类型
 */
public class DeleteWorkerTypeReqPacket extends WithTokenPacket {
    private final String workerID;

    public DeleteWorkerTypeReqPacket(String workerID) {
        this.workerID = workerID;
    }
}
