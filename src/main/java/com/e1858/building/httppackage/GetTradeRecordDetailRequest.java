/*
 * Carries the ID of one trade record, public and settable; the constructor passes 20070 to
 * AutoFillPacketRequest.
 */
package com.e1858.building.httppackage;

/**
 * 获取单个交易记录详情
 */
public class GetTradeRecordDetailRequest extends AutoFillPacketRequest {
	
	public String ID;
	
	public GetTradeRecordDetailRequest(){
		super(20070);
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}
	

}
