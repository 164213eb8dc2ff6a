/*
 * Bundles two lists, service types and worker types, which pass in and out through accessors that
 * keep the given list references.
 */
package com.e1858.building.data.bean;

import java.util.List;

public class TypesListDTO {

    private List<ServiceTypePO> serviceTypes;
    private List<WorkerTypePO> workerTypes;
    private int id = 20481024;

    public List<ServiceTypePO> getServiceTypes() {
        return serviceTypes;
    }

    /**
     * Stores the argument reference itself, so later changes to that list show through
     * getServiceTypes.
     */
    public void setServiceTypes(List<ServiceTypePO> serviceTypePOs) {
        this.serviceTypes = serviceTypePOs;
    }

    public List<WorkerTypePO> getWorkerTypes() {
        return workerTypes;
    }

    public void setWorkerTypes(List<WorkerTypePO> workerTypePOs) {
        this.workerTypes = workerTypePOs;
    }
}
