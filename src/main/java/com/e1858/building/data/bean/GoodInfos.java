/*
 * Describes one goods line of an order: name, quantity, images, a logo, specification,
 * confirmation and image flags, source, check status, another order id, remaining count, details,
 * service type and merchant. It is Serializable with a fixed serialVersionUID, and toString dumps
 * the fields for logging.
 */
package com.e1858.building.data.bean;

import java.io.Serializable;

public class GoodInfos implements Serializable{
	private static final long serialVersionUID =1;
	private String ID;//iD
	private String goodsName; //监测/安装明细名
	/**
	 * Quantity is kept as a String while remainderCount is a double; no conversion between them
	 * happens here.
	 */
	private String orderGoodsNum; //订单数量
	private String imageUrls; //商品图片
	/**
	 * Typed as Object, so it holds whatever was stored. Java serialization of this class succeeds
	 * only if the object stored here is itself serializable, and toString prints it through its
	 * own toString.
	 */
	private Object goodsLogo;
	private String goodsStandard; //商品规格
	/**
	 * The getter isConfirmedNum and setter setConfirmedNum expose this as the bean property
	 * confirmedNum, not isConfirmedNum.
	 */
	private boolean isConfirmedNum; //是否是已确认数量,
	private boolean hasImage;
	private int from;//订单来源
	private int checkStatus;//核单状态
	private String tmOrderId;
	private double remainderCount;
	private String goodsDetail;
	/**
	 * An int here, unlike the String serviceType in CurtOrderPO.
	 */
	private int serviceType;
	private String merchantName;
	public int getCheckStatus() {
		return checkStatus;
	}
	public int getFrom() {
		return from;
	}
	public String getGoodsDetail() {
		return goodsDetail;
	}
	public Object getGoodsLogo() {
		return goodsLogo;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public String getGoodsStandard() {
		return goodsStandard;
	}
	public String getID() {
		return ID;
	}
	public String getImageUrls() {
		return imageUrls;
	}
	public String getMerchantName() {
		return merchantName;
	}
	public String getOrderGoodsNum() {
		return orderGoodsNum;
	}

	public double getRemainderCount() {
		return remainderCount;
	}
	public int getServiceType() {
		return serviceType;
	}
	public String getTmOrderId() {
		return tmOrderId;
	}
	public boolean isConfirmedNum() {
		return isConfirmedNum;
	}
	public boolean isHasImage() {
		return hasImage;
	}
	public void setCheckStatus(int checkStatus) {
		this.checkStatus = checkStatus;
	}
	public void setConfirmedNum(boolean confirmedNum) {
		isConfirmedNum = confirmedNum;
	}
	public void setFrom(int from) {
		this.from = from;
	}
	public void setGoodsDetail(String goodsDetail) {
		this.goodsDetail = goodsDetail;
	}
	public void setGoodsLogo(Object goodsLogo) {
		this.goodsLogo = goodsLogo;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public void setGoodsStandard(String goodsStandard) {
		this.goodsStandard = goodsStandard;
	}
	public void setHasImage(boolean hasImage) {
		this.hasImage = hasImage;
	}
	public void setID(String ID) {
		this.ID = ID;
	}
	public void setImageUrls(String imageUrls) {
		this.imageUrls = imageUrls;
	}
	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}
	public void setOrderGoodsNum(String orderGoodsNum) {
		this.orderGoodsNum = orderGoodsNum;
	}
	public void setRemainderCount(double remainderCount) {
		this.remainderCount = remainderCount;
	}
	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}
	public void setTmOrderId(String tmOrderId) {
		this.tmOrderId = tmOrderId;
	}
	@Override
	public String toString() {
		// Every instance field appears except remainderCount, so two objects that differ only in
		// that count print the same.
		return "GoodInfos{" +
				"ID='" + ID + '\'' +
				", goodsName='" + goodsName + '\'' +
				", orderGoodsNum='" + orderGoodsNum + '\'' +
				", imageUrls='" + imageUrls + '\'' +
				", goodsLogo=" + goodsLogo +
				", goodsStandard='" + goodsStandard + '\'' +
				", isConfirmedNum=" + isConfirmedNum +
				", hasImage=" + hasImage +
				", from=" + from +
				", checkStatus=" + checkStatus +
				", tmOrderId='" + tmOrderId + '\'' +
				", goodsDetail='" + goodsDetail + '\'' +
				", serviceType=" + serviceType +
				", merchantName='" + merchantName + '\'' +
				'}';
	}
}
