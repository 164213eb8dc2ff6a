/*
 * Holds the details of one service order as a plain data object: private fields, a getter and
 * setter for each, and a toString that prints almost all of them. When Gson maps JSON to this
 * class it fills the fields directly by key. The single @SerializedName annotation is the only
 * place where a key differs from its field name. Callers then read and change values through the
 * accessors. No method checks, converts or links fields, so related values such as a time and its
 * millisecond form, or a status code and its name, stay exactly as they were set.
 */
package com.e1858.building.data.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情
 *
 */
public class OrderDtails implements Serializable {
    /**
     * Version tag for Java serialization. A stream written with one value is refused on reading if
     * the class carries another, so changing it cuts off every copy serialized before. Writing an
     * instance succeeds only when every non-null value reachable from these fields is itself
     * serializable, including list elements and the Object-typed fields.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Gson reads and writes this flag under the key "confirm", not "isConfirm". Every other field
     * has no annotation, so under Gson's default naming its key is spelled exactly like the field,
     * for example "isPay", "_isfixedbug" or "CustomerServicesList" with its capital C.
     */
    @SerializedName("confirm")
    private boolean isConfirm ;
    /**
     * A flag whose key is missing from the JSON keeps Java's default of false, so false can mean
     * either "no" or "not sent". The same holds for 0 in the int, long and double fields and null
     * in the String, List and Object fields.
     */
    private boolean isPay ;//是否收款
    private boolean isAdvanceCheck;//上门校验是否通过(false为未通过)
    private boolean isUploadPicture;
    private boolean isArrive;
    private boolean isAccept;
    private boolean isConfirmGoods;
    private boolean isFixedBug;//是否是坐姿保障单
    /**
     * This flag is separate from isFixedBug above and has its own key, "_isfixedbug". Setting one
     * never changes the other, and toString prints both side by side.
     */
    private boolean _isfixedbug;//是否是坐姿保障单
    private boolean isCalled;//是否呼叫成功
    private boolean isHelp;//是否转为求助单(改派失败)
    private boolean isHangup;
    private boolean checkCompleted;//是否上报完工
    private boolean isTurn;//是否是转岗的单
    private boolean signSuccessful;//是否是签约的单
    private boolean tmSdkDownlineState;//淘客掉线
    private boolean canOperate;//运营团队操作
    private boolean needMeasure;//是否需要测量(测量打标)
    private boolean hasOrderFromtm;//是否有淘宝单
    /**
     * The accessors for this field are named isOrderIsPause and setOrderIsPause because the field
     * name itself starts with "order", not "is".
     */
    private boolean orderIsPause;

    private String checkCode;
    private int serviceType;
    private String serviceTypeName;
    private String robOrderAddress;//抢到的单地址
    private String buyerName;
    private String buyerMobile;
    private String orderAddress;
    private String orderFullAddress;
    private String orderID ;
    /**
     * The getter and setter pass any int through without checking it against the listed codes. A
     * missing key leaves 0, which is not one of those codes.
     */
    private int orderStatus;//1待上门 2服务中 3服务完成 404取消订单
    private String orderSN;
    /**
     * Held as a binary double, so a fractional amount is only the nearest representable value.
     * toString prints it in Double's form, so a price of 50 appears as "servicePrice=50.0"; the
     * same applies to money.
     */
    private double servicePrice;//服务费
    private String serviceName;
    /**
     * Although the comment calls this a quantity, it is stored as text and never parsed here. A
     * caller that needs a number must parse it itself and handle null or non-digit text.
     */
    private String goodsNum;//商品数量
    /**
     * These long time fields carry no unit in this class. Only the three *TimeNum fields further
     * down are marked as milliseconds, and each of those is paired with a String form of the same
     * moment.
     */
    private long receivingTime;
    /**
     * The numeric status and logisticsStatusName below are filled separately. Nothing here keeps
     * the code and its description consistent, so a setter call on one leaves the other as it was.
     */
    private int  logisticsStatus;//物流状态 0：未发货       1 ：已发货    2 :退货中    3 ：已签收      4 ：已退货
    private String logisticsStatusName;//物流描述
    private String yuDoorTime;
    private long confirmGoodsTime;
    private long lastTime;
    private long serviceDonetime;
    private long arriveTime;
    private String checkTime;//上门校验时间;
    private String userDemandTime;
    private long releaseTime;
    private String releaseTimes;//上门服务修改的时间
    private long releaseEndTime;//上门服务修改时间的截止时间
    /**
     * Null when the key is absent. An empty JSON array gives an empty list instead, so callers
     * must handle both cases.
     */
    private List<GoodInfos> goodsInfos;
    private List<ExtrasPO> extras;

