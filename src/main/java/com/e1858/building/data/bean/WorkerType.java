package com.e1858.building.data.bean;

/**
 * 手机号对应的师傅类型：0 未注册，1 独立师傅（可绑定），2 工长，3 服务商，4 本人，5 其他师傅的下属工人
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
