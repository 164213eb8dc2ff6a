/*
 * Request carrying a card number to associate; the constructor hands the fixed value 20068 to
 * AutoFillPacketRequest.
 */
package com.e1858.building.httppackage;

/**
 * 关联CCB账户
 */
public class AssociateCCBAccountRequest extends AutoFillPacketRequest {
	
	public String cardNumber;
	
	public AssociateCCBAccountRequest(){
		super(20068);
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

}
