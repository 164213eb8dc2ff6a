package com.e1858.building.data.bean;

/**
 * 服务类型
 */
public class ServiceTypePO {

    private String ID;
    private String name;

    public String getID() {
        return ID;
    }

    public String getName() {
        return name;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 列表对话框中显示名称
     */
    @Override
    public String toString() {
        return name;
    }

}
