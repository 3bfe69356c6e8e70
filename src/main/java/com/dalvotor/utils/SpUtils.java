package com.dalvotor.utils;

import android.content.Context;

/**
 * The micro-client's name for cn.dalvotor.commonsdk.util.SpUtils: same preferences store, so values
 * written here (e.g. "key_channelid") are read by the SDK.
 */
public class SpUtils {

    public static void setStringValue(Context context, String key, String value) {
        // Same key space as the SDK: writing a key here overwrites the value the SDK reads.
        cn.dalvotor.commonsdk.util.SpUtils.setStringValue(context, key, value);
    }

    public static String getStringValue(Context context, String key) {
        return cn.dalvotor.commonsdk.util.SpUtils.getStringValue(context, key);
    }
}
