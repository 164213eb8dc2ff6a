/*
 * Bundles an accumulated order count and labour fee with the list of past settlement orders.
 */
package com.e1858.building.data.bean;

import java.util.List;

public class HisOrdersDTO {
	/**
	 * Nothing here ties count to the list size; the two are set independently.
	 */
	private int count;//累计工单
	private double money;//累计工费
	private List<SettlementOrderPO> hisOrderInfos;

	public int getCount() {
		return count;
	}

	public List<SettlementOrderPO> getHisOrderInfos() {
		return hisOrderInfos;
	}

	public double getMoney() {
		return money;
	}

	public void setCount(int count) {
		this.count = count;
	}



	public void setHisOrderInfos(List<SettlementOrderPO> hisOrderInfos) {
		this.hisOrderInfos = hisOrderInfos;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	@Override
	public String toString() {
		// The list prints through each element's toString, or as null when unset.
		return "HisOrdersDTO{" +
				"count=" + count +
				", money=" + money +
				", hisOrderInfos=" + hisOrderInfos +
				'}';
	}
}
