/*
 * Holds one extra charge line (amount, name, id) and makes it Parcelable so Android can pass it
 * between components. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them.
 */
package com.e1858.building.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtraPO implements Parcelable {
	private double extraMoney;//额外明细金额
	private String extraName;//额外明细名字
	private String ID;//id

	public ExtraPO() {
	}

	public double getExtraMoney() {
		return extraMoney;
	}

	public String getExtraName() {
		return extraName;
	}

	public String getID() {
		return ID;
	}

	public void setExtraMoney(double extraMoney) {
		this.extraMoney = extraMoney;
	}

	public void setExtraName(String extraName) {
		this.extraName = extraName;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	@Override
	public String toString() {
		// Gives the name, a full-width colon, then the amount; for example, name Delivery and
		// amount 15.5 give Delivery：15.5.
		return extraName + "：" + extraMoney;
	}

	protected ExtraPO(Parcel in) {
		extraMoney = in.readDouble();
		extraName = in.readString();
		ID = in.readString();
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(extraMoney);
		dest.writeString(extraName);
		dest.writeString(ID);
	}

	/**
	 * Android uses CREATOR to rebuild instances and typed arrays from a Parcel.
	 */
	public static final Creator<ExtraPO> CREATOR = new Creator<ExtraPO>() {
		@Override
		public ExtraPO createFromParcel(Parcel in) {
			return new ExtraPO(in);
		}

		@Override
		public ExtraPO[] newArray(int size) {
			return new ExtraPO[size];
		}
	};
}
