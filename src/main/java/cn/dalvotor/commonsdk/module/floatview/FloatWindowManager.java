/*
 * Second click gate for the floating icon: a click is accepted only if more than 500 ms passed
 * since the last accepted one; otherwise a message is logged.
 */
package cn.dalvotor.commonsdk.module.floatview;

import android.app.Activity;

import cn.dalvotor.commonsdk.util.Logger;

public class FloatWindowManager {
    private static int clickCount = 0;
    private static Object lock = new Object();
    /**
     * Set at class load, so a click within 500 ms of that moment is rejected.
     */
    private static long lastClickTime = System.currentTimeMillis();

    public static void handleClick(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime > 500) {
            lastClickTime = currentTimeMillis;
        } else {
            Logger.d("FloatWindowManager", "点击太频繁，改点击无效");
        }
    }
}
