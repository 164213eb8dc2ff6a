/*
 * Request holding one banner ID, fixed at construction; null is accepted.
 */
package com.e1858.building.network.packet;

public class MarkTimesReqPacket extends WithTokenPacket {

    private final String bannerID;

    public MarkTimesReqPacket(String bannerID) {
        this.bannerID = bannerID;
    }
}
