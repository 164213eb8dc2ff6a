/*
 * Holds one settlement bill line: a bill number, a date as text, money and a numeric bill status.
 * It has no logic, and values pass in through the setters and out through the getters unchanged.
 */
package com.e1858.building.data.bean;

public class SettlementPO {

    private String billNumber;
    private String date;
    private double money;
    private int billSatus;


    public String getBillNumber() {
        return billNumber;
    }

    public int getBillSatus() {
        return billSatus;
    }

    public String getDate() {
        return date;
    }

    public double getMoney() {
        return money;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public void setBillSatus(int billSatus) {
        this.billSatus = billSatus;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    @Override
    public String toString() {
        return "SettlementPO{" +
                "billNumber='" + billNumber + '\'' +
                ", date='" + date + '\'' +
                ", money=" + money +
                ", billSatus=" + billSatus +
                '}';
    }
}
