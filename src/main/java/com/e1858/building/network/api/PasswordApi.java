package com.e1858.building.network.api;

import com.e1858.building.network.HttpResponse;
import com.e1858.building.network.packet.FindPwdStep1ReqPacket;
import com.e1858.building.network.packet.FindPwdStep2ReqPacket;
import com.e1858.building.network.packet.GetVerifyCodeReqPacket;
import com.e1858.building.network.packet.ModifyLoginPwdReqPacket;
import com.e1858.building.network.packet.ModifyWalletPwdReqPacket;
import com.e1858.building.network.packet.ValidateWalletPwdReqPacket;

import e.c.a_2;
import e.c.k;
import e.c.o;

import f.d_2;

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
    @k(a = "command:" + NETCODE_FETCH_VCODE)
    @o(a = "api/Building/Worker")
    public d_2<HttpResponse<Void>> getVerifyCode(@a_2 GetVerifyCodeReqPacket packet);

    /** 找回密码第一步 **/
    @k(a = "command:" + NETCODE_FIND_PWD_STEP1)
    @o(a = "api/Building/Worker")
    public d_2<HttpResponse<Void>> findPwdStep1(@a_2 FindPwdStep1ReqPacket packet);

    /** 找回密码第二步 **/
    @k(a = "command:" + NETCODE_FIND_PWD_STEP2)
    @o(a = "api/Building/Worker")
    public d_2<HttpResponse<Void>> findPwdStep2(@a_2 FindPwdStep2ReqPacket packet);

    /** 修改登录密码 **/
    @k(a = "command:" + NETCODE_MODIFY_PWD_STEP1)
    @o(a = "api/Building/Worker")
    public d_2<HttpResponse<Void>> modifyLoginPwd(@a_2 ModifyLoginPwdReqPacket packet);

    /** 设置钱包密码 **/
    @k(a = "command:" + NETCODE_SET_WALLET_PWD)
    @o(a = "api/Building/Worker")
    public d_2<HttpResponse<Void>> setfyWalletPwd(@a_2 ModifyWalletPwdReqPacket packet);

    /** 验证钱包密码 **/
    @k(a = "command:" + NETCODE_VALIDATE_WALLET_PWD)
    @o(a = "api/Building/Worker")
    public d_2<HttpResponse<Void>> validateWalletPwd(@a_2 ValidateWalletPwdReqPacket packet);
}
