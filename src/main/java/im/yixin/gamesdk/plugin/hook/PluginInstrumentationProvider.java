package im.yixin.gamesdk.plugin.hook;

import android.app.Instrumentation;

import im.yixin.gamesdk.plugin.loader.PluginInstrumentation;
import im.yixin.util.YXLog;
import im.yixin.util.reflect.Reflect;

/**
 * 提供包装了当前进程(ActivityThread)Instrumentation的PluginInstrumentation, 并把它设为进程的Instrumentation, 进程内只有一个
 */
public class PluginInstrumentationProvider {

    /**
     * Stays null after a failed lookup, so the next getInstance call tries again.
     */
    private static PluginInstrumentationProvider sInstance;

    private final Instrumentation instrumentation;

    private PluginInstrumentationProvider(Instrumentation base) {
        // Wraps the process's original Instrumentation so calls not overridden here still reach
        // it.
        instrumentation = new PluginInstrumentation(base);
    }

    /**
     * 无法取得ActivityThread的Instrumentation时返回null
     */
    public static synchronized PluginInstrumentationProvider getInstance() {
        if (sInstance == null) {
            try {
                Object activityThread = Class.forName("android.app.ActivityThread")
                        .getMethod("currentActivityThread").invoke(null);
                Instrumentation base = Reflect.on(activityThread).field("mInstrumentation").get();
                // A null field leaves the process untouched and getInstance returns null.
                if (base != null) {
                    sInstance = new PluginInstrumentationProvider(base);
                    // 设为进程的Instrumentation, ActivityThread创建占位Activity时由它换成插件中的Activity
                    Reflect.on(activityThread).set("mInstrumentation", sInstance.instrumentation);
                }
            } catch (Exception e) {
                // Reflection failures are only logged; the caller sees null.
                YXLog.e(PluginInstrumentationProvider.class, "get ActivityThread instrumentation error", e);
            }
        }
        return sInstance;
    }

    public Instrumentation getInstrumentation() {
        return instrumentation;
    }
}
