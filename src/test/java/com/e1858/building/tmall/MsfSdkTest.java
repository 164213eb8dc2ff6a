/*
 * Drives the SDK's screens under Robolectric for one order and checks both what the screens show
 * and what the server's state records. Each test starts in setUp with a fresh server, the worker
 * logged in to the app, and the device given location and a camera. It then opens the SDK's check
 * screen with Msf.verifyScreen and usually logs in through Msf.logInFrom. Robolectric does not
 * carry an activity's result back to the activity that started it, so the tests keep each started
 * intent and hand the child's result code and intent to the parent with receiveResult, then let
 * the looper run. PictureCamera is installed only for the test that needs the SDK's own camera
 * screen to produce bytes.
 */
package com.e1858.building.tmall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;

import com.alibaba.sdk.android.msf.activity.CameraActivity;
import com.alibaba.sdk.android.msf.activity.LoginActivity;
import com.alibaba.sdk.android.msf.activity.MImgActivity;
import com.alibaba.sdk.android.msf.activity.MWebActivity;
import com.alibaba.sdk.android.msf.activity.NoIdentifyCodeActivity;
import com.alibaba.sdk.android.msf.activity.RegisterActivity;
import com.alibaba.sdk.android.msf.activity.VerifyBySdkActivity;
import com.alibaba.sdk.android.msf.dialog.PicDialog;
import com.e1858.building.AppTestRunner;
import com.e1858.building.Driver;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static com.e1858.building.tmall.Msf.goods;
import static com.e1858.building.tmall.Msf.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The embedded Tmall SDK's screens (M3-M6) for W1's Tmall order O10 (outerId OUT880001, TM880001). */
@RunWith(AppTestRunner.class)
public class MsfSdkTest {

    /**
     * Runs before each test. The server is reset before the app log-in so the log-in and every
     * later check start from the same data, and Msf.device grants location and a camera before any
     * SDK screen opens.
     */
    @Before
    public void setUp() throws Exception {
        Driver.freshServer();
        Driver.login("13800000001", "123456");
        Msf.device();
    }

    /** M3: without an SDK user the check screen asks for the log-in; mobile + SMS code log the worker in. */
    @Test
    public void m3LogInWithSmsCode() throws Exception {
        VerifyBySdkActivity verify = Msf.verifyScreen("OUT880001", "TM880001");
        // With no SDK user yet, the check screen itself starts the SDK's log-in, and Driver.next
        // takes that started screen.
        Activity login = Driver.next(verify);
        assertTrue(login instanceof LoginActivity);

        Msf.logIn(login, "13800000001", null);
        // The resend button's countdown text is read after the code was requested but before the
        // log-in screen finishes.
        assertTrue(Driver.texts(login).contains("59s后重新获取"));
        assertTrue(Driver.waitUntil(login::isFinishing));
        // Once the log-in screen finishes, the check screen is shown again and now carries the
        // worker's line and the order line.
        Driver.backTo(verify);

        assertTrue(Driver.texts(verify).contains("师傅：张三  13800000001"));
        assertTrue(Driver.texts(verify).contains("天猫订单：TM880001"));
        // The server records a finished SDK log-in by giving the worker record a _deviceId. The
        // wrong-code test checks that it is absent, and the ended-log-in test removes it.
        assertTrue(Driver.server().state.find("msfWorkers", "mobile", "13800000001").has("_deviceId"));
    }

    /**
     * M3: a wrong code is refused on the log-in screen; a mobile not yet registered goes to the SDK's
     * registration, which sends the same code with the worker's data for review.
     */
    @Test
    public void m3WrongCodeRefusedUnknownMobileRegisters() throws Exception {
        Activity login = Driver.next(Msf.verifyScreen("OUT880001", "TM880001"));
        // Passing "000000" skips the SMS code lookup in Msf.logIn, so the server gets a code it
        // never sent.
        Msf.logIn(login, "13800000001", "000000");
        assertTrue(Driver.texts(Msf.dialog()).contains("验证码错误"));
        assertFalse(login.isFinishing());
        // No _deviceId on the worker means the refused attempt left no log-in on the server.
        assertFalse(Driver.server().state.find("msfWorkers", "mobile", "13800000001").has("_deviceId"));
        // The error dialog is closed before the second attempt, so the dialog read after
        // registering is a new one.
        Driver.tap(Msf.dialog().getButton(AlertDialog.BUTTON_POSITIVE));

        // Runs the main looper past the resend countdown so vcode_Btn is enabled again. Without
        // this, the tap in Msf.logIn would find the button still disabled and no code would be
        // sent for the new mobile.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        Msf.logIn(login, "13900000077", null);
        // awaitNext rather than next, because the registration screen is started only after the
        // log-in attempt for the unregistered mobile has been answered.
        Activity register = Driver.awaitNext(login);
        assertTrue(register instanceof RegisterActivity);
        // The mobile travels as a long extra, hence the L literal; a missing extra would read back
        // as the default 0 and fail.
        assertEquals(13900000077L, register.getIntent().getLongExtra("mobile", 0));
        Msf.type(register, "msf_reg_name", "赵九");
        Msf.type(register, "msf_reg_idcard", "110105199001010099");
        Driver.tap(view(register, "msf_reg_submit"));
        assertTrue(Driver.texts(Msf.dialog()).contains("注册信息已提交"));
        // The registered worker is stored on the server with status 0, which is what the
        // registration must leave.
        assertEquals(0, Driver.server().state.find("msfWorkers", "mobile", "13900000077").get("status").getAsInt());
    }

