package im.yixin.gamesdk.plugin.loader;

import android.app.Activity;
import android.app.Fragment;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;

import im.yixin.gamesdk.plugin.PluginManager;
import im.yixin.gamesdk.plugin.hook.InstrumentationWrapper;
import im.yixin.util.YXLog;
import im.yixin.util.reflect.Reflect;

/**
 * 启动Activity时把指向插件Activity的intent改指向占位Activity, 创建占位Activity时换成插件中的真实Activity
 */
public class PluginInstrumentation extends InstrumentationWrapper {

    public PluginInstrumentation(Instrumentation delegate) {
        super(delegate);
    }

    @Override
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Fragment target,
                                            Intent intent, int requestCode) {
        // All four execStartActivity overloads pass the intent through redirectIntent, so no start
        // path skips the rewrite.
        return super.execStartActivity(who, contextThread, token, target, redirectIntent(intent), requestCode);
    }

    @Override
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Fragment target,
                                            Intent intent, int requestCode, Bundle options) {
        return super.execStartActivity(who, contextThread, token, target, redirectIntent(intent), requestCode, options);
    }

    @Override
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target,
                                            Intent intent, int requestCode) {
        return super.execStartActivity(who, contextThread, token, target, redirectIntent(intent), requestCode);
    }

    @Override
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target,
                                            Intent intent, int requestCode, Bundle options) {
        return super.execStartActivity(who, contextThread, token, target, redirectIntent(intent), requestCode, options);
    }

    /**
     * intent带有"flag_act_fp"时, 用所属插件的类加载器创建其中记录的真实Activity
     */
    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        // A null intent, or one without the extra, skips the plugin lookup.
        ActivityExtra extra = getActivityExtra(intent);
        if (extra != null) {
            try {
                // An unknown plugin or class throws here and falls through to creating className
                // with the loader the system passed in.
                PluginInfo pi = PluginManager.getInstance().getPlugin(extra.pluginId);
                YXLog.d(PluginInstrumentation.class, "newActivity " + extra.activityName + " for " + className);
                // Instantiates activityName from the plugin's loader; className is the stub the
                // system asked for.
                return super.newActivity(pi.getClassLoader(), extra.activityName, intent);
            } catch (Exception e) {
                YXLog.e(PluginInstrumentation.class, "newActivity error: " + extra.activityName, e);
            }
        }
        return super.newActivity(cl, className, intent);
    }

    /**
     * 插件中的Activity使用插件apk的资源
     */
    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle) {
        // Only classes loaded by a PluginClassLoader get plugin resources; host activities are
        // left alone.
        if (activity.getClass().getClassLoader() instanceof PluginClassLoader) {
            PluginInfo pi = ((PluginClassLoader) activity.getClass().getClassLoader()).getPluginInfo();
            Resources res = pi.getResources(activity.getApplicationContext());
            if (res != null) {
                // Set before super.callActivityOnCreate so onCreate already inflates layouts from
                // the plugin apk.
                Reflect.on(activity).set("mResources", res);
            }
        }
        super.callActivityOnCreate(activity, icicle);
    }

    private static ActivityExtra getActivityExtra(Intent intent) {
        if (intent == null || !intent.hasExtra("flag_act_fp")) {
            return null;
        }
        try {
            // Without this loader, unparcelling the Serializable extra may fail to find
            // ActivityExtra.
            intent.setExtrasClassLoader(ActivityExtra.class.getClassLoader());
            return (ActivityExtra) intent.getSerializableExtra("flag_act_fp");
        } catch (Exception e) {
            // A malformed extra is treated as absent, so a normal Activity is created.
            YXLog.e(PluginInstrumentation.class, "read flag_act_fp error", e);
            return null;
        }
    }
}
