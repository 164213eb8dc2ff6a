package io.github.valvanex.mylibrary.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Picture file helpers.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Creates an empty jpg file in the Pictures directory of the app's external storage (the
     * internal files/Pictures when that is not available), named by the timestamp, with a sequence
     * number on a name clash. When creating fails, it still returns the File of that path, and the
     * writer reports the error.
     */
    public static File createImageFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
        }
        String base = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        File file = new File(dir, base + ".jpg");
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, base + "_" + i + ".jpg");
        }
        try {
            file.createNewFile();
        } catch (IOException ignored) {
        }
        return file;
    }
}