    /** M7: the log-in screen's agreement line opens the user agreement page. */
    @Test
    public void m7UserAgreement() throws Exception {
        Activity login = Driver.next(Msf.verifyScreen("OUT880001", "TM880001"));
        Driver.tap(view(login, "saveuser_rb"));
        Activity web = Driver.next(login);
        assertTrue(web instanceof MWebActivity);
        assertTrue(Driver.texts(web).contains("用户协议"));
        // Only the start of the loaded URL is checked, so the rest of the page address may change.
        assertTrue(shadowOf((WebView) view(web, "web_show")).getLastLoadedUrl().startsWith("https://pages.tmall.com/"));
    }

    /** M4: without the customer's code, a photo and the location check the order; the SDK hands the result back. */
    @Test
    public void m4CheckWithoutCodeByPhotoAndLocation() throws Exception {
        VerifyBySdkActivity verify = Msf.verifyScreen("OUT880001", "TM880001");
        Msf.logInFrom(verify, "13800000001");
        // The no-code link is found by its text in the decor view, not by a resource name.
        Driver.tap(Driver.withText(verify.getWindow().getDecorView(), "消费者收不到核销码？"));
        NoIdentifyCodeActivity noCode = (NoIdentifyCodeActivity) Driver.next(verify);

        // Adds exactly one photo through the grid, the picker dialog and a camera intent, the path
        // this screen uses instead of the camera screen.
        addPhotoByCamera(noCode);
        // Feeds twenty GPS fixes at the customer's place before submitting, so the location check
        // has a fix to send.
        Msf.atCustomer();
        Driver.tap(Driver.withText(noCode.getWindow().getDecorView(), "提交核销"));
        // The first dialog asks for confirmation; the submit request starts only after its
        // positive button, so the test then waits for the completion dialog.
        Driver.tap(Msf.dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(Driver.waitUntil(() -> Driver.texts(Msf.dialog()).contains("提交完成")));
        Driver.tap(Msf.dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // Closing the completion dialog finishes the no-code screen.
        assertTrue(noCode.isFinishing());

        Driver.backTo(verify);
        assertTrue(verify.isFinishing());
        // The check screen returns its result as a JSON string under RESULT_TO_PARTNER, which is
        // parsed here to read the success flag and the order id.
        JsonObject result = new JsonParser().parse(shadowOf(verify).getResultIntent()
                .getStringExtra(VerifyBySdkActivity.RESULT_TO_PARTNER)).getAsJsonObject();
        assertTrue(result.get("verifysuccess").getAsBoolean());
        assertEquals("TM880001", result.get("orderIds").getAsString());
        assertTrue(goods("O10").get("_tmNoCode").getAsBoolean());
        // One photo was added, so the server stores exactly one image URL for the goods.
        assertEquals(1, goods("O10").getAsJsonArray("_tmImgUrls").size());
    }

    /** M4: without a photo the check is refused before anything is sent. */
    @Test
    public void m4WithoutPhotoRefused() throws Exception {
        VerifyBySdkActivity verify = Msf.verifyScreen("OUT880001", "TM880001");
        Msf.logInFrom(verify, "13800000001");
        Driver.tap(Driver.withText(verify.getWindow().getDecorView(), "消费者收不到核销码？"));
        Activity noCode = Driver.next(verify);
        Driver.tap(Driver.withText(noCode.getWindow().getDecorView(), "提交核销"));
        Driver.tap(Msf.dialog().getButton(AlertDialog.BUTTON_POSITIVE));

        // The toast is read right after confirming, with no wait, since the refusal happens on the
        // device before any request.
        assertEquals("至少需要一张照片。", ShadowToast.getTextOfLatestToast());
        assertFalse(goods("O10").has("_tmIdentified"));
    }

    /** M2: a code that is not the customer's is refused; the order is not checked and the SDK stays open. */
    @Test
    public void wrongCustomerCodeRefused() throws Exception {
        VerifyBySdkActivity verify = Msf.verifyScreen("OUT880001", "TM880001");
        Msf.logInFrom(verify, "13800000001");
        // A photo is taken first so that the only thing wrong is the customer code.
        Msf.takePhoto(verify);
        Msf.type(verify, "msf_verify_code", "000000");
        Driver.tap(view(verify, "msf_verify_btn"));

        assertTrue(Driver.texts(Msf.dialog()).contains("核销码错误"));
        assertFalse(verify.isFinishing());
        assertFalse(goods("O10").has("_tmIdentified"));
    }

    /** M5, M6: the camera screen takes a photo into the grid; its preview's "删除" takes it out again. */
    @Test
    @Config(shadows = PictureCamera.class)
    public void m5m6TakeAndRemovePhoto() throws Exception {
        VerifyBySdkActivity verify = Msf.verifyScreen("OUT880001", "TM880001");
        Msf.logInFrom(verify, "13800000001");
        Driver.tap(view(verify, "msf_verify_camera"));
        // peek leaves the camera intent queued, so Driver.next can still open the camera screen,
        // and the same intent is kept as the request for receiveResult.
        Intent toCamera = shadowOf(verify).peekNextStartedActivity();
        CameraActivity camera = (CameraActivity) Driver.next(verify);
        SurfaceView preview = (SurfaceView) view(camera, "msf_preview_view");
        // Robolectric's FakeSurfaceHolder never creates a surface by itself, so each registered
        // callback is told by hand; this lets the camera screen run its surface setup before the
        // shot.
        for (SurfaceHolder.Callback callback : ((ShadowSurfaceView.FakeSurfaceHolder) preview.getHolder()).getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        Driver.tap(view(camera, "msf_paizhao"));
        assertTrue(camera.isFinishing());
        // The camera screen's result is delivered by hand to the check screen, matched to the
        // intent that started it.
        shadowOf(verify).receiveResult(toCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        Driver.idle();

        GridView grid = (GridView) view(verify, "msf_id_gridView");
        // Two items means the taken photo plus the add tile; after the delete below only the add
        // tile is left, which the count of 1 and the "添加照片" text confirm.
        assertEquals(2, grid.getAdapter().getCount());
        Driver.tap(view(grid.getChildAt(0), "msf_imgebtn"));
        // peek again keeps the preview intent for the result delivered after "删除".
        Intent toPreview = shadowOf(verify).peekNextStartedActivity();
        MImgActivity image = (MImgActivity) Driver.next(verify);
        assertNotNull(((ImageView) view(image, "msf_img_show")).getDrawable());
        Driver.tap(view(image, "msf_id_img_delete"));
        shadowOf(verify).receiveResult(toPreview, shadowOf(image).getResultCode(), shadowOf(image).getResultIntent());
        Driver.idle();

        assertEquals(1, grid.getAdapter().getCount());
        assertTrue(Driver.texts(grid).contains("添加照片"));
    }

    /** The SDK's sign-in when the server no longer knows the worker's log-in (311): the worker is sent to log in again. */
    @Test
    public void signInWithEndedLogInAsksToLogInAgain() throws Exception {
        VerifyBySdkActivity verify = Msf.verifyScreen("OUT880001", "TM880001");
        Msf.logInFrom(verify, "13800000001");
        // Removing _deviceId on the server ends the SDK log-in there while the device still holds
        // it, which makes the server refuse the sign-in.
        Driver.server().state.find("msfWorkers", "mobile", "13800000001").remove("_deviceId");
        // Location fixes are given before the sign-in tap so the request goes out with the
        // customer's place.
        Msf.atCustomer();
        Driver.tap(view(verify, "msf_verify_sign_btn"));

        assertTrue(Driver.waitUntil(() -> Driver.texts(Msf.dialog()).contains("登录已失效，请重新登录")));
        Driver.tap(Msf.dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(Driver.next(verify) instanceof LoginActivity);
        // The refused sign-in leaves no _tmSigned mark on the order.
        assertFalse(Driver.order("O10").has("_tmSigned"));
    }

    /** The grid's "添加照片" -> PicDialog "拍照": the camera app writes the photo where it is asked to. */
    private static void addPhotoByCamera(Activity screen) throws Exception {
        GridView grid = (GridView) view(screen, "msf_id_gridView");
        // On an empty grid, child 0 is the add tile, whose btn_camer opens the picker.
        Driver.tap(view(grid.getChildAt(0), "btn_camer"));
        // peek keeps the picker's intent queued for Driver.next and keeps it as the request when
        // the picker's result is forwarded.
        Intent toPicker = shadowOf(screen).peekNextStartedActivity();
        PicDialog picker = (PicDialog) Driver.next(screen);
        // b_btn_02 is the picker's camera choice, which starts an image-capture intent with an
        // output Uri.
        Driver.tap(view(picker, "b_btn_02"));
        Intent capture = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The directory may not exist yet, so it is created before the photo bytes are written.
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(Driver.jpeg());
        }
        // RESULT_OK with no data, as a capture intent with EXTRA_OUTPUT returns; the picker reads
        // the photo from the file written above.
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(screen).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Driver.idle();
        // Two grid items means the new photo plus the add tile.
        assertEquals(2, grid.getAdapter().getCount());
    }

    /** The device's camera: a shot gives the JPEG the camera took (Robolectric's camera gives no bytes). */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        /**
         * Only the JPEG callback is served; the shutter and raw callbacks are ignored, and a null
         * JPEG callback means nothing is delivered.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            if (jpeg != null) {
                jpeg.onPictureTaken(Driver.jpeg(), null);
            }
        }
    }
}
