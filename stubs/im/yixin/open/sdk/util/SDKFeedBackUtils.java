/*
 * Stand-in for the Yixin open SDK's error feedback (not served by any registry): the real one posts
 * to Yixin's feedback service; this one logs each report and keeps it, newest last.
 */
package im.yixin.open.sdk.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SDKFeedBackUtils {

    private static final SDKFeedBackUtils INSTANCE = new SDKFeedBackUtils();

    private final List<String> reports = new ArrayList<String>();

    public static SDKFeedBackUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void postErrorLog(Class<?> clazz, String message, Throwable tr) {
        Log.e(clazz.getSimpleName(), message, tr);
        reports.add(clazz.getSimpleName() + ": " + message);
    }

    public synchronized List<String> getReports() {
        return new ArrayList<String>(reports);
    }
}
