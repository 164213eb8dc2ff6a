package io.github.valvanex.mylibrary.utils;

import android.app.Application;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * 字符串键值的磁盘缓存（用户、轮播图、课程等 JSON）。每个键一个文件，文件名是键的 MD5。
 */
public class DiskLruCacheHelper {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final File dir;

    /**
     * 缓存放在应用缓存目录下的 DiskCache 目录。
     */
    public DiskLruCacheHelper(Application application) throws IOException {
        this(application, new File(application.getCacheDir(), "DiskCache"));
    }

    public DiskLruCacheHelper(Application application, File dir) throws IOException {
        if (dir == null) {
            throw new IOException("cache dir is null");
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create cache dir " + dir);
        }
        this.dir = dir;
    }

    private File fileOf(String key) {
        return new File(dir, EncryptUtils.encrypt(key));
    }

    /**
     * 没有缓存或读取失败时返回 null。
     */
    public synchronized String get(String key) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), UTF_8);
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    public String getAsString(String key) {
        return get(key);
    }

    /**
     * 先写临时文件再改名，写到一半失败不会留下残缺的缓存；value 为 null 时删除该项。
     */
    public synchronized void put(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        File file = fileOf(key);
        File tmp = new File(dir, file.getName() + ".tmp");
        OutputStream out = null;
        try {
            dir.mkdirs();
            out = new FileOutputStream(tmp);
            out.write(value.getBytes(UTF_8));
            out.close();
            out = null;
            if (!tmp.renameTo(file)) {
                file.delete();
                tmp.renameTo(file);
            }
        } catch (IOException e) {
            tmp.delete();
        } finally {
            closeQuietly(out);
        }
    }

    public synchronized void remove(String key) {
        fileOf(key).delete();
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
