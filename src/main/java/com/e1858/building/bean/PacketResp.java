package com.e1858.building.bean;

/**
 * Base class of the legacy packet protocol's responses: the response's fields and its status are on
 * the same level. statusCode 0 means success, otherwise errorMsg is the error message to show (the
 * same meaning as in the new protocol's HttpResponse).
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
