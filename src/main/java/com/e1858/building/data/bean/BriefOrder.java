/*
 * Holds the summary of one service order as a plain mutable record. It covers the client, the
 * service, price and goods, a set of status flags, counters for rebooking and hang-up changes, and
 * time values kept either as text or as long numbers. Every method only reads or writes one field,
 * except toString, which joins a fixed list of fields into one line for logs. So no method checks
 * or derives a value, and no call order is required. The single @SerializedName annotation ties
 * one field to a differently named JSON key.
 */
package com.e1858.building.data.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * BriefOrder :<br/>
 * 订单简要信息<br/>
 */
public class BriefOrder  implements Serializable{
    /**
     * Kept at 1 so that a serialized stream still loads after a field is added or removed.
     * Changing a field's type, or this number, makes previously written forms fail to deserialize.
     */
    private static final long serialVersionUID = 1L;//串行化版本号
    private String orderID;             // 订单ID
    /**
     * Unlike the other time fields, which are strings, this one is a number. Its unit and epoch
     * are not fixed here, so every reader and writer must agree on them.
     */
    private long time;                  //订单时间
    /**
     * An int rather than a boolean, so it can hold more than two states. The meaning of each value
     * is decided outside this class.
     */
    private int isSureDoorTime;         //客户是否确认上门时间
    private String serviceName;         // 服务名称
    /**
     * A double, so a fractional quantity such as 1.5 is kept exactly as given.
     */
    private double goodsCount;         // 货物数量
    /**
     * Stored as a binary double, so a value like 0.1 is not exact. Sums of several prices gather
     * rounding error and should be rounded before display or equality checks.
     */
    private double price;               // 价格
    private String buyerName;           // 客户姓名
    private String shortAddress;        // 短地址
    private String buyerMobile;         // 客户电话
    /**
     * Because the field name already begins with "is", its accessors are named isIsFromTm and
     * setIsFromTm.
     */
    private boolean isFromTm;           //是否来自天猫
    private int orderStatus;            // 订单状态
    private boolean orderIsPause;       //挂单是否有效
    /**
     * This and the following time fields hold raw strings. Nothing here parses or validates them,
     * so an empty or malformed value passes through unchanged to whoever reads it.
     */
    private String reserveTime;         // 预约时间
    private String visitTime;           //实际改约时间
    private String finishTime;          // 完成时间
    private String appraiseTime;        // 评价时间
    private String settlementStatus;    //结算状态
    private String appraiseStatus;      //评价状态
    private String orderSN;             //订单 SN
    private String outerId;

    private boolean checkCompleted;     //是否填写了检测单


     private String checkTime;          //检测时间

    /**
     * 是否上传了环境图片
     */
    private boolean isUploadEnvirPic;

    private String changeTime;          //改约时间
    /**
     * changeCount and surplusCount are independent ints. No code here keeps them in step, so a
     * caller that changes one must update the other itself; the same holds for the hang-up pair
     * below.
     */
    private int changeCount;            //改约次数
    private int surplusCount;           //真实改约次数


    /**
     * Gson reads and writes this field under the JSON key "confirm" instead of its Java name.
     * Renaming the field keeps that key, but editing the annotation stops it matching the incoming
     * data.
     */
    @SerializedName("confirm")
    private boolean isConfirm;          //上门时间是否已确认

    private String hangupChangeTime;    //挂单改约时间
    private boolean isHangup;           //是否挂单
    private int hangupChangeCount;      //挂单改约次数
    private int hangupSurplusCount;     //真实挂单改约次数
    private String logisticsStatusName; //物流状态名称


    private String userDemandTime;          //客户要求的上门时间
    /**
     * Only stored, never computed from time or any other date field here. A stale copy keeps
     * whatever value it was given.
     */
    private boolean isToday;

    private  boolean canOperate;    //是否可以真正操作

