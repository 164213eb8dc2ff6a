/*
 * Describes one worker with identity, order counts, service area, service categories, home address
 * and a selected flag. Category and district each appear both as a single string and as a list:
 * serviceType/serviceTypes, serviceWorkersType/serviceWorkersTypes and
 * serviceDistrict/serviceDistricts. The class stores each pair independently and never derives one
 * from the other. It implements Serializable so instances can go through Java serialization, and
 * WorkersGather groups lists of it.
 */
package com.e1858.building.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 工人信息模型
 */

public class WorkerInfos implements Serializable {

    /**
     * Fixing serialVersionUID at 1L keeps older serialized forms readable after fields are added,
     * as long as this value stays the same. Java serialization leaves fields missing from the
     * stream at their defaults of null, 0 or false.
     */
    private static final long serialVersionUID = 1L;
    private String userID;
    private String headImageUrl;
    private String workerName;
    /**
     * realNameAuthStatue is a String. Its getter, isRealNameAuthStatue(), returns that String as
     * stored, or null if it was never set.
     */
    private String realNameAuthStatue;
    private int hasOrderCount;
    private int finishCount;

    private String workerNum;
    private String workerPhoneNum;

    private String serviceType;

    /**
     * The list fields are stored by reference: a getter returns the held list, so edits to it
     * change this worker, and each list is null until its setter runs.
     */
    private List<String> serviceTypes;//多种服务小类

    private String serviceWorkersType;

    private List<String> serviceWorkersTypes; //多种服务大类

    private String serviceProvince;
    private String serviceCity;
    private String serviceDistrict;//服务区县

    private List<String> serviceDistricts;

    private int workerType;

    /**
     * selected changes only through setSelected. It is not transient, so it is serialized with the
     * other fields, and toString includes it.
     */
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * 地址
     */
    private String address;
    /**
     * province, city, district and street describe the worker's own location next to address. They
     * are separate from serviceProvince, serviceCity and serviceDistrict, and no code here keeps
     * the two sets in step.
     */
    private String province;
    private String city;
    private String district;
    private String street;


    public String getUserID() {
        return userID;
    }

    public String getWorkerName() {
        return workerName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public int getHasOrderCount() {
        return hasOrderCount;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public String getWorkerNum() {
        return workerNum;
    }

    public String getWorkerPhoneNum() {
        return workerPhoneNum;
    }

    public String getServiceProvince() {
        return serviceProvince;
    }

    public String getServiceCity() {
        return serviceCity;
    }

    public String getServiceDistrict() {
        return serviceDistrict;
    }

    public List<String> getServiceDistricts() {

        return serviceDistricts;
    }

    public String getServiceWorkersType() {
        return serviceWorkersType;
    }

    public List<String> getServiceWorkersTypes() {
        return serviceWorkersTypes;
    }

    public String getServiceType() {
        return serviceType;
    }

    public List<String> getServiceTypes() {
        return serviceTypes;
    }

    public void setRealNameAuthStatue(String realNameAuthStatue) {
        this.realNameAuthStatue = realNameAuthStatue;
    }

    /**
     * Returns the String stored by setRealNameAuthStatue unchanged; the "is" prefix does not mean
     * a boolean here.
     */
    public String isRealNameAuthStatue() {
        return realNameAuthStatue;
    }

    public String getAddress() {
        return address;
    }

    public int getWorkerType() {
        return workerType;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setWorkerType(int workerType) {
        this.workerType = workerType;
    }

    public void setHasOrderCount(int hasOrderCount) {
        this.hasOrderCount = hasOrderCount;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setServiceCity(String serviceCity) {
        this.serviceCity = serviceCity;
    }

    public void setServiceProvince(String serviceProvince) {
        this.serviceProvince = serviceProvince;
    }

    public void setServiceDistrict(String serviceDistrict) {
        this.serviceDistrict = serviceDistrict;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setServiceTypes(List<String> serviceTypes) {
        this.serviceTypes = serviceTypes;
    }

    public void setWorkerNum(String workerNum) {
        this.workerNum = workerNum;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public void setWorkerPhoneNum(String workerPhoneNum) {
        this.workerPhoneNum = workerPhoneNum;
    }

    public void setServiceWorkersType(String serviceWorkersType) {
        this.serviceWorkersType = serviceWorkersType;
    }

    public void setServiceWorkersTypes(List<String> serviceWorkersTypes) {
        this.serviceWorkersTypes = serviceWorkersTypes;
    }

    public void setServiceDistricts(List<String> serviceDistricts) {
        this.serviceDistricts = serviceDistricts;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    @Override
    public String toString() {
        // Prints identity, counts, service fields, workerType and selected. It leaves out address,
        // province, city, district and street, and prints realNameAuthStatue without the quotes
        // used for the other strings.
        return "WorkerInfos{" +
                "userID='" + userID + '\'' +
                ", headImageUrl='" + headImageUrl + '\'' +
                ", workerName='" + workerName + '\'' +
                ", realNameAuthStatue=" + realNameAuthStatue +
                ", hasOrderCount=" + hasOrderCount +
                ", finishCount=" + finishCount +
                ", workerNum='" + workerNum + '\'' +
                ", workerPhoneNum='" + workerPhoneNum + '\'' +
                ", serviceType='" + serviceType + '\'' +
                ", serviceTypes=" + serviceTypes +
                ", serviceWorkersType='" + serviceWorkersType + '\'' +
                ", serviceWorkersTypes=" + serviceWorkersTypes +
                ", serviceProvince='" + serviceProvince + '\'' +
                ", serviceCity='" + serviceCity + '\'' +
                ", serviceDistrict='" + serviceDistrict + '\'' +
                ", serviceDistricts=" + serviceDistricts +
                ", workerType=" + workerType +
                ", selected=" + selected +
                '}';
    }
}
