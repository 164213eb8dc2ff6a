/*
 * Shrinks an image file: compressImage reads only the bounds, picks a target size inside 720x1080
 * that keeps the aspect ratio, decodes with a sample size from calculateInSampleSize, scales to
 * the exact target, rotates by the EXIF orientation and hands the result to saveCompressedBitmap.
 * That method re-encodes the bitmap as JPEG, lowering quality until the bytes fit in 1 MB. It then
 * recycles the bitmap it was given and writes the bytes to a new image file. A null return from
 * compressImage means decoding, reading EXIF or writing failed.
 */
package com.e1858.building.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import io.github.valvanex.mylibrary.utils.FileUtils;
import io.github.valvanex.mylibrary.utils.LogUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {

    /**
     * Returns 1 when the bounds already fit; otherwise it returns the smaller of the rounded width
     * and height ratios, so neither side is subsampled below its target. Example: 3000x4000
     * against 720x960 gives min(round(4.17), round(4.17)) = 4.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, float reqWidth, float reqHeight) {
        final float width = options.outWidth;
        final float height = options.outHeight;
        int inSampleSize = 1;
        if (width > reqWidth || height > reqHeight) {
            inSampleSize = Math.min(Math.round(width / reqWidth), Math.round(height / reqHeight));
        }
        return inSampleSize;
    }

    /**
     * Takes ownership of source, which is recycled after encoding, so callers must not use it
     * afterwards. Returns null if the file cannot be opened or written.
     */
    private static File saveCompressedBitmap(Context context, Bitmap source) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int quality = 90;
        source.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        byte[] bytes = bos.toByteArray();
        int dataSize = bytes.length;
        // Lower the JPEG quality step by step until the data is at most 1 MB
        while (dataSize > 1024 * 1024) {
            bos.reset();
            quality -= 10;
            quality = Math.max(0, quality);
            source.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            bytes = bos.toByteArray();
            dataSize = bytes.length;

            // Quality steps 90, 80, ... 0, and at 0 the loop stops even if the data is still above
            // 1 MB, so the output can exceed that size.
            if (quality == 0) break;
        }

        source.recycle();

        File file = FileUtils.createImageFile(context);
        FileOutputStream fos = null;
        BufferedOutputStream bos1 = null;
        try {
            fos = new FileOutputStream(file);
            bos1 = new BufferedOutputStream(fos);
            // Writes the last encoding, the one that ended the loop.
            bos1.write(bos.toByteArray());
            bos1.flush();
        } catch (FileNotFoundException e) {
            file = null;
        } catch (IOException e) {
            file = null;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    public static File compressImage(final Context context, final String originImgPath) {
        File outputFile = null;

        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds, decodeFile fills only outWidth and outHeight and returns null
        // without decoding pixels.
        options.inJustDecodeBounds = true;
        bitmap = BitmapFactory.decodeFile(originImgPath, options);

        LogUtils.d("---->" + (bitmap == null));

        float reqWidth = 720;
        float reqHeight = 1080;
        float reqWHRatio = reqWidth / reqHeight;
        float width = options.outWidth;
        float height = options.outHeight;
        float beHavedWHRatio = width / height;
        LogUtils.d(width + "---->" + height + "---->" + width + "---->" + height);
        // Scale down to fit within 720x1080 while keeping the aspect ratio
        if (width > reqWidth || height > reqHeight) {
            // Worked case: 3000x4000 has ratio 0.75, wider than 720/1080 = 0.667, so the width is
            // pinned and the target is 720 x (720 / 0.75) = 720x960. A 1000x3000 image (0.333)
            // pins the height instead, giving 360x1080. Images already inside both limits keep
            // their size.
            if (beHavedWHRatio < reqWHRatio) {
                width = reqHeight * beHavedWHRatio;
                height = reqHeight;
            } else if (beHavedWHRatio > reqWHRatio) {
                height = reqWidth / beHavedWHRatio;
                width = reqWidth;
            } else {
                width = reqWidth;
                height = reqHeight;
            }
        }
        // width and height now hold the final target, so the sample size is measured against it,
        // not against the 720x1080 box.
        options.inSampleSize = calculateInSampleSize(options, width, height);

        options.inJustDecodeBounds = false;
        try {
            bitmap = BitmapFactory.decodeFile(originImgPath, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            bitmap = null;
        }
        if (null == bitmap) {
            outputFile = null;
        } else {
            LogUtils.d(bitmap == null);
            // Subsampling only approximates the target (3000x4000 / 4 = 750x1000), so the bitmap
            // is scaled to the exact size. The intermediate is recycled only when a new bitmap was
            // created.
            Bitmap returnBmp = Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, true);
            if (returnBmp != bitmap) {
                bitmap.recycle();
            }
            try {
                ExifInterface exif = new ExifInterface(originImgPath);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                LogUtils.i(originImgPath + " Orientation : " + orientation);
                Matrix matrix = new Matrix();
                // Only the three rotation values change the matrix; normal, undefined and mirrored
                // orientations leave it as identity. Rotation happens after scaling, so a 90 or
                // 270 degree image ends with width and height swapped relative to the target.
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    matrix.postRotate(90);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    matrix.postRotate(180);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    matrix.postRotate(270);
                }
                returnBmp = Bitmap.createBitmap(returnBmp, 0, 0, returnBmp.getWidth(), returnBmp.getHeight(), matrix, true);
            } catch (IOException e) {
                e.printStackTrace();
                // An unreadable EXIF block makes the whole call return null instead of saving the
                // unrotated image.
                return null;
            }
            LogUtils.d(returnBmp == null);
            outputFile = saveCompressedBitmap(context, returnBmp);
        }
        return outputFile;
    }

}
