/*
 * Holds seven values behind plain getters and setters: three text ids, an int service type, two
 * success flags and an image path. No setter checks its input, so any value, including null, is
 * stored as given, and each setter changes only its own field.
 */
package com.e1858.building.data.bean;

public class MsfResponseDTO {
    private String outerId;
    private String orderIds;
    private int serviceType;
    private boolean verifysuccess;
    private String imgpath;
    private boolean siginsuccess;
    private String tpId;

    public String getImgpath() {
        return imgpath;
    }

    public String getOrderIds() {
        return orderIds;
    }

    public String getOuterId() {
        return outerId;
    }

    public int getServiceType() {
        return serviceType;
    }

    public String getTpId() {
        return tpId;
    }

    public boolean isSiginsuccess() {
        return siginsuccess;
    }

    public boolean isVerifysuccess() {
        return verifysuccess;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    public void setOuterId(String outerId) {
        this.outerId = outerId;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setSiginsuccess(boolean siginsuccess) {
        this.siginsuccess = siginsuccess;
    }

    public void setTpId(String tpId) {
        this.tpId = tpId;
    }

    public void setVerifysuccess(boolean verifysuccess) {
        this.verifysuccess = verifysuccess;
    }

    /**
     * The text starts with the label TmResponseInfo, not the class name, so log lines from this
     * object carry that label. String fields are wrapped in single quotes, and a null one prints
     * as 'null'.
     */
    @Override
    public String toString() {
        return "TmResponseInfo{" +
                "outerId='" + outerId + '\'' +
                ", orderIds='" + orderIds + '\'' +
                ", serviceType=" + serviceType +
                ", verifysuccess=" + verifysuccess +
                ", imgpath='" + imgpath + '\'' +
                ", siginsuccess=" + siginsuccess +
                ", tpId='" + tpId + '\'' +
                '}';
    }

}
