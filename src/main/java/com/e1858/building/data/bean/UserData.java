/*
 * Holds the two parts of a worker-side user payload, a UserEntity and a BannerInfo; each getter
 * returns what its setter last stored, and null until then.
 */
package com.e1858.building.data.bean;

/**
 * 工人端用户数据
 */

public class UserData {

    private UserEntity userInfo;
    private BannerInfo bannerInfo;

    public BannerInfo getBannerInfo() {
        return bannerInfo;
    }

    public UserEntity getUserInfo() {
        return userInfo;
    }

    public void setBannerInfo(BannerInfo bannerInfo) {
        this.bannerInfo = bannerInfo;
    }

    public void setUserInfo(UserEntity userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String toString() {
        return "UserData{" +
                "userInfo=" + userInfo +
                ", bannerInfo=" + bannerInfo +
                '}';
    }
}
