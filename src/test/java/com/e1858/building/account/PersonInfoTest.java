package com.e1858.building.account;

import android.app.Activity;
import android.webkit.WebView;

import com.e1858.building.AppConstants;
import com.e1858.building.AppTestRunner;
import com.e1858.building.Driver;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.account.login.LoginActivity;
import com.e1858.building.base.WebViewActivity;
import com.e1858.building.network.packet.LoginReqPacket;
import com.e1858.building.pwd_manager.PwdManagerActivity;
import com.e1858.building.user_info.PersonInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.github.valvanex.mylibrary.utils.EncryptUtils;
import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import static com.e1858.building.Driver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal info screen (我的 → 个人信息): agreement page (J37), log-out (J38), log-in password (J39). */
@RunWith(AppTestRunner.class)
public class PersonInfoTest {

    @Before
    public void setUp() throws Exception {
        Driver.freshServer();
    }

    private static String token() {
        return PreferenceUtils.get(RuntimeEnvironment.getApplication(), "token", "");
    }

    private static String password() {
        return Driver.user("13800000001").get("password").getAsString();
    }

    /** Logs W1 in and opens 我的 → 个人信息. */
    private static Activity openPersonInfo() throws Exception {
        Activity home = Driver.meTab("13800000001");
        Driver.scrollAndTap(home.findViewById(R.id.user_info));
        Activity info = Driver.next(home);
        assertTrue(info instanceof PersonInfoActivity);
        return info;
    }

    /** J37: 注册协议 opens the agreement page (operation.do?type=10) under its title. */
    @Test
    public void j37_agreementPage() throws Exception {
        Activity info = openPersonInfo();
        Driver.scrollAndTap(info.findViewById(R.id.li_registration_protocol));
        Activity page = Driver.next(info);

        assertTrue(page instanceof WebViewActivity);
        assertEquals("注册协议", String.valueOf(page.getTitle()));
        WebView web = Driver.find(page.getWindow().getDecorView(), WebView.class);
        assertNotNull(web);
        assertEquals(AppConstants.BASE_URL + "10", shadowOf(web).getLastLoadedUrl());
    }

    /** J38: 退出登录 ends the session on the server, forgets the token and opens the log-in screen. */
    @Test
    public void j38_logOut() throws Exception {
        Activity info = openPersonInfo();
        String token = token();
        Driver.scrollAndTap(info.findViewById(R.id.btn_logout));

        assertTrue(Driver.awaitNext(info) instanceof LoginActivity);
        assertEquals("", token());
        assertNull(Driver.server().state.userByToken(token));
    }

    /**
     * The same account logging in on another phone ends this session: the next call is answered
     * 10001, 下线通知 shows the server's message, and 重新登录 forgets the token and opens log-in.
     */
    @Test
    public void sessionEndedElsewhereAsksToLogInAgain() throws Exception {
        Activity info = openPersonInfo();
        MjmhApp.getAppComponent(info).getUserApi().login(new LoginReqPacket.Builder().username("13800000001")
                .password(EncryptUtils.encrypt("123456")).clientId("another-phone").build()).toBlocking().first();
        Driver.scrollAndTap(info.findViewById(R.id.btn_logout));

        assertTrue(Driver.waitUntil(() -> Driver.texts(Driver.dialog()).startsWith("下线通知")));
        assertTrue(Driver.texts(Driver.dialog()).contains("登录已失效，请重新登录"));
        Driver.confirm();
        assertTrue(Driver.awaitNext(info) instanceof LoginActivity);
        assertEquals("", token());
    }

    /** Opens 密码管理 (log-in password tab) and changes the password. */
    private static Activity changePassword(Activity info, String oldPwd, String newPwd) throws Exception {
        Driver.scrollAndTap(info.findViewById(R.id.li_password_manager));
        Activity pwd = Driver.next(info);
        assertTrue(pwd instanceof PwdManagerActivity);
        type(pwd, R.id.et_origin_pwd, oldPwd);
        type(pwd, R.id.et_new_password, newPwd);
        type(pwd, R.id.et_password_confirm, newPwd);
        Driver.tap(pwd.findViewById(R.id.btn_ok));
        return pwd;
    }

    /** J39: a new log-in password is stored; the token is dropped and the log-in screen opens. */
    @Test
    public void j39_changeLoginPassword() throws Exception {
        Activity pwd = changePassword(openPersonInfo(), "123456", "abc98765");

        assertTrue(Driver.awaitNext(pwd) instanceof LoginActivity);
        assertEquals(EncryptUtils.encrypt("abc98765"), password());
        assertEquals("", token());
    }

    /** A wrong old password is refused with the server's message; password and token stay. */
    @Test
    public void wrongOldPasswordIsRefused() throws Exception {
        Activity pwd = changePassword(openPersonInfo(), "999999", "abc98765");

        assertTrue(Driver.waitUntil(() -> ShadowToast.showedToast("原密码错误")));
        assertFalse(pwd.isFinishing());
        assertEquals(EncryptUtils.encrypt("123456"), password());
        assertFalse(token().isEmpty());
    }
}
