package io.github.valvanex.mylibrary.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Resolves a Uri returned by the camera/gallery to a local file path.
 */
public final class UriUtils {

    private UriUtils() {
    }

    /**
     * file:// gives the path directly; content:// first queries MediaStore's _data column, and when
     * that finds nothing (FileProvider, document Uris and so on) copies the content under uri_files
     * in the app's cache directory and returns that file's path. null when resolving fails.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String path = queryDataColumn(context, uri);
            if (path != null && new File(path).canRead()) {
                return path;
            }
            return copyToCache(context, uri);
        }
        return null;
    }

    /**
     * The same as getPath, returning an existing File; null when resolving fails.
     */
    public static File getFile(Context context, Uri uri) {
        String path = getPath(context, uri);
        if (path == null) {
            return null;
        }
        File file = new File(path);
        return file.exists() ? file : null;
    }

    private static String queryDataColumn(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception ignored) {
            // When the provider does not know the _data column or refuses the query, copy the
            // content instead
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        File dir = new File(context.getCacheDir(), "uri_files");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "uri_" + EncryptUtils.encrypt(uri.toString()) + extensionOf(context, uri));
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            file.delete();
            return null;
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * Extension: by MIME type first, then by the extension of the Uri's last segment; no extension
     * when neither has one.
     */
    private static String extensionOf(Context context, Uri uri) {
        String type = null;
        try {
            type = context.getContentResolver().getType(uri);
        } catch (Exception ignored) {
        }
        if (type != null) {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
            if (!TextUtils.isEmpty(ext)) {
                return "." + ext;
            }
        }
        String segment = uri.getLastPathSegment();
        if (segment != null) {
            int dot = segment.lastIndexOf('.');
            if (dot >= 0 && dot < segment.length() - 1 && segment.indexOf('/', dot) < 0) {
                return segment.substring(dot);
            }
        }
        if (type != null && type.startsWith("image/")) {
            String sub = type.substring("image/".length());
            return "." + ("jpeg".equals(sub) ? "jpg" : sub);
        }
        return "";
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
