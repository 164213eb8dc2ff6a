/*
 * Holds two separate WorkerInfos lists, one for workers matching the service filter and one for
 * the rest. Nothing here keeps a worker out of both lists, and both lists are stored and returned
 * by reference, null until set.
 */
package com.e1858.building.data.bean;

import java.util.List;

/**
 * 服务筛选和不符合筛选条件绑定的工人的集合
 */

public class WorkersGather {

    /**
     * 符合服务筛选条件信息的工人的集合
     */
    private List<WorkerInfos> fitWorkers;

    /**
     * 不符合筛选条件信息的工人的集合
     */
    private List<WorkerInfos> otherWorkers;

    public void setFitWorkers(List<WorkerInfos> fitWorkers) {
        this.fitWorkers = fitWorkers;
    }

    public void setOtherWorkers(List<WorkerInfos> otherWorkers) {
        this.otherWorkers = otherWorkers;
    }

    public List<WorkerInfos> getFitWorkers() {

        return fitWorkers;
    }

    public List<WorkerInfos> getOtherWorkers() {
        return otherWorkers;
    }

    @Override
    public String toString() {
        return "WorkersGather{" +
                "fitWorkers=" + fitWorkers +
                ", otherWorkers=" + otherWorkers +
                '}';
    }
}
