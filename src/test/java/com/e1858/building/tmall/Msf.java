package com.e1858.building.tmall;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;

import com.alibaba.sdk.android.msf.activity.VerifyBySdkActivity;
import com.alibaba.sdk.android.util.ResourceUtils;
import com.e1858.building.Driver;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.TmallApis;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the Tmall check that several tests take: the SDK's screens, its log-in, the device's camera and GPS. */
final class Msf {

    private Msf() {
    }

    /** The device: location allowed, a camera. */
    static void device() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Robolectric.setupContentProvider(MediaScanner.class, "media");
    }

    /**
     * The device's media scanner: Android hands it a camera intent's file:// output (the SDK's
     * PicDialog) and gets back the Uri the camera writes to (here the same file).
     */
    public static class MediaScanner extends android.content.ContentProvider {
        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, android.net.Uri.fromFile(new java.io.File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The SDK's check screen, opened as MsfSdk.sign opens it for the order. */
    static VerifyBySdkActivity verifyScreen(String outerId, String tmallIds) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyBySdkActivity.class);
        intent.putExtra(VerifyBySdkActivity.EXTRA_OUTER_ID, outerId);
        intent.putExtra(VerifyBySdkActivity.EXTRA_ORDER_IDS, tmallIds);
        intent.putExtra(VerifyBySdkActivity.EXTRA_TP_ID, "YOUR_TP_ID");
        intent.putExtra(VerifyBySdkActivity.EXTRA_SERVICE_TYPE, 1);
        return Driver.launch(VerifyBySdkActivity.class, intent);
    }

    /** On the SDK log-in screen: the mobile, "获取验证码", the SMS code (or the given one), "登录". */
    static void logIn(Activity login, String mobile, String code) {
        type(login, "username_EditText", mobile);
        Driver.tap(view(login, "vcode_Btn"));
        assertTrue(Driver.waitUntil(() -> !view(login, "vcode_Btn").isEnabled()));
        type(login, "password_EditText", code != null ? code : Driver.server().state.lastCode(mobile, TmallApis.LOGIN_CODE));
        Driver.tap(view(login, "login_login_btn"));
    }

    /** The SDK's log-in that the check screen opens (no SDK user yet); back on the check screen after it. */
    static void logInFrom(Activity verify, String mobile) throws Exception {
        Activity login = Driver.next(verify);
        logIn(login, mobile, null);
        assertTrue(Driver.waitUntil(login::isFinishing));
        Driver.backTo(verify);
    }

    /** The SDK's "拍照": the camera screen returns the picture the camera took. */
    static void takePhoto(Activity verify) {
        Driver.tap(view(verify, "msf_verify_camera"));
        Intent camera = shadowOf(verify).getNextStartedActivity();
        shadowOf(verify).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("imgbtye", Driver.jpeg()));
        Driver.idle();
    }

    /** The GPS reports the customer's place for a few seconds. */
    static void atCustomer() throws Exception {
        int[] fixes = {0};
        Driver.locateUntil(Driver.CUSTOMER_LAT, Driver.CUSTOMER_LNG, () -> ++fixes[0] >= 20);
    }

    /** The alert dialog on screen, once it shows. */
    static AlertDialog dialog() {
        assertTrue(Driver.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** A view of the SDK's screens, by its resource name. */
    static View view(Activity activity, String name) {
        return activity.findViewById(ResourceUtils.getRId(name));
    }

    static View view(View parent, String name) {
        return parent.findViewById(ResourceUtils.getRId(name));
    }

    static void type(Activity activity, String name, String text) {
        ((EditText) view(activity, name)).setText(text);
    }

    /** The first goods of the order. */
    static JsonObject goods(String orderId) {
        return Driver.order(orderId).getAsJsonArray("goodsInfos").get(0).getAsJsonObject();
    }
}
