/*
 * Field-less request; its constructor only passes 20071 to AutoFillPacketRequest.
 */
package com.e1858.building.httppackage;

/**
 * 提现信息
 */
public class GetEnchashmentInfoRequest extends AutoFillPacketRequest {
	
	public GetEnchashmentInfoRequest(){
		super(20071);
	}
	
}
