package io.github.valvanex.mylibrary.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.e1858.building.R;

import io.github.valvanex.mylibrary.cropimage.crop.CropImageView;
import io.github.valvanex.mylibrary.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops a picture: shows the given picture; the user drags and zooms, then taps "完成", and the image
 * inside the crop frame is saved as a JPEG whose file Uri goes back to the caller as "cropResult".
 * RESULT_CANCELED on cancel or failure.
 */
public class CropActivity extends AppCompatActivity {

    private static final String EXTRA_SOURCE_URI = "cropSourceUri";
    private static final String EXTRA_RESULT_URI = "cropResult";
    /**
     * Limit of the decoded picture's longest side, so that a huge original does not fill the memory
     */
    private static final int MAX_IMAGE_SIDE = 2048;

    private CropImageView cropImageView;

    /**
     * @param activity    the caller, which gets the result by requestCode in onActivityResult
     * @param src         the picture to crop
     * @param requestCode request code
     */
    public static void startForResult(Activity activity, Uri src, int requestCode) {
        Intent intent = new Intent(activity, CropActivity.class);
        intent.putExtra(EXTRA_SOURCE_URI, src);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        cropImageView = (CropImageView) findViewById(R.id.crop_image_view);

        findViewById(R.id.btn_crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.btn_crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCroppedImage();
            }
        });

        Uri source = getIntent().getParcelableExtra(EXTRA_SOURCE_URI);
        Bitmap bitmap = source != null ? decodeBitmap(source) : null;
        if (bitmap == null) {
            Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        cropImageView.setImageBitmap(bitmap);
    }

    /**
     * First reads only the size, takes the sample size that keeps the longest side within
     * MAX_IMAGE_SIDE, then decodes
     */
    private Bitmap decodeBitmap(Uri uri) {
        InputStream in = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            closeQuietly(in);

            int sampleSize = 1;
            while (options.outWidth / sampleSize > MAX_IMAGE_SIDE
                    || options.outHeight / sampleSize > MAX_IMAGE_SIDE) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            in = getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            LogUtils.logException(e);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    private void saveCroppedImage() {
        Bitmap cropped = cropImageView.getCroppedImage();
        if (cropped == null) {
            Toast.makeText(this, "裁剪失败", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            LogUtils.logException(e);
            Toast.makeText(this, "裁剪失败", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            closeQuietly(out);
        }

        Intent intent = new Intent();
        intent.putExtra(EXTRA_RESULT_URI, Uri.fromFile(file));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // A failed close does not affect the result
            }
        }
    }
}
