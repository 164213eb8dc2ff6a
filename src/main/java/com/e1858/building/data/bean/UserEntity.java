/*
 * Models one worker's profile as a mutable bean that Gson fills from JSON. Keys match the field
 * names except where @SerializedName renames them: "workerId" fills userId and "isSetMoneyPwd"
 * fills isSetWalletPwd. Setters only assign and getters only return the stored value, with no
 * validation or copying. Identity rests on userId alone. equals and hashCode ignore every other
 * field, so two snapshots of the same worker compare equal even when their counts, money or photos
 * differ.
 */
package com.e1858.building.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 工人用户信息模型
 */
public class UserEntity {

    /**
     * userId  工人身份id
     */
    @SerializedName("workerId")
    private String userId;
    private String headPortrait;
    private String userName;
    private String workerNumber;
    private String workerName;
    private String realName;
    private String mobile;
    private String address;
    /**
     * serviceCount and completeCount are primitives, like the other int, double and boolean
     * fields. When Gson finds no key for one, it keeps the Java default of 0 or false, so a
     * missing value cannot be told apart from a real 0 or false.
     */
    private int serviceCount;
    private int completeCount;
    private String province;
    private String city;
    private String district;
    private String serviceProvince;//服务省份
    private String serviceCity;//服务城市
    private String IDNumber;
    private int realNameAuthState;//实名认证状态

    private int mobileMan;
    private int honestMan;

    /**
     * The annotation ties this field to the JSON key "isSetMoneyPwd". The field can be renamed
     * without breaking parsing, but changing the annotation's string leaves the field at false for
     * payloads that still send the old key.
     */
    @SerializedName("isSetMoneyPwd")
    private boolean isSetWalletPwd;//是否已经设置了钱包密码
    private boolean isInfoCompleted;


    private boolean isActivity;

    private int levelStatus;
    /**
     * The amount is held as a binary double, so a value such as 0.1 is kept as its nearest double
     * rather than exactly.
     */
    private double totalMoney;
    private int workerType;
    /**
     * The nested ServiceInfo is stored by reference, so getServiceInfo returns the held instance
     * and changes made through it show up in this entity.
     */
    private ServiceInfo serviceInfo;
    private String token;

    /**
     * serviceStreets is an array passed by reference in both directions: writing into the array
     * returned by getServiceStreets, or into one given to setServiceStreets, changes this entity's
     * state.
     */
    private String[] serviceStreets;//服务镇

    private String street;//所在镇

    private String photo;//手持身份证图片

    private String photoBack;//身份证背面图片

    private String photoThree;//工人生活照

    private String spareLinkman;//备用联系人姓名

    private String spareMobile;//备用联系人电话

    public String getSpareLinkman() {
        return spareLinkman;
    }

    public String getSpareMobile() {
        return spareMobile;
    }

    public void setSpareLinkman(String spareLinkman) {
        this.spareLinkman = spareLinkman;
    }

