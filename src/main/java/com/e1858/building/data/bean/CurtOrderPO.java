/*
 * Holds one order row as plain mutable state: a status code and its display name, service name and
 * type, address, order id, a source flag and code, goods count, labour fee and expected visit
 * time. Each field is read and written through its own getter and setter, with no checks and no
 * derived values.
 */
package com.e1858.building.data.bean;

public class CurtOrderPO{
	/**
	 * Unset int fields such as this one, origin and goodsNum stay 0, and money stays 0.0, so a
	 * zero cannot be told apart from a value that was never set.
	 */
	private int logisticsStatus;//订单状态
	private String logisticsStatusName;
	private String serviceName;
	private String serviceType;
	private String serviceTypeName;
	private String robOrderAddress;// 订单位置
	private String robOrderID;//订单id	
	/**
	 * The getter is named isHasOrderFromtm, so bean introspection sees the property as
	 * hasOrderFromtm.
	 */
	private boolean hasOrderFromtm;//是否有来自于天猫的订单
	private int origin;
	private int goodsNum;
	private double money;//工费
	private String yuDoorTime;//预计上门时间

	public int getGoodsNum() {
		return goodsNum;
	}

	public int getLogisticsStatus() {
		return logisticsStatus;
	}

	public String getLogisticsStatusName() {
		return logisticsStatusName;
	}

	public double getMoney() {
		return money;
	}

	public int getOrigin() {
		return origin;
	}

	public String getRobOrderAddress() {
		return robOrderAddress;
	}

	public String getRobOrderID() {
		return robOrderID;
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getServiceType() {
		return serviceType;
	}

	public String getServiceTypeName() {
		return serviceTypeName;
	}

	public String getYuDoorTime() {
		return yuDoorTime;
	}

	public boolean isHasOrderFromtm() {
		return hasOrderFromtm;
	}

	public void setGoodsNum(int goodsNum) {
		this.goodsNum = goodsNum;
	}

	public void setHasOrderFromtm(boolean hasOrderFromtm) {
		this.hasOrderFromtm = hasOrderFromtm;
	}

	public void setLogisticsStatus(int logisticsStatus) {
		this.logisticsStatus = logisticsStatus;
	}

	public void setLogisticsStatusName(String logisticsStatusName) {
		this.logisticsStatusName = logisticsStatusName;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public void setOrigin(int origin) {
		this.origin = origin;
	}

	public void setRobOrderAddress(String robOrderAddress) {
		this.robOrderAddress = robOrderAddress;
	}

	public void setRobOrderID(String robOrderID) {
		this.robOrderID = robOrderID;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public void setServiceTypeName(String serviceTypeName) {
		this.serviceTypeName = serviceTypeName;
	}

	public void setYuDoorTime(String yuDoorTime) {
		this.yuDoorTime = yuDoorTime;
	}
}
