package com.alibaba.sdk.android.msf.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 相机管理（android.hardware.Camera）：打开/关闭相机、预览、自动对焦和拍照。
 * 对焦和拍照的结果都以消息发给调用方给出的 Handler。
 */
public final class CameraManager {
	private static final String TAG = CameraManager.class.getSimpleName();
	/** 一次对焦完成后，隔这么久再通知调用方（调用方收到后会再次请求对焦） */
	private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

	private static CameraManager cameraManager;

	private final Context context;
	private final PictureCallback pictureCallback = new PictureCallback();
	private final AutoFocusCallback autoFocusCallback = new AutoFocusCallback();
	private Camera camera;
	private boolean previewing;

	private CameraManager(Context context) {
		this.context = context;
	}

	/**
	 * 只在第一次调用时创建
	 */
	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context.getApplicationContext());
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	/**
	 * 打开后置相机并把预览输出到 holder；已打开时只换预览面
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("没有可用的相机");
			}
			try {
				Camera.Parameters parameters = camera.getParameters();
				parameters.setPictureFormat(ImageFormat.JPEG);
				List<String> focusModes = parameters.getSupportedFocusModes();
				if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
					parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
				}
				camera.setParameters(parameters);
			} catch (RuntimeException e) {
				Log.w(TAG, "相机参数设置失败", e);
			}
			// 竖屏拍摄
			camera.setDisplayOrientation(90);
		}
		camera.setPreviewDisplay(holder);
	}

	/**
	 * 释放相机
	 */
	public void closeDriver() {
		if (camera != null) {
			if (previewing) {
				camera.stopPreview();
				previewing = false;
			}
			camera.release();
			camera = null;
		}
		autoFocusCallback.setHandler(null, 0);
		pictureCallback.setHandler(null, 0);
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.stopPreview();
			previewing = false;
		}
		autoFocusCallback.setHandler(null, 0);
	}

	/**
	 * 请求一次自动对焦；对焦结束 1.5 秒后向 handler 发 what 消息
	 */
	public void requestAutoFocus(Handler handler, int what) {
		if (camera != null && previewing) {
			autoFocusCallback.setHandler(handler, what);
			try {
				camera.autoFocus(autoFocusCallback);
			} catch (RuntimeException e) {
				Log.w(TAG, "自动对焦失败", e);
			}
		}
	}

	/**
	 * 拍照；JPEG 数据以 what 消息（obj 为 byte[]）发给 handler。拍照后预览停止。
	 */
	public void requestPictureCallback(Handler handler, int what) {
		if (camera != null && previewing) {
			pictureCallback.setHandler(handler, what);
			camera.takePicture(null, null, pictureCallback);
			previewing = false;
		}
	}

	/**
	 * 对焦结束后延时通知一次，之后要再通知需重新 setHandler
	 */
	private static final class AutoFocusCallback implements Camera.AutoFocusCallback {
		private Handler autoFocusHandler;
		private int autoFocusMessage;

		void setHandler(Handler autoFocusHandler, int autoFocusMessage) {
			this.autoFocusHandler = autoFocusHandler;
			this.autoFocusMessage = autoFocusMessage;
		}

		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			if (autoFocusHandler != null) {
				autoFocusHandler.sendEmptyMessageDelayed(autoFocusMessage, AUTO_FOCUS_INTERVAL_MS);
				autoFocusHandler = null;
			}
		}
	}
}
