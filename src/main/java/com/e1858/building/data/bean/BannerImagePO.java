/*
 * Plain holder for four String fields, with getters, setters and a toString that quotes each
 * value; nothing is validated, so any field may be null.
 */
package com.e1858.building.data.bean;

public class BannerImagePO {

    private String ids;
    private String imageTitle;
    private String url;
    private String imageLinks;

    public String getIds() {
        return ids;
    }

    public String getImageLinks() {
        return imageLinks;
    }

    public String getImageTitle() {
        return imageTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setImageLinks(String imageLinks) {
        this.imageLinks = imageLinks;
    }

    public void setImageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * A null field shows up as null inside the quotes, for example ids='null', because
     * concatenation turns null into that text.
     */
    @Override
    public String toString() {
        return "BannerImagePO{" +
                "ids='" + ids + '\'' +
                ", imageTitle='" + imageTitle + '\'' +
                ", url='" + url + '\'' +
                ", imageLinks='" + imageLinks + '\'' +
                '}';
    }
}
