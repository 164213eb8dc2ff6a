/*
 * Holds one extra-fee adjustment: amount, reason, fee name, the goods it applies to, a row id, a
 * plus value and an audit state given as both a code and text. Nothing is derived or checked;
 * every member is a direct getter or setter.
 */
package com.e1858.building.data.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure, and
 * any member change alters it, so data written before the change cannot be read back.
 */
public class ExtrasPO implements Serializable {
	private double extraMoney;//额外金额
	private String adjustReason;//原因
	private String extraName;//额外工费名称
	private String goodsName;//产品名称
	private String goodsNumber;
	private String goodsId;//产品ID
	private String ID;//行ID
	/**
	 * Stored as an int with no range check; nothing in this class gives its values a meaning.
	 */
	private int plus;//加款
	private int auditState; //审核状态
	private String auditStateString;//审核状态文字描述
	public String getAdjustReason() {
		return adjustReason;
	}

	public int getAuditState() {
		return auditState;
	}

	public String getAuditStateString() {
		return auditStateString;
	}

	public double getExtraMoney() {
		return extraMoney;
	}

	public String getExtraName() {
		return extraName;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsNumber() {
		return goodsNumber;
	}

	public String getID() {
		return ID;
	}

	public int getPlus() {
		return plus;
	}

	public void setAdjustReason(String adjustReason) {
		this.adjustReason = adjustReason;
	}

	public void setAuditState(int auditState) {
		this.auditState = auditState;
	}

	public void setAuditStateString(String auditStateString) {
		this.auditStateString = auditStateString;
	}
	public void setExtraMoney(double extraMoney) {
		this.extraMoney = extraMoney;
	}

	public void setExtraName(String extraName) {
		this.extraName = extraName;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGoodsNumber(String goodsNumber) {
		this.goodsNumber = goodsNumber;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public void setPlus(int plus) {
		this.plus = plus;
	}

}
