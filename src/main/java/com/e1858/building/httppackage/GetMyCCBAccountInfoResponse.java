/*
 * Response extending PacketResp with five account strings held in package-private fields, so code
 * outside this package reads and writes them only through the getters and setters.
 */
package com.e1858.building.httppackage;

import com.e1858.building.bean.PacketResp;

/**
 * 获取CCB账户信息
 */
public class GetMyCCBAccountInfoResponse extends PacketResp {
	
	// 工人姓名
	String workerName;
	
	// 账号
	String cardNumber;
	
	// 证件号码
	String workerIDCard;
	
	// 预留户主
	String cardholder;
	
	//关联账号
	String associateNumber;
	
	/**
	 * Each accessor returns or stores the field reference unchanged, with no trimming, masking or
	 * null check, so an unset field reads as null.
	 */
	public String getCardNumber() {
		return cardNumber;
	}
	public String getCardholder() {
		return cardholder;
	}
	public String getWorkerIDCard() {
		return workerIDCard;
	}
	public String getWorkerName() {
		return workerName;
	}
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}
	public void setCardholder(String cardholder) {
		this.cardholder = cardholder;
	}
	public void setWorkerIDCard(String workerIDCard) {
		this.workerIDCard = workerIDCard;
	}
	public void setWorkerName(String workerName) {
		this.workerName = workerName;
	}
	public String getAssociateNumber() {
		return associateNumber;
	}
	public void setAssociateNumber(String associateNumber) {
		this.associateNumber = associateNumber;
	}
	
}
