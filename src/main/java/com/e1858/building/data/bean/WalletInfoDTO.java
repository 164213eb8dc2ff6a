/*
 * Carries wallet figures that Gson parses, with @SerializedName crossing names: JSON "totalMoney"
 * fills balance, JSON "balance" fills availableBalance, and "paidGuarantyBond" fills paidDeposit.
 */
package com.e1858.building.data.bean;

import com.google.gson.annotations.SerializedName;

public class WalletInfoDTO {

    /**
     * For {"totalMoney":100,"balance":80}, getBalance() returns 100 and getAvailableBalance()
     * returns 80. Code reading the raw JSON key "balance" must therefore treat it as
     * availableBalance here.
     */
    @SerializedName(value = "totalMoney")
    private double balance;

    @SerializedName(value = "balance")
    private double availableBalance;

    @SerializedName(value = "paidGuarantyBond")
    private double paidDeposit;

    private int bankCardCount;

    /**
     * isRelateCCBAccount has no annotation, so under Gson's defaults its key is
     * "isRelateCCBAccount". An absent key leaves it false, just as absent keys leave the int and
     * double fields at 0.
     */
    private boolean isRelateCCBAccount;

    private int guarantyBondStatus;

    public int getGuarantyBondStatus() {
        return guarantyBondStatus;
    }

    public void setGuarantyBondStatus(int guarantyBondStatus) {
        this.guarantyBondStatus = guarantyBondStatus;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(double availableBalance) {
        this.availableBalance = availableBalance;
    }

    public double getPaidDeposit() {
        return paidDeposit;
    }

    public void setPaidDeposit(double paidDeposit) {
        this.paidDeposit = paidDeposit;
    }

    public int getBankCardCount() {
        return bankCardCount;
    }

    public void setBankCardCount(int bankCardCount) {
        this.bankCardCount = bankCardCount;
    }

    public boolean isRelateCCBAccount() {
        return isRelateCCBAccount;
    }

    public void setRelateCCBAccount(boolean relateCCBAccount) {
        isRelateCCBAccount = relateCCBAccount;
    }
}
