/*
 * Stand-in for the ByteDance AppLog SDK (not served by any registry): records the config it is
 * initialised with; sends nothing and has no log to switch.
 */
package com.bytedance.applog;

import android.content.Context;

public class AppLog {

    /** The last config passed to init, or null before init. */
    public static volatile InitConfig initConfig;

    public static void setEnableLog(boolean enable) {
    }

    public static void init(Context context, InitConfig config) {
        initConfig = config;
    }
}
