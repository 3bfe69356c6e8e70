package com.dalvotor.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class PhoneInfoUtil {

    /**
     * IMEI of the first slot when READ_PHONE_STATE is granted and the OS still hands it out;
     * otherwise the OAID (from OaidUtil, or the copy saved under "dalvotor_oaid"); otherwise "".
     * Never throws.
     */
    public static String getImeiFitstCode(Context context) {
        String imei = "";
        try {
            if (context != null && context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    // getImei(slot) exists only from API 26. Older releases have only getDeviceId.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        imei = tm.getImei(0);
                    } else {
                        imei = tm.getDeviceId();
                    }
                }
            }
        } catch (Exception e) {
            // Android 10 and later refuse the IMEI to ordinary apps (SecurityException).
            imei = "";
        }
        // Fallback order: IMEI, then OaidUtil's value, then the saved copy.
        if (TextUtils.isEmpty(imei)) {
            imei = OaidUtil.getInstance().getOaid();
        }
        if (TextUtils.isEmpty(imei) && context != null) {
            try {
                imei = SpUtils.getStringValue(context, "dalvotor_oaid");
            } catch (Exception e) {
                imei = "";
            }
        }
        // getImei, getDeviceId and the stored value can be null. Callers always get a non-null
        // string.
        return imei == null ? "" : imei;
    }
}
