package com.e1858.building.util;

/**
 * 交易记录的交易类型（TradeRecordInfo.tradeType）对应的文字：1 取现，2 收入，3 保证金，其余为"其他"。
 */
public class TradeTypeText {

    private TradeTypeText() {
    }

    public static String textFor(int tradeType) {
        switch (tradeType) {
            case 1:
                return "取现";
            case 2:
                return "收入";
            case 3:
                return "保证金";
            default:
                return "其他";
        }
    }
}
