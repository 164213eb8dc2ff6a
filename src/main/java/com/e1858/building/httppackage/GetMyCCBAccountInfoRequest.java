/*
 * Field-less request whose constructor only passes 20067 to AutoFillPacketRequest.
 */
package com.e1858.building.httppackage;

/**
 * 获取CCB账户信息
 */
public class GetMyCCBAccountInfoRequest extends AutoFillPacketRequest {
	
	public GetMyCCBAccountInfoRequest(){
		super(20067);
	}
	

}
