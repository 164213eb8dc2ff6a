/*
 * Wraps the user-related server API in RxJava Observables and keeps the signed-in user's state on
 * the device. Most calls send a request packet through UserApi and unwrap the HttpResponse with
 * DataExtractFunc1, and several then update local state in doOnNext, so that state changes only
 * when a subscriber receives a successful result. The current UserEntity is held in the user field
 * and mirrored as JSON in the disk cache under "userCacheJson": saveUserCache writes both,
 * getCurrentUser reads memory, then disk, then schedules a network refresh, and logout clears
 * both. Login identifiers such as the token, user id and worker type live in SharedPreferences
 * through PreferenceUtils; login writes them, and isLoggedIn and submitAuthentication read them.
 */
package com.e1858.building.data;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import com.e1858.building.AppConstants;
import com.e1858.building.data.bean.ConfigType;
import com.e1858.building.data.bean.TypesListDTO;
import com.e1858.building.data.bean.UploadFilePO;
import com.e1858.building.data.bean.UserData;
import com.e1858.building.data.bean.UserEntity;
import com.e1858.building.data.bean.WorkerType;
import com.e1858.building.data.repository.UserService;
import com.e1858.building.network.ApiException;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.HttpResponse;
import com.e1858.building.network.api.UploadApi;
import com.e1858.building.network.api.UserApi;
import com.e1858.building.network.packet.AuthenticateReqPacket;
import com.e1858.building.network.packet.CheckTmallPacket;
import com.e1858.building.network.packet.CompleteInfoReqPacket;
import com.e1858.building.network.packet.DeleteWorkerTypeReqPacket;
import com.e1858.building.network.packet.EditProfileReqPacket;
import com.e1858.building.network.packet.EditServiceInfoReqPacket;
import com.e1858.building.network.packet.GetVerifyCodeReqPacket;
import com.e1858.building.network.packet.GetWorkerTypeInfoReqPacket;
import com.e1858.building.network.packet.LoginReqPacket;
import com.e1858.building.network.packet.ModifyWorkerTypeReqPacket;
import com.e1858.building.network.packet.RegisterReqPacket;
import com.e1858.building.network.packet.SetAvatarReqPacket;
import com.e1858.building.network.packet.WithTokenPacket;
import com.e1858.building.network.packet.WithUserIDPacket;
import com.e1858.building.utils.FileUploadUtils;
import com.e1858.building.utils.ImageCompressor;
import com.e1858.building.utils.TripleDesUtils;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Observable;

import io.github.valvanex.mylibrary.utils.DeviceUtils;
import io.github.valvanex.mylibrary.utils.DiskLruCacheHelper;
import io.github.valvanex.mylibrary.utils.EncryptUtils;
import io.github.valvanex.mylibrary.utils.LogUtils;
import io.github.valvanex.mylibrary.utils.Preconditions;
import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import java.io.File;
import java.net.ConnectException;
import java.util.List;

/**
 * 用户操作相关
 */
public class UserRepositoryImpl implements UserService {

    /**
     * Holds the Application passed to the constructor; every preference read or write, the device
     * id lookup, the image compression and the push client id lookup below go through it.
     */
    private final Context context;
    private final UserApi userApi;
    private final UploadApi uploadApi;
    /**
     * Serializes UserEntity to JSON for the disk cache in saveUserCache and back again in
     * getCurrentUser.
     */
    private final Gson gson;
    /**
     * Disk cache whose "userCacheJson" entry is the persisted copy of the current user;
     * saveUserCache, getCurrentUser and logout all use that same key.
     */
    private final DiskLruCacheHelper cacheHelper;
    /**
     * In-memory copy of the current user; it is null until saveUserCache runs or getCurrentUser
     * loads it from disk, and logout resets it to null.
     */
    private UserEntity user;

    public UserRepositoryImpl(UserApi userApi, Application application
            , UploadApi uploadApi, Gson gson, DiskLruCacheHelper cacheHelper) {
        this.userApi = userApi;
        this.uploadApi = uploadApi;
        context = application;
        this.gson = gson;
        this.cacheHelper = cacheHelper;
    }

