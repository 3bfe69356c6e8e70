/*
 * Forwards a message by reflection to an auto-test module when that class is present, passing the
 * activity last given to setActivity.
 */
package cn.dalvotor.commonsdk.module.autotest;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.dalvotor.commonsdk.util.validate.Logger2;

import java.lang.reflect.Method;

public class ErrorReporter {
    /**
     * Static and null until setActivity runs, and passed to the module as it is.
     */
    private static Activity activity;

    public static void setActivity(Activity activity) {
        ErrorReporter.activity = activity;
    }

    public static void sendAutoTestMessage(String msg) {
        Logger2.log("commonsdk AutoTestEvent：" + msg);
        Class clazz = null;
        try {
            clazz = Class.forName("cn.dalvotor.autotest.present.AutoTestCenter");
        } catch (Exception e) {
            // 未集成自动测试模块
        }
        if (clazz == null) return;
        try {
            Method method = clazz.getMethod("autoTestSendMsg", Context.class, String.class);
            // The target is a static method, so the receiver is null, and any lookup or invocation
            // failure is only logged.
            method.invoke(null, activity, msg);
        } catch (Exception ex) {
            Log.e("nexora", "commonsdk dont neet autotest");
        }

    }
}
