package com.dalvotor.utils.phone;

import android.content.Context;
import android.os.Build;

import cn.dalvotor.commonsdk.util.PhoneInfoUtil;

/**
 * Device values handed to the H5 page (JsBridge.getPhoneParam), read once from
 * cn.dalvotor.commonsdk.util.PhoneInfoUtil and kept for the process.
 */
public class PhoneBaseInfoUtil {

    private static PhoneBaseInfoUtil instance;

    /**
     * Read once when the class loads. The Build values do not change while the app runs.
     */
    public static String brand = Build.BRAND;
    public static String model = Build.MODEL;

    public String IMEI;
    public String mac;
    public String deviceInfo;
    public String utma;
    public String resolution;
    public String androidVersion;
    public String android_Id;

    private PhoneBaseInfoUtil(Context context) {
        IMEI = com.dalvotor.utils.PhoneInfoUtil.getImeiFitstCode(context);
        mac = PhoneInfoUtil.getMacAddress(context);
        deviceInfo = PhoneInfoUtil.getDevice();
        utma = PhoneInfoUtil.getUname(context);
        resolution = PhoneInfoUtil.getResolution(context);
        androidVersion = Build.VERSION.RELEASE;
        android_Id = PhoneInfoUtil.getAndroidId(context);
    }

    /**
     * Values are captured on the first call. A permission granted later, or an OAID that arrives
     * later, does not update IMEI.
     */
    public static synchronized PhoneBaseInfoUtil getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding on to an Activity.
            instance = new PhoneBaseInfoUtil(context.getApplicationContext());
        }
        return instance;
    }
}
