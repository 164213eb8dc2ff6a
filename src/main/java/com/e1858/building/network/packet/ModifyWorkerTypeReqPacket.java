/*
 * Request holding a phone number and a code, both final and set only by the constructor below, so
 * a packet never changes once made.
 */
package com.e1858.building.network.packet;

import io.github.valvanex.mylibrary.utils.Preconditions;

public class ModifyWorkerTypeReqPacket extends WithTokenPacket {

    private final String phoneNum;
    private final String code;

    /**
     * Both values go through Preconditions.checkNotNull, which throws on null.
     */
    public ModifyWorkerTypeReqPacket(String phoneNum, String code) {
        this.phoneNum = Preconditions.checkNotNull(phoneNum);
        this.code = Preconditions.checkNotNull(code);
    }
}
