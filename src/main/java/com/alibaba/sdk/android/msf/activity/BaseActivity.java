/*
 * Base activity with shared helpers for subclasses: styled non-cancelable alert dialogs, a quit
 * confirmation, a loading dialog, keyboard hiding, a GPS check and a background-thread hook. The
 * creatAlertDialog overloads create the dialog and defer styling to its show event, where
 * setAlertDialog restyles the title, divider, message and buttons. The back key is routed to
 * back(), so subclasses change back behaviour by overriding that method. initProgressDialog must
 * run before showProgressBar or hideProgressBar, because it is the only place that assigns the
 * loading dialog.
 */
package com.alibaba.sdk.android.msf.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.sdk.android.msf.application.MasterApplication;
import com.alibaba.sdk.android.msf.common.TMFlexibleLoadingDialog;
import com.alibaba.sdk.android.msf.common.location.MMasterLocationUtil;
import com.alibaba.sdk.android.msf.common.util.UriUtil;
import com.alibaba.sdk.android.msf.widget.DialogUtils;

public class BaseActivity extends Activity {
	protected final int UPDATEMSG = 501;

	private MasterApplication app = null;
	/**
	 * Null until initProgressDialog is called.
	 */
	private TMFlexibleLoadingDialog dialog;

	/**
	 * 修改提示框样式
	 * 
	 * @param alertDialog
	 */
	private void setAlertDialog(AlertDialog alertDialog) {
		// Logs how long the restyling took in milliseconds; typeface is null here, so every
		// setTypeface branch in the helpers is skipped.
		long CostStart = System.currentTimeMillis();
		Typeface typeface = null;
		setAlertDialogTitle(alertDialog, typeface);
		setAlertDialogMessage(alertDialog, typeface);
		setAlertDialogBtnView(alertDialog, typeface);
		long CostEnd = System.currentTimeMillis() - CostStart;
		Log.w("setAlertDialog CostTime", "CostTime:" + CostEnd + "MS");
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void setAlertDialogBtnView(AlertDialog alertDialog,
			Typeface typeface) {
		// btn

		Button positiveButton = alertDialog
				.getButton(AlertDialog.BUTTON_POSITIVE);

		if (positiveButton != null) {
			positiveButton.setTextColor(getResources().getColor(
					android.R.color.holo_blue_dark));
			if (typeface != null) {
				positiveButton.setTypeface(typeface);
			}
		}
		Button negativeButton = alertDialog
				.getButton(AlertDialog.BUTTON_NEGATIVE);
		if (negativeButton != null) {
			negativeButton.setTextColor(getResources().getColor(
					android.R.color.holo_blue_dark));
			if (typeface != null) {
				negativeButton.setTypeface(typeface);
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void setAlertDialogMessage(AlertDialog alertDialog,
			Typeface typeface) {
		// findViewById may return null, so the cast and setter calls are wrapped and any failure
		// is only printed.
		try {
			TextView msgTxt = (TextView) alertDialog
					.findViewById(android.R.id.message);
			msgTxt.setTextColor(UriUtil.getColor("#051B28"));
			msgTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					14.0F);
			msgTxt.setTextSize(14.0F);
			if (typeface != null) {
				msgTxt.setTypeface(typeface);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void setAlertDialogTitle(AlertDialog alertDialog, Typeface typeface) {
		// The title and divider views are looked up by framework id name at runtime, not through
		// android.R.id constants.
		int titleId = getResources().getIdentifier("alertTitle", "id",
				"android");
		TextView titleTxt = (TextView) alertDialog.findViewById(titleId);
		if (titleTxt != null) {
			titleTxt.setTextColor(UriUtil.getColor("#051B28"));
			titleTxt.setTextSize(16.0F);
			titleTxt.getPaint().setFakeBoldText(true);

		}
		if (typeface != null) {
			titleTxt.setTypeface(typeface);
		}

		int dividerTxt = getResources().getIdentifier("titleDivider", "id",
				"android");
		// The divider gets the same color as the title text when the view exists.
		View dialogDividerView = (View) alertDialog.findViewById(dividerTxt);
		if (dialogDividerView != null) {
			dialogDividerView.setBackgroundColor(UriUtil.getColor("#051B28"));
		}
	}

	public void QuitAppDialog() {
		new AlertDialog.Builder(this)
				.setTitle("友情提示")
				.setMessage("您确定要退出程序?")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The finally block calls System.exit(0) even if killProcess
								// throws or returns.
								try {
									android.os.Process.killProcess(android.os.Process.myPid());
								} catch (Exception e) {
									Log.e(getClass().getName(), "", e);
								} finally {
									System.exit(0);
								}
							}
						}).setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();
	}

	/**
	 * Called by onKeyDown for the back key; subclasses override it to change what back does.
	 */
	protected void back() {
		finish();
		overridePendingTransition(-1, -1);
	}

	/**
	 * Empty hook that startBackThread runs on a new thread; subclasses override it with their
	 * background work.
	 */
	public void backRun() {

	}

	public boolean checkCameraHardWare() {
		if (getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA)) {
			// 存在
			return true;
		} else {
			// 不存在
			return false;
		}

	}

	/**
	 * 检查GPS是否开启，未开启时调用 openGPS
	 */
	protected void checkGPS() {
		if (!MMasterLocationUtil.isGPSOpen(this)) {
			MMasterLocationUtil.openGPS(this);
		}
	}

	public AlertDialog creatAlertDialog(String title, String msg,
			DialogInterface.OnClickListener positiveButtonClickListener2) {
		// The dialog cannot be cancelled by the back key or an outside touch, so the positive
		// listener is the way it closes.
		AlertDialog.Builder adb = DialogUtils.getAlertDialog(this, true);
		adb.setTitle(title);
		adb.setMessage(msg);
		adb.setPositiveButton("确认", positiveButtonClickListener2);
		AlertDialog alertDialog = adb.create();
		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				setAlertDialog((AlertDialog) dialog);
			}
		});
		alertDialog.setCancelable(false);
		return alertDialog;
	}

	/**
	 * The first text and listener go to the negative button and the second pair to the positive
	 * button.
	 */
	public AlertDialog creatAlertDialog(String title, String msg,
			String btnTxt1, DialogInterface.OnClickListener listener1,
			String btnTxt2, DialogInterface.OnClickListener listener2) {
		long CostStart = System.currentTimeMillis();
		AlertDialog.Builder adb = DialogUtils.getAlertDialog(this, true);
		adb.setTitle(title);
		adb.setMessage(msg);
		adb.setPositiveButton(btnTxt2, listener2);
		adb.setNegativeButton(btnTxt1, listener1);
		AlertDialog alertDialog = adb.create();
		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				setAlertDialog((AlertDialog) dialog);
			}
		});
		alertDialog.setCancelable(false);
		long CostEnd = System.currentTimeMillis() - CostStart;
		Log.w("creatAlertDialog CostTime", "CostTime:" + CostEnd + "MS");
		return alertDialog;
	}

	public void creatWarnAlertDialog(String title, String btnTxt) {
		// The second argument becomes the dialog message, while the button label is fixed to the
		// one set in creatAlertDialog; the button just dismisses the dialog.
		AlertDialog ad = creatAlertDialog(title, btnTxt,
				new AlertDialog.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		ad.show();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		// On ACTION_DOWN the keyboard is hidden when the touch falls outside the focused EditText,
		// then the event goes through the normal Activity dispatch.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			View v = getCurrentFocus();

			if (isShouldHideInput(v, event)) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(event);
		}
		// Any other action goes straight to the window and then to onTouchEvent, as
		// Activity.dispatchTouchEvent does apart from its ACTION_DOWN handling.
		if (getWindow().superDispatchTouchEvent(event)) {
			return true;
		}
		return onTouchEvent(event);

	}

	/**
	 * Both page key and page name return the runtime subclass's fully qualified class name.
	 */
	public String getPageKey() {
		return this.getClass().getName();
	}

	public String getPageName() {
		return this.getClass().getName();
	}

	public void hidInput() {
		try {
			InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// If nothing has focus, getCurrentFocus returns null; the exception this causes is
			// caught and logged.
			if (m != null && m.isActive()
					&& getCurrentFocus().getWindowToken() != null) {
				m.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			Log.d("BaseActivity", "hidInput excption!", e);
		}
	}

	/**
	 * Requires initProgressDialog to have run first.
	 */
	public void hideProgressBar() {
		dialog.cancel();
	}

	@TargetApi(19)
	protected void hideTranslucent() {
		// Makes the status and navigation bars translucent on API 19 and above and does nothing on
		// older versions.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}

	public void initProgressDialog() {
		dialog = new TMFlexibleLoadingDialog(BaseActivity.this);
		dialog.setCancelable(false);
	}

	public boolean isShouldHideInput(View v, MotionEvent event) {
		// Only a focused EditText can cause hiding; a null or any other view returns false.
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			// Bounds are exclusive: with left 100, top 200, width 300 and height 50, a touch at
			// (150, 220) is inside and returns false, while (150, 300) or exactly x = 100 returns
			// true.
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and handled by back(); every other key returns false without calling
		// super.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			back();
			return true;
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	public void showProgressBar() {
		// Hides the keyboard before the loading dialog appears; requires initProgressDialog to
		// have run.
		hidInput();// 隐藏输入法
		dialog.show();
	}

	protected void startBackThread() {
		new Thread() {
			@Override
			public void run() {
				this.setName("BaseActivity.TempThread");
				try {
					// Any Exception from the hook is logged and ends the thread; it is not passed
					// back to the caller.
					backRun();
				} catch (Exception e) {
					Log.e("BaseActivity", "subthread excption!", e);
				}
			}
		}.start();
	}
}
