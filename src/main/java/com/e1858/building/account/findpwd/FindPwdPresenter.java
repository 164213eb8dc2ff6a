package com.e1858.building.account.findpwd;

import com.e1858.building.MjmhApp;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.PasswordApi;
import com.e1858.building.network.packet.FindPwdStep1ReqPacket;
import com.e1858.building.network.packet.FindPwdStep2ReqPacket;
import com.e1858.building.network.packet.GetVerifyCodeReqPacket;
import com.e1858.building.utils.ErrorHandler;

import f.e_2;

import io.github.valvanex.mylibrary.utils.DeviceUtils;
import io.github.valvanex.mylibrary.utils.EncryptUtils;
import io.github.valvanex.mylibrary.utils.Preconditions;

public class FindPwdPresenter extends FindPwdContract.Presenter {

    private final PasswordApi api;
    private final FindPwdContract.View2 view;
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
        addSubscription(api.getVerifyCode(packet)
                .b(new DataExtractFunc1<Void>())
                .b(f.g.a_2.d())
                .a(new f.c.a_2() {
                    @Override
                    public void a() {
                        view.setLoading(true);
                    }
                })
                .b(f.a.b.a_2.a())
                .a(f.a.b.a_2.a())
                .a(new e_2<Void>() {
                    @Override
                    public void a(Throwable e) {
                        view.setLoading(false);
                        ErrorHandler.handleError((Exception) e, view);
                    }

                    @Override
                    public void a(Void aVoid) {
                        view.initToolbar();
                    }

                    @Override
                    public void v_() {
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
        phone = mobile;
        addSubscription(api.findPwdStep1(packet)
                .b(new DataExtractFunc1<Void>())
                .b(f.g.a_2.d())
                .a(new f.c.a_2() {
                    @Override
                    public void a() {
                        view.setLoading(true);
                    }
                })
                .b(f.a.b.a_2.a())
                .a(f.a.b.a_2.a())
                .a(new e_2<Void>() {
                    @Override
                    public void a(Throwable e) {
                        view.setLoading(false);
                        ErrorHandler.handleError((Exception) e, view);
                    }

                    @Override
                    public void a(Void aVoid) {
                        view.showProgress();
                    }

                    @Override
                    public void v_() {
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
                .b(new DataExtractFunc1<Void>())
                .b(f.g.a_2.d())
                .a(new f.c.a_2() {
                    @Override
                    public void a() {
                        view.setLoading(true);
                    }
                })
                .b(f.a.b.a_2.a())
                .a(f.a.b.a_2.a())
                .a(new e_2<Void>() {
                    @Override
                    public void a(Throwable e) {
                        view.setLoading(false);
                        ErrorHandler.handleError((Exception) e, view);
                    }

                    @Override
                    public void a(Void aVoid) {
                        view.onPasswordReset();
                    }

                    @Override
                    public void v_() {
                        view.setLoading(false);
                    }
                }));
    }
}
