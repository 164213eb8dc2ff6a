/*
 * Request that names one message by its id, passed straight into the constructor.
 */
package com.e1858.building.network.packet;

public class ReadMessageReqPacket extends WithTokenPacket {


    private final  String msgId;

    public ReadMessageReqPacket(String reserveTimePacketMsgId) {

        msgId = reserveTimePacketMsgId;
    }
}
