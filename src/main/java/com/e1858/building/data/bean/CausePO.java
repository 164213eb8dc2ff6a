package com.e1858.building.data.bean;

import java.io.Serializable;

/**
 * CausePO :<br/>
 * 取消服务时的原因<br/>
 */
public class CausePO implements Serializable {
    /**
     * The fields are public as well as having accessors, so code may change ID and cause without
     * going through the setters. The JSON keys are "ID" and "cause".
     */
    private static final long serialVersionUID = 1L;//串行化版本号
    /**
     * 取消单时的原因ID
     */
    public String ID;  //取消单时的原因ID

    /**
     * 取消原因
     */
   public String cause;  //取消原因

    /**
     * 获取取消单时的原因ID
     * @return  ID 取消单时的原因ID
     */
    public String getID() {
        return ID;
    }

    /**
     * 设置取消单时的原因ID
     * @param iD 取消单时的原因ID
     */
    public void setID(String iD) {
        ID = iD;
    }

    /**
     * 获取取消原因
     * @return  cause 取消原因
     */
    public String getCause() {
        return cause;
    }

    /**
     * 设置取消原因
     * @param cause 取消原因
     */
    public void setCause(String cause) {
        this.cause = cause;
    }

}
