/*
 * Groups four string lists and defines value equality over them, so two instances with equal lists
 * compare equal and hash alike. equals and hashCode read the same four lists, which keeps them
 * consistent for hash-based collections.
 */
package com.e1858.building.data.bean;

import java.util.List;

public class BannerInfo {

    private List<String> bannerIDs;
    private List<String> bannerTitles;
    private List<String> bannerLinks;
    private List<String> imgUrls;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BannerInfo that = (BannerInfo) o;

        // Each pair is compared with List.equals, element by element in order. All four lists on
        // this object must be non-null or a NullPointerException is thrown, while a null list on
        // the other object only yields false.
        if (!getBannerIDs().equals(that.getBannerIDs())) return false;
        if (!getBannerTitles().equals(that.getBannerTitles())) return false;
        if (!getBannerLinks().equals(that.getBannerLinks())) return false;
        return getImgUrls().equals(that.getImgUrls());

    }

    public List<String> getBannerIDs() {
        return bannerIDs;
    }

    public List<String> getBannerLinks() {
        return bannerLinks;
    }

    public List<String> getBannerTitles() {
        return bannerTitles;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    @Override
    public int hashCode() {
        // Folds the list hashes with multiplier 31; with hashes 1, 2, 3 and 4 the result is
        // ((1*31+2)*31+3)*31+4 = 31810. As in equals, a null list throws NullPointerException.
        int result = getBannerIDs().hashCode();
        result = 31 * result + getBannerTitles().hashCode();
        result = 31 * result + getBannerLinks().hashCode();
        result = 31 * result + getImgUrls().hashCode();
        return result;
    }

    public void setBannerIDs(List<String> bannerIDs) {
        this.bannerIDs = bannerIDs;
    }

    public void setBannerLinks(List<String> bannerLinks) {
        this.bannerLinks = bannerLinks;
    }

    public void setBannerTitles(List<String> bannerTitles) {
        this.bannerTitles = bannerTitles;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    @Override
    public String toString() {
        // bannerIDs is left out of this text even though equals and hashCode use it.
        return "BannerInfo{" +
                "bannerTitles=" + bannerTitles +
                ", bannerLinks=" + bannerLinks +
                ", imgUrls=" + imgUrls +
                '}';
    }
}
