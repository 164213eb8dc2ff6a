/*
 * Describes one wallet transaction record: amount, name, submit time, withdrawal status name,
 * system trade number, bank, payee, card number and type. Its Gson annotation maps the JSON key
 * tradeName onto payeeName. It implements Parcelable so it can be passed between Android
 * components. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * because a Parcel holds values by position only.
 */
package com.e1858.building.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TransactionLogPO implements Parcelable {
    /**
     * Android calls createFromParcel to rebuild an instance from data written by writeToParcel,
     * and calls newArray to allocate a typed array of the given size.
     */
    public static final Parcelable.Creator<TransactionLogPO> CREATOR = new Parcelable.Creator<TransactionLogPO>() {
        @Override
        public TransactionLogPO[] newArray(int size) {
            return new TransactionLogPO[size];
        }

        @Override
        public TransactionLogPO createFromParcel(Parcel in) {
            return new TransactionLogPO(in);
        }
    };
    //钱包明细ID
    private String walletLogId;
    //金额
    private double amount;
    //交易名称
    private String transactionName;
    //提交时间
    private long createTimes;
    //提现状态名称
    private String takeStatusName;
    //系统交易号
    private String sysTradeNumber;
    //银行名称
    private String tradeBankName;
    //收款人姓名
    @SerializedName("tradeName")
    private String payeeName;
    //银行卡号
    private String cardNumber;
    //交易类型
    private int transactionType;

    /**
     * Leaves every field at its default, with strings null and numbers 0, for code that fills the
     * object through setters.
     */
    public TransactionLogPO() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Adding, removing or
     * reordering a field on one side without the other shifts every later value and corrupts the
     * rebuilt object.
     */
    protected TransactionLogPO(Parcel in) {
        walletLogId = in.readString();
        amount = in.readDouble();
        transactionName = in.readString();
        createTimes = in.readLong();
        takeStatusName = in.readString();
        sysTradeNumber = in.readString();
        tradeBankName = in.readString();
        payeeName = in.readString();
        cardNumber = in.readString();
        transactionType = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(walletLogId);
        dest.writeDouble(amount);
        dest.writeString(transactionName);
        dest.writeLong(createTimes);
        dest.writeString(takeStatusName);
        dest.writeString(sysTradeNumber);
        dest.writeString(tradeBankName);
        dest.writeString(payeeName);
        dest.writeString(cardNumber);
        dest.writeInt(transactionType);
    }


    public double getAmount() {
        return amount;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    /**
     * Returns the value as stored, with no unit or time zone conversion in this class.
     */
    public long getCreateTimes() {
        return createTimes;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getSysTradeNumber() {
        return sysTradeNumber;
    }

    public String getTakeStatusName() {
        return takeStatusName;
    }

    public String getTradeBankName() {
        return tradeBankName;
    }

    public String getTransactionName() {
        return transactionName;
    }

    public int getTransactionType() {
        return transactionType;
    }

    public String getWalletLogId() {
        return walletLogId;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCreateTimes(long createTimes) {
        this.createTimes = createTimes;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public void setSysTradeNumber(String sysTradeNumber) {
        this.sysTradeNumber = sysTradeNumber;
    }

    public void setTakeStatusName(String takeStatusName) {
        this.takeStatusName = takeStatusName;
    }

    public void setTradeBankName(String tradeBankName) {
        this.tradeBankName = tradeBankName;
    }

    public void setTransactionName(String transactionName) {
        this.transactionName = transactionName;
    }

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    public void setWalletLogId(String walletLogId) {
        this.walletLogId = walletLogId;
    }
}
