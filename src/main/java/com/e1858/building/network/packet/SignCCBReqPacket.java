/*
 * Sends one bank card ID together with the stored token; the ID is not checked here.
 */
package com.e1858.building.network.packet;

public class SignCCBReqPacket extends WithTokenPacket {
    private final String bankcardID;

    public SignCCBReqPacket(String bankcardID) {
        this.bankcardID = bankcardID;
    }
}
