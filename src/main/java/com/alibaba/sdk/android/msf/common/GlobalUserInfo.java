/*
 * Collects device and app details into static fields (phone number, IMEI, IMSI, package version,
 * external storage path, a working directory under it and a MAC address) and exposes them through
 * static getters and setters. The phone number and version getters return their starting values
 * until init or a setter runs. init is guarded by a flag that is set even when a step throws, so a
 * failed run is not repeated. The MAC address comes from WifiManager, or else from parsing busybox
 * ifconfig output through callCmd.
 */
package com.alibaba.sdk.android.msf.common;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class GlobalUserInfo {
	/**
	 * Filled lazily by getSdDir; null means it has not been looked up yet.
	 */
	private static String sdDir = null;

	public static String imsi = "";
	public static String imei = "";
	public static String mobile = "";
	/**
	 * Fallback returned by getImei and getImsi; stays empty until init reads it.
	 */
	private static String mac = "";
	/**
	 * Set in init's finally block, so after the first call, later calls return at once, even if
	 * that first call failed.
	 */
	private static boolean init = false;
	public static String tempDir = null;
	private static Application sCurrentApplication;
	public final static String msfUrl="https://pages.store.example/act/download";
	private static String vesionname;
	private static Integer versionCode;
	private static final String ttid = "YOUR_TTID";
	
	/**
     * 执行命令以获得执行后的结果
     *
     * @param cmd
     *            需要执行的命令
     * @param filter
     *            返回的行需要包含的内容
     * @return 第一个包含filter的输出行，未找到时为null
     */
    private static String callCmd(String cmd, String filter) {
        String result = "";
        String line = "";
        InputStreamReader is = null;
        Process proc = null;
        try {
            proc = Runtime.getRuntime().exec(cmd);
            is = new InputStreamReader(proc.getInputStream());
            BufferedReader br = new BufferedReader(is);

            // Reads until the first line containing filter. If the output ends first, line is null
            // and so is the result. If exec or reading fails, result keeps its empty string.
            while ((line = br.readLine()) != null
                    && line.contains(filter) == false) {
                Log.i("test", "line: " + line);
            }

            result = line;
            Log.i("GlobalUserInfo", "result: " + result);
        } catch (Exception e) {
            Log.w("GlobalUserInfo", "", e);
        } finally {
            // Closing the reader and destroying the process happen on every path, including after
            // an exception.
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
            }
            if (proc != null)
                proc.destroy();
        }
        return result;
    }
	public static boolean createDir(String strDir) {
		boolean flag = false;
		File file = new File(strDir);
		// Any existing path, whether file or directory, is reported as failure.
		if (file.exists()) {
			System.out.println("创建目录" + strDir + "失败，目标目录已经存在");
			return false;
		}
		// The File object was built before this, so the added separator changes only the logged
		// path.
		if (!strDir.endsWith(File.separator))
			strDir = strDir + File.separator;

		if (file.mkdirs()) {
			System.out.println("创建目录" + strDir + "成功！");
			flag = true;
		} else {
			System.out.println("创建目录" + strDir + "失败！");
		}

		return flag;
	}

	public static boolean createFile(String strDir) {
		boolean flag = false;
		File file = new File(strDir);

		if (file.exists()) {
			System.out.println("创建单个文件" + strDir + "失败，目标文件已存在！");
			return false;
		}
		// A trailing separator marks a directory path, which this method refuses.
		if (strDir.endsWith(File.separator)) {
			System.out.println("创建单个文件" + strDir + "失败，目标文件不能为目录！");
			return false;
		}

		File parent = file.getParentFile();
		// Missing parent directories are created first; a path with no parent skips this step.
		if (parent != null && !parent.exists()) {
			System.out.println("目标文件所在目录不存在，准备创建它！");
			if (!parent.mkdirs()) {
				System.out.println("创建目标文件所在目录失败！");
				return false;
			}

		}
		try {
			if (file.createNewFile()) {
				System.out.println("创建单个文件" + strDir + "成功！");
				flag = true;
			} else {
				System.out.println("创建单个文件" + strDir + "失败！");
			}
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("创建单个文件" + strDir + "失败！" + e.getMessage());
		}

		return flag;
	}

	public static Application getCurrentApplication() {
		// A failed reflective lookup returns null and leaves the cache empty, so the next call
		// tries again.
		if (sCurrentApplication == null) {
			sCurrentApplication = getSystemApp();
		}
		return sCurrentApplication;
	}

	public static String getImei(Context context) {
		// Only a null field, such as one left when the device reports no ID, triggers a fresh
		// lookup; a field never read still holds its starting empty string.
		if (imei == null) {
			initImei(context);
		}
		// Falls back to the MAC address when no IMEI is available.
		return imei == null ? mac : imei;
	}

	public static String getImsi(Context context) {
		if (imsi == null) {
			initImsi(context);
		}

		return imsi == null ? mac : imsi;
	}

	private static String getMAC(Context context) {
		String macAddress = null;
		try {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			macAddress = wifiInfo.getMacAddress();
		} catch (Exception e) {
			Log.w("GlobalUserInfo", "", e);
		}
		// Wi-Fi may not report an address, so ifconfig output is tried next.
		if (macAddress == null) {
			try {
				macAddress = getMacAddress();
			} catch (Exception e) {
				Log.w("GlobalUserInfo", "", e);
			}
		}
		return macAddress;
	}

	 private static String getMacAddress() {
	        String result = "";
	        String Mac = "";
	        result = callCmd("busybox ifconfig", "HWaddr");

	        // 如果返回的result == null，则说明未找到包含HWaddr的行
	        if (result == null) {
	            return "网络出错，请检查网络";
	        }

	        // 对该行数据进行解析
	        // 例如：eth0 Link encap:Ethernet HWaddr 00:16:E8:3E:DF:67
	        if (result.length() > 0 && (result.contains("HWaddr") == true)) {
	            Mac = result.substring(result.indexOf("HWaddr") + 6,
	                    result.length());

	            Log.i("test", "Mac:" + Mac + " Mac.length: " + Mac.length());

	            if (Mac.length() > 1) {
	                Mac = Mac.replaceAll(" ", "");
	                result = "";
	                String[] tmp = Mac.split(":");
	                for (int i = 0; i < tmp.length; ++i) {
	                    result += tmp[i];
	                }
	            }
	            Log.i("test", result + " result.length: " + result.length());
	        }
	        return result;
	    }

	public static String getMobile() {
		return mobile;
	}

	public static String getSdDir() {
		if (sdDir == null)
			sdDir = Environment.getExternalStorageDirectory().getAbsolutePath();
		return sdDir;
	}

	private static Application getSystemApp() {
		try {
			// Reads the mInitialApplication field of the current ActivityThread through
			// reflection; any failure along the way yields null.
			Class activityThread = Class.forName("android.app.ActivityThread");
			Method currentActivityThread = activityThread.getDeclaredMethod(
					"currentActivityThread", new Class[0]);
			Field mInitialApplication = activityThread.getDeclaredField(
					"mInitialApplication");
			mInitialApplication.setAccessible(true);
			Object activityThreadObject = currentActivityThread.invoke(
					(Object) null, new Object[0]);
			return (Application) mInitialApplication.get(activityThreadObject);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String getTtid() {
		return ttid;
	}

	public static Integer getVersionCode() {
		return versionCode;
	}

	public static String getVesionname() {
		return vesionname;
	}

	public static boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		// "mounted" is the value of Environment.MEDIA_MOUNTED.
		return state.equals("mounted");
	}

	public static void init(Context context) {
		try {
			if (init) {
				return;
			}

			// The telephony and package lookups each catch their own exceptions, so one failing
			// does not stop the rest.
			initMobile(context);
			initImei(context);
			initImsi(context);
			initVesion(context);

			// tempDir is built from sdDir; createDir just returns false when the directory already
			// exists.
			sdDir = getSdDir();
			tempDir = sdDir + File.separator + "msf";
			createDir(tempDir);
			mac = getMAC(context);

			Log.i("GlobalUserInfo", "sdDir:" + sdDir + " imsi:" + imsi
					+ " imei:" + imei + " mobile:" + mobile + " mac:" + mac+" vesionname:"+vesionname+" versionCode:"+versionCode);
		} catch (Throwable t) {
			// Anything thrown by the remaining steps is logged rather than passed to the caller.
			Log.e("", "", t);
		} finally {
			init = true;
		}
	}


	private static void initImei(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// May store null when the device reports no ID; getImei then retries on its next call.
			imei = tm.getDeviceId();
		} catch (Exception e) {
			Log.w("GlobalUserInfo", "", e);
		}
	}

	private static void initImsi(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			imsi = tm.getSubscriberId();
		} catch (Exception e) {
			Log.w("GlobalUserInfo", "", e);
		}

	}

	private static void initMobile(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			mobile = tm.getLine1Number();
			if (mobile != null) {
				mobile = mobile.trim();
				// Keeps only the last 11 characters, so a 14-character number loses its first
				// three; a null number becomes the empty string.
				if (mobile.length() > 11) {
					mobile = mobile.substring(mobile.length() - 11);
				}
			} else {
				mobile = "";
			}
		} catch (Exception e) {
			Log.w("GlobalUserInfo", "", e);
		}
	}
	
	private static void initVesion(Context context) {
		try {
			// Flags of 0 request only the basic PackageInfo; a lookup failure leaves both version
			// fields unchanged.
			PackageInfo packageInfo=context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			vesionname=packageInfo.versionName;
			versionCode=packageInfo.versionCode;
		} catch (Exception e) {
			Log.w("GlobalUserInfo", "", e);
		}
	}

	/**
	 * Setters overwrite values read by init directly; setting null makes getImei look the value up
	 * again.
	 */
	public static void setImei(String imei) {
		GlobalUserInfo.imei = imei;
	}

	public static void setImsi(String imsi) {
		GlobalUserInfo.imsi = imsi;
	}

	public static void setMobile(String mobile) {
		GlobalUserInfo.mobile = mobile;
	}

	public static void setVersionCode(Integer versionCode) {
		GlobalUserInfo.versionCode = versionCode;
	}

	public static void setVesionname(String vesionname) {
		GlobalUserInfo.vesionname = vesionname;
	}

	
}
