/*
 * Carries a failed HttpResponse's errorMsg as the exception message and its statusCode as
 * getErrorCode.
 */
package com.e1858.building.network;

public class ApiException extends Exception {

    private int errorCode;

    public ApiException (HttpResponse response) {
        super(response.getErrorMsg());
        this.errorCode = response.getStatusCode();
    }

    public int getErrorCode() {
        return errorCode;
    }
}
