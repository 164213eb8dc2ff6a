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
 * 裁剪图片：显示传入的图片，用户拖动、缩放后点"完成"，裁剪框内的图像存成 JPEG，
 * 文件的 Uri 以 "cropResult" 返回给调用方。取消或失败时返回 RESULT_CANCELED。
 */
public class CropActivity extends AppCompatActivity {

    private static final String EXTRA_SOURCE_URI = "cropSourceUri";
    private static final String EXTRA_RESULT_URI = "cropResult";
    /**
     * 解码后图片的最长边上限，避免原图过大占满内存
     */
    private static final int MAX_IMAGE_SIDE = 2048;

    private CropImageView cropImageView;

    /**
     * @param activity    调用方，在 onActivityResult 里用 requestCode 取结果
     * @param src         要裁剪的图片
     * @param requestCode 请求码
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
     * 先只读尺寸，按最长边不超过 MAX_IMAGE_SIDE 取采样率，再解码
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
                // 关闭失败不影响结果
            }
        }
    }
}
