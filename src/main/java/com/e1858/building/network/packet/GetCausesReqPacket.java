/*
 * Wraps one int type, stored without any check, in a request packet.
 */
package com.e1858.building.network.packet;

public class GetCausesReqPacket extends WithTokenPacket {

    private final int type;

    public GetCausesReqPacket(int type) {
        this.type = type;
    }
}
