package io.github.valvanex.mylibrary.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图片文件工具。
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * 在应用外部存储的 Pictures 目录（不可用时用内部 files/Pictures）新建一个空的 jpg 文件，
     * 文件名按时间戳取，重名时加序号。创建失败时仍返回该路径的 File，由写入方报错。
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
