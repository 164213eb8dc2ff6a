/*
 * Holds one bank card's fields, which Gson can fill from JSON and which Android components can
 * pass to each other as a Parcelable. The Parcel constructor and writeToParcel must stay in step,
 * since both handle the twelve fields in the same fixed order. Android rebuilds an instance from a
 * Parcel through the CREATOR field. Getters and setters do no checking, so any field may be null
 * or zero.
 */
package com.e1858.building.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BankCardPO implements Parcelable {

    private String bankcardID;

    /**
     * Gson writes this field under the key bankMark but also accepts niceName in its place when
     * reading.
     */
    @SerializedName(value = "bankMark", alternate = {"niceName"})
    private String bankMark;

    /**
     * Follows the same scheme as bankMark: it is written as bankName and read from either bankName
     * or name.
     */
    @SerializedName(value = "bankName", alternate = {"name"})
    private String bankName;

    private String userName;
    private String cardNumber;

    private String userMobile;
    private String userIdentity;
    private String bankLogo;

    private int signStatus;
    private String seatNumber;
    private int type;

    private String bin;

    /**
     * Leaves every String null and every int zero until setters or a deserializer fill them.
     */
    public BankCardPO() {
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them: eight strings, an int, a
     * string, an int, then a string. A Parcel carries no field names, so adding, removing or
     * reordering a field here without the same change in writeToParcel shifts every later value
     * into the wrong field.
     */
    protected BankCardPO(Parcel in) {
        bankcardID = in.readString();
        bankMark = in.readString();
        bankName = in.readString();
        userName = in.readString();
        cardNumber = in.readString();
        userMobile = in.readString();
        userIdentity = in.readString();
        bankLogo = in.readString();
        signStatus = in.readInt();
        seatNumber = in.readString();
        type = in.readInt();
        bin = in.readString();
    }

    /**
     * Android looks up this public static field by name to create instances from a Parcel and to
     * allocate typed arrays of them.
     */
    public static final Creator<BankCardPO> CREATOR = new Creator<BankCardPO>() {
        @Override
        public BankCardPO createFromParcel(Parcel in) {
            return new BankCardPO(in);
        }

        @Override
        public BankCardPO[] newArray(int size) {
            return new BankCardPO[size];
        }
    };

    public String getBankLogo() {
        return bankLogo;
    }

    public String getBankMark() {
        return bankMark;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankcardID() {
        return bankcardID;
    }

    public String getBin() {
        return bin;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getSeatNumber() {
        return seatNumber;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public int getType() {
        return type;
    }

    public String getUserIdentity() {
        return userIdentity;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getUserName() {
        return userName;
    }

    public void setBankLogo(String bankLogo) {
        this.bankLogo = bankLogo;
    }

    public void setBankMark(String bankMark) {
        this.bankMark = bankMark;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankcardID(String bankcardID) {
        this.bankcardID = bankcardID;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setSeatNumber(String seatNumber) {
        this.seatNumber = seatNumber;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns 0 because writeToParcel writes only strings and ints, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "BankCardPO{" +
                "bankcardID='" + bankcardID + '\'' +
                ", bankMark='" + bankMark + '\'' +
                ", bankName='" + bankName + '\'' +
                ", userName='" + userName + '\'' +
                ", cardNumber='" + cardNumber + '\'' +
                ", userMobile='" + userMobile + '\'' +
                ", userIdentity='" + userIdentity + '\'' +
                ", bankLogo='" + bankLogo + '\'' +
                ", signStatus=" + signStatus +
                ", seatNumber='" + seatNumber + '\'' +
                ", type=" + type +
                ", bin='" + bin + '\'' +
                '}';
    }

    /**
     * The write order here sets the layout that the Parcel constructor reads back, and flags is
     * ignored. writeString accepts null, so a null field comes back as null after the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankcardID);
        dest.writeString(bankMark);
        dest.writeString(bankName);
        dest.writeString(userName);
        dest.writeString(cardNumber);
        dest.writeString(userMobile);
        dest.writeString(userIdentity);
        dest.writeString(bankLogo);
        dest.writeInt(signStatus);
        dest.writeString(seatNumber);
        dest.writeInt(type);
        dest.writeString(bin);
    }
}
