package com.e1858.building.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.e1858.building.Driver;
import com.e1858.building.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;

import io.github.valvanex.mylibrary.pick_img.PickImgDialog;

import static org.robolectric.Shadows.shadowOf;

/** The gallery of the account tests. */
final class Account {

    private static int pictures;

    private Account() {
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
                new ByteArrayInputStream(Driver.jpeg()));
        shadowOf(picker).receiveResult(toGallery, Activity.RESULT_OK, new Intent().setData(photo));
        shadowOf(screen).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Driver.idle();
    }
}
