/*
 * Holds two configurable upper limits with built-in defaults of 22 and 4. Getters and setters read
 * and replace them, and toString prints both.
 */
package com.e1858.building.data.bean;

import java.io.Serializable;

public class ConfigType implements Serializable {
    /**
     * These initializers run in the implicit no-argument constructor, so an instance built that
     * way starts at these values until a setter or deserializer overwrites them.
     */
    private int maxServiceCategory = 22;
    private int maxUploadTmallCategory = 4;

    public int getMaxServiceCategory() {
        return maxServiceCategory;
    }

    public int getMaxUploadTmallCategory() {
        return maxUploadTmallCategory;
    }

    public void setMaxServiceCategory(int maxServiceCategory) {
        this.maxServiceCategory = maxServiceCategory;
    }

    public void setMaxUploadTmallCategory(int maxUploadTmallCategory) {
        this.maxUploadTmallCategory = maxUploadTmallCategory;
    }

    @Override
    public String toString() {
        return "ConfigType{" +
                "maxServiceCategory=" + maxServiceCategory +
                ", maxUploadTmallCategory=" + maxUploadTmallCategory +
                '}';
    }

}
