/*
 * Describes one money transaction as public fields that also have getters and setters, so both
 * routes read and write the same state; TradeRecordInfoEntity builds its cache id from getID.
 */
package com.e1858.building.bean;

import java.io.Serializable;

public class TradeRecordInfo implements Serializable {
	/**银行卡号*/
	public String bankCard;
	
	/**银行名称*/
	public String bankName;
	
	/**交易码*/
	public String checkNumber;
	
	/**
	 * Record identifier, used as the id when a TradeRecordInfo is stored through
	 * TradeRecordInfoEntity; a null value there becomes the text null.
	 */
	public String ID;
	
	/**个人名称*/
	public String otherName;
	
	/**交易金额*/
	public float tradeMoney;
	
	/**交易时间*/
	public String tradeTime;
	
	/**交易类型*/
	public int tradeType;
	
	//以下get
	public String getBankCard(){
		return this.bankCard;
	}
	public String getBankName(){
		return this.bankName;
	}
	public String getCheckNumber(){
		return this.checkNumber;
	}
	public String getID(){
		return this.ID;
	}
	public String getOtherName(){
		return this.otherName;
	}
	public float getTradeMoney(){
		return this.tradeMoney;
	}
	public String getTradeTime(){
		return this.tradeTime;
	}
	public int getTradeType(){
		return this.tradeType;
	}
	//以下set
	public void setBankCard(String bankCard){
		this.bankCard = bankCard;
	}
	public void setBankName(String bankName){
		this.bankName = bankName;
	}
	public void setCheckNumber(String checkNumber){
		this.checkNumber = checkNumber;
	}
	public void setID(String ID){
		this.ID = ID;
	}
	public void setOtherName(String otherName){
		this.otherName = otherName;
	}
	public void setTradeMoney(float tradeMoney){
		this.tradeMoney = tradeMoney;
	}
	public void setTradeTime(String tradeTime){
		this.tradeTime = tradeTime;
	}
	public void setTradeType(int tradeType){
		this.tradeType = tradeType;
	}
}