    private String outerId;
    private String visitTime;
    private String finishTime;
    private String appraiseTime;
    private String appraiseStatus;

    private String remark;
    private String changeTime;//联系客户改约后的时间
    private String hangupChangeTime;//联系客户改约后的时间
    /**
     * changeCount, surplusCount, hangupSurplusCount and releaseModifyCount are each set on their
     * own. No remaining count is computed from the others, so every value is taken as sent.
     */
    private int changeCount;//已联系改约次数
    private int hangupSurplusCount;//改约剩余次数
    private int surplusCount;//改约剩余次数
    /**
     * For a field typed Object, Gson picks the runtime type from the JSON shape: objects become
     * maps, arrays become lists, text becomes String and numbers become Double, so 3 arrives as
     * 3.0. Callers must test the type before casting. The same holds for businessMen,
     * businessMenMobile, businessInfo, yuyueFail and measureInfo.
     */
    private Object changeReleaseTime;//联系客户改约单
    /**
     * Both image fields are single strings. Nothing here splits them into separate images.
     */
    private String goodsImages;//商品图片
    private String completeImages;//完成图片
    private double money;//实收款
    private int releaseStatus;//改约状态
    private String operateMen;//操作人(接单人,改约人)
    private String operateMenMobile;//操作人手机号
    private Object businessMen;//事业部负责人
    private Object businessMenMobile;//事业部负责人手机
    private Object businessInfo;//事业部信息
    private String extraRemark;//上门认证界面添加备注
    private int gaugetype;//是否测量(拖车单)  1:提交测量条形码,0:默认
    private int releaseModifyCount;//最大改约次数
    private String wuliuStr;//物流单号或自提信息
    /**
     * The minimum and maximum are independent longs. No check keeps hangOnMinTime at or below
     * hangOnMaxTime.
     */
    private long hangOnMinTime;//待命时间
    private long hangOnMaxTime;//待命时间
    private int source;//订单来源
    private Object yuyueFail;
    /**
     * Stored as sent, with no range check, so values outside 0 to 5 pass through unchanged.
     */
    private int praise;//5分五星满分评价
    private String kefuMobile;//客服电话
    private String commentResult;//评价内容
    private Object measureInfo;//测量信息
    private String lastYuYueWorkerName;//上次预约师傅(当单预约过拖车单时有值)
    private String lastYuYueWorkerMobile;//上次预约师傅电话
    private String failReason;//失败原因
    private String problemID;//服务问题ID
    private String orderCreateTime;//订单创建时间
    /**
     * Set independently of orderCreateTime. Updating only one of the pair lets them describe
     * different moments; the same applies to the orderTaskTime and thislinkTime pairs.
     */
    private long orderCreateTimeNum;//订单创建时间(毫秒)
    private String orderTaskTime;//任务线创建时间
    private long orderTaskTimeNum;//任务线创建时间(毫秒)
    private String thislinkTime;//可修改的生效时间
    private long thislinkTimeNum;//可修改的生效时间(毫秒)
    /**
     * No comment states the meaning of the codes. Unlike nearly every other field, this value is
     * not printed by toString.
     */
    private int priceDisplayStatus;

    /**
     * The capitalised name is also the JSON key Gson matches. Lowercasing the field would stop it
     * from being filled by that key.
     */
    private List<CustomerServicePO> CustomerServicesList;

