package com.e1858.building.wallet;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.e1858.building.AppTestRunner;
import com.e1858.building.Driver;
import com.e1858.building.R;
import com.e1858.building.pwd_manager.PasswordType;
import com.e1858.building.pwd_manager.PwdManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import io.github.valvanex.mylibrary.utils.EncryptUtils;

import static com.e1858.building.Driver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The wallet password and the wallet from the 我的 tab: set the password (J40), open the wallet (J41). */
@RunWith(AppTestRunner.class)
public class WalletTest {

    @Before
    public void setUp() throws Exception {
        Driver.freshServer();
    }

    /** W1's wallet (password 888888), opened from the 我的 tab. */
    static Activity openWallet() throws Exception {
        Activity home = Driver.meTab("13800000001");
        Driver.tap(home.findViewById(R.id.rl_wallet));
        Driver.answer("888888");
        final Activity wallet = Driver.awaitNext(home);
        assertTrue(Driver.waitUntil(() -> Driver.texts(wallet).contains("2张")));
        return wallet;
    }

    /** J40: a worker without a wallet password sets one with the SMS code, then opens the wallet with it. */
    @Test
    public void j40SetWalletPasswordThenOpenWalletWithIt() throws Exception {
        Activity home = Driver.meTab("13800000004");
        Driver.tap(home.findViewById(R.id.rl_wallet));
        assertTrue(Driver.texts(Driver.dialog()).contains("您还没有设置钱包密码"));
        Driver.confirm();

        Activity pwd = Driver.awaitNext(home);
        assertTrue(pwd instanceof PwdManagerActivity);
        type(pwd, R.id.et_mobile, "13800000004");
        Driver.tap(pwd.findViewById(R.id.btn_get_verify_code));
        assertTrue(Driver.waitUntil(() -> Driver.server().state.lastCode("13800000004", 4) != null));
        type(pwd, R.id.et_verify_code, Driver.server().state.lastCode("13800000004", 4));
        type(pwd, R.id.et_new_password, "246810");
        type(pwd, R.id.et_password_confirm, "246810");
        Driver.tap(pwd.findViewById(R.id.btn_ok));
        assertTrue(Driver.awaitToast("钱包密码设置成功"));
        assertTrue(pwd.isFinishing());
        assertEquals(EncryptUtils.encrypt("246810"), Driver.user("13800000004").get("walletPassword").getAsString());

        // setting and checking encode the same way: the new password opens the wallet
        Driver.tap(home.findViewById(R.id.rl_wallet));
        Driver.answer("246810");
        assertTrue(Driver.awaitNext(home) instanceof WalletActivity);
    }

    /** J40 errors: passwords that differ are refused on the screen; a wrong SMS code by the server. */
    @Test
    public void j40MismatchOrWrongCodeRefused() throws Exception {
        Driver.login("13800000004", "123456");
        Activity pwd = Driver.launch(PwdManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PwdManagerActivity.class).putExtra("passwordType", PasswordType.WALLET));
        type(pwd, R.id.et_mobile, "13800000004");
        Driver.tap(pwd.findViewById(R.id.btn_get_verify_code));
        assertTrue(Driver.waitUntil(() -> Driver.server().state.lastCode("13800000004", 4) != null));
        String code = Driver.server().state.lastCode("13800000004", 4);
        // the last digit wrong
        type(pwd, R.id.et_verify_code, code.substring(0, 5) + (code.endsWith("0") ? "1" : "0"));
        type(pwd, R.id.et_new_password, "246810");
        type(pwd, R.id.et_password_confirm, "246811");
        Driver.tap(pwd.findViewById(R.id.btn_ok));
        assertEquals("两次密码输入不一致", ((EditText) pwd.findViewById(R.id.et_new_password)).getError().toString());

        type(pwd, R.id.et_password_confirm, "246810");
        Driver.tap(pwd.findViewById(R.id.btn_ok));
        assertTrue(Driver.awaitToast("验证码错误"));
        assertFalse(pwd.isFinishing());
        assertFalse(Driver.user("13800000004").has("walletPassword"));
    }

    /** J41: a wrong wallet password is refused; the right one opens the wallet with its balances. */
    @Test
    public void j41OpenWalletChecksPassword() throws Exception {
        Activity home = Driver.meTab("13800000001");
        Driver.tap(home.findViewById(R.id.rl_wallet));
        Driver.answer("111111");
        assertTrue(Driver.awaitToast("钱包密码错误"));
        assertNull(Driver.next(home));

        Driver.tap(home.findViewById(R.id.rl_wallet));
        Driver.answer("888888");
        final Activity wallet = Driver.awaitNext(home);
        assertTrue(wallet instanceof WalletActivity);
        assertTrue(Driver.waitUntil(() -> Driver.texts(wallet).contains("¥1000.00")));
        String texts = Driver.texts(wallet);
        assertTrue(texts.contains("¥1280.50"));
        assertTrue(texts.contains("2张"));
    }
}
