package com.e1858.building.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.CheckBox;

import com.e1858.building.AppTestRunner;
import com.e1858.building.Driver;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.account.login.LoginActivity;
import com.e1858.building.account.register.AuthImgExplainActivity;
import com.e1858.building.account.register.RegisterActivity;
import com.e1858.building.account.register.RegisterStep;
import com.e1858.building.user_info.PersonInfoActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import io.github.valvanex.mylibrary.utils.EncryptUtils;

import static com.e1858.building.Driver.type;
import static com.e1858.building.Driver.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Registering as a worker in 4 steps (J4), completing the service info (J5), real-name authentication (J6). */
@RunWith(AppTestRunner.class)
public class RegisterTest {

    private static final String MOBILE = "13900000123";
    private static final String ID_NUMBER = "110105199001011232";

    @Before
    public void setUp() throws Exception {
        Driver.freshServer();
    }

    /** The log-in screen's 注册: step 1 of the register screen. */
    private static Activity openRegister() throws Exception {
        Activity login = Driver.launch(LoginActivity.class);
        Driver.tap(login.findViewById(R.id.tv_register_action));
        Activity register = Driver.next(login);
        assertTrue(register instanceof RegisterActivity);
        return register;
    }

    /** Step 1: asks an SMS code for the mobile; returns the code the phone got. */
    private static String askCode(Activity register, String mobile) {
        type(register, R.id.et_mobile, mobile);
        String before = Driver.server().state.lastCode(mobile, 1);
        Driver.tap(register.findViewById(R.id.btn_get_verify_code));
        assertTrue(Driver.waitUntil(() -> Driver.server().state.lastCode(mobile, 1) != null
                && !Driver.server().state.lastCode(mobile, 1).equals(before)));
        return Driver.server().state.lastCode(mobile, 1);
    }

    /** Step 1: the code, the password twice, the agreement, then 注册. */
    private static void stepOne(Activity register, String code) {
        type(register, R.id.et_verify_code, code);
        type(register, R.id.et_password, "abc12345");
        type(register, R.id.et_password_confirm, "abc12345");
        CheckBox agree = (CheckBox) register.findViewById(R.id.checkbox);
        if (!agree.isChecked()) {
            Driver.tap(agree);
        }
        Driver.tap(register.findViewById(R.id.btn_register));
    }

    /**
     * Step 3: 朝阳区/建外街道, 安装, 卫浴 + 灯具 + 门窗 with a 4th pick 家具 refused (卫浴 is a Tmall
     * category: the pick dialog asks).
     */
    private static void stepThree(Activity register) {
        assertTrue(Driver.waitUntil(() -> register.findViewById(R.id.input_service_district) != null));
        Driver.tap(register.findViewById(R.id.item_service_district));
        Driver.pickRegions(true, "北京市", "北京市", "朝阳区");
        Driver.pickRegions(true, "建外街道");
        Driver.tap(register.findViewById(R.id.item_service_type));
        Driver.tapText("安装");
        Driver.confirm();
        Driver.tap(register.findViewById(R.id.item_work_type));
        Driver.tapText("卫浴");
        Driver.tapText("灯具");
        Driver.tapText("门窗");
        // a 4th pick, above the limit of 3, is refused and the three stay
        Driver.tapText("家具");
        Driver.confirm();
        assertTrue(Driver.waitUntil(() -> Driver.texts(Driver.dialog())
                .startsWith("请选择接受天猫订单的类目")));
        Driver.tapText("卫浴");
        Driver.confirm();
        Driver.tap(register.findViewById(R.id.btn_next_action));
    }

    /** Step 4: ID number, name and the given number of photos from the gallery, then 提交认证. */
    private static void stepFour(Activity register, String name, int photos) throws Exception {
        assertTrue(Driver.waitUntil(() -> register.findViewById(R.id.et_id_card) != null));
        type(register, R.id.et_id_card, ID_NUMBER);
        type(register, R.id.et_real_name, name);
        int[] buttons = {R.id.btn_pick_1, R.id.btn_pick_2, R.id.btn_pick_3};
        for (int i = 0; i < photos; i++) {
            Driver.scrollAndTap(register.findViewById(buttons[i]));
            Account.pickFromGallery(register);
        }
        Driver.scrollAndTap(register.findViewById(R.id.btn_submit));
    }

    /** The stored pictures of an authentication request are all on the server. */
    private static void assertPicturesUploaded(JsonObject user) {
        JsonArray urls = user.getAsJsonArray("authPictureUrls");
        assertEquals(3, urls.size());
        for (JsonElement url : urls) {
            assertTrue(url.getAsString().startsWith(Driver.server().baseUrl() + "files/"));
        }
    }

