/*
 * Holds a TradeRecordInfo list in a public field; the getter returns that same list, not a copy,
 * and the field is null until set.
 */
package com.e1858.building.httppackage;

import com.e1858.building.bean.PacketResp;
import com.e1858.building.bean.TradeRecordInfo;

import java.util.List;

/**
 * 获取交易记录列表
 */
public class GetTradeRecordsListResponse extends PacketResp {
	
	public List<TradeRecordInfo> tradeRecordInfos;

	public List<TradeRecordInfo> getTradeRecordInfos() {
		return tradeRecordInfos;
	}

	public void setTradeRecordInfos(List<TradeRecordInfo> tradeRecordInfos) {
		this.tradeRecordInfos = tradeRecordInfos;
	}

}
