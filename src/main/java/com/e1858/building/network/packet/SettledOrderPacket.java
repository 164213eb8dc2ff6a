/*
 * Carries one date-time string plus the token, taken as given without parsing.
 */
package com.e1858.building.network.packet;

public class SettledOrderPacket extends WithTokenPacket {
    private final String dateTime;

    public SettledOrderPacket(String dateTime) {
        this.dateTime = dateTime;
    }
}
