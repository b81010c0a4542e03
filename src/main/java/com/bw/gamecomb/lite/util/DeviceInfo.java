/*
 * Collects device details for requests: init stores the application context, which getImei then
 * needs, while the model and the brand and OS map come straight from Build. Calling getImei before
 * init fails with a NullPointerException because context is still null.
 */
package com.bw.gamecomb.lite.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfo {
    private static Context context;

    public static void init(Context ctx) {
        // Keeping the application context rather than the caller's own avoids holding an activity
        // alive in this static field.
        context = ctx.getApplicationContext();
    }

    /** 设备号：有权限时取IMEI，否则用ANDROID_ID */
    public static String getImei() {
        String imei = null;
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                imei = tm.getDeviceId();
            } catch (SecurityException e) {
                // 新系统不再向普通应用提供设备号
            }
        }
        // Without the permission, or when the phone service gives null or an empty string, the
        // ANDROID_ID setting is used instead.
        if (imei == null || imei.length() == 0) {
            imei = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return imei;
    }

    public static String getHandsetModel() {
        return Build.MODEL;
    }

    public static Map<String, String> getDeviceInfo() {
        // A fresh map each call, so callers may change it freely.
        Map<String, String> info = new HashMap<String, String>();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("osVersion", Build.VERSION.RELEASE);
        info.put("sdkInt", String.valueOf(Build.VERSION.SDK_INT));
        return info;
    }
}
