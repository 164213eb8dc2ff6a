/*
 * Forwards each TMLocation from an ITMLocationListener callback to a Handler, as a message whose
 * what is the code given to setHandler; updates that arrive before setHandler is called are
 * dropped.
 */
package com.alibaba.sdk.android.msf.common.location;

import android.os.Handler;
import android.os.Message;

public class LocationCallback implements ITMLocationListener{

	private Handler locationHandler;
	private int locationMessage;
	@Override
	public void onLocationChanged(TMLocation location) {
		if (locationHandler!=null) {
			Message msg = new Message();
			msg.what = locationMessage;
			msg.obj = location;
			locationHandler.sendMessage(msg);
		}
	}

	public void setHandler(Handler locationHandler,int locationMessage) {
		this.locationHandler = locationHandler;
		this.locationMessage = locationMessage;
	}
}
