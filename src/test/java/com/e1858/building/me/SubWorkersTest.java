/*
 * Drives the head worker's sub-worker screens through Robolectric as the account 13800000001,
 * checking both what the screens show and the records the server keeps. Every test begins with
 * openManager, which stores the opened manager screen in a field. The stepOne helpers then tap add
 * on that screen and fill in the first register step. The tests list and search, add a new mobile
 * in three steps, bind an existing worker, see the refusals, and edit and delete a sub-worker.
 * After each step they read the server's JSON for the user or order to confirm the change arrived.
 */
package com.e1858.building.me;

import android.app.Activity;
import android.widget.TextView;

import com.e1858.building.AppTestRunner;
import com.e1858.building.Driver;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.user_info.RegisterWorkerActivity;
import com.e1858.building.user_info.WorkerInformationActivity;
import com.e1858.building.user_info.WorkerManagerActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import static com.e1858.building.Driver.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The head worker's sub-workers: list and search (J50), add or bind (J51), edit and delete (J52). */
@RunWith(AppTestRunner.class)
public class SubWorkersTest {

    /**
     * Set only by openManager. stepOne and the tests call findViewById on it, so each test must
     * call openManager first or they fail on null.
     */
    private Activity manager;

    @Before
    public void setUp() throws Exception {
        // Runs before every test so each one starts from the server's prepared data. Tests here
        // change records such as headId and address, and without this those changes would carry
        // into the next test.
        Driver.freshServer();
    }

    /** Tab 我的 -> 工人管理 of W1, once the list has arrived. */
    private void openManager() throws Exception {
        // Opens the 我的 tab signed in as 13800000001. That is the account whose userId j52 later
        // expects to be W1.
        Activity home = Driver.meTab("13800000001");
        Driver.scrollAndTap(home.findViewById(R.id.user_worker_management));
        manager = Driver.next(home);
        assertTrue(manager instanceof WorkerManagerActivity);
        // The list loads asynchronously, so this waits for 王五's row. The count and row assertions
        // in j50 would otherwise run against an empty list.
        assertTrue(Driver.waitUntil(() -> Driver.row(manager, "王五") != null));
    }

    /** 新增工人 step 1: mobile, the SMS code sent to it (or a wrong one), agreement, 下一步; the register screen. */
    private Activity stepOne(String mobile) throws Exception {
        // Uses the code the server actually sent.
        return stepOne(mobile, true);
    }

    private Activity stepOne(String mobile, boolean rightCode) throws Exception {
        Driver.tap(manager.findViewById(R.id.ib_add_worker));
        Activity register = Driver.next(manager);
        assertTrue(register instanceof RegisterWorkerActivity);
        Driver.type(register, R.id.et_mobile, mobile);
        Driver.tap(register.findViewById(R.id.btn_get_verify_code));
        // Polls until the server has recorded a code for this mobile. The code is then read back,
        // so the right-code path types exactly what was sent.
        assertTrue(Driver.waitUntil(() -> Driver.server().state.lastCode(mobile, 1) != null));
        String sent = Driver.server().state.lastCode(mobile, 1);
        // The wrong code is always different from the sent one. If "482913" was sent, "000000" is
        // typed; if "000000" was sent, "111111" is typed.
        Driver.type(register, R.id.et_verify_code, rightCode ? sent : "000000".equals(sent) ? "111111" : "000000");
        Driver.tap(register.findViewById(R.id.checkbox));
        // Returns right after the tap without waiting. Each caller waits for whatever it expects
        // next: the password field, a dialog or a toast.
        Driver.tap(register.findViewById(R.id.btn_register));
        return register;
    }

