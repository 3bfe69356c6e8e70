package im.yixin.util;

import android.util.Log;

/**
 * SDK日志, 以类的简单名作为tag
 */
public final class YXLog {

    private YXLog() {
    }

    public static void i(Class<?> clazz, String msg) {
        // Two classes with the same simple name in different packages share one tag.
        Log.i(clazz.getSimpleName(), msg);
    }

    public static void d(Class<?> clazz, String msg) {
        Log.d(clazz.getSimpleName(), msg);
    }

    public static void e(Class<?> clazz, String msg) {
        Log.e(clazz.getSimpleName(), msg);
    }

    public static void e(Class<?> clazz, String msg, Throwable tr) {
        Log.e(clazz.getSimpleName(), msg, tr);
    }
}
