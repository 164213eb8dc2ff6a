/*
 * Bottom-sheet chooser that returns an image Uri without cropping: a gallery pick returns the Uri
 * from the picker, and a camera shot returns a file Uri to a timestamped JPEG in
 * GlobalUserInfo.tempDir. The result Intent, addressed to VerifyBySdkActivity, carries the Uri
 * under the key uri. A caller can pass the boolean extra hidePic to hide the gallery option. The
 * camera file name is kept in saved state, so a result that arrives after the activity is
 * recreated still finds the file.
 */
package com.alibaba.sdk.android.msf.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.LinearLayout;

import com.alibaba.sdk.android.msf.activity.VerifyBySdkActivity;
import com.alibaba.sdk.android.msf.common.GlobalUserInfo;
import com.alibaba.sdk.android.util.ResourceUtils;

import java.io.File;

public class PicDialog extends Activity {
	// Name of the photo file in GlobalUserInfo.tempDir
	private String PHOTO_FILE_NAME = "msf_pic.jpg";

	// Request codes
	private static final int PHOTO_REQUEST_CAMERA = 1;
	private static final int PHOTO_REQUEST_GALLERY = 2;

	private File tempFile;

	private LinearLayout b_btn_01, b_btn_02;

	private final String TAG = PicDialog.class.getSimpleName();

	/**
	 * Read from the starting Intent in onCreate before initBodyView runs, so the layout is hidden
	 * before it is shown.
	 */
	private boolean hidePic = false;

	/**
	 * 初始化布局
	 */
	private void initBodyView() {
		b_btn_01 = (LinearLayout) findViewById(ResourceUtils.getRId("b_btn_01"));
		b_btn_02 = (LinearLayout) findViewById(ResourceUtils.getRId("b_btn_02"));

		b_btn_01.setFocusable(true);
		b_btn_01.setClickable(true);
		b_btn_02.setFocusable(true);
		b_btn_02.setClickable(true);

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

		// Hides the gallery button and its separator line, leaving only the camera option.
		if (hidePic) {
			b_btn_01.setVisibility(View.GONE);
			findViewById(ResourceUtils.getRId("bottom_line")).setVisibility(View.GONE);
		}
	}

	/**
	 * 回调结果
	 * 
	 * @param uri
	 */
	private void resultUri(Uri uri) {
		try {
			// The Intent names VerifyBySdkActivity, but setResult delivers it to whichever
			// activity started this one, with the Uri under the key uri.
			Intent intent = new Intent(this, VerifyBySdkActivity.class);

			Bundle bundle = new Bundle();
			bundle.putParcelable("uri", uri);
			intent.putExtras(bundle);

			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(-1, -1);
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}
	}

	public void back(View v) {
		PicDialog.this.finish();
		overridePendingTransition(-1, -1);
	}

	public void camera() {
		// 激活相机
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Each shot gets a new name of the form msf_pic_<millis>.jpg, so earlier photos are not
		// overwritten; the name must outlast the camera round trip, which is why it is saved.
		PHOTO_FILE_NAME = "msf_pic_" + System.currentTimeMillis() + ".jpg";
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(GlobalUserInfo.tempDir, PHOTO_FILE_NAME))); // 把当前日期时间作为文件路径名
																														// 设置临时文件
		intent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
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
			// A cancelled pick returns null data, so no result is set and the dialog stays open.
			if (data != null) {
				Uri uri = data.getData();
				resultUri(uri);
			}
		} else if (requestCode == PHOTO_REQUEST_CAMERA) {
			// resultCode is not checked; the file's existence decides. The file is kept, because
			// the returned Uri points to it.
			tempFile = new File(GlobalUserInfo.tempDir, PHOTO_FILE_NAME);
			if (tempFile.exists()) {
				Uri uri = Uri.fromFile(tempFile);
				resultUri(uri);
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity may be destroyed while the camera is open; restoring the name lets the
		// camera result find msf_pic_<millis>.jpg instead of the default.
		if (savedInstanceState != null) {
			PHOTO_FILE_NAME = savedInstanceState.getString("photoFileName", PHOTO_FILE_NAME);
		}
		Intent intent_before = getIntent();
		if (intent_before != null) {
			hidePic = intent_before.getBooleanExtra("hidePic", false);
		}
		setContentView(ResourceUtils.getRLayout("bottom_dialog"));
		initBodyView();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restore in onCreate; both use the key photoFileName.
		outState.putString("photoFileName", PHOTO_FILE_NAME);
	}

}
