package com.e1858.building.data.bean;

import java.io.Serializable;

/**
 * Order counts, one int per order status, each 0 until set.
 */
public class SharedOrderNumber implements Serializable {

    /**
     * The UID is fixed at 1L, so it does not change when fields change. Data written before a
     * field was added still loads, with the new field read as 0.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Setters accept any int, including negative values, and store it unchanged.
     */
    private int unCheckCount;// 待审核

    private int unSinginCount;// 待签到
    private int unOrderCount;// 待接单
    private int executionCount;
    private int finishCount; // 完成
    private int illegalCount;
    private int unVisitCount;// 待回访
    private int hangupCount; // 挂起
    private int transferCount; // 转移

    /**
     * @return the unCheckCount
     */
    public int getUnCheckCount() {
        return unCheckCount;
    }

    /**
     * @return the unSinginCount
     */
    public int getUnSinginCount() {
        return unSinginCount;
    }

    /**
     * @return the unOrderCount
     */
    public int getUnOrderCount() {
        return unOrderCount;
    }

    /**
     * @return the executionCount
     */
    public int getExecutionCount() {
        return executionCount;
    }

    /**
     * @return the finishCount
     */
    public int getFinishCount() {
        return finishCount;
    }

    /**
     * @return the illegalCount
     */
    public int getIllegalCount() {
        return illegalCount;
    }

    /**
     * @return the unVisitCount
     */
    public int getUnVisitCount() {
        return unVisitCount;
    }

    /**
     * @return the hangupCount
     */
    public int getHangupCount() {
        return hangupCount;
    }

    /**
     * @return the transferCount
     */
    public int getTransferCount() {
        return transferCount;
    }

    /**
     * @param unCheckCount the unCheckCount to set
     */
    public void setUnCheckCount(int unCheckCount) {
        this.unCheckCount = unCheckCount;
    }

    /**
     * @param unSinginCount the unSinginCount to set
     */
    public void setUnSinginCount(int unSinginCount) {
        this.unSinginCount = unSinginCount;
    }

    /**
     * @param unOrderCount the unOrderCount to set
     */
    public void setUnOrderCount(int unOrderCount) {
        this.unOrderCount = unOrderCount;
    }

    /**
     * @param executionCount the executionCount to set
     */
    public void setExecutionCount(int executionCount) {
        this.executionCount = executionCount;
    }

    /**
     * @param finishCount the finishCount to set
     */
    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    /**
     * @param illegalCount the illegalCount to set
     */
    public void setIllegalCount(int illegalCount) {
        this.illegalCount = illegalCount;
    }

    /**
     * @param unVisitCount the unVisitCount to set
     */
    public void setUnVisitCount(int unVisitCount) {
        this.unVisitCount = unVisitCount;
    }

    /**
     * @param hangupCount the hangupCount to set
     */
    public void setHangupCount(int hangupCount) {
        this.hangupCount = hangupCount;
    }

    /**
     * @param transferCount the transferCount to set
     */
    public void setTransferCount(int transferCount) {
        this.transferCount = transferCount;
    }

    @Override
    public String toString() {
        return "SharedOrderNumber{" +
                "unSinginCount=" + unSinginCount +
                ", executionCount=" + executionCount +
                ", finishCount=" + finishCount +
                ", illegalCount=" + illegalCount +
                ", hangupCount=" + hangupCount +
                ", transferCount=" + transferCount +
                '}';
    }
}
