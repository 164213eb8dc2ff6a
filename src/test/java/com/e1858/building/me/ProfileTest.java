/*
 * Robolectric tests of profile editing reached from 我的 → 个人信息. They cover changing the avatar
 * through a gallery pick and a crop, editing the address, saves that are refused, and the
 * service-info form. openPerson walks to the profile screen. Robolectric records started
 * activities without running them, so each pick and crop result is handed back by hand with
 * receiveResult. Edits go through Driver.answer on input dialogs and are committed with the save
 * menu item; results are checked in toasts and in the server's user record.
 */
package com.e1858.building.me;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.e1858.building.AppTestRunner;
import com.e1858.building.Driver;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.user_center.PersonActivity;
import com.e1858.building.user_center.serviceinfo.ServiceInfoActivity;
import com.e1858.building.user_info.PersonInfoActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import io.github.valvanex.mylibrary.cropimage.CropActivity;
import io.github.valvanex.mylibrary.pick_img.PickImgDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal info and avatar (J35), service info (J36), reached from the tab 我的. */
@RunWith(AppTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from the seeded users, so values such as the spare mobile checked below
        // are known.
        Driver.freshServer();
    }

    /** Tab 我的 -> 个人信息 -> the avatar row: the screen of J35. */
    private static PersonActivity openPerson() throws Exception {
        Activity home = Driver.meTab("13800000001");
        Driver.scrollAndTap(home.findViewById(R.id.user_info));
        Activity info = Driver.next(home);
        assertTrue(info instanceof PersonInfoActivity);
        // On the info screen the avatar row leads to the editable profile, PersonActivity.
        Driver.tap(info.findViewById(R.id.rl_avatar));
        return (PersonActivity) Driver.next(info);
    }

    /** J35: a gallery picture, cropped, becomes the avatar; an edited address is saved. */
    @Test
    public void j35AvatarAndAddress() throws Exception {
        final PersonActivity person = openPerson();
        // On PersonActivity the avatar row starts PickImgDialog for result; the test checks its
        // class and answers with a cached JPEG as the picked Uri.
        Driver.tap(person.findViewById(R.id.rl_avatar));
        Intent pick = shadowOf(person).getNextStartedActivityForResult().intent;
        assertEquals(PickImgDialog.class.getName(), pick.getComponent().getClassName());
        Intent picked = new Intent().putExtra("pickResultUri", Uri.fromFile(Me.picture(person, "gallery.jpg")));
        shadowOf(person).receiveResult(pick, Activity.RESULT_OK, picked);

        // The pick result makes PersonActivity start a crop for result; the test launches
        // CropActivity with that very intent, taps done, and passes its result code and intent
        // back.
        Intent cropIntent = shadowOf(person).getNextStartedActivityForResult().intent;
        CropActivity crop = (CropActivity) Driver.launch(CropActivity.class, cropIntent);
        Driver.tap(crop.findViewById(R.id.btn_crop_done));
        assertTrue(crop.isFinishing());
        shadowOf(person).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // the uploaded address is saved as the avatar, and the locally cached user follows
        assertTrue(Driver.waitUntil(() -> Driver.user("13800000001").get("headPortrait").getAsString().contains("/files/")));
        final String avatar = Driver.user("13800000001").get("headPortrait").getAsString();
        // Besides the server record, the app's current user must end up with the same avatar
        // address, read through the app component's user repository.
        assertTrue(Driver.waitUntil(() -> avatar.equals(
                MjmhApp.getAppComponent(person).getUserRepository().getCurrentUser().getHeadPortrait())));

        // The address is edited in a dialog and saved through the menu, which finishes the screen
        // and shows the success toast.
        Driver.scrollAndTap(person.findViewById(R.id.persion_li_address_detail));
        Driver.answer("望京街9号");
        shadowOf(person).clickMenuItem(R.id.action_save);
        assertTrue(Driver.waitUntil(person::isFinishing));
        assertEquals("个人信息修改成功", Me.toast());
        assertEquals("望京街9号", Driver.user("13800000001").get("address").getAsString());
    }

    /** The profile screen refuses a save without changes and a malformed spare mobile. */
    @Test
    public void profileEditsRefused() throws Exception {
        PersonActivity person = openPerson();
        // A save with no edits is refused with a toast and does not finish the screen.
        shadowOf(person).clickMenuItem(R.id.action_save);
        assertEquals("没有任何修改", Me.toast());

        Driver.scrollAndTap(person.findViewById(R.id.persion_li_spare_mobile));
        // 12345 is rejected when entered, so the field is unchanged, the next save again finds no
        // changes, and the server keeps the seeded spare mobile.
        Driver.answer("12345");
        assertEquals("错误的手机号", Me.toast());
        shadowOf(person).clickMenuItem(R.id.action_save);
        assertEquals("没有任何修改", Me.toast());
        assertEquals("13900000009", Driver.user("13800000001").get("spareMobile").getAsString());
    }

    /** J36: 个人信息 -> 服务信息: persons, truck count and pickup address are saved. */
    @Test
    public void j36ServiceInfo() throws Exception {
        Activity home = Driver.meTab("13800000001");
        Driver.scrollAndTap(home.findViewById(R.id.user_info));
        Activity info = Driver.next(home);
        Driver.tap(info.findViewById(R.id.li_service_info));
        final Activity service = Driver.next(info);
        assertTrue(service instanceof ServiceInfoActivity);
        // The service types appear once the form has loaded, so edits don't race the initial
        // fetch.
        assertTrue(Driver.waitUntil(() -> Driver.texts(service).contains("家具|灯具")));

        Driver.scrollAndTap(service.findViewById(R.id.service_li_people_num));
        Driver.answer("3");
        Driver.scrollAndTap(service.findViewById(R.id.service_li_truck_count));
        // A count of eleven digits is refused with 输入数字过大 and not applied, so the count is then
        // entered again as 2.
        Driver.answer("99999999999");
        assertEquals("输入数字过大", Me.toast());
        Driver.scrollAndTap(service.findViewById(R.id.service_li_truck_count));
        Driver.answer("2");
        // opened again, the dialog offers the count just given
        Driver.scrollAndTap(service.findViewById(R.id.service_li_truck_count));
        // The dialog is prefilled with the accepted count, and confirming it leaves the count at
        // 2.
        assertEquals("2", ((EditText) Driver.dialog().findViewById(android.R.id.input)).getText().toString());
        Driver.confirm();
        Driver.scrollAndTap(service.findViewById(R.id.service_li_recommend_address));
        Driver.answer("建国路仓库");
        shadowOf(service).clickMenuItem(R.id.action_save);
        assertTrue(Driver.waitUntil(service::isFinishing));
        assertEquals("服务信息修改成功", Me.toast());
        JsonObject saved = Driver.user("13800000001").getAsJsonObject("serviceInfo");
        assertEquals(3, saved.get("servicePersons").getAsInt());
        assertEquals(2, saved.get("serviceCarCount").getAsInt());
        assertEquals("建国路仓库", saved.get("pickupAddress").getAsString());
        // serviceTime was not edited, yet the saved record still holds 08:00-18:00, so the save
        // keeps fields left unchanged.
        assertEquals("08:00-18:00", saved.get("serviceTime").getAsString());
    }
}