    public void setSpareMobile(String spareMobile) {
        this.spareMobile = spareMobile;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhotoBack() {
        return photoBack;
    }

    public void setPhotoBack(String photoBack) {
        this.photoBack = photoBack;
    }

    public String getPhotoThree() {
        return photoThree;
    }

    public void setPhotoThree(String photoThree) {
        this.photoThree = photoThree;
    }

    public String[] getServiceStreets() {
        return serviceStreets;
    }

    public String getServiceProvince() {
        return serviceProvince;
    }

    public String getServiceCity() {
        return serviceCity;
    }

    public boolean isActivity() {
        return isActivity;
    }

    public void setActivity(boolean activity) {
        isActivity = activity;
    }

    /**
     * authPictureUrls is declared here between accessors. Like the other reference fields it is
     * null when the JSON omits it, and its getter returns the held list rather than a copy.
     */
    private List<String> authPictureUrls;//实名认证的认证图片。

    public List<String> getAuthPictureUrls() {
        return authPictureUrls;
    }

    public void setAuthPictureUrls(List<String> authPictureUrls) {
        this.authPictureUrls = authPictureUrls;
    }

    public void setLevelStatus(int levelStatus) {
        this.levelStatus = levelStatus;
    }

    public int getLevelStatus() {
        return levelStatus;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public ServiceInfo getServiceInfo() {
        return serviceInfo;
    }

    public int getRealNameAuthState() {
        return realNameAuthState;
    }

    public String getAddress() {
        return address;
    }

    public int getCompleteCount() {
        return completeCount;
    }

    public String getUserId() {
        return userId;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public int getHonestMan() {
        return honestMan;
    }

    public String getIDNumber() {
        return IDNumber;
    }

    public int getMobileMan() {
        return mobileMan;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getWorkerNumber() {
        return workerNumber;
    }

    public String getProvince() {
        return province;
    }

    public int getServiceCount() {
        return serviceCount;
    }

    public String getWorkerName() {
        return workerName;
    }

    public boolean isInfoCompleted() {
        return isInfoCompleted;
    }

    public boolean isSetWalletPwd() {
        return isSetWalletPwd;
    }

    public String getUserName() {
        return userName;
    }

    public String getRealName() {
        return realName;
    }

    public String getMobile() {
        return mobile;
    }

    public int getWorkerType() {
        return workerType;
    }

    public String getToken() {
        return token;
    }

    public void setSetWalletPwd(boolean setWalletPwd) {
        isSetWalletPwd = setWalletPwd;
    }

    public void setInfoCompleted(boolean infoCompleted) {
        isInfoCompleted = infoCompleted;
    }

    /**
     * Hashes userId alone and falls back to 0 when it is null, which matches equals: entities
     * equal by userId share a hash. HashSet and HashMap lookups therefore survive changes to other
     * fields, but changing userId on an entity already stored in one breaks its lookup.
     */
    @Override
    public int hashCode() {
        return getUserId() != null ? getUserId().hashCode() : 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Comparing getClass() means an instance of a subclass never equals a plain UserEntity,
        // even with the same userId.
        if (obj == null || getClass() != obj.getClass()) return false;

        UserEntity userEntity = (UserEntity) obj;

        // Null-aware userId comparison. Two entities that both lack a userId are equal, and one
        // with userId "w1" never equals one with null. Two entities with userId "w1" and different
        // mobiles are equal.
        return getUserId() != null ? getUserId().equals(userEntity.getUserId()) : userEntity.getUserId() == null;
    }

    public void setWorkerType(int workerType) {
        this.workerType = workerType;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setMobileMan(int mobileMan) {
        this.mobileMan = mobileMan;
    }

    public void setHonestMan(int honestMan) {
        this.honestMan = honestMan;
    }

    public void setIDNumber(String IDNumber) {
        this.IDNumber = IDNumber;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCompleteCount(int completeCount) {
        this.completeCount = completeCount;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setRealNameAuthState(int realNameAuthState) {
        this.realNameAuthState = realNameAuthState;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setServiceCity(String serviceCity) {

        this.serviceCity = serviceCity;
    }

    public void setServiceProvince(String serviceProvince) {
        this.serviceProvince = serviceProvince;
    }

    public void setServiceCount(int serviceCount) {
        this.serviceCount = serviceCount;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWorkerNumber(String workerNumber) {
        this.workerNumber = workerNumber;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setServiceInfo(ServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public void setServiceStreets(String[] serviceStreets) {
        this.serviceStreets = serviceStreets;
    }

    @Override
    public String toString() {
        // Prints most fields, token, IDNumber and mobile among them, in a fixed order; street and
        // serviceStreets are not printed.
        return "UserEntity{" +
                "userId='" + userId + '\'' +
                ", headPortrait='" + headPortrait + '\'' +
                ", userName='" + userName + '\'' +
                ", workerNumber='" + workerNumber + '\'' +
                ", workerName='" + workerName + '\'' +
                ", realName='" + realName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", address='" + address + '\'' +
                ", serviceCount=" + serviceCount +
                ", completeCount=" + completeCount +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", serviceProvince='" + serviceProvince + '\'' +
                ", serviceCity='" + serviceCity + '\'' +
                ", IDNumber='" + IDNumber + '\'' +
                ", realNameAuthState=" + realNameAuthState +
                ", mobileMan=" + mobileMan +
                ", honestMan=" + honestMan +
                ", isSetWalletPwd=" + isSetWalletPwd +
                ", isInfoCompleted=" + isInfoCompleted +
                ", isActivity=" + isActivity +
                ", levelStatus=" + levelStatus +
                ", totalMoney=" + totalMoney +
                ", workerType=" + workerType +
                ", serviceInfo=" + serviceInfo +
                ", photo='" + photo + '\'' +
                ", photoBack='" + photoBack + '\'' +
                ", photoThree='" + photoThree + '\'' +
                ", spareLinkman='" + spareLinkman + '\'' +
                ", spareMobile='" + spareMobile + '\'' +
                ", token='" + token + '\'' +
                ", authPictureUrls=" + authPictureUrls +
                '}';
    }
}
