package com.e1858.building.network.packet;

import io.github.valvanex.mylibrary.utils.g;

public class GetWorkerTypeInfoReqPacket extends WithTokenPacket {

    private final String phoneNum;
    private final String code;

    public GetWorkerTypeInfoReqPacket(String phoneNum, String code) {
        // Both values are stored as returned by g.a, not as passed in.
        this.phoneNum = g.a(phoneNum);
        this.code = g.a(code);
    }
}
