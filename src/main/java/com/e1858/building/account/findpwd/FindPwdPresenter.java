/*
 * Runs the three network calls of password recovery against PasswordApi and reports the results to
 * the view. Each call builds a request packet and runs it through the same Rx chain. That chain
 * turns loading on at subscribe and off on error or completion, and on success moves the view
 * forward: a sent code starts the countdown, an accepted step one shows step two, and an accepted
 * password ends the flow. submitStep1 keeps the mobile number in phone and submitNewPassword
 * reuses it, so step one must run first.
 */
package com.e1858.building.account.findpwd;

import com.e1858.building.MjmhApp;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.PasswordApi;
import com.e1858.building.network.packet.FindPwdStep1ReqPacket;
import com.e1858.building.network.packet.FindPwdStep2ReqPacket;
import com.e1858.building.network.packet.GetVerifyCodeReqPacket;
import com.e1858.building.utils.ErrorHandler;

import rx.Observer;

import io.github.valvanex.mylibrary.utils.DeviceUtils;
import io.github.valvanex.mylibrary.utils.EncryptUtils;
import io.github.valvanex.mylibrary.utils.Preconditions;

public class FindPwdPresenter extends FindPwdContract.Presenter {

    private final PasswordApi api;
    private final FindPwdContract.View2 view;
    /**
     * Set by submitStep1 and read by submitNewPassword; null until submitStep1 has run.
     */
    private String phone;

    public FindPwdPresenter(PasswordApi api, FindPwdContract.View2 view) {
        this.api = Preconditions.checkNotNull(api);
        this.view = Preconditions.checkNotNull(view);
    }

    @Override
    public void start() {

    }

    @Override
    void requestVerifyCode(String mobile) {
        GetVerifyCodeReqPacket packet = new GetVerifyCodeReqPacket.Builder()
                .mobile(mobile)
                .deviceToken(DeviceUtils.getDeviceToken(MjmhApp.getInstance()))
                .actionType(2)
                .build();
        // The response passes through DataExtractFunc1 before it reaches the observer. The first
        // subscribeOn puts the request on the io scheduler, and the later subscribeOn(mainThread)
        // governs only the doOnSubscribe above it, so setLoading(true) runs on the main thread.
        // Results are observed on the main thread, so the callbacks may touch views.
        addSubscription(api.getVerifyCode(packet)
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
                        // Loading is cleared here as well as in onCompleted, because a failed
                        // stream does not complete.
                        view.setLoading(false);
                        ErrorHandler.handleError((Exception) e, view);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // A successful code request starts the resend countdown on the first step
                        // fragment through this view callback.
                        view.initToolbar();
                    }

                    @Override
                    public void onCompleted() {
                        view.setLoading(false);
                    }
                }));
    }

    @Override
    void submitStep1(String mobile, String verifyCode) {
        FindPwdStep1ReqPacket packet = new FindPwdStep1ReqPacket.Builder()
                .mobile(mobile)
                .verify(verifyCode)
                .build();
        // The number is stored before the server answers, so it holds the latest submitted value
        // even when this step fails.
        phone = mobile;
        addSubscription(api.findPwdStep1(packet)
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
                        view.setLoading(false);
                        ErrorHandler.handleError((Exception) e, view);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // An accepted step one swaps in the second step fragment.
                        view.showProgress();
                    }

                    @Override
                    public void onCompleted() {
                        view.setLoading(false);
                    }
                }));
    }

    @Override
    void submitNewPassword(String password) {
        FindPwdStep2ReqPacket packet = new FindPwdStep2ReqPacket.Builder()
                .mobile(phone)
                .passwordNew(EncryptUtils.encrypt(password))
                .build();
        addSubscription(api.findPwdStep2(packet)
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
                        view.setLoading(false);
                        ErrorHandler.handleError((Exception) e, view);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // Ends the flow: the view shows a toast and finishes.
                        view.onPasswordReset();
                    }

                    @Override
                    public void onCompleted() {
                        view.setLoading(false);
                    }
                }));
    }
}
