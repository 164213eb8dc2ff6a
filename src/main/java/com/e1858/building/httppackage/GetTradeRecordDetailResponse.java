/*
 * Holds a single TradeRecordInfo in a public field with matching accessors; it stays null until
 * assigned, and the getter returns that same object.
 */
package com.e1858.building.httppackage;

import com.e1858.building.bean.PacketResp;
import com.e1858.building.bean.TradeRecordInfo;

/**
 * 获取单个交易记录详情
 */
public class GetTradeRecordDetailResponse extends PacketResp {
	
	public TradeRecordInfo tradeRecordInfo;

	public TradeRecordInfo getTradeRecordInfo() {
		return tradeRecordInfo;
	}

	public void setTradeRecordInfo(TradeRecordInfo tradeRecordInfo) {
		this.tradeRecordInfo = tradeRecordInfo;
	}
	
}
