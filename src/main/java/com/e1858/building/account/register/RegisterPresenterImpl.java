/*
 * Drives registration by turning each step's user action into an RxJava call on the user
 * repository and routing the result back to the registration view. Every request is registered
 * with addSubscription from the base presenter. Some requests use
 * ApiTransformers.schedulerTransformer with a ProgressSubscriber; others subscribe and observe on
 * the Android main thread by hand with a subscriber that switches the view's loading state.
 * registerAccount stores the username and password that completeProfile later sends, so the
 * account step has to run first on the same presenter instance.
 */
package com.e1858.building.account.register;

import com.e1858.building.data.UserRepositoryImpl;
import com.e1858.building.data.bean.ConfigType;
import com.e1858.building.data.bean.TypesListDTO;
import com.e1858.building.data.bean.UserEntity;
import com.e1858.building.network.packet.CheckTmallPacket;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ErrorHandler;
import com.e1858.building.utils.ProgressSubscriber;

import rx.functions.Func1;

import io.github.valvanex.mylibrary.utils.LogUtils;

import java.util.List;

public class RegisterPresenterImpl extends RegisterContract.RegisterPresenter {

    private final UserRepositoryImpl userRepository;
    private final RegisterContract.RegisterView registerView;

    /**
     * Indexed by step order, so showStep maps STEP_FIRST to index 0 and STEP_FOURTH to index 3;
     * the first two titles are equal.
     */
    private final String[] stepTitles = {"用户注册","用户注册", "完善信息", "实名认证"};

    /**
     * Filled by registerAccount for reuse in completeProfile; they are null if completeProfile
     * runs first, and each registerAccount call overwrites them even when its request later fails.
     */
    private String username, password;

    public RegisterPresenterImpl(UserRepositoryImpl userRepository, RegisterContract.RegisterView registerView) {
        // Both collaborators are checked at construction, so a missing one fails here instead of
        // at the first request.
        this.userRepository = com.jakewharton.rxbinding.internal.Preconditions.checkNotNull(userRepository, "userRepository cannot be null!");
        this.registerView = com.jakewharton.rxbinding.internal.Preconditions.checkNotNull(registerView, "registerView cannot be null!");
    }

    /**
     * No work happens on start; requests begin only when a step calls one of the actions below.
     */
    @Override
    public void start() {

    }

    @Override
    void showStep(RegisterStep registerStep) {
        // Each case pairs a stepTitles index with the matching fragment's TAG, for example
        // STEP_THIRD shows stepTitles[2] with Step3RegisterFragment.TAG; the default case does
        // nothing.
        switch (registerStep) {
            case STEP_FIRST:
                registerView.showFirstStep(stepTitles[0],Step1RegisterFragment.TAG);
                break;
            case STEP_SECOND:
                registerView.showSecondStep(stepTitles[1],Step2RegisterFragment.TAG);
                break;
            case STEP_THIRD:
                registerView.showThirdStep(stepTitles[2],Step3RegisterFragment.TAG);
                break;
            case STEP_FOURTH:
                registerView.showFourthStep(stepTitles[3],Step4RegisterFragment.TAG);
                break;
            default:
                break;
        }
    }

    @Override
    void verifyCode(String verifyCode) {
        // The argument goes to requestVerifyCode; the only success action is initToolbar, while
        // progress and errors are left to the ProgressSubscriber built with the view and true.
        addSubscription(userRepository
                .requestVerifyCode(verifyCode)
                .compose(ApiTransformers.<Void>schedulerTransformer())
                .subscribe(new ProgressSubscriber<Void>(registerView, true) {
                    @Override
                    public void onNext(Void aVoid) {
                        registerView.initToolbar();
                    }
                }));
    }

