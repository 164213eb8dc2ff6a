package io.github.valvanex.mylibrary.utils;

import android.content.Context;

import java.io.File;

/**
 * 与 FileUtils.createImageFile 相同：新建一个空的 jpg 文件（拍照输出用）。
 */
public final class ImageFileUtils {

    private ImageFileUtils() {
    }

    public static File createImageFile(Context context) {
        return FileUtils.createImageFile(context);
    }
}
