/*
 * Extends BaseActivity with location updates: onCreate builds a Handler and hands it to an
 * AmapLocationHelper, onResume calls restartLocation and onDestroy calls destoryLocation before
 * the base teardown. Messages reaching the handler with what 8085001 and an AMapLocation payload
 * are stored through PrivateGlobal.setAlocation.
 */
package com.alibaba.sdk.android.msf.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.sdk.android.msf.common.location.AmapLocationHelper;
import com.amap.api.location.AMapLocation;

public class AmapBaseActivity extends BaseActivity {
	private AmapLocationHelper amapLocationHelper;
	private Handler amapHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//实时定位
		amapHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 8085001:
					// Messages with this code but any other payload are dropped without touching
					// the stored location.
					if (msg.obj instanceof AMapLocation) {
						PrivateGlobal.setAlocation((AMapLocation) msg.obj);
					}
					break;
				default:
					break;
				}
			};
		};
		// Built after the handler so the helper receives a non-null handler.
		amapLocationHelper = new AmapLocationHelper(this, amapHandler);
	}

	@Override
	protected void onDestroy() {
		amapLocationHelper.destoryLocation();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		amapLocationHelper.restartLocation();
	}
}
