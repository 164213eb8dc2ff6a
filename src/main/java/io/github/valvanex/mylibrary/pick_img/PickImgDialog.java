/*
 * Lets the user pick an image from the gallery or take one with the camera, and returns its URI to
 * the caller. Buttons start either source through startActivityForResult; the camera needs camera
 * and storage-read permission first, and is launched from onRequestPermissionsResult once they are
 * granted. onActivityResult finishes with RESULT_OK and the URI in the "pickResultUri" extra. For
 * the camera, the URI is chosen before launch and kept in imageUri. That field is saved and
 * restored across recreation, because the camera branch reads it rather than the returned intent.
 */
package io.github.valvanex.mylibrary.pick_img;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.e1858.building.R;

import io.github.valvanex.mylibrary.utils.ImageFileUtils;
import io.github.valvanex.mylibrary.utils.LogUtils;

import java.io.File;

@SuppressWarnings("WeakerAccess")
public class PickImgDialog extends AppCompatActivity {

    String[] projection = {MediaStore.Images.ImageColumns.DATA};
    /**
     * Target of the camera, or the gallery's returned URI; whichever picker ran last sets it.
     */
    private Uri imageUri;
    /**
     * Used by FileProvider on Android 7.0 and above; it must match a provider the app declares, or
     * getUriForFile throws. setAuthorityPrefix changes it for all instances.
     */
    private static String fileProviderAuthority = "com.example.app.fileProvider";

    private void returnResult(Uri uri) {
        // Any exception here is only logged, and then the activity may stay open without a result.
        try {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("pickResultUri", uri);
            intent.putExtras(bundle);
            this.setResult(Activity.RESULT_OK, intent);
            finish();
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
    }

    /**
     * 设置 FileProvider 的 authority，其值为 prefix + ".fileProvider"
     * @param prefix 比如当前项目的包名
     */
    public static void setAuthorityPrefix(String prefix) {
        // Example: prefix app.pkg gives app.pkg.fileProvider.
        fileProviderAuthority = prefix + ".fileProvider";
    }

    private void bindButtons() {

        findViewById(R.id.btn_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
            }
        });

        findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCamera();
            }
        });

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 返回
     */
    public void back(View v) {
        this.finish();
    }

    /**
     * 打开本地相册
     */
    public void openGallery() {
        try {
            // ACTION_PICK is tried first; if starting it throws, API 19 and above falls back to
            // ACTION_GET_CONTENT, and lower levels only show a message.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_CODE_GALLERY);
        } catch (Exception e) {
            try {
                if (Build.VERSION.SDK_INT >= 19) {//4.4以上要这样处理
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_CODE_GALLERY);
                } else {
                    Toast.makeText(this, "无法打开图库,请确认安装了图库浏览程序", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e2) {
                Toast.makeText(this, "无法打开图库,请确认安装了图库浏览程序", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 打开照相机
     */
    public void openCamera() {
        try {

            // Both permissions must already be granted; otherwise three permissions are requested
            // with code 10, and the camera starts from onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                File outputPic = ImageFileUtils.createImageFile(this);//拍照后照片的File对象
                // From Android 7.0 a file URI cannot be passed to another app, so a FileProvider
                // content URI is used and the receiver is granted read access.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0以上系统的拍照，使用FileProvider
                    imageUri = FileProvider.getUriForFile(PickImgDialog.this,
                            fileProviderAuthority,
                            outputPic);
                    imageCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {//7.0以下系统的拍照
                    imageUri = Uri.fromFile(outputPic);
                }

                // The camera writes the photo to this URI, which is why the camera result is read
                // from imageUri.
                imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                imageCaptureIntent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                startActivityForResult(imageCaptureIntent, REQUEST_CODE_CAMMER);
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.CAMERA)) {

                    // The permission request below is still made after this message.
                    Toast.makeText(this, "您已经拒绝过一次", Toast.LENGTH_SHORT).show();
                }
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        10);//权限请求返回码 10
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Route results in onActivityResult; the permission request uses the separate code 10.
     */
    private static final int REQUEST_CODE_GALLERY = 1024;
    private static final int REQUEST_CODE_CAMMER = 2048;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored and the activity stays open.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_GALLERY) {

                if (data != null && data.getData() != null) {
                    // If the gallery returns no URI, a message is shown and this activity stays open.
                    imageUri = data.getData();
                } else {
                    Toast.makeText(this, "未能获取图片", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (requestCode == REQUEST_CODE_CAMMER) {

                // Relies on imageUri as set before launch or restored after recreation.
                LogUtils.log("拍照的路径是：" + imageUri.getPath());

            }
            returnResult(imageUri);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_img);
        if (savedInstanceState != null) {

            // When recreated, the saved URI is restored; the result arrives in onActivityResult.
            imageUri = savedInstanceState.getParcelable("pickUri");
        }

        bindButtons();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 10:
                // Only the first result, the camera permission, is checked before the camera is
                // launched.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {

                    // Repeats openCamera's launch steps without checking the permissions again.
                    Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File outputPic = ImageFileUtils.createImageFile(this);//拍照后照片的File对象
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0以上系统的拍照，使用FileProvider
                        imageUri = FileProvider.getUriForFile(PickImgDialog.this,
                                fileProviderAuthority,
                                outputPic);

                        imageCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {//7.0以下系统的拍照
                        imageUri = Uri.fromFile(outputPic);
                    }


                    imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    imageCaptureIntent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    startActivityForResult(imageCaptureIntent, REQUEST_CODE_CAMMER);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
                    }
                } else {//点了拒绝才会进这里。
                    Toast.makeText(this, "请允许打开相机", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Sets the same value onCreate already read from the saved state.
        imageUri = savedInstanceState.getParcelable("pickUri");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps a pending camera URI if the activity is destroyed while the camera app is in
        // front.
        outState.putParcelable("pickUri", imageUri);

    }
}
