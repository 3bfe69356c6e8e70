/*
 * Stand-in for the ByteDance AppLog SDK (not served by any registry): records the log switch and
 * the config it is initialised with; sends nothing.
 */
package com.bytedance.applog;

import android.content.Context;

public class AppLog {

    /** The last config passed to init, or null before init. */
    public static volatile InitConfig initConfig;

    public static volatile boolean logEnabled;

    public static void setEnableLog(boolean enable) {
        logEnabled = enable;
    }

    public static void init(Context context, InitConfig config) {
        initConfig = config;
    }
}
