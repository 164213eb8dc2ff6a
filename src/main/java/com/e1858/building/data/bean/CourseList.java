/*
 * Holds a course listing: the categories, a description, a course count, a whenlong value, a
 * learned count, and the course items as ConInfo. Plain accessors are provided, and toString
 * prints the nested lists through their elements' toString.
 */
package com.e1858.building.data.bean;

import java.io.Serializable;
import java.util.List;

public class CourseList implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<Category> getCategory() {
        return category;
    }

    public String getDescription() {
        return Description;
    }

    /**
     * Stored independently of courseManage. Nothing here keeps it equal to courseManage.size(), so
     * the two can differ.
     */
    public int getCourseManageCount() {
        return courseManageCount;
    }

    public int getWhenlong() {
        return whenlong;
    }

    public int getLearned() {
        return learned;
    }

    /**
     * Returns the stored list itself, not a copy, and null until it is set.
     */
    public List<ConInfo> getCourseManage() {
        return courseManage;
    }

    private List<Category> category;
    /**
     * The field name is capitalised; it is reached through getDescription and setDescription,
     * whose parameter is lower-case.
     */
    private String Description;
    private int courseManageCount;
    private int whenlong;
    private int learned;
    private List<ConInfo> courseManage;

    public void setCategory(List<Category> category) {
        this.category = category;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setCourseManageCount(int courseManageCount) {
        this.courseManageCount = courseManageCount;
    }

    public void setWhenlong(int whenlong) {
        this.whenlong = whenlong;
    }

    public void setLearned(int learned) {
        this.learned = learned;
    }

    public void setCourseManage(List<ConInfo> courseManage) {
        this.courseManage = courseManage;
    }

    @Override
    public String toString() {
        return "CourseList{" +
                "category=" + category +
                ", Description='" + Description + '\'' +
                ", courseManageCount=" + courseManageCount +
                ", whenlong=" + whenlong +
                ", learned=" + learned +
                ", courseManage=" + courseManage +
                '}';
    }
}
