package com.e1858.building.network.api;

import com.e1858.building.data.bean.ConfigType;
import com.e1858.building.data.bean.TypesListDTO;
import com.e1858.building.data.bean.UserData;
import com.e1858.building.data.bean.UserEntity;
import com.e1858.building.data.bean.WorkerInfos;
import com.e1858.building.data.bean.WorkerType;
import com.e1858.building.network.HttpResponse;
import com.e1858.building.network.packet.AuthenticateReqPacket;
import com.e1858.building.network.packet.CheckTmallPacket;
import com.e1858.building.network.packet.CompleteInfoReqPacket;
import com.e1858.building.network.packet.DeleteWorkerTypeReqPacket;
import com.e1858.building.network.packet.EditProfileReqPacket;
import com.e1858.building.network.packet.EditServiceInfoReqPacket;
import com.e1858.building.network.packet.GetVerifyCodeReqPacket;
import com.e1858.building.network.packet.GetWorkerTypeInfoReqPacket;
import com.e1858.building.network.packet.LoginReqPacket;
import com.e1858.building.network.packet.ModifyServicesAreaReqPacket;
import com.e1858.building.network.packet.ModifyServicesTypesReqPacket;
import com.e1858.building.network.packet.ModifyWorkerServicesTypesReqPacket;
import com.e1858.building.network.packet.ModifyWorkerTypeReqPacket;
import com.e1858.building.network.packet.RegisterReqPacket;
import com.e1858.building.network.packet.SearchWorkerPacket;
import com.e1858.building.network.packet.SetAvatarReqPacket;
import com.e1858.building.network.packet.WithTokenPacket;
import com.e1858.building.network.packet.WithUserIDPacket;

import e.c.a_2;
import e.c.k;
import e.c.o;

import f.d_2;

import java.util.List;

/**
 * 用户基础API
 */

public interface UserApi {
    /*注册*/
    public static final int NETCODE_REGISTER = 20001;

    /*登陆*/
    public static final int NETCODE_LOGIN = 20004;

    /*注册完善个人信息*/
    public static final int NETCODE_SUBMIT_USER_INFO = 20002;

    /*提交认证信息*/
    public static final int NETCODE_SUBMIT_AUTHENTICATION = 20003;

    /*登出*/
    public static final int NETCODE_LOGOUT = 20009;

    /*获取服务类型*/
    public static final int NETCODE_GET_SERVICES_TYPES = 20011;

    /*获取用户信息*/
    public static final int NETCODE_GET_USER = 20013;

    /*编辑服务信息*/
    public static final int NETCODE_EDIT_SERVICES_INFO = 20014;

    /*编辑个人资料*/
    public static final int NETCODE_EDIT_PROFILE = 20015;

    /*设置头像*/
    public static final int NETCODE_SET_AVATAR = 20016;

    /*修改工人服务类型*/
    public static final int NETCODE_MODIFY_WORKER_SERVICES_TYPES = 40020;

    /*获取天猫设置*/
    public static final int NETCODE_GET_TMALL_SETTING = 40041;

    /*检查天猫超市类目*/
    public static final int NETCODE_CHECK_TMALL_CATEGORY = 40042;

    /*获取工人额外信息*/
    public static final int NETCODE_GET_WORKER_INFOS = 40014;

    /*修改服务类型*/
    public static final int NETCODE_MODIFY_SERVICES_TYPES = 40015;

    /*修改服务类型*/
    public static final int NETCODE_MODIFY_SERVICES_OPT_TYPES = 40016;

    /*修改服务区域*/
    public static final int NETCODE_MODIFY_SERVICES_AREA = 40017;

    /*搜索工种,获取工种信息*/
    public static final int NETCODE_SEARCH_WORKER_TYPE = 40018;

    /*验证工种是否重复*/
    public static final int NETCODE_VERIFY_WORKER_TYPE = 40019;

    /*删除分包工种*/
    public static final int NETCODE_DELETE_WORKER_TYPE = 40022;

    /*获取验证码*/
    public static final int NETCODE_FETCH_VCODE = 20005;

    /** 注册 **/
    @k(a = "command:" + NETCODE_REGISTER)
    @o(a = "api/Building/Worker")
    public d_2<HttpResponse<String>> register(@a_2 RegisterReqPacket packet);

    /** 登陆 **/
    @k(a = "command:" + NETCODE_LOGIN)
    @o(a = "api/Building/Worker")
    public d_2<HttpResponse<UserEntity>> login(@a_2 LoginReqPacket packet);

    /** 完善个人信息 **/
    @k(a = "command:" + NETCODE_SUBMIT_USER_INFO)
    @o(a = "api/Building/Worker")
    public d_2<HttpResponse<UserEntity>> completingInfo(@a_2 CompleteInfoReqPacket packet);

