/*
 * Wraps one image URL string in an immutable request set through its constructor.
 */
package com.e1858.building.network.packet;

public class DeletePictureReqPacket extends WithTokenPacket {
    private final String imgUrl;

    public DeletePictureReqPacket(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
