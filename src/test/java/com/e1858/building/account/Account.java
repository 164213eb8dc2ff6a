package com.e1858.building.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.e1858.building.Driver;
import com.e1858.building.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

import io.github.valvanex.mylibrary.pick_img.PickImgDialog;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the account tests: typing, dialogs, the region picker and the gallery. */
final class Account {

    private static int pictures;

    private Account() {
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Scrolls the view into sight, as a user would, then taps it. */
    static void tap(View view) {
        Driver.idle();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Driver.tap(view);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the row (or button) of the latest dialog that shows this text. */
    static void tapText(String text) {
        View view = find(dialog().getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog:\n" + Driver.texts(dialog().getWindow().getDecorView()));
        }
        Driver.tap(view);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into the latest MaterialDialog's input and presses its positive button. */
    static void answer(String text) {
        ((EditText) dialog().findViewById(android.R.id.input)).setText(text);
        Driver.tap(dialog().findViewById(com.afollestad.materialdialogs.R.id.md_buttonDefaultPositive));
    }

    /** Presses the latest MaterialDialog's positive button. */
    static void confirm() {
        Driver.tap(dialog().findViewById(com.afollestad.materialdialogs.R.id.md_buttonDefaultPositive));
    }

    /** Picks one region per name in the open CityPickDialog (checks it in multi-choice levels). */
    static void pickRegions(String... names) {
        Dialog d = dialog();
        ListView list = (ListView) d.findViewById(R.id.lv_city_pick);
        for (String name : names) {
            int at = -1;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (name.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                    at = i;
                }
            }
            if (at < 0) {
                throw new AssertionError("no region " + name);
            }
            list.performItemClick(null, at, at);
            Driver.idle();
        }
    }

    static void pickSure() {
        Driver.tap(dialog().findViewById(R.id.btn_city_pick_sure));
    }

    /**
     * The picture picker the screen just opened (PickImgDialog): taps 相册, the gallery answers a
     * content Uri of a small JPEG, and the picker's result goes back to the screen.
     */
    static void pickFromGallery(Activity screen) throws Exception {
        ShadowActivity.IntentForResult toPicker = shadowOf(screen).getNextStartedActivityForResult();
        PickImgDialog picker = Driver.launch(PickImgDialog.class, toPicker.intent);
        Driver.tap(picker.findViewById(R.id.btn_gallery));
        Intent toGallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        Uri photo = Uri.parse("content://media/external/images/media/" + (++pictures));
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(photo,
                new ByteArrayInputStream(jpeg()));
        shadowOf(picker).receiveResult(toGallery, Activity.RESULT_OK, new Intent().setData(photo));
        shadowOf(screen).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Driver.idle();
    }

    private static byte[] jpeg() throws Exception {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(10, 10, 0xff8800);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