    /** J50: the list shows the sub-worker and the count; a search narrows it. */
    @Test
    public void j50ListAndSearch() throws Exception {
        openManager();
        // One sub-worker is listed, and the count line shows it.
        assertTrue(Driver.texts(manager).contains("共1名下属工人"));
        assertTrue(Driver.texts(Driver.row(manager, "王五")).contains("已接订单：1"));

        Driver.type(manager, R.id.et_search, "赵");
        Driver.tap(manager.findViewById(R.id.search_button));
        // A search for "赵" must hide 王五, so the search filters by name.
        assertTrue(Driver.waitUntil(() -> Driver.row(manager, "王五") == null));
        // Searching 王五's mobile brings his row back, so the search also matches phone numbers.
        Driver.type(manager, R.id.et_search, "13800000002");
        Driver.tap(manager.findViewById(R.id.search_button));
        assertTrue(Driver.waitUntil(() -> Driver.row(manager, "王五") != null));
    }

    /** J51: a new mobile goes through the three steps and becomes W1's sub-worker with service info. */
    @Test
    public void j51AddInThreeSteps() throws Exception {
        openManager();
        final Activity register = stepOne("13900000123");
        // Step two appears in the same activity. The password field showing up is the sign that
        // step one passed.
        assertTrue(Driver.waitUntil(() -> register.findViewById(R.id.et_password) != null));
        Driver.type(register, R.id.et_password, "abc123");
        Driver.type(register, R.id.et_password_confirm, "abc123");
        Driver.type(register, R.id.et_real_name, "钱十");
        Driver.scrollAndTap(register.findViewById(R.id.person_li_location));
        Driver.pickRegions(false, "北京市", "北京市", "朝阳区", "三里屯街道");
        Driver.scrollAndTap(register.findViewById(R.id.persion_li_address_detail));
        Driver.answer("工体北路8号");
        Driver.scrollAndTap(register.findViewById(R.id.btn_next_action));

        assertTrue(Driver.waitUntil(() -> register.findViewById(R.id.item_service_type) != null));
        // The user record now exists with headId W1. The later assertions on sub expect step
        // three's changes without fetching it again.
        JsonObject sub = user("13900000123");
        assertEquals("W1", sub.get("headId").getAsString());
        // The street id stored from the street picked above.
        assertEquals("110105004", sub.get("street").getAsString());
        Driver.scrollAndTap(register.findViewById(R.id.item_service_type));
        Driver.tapText("安装");
        Driver.confirm();
        // at most three work types: 卫浴, listed above the picked 灯具 and 门窗, is refused
        Driver.scrollAndTap(register.findViewById(R.id.item_work_type));
        Driver.tapText("家具");
        Driver.tapText("灯具");
        Driver.tapText("门窗");
        Driver.tapText("卫浴");
        Driver.confirm();
        Driver.scrollAndTap(register.findViewById(R.id.item_service_district));
        // The first call picks down to the district and the second adds a street inside it. That
        // is why the stored serviceStreet differs from the home street.
        Driver.pickRegions(true, "北京市", "北京市", "朝阳区");
        Driver.pickRegions(true, "建外街道");
        Driver.scrollAndTap(register.findViewById(R.id.btn_next_action));
        // The register screen closes only after step three is accepted.
        assertTrue(Driver.waitUntil(register::isFinishing));
        assertTrue(sub.get("isInfoCompleted").getAsBoolean());
        assertEquals("家具", sub.getAsJsonObject("serviceInfo").getAsJsonArray("serviceWorkersTypes").get(0).getAsString());
        // The types are stored in the order they were tapped. 卫浴 is missing because it was refused
        // as a fourth type.
        assertEquals("[\"家具\",\"灯具\",\"门窗\"]", sub.getAsJsonObject("serviceInfo").getAsJsonArray("serviceWorkersTypes").toString());
        assertEquals("110105001", sub.getAsJsonObject("serviceInfo").get("serviceStreet").getAsString());
    }

    /** J51: an independent worker's mobile is bound after the confirmation. */
    @Test
    public void j51BindExisting() throws Exception {
        openManager();
        // This mobile already belongs to an independent worker, so a bind confirmation appears
        // instead of step two.
        final Activity register = stepOne("13800000004");
        assertTrue(Driver.waitUntil(() -> Driver.dialog() != null && Driver.dialog().isShowing()));
        Driver.tap(Driver.dialog().findViewById(R.id.dialog_sure));
        assertTrue(Driver.waitUntil(register::isFinishing));
        assertEquals("W1", user("13800000004").get("headId").getAsString());
        // Binding also changes the worker's workerType, not just its headId.
        assertEquals(3, user("13800000004").get("workerType").getAsInt());
    }

