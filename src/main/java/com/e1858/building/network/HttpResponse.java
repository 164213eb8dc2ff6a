/*
 * Envelope that Gson fills from each decrypted reply: a statusCode, error text, a command value, a
 * token and the typed payload in data. DataExtractFunc1 and ApiException read it through these
 * getters.
 */
package com.e1858.building.network;

public class HttpResponse<T> {

    private int statusCode;
    private String errorMsg;
    private int command;
    private T data;
    private String token;
    private String errorHint;
    public int getCommand() {
        return command;
    }

    public T getData() {
        return data;
    }

    public String getErrorHint() {
        return errorHint;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getToken() {
        return token;
    }

    /**
     * A reply with no statusCode key keeps the int default 0 and so counts as success; errorHint
     * and token are not carried into ApiException.
     */
    public boolean isSuccessful(){
        return statusCode==0;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setErrorHint(String errorHint) {
        this.errorHint = errorHint;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "HttpResponse{" +
                "statusCode=" + statusCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", command=" + command +
                ", data=" + data +
                ", token='" + token + '\'' +
                ", errorHint='" + errorHint + '\'' +
                '}';
    }

}