    /**
     * Removes every "msf_" key from the default SharedPreferences. Login calls this only when the
     * account differs from the last one, so values saved under these keys by another account do
     * not carry over; apply() writes the change asynchronously.
     */
    private static void clearUserPrefs(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("msf_name");
        editor.remove("msf_companyName");
        editor.remove("msf_mobile");
        editor.remove("msf_system");
        editor.remove("msf_idCard");
        editor.remove("msf_picData");
        editor.remove("msf_skill");
        editor.remove("msf_loginTime");
        editor.apply();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Reads the status itself instead of using DataExtractFunc1: a null response becomes
     * ConnectException, status 10007 emits the response data, any other successful response emits
     * null, and everything else becomes ApiException. Because 10007 is checked first, it wins
     * whatever isSuccessful would report, and subscribers must accept a null list.
     */
    public Observable<List<String>> checkTmallCategory(CheckTmallPacket packet) {
        return userApi.checkTmallCategory(packet)
                .flatMap(new rx.functions.Func1<HttpResponse<List<String>>, Observable<List<String>>>() {
                    @Override
                    public Observable<List<String>> call(HttpResponse<List<String>> listHttpResponse) {
                        if (listHttpResponse == null) {
                            return Observable.error(new ConnectException());
                        } else if (listHttpResponse.getStatusCode() == 10007) {
                            return Observable.just(listHttpResponse.getData());
                        } else if (listHttpResponse.isSuccessful()) {
                            return Observable.just((List<String>) null);
                        } else {
                            return Observable.error(new ApiException(listHttpResponse));
                        }
                    }
                });
    }

    /**
     * Caches the returned user on success. No subscribeOn is set, so the request runs on whatever
     * thread the caller subscribes from.
     */
    @Override
    public Observable<UserEntity> editProfile(EditProfileReqPacket packet) {
        return userApi.editProfiles(packet)
                .flatMap(new DataExtractFunc1<UserEntity>())
                .doOnNext(new rx.functions.Action1<UserEntity>() {
                    @Override
                    public void call(UserEntity userEntity) {
                        saveUserCache(userEntity);
                    }
                });
    }

    /**
     * Same flow as editProfile, except the chain subscribes on the io scheduler itself.
     */
    public Observable<UserEntity> editServiceInfo(EditServiceInfoReqPacket packet) {

        return userApi.editServiceInfo(packet)
                .flatMap(new DataExtractFunc1<UserEntity>())
                .doOnNext(new rx.functions.Action1<UserEntity>() {
                    @Override
                    public void call(UserEntity userEntity) {
                        saveUserCache(userEntity);
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    /**
     * 上传头像
     *
     * @param file 图片
     */
    @Override
    public Observable<String> uploadAvatar(File file) {
        // Runs four steps in order: the file becomes a multipart part named "picture", the part is
        // uploaded, the upload's URL is sent in an avatar request, and the string that request
        // returns is stored as the head portrait. The chain sets no scheduler, so compression runs
        // on the subscribing thread.
        return Observable.just(file).map(new rx.functions.Func1<File, MultipartBody.Part>() {
            @Override
            public MultipartBody.Part call(File file) {
                // compressImage can return null; in that case the untouched source file is sent
                // under the same part name.
                File compressImg = ImageCompressor.compressImage(context, file.getPath());
                if (compressImg == null) {
                    // Compressing failed: the original file is uploaded, as FileUploadUtils does
                    return MultipartBody.Part.createFormData("picture", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
                } else {
                    // Logs source and compressed sizes, formatted for display, so the effect of
                    // compression can be checked in the logs.
                    LogUtils.info("SrcFile size: " + Formatter.formatFileSize(context, file.length()));
                    LogUtils.info("compressImage size: " + Formatter.formatFileSize(context, compressImg.length()));
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), compressImg);
                    return MultipartBody.Part.createFormData("picture", compressImg.getName(), requestFile);
                }
            }
        }).flatMap(new rx.functions.Func1<MultipartBody.Part, Observable<UploadFilePO>>() {
            @Override
            public Observable<UploadFilePO> call(MultipartBody.Part picture) {
                LogUtils.debugWithTag("Upload File in ", Thread.currentThread().getName() + "thread");
                return uploadApi.uploadFile(picture)
                        .flatMap(new DataExtractFunc1<UploadFilePO>());
            }
        }).flatMap(new rx.functions.Func1<UploadFilePO, Observable<String>>() {
            @Override
            public Observable<String> call(UploadFilePO po) {
                // The upload result's file URL goes into the avatar request. The string emitted by
                // modifyAvatr, not the upload URL, becomes the head portrait in the next step.
                SetAvatarReqPacket packet = new SetAvatarReqPacket(po.getFileUrl());
                return userApi.modifyAvatr(packet).flatMap(new DataExtractFunc1<String>());
            }
        }).doOnNext(new rx.functions.Action1<String>() {
            @Override
            public void call(String s) {
                // getCurrentUser returns a fresh empty UserEntity when nothing is cached. The
                // identity check against the field means only the real cached user is changed and
                // saved again, so an empty entity never replaces the cache.
                UserEntity user = getCurrentUser();
                if (user != null && user == UserRepositoryImpl.this.user) {
                    user.setHeadPortrait(s);
                    saveUserCache(user);
                }
            }
        });
    }

    /**
     * 获取验证码
     *
     * @param mobile 注册时的手机号码
     * @return OK
     */
    public Observable<Void> requestVerifyCode(String mobile) {
        // The request carries the device id from DeviceUtils along with the mobile number, and
        // actionType is always 1 here.
        GetVerifyCodeReqPacket getVerifyCodeReqPacket = new GetVerifyCodeReqPacket.Builder()
                .mobile(mobile)
                .deviceToken(DeviceUtils.getDeviceId(context))
                .actionType(1)
                .build();
        return userApi.getVerifyCode(getVerifyCodeReqPacket)
                .flatMap(new DataExtractFunc1<Void>());
    }

    /**
     * Registers with type 0, using only the mobile number and code. The emitted string passes
     * through unchanged and nothing is stored locally; the chain subscribes on the io scheduler.
     */
    public Observable<String> register(String mobile, String verifyCode) {
        RegisterReqPacket registerReqPacket = new RegisterReqPacket.Builder()
                .type(0)
                .mobile(mobile)
                .verifyCode(verifyCode)
                .build();
        return userApi.register(registerReqPacket)
                .flatMap(new DataExtractFunc1<String>())
                .doOnNext(new rx.functions.Action1<String>() {
                    @Override
                    public void call(String s) {
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    /**
     * 子师
     *
     * @param mobile         手机号
     * @param password       密码
     * @param verifyCode     验证码
     * @param workerId       师傅ID
     * @param serviceNature  服务性质
     * @param workerName     师傅名
     * @param workerProvince 师傅省份
     * @param workerCity     师傅城市
     * @param workerArea     师傅地区
     * @param workerStreet   师傅街道
     * @param workerAddress  师傅详细地址
     * @return 用户ID
     */
    public Observable<String> registerSubordinateWorker(String mobile, String password, String verifyCode
            , String workerId, int serviceNature, String workerName, String workerProvince
            , String workerCity, String workerArea, String workerStreet, String workerAddress) {
        // Uses type 1 like registerWorker, but also sends the verify code and the head worker's id
        // as workerHeadId. The password is passed through EncryptUtils.encrypt before it goes into
        // the packet.
        RegisterReqPacket registerReqPacket = new RegisterReqPacket.Builder()
                .type(1)
                .mobile(mobile)
                .password(EncryptUtils.encrypt(password))
                .verifyCode(verifyCode)
                .workerHeadId(workerId)
                .serviceNature(serviceNature)
                .workerName(workerName)
                .province(workerProvince)
                .city(workerCity)
                .area(workerArea)
                .street(workerStreet)
                .address(workerAddress)
                .build();
        // On success the returned id is stored as "subordinate_workerId", a key that logout
        // removes.
        return userApi.register(registerReqPacket)
                .flatMap(new DataExtractFunc1<String>())
                .doOnNext(new rx.functions.Action1<String>() {
                    @Override
                    public void call(String workerId) {
                        //子师存储workerId
                        PreferenceUtils.put(context, "subordinate_workerId", workerId);
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    /**
     * 师傅
     *
     * @param mobile         手机号
     * @param password       密码
     * @param workerName     师傅名
     * @param workerProvince 师傅省份
     * @param workerCity     师傅城市
     * @param workerArea     师傅地区
     * @param workerStreet   师傅街道
     * @param workerAddress  师傅详细地址
     * @return 用户ID
     */
    public Observable<String> registerWorker(String mobile, String password, String workerName, String workerProvince, String workerCity, String workerArea, String workerStreet, String workerAddress) {
        // Same type 1 packet as registerSubordinateWorker, but without a verify code or a head
        // worker id.
        RegisterReqPacket registerReqPacket = new RegisterReqPacket.Builder()
                .type(1)
                .mobile(mobile)
                .password(EncryptUtils.encrypt(password))
                .workerName(workerName)
                .province(workerProvince)
                .city(workerCity)
                .area(workerArea)
                .street(workerStreet)
                .address(workerAddress)
                .build();
        return userApi.register(registerReqPacket)
                .flatMap(new DataExtractFunc1<String>())
                .doOnNext(new rx.functions.Action1<String>() {
                    @Override
                    public void call(String userId) {
                        //存储userId
                        LogUtils.debug("register doOnNext " + Thread.currentThread().getName() + "Thread");
                        // The single returned id is stored under both "userId" and "workerId", so
                        // later reads of either key see the same value.
                        PreferenceUtils.put(context, "userId", userId);
                        PreferenceUtils.put(context, "workerId", userId);
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    /**
     * 实名认证
     *
     * @param IDNumber       身份证号
     * @param watherRealName 真实姓名
     */
    public Observable<Void> submitAuthentication(String IDNumber, String watherRealName, List<String> list) {
        // userId comes from preferences, where login and registerWorker write it. If neither has
        // run, the default "" is sent.
        AuthenticateReqPacket authenticateReqPacket = new AuthenticateReqPacket.Builder()
                .IDNumber(IDNumber)
                .pictureUrls(list)
                .workerRealName(watherRealName)
                .userId(PreferenceUtils.get(context, "userId", ""))
                .build();
        return userApi.submitAuthentication(authenticateReqPacket)
                .flatMap(new DataExtractFunc1<Void>())
                .doOnNext(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        LogUtils.info("modify local data auth state in " + Thread.currentThread().getName());
                        //FIXME 直接修改本地数据, 不保证实时性
                        UserEntity user = getCurrentUser();
                        // Same identity guard as in uploadAvatar: when only an empty placeholder
                        // entity is available, the local auth state is left untouched.
                        if (user != null && user == UserRepositoryImpl.this.user) {
                            user.setRealNameAuthState(0);
                            saveUserCache(user);
                        }
                    }
                });
    }

    /**
     * 完善信息
     *
     * @param serviceprovince1 服务商省份
     * @param userId           用户ID
     * @param serviceStreet1   服务商街道
     * @return user
     */
    public Observable<UserEntity> completeServiceInfo(String serviceprovince1, String serviceCity1, List<String> serviceDistricts
            , List<String> serviceTypes, List<String> serviceWorkersTypes
            , String userId, List<String> serviceStreet1, List<String> tmSerWorkTypes, boolean isWorker) {

        // Every argument goes into the packet unchanged; no field is checked here.
        CompleteInfoReqPacket completeInfoReqPacket = new CompleteInfoReqPacket.Builder()
                .serviceProvince(serviceprovince1)
                .serviceCity(serviceCity1)
                .serviceDistricts(serviceDistricts)
                .serviceTypes(serviceTypes)
                .serviceWorkersTypes(serviceWorkersTypes)
                .userId(userId)
                .serviceStreet(serviceStreet1)
                .tmSerWorkTypes(tmSerWorkTypes)
                .build();
        Observable<UserEntity> completedInfo = userApi.completingInfo(completeInfoReqPacket)
                .flatMap(new DataExtractFunc1<UserEntity>())
                .doOnNext(new rx.functions.Action1<UserEntity>() {
                    @Override
                    public void call(UserEntity userEntity) {
                        LogUtils.debug("Save UserEntity int " + Thread.currentThread().getName() + "Thread");
                        // When isWorker is true the returned user is not cached, so the current
                        // user in memory and on disk stays as it was.
                        if (!isWorker) {
                            saveUserCache(userEntity);
                        }
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io());

        return completedInfo;
    }

    /**
     * Delegates to FileUploadUtils with this repository's context and uploadApi, and returns its
     * Observable directly.
     */
    public Observable<List<String>> uploadImages(List<String> paths) {
        return FileUploadUtils.uploadFiles(context, uploadApi, paths);
    }

    /**
     * checkNotNull runs before anything is assigned, so a null user never reaches the field or the
     * cache. The field is set before the disk write, so getCurrentUser sees the new value even
     * while the write is in progress.
     */
    public void saveUserCache(UserEntity user) {
        this.user = Preconditions.checkNotNull(user);
        String userJson = gson.toJson(this.user);
        cacheHelper.put("userCacheJson", userJson);
    }

    /**
     * Like deleteSubWorker, verifyWorkerType, fetchTmallSetting and modifyWorkerType below, this
     * only unwraps the response and changes no local state.
     */
    public Observable<TypesListDTO> fetchTypesList() {
        return userApi.getTypesList()
                .flatMap(new DataExtractFunc1<TypesListDTO>());
    }

    public Observable<Void> deleteSubWorker(String workerId) {
        DeleteWorkerTypeReqPacket packet = new DeleteWorkerTypeReqPacket(workerId);

        return userApi.deleteSubWorker(packet)
                .flatMap(new DataExtractFunc1<Void>());
    }

    public Observable<WorkerType> verifyWorkerType(String workerId, String workerType) {
        GetWorkerTypeInfoReqPacket getWorkerTypeInfoReqPacket = new GetWorkerTypeInfoReqPacket(workerId, workerType);
        return userApi.verifyWorkerType(getWorkerTypeInfoReqPacket)
                .flatMap(new DataExtractFunc1<WorkerType>());
    }

    public Observable<ConfigType> fetchTmallSetting() {
        return userApi.getTmallSetting(new WithUserIDPacket())
                .flatMap(new DataExtractFunc1<ConfigType>());
    }

    public Observable<Void> modifyWorkerType(String workerId, String workerType) {
        ModifyWorkerTypeReqPacket packet = new ModifyWorkerTypeReqPacket(workerId, workerType);

        return userApi.modifyWorkerType(packet)
                .flatMap(new DataExtractFunc1<Void>());
    }

    @Override
    public UserEntity getCurrentUser() {
        // Lazy load: when the in-memory copy is missing, the disk JSON is read. A missing or empty
        // entry leaves user null.
        if (user == null) {
            String userJson = cacheHelper.get("userCacheJson");
            if (!TextUtils.isEmpty(userJson)) {
                user = gson.fromJson(userJson, UserEntity.class);
                LogUtils.debug("get User from Local storage");
            }
        }
        // When no copy exists anywhere, a network fetch is started on the io scheduler and its
        // doOnNext in fetchUserData fills the cache for later calls. Meanwhile a new empty
        // UserEntity is returned, never null. Each call made while user is still null starts
        // another request; errors are only printed and the subscription is not kept.
        if (user == null) {
            fetchUserData().subscribeOn(rx.schedulers.Schedulers.io())
                    .subscribe(new rx.functions.Action1<UserData>() {
                        @Override
                        public void call(UserData userData) {
                            LogUtils.debug("刷新缓存");
                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
            return new UserEntity();
        }
        return user;
    }

    /**
     * The UserInfo inside the response is cached through saveUserCache, so a response without user
     * info fails the null check there and reaches the subscriber as an error.
     */
    public Observable<UserData> fetchUserData() {
        return userApi.getUser(new WithTokenPacket())
                .flatMap(new DataExtractFunc1<UserData>())
                .doOnNext(new rx.functions.Action1<UserData>() {
                    @Override
                    public void call(UserData userData) {
                        saveUserCache(userData.getUserInfo());
                    }
                });
    }

    /**
     * 退出登陆
     *
     * @return 处理结果
     */
    public Observable<Void> logout() {
        // Local state is cleared only after the server reports success; a failed request leaves
        // the token and cached user in place. The "userId", "workerId", "lasAccount" and "msf_"
        // keys are not removed here.
        return userApi.logout(new WithTokenPacket())
                .flatMap(new DataExtractFunc1<Void>())
                .doOnNext(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        PreferenceUtils.remove(context, "token");
                        PreferenceUtils.remove(context, "worker_type");
                        PreferenceUtils.remove(context, "subordinate_workerId");
                        PreferenceUtils.remove(context, "is_mask");
                        PreferenceUtils.remove(context, "worker_name");
                        cacheHelper.remove("userCacheJson");
                        // Clearing the field after removing the disk entry leaves getCurrentUser
                        // with neither copy, so its next call starts a fresh fetch.
                        user = null;
                    }
                });
    }

    /**
     * 是否已登陆
     *
     * @return 有Token时为true
     */
    public boolean isLoggedIn() {
        // Login state depends only on a non-empty "token" preference, which login writes and
        // logout removes.
        String token = PreferenceUtils.get(context, "token", "");
        return !TextUtils.isEmpty(token);
    }

    /**
     * 登录
     *
     * @param account  手机号
     * @param password 密码
     * @return user
     */
    @Override
    public Observable<UserEntity> login(final String account, final String password) {
        // The push client id from PushManager is sent with the login request; an empty value takes
        // the branch below.
        String clientId = PushManager.getInstance().getClientid(context);
        if (TextUtils.isEmpty(clientId)) {
            BuglyLog.d("GeTui", "Get getui's clientId error ");
            // If TripleDesUtils.encrypt throws, the exception is only printed and pwd is stored
            // with the value it was initialised to.
            String pwd = "";
            try {
                pwd = TripleDesUtils.encrypt(password);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //表示获取到getui失败 ，需要手动保存账号密码到本地，以便后续拿着账号密码向服务器请求重新登陆
            PreferenceUtils.put(context, AppConstants.TEMP_ACCOUNT_KEY, account);
            PreferenceUtils.put(context, AppConstants.TEMP_MD5_PWD_KEY, pwd);
            // Login still proceeds, using a fixed string of zeros as the client id.
            clientId = "000000000000000000000000000";
        } else {
            // With a client id available, it is saved and the temporary account and password keys
            // are removed. Those stored credentials therefore remain only while no client id can
            // be obtained.
            PreferenceUtils.put(context, AppConstants.CLIENT_ID_KEY, clientId);
            PreferenceUtils.remove(context, AppConstants.TEMP_ACCOUNT_KEY);
            PreferenceUtils.remove(context, AppConstants.TEMP_MD5_PWD_KEY);
        }

        Log.i("clientId", clientId);
        LoginReqPacket loginPacket = new LoginReqPacket.Builder()
                .username(account)
                .password(EncryptUtils.encrypt(password))
                .clientId(clientId)
                .build();
        // Handles the response itself because the token sits on the response envelope rather than
        // inside the data. Copying it into the UserEntity lets the next step store it with the
        // rest of the user.
        return userApi.login(loginPacket)
                .flatMap(new rx.functions.Func1<HttpResponse<UserEntity>, Observable<UserEntity>>() {
                    @Override
                    public Observable<UserEntity> call(HttpResponse<UserEntity> loginResponseHttpResponse) {
                        if (loginResponseHttpResponse == null) {
                            return Observable.error(new ConnectException());
                        } else if (loginResponseHttpResponse.isSuccessful()) {
                            loginResponseHttpResponse.getData().setToken(loginResponseHttpResponse.getToken());
                            return Observable.just(loginResponseHttpResponse.getData());
                        } else {
                            return Observable.error(new ApiException(loginResponseHttpResponse));
                        }
                    }
                })
                .doOnNext(new rx.functions.Action1<UserEntity>() {
                    @Override
                    public void call(UserEntity userEntity) {
                        LogUtils.debug("Save UserEntity int " + Thread.currentThread().getName() + "Thread");
                        saveUserCache(userEntity);
                        // The account is compared with "lasAccount" before that key is overwritten
                        // below; reversing this order would mean clearUserPrefs never runs. On a
                        // first login the stored default "" differs from any non-empty account, so
                        // the prefs are cleared.
                        String asstedAccount = PreferenceUtils.get(context, "lasAccount", "");
                        if (!account.equals(asstedAccount)) {
                            clearUserPrefs(context);
                        }
                        // "selected_key" is removed on every successful login, whether or not the
                        // account changed.
                        PreferenceUtils.remove(context, "selected_key");
                        PreferenceUtils.put(context, "token", userEntity.getToken());
                        PreferenceUtils.put(context, "worker_type", userEntity.getWorkerType());

                        // "worker_name" is written only when a real name is present; otherwise any
                        // earlier value stays until logout removes it.
                        if (userEntity.getRealName() != null) {
                            PreferenceUtils.put(context, "worker_name", userEntity.getRealName());
                        }
                        //存储userId
                        PreferenceUtils.put(context, "userId", userEntity.getUserId());
                        PreferenceUtils.put(context, "lasAccount", account);
                        // Tags later Bugly crash reports with the login account.
                        CrashReport.setUserId(context, account);
                    }
                });
    }
}
