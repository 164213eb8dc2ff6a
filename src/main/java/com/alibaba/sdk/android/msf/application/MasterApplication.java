/*
 * On startup, initializes GlobalUserInfo and then runs the mtopsdk setup, keeping a fixed ttid and
 * the object returned by a_2.a in statics that other code can read. The setup also initializes
 * SecurityGuardManager and prints the app key read at index 0, or null when that step throws
 * SecException.
 */
package com.alibaba.sdk.android.msf.application;

import android.app.Application;
import android.util.Log;

import com.alibaba.sdk.android.msf.common.GlobalUserInfo;
import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;

import mtopsdk.d.c.c_2;
import mtopsdk.d.e.g;
import mtopsdk.d.f.a_2;
import mtopsdk.d.f.d_2;

public class MasterApplication extends Application {
	
	
 private static String ttid;

 public static String getTtid() {
	    return ttid;
 }
 public static void setTtid(String ttid) {
	    MasterApplication.ttid = ttid;
 }
 
  public static a_2 instance;
  
  
  @Override
  public void onCreate() {
	  super.onCreate();
		  GlobalUserInfo.init(this.getApplicationContext());
				  initMtopSDK();
  }
  
  /**
   * Only Error is caught here, so a RuntimeException from these calls propagates out of onCreate.
   */
  private void initMtopSDK(){
	  try{
		   String appKey;
		  // ttid is assigned first because a_2.a and g.a both receive it.
		  ttid="channel@tmall_android_2.3";
		  d_2.a(0,1);
		  d_2.a("appVersion");
		  instance = a_2.a(getApplicationContext(), ttid);
		  g.a(ttid);
		  instance.a(c_2.ONLINE);
		  // 获取AppKey
		  int ret = -1;
		  try {
		   ret = SecurityGuardManager.getInitializer().initialize(this.getApplicationContext());
		   SecurityGuardManager sgMgr = SecurityGuardManager.getInstance(this.getApplicationContext());
		   appKey = sgMgr.getStaticDataStoreComp().getAppKeyByIndex(0, null);
		  } catch (SecException e1) {
		   e1.printStackTrace();
		   appKey = null;
		  }
		  System.out.println("appKey"+appKey);
		  getPackageName();
		  }
	  catch(Error e){
		  Log.e("初始化", "错误", e);
	  }
  }
}
