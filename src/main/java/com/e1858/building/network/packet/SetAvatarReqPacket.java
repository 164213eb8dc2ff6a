/*
 * Sends a new avatar URL together with the stored token; the URL is not checked.
 */
package com.e1858.building.network.packet;

public class SetAvatarReqPacket extends WithTokenPacket {
    private String avatarUrl;

    public SetAvatarReqPacket(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
