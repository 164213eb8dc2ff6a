package com.e1858.building.data.bean;

/**
 * The worker type of a mobile: 0 not registered, 1 independent worker (can be bound), 2 foreman, 3
 * service provider, 4 oneself, 5 a sub-worker of another worker
 */
public class WorkerType {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
