package com.e1858.building.user_info;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.e1858.building.data.bean.WorkerInfos;

/**
 * A row of the sub-worker list: either a title row (title set, workerInfos null, type 1) or a
 * worker row (workerInfos set, title null, type 2). Which one depends on the constructor used.
 */
public class WorkerListItem implements MultiItemEntity {
    private final int type;
    private String title;
    private WorkerInfos workerInfos;

    public WorkerListItem(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public WorkerListItem(int type, WorkerInfos workerInfos) {
        this.type = type;
        this.workerInfos = workerInfos;
    }

    /**
     * Returns the type code the adapter uses to pick the row layout.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public WorkerInfos getWorkerInfos() {
        return workerInfos;
    }
}
