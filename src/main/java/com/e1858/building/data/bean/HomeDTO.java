/*
 * Bundles a list of HomeImagesPO entries with six int counters and a cash flag, each set and read
 * directly with no derivation.
 */
package com.e1858.building.data.bean;

import java.util.List;

public class HomeDTO {
	/**
	 * Stays null until set, so callers must check it before iterating.
	 */
	private List<HomeImagesPO> homeImages;
	/**
	 * The int counters stay 0 when not set, so a missing value reads as an empty count.
	 */
	private int orderNewMsg;
	private int checkMsg;
	private int normalMsg;
	private int visitedMsg;
	private int appointCount;
	private int robOrderCount;
	/**
	 * Defaults to false, so it stays off unless true is set.
	 */
	private boolean cashEnabled;

	public int getAppointCount() {
		return appointCount;
	}

	public int getCheckMsg() {
		return checkMsg;
	}

	public List<HomeImagesPO> getHomeImages() {
		return homeImages;
	}

	public int getNormalMsg() {
		return normalMsg;
	}

	public int getOrderNewMsg() {
		return orderNewMsg;
	}

	public int getRobOrderCount() {
		return robOrderCount;
	}

	public int getVisitedMsg() {
		return visitedMsg;
	}

	public boolean isCashEnabled() {
		return cashEnabled;
	}

	public void setAppointCount(int appointCount) {
		this.appointCount = appointCount;
	}

	public void setCashEnabled(boolean cashEnabled) {
		this.cashEnabled = cashEnabled;
	}

	public void setCheckMsg(int checkMsg) {
		this.checkMsg = checkMsg;
	}

	public void setHomeImages(List<HomeImagesPO> homeImages) {
		this.homeImages = homeImages;
	}

	public void setNormalMsg(int normalMsg) {
		this.normalMsg = normalMsg;
	}

	public void setOrderNewMsg(int orderNewMsg) {
		this.orderNewMsg = orderNewMsg;
	}

	public void setRobOrderCount(int robOrderCount) {
		this.robOrderCount = robOrderCount;
	}

	public void setVisitedMsg(int visitedMsg) {
		this.visitedMsg = visitedMsg;
	}
}