    /** J4: log-in screen → 注册 → mobile + SMS code → name and address → service info → ID and 3 photos. */
    @Test
    public void j4_registerInFourSteps() throws Exception {
        Activity register = openRegister();
        stepOne(register, askCode(register, MOBILE));

        assertTrue(Driver.waitUntil(() -> register.findViewById(R.id.et_real_name) != null));
        type(register, R.id.et_real_name, "钱师傅");
        Driver.tap(register.findViewById(R.id.person_li_location));
        Driver.pickRegions(false, "北京市", "北京市", "朝阳区", "建外街道");
        assertTrue(Driver.texts(register).contains("北京市朝阳区建外街道"));
        Driver.tap(register.findViewById(R.id.persion_li_address_detail));
        Driver.answer("建国路8号");
        Driver.tap(register.findViewById(R.id.btn_next_action));

        stepThree(register);
        stepFour(register, "钱师傅", 3);

        assertTrue(Driver.awaitNext(register) instanceof LoginActivity);
        assertTrue(ShadowToast.showedToast(register.getString(R.string.hint_authentication_submitted)));
        JsonObject user = user(MOBILE);
        assertEquals(EncryptUtils.encrypt("abc12345"), user.get("password").getAsString());
        assertEquals("110105001", user.get("street").getAsString());
        assertEquals("建国路8号", user.get("address").getAsString());
        assertEquals("[\"110105\"]", user.getAsJsonObject("serviceInfo").get("serviceDistricts").toString());
        assertEquals("[\"卫浴\",\"灯具\",\"门窗\"]",
                user.getAsJsonObject("serviceInfo").get("serviceWorkersTypes").toString());
        assertEquals("[\"卫浴\"]", user.getAsJsonObject("serviceInfo").get("tmSerWorkTypes").toString());
        assertEquals(0, user.get("realNameAuthState").getAsInt());
        assertPicturesUploaded(user);
    }

    /** A mobile that has an account already can't register again. */
    @Test
    public void takenMobileIsRefused() throws Exception {
        Activity register = openRegister();
        stepOne(register, askCode(register, "13800000001"));

        assertTrue(Driver.waitUntil(() -> ShadowToast.showedToast("该手机号已注册")));
        assertNull(register.findViewById(R.id.et_real_name));
        assertEquals("W1", user("13800000001").get("workerId").getAsString());
    }

    /** Logs in, opens home and comes back to the tab 日程, whose guard then speaks. */
    private static Activity backToAgenda(String mobile) {
        Activity home = Driver.meTab(mobile);
        Driver.tap(home.findViewById(R.id.rl_schedule_tab));
        return home;
    }

    /** J5: the agenda guard of a user without service info leads to step 3, and on to step 4. */
    @Test
    public void j5_completeServiceInfoFromAgendaGuard() throws Exception {
        Activity home = backToAgenda("13800000003");
        assertTrue(Driver.texts(Driver.dialog()).contains("请先完善服务信息"));
        Driver.confirm();
        Activity register = Driver.next(home);

        stepThree(register);

        assertTrue(Driver.waitUntil(() -> register.findViewById(R.id.et_id_card) != null));
        JsonObject user = user("13800000003");
        assertTrue(user.get("isInfoCompleted").getAsBoolean());
        assertEquals("110100", user.getAsJsonObject("serviceInfo").get("serviceCity").getAsString());
        assertEquals("[\"1\"]", user.getAsJsonObject("serviceInfo").get("serviceTypes").toString());
    }

    /** J6: the guard of a refused user leads to step 4 (拍照说明 explains the photos); resubmitted, it is pending. */
    @Test
    public void j6_realNameAuthenticationFromHomeDialog() throws Exception {
        Activity home = backToAgenda("13800000004");
        assertTrue(Driver.texts(Driver.dialog()).contains("实名认证失败，请重新认证"));
        Driver.confirm();
        Activity register = Driver.next(home);
        Driver.tap(register.findViewById(R.id.btn_look_explain));
        Activity explain = Driver.next(register);
        assertTrue(explain instanceof AuthImgExplainActivity && Driver.texts(explain).contains("照片说明"));

        stepFour(register, "孙七", 3);

        assertTrue(Driver.waitUntil(register::isFinishing));
        assertTrue(ShadowToast.showedToast(register.getString(R.string.hint_authentication_submitted)));
        JsonObject user = user("13800000004");
        assertEquals(0, user.get("realNameAuthState").getAsInt());
        assertEquals(ID_NUMBER, user.get("IDNumber").getAsString());
        assertPicturesUploaded(user);
        assertEquals(0, MjmhApp.getAppComponent(home).getUserRepository().getCurrentUser().getRealNameAuthState());
    }

    /** Step 3 takes at most maxServiceCategory (40041: 3) work types: a 4th pick is refused. */
    @Test
    public void workTypesOverTheLimitAreRefused() throws Exception {
        Driver.login("13800000003", "123456");
        Activity register = Driver.launch(RegisterActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RegisterActivity.class).putExtra("registerStep", RegisterStep.STEP_THIRD));
        Driver.tap(register.findViewById(R.id.item_work_type));
        for (String name : new String[]{"家具", "卫浴", "灯具", "门窗"}) {
            Driver.tapText(name);
        }

        assertTrue(ShadowToast.showedToast("最多可选3类工种"));
        assertEquals("家具|卫浴|灯具", ((TextView) register.findViewById(R.id.input_work_type)).getText().toString());
    }

    /** 个人信息 → 实名认证 of a user never authenticated opens step 4, which needs 3 photos: with 2 nothing is sent. */
    @Test
    public void authenticationNeedsThreePhotos() throws Exception {
        Driver.login("13800000003", "123456");
        Activity info = Driver.launch(PersonInfoActivity.class);
        Driver.tap(info.findViewById(R.id.li_authenticate));
        Activity register = Driver.next(info);

        stepFour(register, "赵六", 2);

        assertTrue(ShadowToast.showedToast(register.getString(R.string.error_invalid_idcard_picture)));
        Driver.idle();
        assertFalse(register.isFinishing());
        assertEquals(-1, user("13800000003").get("realNameAuthState").getAsInt());
    }
}
