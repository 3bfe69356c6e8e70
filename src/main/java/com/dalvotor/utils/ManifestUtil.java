/*
 * Reads app details from the package manager: the visible app label, and meta-data values as
 * strings with a leading "dalvotor" prefix removed. Failures are printed and yield null for the
 * label and an empty string for meta-data.
 */
package com.dalvotor.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ManifestUtil {

    public static synchronized String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            return applicationInfo.loadLabel(packageManager).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getMetaMsg(Context context, String key) {
        // 从Manifest中获取meta-data值
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Appending an empty string turns a missing key into the text "null" and numeric
            // values into their text form.
            String channelName = applicationInfo.metaData.get(key) + "";
            // 去掉"dalvotor"前缀
            if (channelName.startsWith("dalvotor")) {
                return channelName.substring("dalvotor".length());
            }
            return channelName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
