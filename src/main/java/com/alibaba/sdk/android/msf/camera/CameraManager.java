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
 * Camera management (android.hardware.Camera): opening/closing the camera, preview, auto focus and
 * taking pictures. The results of focusing and taking pictures are sent as messages to the Handler
 * the caller gives.
 */
public final class CameraManager {
	private static final String TAG = CameraManager.class.getSimpleName();
	/** Delay after a focus ends before notifying the caller (which then asks to focus again) */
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
	 * Created on the first call only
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
	 * Opens the back camera and outputs the preview to holder; when already open, only changes the
	 * preview surface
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
			// Portrait shooting
			camera.setDisplayOrientation(90);
		}
		camera.setPreviewDisplay(holder);
	}

	/**
	 * Releases the camera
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
	 * Requests one auto focus; 1.5 seconds after the focus ends, sends the what message to handler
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
	 * Takes a picture; the JPEG data is sent to handler as the what message (obj is the byte[]).
	 * The preview stops after taking the picture.
	 */
	public void requestPictureCallback(Handler handler, int what) {
		if (camera != null && previewing) {
			pictureCallback.setHandler(handler, what);
			camera.takePicture(null, null, pictureCallback);
			previewing = false;
		}
	}

	/**
	 * Notifies once with a delay after the focus ends; to be notified again, setHandler must be
	 * called again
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
