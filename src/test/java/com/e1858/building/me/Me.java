package com.e1858.building.me;

import android.app.Activity;

import com.e1858.building.Driver;

import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Helpers of the "me" tests: a picture and the toast. */
final class Me {

    private Me() {
    }

    /** A small real JPEG file in the app's cache, as a picture the gallery would give. */
    static File picture(Activity activity, String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        java.nio.file.Files.write(file.toPath(), Driver.jpeg());
        return file;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
