package com.e1858.building.network.packet;

import io.github.valvanex.mylibrary.utils.g;

public class ModifyWorkerTypeReqPacket extends WithTokenPacket {

    private final String phoneNum;
    private final String code;

    /**
     * Both fields hold what g.a returns, not the raw arguments.
     */
    public ModifyWorkerTypeReqPacket(String phoneNum, String code) {
        this.phoneNum = g.a(phoneNum);
        this.code = g.a(code);
    }
}
