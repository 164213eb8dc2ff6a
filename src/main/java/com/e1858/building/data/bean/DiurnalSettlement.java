/*
 * Pairs one daily settlement amount with its settlement date string.
 */
package com.e1858.building.data.bean;

public class DiurnalSettlement {
	/**
	 * Boxed Double, so it stays null until set, and toString then shows realPayable=null instead
	 * of 0.0.
	 */
	private Double realPayable;//日结帐款
	private String settlementTime;//帐款结算日期

	public Double getRealPayable() {
		return realPayable;
	}

	public String getSettlementTime() {
		return settlementTime;
	}

	public void setRealPayable(Double realPayable) {
		this.realPayable = realPayable;
	}

	public void setSettlementTime(String settlementTime) {
		this.settlementTime = settlementTime;
	}

	@Override
	public String toString() {
		return "DiurnalSettlement{" +
				"realPayable=" + realPayable +
				", settlementTime='" + settlementTime + '\'' +
				'}';
	}
}
