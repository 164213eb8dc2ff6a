/*
 * Holds the verification session state as static fields and mirrors most of them in the default
 * SharedPreferences. Each getter returns the in-memory value and reads the saved preference only
 * when memory holds no valid value. Each setter saves only a valid value (non-null, or 1 or 2 for
 * the service type), then always replaces the in-memory field. clear wipes both layers in one
 * commit. The location and token are kept in memory only.
 */
package com.alibaba.sdk.android.msf.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.amap.api.location.AMapLocation;

/**
 * <pre>
 *     记录全局静态变量的类
 *     包括传递过来的几个id，登陆校验状态，位置信息等
 * <pre>
 */

final class PrivateGlobal {
    /**
     * These start as null, so the getters first load them from preferences, and again after a
     * setter has stored null.
     */
    private static Boolean passsigin = null;
    private static Boolean siginsuccess = null;
    private static Boolean verifysuccess = null;
    /**添加照片路径*/
    private static String imgpathjson;
    /**
     * -1 marks an empty cache; only 1 and 2 are treated as valid, by both getServiceType and
     * setServiceType.
     */
    private static int serviceType = -1;
    /**
     * Kept in memory only and read and written through synchronized accessors, so a location
     * update and a reader on another thread see a complete reference.
     */
    private static AMapLocation alocation;
    private static String outerId, orderIds, tpId;
    /**
     * Not persisted and not reset by clear.
     */
    public static String token = "";

    /**
     * The flags are set to false, not null, so after clear their getters return false without
     * reading preferences until a setter stores null. All key removals are written by the single
     * commit at the end.
     */
    public static void clear(Context context) {
        SharedPreferences.Editor prefer = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();

        outerId = null;
        orderIds = null;
        tpId = null;
        passsigin = false;
        serviceType = -1;
        imgpathjson = null;
        verifysuccess = false;
        siginsuccess = false;
        prefer.remove("msf_outerId");
        prefer.remove("msf_orderIds");
        prefer.remove("msf_tpId");
        prefer.remove("msf_serviceType");
        prefer.remove("msf_serviceType");
        prefer.remove("msf_passSigin");
        prefer.remove("msf_siginsuccess");
        prefer.remove("msf_verifysuccess");
        prefer.remove("msf_imgpathjson");
        prefer.commit();
    }

    public static synchronized AMapLocation getAlocation() {
        return alocation;
    }

    public static String getImgpathjson(Context context) {
        if (imgpathjson == null) {
            imgpathjson = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("msf_imgpathjson", null);
        }
        return imgpathjson;
    }

    public static String getOrderIds(Context context) {
        if (orderIds == null) {
            orderIds = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("msf_orderIds", null);
        }
        return orderIds;
    }

    public static String getOuterId(Context context) {
        if (outerId == null) {
            outerId = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("msf_outerId", null);
        }
        return outerId;
    }

    public static int getServiceType(Context context) {
        // 内存中没有有效值时从本地存储读取
        if (serviceType != 1 && serviceType != 2) {
            String string = PreferenceManager.getDefaultSharedPreferences(context)
                    .getInt("msf_serviceType", 0) + "";
            short s = Short.valueOf(string);
            serviceType = s;
        }
        return serviceType;
    }

    public static String getTpId(Context context) {
        if (tpId == null) {
            tpId = PreferenceManager.getDefaultSharedPreferences(context).getString("msf_tpId", null);
        }
        return tpId;
    }

    /**
     * Returns false when nothing is saved, so it cannot return null even though the field is a
     * Boolean.
     */
    public static boolean isPasssigin(Context context) {
        if (passsigin == null) {
            passsigin = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("msf_passSigin", false);
        }
        return passsigin;
    }

    public static Boolean isSiginsuccess(Context context) {
        if (siginsuccess == null) {
            siginsuccess = PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean("msf_siginsuccess", false);
        }
        return siginsuccess;
    }

    public static boolean isVerifysuccess(Context context) {
        if (verifysuccess == null) {
            verifysuccess = PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean("msf_verifysuccess", false);
        }
        return verifysuccess;
    }

    public static synchronized void setAlocation(AMapLocation alocation) {
        PrivateGlobal.alocation = alocation;
    }

    public static void setImgpathjson(String imgpathjson, Context context) {
        if (imgpathjson != null) {
            SharedPreferences.Editor prefer = PreferenceManager.getDefaultSharedPreferences(context).edit();
            prefer.putString("msf_imgpathjson", imgpathjson);
            prefer.commit();
        }
        PrivateGlobal.imgpathjson = imgpathjson;
    }

    /**
     * A null argument clears only memory and leaves "msf_orderIds" in place, so the next
     * getOrderIds returns the previously saved ids.
     */
    public static void setOrderIds(String orderIds, Context context) {
        if (orderIds != null) {
            SharedPreferences.Editor prefer = PreferenceManager.getDefaultSharedPreferences(context).edit();
            prefer.putString("msf_orderIds", orderIds);
            prefer.commit();
        }
        PrivateGlobal.orderIds = orderIds;
    }

    public static void setOuterId(String outerId, Context context) {
        if (outerId != null) {
            SharedPreferences.Editor prefer = PreferenceManager.getDefaultSharedPreferences(context).edit();
            prefer.putString("msf_outerId", outerId);
            prefer.commit();
        }
        PrivateGlobal.outerId = outerId;
    }

    public static void setPasssigin(Boolean passsigin, Context context) {
        if (passsigin != null) {
            SharedPreferences.Editor prefer = PreferenceManager.getDefaultSharedPreferences(context).edit();
            prefer.putBoolean("msf_passSigin", passsigin);
            prefer.commit();
        }
        PrivateGlobal.passsigin = passsigin;
    }

    /**
     * A value outside 1 and 2 is held in memory but not saved. For example, 3 is returned by no
     * one: the next getServiceType sees it as invalid and replaces it with the saved value.
     */
    public static void setServiceType(int serviceType, Context context) {
        if (serviceType == 1 || serviceType == 2) {
            SharedPreferences.Editor prefer = PreferenceManager.getDefaultSharedPreferences(context).edit();
            prefer.putInt("msf_serviceType", serviceType);
            prefer.commit();
        }
        PrivateGlobal.serviceType = serviceType;
    }

    public static void setSiginsuccess(Boolean siginsuccess, Context context) {
        if (siginsuccess != null) {
            SharedPreferences.Editor prefer = PreferenceManager.getDefaultSharedPreferences(context).edit();
            prefer.putBoolean("msf_siginsuccess", siginsuccess);
            prefer.commit();
        }
        PrivateGlobal.siginsuccess = siginsuccess;
    }

    public static void setTpId(String tpId, Context context) {
        if (tpId != null) {
            SharedPreferences.Editor prefer = PreferenceManager.getDefaultSharedPreferences(context).edit();
            prefer.putString("msf_tpId", tpId);
            prefer.commit();
        }
        PrivateGlobal.tpId = tpId;
    }

    public static void setVerifysuccess(Boolean verifysuccess, Context context) {
        if (verifysuccess != null) {
            SharedPreferences.Editor prefer = PreferenceManager.getDefaultSharedPreferences(context).edit();
            prefer.putBoolean("msf_verifysuccess", verifysuccess);
            prefer.commit();
        }
        PrivateGlobal.verifysuccess = verifysuccess;
    }
}
