/*
 * Launches activities declared inside a plugin. It rewrites the caller's intent so that its target
 * class is the one the PluginManager's ComponentResolver picks for the declared ActivityInfo, and
 * attaches an ActivityExtra holding the declared class name and the plugin's package name.
 * Overloads narrow step by step: a plugin name is looked up through PluginManager, a component
 * name is turned into an ActivityInfo by the plugin, and the core variants use the core plugin.
 * Every path ends in one of two base methods. Two setters pass context and activity handling
 * policies to the core plugin's PluginInfo.
 */
package im.yixin.gamesdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import im.yixin.gamesdk.plugin.PluginManager;
import im.yixin.gamesdk.plugin.component.ComponentResolver;
import im.yixin.gamesdk.plugin.exception.PluginException;
import im.yixin.gamesdk.plugin.loader.ActivityExtra;
import im.yixin.gamesdk.plugin.loader.PluginInfo;

import java.util.List;
import java.util.Map;

/**
 * 插件Activity启动的入口
 */
public class YXActivityLauncher {

    /**
     * Returns false without launching when ai is null or no ComponentResolver is available, so a
     * false result means nothing was started. plugin must be non-null, because its package name is
     * read unconditionally. A caller-supplied intent is modified in place: its component is
     * replaced and the extra is added. A null intent gets a fresh empty one.
     */
    public static boolean startActivity(Context context, PluginInfo plugin, ActivityInfo ai, Intent intent) {
        if (ai == null) {
            return false;
        }
        ComponentResolver componentResolver = PluginManager.getInstance().getComponentResolver();
        if (componentResolver == null) {
            return false;
        }
        if (intent == null) {
            intent = new Intent();
        }
        ActivityExtra info = new ActivityExtra(ai.name, plugin.getPackageName());
        // The declared class in ai is never launched directly. The intent targets the resolver's
        // class for ai, and the declared name travels only inside the "flag_act_fp" extra.
        intent.setClass(context, componentResolver.getStubActivityClass(ai));
        intent.putExtra("flag_act_fp", info);
        context.startActivity(intent);
        return true;
    }

    /**
     * Same steps as the startActivity base method, but the launch goes through
     * Activity.startActivityForResult. The result then returns to this activity's onActivityResult
     * with requestCode.
     */
    public static boolean startActivityForResult(Activity context, PluginInfo plugin, ActivityInfo ai, Intent intent, int requestCode) {
        if (ai == null) {
            return false;
        }
        ComponentResolver componentResolver = PluginManager.getInstance().getComponentResolver();
        if (componentResolver == null) {
            return false;
        }
        if (intent == null) {
            intent = new Intent();
        }
        ActivityExtra info = new ActivityExtra(ai.name, plugin.getPackageName());
        intent.setClass(context, componentResolver.getStubActivityClass(ai));
        intent.putExtra("flag_act_fp", info);
        context.startActivityForResult(intent, requestCode);
        return true;
    }

    /****** start activity ******/

    public static boolean startActivity(Context context, PluginInfo plugin, String componentName, Intent intent) {
        // If getActivityInfo yields null for componentName, the base method returns false instead
        // of launching.
        return startActivity(context, plugin, plugin.getActivityInfo(componentName), intent);
    }

    public static boolean startActivity(Context context, PluginInfo plugin, String componentName) {
        return startActivity(context, plugin, componentName, null);
    }

    public static boolean startActivity(Context context, String pluginName, String componentName) throws PluginException, ActivityNotFoundException {
        return startActivity(context, pluginName, componentName, null);
    }

    public static boolean startActivity(Context context, String pluginName, String componentName, Intent intent) throws PluginException, ActivityNotFoundException {
        // The plugin is looked up by name on every call, and the result is passed on as is.
        PluginInfo plugin = PluginManager.getInstance().getPlugin(pluginName);
        return startActivity(context, plugin, componentName, intent);
    }

    /****** start activity for result ******/

    public static boolean startActivityForResult(Activity context, PluginInfo plugin, String componentName, Intent intent, int requestCode) {
        return startActivityForResult(context, plugin, plugin.getActivityInfo(componentName), intent, requestCode);
    }

    public static boolean startActivityForResult(Activity context, PluginInfo plugin, String componentName, int requestCode) {
        return startActivityForResult(context, plugin, componentName, null, requestCode);
    }

    public static boolean startActivityForResult(Activity context, String pluginName, String componentName, int requestCode) throws PluginException, ActivityNotFoundException {
        return startActivityForResult(context, pluginName, componentName, null, requestCode);
    }

    public static boolean startActivityForResult(Activity context, String pluginName, String componentName, Intent intent, int requestCode) throws PluginException, ActivityNotFoundException {
        PluginInfo plugin = PluginManager.getInstance().getPlugin(pluginName);
        return startActivityForResult(context, plugin, componentName, intent, requestCode);
    }

    /****** start core plugin activity ******/

    /**
     * 启动CorePlugin内的Activity
     */
    public static boolean startCoreActivity(Context context, String componentName, Intent intent) {
        // Uses the core plugin in place of a lookup by name. Otherwise the steps match
        // startActivity.
        return startActivity(context, PluginManager.getInstance().getCorePlugin(), componentName, intent);
    }

    /**
     * 启动CorePlugin内默认的ComponentActivity
     */
    public static boolean startCoreActivity(Context context, Intent intent) {
        // Falls back to this fixed component class name when the caller names none.
        return startActivity(context, PluginManager.getInstance().getCorePlugin(), "im.yixin.gamesdk.activity.ComponentActivity", intent);
    }

    public static boolean startCoreActivityForResult(Activity context, String componentName, Intent intent, int requestCode) {
        return startActivityForResult(context, PluginManager.getInstance().getCorePlugin(), componentName, intent, requestCode);
    }

    /**
     * 配置Core Plugin的Context策略，可把某些私有Plugin排除掉
     */
    public static void setCorePluginContextPolicy(List<String> excludePackages) {
        // Both policy setters only forward to the core PluginInfo, which decides how the excludes
        // or mappings take effect.
        PluginInfo core = PluginManager.getInstance().getCorePlugin();
        core.setContextPolicy(excludePackages);
    }

    /**
     * 自定义核心插件内Activity的处理逻辑,用户可针对某些Activity不进行劫持
     */
    public static void setCorePluginActivityHandlePolicy(Map<String, String> handleMap) {
        PluginInfo core = PluginManager.getInstance().getCorePlugin();
        core.setActivityHandlePolicy(handleMap);
    }
}
