/*
 * Field-less request that MyScoreActivity.loadScore posts; its constructor passes 20066 upward.
 */
package com.e1858.building.httppackage;

public class GetMyScoreRequest extends AutoFillPacketRequest {
	
	public GetMyScoreRequest() {
		super(20066);
	}

}
