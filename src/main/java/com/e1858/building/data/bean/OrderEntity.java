/*
 * Holds one service order and lets Android pass it between components as a Parcelable; the Gson
 * annotation on causeOfFailReserve shows it is also mapped to JSON. writeToParcel flattens every
 * field in a fixed sequence, and the Parcel constructor, reached through CREATOR, reads them back
 * in that same sequence, so the two methods must always change together. Apart from equals and
 * hashCode, every method is a plain accessor that stores or returns a field as given, with no
 * validation. Identity rests on orderID alone, so two snapshots of one order with different status
 * or times count as the same object in sets and maps.
 */
package com.e1858.building.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderEntity implements Parcelable {

    /**
     * Android's Parcel machinery looks this static field up by name to rebuild instances. It must
     * stay public static final and be named CREATOR, or unparceling an OrderEntity fails at
     * runtime.
     */
    public static final Creator<OrderEntity> CREATOR = new Creator<OrderEntity>() {
        @Override
        public OrderEntity createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which expects exactly the byte layout that
            // writeToParcel produced.
            return new OrderEntity(in);
        }

        @Override
        public OrderEntity[] newArray(int size) {
            // Allocates an array with every slot null, for use when a Parcel holds an array of
            // orders.
            return new OrderEntity[size];
        }
    };
    /**
     * 是否是暂停派单的
     */
    private boolean orderIsPause;
    private String orderID;
    private String serviceTypeName;
    private String buyerName;
    private String buyerMobile;
    private String orderFullAddress;
    /**
     * Numeric status code. orderStatusName holds a separate text label, and nothing in this class
     * keeps the two in step.
     */
    private int orderStatus;
    private boolean isUploadPicture;
    private String orderSN;
    private boolean isArrive;
    private boolean isAccept;
    private boolean isConfirmGoods;
    private double servicePrice;
    private String serviceName;
    private String goodsNum;
    /**
     * goodsNum above is text while goodsCount is a double. They are independent fields, and no
     * method converts one into the other.
     */
    private double goodsCount;
    /**
     * 物流信息
     */
    private String logisticsStatusName;
    /**
     * 最晚上门时间
     */
    private long serviceDonetime;
    /**
     * 预约的上门时间
     */
    private long arriveTime;
    private String extraRemark;
    /**
     * releaseTime and releaseEndTime are stored as raw longs exactly as set. No method here checks
     * that the end comes after the start, or converts units.
     */
    private long releaseTime;
    private long releaseEndTime;
    /**
     * A single String, even though its getter's comment speaks of several images. This class never
     * splits it into separate images.
     */
    private String goodsImages;
    /**
     * 移机完成上传的照片
     */
    private String completeImages;
    /**
     * servicePrice and money are separate doubles, and neither is derived from the other here.
     * Double arithmetic on them can show binary rounding: 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double money;
    private boolean isPay;
    private String operateMen;
    private String operateMenMobile;
    private boolean hasOrderFromtm;
    /**
     * Plain counter with no bounds check; the setter accepts any int, including negatives.
     */
    private int releaseModifyCount;
    private boolean checkCompleted;
    private String kefuMobile;
    private String commentResult;
    /**
     * An int code whose values are not interpreted anywhere in this class.
     */
    private int source;
    /**
     * 接单时间
     */
    private long receivingTime;
    /**
     * 预约费订单，预约上门时间
     */
    private String yuDoorTime;
    /**
     * 外部订单号
     */
    private String outerId;
    private boolean isConfirm;
    private String robOrderAddress;

    /**
     * 财务结算订单已结算
     */
    private String settlementStatus;
    /**
     * 创建订单时候的收取预约费失败原因
     */
    @SerializedName("yuyueFail")
    private String causeOfFailReserve;
    /**
     * 服务物品清单
     */
    private List<GoodsInfoPO> goodsInfos;

    /**
     * 第一个接单
     */
    private int Flag;

    /**
     * Although declared last among the fields, this is written right after goodsInfos in the
     * parcel layout. Parcel order follows writeToParcel, not declaration order.
     */
    private String orderStatusName;

    /**
     * Reads 44 values in exactly the order writeToParcel writes them. Parcel carries no field
     * names, so inserting, removing or reordering a line here without the matching change there
     * shifts every later read and yields wrong values or an exception.
     */
    protected OrderEntity(Parcel in) {
        // Each boolean travels as one byte: writeToParcel writes 1 for true and 0 for false, and
        // any non-zero byte reads back as true.
        orderIsPause = in.readByte() != 0;
        orderID = in.readString();
        serviceTypeName = in.readString();
        buyerName = in.readString();
        buyerMobile = in.readString();
        orderFullAddress = in.readString();
        orderStatus = in.readInt();
        isUploadPicture = in.readByte() != 0;
        orderSN = in.readString();
        isArrive = in.readByte() != 0;
        isAccept = in.readByte() != 0;
        isConfirmGoods = in.readByte() != 0;
        servicePrice = in.readDouble();
        serviceName = in.readString();
        goodsNum = in.readString();
        goodsCount = in.readDouble();
        logisticsStatusName = in.readString();
        serviceDonetime = in.readLong();
        arriveTime = in.readLong();
        extraRemark = in.readString();
        releaseTime = in.readLong();
        releaseEndTime = in.readLong();
        goodsImages = in.readString();
        completeImages = in.readString();
        money = in.readDouble();
        isPay = in.readByte() != 0;
        operateMen = in.readString();
        operateMenMobile = in.readString();
        hasOrderFromtm = in.readByte() != 0;
        releaseModifyCount = in.readInt();
        checkCompleted = in.readByte() != 0;
        kefuMobile = in.readString();
        commentResult = in.readString();
        source = in.readInt();
        receivingTime = in.readLong();
        outerId = in.readString();
        causeOfFailReserve = in.readString();
        // Rebuilds the goods list with GoodsInfoPO.CREATOR, so GoodsInfoPO must itself be
        // Parcelable. A list written as null comes back as null rather than empty; otherwise a new
        // ArrayList is created.
        goodsInfos = in.createTypedArrayList(GoodsInfoPO.CREATOR);
        orderStatusName = in.readString();
        settlementStatus = in.readString();
        yuDoorTime = in.readString();
        isConfirm = in.readByte() != 0;
        robOrderAddress = in.readString();
        // Flag is the last value in the layout. A new field appended after it in both methods
        // leaves all earlier reads unchanged.
        Flag = in.readInt();
    }

    /**
     * Leaves every field at its Java default: numbers 0, booleans false, Strings and goodsInfos
     * null. Callers must cope with null from the getters until values are set.
     */
    public OrderEntity() {

    }

    public boolean isOrderIsPause() {
        return orderIsPause;
    }

    public void setOrderIsPause(boolean orderIsPause) {
        this.orderIsPause = orderIsPause;
    }

    public long getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(long arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getBuyerMobile() {
        return buyerMobile;
    }

    public void setBuyerMobile(String buyerMobile) {
        this.buyerMobile = buyerMobile;
    }

    public String getCauseOfFailReserve() {
        return causeOfFailReserve;
    }

    public void setCauseOfFailReserve(String causeOfFailReserve) {
        this.causeOfFailReserve = causeOfFailReserve;
    }

    public String getCommentResult() {
        return commentResult;
    }

    public void setCommentResult(String commentResult) {
        this.commentResult = commentResult;
    }

    public String getCompleteImages() {
        return completeImages;
    }

    public void setCompleteImages(String completeImages) {
        this.completeImages = completeImages;
    }

    /**
     * 移机完成获取移机货品图片(多张)
     */
    public String getGoodsImages() {
        return goodsImages;
    }

    public void setGoodsImages(String goodsImages) {
        this.goodsImages = goodsImages;
    }

    /**
     * Returns the stored list itself, not a copy. A caller's changes to it show up in this order
     * and in its next parcel.
     */
    public List<GoodsInfoPO> getGoodsInfos() {
        return goodsInfos;
    }

    public void setGoodsInfos(List<GoodsInfoPO> goodsInfos) {
        this.goodsInfos = goodsInfos;
    }

    public String getLogisticsStatusName() {
        return logisticsStatusName;
    }

    public void setLogisticsStatusName(String logisticsStatusName) {
        this.logisticsStatusName = logisticsStatusName;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getOperateMen() {
        return operateMen;
    }

    public void setOperateMen(String operateMen) {
        this.operateMen = operateMen;
    }

    public String getOperateMenMobile() {
        return operateMenMobile;
    }

    public void setOperateMenMobile(String operateMenMobile) {
        this.operateMenMobile = operateMenMobile;
    }

    public String getOrderFullAddress() {
        return orderFullAddress;
    }

    public void setOrderFullAddress(String orderFullAddress) {
        this.orderFullAddress = orderFullAddress;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public boolean isUploadPicture() {
        return isUploadPicture;
    }

    /**
     * Setters for the is-prefixed booleans drop the prefix. setUploadPicture, setArrive,
     * setAccept, setConfirmGoods, setPay and setConfirm assign isUploadPicture, isArrive,
     * isAccept, isConfirmGoods, isPay and isConfirm.
     */
    public void setUploadPicture(boolean uploadPicture) {
        isUploadPicture = uploadPicture;
    }

    public String getOrderSN() {
        return orderSN;
    }

    public void setOrderSN(String orderSN) {
        this.orderSN = orderSN;
    }

    public long getServiceDonetime() {
        return serviceDonetime;
    }

    public void setServiceDonetime(long serviceDonetime) {
        this.serviceDonetime = serviceDonetime;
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

    public double getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(double goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getExtraRemark() {
        return extraRemark;
    }

    public void setExtraRemark(String extraRemark) {
        this.extraRemark = extraRemark;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public long getReleaseEndTime() {
        return releaseEndTime;
    }

    public void setReleaseEndTime(long releaseEndTime) {
        this.releaseEndTime = releaseEndTime;
    }


    public int getFlag() {
        return Flag;
    }

    public void setFlag(int Flag) {
        this.Flag = Flag;
    }

    public String getKefuMobile() {
        return kefuMobile;
    }

    public void setKefuMobile(String kefuMobile) {
        this.kefuMobile = kefuMobile;
    }

    public boolean isHasOrderFromtm() {
        return hasOrderFromtm;
    }

    public void setHasOrderFromtm(boolean hasOrderFromtm) {
        this.hasOrderFromtm = hasOrderFromtm;
    }

    public int getReleaseModifyCount() {
        return releaseModifyCount;
    }

    public void setReleaseModifyCount(int releaseModifyCount) {
        this.releaseModifyCount = releaseModifyCount;
    }

    public boolean isPay() {
        return isPay;
    }

    public void setPay(boolean pay) {
        isPay = pay;
    }

    public boolean isConfirm() {
        return isConfirm;
    }

    public void setConfirm(boolean confirm) {
        isConfirm = confirm;
    }

    public boolean isArrive() {
        return isArrive;
    }

    public void setArrive(boolean arrive) {
        isArrive = arrive;
    }

    public String getRobOrderAddress() {
        return robOrderAddress;
    }

    public void setRobOrderAddress(String robOrderAddress) {
        this.robOrderAddress = robOrderAddress;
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

    public boolean isCheckCompleted() {
        return checkCompleted;
    }

    public void setCheckCompleted(boolean checkCompleted) {
        this.checkCompleted = checkCompleted;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public long getReceivingTime() {
        return receivingTime;
    }

    public void setReceivingTime(long receivingTime) {
        this.receivingTime = receivingTime;
    }

    public String getOuterId() {
        return outerId;
    }

    public void setOuterId(String outerId) {
        this.outerId = outerId;
    }


    public String getSettlementStatus() {
        return settlementStatus;
    }

    public void setSettlementStatus(String settlementStatus) {
        this.settlementStatus = settlementStatus;
    }

    public String getYuDoorTime() {
        return yuDoorTime;
    }

    public void setYuDoorTime(String yuDoorTime) {
        this.yuDoorTime = yuDoorTime;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    /**
     * Builds a debug string from the fields, with goodsInfos printed through the list's own
     * toString. Flag is not included, so two orders that differ only in Flag print the same.
     */
    @Override
    public String toString() {
        return "OrderEntity{" +
                "orderIsPause=" + orderIsPause +
                ", orderID='" + orderID + '\'' +
                ", serviceTypeName='" + serviceTypeName + '\'' +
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
                ", goodsCount=" + goodsCount +
                ", logisticsStatusName='" + logisticsStatusName + '\'' +
                ", serviceDonetime=" + serviceDonetime +
                ", arriveTime=" + arriveTime +
                ", extraRemark='" + extraRemark + '\'' +
                ", releaseTime=" + releaseTime +
                ", releaseEndTime=" + releaseEndTime +
                ", goodsImages='" + goodsImages + '\'' +
                ", completeImages='" + completeImages + '\'' +
                ", money=" + money +
                ", isPay=" + isPay +
                ", operateMen='" + operateMen + '\'' +
                ", operateMenMobile='" + operateMenMobile + '\'' +
                ", hasOrderFromtm=" + hasOrderFromtm +
                ", releaseModifyCount=" + releaseModifyCount +
                ", checkCompleted=" + checkCompleted +
                ", kefuMobile='" + kefuMobile + '\'' +
                ", commentResult='" + commentResult + '\'' +
                ", source=" + source +
                ", receivingTime=" + receivingTime +
                ", yuDoorTime='" + yuDoorTime + '\'' +
                ", outerId='" + outerId + '\'' +
                ", isConfirm=" + isConfirm +
                ", robOrderAddress='" + robOrderAddress + '\'' +
                ", settlementStatus='" + settlementStatus + '\'' +
                ", causeOfFailReserve='" + causeOfFailReserve + '\'' +
                ", goodsInfos=" + goodsInfos +
                ", orderStatusName='" + orderStatusName + '\'' +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only thing this bit mask
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 44 values in the fixed sequence that the Parcel constructor mirrors. flags is never
     * consulted, so the same bytes are written whether or not the parcel carries a return value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (orderIsPause ? 1 : 0));
        dest.writeString(orderID);
        dest.writeString(serviceTypeName);
        dest.writeString(buyerName);
        dest.writeString(buyerMobile);
        dest.writeString(orderFullAddress);
        dest.writeInt(orderStatus);
        dest.writeByte((byte) (isUploadPicture ? 1 : 0));
        dest.writeString(orderSN);
        dest.writeByte((byte) (isArrive ? 1 : 0));
        dest.writeByte((byte) (isAccept ? 1 : 0));
        dest.writeByte((byte) (isConfirmGoods ? 1 : 0));
        dest.writeDouble(servicePrice);
        dest.writeString(serviceName);
        dest.writeString(goodsNum);
        dest.writeDouble(goodsCount);
        dest.writeString(logisticsStatusName);
        dest.writeLong(serviceDonetime);
        dest.writeLong(arriveTime);
        dest.writeString(extraRemark);
        dest.writeLong(releaseTime);
        dest.writeLong(releaseEndTime);
        dest.writeString(goodsImages);
        dest.writeString(completeImages);
        dest.writeDouble(money);
        dest.writeByte((byte) (isPay ? 1 : 0));
        dest.writeString(operateMen);
        dest.writeString(operateMenMobile);
        dest.writeByte((byte) (hasOrderFromtm ? 1 : 0));
        dest.writeInt(releaseModifyCount);
        dest.writeByte((byte) (checkCompleted ? 1 : 0));
        dest.writeString(kefuMobile);
        dest.writeString(commentResult);
        dest.writeInt(source);
        dest.writeLong(receivingTime);
        dest.writeString(outerId);
        dest.writeString(causeOfFailReserve);
        // Writes the element count and then each GoodsInfoPO through its own writeToParcel. When
        // goodsInfos is null it writes a count of -1 instead.
        dest.writeTypedList(goodsInfos);
        dest.writeString(orderStatusName);
        dest.writeString(settlementStatus);
        dest.writeString(yuDoorTime);
        dest.writeByte((byte) (isConfirm ? 1 : 0));
        dest.writeString(robOrderAddress);
        dest.writeInt(Flag);
    }

    /**
     * Only orderID is compared; every other field is ignored. An order and a refreshed copy with a
     * new status are therefore equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Using getClass rather than instanceof means a subclass instance is never equal to a
        // plain OrderEntity, even with the same orderID.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        OrderEntity order = (OrderEntity) o;

        // Null-safe comparison: two null IDs give true, one null gives false, and otherwise
        // String.equals decides. For example, orderID "A" with status 1 equals orderID "A" with
        // status 5.
        return getOrderID() != null ? getOrderID().equals(order.getOrderID()) : order.getOrderID() == null;

    }

    @Override
    public int hashCode() {
        // Hashes the same single field as equals, so equal orders share a bucket; a null orderID
        // hashes to 0. Changing orderID while the object is a HashSet element or HashMap key
        // leaves it in the wrong bucket.
        return getOrderID() != null ? getOrderID().hashCode() : 0;
    }
}
