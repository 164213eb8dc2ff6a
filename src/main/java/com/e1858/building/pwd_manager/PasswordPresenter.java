/*
 * Presenter for the password screens: setPasswordType picks login or wallet mode and tells the
 * view which fragment to show, while the three request methods each build a request packet, send
 * it through PasswordApi, unwrap the reply with DataExtractFunc1 and report back to the view on
 * the main thread. Every request is registered through addSubscription from the base presenter.
 * The passwordType field is the shared state: after a successful login or wallet change, the view
 * is handed that same stored type. A wallet change also fetches the user data again before success
 * is reported.
 */
package com.e1858.building.pwd_manager;

import com.e1858.building.MjmhApp;
import com.e1858.building.data.UserRepositoryImpl;
import com.e1858.building.data.bean.UserData;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.PasswordApi;
import com.e1858.building.network.packet.GetVerifyCodeReqPacket;
import com.e1858.building.network.packet.ModifyLoginPwdReqPacket;
import com.e1858.building.network.packet.ModifyWalletPwdReqPacket;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ErrorHandler;
import com.e1858.building.utils.ProgressSubscriber;

import rx.Observer;

import io.github.valvanex.mylibrary.utils.DeviceUtils;
import io.github.valvanex.mylibrary.utils.EncryptUtils;

public class PasswordPresenter extends PasswordContract.Presenter {

    private final UserRepositoryImpl userRepository;
    private final PasswordApi passwordApi;
    private final PasswordContract.View2 view;

    /**
     * Defaults to LOGIN, so a first call of setPasswordType(null) shows the login fragment.
     */
    public PasswordType passwordType = PasswordType.LOGIN;

    public PasswordPresenter(UserRepositoryImpl userRepository,
                             PasswordApi passwordApi,
                             PasswordContract.View2 view) {
        this.userRepository = userRepository;
        this.passwordApi = passwordApi;
        this.view = view;
    }

    @Override
    public void start() {
    }

    @Override
    void setPasswordType(PasswordType type) {
        // A null type keeps the stored one, so the toolbar and fragment are shown again for
        // whatever type was last set.
        if (type != null) {
            this.passwordType = type;
        }
        view.initToolbar();
        // Only the two enum values exist, so one of the two fragments is always shown.
        if (passwordType == PasswordType.LOGIN) {
            view.showLoginFragment(LoginPwdFragment.TAG);
        } else if (passwordType == PasswordType.WALLET) {
            view.showWalletFragment(WalletPwdFragment.TAG);
        }
    }

    @Override
    void requestVerifyCode(String mobile, int actionType) {
        // The device token is read from the application instance rather than from the view.
        GetVerifyCodeReqPacket packet = new GetVerifyCodeReqPacket.Builder()
                .mobile(mobile)
                .deviceToken(DeviceUtils.getDeviceToken(MjmhApp.getInstance()))
                .actionType(actionType)
                .build();
        // In RxJava 1 a doOnSubscribe action runs on the scheduler of the nearest subscribeOn
        // below it. Here that is the main thread, so setLoading(true) touches the view on the UI
        // thread while the request itself is subscribed on io.
        addSubscription(passwordApi.getVerifyCode(packet)
                .flatMap(new DataExtractFunc1<Void>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        view.setLoading(true);
                    }
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onError(Throwable e) {
                        // Loading is cleared on both exits: here before the error is handed to
                        // ErrorHandler, and in onCompleted on success. onNext only dismisses the
                        // progress display.
                        view.setLoading(false);
                        ErrorHandler.handleError((Exception) e, view);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        view.dismissProgress();
                    }

                    @Override
                    public void onCompleted() {
                        view.setLoading(false);
                    }
                }));
    }

    @Override
    void changeLoginPassword(String oldPwd, String newPwd) {
        // Both passwords go through EncryptUtils.encrypt before packing, so the server never
        // receives the raw text from this method.
        ModifyLoginPwdReqPacket packet = new ModifyLoginPwdReqPacket.Builder()
                .oldPwd(EncryptUtils.encrypt(oldPwd))
                .newPwd(EncryptUtils.encrypt(newPwd))
                .build();
        addSubscription(passwordApi.modifyLoginPwd(packet)
                .flatMap(new DataExtractFunc1<Void>())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<Void>(view) {
                    @Override
                    public void onNext(Void aVoid) {
                        // On success the view is handed the presenter's current passwordType; the
                        // reply body is a Void and is ignored.
                        PasswordPresenter.this.view.setPasswordType(passwordType);
                    }
                }));
    }

    @Override
    void changeWalletPassword(String mobile, String newPwd, String verify) {
        // Only the new password is encrypted; mobile and the verification code are sent as given.
        ModifyWalletPwdReqPacket packet = new ModifyWalletPwdReqPacket.Builder()
                .mobile(mobile)
                .newPwd(EncryptUtils.encrypt(newPwd))
                .verify(verify)
                .build();
        // The user data is fetched only after the wallet call succeeds. The fetched UserData
        // reaches onNext but is not read there; threading is left to
        // ApiTransformers.schedulerTransformer.
        addSubscription(passwordApi.setfyWalletPwd(packet)
                .flatMap(new DataExtractFunc1<Void>())
                .flatMap(new rx.functions.Func1<Void, rx.Observable<UserData>>() {
                    @Override
                    public rx.Observable<UserData> call(Void aVoid) {
                        return userRepository.fetchUserData();
                    }
                }).compose(ApiTransformers.<UserData>schedulerTransformer())
                .subscribe(new ProgressSubscriber<UserData>(view) {
                    @Override
                    public void onNext(UserData userData) {
                        PasswordPresenter.this.view.setPasswordType(passwordType);
                    }
                }));
    }
}