    @Override
    void registerAccount(String username, String password, String verifyCode) {
        // Stored before the request is sent; register itself receives only the username and code,
        // and the password is used later by completeProfile.
        this.username = username;
        this.password = password;

        addSubscription(userRepository
                .register(username, verifyCode)
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        LogUtils.log("Show LoadingIndicator in " + Thread.currentThread().getName() + "thread");
                        registerView.setLoading(true);

                    }
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<String>() {
                    // onNext only dismisses the progress display; setLoading(false) is left to
                    // onCompleted or onError, so loading is cleared on either ending.
                    @Override
                    public void onNext(String s) {
                        registerView.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors are passed to ErrorHandler together with the view, then loading
                        // is switched off so the screen does not stay busy.
                        ErrorHandler.handleError((Exception) throwable, registerView);
                        registerView.setLoading(false);
                    }

                    @Override
                    public void onCompleted() {
                        registerView.setLoading(false);
                    }
                }));
    }

    @Override

    void completeProfile(String province, String city, String district, String address, String serviceTypes, String workerTypes) {
        // Sends the credentials stored by registerAccount together with the profile fields;
        // success calls showProgress rather than moving to another step, and loading is cleared on
        // completion or error.
        addSubscription(userRepository
                .registerWorker(username, password, province, city, district, address,
                        serviceTypes, workerTypes)
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        LogUtils.log("Show LoadingIndicator in " + Thread.currentThread().getName() + "thread");
                        registerView.setLoading(true);

                    }
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        registerView.showProgress();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ErrorHandler.handleError((Exception) throwable, registerView);
                        registerView.setLoading(false);
                    }

                    @Override
                    public void onCompleted() {
                        registerView.setLoading(false);
                    }
                }));
    }

    @Override
    void submitAuthentication(final String idCard, final String realName, List<String> selectedImages) {
        // uploadImages runs first, and flatMap feeds its list of returned strings into
        // submitAuthentication. Authentication is therefore sent only after the upload emits, and
        // an upload error ends the chain without calling it.
        addSubscription(userRepository
                .uploadImages(selectedImages)
                .flatMap(new Func1<List<String>, rx.Observable<Void>>() {
                    @Override
                    public rx.Observable<Void> call(List<String> imgsUrk) {
                        LogUtils.log("Submit Authentication in " + Thread.currentThread().getName() + "thread");
                        return userRepository.submitAuthentication(idCard, realName, imgsUrk);
                    }
                })
                .compose(ApiTransformers.<Void>schedulerTransformer())
                .subscribe(new ProgressSubscriber<Void>(registerView,true) {
                    @Override
                    public void onNext(Void aVoid) {
                        // On success the view gets the repository's logged-in state, not a fixed
                        // value.
                        registerView.setLoading2(userRepository.isLoggedIn());
                    }
                }));
    }



    @Override
    void submitUserInfo(String userName, String idCard, List<String> idCardImg1, List<String> idCardImg2, List<String> idCardImg3, String areaInfo, List<String> address, List<String> serviceTypes) {
        // The io subscribeOn is nearest the source, so completeServiceInfo is subscribed on an io
        // thread. The later main-thread subscribeOn still governs doOnSubscribe, which sits above
        // it, so setLoading runs on the main thread.
        addSubscription(userRepository.completeServiceInfo(userName, idCard, idCardImg1, idCardImg2, idCardImg3, areaInfo, address, serviceTypes, false)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        LogUtils.log("Show LoadingIndicatior in " + Thread.currentThread().getName() +"thread");
                        registerView.setLoading(true);
                    }
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<UserEntity>() {
                    @Override
                    public void onNext(UserEntity userEntity) {
                        // Success is signalled through onUserInfoSubmitted; the returned
                        // UserEntity is not used here.
                        registerView.onUserInfoSubmitted();

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError((Exception) e, registerView);
                        registerView.setLoading(false);

                    }

                    @Override
                    public void onCompleted() {
                        registerView.setLoading(false);
                    }
                }));

    }

    @Override
    void checkTmallAccount(List<String> tmallCategory) {
        // The categories are wrapped in a CheckTmallPacket, and the list of strings that comes
        // back is passed to the view as tips.
        addSubscription(userRepository
                .checkTmallCategory(new CheckTmallPacket(tmallCategory))
                .compose(ApiTransformers.<List<String>>schedulerTransformer())
                .subscribe(new ProgressSubscriber<List<String>>(registerView, true) {
                    @Override
                    public void onNext(List<String> strings) {
                        registerView.showTmallResult(strings);
                    }
                }));
    }

    @Override
    void loadTypes() {
        // Same pattern as loadConfig: fetch, apply the scheduler transformer, and hand the single
        // result to the view while ProgressSubscriber deals with progress and errors.
        addSubscription(userRepository
                .fetchTypesList()
                .compose(ApiTransformers.<TypesListDTO>schedulerTransformer())
                .subscribe(new ProgressSubscriber<TypesListDTO>(registerView, true) {
                    @Override
                    public void onNext(TypesListDTO types) {
                        registerView.showTypes(types);
                    }
                }));
    }

    @Override
    void loadConfig() {
        addSubscription(userRepository
                .fetchTmallSetting()
                .compose(ApiTransformers.<ConfigType>schedulerTransformer())
                .subscribe(new ProgressSubscriber<ConfigType>(registerView, true) {
                    @Override
                    public void onNext(ConfigType config) {
                        registerView.showConfig(config);
                    }
                })
        );
    }

}
