package com.alibaba.sdk.android.msf.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.util.Log;

import com.alibaba.sdk.android.msf.common.GlobalUserInfo;
import com.alibaba.sdk.android.msf.net.top.IO;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picture compression, reading and thumbnails
 */
public class BitmapUtil {
	private static final String TAG = "BitmapUtil";
	/** The longest side of pictures when compressing and previewing */
	private static final int MAX_SIDE = 1280;

	/**
	 * Compresses a JPEG to within maxKb: first scales the longest side to within 1280 (power-of-2
	 * sampling), then lowers the quality step by step (down to 10). Returned as it is when it
	 * cannot be decoded.
	 */
	public static byte[] comp(byte[] jpeg, int maxKb) {
		if (jpeg == null || jpeg.length <= maxKb * 1024) {
			return jpeg;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
		options.inSampleSize = limitSample(options.outWidth, options.outHeight);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
		if (bitmap == null) {
			return jpeg;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 90;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		while (out.size() > maxKb * 1024 && quality > 10) {
			quality -= 10;
			out.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		bitmap.recycle();
		return out.toByteArray();
	}

	/**
	 * Reads the picture the Uri points to, with the longest side scaled to within 1280; returns
	 * null when reading fails
	 */
	public static Bitmap getBitmapFromUrl(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			decodeStream(context, uri, options);
			options.inSampleSize = limitSample(options.outWidth, options.outHeight);
			options.inJustDecodeBounds = false;
			return decodeStream(context, uri, options);
		} catch (Exception e) {
			Log.e(TAG, "读取图片失败：" + uri, e);
			return null;
		}
	}

	/**
	 * The local file of a Uri: for file, the path itself; for content, first the media store's
	 * path, and when there is none, the content copied to the temporary directory. Returns null
	 * when neither works.
	 */
	public static File getFileFromMediaUri(Activity activity, Uri uri) {
		if (uri == null) {
			return null;
		}
		String path = null;
		try {
			path = UriUtil.getRealFilePath(activity, uri);
		} catch (Exception e) {
			Log.w(TAG, "", e);
		}
		if (path != null) {
			File file = new File(path);
			if (file.exists()) {
				return file;
			}
		}
		if (!"content".equals(uri.getScheme())) {
			return path != null ? new File(path) : null;
		}
		InputStream in = null;
		FileOutputStream out = null;
		try {
			in = activity.getContentResolver().openInputStream(uri);
			if (in == null) {
				return null;
			}
			File file = new File(tempDir(activity), "msf_media_" + System.currentTimeMillis() + ".jpg");
			out = new FileOutputStream(file);
			IO.copy(in, out);
			return file;
		} catch (IOException e) {
			Log.e(TAG, "复制图片失败：" + uri, e);
			return null;
		} finally {
			IO.close(out);
			IO.close(in);
		}
	}

	/**
	 * Thumbnail of a file (center-cropped to width x height)
	 */
	public static Bitmap getThumbnailBitmap(Activity activity, File file, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		options.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, height);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		if (bitmap == null) {
			return null;
		}
		return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}

	/**
	 * The SDK's temporary directory: GlobalUserInfo.tempDir when writable, otherwise the app's
	 * cache directory
	 */
	public static File tempDir(Context context) {
		if (GlobalUserInfo.tempDir != null) {
			File dir = new File(GlobalUserInfo.tempDir);
			if ((dir.isDirectory() || dir.mkdirs()) && dir.canWrite()) {
				return dir;
			}
		}
		return context.getCacheDir();
	}

	private static Bitmap decodeStream(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
		InputStream in = context.getContentResolver().openInputStream(uri);
		if (in == null) {
			return null;
		}
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	/**
	 * The smallest power-of-2 sample size that makes the longest side no longer than MAX_SIDE
	 */
	private static int limitSample(int width, int height) {
		int sample = 1;
		while (Math.max(width, height) / sample > MAX_SIDE) {
			sample *= 2;
		}
		return sample;
	}

	/**
	 * The largest power-of-2 sample size keeping the picture at least reqWidth x reqHeight
	 */
	private static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
		int sample = 1;
		if (width <= 0 || height <= 0 || reqWidth <= 0 || reqHeight <= 0) {
			return sample;
		}
		while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		return sample;
	}
}
