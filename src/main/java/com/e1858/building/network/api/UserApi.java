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

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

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
    @Headers("command:" + NETCODE_REGISTER)
    @POST("api/Building/Worker")
    public Observable<HttpResponse<String>> register(@Body RegisterReqPacket packet);

    /** 登陆 **/
    @Headers("command:" + NETCODE_LOGIN)
    @POST("api/Building/Worker")
    public Observable<HttpResponse<UserEntity>> login(@Body LoginReqPacket packet);

    /** 完善个人信息 **/
    @Headers("command:" + NETCODE_SUBMIT_USER_INFO)
    @POST("api/Building/Worker")
    public Observable<HttpResponse<UserEntity>> completingInfo(@Body CompleteInfoReqPacket packet);

    /** 提交认证信息 **/
    @Headers("command:" + NETCODE_SUBMIT_AUTHENTICATION)
    @POST("api/Building/Worker")
    public Observable<HttpResponse<Void>> submitAuthentication(@Body AuthenticateReqPacket packet);

    /** 退出登录 **/
    @Headers("command:" + NETCODE_LOGOUT)
    @POST("api/Building/Worker")
    public Observable<HttpResponse<Void>> logout(@Body WithTokenPacket packet);

    /** 获取服务类型 **/
    @Headers("command:" + NETCODE_GET_SERVICES_TYPES)
    @POST("api/Building/Worker")
    public Observable<HttpResponse<TypesListDTO>> getTypesList();

    /** 获取用户信息 **/
    @Headers("command:" + NETCODE_GET_USER)
    @POST("api/Building/Worker")
    public Observable<HttpResponse<UserData>> getUser(@Body WithTokenPacket packet);

    /** 编辑服务信息 **/
    @Headers("command:" + NETCODE_EDIT_SERVICES_INFO)
    @POST("api/Building/Worker")
    public Observable<HttpResponse<UserEntity>> editServiceInfo(@Body EditServiceInfoReqPacket packet);


    /** 修改个人资料  **/
    @Headers("command:" + NETCODE_EDIT_PROFILE)
    @POST("api/Building/Worker")
    public Observable<HttpResponse<UserEntity>> editProfiles(@Body EditProfileReqPacket packet);

    /** 上传头像 **/
    @Headers("command:" + NETCODE_SET_AVATAR)
    @POST("api/Building/Worker")
    public Observable<HttpResponse<String>> modifyAvatr(@Body SetAvatarReqPacket packet);

    /** 修改服务类型 **/
    @Headers("command:" + NETCODE_MODIFY_SERVICES_TYPES)
    @POST("api/Building/Worker")
    public Observable<HttpResponse<UserEntity>> modifyServicesTypes(@Body ModifyServicesTypesReqPacket packet);

    /** 修改服务区域 **/
    @Headers("command:" + NETCODE_MODIFY_SERVICES_AREA)
    @POST("api/Building/Worker")
    public Observable<HttpResponse<UserEntity>> modifyWorkerServicesArea(@Body ModifyServicesAreaReqPacket packet);

    /** 修改服务类型 **/
    @Headers("command:" + NETCODE_MODIFY_SERVICES_OPT_TYPES)
    @POST("api/Building/Worker")
    public Observable<HttpResponse<UserEntity>> modifyWorkerServicesTypes(@Body ModifyWorkerServicesTypesReqPacket packet);

    /** 修改服务类型 **/
    @Headers("command:" + NETCODE_MODIFY_WORKER_SERVICES_TYPES)
    @POST("api/Building/Worker")
    public Observable<HttpResponse<Void>> modifyWorkerType(@Body ModifyWorkerTypeReqPacket packet);

    /** 验证工种是否重复 **/
    @Headers("command:" + NETCODE_VERIFY_WORKER_TYPE)
    @POST("api/Building/Worker")
    public Observable<HttpResponse<WorkerType>> verifyWorkerType(@Body GetWorkerTypeInfoReqPacket packet);

    /** 获取工人信息 **/
    @Headers("command:" + NETCODE_GET_WORKER_INFOS)
    @POST("api/Building/Worker")
    public Observable<HttpResponse<List<WorkerInfos>>> getWorkerInfos(@Body WithTokenPacket packet);

    /** 搜索工人信息 **/
    @Headers("command:" + NETCODE_SEARCH_WORKER_TYPE)
    @POST("api/Building/Worker")
    public Observable<HttpResponse<List<WorkerInfos>>> searchWorkerInfos(@Body SearchWorkerPacket packet);

    /** 删除分包工种 **/
    @Headers("command:" + NETCODE_DELETE_WORKER_TYPE)
    @POST("api/Building/Worker")
    public Observable<HttpResponse<Void>> deleteSubWorker(@Body DeleteWorkerTypeReqPacket packet);

    /** 获取天猫设置 **/
    @Headers("command:" + NETCODE_GET_TMALL_SETTING)
    @POST("api/Building/Worker")
    public Observable<HttpResponse<ConfigType>> getTmallSetting(@Body WithUserIDPacket packet);

    /** 验证天猫类目 **/
    @Headers("command:" + NETCODE_CHECK_TMALL_CATEGORY)
    @POST("api/Building/Worker")
    public Observable<HttpResponse<List<String>>> checkTmallCategory(@Body CheckTmallPacket packet);

    /** 获取验证码 **/
    @Headers("command:" + NETCODE_FETCH_VCODE)
    @POST("api/Building/Worker")
    public Observable<HttpResponse<Void>> getVerifyCode(@Body GetVerifyCodeReqPacket packet);
}
