package com.dalvotor.utils.futils;

import cn.dalvotor.commonsdk.util.Logger;

/**
 * Log name used by the micro-client utilities; writes through cn.dalvotor.commonsdk.util.Logger.
 */
public class FLogger {

    public static void d(String msg) {
        // Whether anything is printed is decided by Logger.d.
        Logger.d(msg);
    }
}
