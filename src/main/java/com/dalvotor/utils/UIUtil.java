package com.dalvotor.utils;

import android.app.Activity;

/**
 * The micro-client's name for cn.dalvotor.commonsdk.util.UIUtil (toasts posted to the UI thread).
 */
public class UIUtil {

    public static void toastOnMain(Activity activity, String msg) {
        // Can be called from a background thread, because the toast is posted to the UI thread.
        cn.dalvotor.commonsdk.util.UIUtil.toastOnMain(activity, msg);
    }

    public static void toastShortOnMain(Activity activity, String msg) {
        cn.dalvotor.commonsdk.util.UIUtil.toastShortOnMain(activity, msg);
    }
}