    /** 提交认证信息 **/
    @k(a = "command:" + NETCODE_SUBMIT_AUTHENTICATION)
    @o(a = "api/Building/Worker")
    public d_2<HttpResponse<Void>> submitAuthentication(@a_2 AuthenticateReqPacket packet);

    /** 退出登录 **/
    @k(a = "command:" + NETCODE_LOGOUT)
    @o(a = "api/Building/Worker")
    public d_2<HttpResponse<Void>> logout(@a_2 WithTokenPacket packet);

    /** 获取服务类型 **/
    @k(a = "command:" + NETCODE_GET_SERVICES_TYPES)
    @o(a = "api/Building/Worker")
    public d_2<HttpResponse<TypesListDTO>> getTypesList();

    /** 获取用户信息 **/
    @k(a = "command:" + NETCODE_GET_USER)
    @o(a = "api/Building/Worker")
    public d_2<HttpResponse<UserData>> getUser(@a_2 WithTokenPacket packet);

    /** 编辑服务信息 **/
    @k(a = "command:" + NETCODE_EDIT_SERVICES_INFO)
    @o(a = "api/Building/Worker")
    public d_2<HttpResponse<UserEntity>> editServiceInfo(@a_2 EditServiceInfoReqPacket packet);


    /** 修改个人资料  **/
    @k(a = "command:" + NETCODE_EDIT_PROFILE)
    @o(a = "api/Building/Worker")
    public d_2<HttpResponse<UserEntity>> editProfiles(@a_2 EditProfileReqPacket packet);

    /** 上传头像 **/
    @k(a = "command:" + NETCODE_SET_AVATAR)
    @o(a = "api/Building/Worker")
    public d_2<HttpResponse<String>> modifyAvatr(@a_2 SetAvatarReqPacket packet);

    /** 修改服务类型 **/
    @k(a = "command:" + NETCODE_MODIFY_SERVICES_TYPES)
    @o(a = "api/Building/Worker")
    public d_2<HttpResponse<UserEntity>> modifyServicesTypes(@a_2 ModifyServicesTypesReqPacket packet);

    /** 修改服务区域 **/
    @k(a = "command:" + NETCODE_MODIFY_SERVICES_AREA)
    @o(a = "api/Building/Worker")
    public d_2<HttpResponse<UserEntity>> modifyWorkerServicesArea(@a_2 ModifyServicesAreaReqPacket packet);

    /** 修改服务类型 **/
    @k(a = "command:" + NETCODE_MODIFY_SERVICES_OPT_TYPES)
    @o(a = "api/Building/Worker")
    public d_2<HttpResponse<UserEntity>> modifyWorkerServicesTypes(@a_2 ModifyWorkerServicesTypesReqPacket packet);

    /** 修改服务类型 **/
    @k(a = "command:" + NETCODE_MODIFY_WORKER_SERVICES_TYPES)
    @o(a = "api/Building/Worker")
    public d_2<HttpResponse<Void>> modifyWorkerType(@a_2 ModifyWorkerTypeReqPacket packet);

    /** 验证工种是否重复 **/
    @k(a = "command:" + NETCODE_VERIFY_WORKER_TYPE)
    @o(a = "api/Building/Worker")
    public d_2<HttpResponse<WorkerType>> verifyWorkerType(@a_2 GetWorkerTypeInfoReqPacket packet);

    /** 获取工人信息 **/
    @k(a = "command:" + NETCODE_GET_WORKER_INFOS)
    @o(a = "api/Building/Worker")
    public d_2<HttpResponse<List<WorkerInfos>>> getWorkerInfos(@a_2 WithTokenPacket packet);

    /** 搜索工人信息 **/
    @k(a = "command:" + NETCODE_SEARCH_WORKER_TYPE)
    @o(a = "api/Building/Worker")
    public d_2<HttpResponse<List<WorkerInfos>>> searchWorkerInfos(@a_2 SearchWorkerPacket packet);

    /** 删除分包工种 **/
    @k(a = "command:" + NETCODE_DELETE_WORKER_TYPE)
    @o(a = "api/Building/Worker")
    public d_2<HttpResponse<Void>> deleteSubWorker(@a_2 DeleteWorkerTypeReqPacket packet);

    /** 获取天猫设置 **/
    @k(a = "command:" + NETCODE_GET_TMALL_SETTING)
    @o(a = "api/Building/Worker")
    public d_2<HttpResponse<ConfigType>> getTmallSetting(@a_2 WithUserIDPacket packet);

    /** 验证天猫类目 **/
    @k(a = "command:" + NETCODE_CHECK_TMALL_CATEGORY)
    @o(a = "api/Building/Worker")
    public d_2<HttpResponse<List<String>>> checkTmallCategory(@a_2 CheckTmallPacket packet);

    /** 获取验证码 **/
    @k(a = "command:" + NETCODE_FETCH_VCODE)
    @o(a = "api/Building/Worker")
    public d_2<HttpResponse<Void>> getVerifyCode(@a_2 GetVerifyCodeReqPacket packet);
}
