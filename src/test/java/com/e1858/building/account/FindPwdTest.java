/*
 * Runs the password-reset flow against a fresh test server. Each test reaches the find-password
 * screen through the log-in screen's forgot-password link, asks for an SMS code, and reads that
 * code back from the server state to type it in. Results are checked three ways: by the screen
 * finishing, by the toasts shown, and by the encrypted password stored in the server's user
 * record.
 */
package com.e1858.building.account;

import android.app.Activity;

import com.e1858.building.AppTestRunner;
import com.e1858.building.Driver;
import com.e1858.building.R;
import com.e1858.building.account.findpwd.FindPwdActivity;
import com.e1858.building.account.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import io.github.valvanex.mylibrary.utils.EncryptUtils;

import static com.e1858.building.Driver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Resetting a forgotten password (J7) from the log-in screen's 忘记密码. */
@RunWith(AppTestRunner.class)
public class FindPwdTest {

    /**
     * Must be an account on the fresh server with the password 123456; the refusal test checks the
     * stored password against that value.
     */
    private static final String MOBILE = "13800000002";

    @Before
    public void setUp() throws Exception {
        // Resets the server before each test, so codes and passwords changed by one test don't
        // reach the next.
        Driver.freshServer();
    }

    private static Activity openFindPwd() throws Exception {
        Activity login = Driver.launch(LoginActivity.class);
        Driver.tap(login.findViewById(R.id.tv_forget_password_action));
        Activity find = Driver.next(login);
        assertTrue(find instanceof FindPwdActivity);
        return find;
    }

    private static String password() {
        // The server keeps the password already encrypted, so callers compare it with
        // EncryptUtils.encrypt of the plain text.
        return Driver.user(MOBILE).get("password").getAsString();
    }

    /** J7: mobile + SMS code, then the new password twice; the old password no longer logs in. */
    @Test
    public void j7_resetForgottenPassword() throws Exception {
        Activity find = openFindPwd();
        type(find, R.id.et_mobile, MOBILE);
        Driver.tap(find.findViewById(R.id.btn_get_verify_code));
        // Requesting the code is asynchronous; lastCode stays null until the request has reached
        // the server.
        assertTrue(Driver.waitUntil(() -> Driver.server().state.lastCode(MOBILE, 2) != null));
        type(find, R.id.et_verify_code, Driver.server().state.lastCode(MOBILE, 2));
        Driver.tap(find.findViewById(R.id.btn_next_action));

        // The second step, with btn_ok, appears only after the server accepts the code.
        assertTrue(Driver.waitUntil(() -> find.findViewById(R.id.btn_ok) != null));
        type(find, R.id.et_password, "new654321");
        type(find, R.id.et_password_confirm, "new654321");
        Driver.tap(find.findViewById(R.id.btn_ok));

        assertTrue(Driver.waitUntil(find::isFinishing));
        assertTrue(ShadowToast.showedToast("成功找回密码"));
        assertEquals(EncryptUtils.encrypt("new654321"), password());
    }

    /** No code goes to a mobile without an account, and a wrong code doesn't open step 2. */
    @Test
    public void unknownMobileOrWrongCodeIsRefused() throws Exception {
        Activity find = openFindPwd();
        type(find, R.id.et_mobile, "13900000999");
        Driver.tap(find.findViewById(R.id.btn_get_verify_code));
        assertTrue(Driver.waitUntil(() -> ShadowToast.showedToast("该手机号未注册")));
        assertNull(Driver.server().state.lastCode("13900000999", 2));

        type(find, R.id.et_mobile, MOBILE);
        Driver.tap(find.findViewById(R.id.btn_get_verify_code));
        assertTrue(Driver.waitUntil(() -> Driver.server().state.lastCode(MOBILE, 2) != null));
        String code = Driver.server().state.lastCode(MOBILE, 2);
        // Types a code that surely differs from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(find, R.id.et_verify_code, code.equals("000000") ? "111111" : "000000");
        Driver.tap(find.findViewById(R.id.btn_next_action));

        assertTrue(Driver.waitUntil(() -> ShadowToast.showedToast("验证码错误")));
        // A null btn_ok shows step 2 never opened, and the password check after it shows nothing
        // was changed.
        assertNull(find.findViewById(R.id.btn_ok));
        assertEquals(EncryptUtils.encrypt("123456"), password());
    }
}
