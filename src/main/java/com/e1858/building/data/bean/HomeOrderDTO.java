/*
 * Holds order lists and counters: three Object-typed order fields, five int counts and four lists
 * of BriefOrder. It is Serializable with a fixed serialVersionUID and dumped by toString. No field
 * is computed from another, so the counts and the list sizes can disagree.
 */
package com.e1858.building.data.bean;

import java.io.Serializable;
import java.util.List;

public class HomeOrderDTO implements Serializable {
	private static final long serialVersionUID = 1;

	/**
	 * These three are typed Object, so their content is whatever was stored. Serialization throws
	 * NotSerializableException at run time if a stored object is not serializable.
	 */
	private Object ordersAM;
	private Object ordersPM;
	/**
	 * ordersNext is an Object while ordersNexts is a List of BriefOrder; they are separate fields
	 * with separate getters and setters.
	 */
	private Object ordersNext;
	/**
	 * Counters default to 0 when not set.
	 */
	private int unReciveCount;
	private int unReserveCount;
	private int unCheckCount;
	private int tmorrowSignCount;
	private int unVisitedCount;
	/**
	 * The lists stay null until set, and serializing them needs both the list and its BriefOrder
	 * elements to be serializable.
	 */
	private List<BriefOrder> ordersToday;
	private List<BriefOrder> ordersWeiGui;
	private List<BriefOrder> ordersNexts;
	private List<BriefOrder> missedSingle;

	public List<BriefOrder> getMissedSingle() {
		return missedSingle;
	}

	public Object getOrdersAM() {
		return ordersAM;
	}

	public Object getOrdersNext() {
		return ordersNext;
	}

	public List<BriefOrder> getOrdersNexts() {
		return ordersNexts;
	}

	public Object getOrdersPM() {
		return ordersPM;
	}

	public List<BriefOrder> getOrdersToday() {
		return ordersToday;
	}

	public List<BriefOrder> getOrdersWeiGui() {
		return ordersWeiGui;
	}

	public int getTmorrowSignCount() {
		return tmorrowSignCount;
	}

	public int getUnCheckCount() {
		return unCheckCount;
	}

	public int getUnReciveCount() {
		return unReciveCount;
	}

	public int getUnReserveCount() {
		return unReserveCount;
	}

	public int getUnVisitedCount() {
		return unVisitedCount;
	}

	public void setMissedSingle(List<BriefOrder> missedSingle) {
		this.missedSingle = missedSingle;
	}

	public void setOrdersAM(Object ordersAM) {
		this.ordersAM = ordersAM;
	}

	public void setOrdersNext(Object ordersNext) {
		this.ordersNext = ordersNext;
	}

	public void setOrdersNexts(List<BriefOrder> ordersNexts) {
		this.ordersNexts = ordersNexts;
	}

	public void setOrdersPM(Object ordersPM) {
		this.ordersPM = ordersPM;
	}

	public void setOrdersToday(List<BriefOrder> ordersToday) {
		this.ordersToday = ordersToday;
	}

	public void setOrdersWeiGui(List<BriefOrder> ordersWeiGui) {
		this.ordersWeiGui = ordersWeiGui;
	}

	public void setTmorrowSignCount(int tmorrowSignCount) {
		this.tmorrowSignCount = tmorrowSignCount;
	}

	public void setUnCheckCount(int unCheckCount) {
		this.unCheckCount = unCheckCount;
	}

	public void setUnReciveCount(int unReciveCount) {
		this.unReciveCount = unReciveCount;
	}

	public void setUnReserveCount(int unReserveCount) {
		this.unReserveCount = unReserveCount;
	}

	public void setUnVisitedCount(int unVisitedCount) {
		this.unVisitedCount = unVisitedCount;
	}

	@Override
	public String toString() {
		// Lists and Object fields print through their own toString methods, or as null when unset.
		return "HomeOrderDTO{" +
				"ordersAM=" + ordersAM +
				", ordersPM=" + ordersPM +
				", ordersNext=" + ordersNext +
				", unReciveCount=" + unReciveCount +
				", unReserveCount=" + unReserveCount +
				", unCheckCount=" + unCheckCount +
				", tmorrowSignCount=" + tmorrowSignCount +
				", unVisitedCount=" + unVisitedCount +
				", ordersToday=" + ordersToday +
				", ordersWeiGui=" + ordersWeiGui +
				", ordersNexts=" + ordersNexts +
				", missedSingle=" + missedSingle +
				'}';
	}
}