    /**
     * Returns the stored list itself, not a copy. Adding or removing items through the result
     * changes this order's goods, and the result is null if none were set.
     */
    public List<GoodInfos> getGoodsInfos() {
        return goodsInfos;
    }

    public boolean isOrderIsPause() {
        return orderIsPause;
    }

    public void setOrderIsPause(boolean orderIsPause) {
        this.orderIsPause = orderIsPause;
    }

    public void setGoodsInfos(List<GoodInfos> goodsInfos) {
        this.goodsInfos = goodsInfos;
    }

    public String getHangupChangeTime() {
        return hangupChangeTime;
    }

    public void setHangupChangeTime(String hangupChangeTime) {
        this.hangupChangeTime = hangupChangeTime;
    }

    public List<CustomerServicePO> getCustomerServicesList() {
        return CustomerServicesList;
    }

    /**
     * The parameter differs from the field only in the case of its first letter. That is why the
     * assignment compiles without "this.", and the field receives the caller's list by reference.
     */
    public void setCustomerServicesList(List<CustomerServicePO> customerServicesList) {
        CustomerServicesList = customerServicesList;
    }

    public int getPriceDisplayStatus() {
        return priceDisplayStatus;
    }

    public void setPriceDisplayStatus(int priceDisplayStatus) {
        this.priceDisplayStatus = priceDisplayStatus;
    }

    /**
     * Reads hangupChangeCount, which is declared further down. Java lets methods use fields
     * declared anywhere in the class body.
     */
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

    /**
     * Declaring this field after its accessors changes nothing for Java or Gson: both resolve
     * fields by name, not by position. It is printed by toString like the counts declared above.
     */
    private int hangupChangeCount;//已联系改约次数

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public long getOrderCreateTimeNum() {
        return orderCreateTimeNum;
    }

    public void setOrderCreateTimeNum(long orderCreateTimeNum) {
        this.orderCreateTimeNum = orderCreateTimeNum;
    }

    public String getOrderTaskTime() {
        return orderTaskTime;
    }

    public void setOrderTaskTime(String orderTaskTime) {
        this.orderTaskTime = orderTaskTime;
    }

    public long getOrderTaskTimeNum() {
        return orderTaskTimeNum;
    }

    public void setOrderTaskTimeNum(long orderTaskTimeNum) {
        this.orderTaskTimeNum = orderTaskTimeNum;
    }

    public String getThislinkTime() {
        return thislinkTime;
    }

    public void setThislinkTime(String thislinkTime) {
        this.thislinkTime = thislinkTime;
    }

    public long getThislinkTimeNum() {
        return thislinkTimeNum;
    }

