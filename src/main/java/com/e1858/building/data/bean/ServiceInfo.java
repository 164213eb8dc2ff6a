/*
 * Collects service details: location from province down to street, worker and service types, head
 * and vehicle counts, time and description, each with a plain getter and setter. Three pairs hold
 * both a list and a single value: worker types, service types and districts. The class never keeps
 * a pair consistent, so whoever fills it decides which member of each pair carries the data. It
 * implements neither Serializable nor Parcelable, so it cannot go into an Intent extra or Bundle
 * as is.
 */
package com.e1858.building.data.bean;

import java.util.List;

public class ServiceInfo {
    private String id = "204810245122561286432168421";
    /**
     * Lists are stored and returned by reference, never copied, so edits made through
     * getServiceWorkersTypes and the other list getters reach this object.
     */
    private List<String> serviceWorkersTypes;
    //工人状态
    private String serviceWorkersType;
    private List<String> serviceTypes;
    //服务类型
    private String serviceType;
    private String serviceProvince;
    private String serviceCity;
    private List<String> serviceDistricts;
    private String serviceDistrict;
    /**
     * serviceStreet and street are two separate fields with separate accessors; setting one never
     * changes the other.
     */
    private String serviceStreet;
    private String pickupAddress;
    private String street;
    /**
     * servicePersons and serviceCarCount are ints with no range check; any value, including
     * negatives, is accepted.
     */
    private int servicePersons;
    /**
     * 车辆数
     */
    private int serviceCarCount;
    /**
     * A double, unlike the int counts around it, so fractional values are kept.
     */
    private double serviceCarPower;
    /**
     * Free text; this class does no parsing or format check on it.
     */
    private String serviceTime;
    private String serviceDescription;

    public String getPickupAddress() {
        return pickupAddress;
    }

    public int getServiceCarCount() {
        return serviceCarCount;
    }

    public double getServiceCarPower() {
        return serviceCarPower;
    }

    public String getServiceCity() {
        return serviceCity;
    }

    public String getServiceDescription() {
        return serviceDescription;
    }

    public String getServiceDistrict() {
        return serviceDistrict;
    }

    public List<String> getServiceDistricts() {
        return serviceDistricts;
    }

    public int getServicePersons() {
        return servicePersons;
    }

    public String getServiceProvince() {
        return serviceProvince;
    }

    public String getServiceStreet() {
        return serviceStreet;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public String getServiceType() {
        return serviceType;
    }

    public List<String> getServiceTypes() {
        return serviceTypes;
    }

    public String getServiceWorkersType() {
        return serviceWorkersType;
    }

    public List<String> getServiceWorkersTypes() {
        return serviceWorkersTypes;
    }

    public String getStreet() {
        return street;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public void setServiceCarCount(int serviceCarCount) {
        this.serviceCarCount = serviceCarCount;
    }

    public void setServiceCarPower(double serviceCarPower) {
        this.serviceCarPower = serviceCarPower;
    }

    public void setServiceCity(String serviceCity) {
        this.serviceCity = serviceCity;
    }

    public void setServiceDescription(String serviceDescription) {
        this.serviceDescription = serviceDescription;
    }

    public void setServiceDistrict(String serviceDistrict) {
        this.serviceDistrict = serviceDistrict;
    }

    public void setServiceDistricts(List<String> serviceDistricts) {
        this.serviceDistricts = serviceDistricts;
    }

    public void setServicePersons(int servicePersons) {
        this.servicePersons = servicePersons;
    }

    public void setServiceProvince(String serviceProvince) {
        this.serviceProvince = serviceProvince;
    }

    public void setServiceStreet(String serviceStreet) {
        this.serviceStreet = serviceStreet;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setServiceTypes(List<String> serviceTypes) {
        this.serviceTypes = serviceTypes;
    }

    public void setServiceWorkersType(String serviceWorkersType) {
        this.serviceWorkersType = serviceWorkersType;
    }

    public void setServiceWorkersTypes(List<String> serviceWorkersTypes) {
        this.serviceWorkersTypes = serviceWorkersTypes;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
