/*
 * A worker type with an ID and a name whose equality prefers the ID, and whose toString returns
 * the bare name.
 */
package com.e1858.building.data.bean;

public class WorkerTypePO {

    private String ID;
    private String name;


    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        WorkerTypePO that = (WorkerTypePO) obj;

        // 有 ID 时只比较 ID，否则比较名称
        if (getID() != null) return getID().equals(that.getID());
        // If this ID is null but the other's is set, they differ: (null,"A") vs ("1","A") gives
        // false, while (null,"A") vs (null,"A") gives true.
        if (that.getID() != null) return false;
        return getName() != null ? getName().equals(that.getName()) : that.getName() == null;

    }

    @Override
    public int hashCode() {
        // Mirrors equals: hashes the ID when present, else the name, and returns 0 when both are
        // null.
        if (getID() != null) return getID().hashCode();
        return getName() != null ? getName().hashCode() : 0;
    }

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

    @Override
    public String toString() {
        return name;
    }

}
