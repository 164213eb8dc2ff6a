/*
 * Wraps a single string of message IDs in an immutable request object.
 */
package com.e1858.building.network.packet;

/**
 * 删除消息
 */
public class DeleteMessageReqPacket extends WithTokenPacket {
    private final String msgIds;

    public DeleteMessageReqPacket(String msgIds) {
        this.msgIds = msgIds;
    }
}
