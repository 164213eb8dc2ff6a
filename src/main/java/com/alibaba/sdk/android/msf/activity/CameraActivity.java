/*
 * Shows a live camera preview in a SurfaceView through the CameraManager singleton, takes a
 * picture when the user taps the shutter button and returns the compressed JPEG bytes as the
 * activity result. The camera is opened in onResume when the surface already exists, or otherwise
 * from surfaceCreated, and onPause stops the preview and closes it. mHandler links the two sides:
 * auto-focus messages re-request focus, which keeps focusing in a loop, and the picture message
 * carries the captured bytes that finish the activity.
 */
package com.alibaba.sdk.android.msf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.alibaba.sdk.android.msf.camera.CameraManager;
import com.alibaba.sdk.android.msf.common.util.BitmapUtil;
import com.alibaba.sdk.android.util.ResourceUtils;

import java.io.IOException;

public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback {

	private State state;

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private Handler mHandler;
	/**
	 * True between surfaceCreated and surfaceDestroyed; it decides whether onResume can open the
	 * camera directly.
	 */
	private boolean hasSurface;
	private SurfaceView surfaceView;

	private void initCamera(SurfaceHolder surfaceHolder) {
		// IO and runtime failures from opening the camera are logged only, so the activity stays
		// on screen with no preview.
		try {
			CameraManager.get().openDriver(surfaceHolder);
			state = State.SUCCESS;
			// 开始预览
			CameraManager.get().startPreview();
			// 自动聚焦
			CameraManager.get().requestAutoFocus(mHandler,
					ResourceUtils.getRId("msf_auto_focus"));
		} catch (IOException e) {
			Log.e(CameraActivity.class.getSimpleName(), "", e);
		} catch (RuntimeException e) {
			Log.e(CameraActivity.class.getSimpleName(), "", e);
		}
	}

	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Each auto-focus message requests the next focus with the same handler and id, so
				// focusing repeats for as long as messages keep arriving.
				if (msg.what == ResourceUtils.getRId("msf_auto_focus")) {
					// 自动聚焦
					CameraManager.get().requestAutoFocus(this,
							ResourceUtils.getRId("msf_auto_focus"));
				} else if (msg.what == ResourceUtils
						.getRId("msf_take_picure")) {
					if (msg.obj instanceof byte[]) {
						byte[] orgby = (byte[]) msg.obj;
						Log.e("IMG", orgby.length+"");
						// The sizes before and after BitmapUtil.comp are logged; the compressed
						// bytes are returned under the extra key imgbtye with RESULT_OK.
						orgby = BitmapUtil.comp(orgby, 100);
						Log.e("IMG after", orgby.length+"");
						Intent camera = new Intent(CameraActivity.this,VerifyBySdkActivity.class);
						camera.putExtra("imgbtye", orgby);
						// return result codes
						setResult(RESULT_OK, camera);
						finish();
						overridePendingTransition(-1, -1);
					}
				}
			}
		};
	};

	/**
	 * 拍照
	 */
	private void takePic() {
		// 拍照
		state = State.DONE;
		// The captured image comes back to mHandler as a msf_take_picure message whose obj is a
		// byte array.
		CameraManager.get().requestPictureCallback(mHandler,
				ResourceUtils.getRId("msf_take_picure"));
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getRLayout("msf_activity_camera"));

		initHandler();
		// Initialized here, before onResume makes its first CameraManager.get() call.
		CameraManager.init(getApplication());
		((Button) findViewById(ResourceUtils.getRId("msf_button_back")))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						back();
					}
				});
		Button btntake = (Button) findViewById(ResourceUtils.getRId("msf_paizhao"));
		btntake.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				takePic();
			}
		});

		hasSurface = false;

		initProgressDialog();
	}

	protected void onPause() {
		super.onPause();
		// The preview is stopped before the driver is closed.
		state = State.DONE;
		// 停止预览
		CameraManager.get().stopPreview();
		// 关闭camera
		CameraManager.get().closeDriver();
	}

	protected void onResume() {
		super.onResume();
		surfaceView = (SurfaceView) findViewById(ResourceUtils.getRId("msf_preview_view"));
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// After a pause that kept the surface, the camera reopens here at once; otherwise
		// surfaceCreated will open it.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Stopping and reinitializing are in separate try blocks, so a failure while stopping
		// still lets the camera be reopened.
		try {
			// 停止预览
			CameraManager.get().stopPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// 初始化相机
			initCamera(surfaceView.getHolder());
			// 自动聚焦
			CameraManager.get().requestAutoFocus(mHandler,
					ResourceUtils.getRId("msf_auto_focus"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// The guard stops surfaceCreated from opening the camera a second time after the surface
		// already exists.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag makes the next onResume wait for surfaceCreated instead of opening the
		// camera without a surface.
		hasSurface = false;

	}
}
