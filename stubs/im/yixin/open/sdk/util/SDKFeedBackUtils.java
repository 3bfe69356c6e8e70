/*
 * Stand-in for the Yixin open SDK's error feedback (not served by any registry): the real one posts
 * to Yixin's feedback service; this one logs each report.
 */
package im.yixin.open.sdk.util;

import android.util.Log;

public class SDKFeedBackUtils {

    private static final SDKFeedBackUtils INSTANCE = new SDKFeedBackUtils();

    public static SDKFeedBackUtils getInstance() {
        return INSTANCE;
    }

    public void postErrorLog(Class<?> clazz, String message, Throwable tr) {
        Log.e(clazz.getSimpleName(), message, tr);
    }
}
