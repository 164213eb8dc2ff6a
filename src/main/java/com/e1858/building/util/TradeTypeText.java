package com.e1858.building.util;

/**
 * The text of a trade record's trade type (TradeRecordInfo.tradeType): 1 cash withdrawal, 2 income,
 * 3 deposit, any other "其他".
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
