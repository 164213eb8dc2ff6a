/*
 * Holds summary figures as paired order counts and money amounts, plus two lists and a bill
 * number, each exposed through a plain getter and setter. Counts are boxed Integer fields and
 * amounts are primitive double, so an unset count reads as null while an unset amount reads as
 * 0.0. No method computes or checks anything, and toString prints every field.
 */
package com.e1858.building.data.bean;

import java.util.List;

public class BillPO {

    /**
     * SurplusMoney has no matching count field, unlike the six count and amount pairs below.
     */
    private double SurplusMoney;
    /**
     * Integer rather than int, so getSettledOrders returns null until set, and assigning that
     * result to an int unboxes it and throws NullPointerException. The other Orders fields behave
     * the same way.
     */
    private Integer SettledOrders;
    /**
     * Amounts are double, so sums of them can carry binary rounding error; for example, 0.1 + 0.2
     * gives 0.30000000000000004 rather than 0.3.
     */
    private double SettledMoney;
    private Integer UnSettlementOrders;
    private double UnSettlementMoney;
    private Integer HighPraiseOrders;
    private double HighPraiseMoney;
    private Integer NoEvaluationOrders;
    private double NoEvaluationMoney;
    private Integer BadReviewOrders;
    private double BadReviewMoney;
    private Integer AfterSaleOrders;
    private double AfterSaleMoney;
    /**
     * monthData and moneyData are separate lists, and nothing in this class ties their lengths or
     * orders together.
     */
    private List<String> monthData;
    private List<Double> moneyData;
    /**
     * billNumber is the only scalar field in lower camel case. The capitalised fields have setters
     * whose parameter names differ in case, so those setters assign without a this qualifier.
     */
    private String billNumber;

    public double getAfterSaleMoney() {
        return AfterSaleMoney;
    }

    public Integer getAfterSaleOrders() {
        return AfterSaleOrders;
    }

    public double getBadReviewMoney() {
        return BadReviewMoney;
    }

    public Integer getBadReviewOrders() {
        return BadReviewOrders;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public double getHighPraiseMoney() {
        return HighPraiseMoney;
    }

    public Integer getHighPraiseOrders() {
        return HighPraiseOrders;
    }

    public List<Double> getMoneyData() {
        return moneyData;
    }

    public List<String> getMonthData() {
        return monthData;
    }

    public double getNoEvaluationMoney() {
        return NoEvaluationMoney;
    }

    public Integer getNoEvaluationOrders() {
        return NoEvaluationOrders;
    }

    public double getSettledMoney() {
        return SettledMoney;
    }

    public Integer getSettledOrders() {
        return SettledOrders;
    }

    public double getSurplusMoney() {
        return SurplusMoney;
    }

    public double getUnSettlementMoney() {
        return UnSettlementMoney;
    }

    public Integer getUnSettlementOrders() {
        return UnSettlementOrders;
    }

    public void setAfterSaleMoney(double afterSaleMoney) {
        AfterSaleMoney = afterSaleMoney;
    }

    /**
     * Accepts null, which returns the count to its unset state.
     */
    public void setAfterSaleOrders(Integer afterSaleOrders) {
        AfterSaleOrders = afterSaleOrders;
    }

    public void setBadReviewMoney(double badReviewMoney) {
        BadReviewMoney = badReviewMoney;
    }

    public void setBadReviewOrders(Integer badReviewOrders) {
        BadReviewOrders = badReviewOrders;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public void setHighPraiseMoney(double highPraiseMoney) {
        HighPraiseMoney = highPraiseMoney;
    }

    public void setHighPraiseOrders(Integer highPraiseOrders) {
        HighPraiseOrders = highPraiseOrders;
    }

    public void setMoneyData(List<Double> moneyData) {
        this.moneyData = moneyData;
    }

    public void setMonthData(List<String> monthData) {
        this.monthData = monthData;
    }

    public void setNoEvaluationMoney(double noEvaluationMoney) {
        NoEvaluationMoney = noEvaluationMoney;
    }

    public void setNoEvaluationOrders(Integer noEvaluationOrders) {
        NoEvaluationOrders = noEvaluationOrders;
    }

    public void setSettledMoney(double settledMoney) {
        SettledMoney = settledMoney;
    }

    public void setSettledOrders(Integer settledOrders) {
        SettledOrders = settledOrders;
    }

    public void setSurplusMoney(double surplusMoney) {
        SurplusMoney = surplusMoney;
    }

    public void setUnSettlementMoney(double unSettlementMoney) {
        UnSettlementMoney = unSettlementMoney;
    }

    public void setUnSettlementOrders(Integer unSettlementOrders) {
        UnSettlementOrders = unSettlementOrders;
    }

    /**
     * Null counts and lists print as null, and an unset double prints as 0.0.
     */
    @Override
    public String toString() {
        return "BillPO{" +
                "SurplusMoney=" + SurplusMoney +
                ", SettledOrders=" + SettledOrders +
                ", SettledMoney=" + SettledMoney +
                ", UnSettlementOrders=" + UnSettlementOrders +
                ", UnSettlementMoney=" + UnSettlementMoney +
                ", HighPraiseOrders=" + HighPraiseOrders +
                ", HighPraiseMoney=" + HighPraiseMoney +
                ", NoEvaluationOrders=" + NoEvaluationOrders +
                ", NoEvaluationMoney=" + NoEvaluationMoney +
                ", BadReviewOrders=" + BadReviewOrders +
                ", BadReviewMoney=" + BadReviewMoney +
                ", AfterSaleOrders=" + AfterSaleOrders +
                ", AfterSaleMoney=" + AfterSaleMoney +
                ", monthData=" + monthData +
                ", moneyData=" + moneyData +
                ", billNumber='" + billNumber + '\'' +
                '}';
    }
}
