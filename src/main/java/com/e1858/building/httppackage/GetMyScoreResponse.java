/*
 * Wraps one ScoreInfo in a PacketResp; MyScoreActivity asks the HTTP client for this type when it
 * posts its score request.
 */
package com.e1858.building.httppackage;

import com.e1858.building.bean.PacketResp;
import com.e1858.building.bean.ScoreInfo;

public class GetMyScoreResponse extends PacketResp {
	
	ScoreInfo integralInfo;

	public ScoreInfo getIntegralInfo() {
		return integralInfo;
	}

	public void setIntegralInfo(ScoreInfo integralInfo) {
		this.integralInfo = integralInfo;
	}

}
