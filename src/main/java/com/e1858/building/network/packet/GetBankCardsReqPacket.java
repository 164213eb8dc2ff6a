package com.e1858.building.network.packet;

/**
 * 获取银行卡/支付宝列表
 */
public class GetBankCardsReqPacket extends WithTokenPacket {

    /**
     * 0 银行卡，2 支付宝
     */
    private final int type;

    public GetBankCardsReqPacket(int type) {
        this.type = type;
    }
}
