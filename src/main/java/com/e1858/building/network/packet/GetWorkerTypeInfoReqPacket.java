/*
 * Holds a phone number and a code, each passed through Preconditions.checkNotNull before it is
 * stored.
 */
package com.e1858.building.network.packet;

import io.github.valvanex.mylibrary.utils.Preconditions;

public class GetWorkerTypeInfoReqPacket extends WithTokenPacket {

    private final String phoneNum;
    private final String code;

    public GetWorkerTypeInfoReqPacket(String phoneNum, String code) {
        // Both values go through Preconditions.checkNotNull, which throws on null.
        this.phoneNum = Preconditions.checkNotNull(phoneNum);
        // Reached only after the phone-number check has returned.
        this.code = Preconditions.checkNotNull(code);
    }
}
