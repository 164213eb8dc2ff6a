/*
 * Represents one goods line with an ID, a remaining count and a name, passed between Android
 * components as a Parcelable. writeToParcel writes ID, count and goodsName in that order, and the
 * Parcel constructor reads them back the same way; toString doubles as display text.
 */
package com.e1858.building.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RevisedGoodsInfo implements Parcelable {
    public static final Creator<RevisedGoodsInfo> CREATOR = new Creator<RevisedGoodsInfo>() {
        @Override
        public RevisedGoodsInfo createFromParcel(Parcel in) {
            return new RevisedGoodsInfo(in);
        }

        @Override
        public RevisedGoodsInfo[] newArray(int size) {
            return new RevisedGoodsInfo[size];
        }
    };
    private String ID;
    private double count;
    private String goodsName;

    public RevisedGoodsInfo() {
    }

    /**
     * Must read String, double, String in the same order writeToParcel writes them, or every value
     * after a mismatch is shifted.
     */
    protected RevisedGoodsInfo(Parcel in) {
        ID = in.readString();
        count = in.readDouble();
        goodsName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public double getCount() {
        return count;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getID() {
        return ID;
    }

    public void setCount(double count) {
        this.count = count;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    @Override
    public String toString() {
        // Serves as display text. A name "Pipe" with count 2 gives "Pipe    剩余数量:2.0", because a
        // double always prints with a decimal part; a null name prints as "null".
        return goodsName + "    剩余数量:" + count;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeDouble(count);
        dest.writeString(goodsName);
    }
}
