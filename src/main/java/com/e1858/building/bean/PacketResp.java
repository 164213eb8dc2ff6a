package com.e1858.building.bean;

/**
 * 旧版报文协议的应答基类：应答的字段与状态放在同一层。
 * statusCode 为 0 表示成功，否则 errorMsg 是要提示的错误信息（与新协议 HttpResponse 的含义相同）。
 */
public class PacketResp {

    private int statusCode;
    private String errorMsg;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean isSuccessful() {
        return statusCode == 0;
    }
}
