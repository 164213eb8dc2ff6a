/*
 * Carries an order's serial number, id and status code.
 */
package com.e1858.building.data.bean;

public class JumpInfo {
	private String orderSN;
	private String orderID;
	private int orderStatus;

	public String getOrderID() {
		return orderID;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	/**
	 * The getter and setter for orderSN are spelled getOrdrerSN and setOrdrerSN, so bean-style
	 * access uses the property name ordrerSN.
	 */
	public String getOrdrerSN() {
		return orderSN;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setOrdrerSN(String orderSN) {
		this.orderSN = orderSN;
	}

	@Override
	public String toString() {
		// Quotes orderStatus even though it is an int, for example orderStatus='3'.
		return "JumpInfo{" +
				"ordrerSN='" + orderSN + '\'' +
				", orderID='" + orderID + '\'' +
				", orderStatus='" + orderStatus + '\'' +
				'}';
	}
}
