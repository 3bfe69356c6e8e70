package cn.dalvotor.commonsdk.module.error;

import android.app.Activity;

/**
 * 描述：调试错误上报，转发到自动测试模块（见 module.autotest.ErrorReporter）
 */
public class ErrorReporter {

    /**
     * Only passes the activity on to the autotest ErrorReporter; this class keeps no state of its
     * own.
     */
    public static void init(Activity activity) {
        cn.dalvotor.commonsdk.module.autotest.ErrorReporter.setActivity(activity);
    }

    public static void report(String msg) {
        cn.dalvotor.commonsdk.module.autotest.ErrorReporter.sendAutoTestMessage(msg);
    }

}