    /**
     * These bounds are stored as two separate longs. Their unit, and how they compare with the
     * string hangupTime, are left to the code that reads them.
     */
    private long hangOnMinTime;             //挂单最小时间限制
    private long hangOnMaxTime;             //挂单最大时间限制
    private String  hangupTime;             //最后一次的挂单时间
    private boolean isCalled;               //客户是否打完电话
    private boolean isTurn;                 //是否接单成功
    private String  puisneWorkerName;       //下级师傅姓名


    private boolean  signSuccessful;        //代签收单标识

    public boolean isSignSuccessful() {
        return signSuccessful;
    }

    public void setSignSuccessful(boolean signSuccessful) {
        this.signSuccessful = signSuccessful;
    }

    /**
     * The field name is capitalised, and its accessors are getFlag and setFlag. Being an int, it
     * can hold more marks than a boolean.
     */
    private int Flag;//标识是否已标示加急

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int flag) {
        Flag = flag;
    }

    public String getUserDemandTime(){
        return userDemandTime;
    }

    public void setUserDemandTime(String userDemandTime) {
        this.userDemandTime = userDemandTime;
    }


    /**
     * Part of the serialized form, so GoodInfos and the list class must both be serializable;
     * otherwise writing an order throws NotSerializableException.
     */
    private List<GoodInfos> goodsInfos; //货物信息

    private int priceDisplayStatus;  //价格显示状态


    //服务名称
    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getReserveTime() {
        return reserveTime;
    }

    public void setReserveTime(String reserveTime) {
        this.reserveTime = reserveTime;
    }

    public String getVisitTime() {

        return visitTime;
    }

    /**
     * Stores the argument as given, null included. The parameter name vistTime differs from the
     * field name but is assigned to visitTime.
     */
    public void setVisitTime(String vistTime) {
        this.visitTime = vistTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getAppraiseTime() {
        return appraiseTime;
    }

    public void setAppraiseTime(String appraiseTime) {
        this.appraiseTime = appraiseTime;
    }

    public String getSettlementStatus() {
        return settlementStatus;
    }

    public void setSettlementStatus(String settlementStatus) {
        this.settlementStatus = settlementStatus;
    }

    public String getAppraiseStatus() {
        return appraiseStatus;
    }

    public void setAppraiseStatus(String appraiseStatus) {
        this.appraiseStatus = appraiseStatus;
    }

    public boolean isHangup() {
        return isHangup;
    }

    /**
     * 获取订单ID
     *
     * @return orderID 订单ID
     */
    public String getOrderID() {
        return orderID;
    }

    /**
     * 设置订单ID
     *
     * @param orderID 订单ID
     */
    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    /**
     * 获取货物数量
     *
     * @return goodsCount 货物数量
     */
    public double getGoodsCount() {
        return goodsCount;
    }

    /**
     * 设置货物数量
     *
     * @param goodsCount 货物数量
     */
    public void setGoodsCount(double goodsCount) {
        this.goodsCount = goodsCount;
    }

    /**
     * 获取价格
     *
     * @return price 价格
     */
    public double getPrice() {
        return price;
    }

    /**
     * 设置价格
     *
     * @param price 价格
     */
    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * 获取客户姓名
     *
     * @return buyerName 客户姓名
     */
    public String getBuyerName() {
        return buyerName;
    }

    /**
     * 设置客户姓名
     *
     * @param buyerName 客户姓名
     */
    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    /**
     * 获取短地址
     *
     * @return shortAddress 短地址
     */
    public String getShortAddress() {
        return shortAddress;
    }

    /**
     * 设置短地址
     *
     * @param shortAddress 短地址
     */
    public void setShortAddress(String shortAddress) {
        this.shortAddress = shortAddress;
    }


    public String getBuyerMobile() {
        return buyerMobile;
    }

    public void setBuyerMobile(String buyerMobile) {
        this.buyerMobile = buyerMobile;
    }

    /**
     * 是否来自天猫的订单
     */
    public boolean isIsFromTm() {
        return isFromTm;
    }

    public void setIsFromTm(boolean isFromTm) {
        this.isFromTm = isFromTm;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }


    public String getOrderSN() {
        return orderSN;
    }

    public void setOrderSN(String orderSN) {
        this.orderSN = orderSN;
    }

    public String getOuterId() {
        return outerId;
    }

    public void setOuterId(String outerId) {
        this.outerId = outerId;
    }

    /**
     * 是否填写了检测单
     */
    public boolean isCheckCompleted() {
        return checkCompleted;
    }

    public void setCheckCompleted(boolean checkCompleted) {
        this.checkCompleted = checkCompleted;
    }

    /**
     * 检测时间
     */
    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }


    /**
     * 是否上传了环境图片
     */
    public boolean isIsUploadEnvirPic() {
        return isUploadEnvirPic;
    }

    public void setIsUploadEnvirPic(boolean isUploadEnvirPic) {
        this.isUploadEnvirPic = isUploadEnvirPic;
    }

    public String getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }

    public int getChangeCount() {
        return changeCount;
    }

    public void setChangeCount(int changeCount) {
        this.changeCount = changeCount;
    }

    public int getSurplusCount() {
        return surplusCount;
    }

    public void setSurplusCount(int surplusCount) {
        this.surplusCount = surplusCount;
    }

    /**
     * Backed by the isConfirm field, which the JSON carries under the key "confirm".
     */
    public boolean isConfirm() {
        return isConfirm;
    }

    public void setConfirm(boolean confirm) {
        isConfirm = confirm;
    }

    public String getHangupChangeTime() {
        return hangupChangeTime;
    }

    public void setHangupChangeTime(String hangupChangeTime) {
        this.hangupChangeTime = hangupChangeTime;
    }

    public void setHangup(boolean hangup) {
        isHangup = hangup;
    }

    public int getHangupChangeCount() {
        return hangupChangeCount;
    }

    public void setHangupChangeCount(int hangupChangeCount) {
        this.hangupChangeCount = hangupChangeCount;
    }

    public int getHangupSurplusCount() {
        return hangupSurplusCount;
    }

    public void setHangupSurplusCount(int hangupSurplusCount) {
        this.hangupSurplusCount = hangupSurplusCount;
    }

    public String getLogisticsStatusName() {
        return logisticsStatusName;
    }

    public void setLogisticsStatusName(String logisticsStatusName) {
        this.logisticsStatusName = logisticsStatusName;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setToday(boolean today) {
        isToday = today;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isCanOperate() {
        return canOperate;
    }

    public void setCanOperate(boolean canOperate) {
        this.canOperate = canOperate;
    }

    public int getIsSureDoorTime() {
        return isSureDoorTime;
    }

    public void setIsSureDoorTime(int isSureDoorTime) {
        this.isSureDoorTime = isSureDoorTime;
    }

    public long getHangOnMinTime() {
        return hangOnMinTime;
    }

    public void setHangOnMinTime(long hangOnMinTime) {
        this.hangOnMinTime = hangOnMinTime;
    }

    public long getHangOnMaxTime() {
        return hangOnMaxTime;
    }

    public void setHangOnMaxTime(long hangOnMaxTime) {
        this.hangOnMaxTime = hangOnMaxTime;
    }

    public String getHangupTime() {
        return hangupTime;
    }

    public void setHangupTime(String hangupTime) {
        this.hangupTime = hangupTime;
    }

    public boolean isOrderIsPause() {
        return orderIsPause;
    }

    public void setOrderIsPause(boolean orderIsPause) {
        this.orderIsPause = orderIsPause;
    }

    public boolean isCalled() {
        return isCalled;
    }

    public void setCalled(boolean called) {
        isCalled = called;
    }

    public boolean isTurn() {
        return isTurn;
    }

    public void setTurn(boolean turn) {
        isTurn = turn;
    }

    public String getPuisneWorkerName() {
        return puisneWorkerName;
    }

    public void setPuisneWorkerName(String puisneWorkerName) {
        this.puisneWorkerName = puisneWorkerName;
    }

    public boolean isTmSdkDownlineState() {
        return tmSdkDownlineState;
    }

    public void setTmSdkDownlineState(boolean tmSdkDownlineState) {
        this.tmSdkDownlineState = tmSdkDownlineState;
    }

    /**
     * Declared after its accessors. Java resolves fields regardless of position, so it behaves
     * like the fields declared above.
     */
    private  boolean tmSdkDownlineState;     //同步用的设备下线状态


    public String getLastYuYueWorkerName() {
        return lastYuYueWorkerName;
    }

    public void setLastYuYueWorkerName(String lastYuYueWorkerName) {
        this.lastYuYueWorkerName = lastYuYueWorkerName;
    }

    public String getLastYuYueWorkerMobile() {
        return lastYuYueWorkerMobile;
    }

    public void setLastYuYueWorkerMobile(String lastYuYueWorkerMobile) {
        this.lastYuYueWorkerMobile = lastYuYueWorkerMobile;
    }

    private  String lastYuYueWorkerName;   //最后一次使用预约接单,获取的上级师傅的名字
    private  String lastYuYueWorkerMobile; //最后一次使用预约接单,获取的上级师傅的电话

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this order's goods. It is null until set.
     */
    public List<GoodInfos> getGoodsInfos() {
        return goodsInfos;
    }

    /**
     * Keeps a reference to the caller's list, so later changes the caller makes to that list show
     * through this order.
     */
    public void setGoodsInfos(List<GoodInfos> goodsInfos) {
        this.goodsInfos = goodsInfos;
    }

    public int getPriceDisplayStatus() {
        return priceDisplayStatus;
    }

    public void setPriceDisplayStatus(int priceDisplayStatus) {
        this.priceDisplayStatus = priceDisplayStatus;
    }

    @Override
    public String toString() {
        // Prints only the fields written out here. Flag, signSuccessful, userDemandTime,
        // tmSdkDownlineState, the two lastYuYue fields and priceDisplayStatus are absent, so a
        // field appears in logs only once it is added here. String fields are quoted, so a null
        // orderID prints as orderID='null'. goodsInfos is printed through the list's toString,
        // which calls toString on each element.
        return "BriefOrder{" +
                "orderID='" + orderID + '\'' +
                ", time=" + time +
                ", isSureDoorTime=" + isSureDoorTime +
                ", serviceName='" + serviceName + '\'' +
                ", goodsCount=" + goodsCount +
                ", price=" + price +
                ", buyerName='" + buyerName + '\'' +
                ", shortAddress='" + shortAddress + '\'' +
                ", buyerMobile='" + buyerMobile + '\'' +
                ", isFromTm=" + isFromTm +
                ", orderStatus=" + orderStatus +
                ", orderIsPause=" + orderIsPause +
                ", reserveTime='" + reserveTime + '\'' +
                ", visitTime='" + visitTime + '\'' +
                ", finishTime='" + finishTime + '\'' +
                ", appraiseTime='" + appraiseTime + '\'' +
                ", settlementStatus='" + settlementStatus + '\'' +
                ", appraiseStatus='" + appraiseStatus + '\'' +
                ", orderSN='" + orderSN + '\'' +
                ", outerId='" + outerId + '\'' +
                ", checkCompleted=" + checkCompleted +
                ", checkTime='" + checkTime + '\'' +
                ", isUploadEnvirPic=" + isUploadEnvirPic +
                ", changeTime='" + changeTime + '\'' +
                ", changeCount=" + changeCount +
                ", surplusCount=" + surplusCount +
                ", isConfirm=" + isConfirm +
                ", hangupChangeTime='" + hangupChangeTime + '\'' +
                ", isHangup=" + isHangup +
                ", hangupChangeCount=" + hangupChangeCount +
                ", hangupSurplusCount=" + hangupSurplusCount +
                ", logisticsStatusName='" + logisticsStatusName + '\'' +
                ", isToday=" + isToday +
                ", canOperate=" + canOperate +
                ", hangOnMinTime=" + hangOnMinTime +
                ", hangOnMaxTime=" + hangOnMaxTime +
                ", hangupTime='" + hangupTime + '\'' +
                ", isCalled=" + isCalled +
                ", isTurn=" + isTurn +
                ", puisneWorkerName='" + puisneWorkerName + '\'' +
                ", goodsInfos=" + goodsInfos +
                '}';
    }
}