    /** A foreman's mobile is refused with its role, the user's own mobile with the owner notice, a wrong code with its error. */
    @Test
    public void addRefusesForemanOwnMobileAndWrongCode() throws Exception {
        openManager();
        // A foreman's mobile. The dialog must name the role and refuse it.
        Activity register = stepOne("13800000105");
        assertTrue(Driver.waitUntil(() -> Driver.dialog().findViewById(R.id.tv_dialog_worker_type) != null));
        assertEquals("该手机号已是工长账号，不能添加为您的下属工人",
                ((TextView) Driver.dialog().findViewById(R.id.tv_dialog_worker_type)).getText().toString());
        Driver.tap(Driver.dialog().findViewById(R.id.dialog_sure));
        // Checked without waiting: tapping sure finishes the register screen at once.
        assertTrue(register.isFinishing());

        register = stepOne("13800000001");
        // Adding one's own mobile shows a different dialog. It has no role line and no back
        // button, only sure.
        assertTrue(Driver.waitUntil(() -> Driver.dialog().findViewById(R.id.tv_dialog_worker_type) == null
                && Driver.dialog().findViewById(R.id.dialog_back) == null && Driver.dialog().findViewById(R.id.dialog_sure) != null));
        Driver.tap(Driver.dialog().findViewById(R.id.dialog_sure));
        assertTrue(register.isFinishing());

        // A fresh mobile with a wrong code. Step two must not open and no user may be created.
        register = stepOne("13900000124", false);
        assertTrue(Driver.waitUntil(() -> "验证码错误".equals(Me.toast())));
        assertNull(register.findViewById(R.id.et_password));
        assertNull(user("13900000124"));
    }

    /** J52: the sub-worker's address is saved at once; deleting him, with orders, warns, then unbinds him. */
    @Test
    public void j52EditAndDelete() throws Exception {
        openManager();
        Driver.scrollAndTap(Driver.row(manager, "王五"));
        Activity worker = Driver.next(manager);
        assertTrue(worker instanceof WorkerInformationActivity);
        // Waits for the saved address to load before editing it.
        assertTrue(Driver.waitUntil(() -> Driver.texts(worker).contains("朝阳路2号")));
        Driver.scrollAndTap(worker.findViewById(R.id.persion_li_address_detail));
        Driver.answer("朝阳路20号");
        // Answering the address prompt saves it straight away and closes the info screen.
        assertTrue(Driver.waitUntil(worker::isFinishing));
        assertEquals("个人信息修改成功", Me.toast());
        assertEquals("朝阳路20号", user("13800000002").get("address").getAsString());
        // Editing a sub-worker must leave the signed-in user as W1.
        assertEquals("W1", MjmhApp.getAppComponent(worker).getUserRepository().getCurrentUser().getUserId());

        Driver.scrollAndTap(Driver.row(manager, "王五"));
        final Activity again = Driver.next(manager);
        // The delete entry appears only after this menu item is clicked.
        shadowOf(again).clickMenuItem(R.id.action_manager);
        Driver.scrollAndTap(again.findViewById(R.id.tv_delete_worker_info));
        // The warning counts the accepted orders, the same one order j50 showed.
        assertTrue(Driver.texts(Driver.dialog()).contains("该工人还有1个已接订单"));
        Driver.tap(Driver.dialog().findViewById(R.id.dialog_sure));
        assertTrue(Driver.waitUntil(again::isFinishing));
        assertNull(user("13800000002").get("headId"));
        // Deleting the worker also clears his link on order O11.
        assertNull(Driver.order("O11").get("_sub"));
        Driver.type(manager, R.id.et_search, "王");
        Driver.tap(manager.findViewById(R.id.search_button));
        // A name search no longer finds 王五, so he has left the list as well as losing headId.
        assertTrue(Driver.waitUntil(() -> Driver.row(manager, "王五") == null));
    }
}
