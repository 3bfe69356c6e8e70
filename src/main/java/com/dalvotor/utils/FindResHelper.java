package com.dalvotor.utils;

import android.content.Context;

import cn.dalvotor.commonsdk.util.ResourceUtils;

/**
 * Resource lookup by name for the micro-client; the work is done by
 * cn.dalvotor.commonsdk.util.ResourceUtils (0 when the resource does not exist).
 */
public class FindResHelper {

    public static void init(Context context) {
        // Always passes the application context, whatever context the caller gives.
        ResourceUtils.init(context.getApplicationContext());
    }

    public static int RLayout(String name) {
        // Returns 0 when no layout has that name, so check the value before inflating.
        return ResourceUtils.getLayoutId(name);
    }

    public static int RId(String name) {
        return ResourceUtils.getViewId(name);
    }
}
