/*
 * Field-less request; the constructor only passes 20069 to AutoFillPacketRequest.
 */
package com.e1858.building.httppackage;

/**
 * 获取交易记录列表
 */
public class GetTradeRecordsListRequest extends AutoFillPacketRequest {
	
	public GetTradeRecordsListRequest(){
		super(20069);
	}
	

}
