/*
 * Carries two public flags from a sign-in: strict mode and success.
 */
package com.e1858.building.data.bean;

public class SignInfoDTO {
    /**
     * 是否需要计算签到距离
     */
    public boolean strictMode;

    /**
     * 签到是否成功
     */
    public boolean signSuccessful;

    public SignInfoDTO() {
    }
}
