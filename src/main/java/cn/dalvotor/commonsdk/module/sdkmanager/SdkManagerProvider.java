/*
 * Hands out one shared ISdkManager per process, created on the first request.
 */
package cn.dalvotor.commonsdk.module.sdkmanager;

import android.annotation.SuppressLint;
import android.content.Context;

import cn.dalvotor.commonsdk.CommonSdkMangerImpl;
import cn.dalvotor.commonsdk.ISdkManager;

public class SdkManagerProvider {
    private static ISdkManager sdkManager;

    public static String fallbackTag;
    public static String defaultTag;

    /**
     * Synchronized so that concurrent first calls create a single instance. If creation throws,
     * the exception is printed and null is returned, and the next call tries again.
     */
    @SuppressLint("NewApi")
    public synchronized static ISdkManager getSdkManager(Context context) {
        if (null != sdkManager) {
            return sdkManager;
        }
        try {
            sdkManager = createSdkManager(context, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdkManager;
    }


    /**
     * Ignores both arguments and always builds a new CommonSdkMangerImpl.
     */
    @SuppressLint("NewApi")
    private static ISdkManager createSdkManager(Context context, String tag) {
        return new CommonSdkMangerImpl();
    }
}
