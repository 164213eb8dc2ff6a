package com.e1858.building.network.api;

import com.e1858.building.network.HttpResponse;
import com.e1858.building.network.packet.FindPwdStep1ReqPacket;
import com.e1858.building.network.packet.FindPwdStep2ReqPacket;
import com.e1858.building.network.packet.GetVerifyCodeReqPacket;
import com.e1858.building.network.packet.ModifyLoginPwdReqPacket;
import com.e1858.building.network.packet.ModifyWalletPwdReqPacket;
import com.e1858.building.network.packet.ValidateWalletPwdReqPacket;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 密码服务
 */

public interface PasswordApi {
    /*获取验证码*/
    public static final int NETCODE_FETCH_VCODE = 20005;

    /*查找密码第一步*/
    public static final int NETCODE_FIND_PWD_STEP1 = 20010;

    /*查找密码第二步*/
    public static final int NETCODE_FIND_PWD_STEP2 = 20017;

    /*修改登陆密码*/
    public static final int NETCODE_MODIFY_PWD_STEP1 = 20018;

    /*设置钱包密码*/
    public static final int NETCODE_SET_WALLET_PWD = 20019;

    /*验证钱包密码*/
    public static final int NETCODE_VALIDATE_WALLET_PWD = 20027;

    /** 获取验证码 **/
    @Headers("command:" + NETCODE_FETCH_VCODE)
    @POST("api/Building/Worker")
    public Observable<HttpResponse<Void>> getVerifyCode(@Body GetVerifyCodeReqPacket packet);

    /** 找回密码第一步 **/
    @Headers("command:" + NETCODE_FIND_PWD_STEP1)
    @POST("api/Building/Worker")
    public Observable<HttpResponse<Void>> findPwdStep1(@Body FindPwdStep1ReqPacket packet);

    /** 找回密码第二步 **/
    @Headers("command:" + NETCODE_FIND_PWD_STEP2)
    @POST("api/Building/Worker")
    public Observable<HttpResponse<Void>> findPwdStep2(@Body FindPwdStep2ReqPacket packet);

    /** 修改登录密码 **/
    @Headers("command:" + NETCODE_MODIFY_PWD_STEP1)
    @POST("api/Building/Worker")
    public Observable<HttpResponse<Void>> modifyLoginPwd(@Body ModifyLoginPwdReqPacket packet);

    /** 设置钱包密码 **/
    @Headers("command:" + NETCODE_SET_WALLET_PWD)
    @POST("api/Building/Worker")
    public Observable<HttpResponse<Void>> setfyWalletPwd(@Body ModifyWalletPwdReqPacket packet);

    /** 验证钱包密码 **/
    @Headers("command:" + NETCODE_VALIDATE_WALLET_PWD)
    @POST("api/Building/Worker")
    public Observable<HttpResponse<Void>> validateWalletPwd(@Body ValidateWalletPwdReqPacket packet);
}
