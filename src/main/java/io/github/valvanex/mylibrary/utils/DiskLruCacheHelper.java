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
 * Disk cache of string keys and values (JSON of the user, banners, courses and so on). One file per
 * key, named by the key's MD5.
 */
public class DiskLruCacheHelper {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final File dir;

    /**
     * The cache is in the DiskCache directory under the app's cache directory.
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
     * null when there is no cache or reading fails.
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
     * Writes a temporary file first, then renames it, so a failure halfway leaves no broken cache;
     * a null value deletes the entry.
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
