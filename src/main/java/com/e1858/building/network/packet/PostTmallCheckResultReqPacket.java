/*
 * Request that carries one check-result string, set once in the constructor and not checked.
 */
package com.e1858.building.network.packet;

public class PostTmallCheckResultReqPacket extends WithTokenPacket{

    private final String tmailCheckResult;
    public PostTmallCheckResultReqPacket(String tmailCheckResult) {
        this.tmailCheckResult = tmailCheckResult;
    }
}
