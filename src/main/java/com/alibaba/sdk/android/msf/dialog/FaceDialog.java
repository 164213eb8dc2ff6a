/*
 * Bottom-sheet activity that lets the user choose an avatar from the gallery or take a photo, then
 * passes either image to the system crop activity for a 250 by 250 square JPEG. The cropped bitmap
 * comes back in the result's data extra and is handed to the caller in an Intent aimed at
 * RegisterActivity. Camera shots go to the fixed temp_photo.jpg in GlobalUserInfo.tempDir, which
 * is deleted when the crop returns. Control runs from a button, through onActivityResult once or
 * twice, and ends when the activity finishes.
 */
package com.alibaba.sdk.android.msf.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.LinearLayout;

import com.alibaba.sdk.android.msf.activity.RegisterActivity;
import com.alibaba.sdk.android.msf.common.GlobalUserInfo;
import com.alibaba.sdk.android.util.ResourceUtils;

import java.io.File;

public class FaceDialog extends Activity {
	// Name of the temporary photo file in GlobalUserInfo.tempDir
	private static final String PHOTO_FILE_NAME = "temp_photo.jpg";

	// Request codes
	private static final int PHOTO_REQUEST_CAMERA = 1;
	/**
	 * The three request codes tell onActivityResult which of gallery, camera or crop is returning.
	 */
	private static final int PHOTO_REQUEST_GALLERY = 2;
	private static final int PHOTO_REQUEST_CUT = 3;

	/**
	 * Rebuilt on every result from the fixed name, so it needs no saved state.
	 */
	private File tempFile;

	private LinearLayout b_btn_01, b_btn_02;

	private final String TAG = FaceDialog.class.getSimpleName();
	
	private void crop(Uri uri) {
		// With return-data true, the crop activity returns the bitmap inside the result Intent
		// under "data", which onActivityResult copies out.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");// crop=true 有这句才能出来最后的裁剪页面.
		intent.putExtra("aspectX", 1);// 这两项为裁剪框的比例.
		intent.putExtra("aspectY", 1);// x:y=1:1
		intent.putExtra("outputX", 250);// 输出图片大小
		intent.putExtra("outputY", 250);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);// return-data=true
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/**
	 * 初始化布局
	 */
	private void initBodyView() {
		b_btn_01 = (LinearLayout) findViewById(ResourceUtils
				.getRId("b_btn_01"));
		b_btn_02 = (LinearLayout) findViewById(ResourceUtils
				.getRId("b_btn_02"));

		b_btn_01.setFocusable(true);
		b_btn_01.setClickable(true);
		b_btn_02.setFocusable(true);
		b_btn_02.setClickable(true);

		// Gaining focus triggers a click, so focusing a button with a D-pad or keyboard starts its
		// action at once; b_btn_01 opens the gallery and b_btn_02 the camera.
		b_btn_01.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					v.performClick();
				}
			}
		});
		b_btn_01.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				gallery();
			}
		});

		b_btn_02.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					v.performClick();
				}
			}
		});
		b_btn_02.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				camera();
			}
		});
	}

	public void back(View v) {
		finish();
	}

	public void camera() {
		// 激活相机
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 设置临时文件
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
				GlobalUserInfo.tempDir, PHOTO_FILE_NAME)));
		// The camera writes to the temp file, so the result is detected by checking that file
		// rather than by the returned Intent.
		startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
	}

	public void gallery() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*"); 

		startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PHOTO_REQUEST_GALLERY) {
			// A cancelled pick returns null data; nothing happens and the dialog stays open.
			if (data != null) {
				Uri uri = data.getData();
				crop(uri);
			}
		} else if (requestCode == PHOTO_REQUEST_CAMERA) {
			// resultCode is not checked here; the existence of the file alone decides whether
			// cropping starts.
			tempFile = new File(GlobalUserInfo.tempDir, PHOTO_FILE_NAME);
			if (tempFile.exists()) {
				Uri uri = Uri.fromFile(tempFile);
				crop(uri);
			}

		}
		else if (requestCode == PHOTO_REQUEST_CUT) {
			try {
				// The temp photo is deleted whether or not cropping succeeded, so the next camera
				// shot starts from no file.
				tempFile = new File(GlobalUserInfo.tempDir, PHOTO_FILE_NAME);
				if (tempFile.exists()) {
					tempFile.delete();
				}

				Intent intent = new Intent(this, RegisterActivity.class);

				// Only a successful crop with data sets RESULT_OK and passes the bitmap on; the
				// Intent names RegisterActivity but is delivered through setResult to whichever
				// activity started this one.
				if (resultCode == RESULT_OK && data != null) {
					Bundle bundle = new Bundle();   
					bundle.putParcelable("data", data.getParcelableExtra("data"));
			        intent.putExtras(bundle);
			        
					setResult(RESULT_OK, intent);
				} else {
					setResult(RESULT_CANCELED);
				}
				finish();
				overridePendingTransition(-1, -1);

			} catch (Exception e) {
				Log.e(TAG, "", e);
			}
		}
		// The superclass sees every result, including codes this activity did not send.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is looked up by name; initBodyView must follow setContentView because it
		// finds the buttons inside that layout.
		setContentView(ResourceUtils.getRLayout("bottom_dialog"));
		initBodyView();
	}

}
