package io.github.valvanex.mylibrary.utils;

import android.content.Context;

import java.io.File;

/**
 * The same as FileUtils.createImageFile: creates an empty jpg file (for camera output).
 */
public final class ImageFileUtils {

    private ImageFileUtils() {
    }

    public static File createImageFile(Context context) {
        return FileUtils.createImageFile(context);
    }
}
