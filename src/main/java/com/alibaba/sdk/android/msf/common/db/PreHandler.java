/*
 * Static helpers over the app's default SharedPreferences. The user profile is stored under "msf_"
 * keys by saveUserDTO, read back by getUserDTO and removed by clearUserDTOCache. Login time
 * round-trips as "yyyy-MM-dd HH:mm:ss". Each write uses commit, which is synchronous, so the value
 * is stored when the method returns. Save methods return the value passed in, not the commit
 * result. When a key is absent, getters fall back to false, 0 or "", except the allow-pass-img and
 * isFrist flags, which default to true.
 */
package com.alibaba.sdk.android.msf.common.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.util.Log;

import com.alibaba.sdk.android.msf.common.GlobalUserInfo;
import com.alibaba.sdk.android.msf.dto.MsfUserDTO;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class PreHandler {

	/**
	 * Removes exactly the eight keys saveUserDTO writes. The skill list under msf_allskill, the
	 * allow-pass-img and isFrist flags, the location and the per-vid counters are kept.
	 */
	public static void clearUserDTOCache(Context context){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		Editor editor = preferences.edit();
		editor.remove("msf_name");
		editor.remove("msf_companyName");
		editor.remove("msf_mobile");
		editor.remove("msf_system");
		editor.remove("msf_idCard");
		editor.remove("msf_picData");
		editor.remove("msf_skill");
		editor.remove("msf_loginTime");
		editor.commit();
	}
	
	/**
	 * Reads true until saveAllowPassImg has stored a value.
	 */
	public static boolean getAllowPassImg(Context context){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getBoolean("msf_allowPassImg", true);
	}

	public static boolean getBooleanValue(Context context, String key) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getBoolean(key, false);
	}

	public static int getIntValue(Context context, String key) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getInt(key, 0);
	}

	/**
	 * The key is the decimal text of vid, so 42 gives "42". A null vid gives the key "null".
	 */
	public static int getNum(Context context, Long vid) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getInt(""+vid, 0);
	}

	public static String getSkill(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getString("msf_allskill", "");
	}

	/**
	 * Returns "" rather than null for an absent key, so callers see an empty string.
	 */
	public static String getStringValue(Context context, String key) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getString(key, "");
	}

	/**
	 * Besides building the DTO, this pushes the stored mobile into GlobalUserInfo, which
	 * DBHandler.getMsfIdentifyDTOS then uses as its filter; with no stored mobile that value is
	 * "". Any failure is logged, and the DTO filled so far is still returned.
	 */
	public static MsfUserDTO getUserDTO(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		MsfUserDTO msfUserDTO = new MsfUserDTO();
		try {
			String mobile = preferences.getString("msf_mobile", "");
			msfUserDTO.setMobile(mobile);
			GlobalUserInfo.setMobile(mobile);
			msfUserDTO.setCompanyName(preferences.getString("msf_companyName", ""));
			msfUserDTO.setName(preferences.getString("msf_name", ""));
			msfUserDTO.setSystem(preferences.getString("msf_system", ""));
			msfUserDTO.setIdCard(preferences.getString("msf_idCard", ""));
			msfUserDTO.setPicData(preferences.getString("msf_picData", ""));
			msfUserDTO.setSkill(preferences.getString("msf_skill", ""));
			String loginTimeStr = preferences.getString("msf_loginTime", "");
			// An empty or absent login time leaves it unset. A string not in the save format is
			// logged and also leaves it unset, for example "2020/01/02".
			if(loginTimeStr != null && !"".equals(loginTimeStr)){
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				try {
					msfUserDTO.setLoginTime(format.parse(loginTimeStr));
				} catch (ParseException e) {
					Log.e("PreHandler", "", e);
				}
			}
		} catch (Exception e) {
			Log.e("PreHandler", "", e);
		}
		
		return msfUserDTO;
	}

	public static boolean isFrist(Context c) {
		SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(c);
		return pre.getBoolean("msf_isFrist", true);
	}

	public static void removeStringValue(Context context, String key) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		Editor editor = preferences.edit();
		editor.remove(key);
		editor.commit();
	}

	/**
	 * Stores the parameter, named isFrist, under msf_allowPassImg and returns it unchanged.
	 */
	public static boolean saveAllowPassImg(Context context, boolean isFrist){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		Editor editor = preferences.edit();
		editor.putBoolean("msf_allowPassImg", isFrist);
		editor.commit();
		return isFrist;
	}
	public static boolean saveBooleanValue(Context context, String key, boolean value) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
		return value;
	}

	
	
	public static int saveIntValue(Context context, String key, int value) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		Editor editor = preferences.edit();
		editor.putInt(key, value);
		editor.commit();
		return value;
	}

	/**
	 * Uses the same key form as getNum, so saveNum(ctx, 42L, 3) followed by getNum(ctx, 42L) gives
	 * 3.
	 */
	public static int saveNum(Context context, Long vid, int num) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		Editor editor = preferences.edit();
		editor.putInt(""+vid, num);
		editor.commit();
		return num;
	}

	public static void saveSkill(String skill, Context context) {
		// A null or empty skill writes nothing, so the earlier msf_allskill value is kept.
		if (skill != null && !"".equals(skill)) {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			Editor editor = preferences.edit();
			editor.putString("msf_allskill", skill);
			editor.commit();
		}
	}

	public static String saveStringValue(Context context, String key, String value) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
		return value;
	}

	public static void saveUserDTO(MsfUserDTO msfUserDTO, Context context) {
		if (msfUserDTO != null) {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			Editor editor = preferences.edit();
			editor.putString("msf_name", msfUserDTO.getName());
			editor.putString("msf_companyName", msfUserDTO.getCompanyName());
			// A null mobile is written as null, which SharedPreferences treats as removing the
			// key, so getUserDTO later reads "".
			editor.putString("msf_mobile", msfUserDTO.getMobile() == null ? null : String.valueOf(msfUserDTO.getMobile()));
			editor.putString("msf_system", msfUserDTO.getSystem());
			editor.putString("msf_idCard", msfUserDTO.getIdCard());
			editor.putString("msf_picData", msfUserDTO.getPicData());
			editor.putString("msf_skill", msfUserDTO.getSkill());
			// Login time is written only when present, so a DTO without one keeps any time stored
			// before. It uses the same pattern getUserDTO parses.
			if(msfUserDTO.getLoginTime() != null){
				try {
					editor.putString("msf_loginTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(msfUserDTO.getLoginTime()));
				} catch (Exception e) {
					Log.e("PreHandler", "", e);
				}
			}
			editor.commit();
		}
	}

	/**
	 * The Boolean is unboxed by putBoolean, so passing null throws NullPointerException.
	 */
	public static void setFrist(Context c, Boolean isFrist) {
		SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(c);
		Editor editor = pre.edit();
		editor.putBoolean("msf_isFrist", isFrist);
		editor.commit();
	}
}
