/*
 * Watches the phone's call state after a phone-state broadcast and reports calls going off hook to
 * a callback. Each broadcast replaces this receiver's PhoneStateListener with a new one. That
 * listener records the latest state under the preference key flag_call_state. setCallback must be
 * called before an off-hook change arrives, because the callback is used without a null check.
 */
package com.e1858.building.agenda;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;

public class MobileStateReceive extends BroadcastReceiver {
    private int callState = 0;
    private int lastCallState = 0;

    private CallStateCallback callback;
    private Context context;
    private CallStateListener listener;

    public void setCallback(CallStateCallback callback) {
        this.callback = callback;
    }

    @Override public void onReceive(Context context, Intent intent) {
        // Stored for the listener, which reads and writes preferences through it after onReceive
        // returns.
        this.context=context;
        //电话状态变化
        if (intent.getAction().equals("android.intent.action.PHONE_STATE")) {
            Log.i("level", "android.intent.action.PHONE_STATE");
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Unregistering the previous listener first means this receiver never has two
            // listeners reporting the same change.
            if (listener != null) {
                tm.listen(listener, PhoneStateListener.LISTEN_NONE);
            }
            listener = new CallStateListener();
            tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    private class CallStateListener extends PhoneStateListener {
        /**
         * Trace with IDLE 0, RINGING 1 and OFFHOOK 2: OFFHOOK stores 2 and calls onOffhook, and
         * the check below then does nothing. A later RINGING leaves callState at 2, so the check
         * below calls onOffhook again. IDLE resets callState to 0 and stores it.
         */
        @Override public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Read again on every change, with 0 when nothing is stored yet.
            lastCallState= PreferenceUtils.get(context,"flag_call_state",0);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    callState = TelephonyManager.CALL_STATE_IDLE;
                    PreferenceUtils.put(context,"flag_call_state",callState);
                    Log.i("level", "TelephonyManager.CALL_STATE_IDLE");
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.i("level", "TelephonyManager.CALL_STATE_OFFHOOK");
                    callState = TelephonyManager.CALL_STATE_OFFHOOK;
                    PreferenceUtils.put(context,"flag_call_state",callState);
                    MobileStateReceive.this.callback.onOffhook();
                    break;
               default:
                    break;
            }
            if (callState == TelephonyManager.CALL_STATE_OFFHOOK && state != TelephonyManager.CALL_STATE_OFFHOOK) {
                Log.i("level", "TelephonyManager");
                MobileStateReceive.this.callback.onOffhook();
                PreferenceUtils.put(context,"flag_call_state",callState);
            } else if (callState == TelephonyManager.CALL_STATE_IDLE) {
                PreferenceUtils.put(context,"flag_call_state",callState);
            }
        }


    }
   public interface CallStateCallback {
        void onOffhook();
  }
}
