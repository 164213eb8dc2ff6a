/*
 * Static entry point: init runs GlobalUserInfo setup, the same mtopsdk and SecurityGuardManager
 * steps as MasterApplication, and then starts AlibabaSDK asynchronously in the ONLINE environment,
 * reporting the outcome only to standard output. sign passes a signing request to a new
 * MsfServiceImpl.
 */
package com.alibaba.sdk.android.msf.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.Environment;
import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.msf.common.GlobalUserInfo;
import com.alibaba.sdk.android.msf.plugin.impl.MsfServiceImpl;
import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;

import mtopsdk.d.c.c_2;
import mtopsdk.d.e.g;
import mtopsdk.d.f.a_2;
import mtopsdk.d.f.d_2;

public class MsfSdk {
	
	
 private static String ttid;

 public static String getTtid() {
	    return ttid;
 }
 public static void setTtid(String ttid) {
	    MsfSdk.ttid = ttid;
 }
 
  public static a_2 instance;

  /**
   * asyncInit returns before initialization finishes, so success or failure is known only through
   * the callback below.
   */
  public static void init(Application application){
	  GlobalUserInfo.init(application.getApplicationContext());
	  initMtopSDK(application);
	  // The environment is set before asyncInit starts, so initialization runs against ONLINE.
	  AlibabaSDK.setEnvironment(Environment.ONLINE);
	  AlibabaSDK.asyncInit(application, new InitResultCallback() {
		  @Override
		  public void onFailure(int code, String msg) {
			  System.out.println("初始化失败：" + msg);
		  }

		  @Override
		  public void onSuccess() {
			  System.out.println("初始化成功");
		  }
	  });

  }
  
  private static void initMtopSDK(Application application){
	  
	  Context context = application.getApplicationContext();
	  // Only Error is caught; a SecException from the key lookup is handled separately and leaves
	  // appKey null.
	  try{
		   ttid="channel@tmall_android_2.3";
		  d_2.a(0,1);
		  d_2.a("appVersion");
		  instance = a_2.a(context, ttid);
		  g.a(ttid);
		  instance.a(c_2.ONLINE);
		  // 获取AppKey
		  int ret = -1;
		  String appKey;
		  try {
		   ret = SecurityGuardManager.getInitializer().initialize(context);
		   SecurityGuardManager sgMgr = SecurityGuardManager.getInstance(context);
		   appKey = sgMgr.getStaticDataStoreComp().getAppKeyByIndex(0, null);
		  } catch (SecException e1) {
		   e1.printStackTrace();
		   appKey = null;
		  }
		  System.out.println("appKey:"+appKey);
	  }
	  catch(Error e){
		  Log.e("初始化", "错误", e);
	  }
  }
  
  /**
   * The arguments are reordered for MsfServiceImpl.sign: activity comes first and appkey moves
   * after certId; option is unboxed to an int.
   */
  public static void sign(String appkey, String applyno, String certId, Integer option, Activity activity, int requestCode) {
      MsfServiceImpl authService = new MsfServiceImpl(null);
      authService.sign(activity, applyno, certId, appkey, option.intValue(), requestCode);
  }
}
