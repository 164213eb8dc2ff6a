package com.e1858.building.account;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.e1858.building.AppConstants;
import com.e1858.building.AppTestRunner;
import com.e1858.building.Driver;
import com.e1858.building.R;
import com.e1858.building.account.login.LoginActivity;
import com.e1858.building.home2.HomePageActivity;
import com.e1858.building.utils.TripleDesUtils;
import com.igexin.sdk.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import static com.e1858.building.Driver.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log-in (J2) from the log-in screen, and the silent re-login that binds the push id (J3). */
@RunWith(AppTestRunner.class)
public class LoginTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Driver.freshServer();
    }

    /** Types mobile and password on the log-in screen and taps 登录. */
    static void logIn(Activity login, String mobile, String password) {
        Driver.type(login, R.id.et_mobile, mobile);
        Driver.type(login, R.id.et_password, password);
        Driver.tap(login.findViewById(R.id.btn_login));
    }

    private String pref(String key) {
        return PreferenceUtils.get(app, key, "");
    }

    /** J2: a right password opens home with a toast; the token the server gave is stored. */
    @Test
    public void j2_logInOpensHomeAndStoresToken() throws Exception {
        Activity login = Driver.launch(LoginActivity.class);
        logIn(login, "13800000001", "123456");

        assertTrue(Driver.awaitNext(login) instanceof HomePageActivity);
        assertTrue(ShadowToast.showedToast("登录成功"));
        assertEquals("W1", Driver.server().state.userByToken(pref("token")).get("workerId").getAsString());
        assertEquals("13800000001", pref("lasAccount"));
    }

    /** J2: a wrong password shows the server's message, stores no token and stays on the screen. */
    @Test
    public void j2_wrongPasswordShowsServerMessage() throws Exception {
        Activity login = Driver.launch(LoginActivity.class);
        logIn(login, "13800000001", "654321");

        assertTrue(Driver.waitUntil(() -> ShadowToast.showedToast("账号或密码错误")));
        assertEquals("", pref("token"));
        assertNull(Driver.next(login));
    }

    /** Input the rules refuse never reaches the server: a malformed mobile, a too short password. */
    @Test
    public void invalidInputIsRefusedOnTheScreen() throws Exception {
        Activity login = Driver.launch(LoginActivity.class);
        EditText mobile = (EditText) login.findViewById(R.id.et_mobile);
        EditText password = (EditText) login.findViewById(R.id.et_password);

        logIn(login, "1380000000", "123456");
        assertEquals(login.getString(R.string.error_invalid_account), String.valueOf(mobile.getError()));
        logIn(login, "13800000001", "123");
        assertEquals(login.getString(R.string.error_invalid_password), String.valueOf(password.getError()));
        Driver.idle();
        assertEquals("", pref("token"));
    }

    /** A network failure shows the network error, not a server message. */
    @Test
    public void networkFailureShowsNetworkError() throws Exception {
        Activity login = Driver.launch(LoginActivity.class);
        Driver.server().stop();
        logIn(login, "13800000001", "123456");

        assertTrue(Driver.waitUntil(() -> ShadowToast.showedToast(login.getString(R.string.error_network_exception))));
        assertEquals("", pref("token"));
    }

    /**
     * J3: logged in before Getui gave a client id, the app keeps the account with the password
     * 3DES-encrypted; once Getui has an id, the home screen logs in again silently with it.
     */
    @Test
    public void j3_homeLogsInAgainToBindPushClientId() throws Exception {
        Activity login = Driver.launch(LoginActivity.class);
        logIn(login, "13800000001", "123456");
        Driver.awaitNext(login);
        assertEquals("13800000001", pref(AppConstants.TEMP_ACCOUNT_KEY));
        assertNotEquals("123456", pref(AppConstants.TEMP_MD5_PWD_KEY));
        assertEquals("123456", TripleDesUtils.decrypt(pref(AppConstants.TEMP_MD5_PWD_KEY)));
        assertEquals("000000000000000000000000000", user("13800000001").get("clientId").getAsString());

        PushManager.getInstance().initialize(app, null);
        String getuiId = PushManager.getInstance().getClientid(app);
        Driver.launch(HomePageActivity.class);

        assertTrue(Driver.waitUntil(() -> getuiId.equals(user("13800000001").get("clientId").getAsString())));
        assertTrue(Driver.waitUntil(() -> getuiId.equals(pref(AppConstants.CLIENT_ID_KEY))));
        assertEquals("", pref(AppConstants.TEMP_MD5_PWD_KEY));
    }
}