    public void setThislinkTimeNum(long thislinkTimeNum) {
        this.thislinkTimeNum = thislinkTimeNum;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Returns whatever Gson built for the key, such as a map, list, Double or String, or null. The
     * caller must check its type before use.
     */
    public Object getYuyueFail() {
        return yuyueFail;
    }

    public void setYuyueFail(Object yuyueFail) {
        this.yuyueFail = yuyueFail;
    }

    public String getProblemID() {
        return problemID;
    }

    public void setProblemID(String problemID) {
        this.problemID = problemID;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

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

    public Object getMeasureInfo() {
        return measureInfo;
    }

    public void setMeasureInfo(Object measureInfo) {
        this.measureInfo = measureInfo;
    }

    public String getCommentResult() {
        return commentResult;
    }

    public void setCommentResult(String commentResult) {
        this.commentResult = commentResult;
    }

    /**
     * Reads only the underscore flag. It is independent of isFixedBug(), so code that must treat
     * either flag as true needs to call both methods.
     */
    public boolean is_isfixedbug() {
        return _isfixedbug;
    }

    public void set_isfixedbug(boolean _isfixedbug) {
        this._isfixedbug = _isfixedbug;
    }

    public String getKefuMobile() {
        return kefuMobile;
    }

    public void setKefuMobile(String kefuMobile) {
        this.kefuMobile = kefuMobile;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    /**
     * Gson reads and writes fields directly, not through these accessors. Renaming this method or
     * its setter does not change the "confirm" key, while renaming or unannotating the field does.
     */
    public boolean isConfirm() {
        return isConfirm;
    }

    /**
     * The parameter is named without the "is" prefix. It therefore does not shadow the field, and
     * the assignment needs no "this.".
     */
    public void setConfirm(boolean confirm) {
        isConfirm = confirm;
    }

    public boolean isAdvanceCheck() {
        return isAdvanceCheck;
    }

    public void setAdvanceCheck(boolean advanceCheck) {
        isAdvanceCheck = advanceCheck;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getRobOrderAddress() {
        return robOrderAddress;
    }

    public void setRobOrderAddress(String robOrderAddress) {
        this.robOrderAddress = robOrderAddress;
    }

    public String getOrderAddress() {
        return orderAddress;
    }

    public void setOrderAddress(String orderAddress) {
        this.orderAddress = orderAddress;
    }

    public String getOrderFullAddress() {
        return orderFullAddress;
    }

    public void setOrderFullAddress(String orderFullAddress) {
        this.orderFullAddress = orderFullAddress;
    }

    public boolean isPay() {
        return isPay;
    }

    public void setPay(boolean pay) {
        isPay = pay;
    }

    public boolean isFixedBug() {
        return isFixedBug;
    }

    public void setFixedBug(boolean fixedBug) {
        isFixedBug = fixedBug;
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

    public boolean isArrive() {
        return isArrive;
    }

    public void setArrive(boolean arrive) {
        isArrive = arrive;
    }

    public boolean isAccept() {
        return isAccept;
    }

    public void setAccept(boolean accept) {
        isAccept = accept;
    }

    public boolean isConfirmGoods() {
        return isConfirmGoods;
    }

    public void setConfirmGoods(boolean confirmGoods) {
        isConfirmGoods = confirmGoods;
    }

    public double getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(double servicePrice) {
        this.servicePrice = servicePrice;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public long getReceivingTime() {
        return receivingTime;
    }

    public void setReceivingTime(long receivingTime) {
        this.receivingTime = receivingTime;
    }

    public int getLogisticsStatus() {
        return logisticsStatus;
    }

    public void setLogisticsStatus(int logisticsStatus) {
        this.logisticsStatus = logisticsStatus;
    }

    public String getYuDoorTime() {
        return yuDoorTime;
    }

    public void setYuDoorTime(String yuDoorTime) {
        this.yuDoorTime = yuDoorTime;
    }

    public long getConfirmGoodsTime() {
        return confirmGoodsTime;
    }

    public void setConfirmGoodsTime(long confirmGoodsTime) {
        this.confirmGoodsTime = confirmGoodsTime;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public long getServiceDonetime() {
        return serviceDonetime;
    }

    public void setServiceDonetime(long serviceDonetime) {
        this.serviceDonetime = serviceDonetime;
    }

    public long getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(long arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerMobile() {
        return buyerMobile;
    }

    public void setBuyerMobile(String buyerMobile) {
        this.buyerMobile = buyerMobile;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    /**
     * Like getGoodsInfos, this hands out the stored list reference. Changes made through it are
     * seen by every holder of this object.
     */
    public List<ExtrasPO> getExtras() {
        return extras;
    }

    public void setExtras(List<ExtrasPO> extras) {
        this.extras = extras;
    }

    public boolean isUploadPicture() {
        return isUploadPicture;
    }

    public void setUploadPicture(boolean uploadPicture) {
        isUploadPicture = uploadPicture;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    public String getReleaseTimes() {
        return releaseTimes;
    }

    public void setReleaseTimes(String releaseTimes) {
        this.releaseTimes = releaseTimes;
    }

    public long getReleaseEndTime() {
        return releaseEndTime;
    }

    public void setReleaseEndTime(long releaseEndTime) {
        this.releaseEndTime = releaseEndTime;
    }

    public String getOuterId() {
        return outerId;
    }

    public void setOuterId(String outerId) {
        this.outerId = outerId;
    }

    public String getUserDemandTime() {
        return userDemandTime;
    }

    public void setUserDemandTime(String userDemandTime) {
        this.userDemandTime = userDemandTime;
    }

    /**
     * Returns downTime, a field declared after this accessor. It keeps 0 when its key is absent.
     */
    public long getDownTime() {
        return downTime;
    }

    public void setDownTime(long downTime) {
        this.downTime = downTime;
    }

    /**
     * Has no setter-side check or unit; toString prints it between yuDoorTime and checkTime.
     */
    private long downTime;

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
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

    public String getAppraiseStatus() {
        return appraiseStatus;
    }

    public void setAppraiseStatus(String appraiseStatus) {
        this.appraiseStatus = appraiseStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public Object getChangeReleaseTime() {
        return changeReleaseTime;
    }

    public void setChangeReleaseTime(Object changeReleaseTime) {
        this.changeReleaseTime = changeReleaseTime;
    }

    public String getGoodsImages() {
        return goodsImages;
    }

    public void setGoodsImages(String goodsImages) {
        this.goodsImages = goodsImages;
    }

    public String getCompleteImages() {
        return completeImages;
    }

    public void setCompleteImages(String completeImages) {
        this.completeImages = completeImages;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getReleaseStatus() {
        return releaseStatus;
    }

    public void setReleaseStatus(int releaseStatus) {
        this.releaseStatus = releaseStatus;
    }

    public String getLogisticsStatusName() {
        return logisticsStatusName;
    }

    public void setLogisticsStatusName(String logisticsStatusName) {
        this.logisticsStatusName = logisticsStatusName;
    }

    public String getOperateMen() {
        return operateMen;
    }

    public void setOperateMen(String operateMen) {
        this.operateMen = operateMen;
    }

    public Object getBusinessMen() {
        return businessMen;
    }

    public void setBusinessMen(Object businessMen) {
        this.businessMen = businessMen;
    }

    public Object getBusinessMenMobile() {
        return businessMenMobile;
    }

    public void setBusinessMenMobile(Object businessMenMobile) {
        this.businessMenMobile = businessMenMobile;
    }

    public Object getBusinessInfo() {
        return businessInfo;
    }

    public void setBusinessInfo(Object businessInfo) {
        this.businessInfo = businessInfo;
    }

    public String getExtraRemark() {
        return extraRemark;
    }

    public void setExtraRemark(String extraRemark) {
        this.extraRemark = extraRemark;
    }

    public boolean isHasOrderFromtm() {
        return hasOrderFromtm;
    }

    public void setHasOrderFromtm(boolean hasOrderFromtm) {
        this.hasOrderFromtm = hasOrderFromtm;
    }

    public boolean isNeedMeasure() {
        return needMeasure;
    }

    public void setNeedMeasure(boolean needMeasure) {
        this.needMeasure = needMeasure;
    }

    public int getGaugetype() {
        return gaugetype;
    }

    public void setGaugetype(int gaugetype) {
        this.gaugetype = gaugetype;
    }

    public int getReleaseModifyCount() {
        return releaseModifyCount;
    }

    public void setReleaseModifyCount(int releaseModifyCount) {
        this.releaseModifyCount = releaseModifyCount;
    }

    public boolean isCheckCompleted() {
        return checkCompleted;
    }

    public void setCheckCompleted(boolean checkCompleted) {
        this.checkCompleted = checkCompleted;
    }

    public boolean isCanOperate() {
        return canOperate;
    }

    public void setCanOperate(boolean canOperate) {
        this.canOperate = canOperate;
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

    public boolean isHangup() {
        return isHangup;
    }

    public void setHangup(boolean hangup) {
        isHangup = hangup;
    }

    public boolean isCalled() {
        return isCalled;
    }

    /**
     * The parameter name differs from the field. Whatever is passed becomes the value that
     * isCalled() later returns.
     */
    public void setCalled(boolean calledSuccess) {
        isCalled = calledSuccess;
    }

    public String getWuliuStr() {
        return wuliuStr;
    }

    public void setWuliuStr(String wuliuStr) {
        this.wuliuStr = wuliuStr;
    }

    public boolean isTurn() {
        return isTurn;
    }

    public void setTurn(boolean turn) {
        isTurn = turn;
    }

    /**
     * Reads puisneWorkerName, which is declared below with its phone-number partner. Each worker
     * field is set on its own, so a name may be present while the number is null.
     */
    public String getPuisneWorkerName() {
        return puisneWorkerName;
    }

    public void setPuisneWorkerName(String puisneWorkerName) {
        this.puisneWorkerName = puisneWorkerName;
    }

    public String getPuisneWorkerPhoneNum() {
        return puisneWorkerPhoneNum;
    }

    public void setPuisneWorkerPhoneNum(String puisneWorkerPhoneNum) {
        this.puisneWorkerPhoneNum = puisneWorkerPhoneNum;
    }

    /**
     * The three fields below are declared after the methods that use them. That is legal Java, and
     * Gson still maps each one by its own name.
     */
    private String puisneWorkerName;
    private String puisneWorkerPhoneNum;
    /**
     * A separate String from hangupChangeTime. Setting one does not update the other.
     */
    private String hangupTime;
    public boolean isSignSuccessful() {
        return signSuccessful;
    }

    public void setSignSuccessful(boolean signSuccessful) {
        this.signSuccessful = signSuccessful;
    }

    public String getOperateMenMobile() {
        return operateMenMobile;
    }

    public void setOperateMenMobile(String operateMenMobile) {
        this.operateMenMobile = operateMenMobile;
    }

    public boolean isHelp() {
        return isHelp;
    }

    public void setHelp(boolean help) {
        isHelp = help;
    }

    /**
     * The getter and setter are plain, but this flag is not among the fields that toString prints.
     */
    public boolean isTmSdkDownlineState() {
        return tmSdkDownlineState;
    }

    public void setTmSdkDownlineState(boolean tmSdkDownlineState) {
        this.tmSdkDownlineState = tmSdkDownlineState;
    }

    /**
     * Builds a one-line dump of the order for logs or debugging. Fields are listed by hand in a
     * fixed order, so a new field appears only once it is added here. tmSdkDownlineState,
     * userDemandTime and priceDisplayStatus are not listed.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so orderID "A1" prints as orderID='A1' and a
        // null orderID as orderID='null'. Numbers, booleans, Object fields and lists print bare,
        // with lists using their elements' own toString.
        return "OrderDtails{" +
                "orderID='" + orderID + '\'' +
                ", isConfirm=" + isConfirm +
                ", isAdvanceCheck=" + isAdvanceCheck +
                ", checkCode='" + checkCode + '\'' +
                ", serviceType=" + serviceType +
                ", serviceTypeName='" + serviceTypeName + '\'' +
                ", robOrderAddress='" + robOrderAddress + '\'' +
                ", orderAddress='" + orderAddress + '\'' +
                ", buyerName='" + buyerName + '\'' +
                ", buyerMobile='" + buyerMobile + '\'' +
                ", orderFullAddress='" + orderFullAddress + '\'' +
                ", orderStatus=" + orderStatus +
                ", isUploadPicture=" + isUploadPicture +
                ", orderSN='" + orderSN + '\'' +
                ", isArrive=" + isArrive +
                ", isAccept=" + isAccept +
                ", isConfirmGoods=" + isConfirmGoods +
                ", servicePrice=" + servicePrice +
                ", serviceName='" + serviceName + '\'' +
                ", goodsNum='" + goodsNum + '\'' +
                ", receivingTime=" + receivingTime +
                ", logisticsStatus=" + logisticsStatus +
                ", logisticsStatusName='" + logisticsStatusName + '\'' +
                ", lastTime=" + lastTime +
                ", serviceDonetime=" + serviceDonetime +
                ", arriveTime=" + arriveTime +
                ", confirmGoodsTime=" + confirmGoodsTime +
                ", extras=" + extras +
                ", releaseTime=" + releaseTime +
                ", releaseTimes='" + releaseTimes + '\'' +
                ", releaseEndTime=" + releaseEndTime +
                ", outerId='" + outerId + '\'' +
                ", yuDoorTime='" + yuDoorTime + '\'' +
                ", downTime=" + downTime +
                ", checkTime='" + checkTime + '\'' +
                ", visitTime='" + visitTime + '\'' +
                ", finishTime='" + finishTime + '\'' +
                ", appraiseTime='" + appraiseTime + '\'' +
                ", appraiseStatus='" + appraiseStatus + '\'' +
                ", remark='" + remark + '\'' +
                ", changeTime='" + changeTime + '\'' +
                ", changeCount=" + changeCount +
                ", surplusCount=" + surplusCount +
                ", changeReleaseTime=" + changeReleaseTime +
                ", goodsImages='" + goodsImages + '\'' +
                ", completeImages='" + completeImages + '\'' +
                ", money=" + money +
                ", isPay=" + isPay +
                ", releaseStatus=" + releaseStatus +
                ", operateMen='" + operateMen + '\'' +
                ", operateMenMobile='" + operateMenMobile + '\'' +
                ", businessMen=" + businessMen +
                ", businessMenMobile=" + businessMenMobile +
                ", businessInfo=" + businessInfo +
                ", extraRemark='" + extraRemark + '\'' +
                ", hasOrderFromtm=" + hasOrderFromtm +
                ", needMeasure=" + needMeasure +
                ", gaugetype=" + gaugetype +
                ", releaseModifyCount=" + releaseModifyCount +
                ", checkCompleted=" + checkCompleted +
                ", praise=" + praise +
                ", kefuMobile='" + kefuMobile + '\'' +
                ", measureInfo=" + measureInfo +
                ", _isfixedbug=" + _isfixedbug +
                ", isFixedBug=" + isFixedBug +
                ", commentResult='" + commentResult + '\'' +
                ", source=" + source +
                ", yuyueFail=" + yuyueFail +
                ", orderIsPause=" + orderIsPause +
                ", hangupChangeTime='" + hangupChangeTime + '\'' +
                ", hangupChangeCount=" + hangupChangeCount +
                ", hangupSurplusCount=" + hangupSurplusCount +
                ", isHangup=" + isHangup +
                ", wuliuStr='" + wuliuStr + '\'' +
                ", canOperate=" + canOperate +
                ", hangOnMinTime=" + hangOnMinTime +
                ", hangOnMaxTime=" + hangOnMaxTime +
                ", hangupTime='" + hangupTime + '\'' +
                ", isCalled=" + isCalled +
                ", isTurn=" + isTurn +
                ", puisneWorkerName='" + puisneWorkerName + '\'' +
                ", puisneWorkerPhoneNum='" + puisneWorkerPhoneNum + '\'' +
                ", lastYuYueWorkerName='" + lastYuYueWorkerName + '\'' +
                ", lastYuYueWorkerMobile='" + lastYuYueWorkerMobile + '\'' +
                ", signSuccessful=" + signSuccessful +
                ", failReason='" + failReason + '\'' +
                ", isHelp=" + isHelp +
                ", problemID='" + problemID + '\'' +
                ", orderCreateTime='" + orderCreateTime + '\'' +
                ", orderCreateTimeNum=" + orderCreateTimeNum +
                ", orderTaskTime='" + orderTaskTime + '\'' +
                ", orderTaskTimeNum=" + orderTaskTimeNum +
                ", thislinkTime='" + thislinkTime + '\'' +
                ", thislinkTimeNum=" + thislinkTimeNum +
                ", CustomerServicesList=" + CustomerServicesList +
                ", goodsInfos=" + goodsInfos +
                '}';
    }
}
