/*
 * Response extending PacketResp with a worker number, a worker name and two float money values,
 * each reachable both as a public field and through a getter and a setter.
 */
package com.e1858.building.httppackage;

import com.e1858.building.bean.PacketResp;

/**
 * 提现信息
 */
public class GetEnchashmentInfoResponse extends PacketResp {
	
	// 工人编号
	public String workerNumber;
	
	// 工人姓名
	public String workerName;
	
	// 保证金
	public float pledgeMoney;
	
	// 钱包余额
	public float purseMoney;
	
	/**
	 * Money values are float, so amounts are binary approximations; a field never set stays 0.0 or
	 * null.
	 */
	public float getPledgeMoney() {
		return pledgeMoney;
	}
	public float getPurseMoney() {
		return purseMoney;
	}
	public String getWorkerName() {
		return workerName;
	}
	public String getWorkerNumber() {
		return workerNumber;
	}
	public void setPledgeMoney(float pledgeMoney) {
		this.pledgeMoney = pledgeMoney;
	}
	public void setPurseMoney(float purseMoney) {
		this.purseMoney = purseMoney;
	}
	public void setWorkerName(String workerName) {
		this.workerName = workerName;
	}
	public void setWorkerNumber(String workerNumber) {
		this.workerNumber = workerNumber;
	}
	
}
