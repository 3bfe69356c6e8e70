package im.yixin.gamesdk.plugin.loader;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;

import im.yixin.util.YXLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个已加载的插件: apk路径、包信息、类加载器和资源
 */
public class PluginInfo {

    private final String path;
    private final PackageInfo packageInfo;
    private ClassLoader classLoader;
    private Resources resources;
    private List<String> contextPolicy = new ArrayList<String>();
    private Map<String, String> activityHandlePolicy = new HashMap<String, String>();

    public PluginInfo(String path, PackageInfo packageInfo) {
        this.path = path;
        this.packageInfo = packageInfo;
    }

    public String getPath() {
        return path;
    }

    public String getPackageName() {
        return packageInfo.packageName;
    }

    /**
     * 插件以包名标识, 与YXActivityLauncher写入ActivityExtra的值一致
     */
    public String getPluginId() {
        return getPackageName();
    }

    public String getVersionName() {
        return packageInfo.versionName;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public void setClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    /**
     * 插件中声明的Activity, 不存在时返回null
     */
    public ActivityInfo getActivityInfo(String className) {
        // Matches the fully qualified name held in ActivityInfo.name; a plugin declaring no
        // activities finds nothing.
        if (className == null || packageInfo.activities == null) {
            return null;
        }
        for (ActivityInfo ai : packageInfo.activities) {
            if (className.equals(ai.name)) {
                return ai;
            }
        }
        return null;
    }

    /**
     * 插件apk的资源, 第一次使用时创建; 无法创建时为null
     */
    public synchronized Resources getResources(Context host) {
        // Synchronized, so concurrent first calls build a single Resources; a failed attempt
        // leaves null and is retried on the next call.
        if (resources == null && packageInfo.applicationInfo != null) {
            try {
                ApplicationInfo ai = packageInfo.applicationInfo;
                // Points the shared ApplicationInfo at the plugin apk so the PackageManager reads
                // resources from that file; this changes packageInfo in place.
                ai.sourceDir = path;
                ai.publicSourceDir = path;
                resources = host.getPackageManager().getResourcesForApplication(ai);
            } catch (Exception e) {
                YXLog.e(PluginInfo.class, "load plugin resources error", e);
            }
        }
        return resources;
    }

    /**
     * @param excludePackages 不使用插件Context的包
     */
    public void setContextPolicy(List<String> excludePackages) {
        // The list is kept by reference, so later changes by the caller show here.
        contextPolicy = excludePackages != null ? excludePackages : new ArrayList<String>();
    }

    /**
     * 启动该Activity的intent是否要改指向占位Activity
     */
    public boolean isActivityHandled(String className) {
        // Only the keys count; an empty map means every plugin Activity is redirected.
        return !activityHandlePolicy.containsKey(className);
    }

    /**
     * @param handleMap key为不被劫持(不经占位Activity启动)的插件Activity类名
     */
    public void setActivityHandlePolicy(Map<String, String> handleMap) {
        activityHandlePolicy = handleMap != null ? handleMap : new HashMap<String, String>();
    }
}
