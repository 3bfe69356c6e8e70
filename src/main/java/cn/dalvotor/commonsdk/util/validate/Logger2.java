package cn.dalvotor.commonsdk.util.validate;

import android.util.Log;

import cn.dalvotor.commonsdk.util.Logger;

/**
 * The SDK's log calls, written to android.util.Log while {@link Logger#DEBUG} is on.
 */
public class Logger2 {

    /**
     * Used only by printException. All other methods take the tag from the caller.
     */
    private static final String TAG = "dalvotor";

    public static void log(Object msg) {
        Logger.d(msg);
    }

    public static void debug(Object msg) {
        Logger.d(msg);
    }

    public static void logInfo(Object msg) {
        Logger.d(msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        d(tag, msg);
    }

    /**
     * Every tag-based method ends here or in v, info, warn, e or exception. Nothing reaches logcat
     * while Logger.DEBUG is false.
     */
    public static void d(String tag, String msg) {
        if (Logger.DEBUG) {
            // String.valueOf turns a null msg into "null", so Log.d never gets a null message.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg) {
        if (Logger.DEBUG) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void verbose(String tag, String msg) {
        v(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (Logger.DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void notice(String tag, String msg) {
        info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (Logger.DEBUG) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void logWarn(String tag, String msg) {
        warn(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (Logger.DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void logError(String tag, Object msg) {
        // A Throwable goes to exception() so its stack trace is logged, not only its toString.
        if (msg instanceof Throwable) {
            exception(tag, (Throwable) msg);
        } else {
            e(tag, String.valueOf(msg));
        }
    }

    public static void exception(String tag, Throwable t) {
        if (Logger.DEBUG) {
            // Passing t as the third argument makes Log append the stack trace.
            Log.e(tag, String.valueOf(t), t);
        }
    }

    public static void logException(String tag, Throwable t) {
        exception(tag, t);
    }

    public static void printException(Throwable t) {
        exception(TAG, t);
    }
}
