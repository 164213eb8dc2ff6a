/*
 * Builds a loading dialog in code, with no title. The content is a vertical, centered stack: a
 * spinning progress bar above a text, on a rounded dark panel. The window's own background is made
 * transparent, so only the rounded panel shows.
 */
package com.alibaba.sdk.android.msf.common;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog: a round progress bar and the text “加载中...”, without title.
 */
public class TMFlexibleLoadingDialog extends Dialog {

	public TMFlexibleLoadingDialog(Activity activity) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// One base unit of 16 dp is turned into pixels and used for the panel padding, half of it
		// for the corner radius and for the gap above the text; at density 2.0 that is 32 px, 16
		// px and 16 px.
		int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER);
		content.setPadding(padding, padding, padding, padding);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.parseColor("#CC000000"));
		background.setCornerRadius(padding / 2f);
		content.setBackgroundDrawable(background);

		ProgressBar progressBar = new ProgressBar(activity);
		content.addView(progressBar);

		TextView message = new TextView(activity);
		message.setText("加载中...");
		message.setTextColor(Color.WHITE);
		message.setPadding(0, padding / 2, 0, 0);
		content.addView(message);

		setContentView(content);
		// Without the transparent window background, the rounded panel would sit inside the
		// default dialog frame.
		if (getWindow() != null) {
			getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		}
	}
}
