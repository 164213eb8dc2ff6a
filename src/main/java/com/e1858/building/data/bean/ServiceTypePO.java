/*
 * Holds one service type's ID and name; toString returns the name, so the object can be handed to
 * a list dialog as it is.
 */
package com.e1858.building.data.bean;

/**
 * Service type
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
     * The name shown in list dialogs
     */
    @Override
    public String toString() {
        return name;
    }

}
