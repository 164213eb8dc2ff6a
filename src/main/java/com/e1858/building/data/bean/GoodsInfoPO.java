/*
 * Carries the same goods-line data as GoodInfos except the logo and the hasImage flag, and is
 * Parcelable so Android can pass it between components. writeToParcel and the Parcel constructor
 * must touch the fields in the same order and with the same types, because a Parcel holds no field
 * names. The boolean travels as a single byte.
 */
package com.e1858.building.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsInfoPO implements Parcelable {
	private String ID;//iD
	private String goodsName; //监测/安装明细名
	private String orderGoodsNum; //订单数量
	private String imageUrls; //商品图片
	private String goodsStandard; //商品规格
	private boolean isConfirmedNum; //是否是已确认数量,
	private int from;//订单来源
	private int checkStatus;//核单状态
	private String tmOrderId;
	private double remainderCount;
	private String goodsDetail;
	private int serviceType;
	private String merchantName;

	public GoodsInfoPO() {
	}

	/**
	 * Sets isConfirmedNum. Because its name does not follow the setX pattern, bean introspection
	 * sees confirmedNum as read-only.
	 */
	public void confirmedNum(boolean isConfirmedNum) {
		this.isConfirmedNum = isConfirmedNum;
	}


	public int getCheckStatus() {
		return checkStatus;
	}

	public int getFrom() {
		return from;
	}

	public String getGoodsDetail() {
		return goodsDetail;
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

	public void setCheckStatus(int checkStatus) {
		this.checkStatus = checkStatus;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public void setGoodsDetail(String goodsDetail) {
		this.goodsDetail = goodsDetail;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}


	public void setGoodsStandard(String goodsStandard) {
		this.goodsStandard = goodsStandard;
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

	/**
	 * Reads back in writeToParcel's order: five strings, two ints, a string, an int, a string, a
	 * byte, a double, a string. A new field must be added at the same position in both methods, or
	 * every later value is read from the wrong place.
	 */
	protected GoodsInfoPO(Parcel in) {
		ID = in.readString();
		goodsName = in.readString();
		orderGoodsNum = in.readString();
		imageUrls = in.readString();
		goodsStandard = in.readString();
		from = in.readInt();
		checkStatus = in.readInt();
		tmOrderId = in.readString();
		serviceType = in.readInt();
		goodsDetail = in.readString();
		// Any non-zero byte counts as true; writeToParcel only ever writes 1 or 0.
		isConfirmedNum = in.readByte() != 0;
		remainderCount = in.readDouble();
		merchantName = in.readString();
	}

	@Override
	public int describeContents() {
		// Zero means no file descriptors are carried in the Parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ID);
		dest.writeString(goodsName);
		dest.writeString(orderGoodsNum);
		dest.writeString(imageUrls);
		dest.writeString(goodsStandard);
		dest.writeInt(from);
		dest.writeInt(checkStatus);
		dest.writeString(tmOrderId);
		dest.writeInt(serviceType);
		dest.writeString(goodsDetail);
		dest.writeByte((byte) (isConfirmedNum ? 1 : 0));
		dest.writeDouble(remainderCount);
		dest.writeString(merchantName);
	}

	/**
	 * Android uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays of
	 * them.
	 */
	public static final Creator<GoodsInfoPO> CREATOR = new Creator<GoodsInfoPO>() {
		@Override
		public GoodsInfoPO createFromParcel(Parcel in) {
			return new GoodsInfoPO(in);
		}

		@Override
		public GoodsInfoPO[] newArray(int size) {
			return new GoodsInfoPO[size];
		}
	};
}
