/*
 * Holds one course category: a display name, a category ID and a list of goods-type strings. Plain
 * accessors are provided, plus a toString for logs.
 */
package com.e1858.building.data.bean;

import java.io.Serializable;
import java.util.List;

public class Category implements Serializable{
    private static final long serialVersionUID = 1L;

    private String categoryName;
    private String courseCategoryID;
    private List<String> firstGoodsType;

    public String getCategoryName() {
        return categoryName;
    }

    public String getCourseCategoryID() {
        return courseCategoryID;
    }

    /**
     * Returns the stored list, not a copy, and null until it is set.
     */
    public List<String> getFirstGoodsType() {
        return firstGoodsType;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCourseCategoryID(String courseCategoryID) {
        this.courseCategoryID = courseCategoryID;
    }

    public void setFirstGoodsType(List<String> firstGoodsType) {
        this.firstGoodsType = firstGoodsType;
    }


    @Override
    public String toString() {
        // The list is wrapped in quotes like a string field, so a two-item list prints as
        // firstGoodsType='[a, b]' and a null list prints as 'null'.
        return "Category{" +
                "categoryName='" + categoryName + '\'' +
                ", courseCategoryID='" + courseCategoryID + '\'' +
                ", firstGoodsType='" + firstGoodsType + '\'' +
                '}';
    }
}
