/*
 * Requests one settlement record by bill number, sent alongside the stored token.
 */
package com.e1858.building.network.packet;

public class SettlementOrderPacket extends WithTokenPacket {
    private final String billNumber;

    public SettlementOrderPacket(String billNumber) {
        this.billNumber = billNumber;
    }
}
