/*
 * Carries a float money amount, unchecked here; the constructor passes 20072 to
 * AutoFillPacketRequest.
 */
package com.e1858.building.httppackage;

/**
 * 提现
 */
public class EnchashmentRequest extends AutoFillPacketRequest {
	
	public float money;
	
	public EnchashmentRequest(){
		super(20072);
	}

	public float getMoney() {
		return money;
	}

	public void setMoney(float money) {
		this.money = money;
	}
	

}
