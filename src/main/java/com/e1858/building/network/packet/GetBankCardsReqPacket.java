package com.e1858.building.network.packet;

/**
 * Fetches the list of bank cards / Alipay accounts
 */
public class GetBankCardsReqPacket extends WithTokenPacket {

    /**
     * 0 bank card, 2 Alipay
     */
    private final int type;

    public GetBankCardsReqPacket(int type) {
        this.type = type;
    }
}
