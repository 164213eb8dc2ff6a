package com.e1858.building.httppackage;

import com.e1858.building.MjmhApp;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;

/**
 * 旧版报文协议的请求基类：命令号由子类给出（拼在请求地址后面，见 net.HttpPacketClient），
 * 登录 token 在创建时自动从偏好设置填入（与 WithTokenPacket 读的是同一项）。
 * 子类的公有字段与这两项一起作为 JSON 报文发出。
 */
public class AutoFillPacketRequest {

    private final int command;

    private final String token = PreferenceUtils.getString(MjmhApp.getInstance(), "token", "");

    public AutoFillPacketRequest(int command) {
        this.command = command;
    }

    public int getCommand() {
        return command;
    }

    public String getToken() {
        return token;
    }
}
