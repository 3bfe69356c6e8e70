package im.yixin.gamesdk.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import im.yixin.gamesdk.api.YXGameApi;
import im.yixin.gamesdk.plugin.component.ComponentResolver;
import im.yixin.gamesdk.plugin.exception.PluginException;
import im.yixin.gamesdk.plugin.loader.PluginClassLoader;
import im.yixin.gamesdk.plugin.loader.PluginInfo;
import im.yixin.gamesdk.plugin.update.CoreUpdater;
import im.yixin.util.FileUtil;
import im.yixin.util.PreferenceUtil;
import im.yixin.util.YXLog;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 插件管理: 检查更新并加载核心插件(core), 创建核心插件中的YXGameApi实现
 */
public class PluginManager {

    /**
     * 核心插件的包名, 与CoreDownloader校验的包名一致
     */
    public static final String CORE_PACKAGE_NAME = "im.yixin.game.sdk.core";
    /**
     * 核心插件中YXGameApi实现类, 构造参数为宿主的Application Context
     */
    public static final String CORE_GAME_API_CLASS = CORE_PACKAGE_NAME + ".CoreGameApi";

    private static PluginManager sInstance;

    private final Context context;
    private final ComponentResolver componentResolver = new ComponentResolver();
    private final Map<String, PluginInfo> plugins = new ConcurrentHashMap<String, PluginInfo>();
    private volatile PluginInfo corePlugin;

    private PluginManager(Context context) {
        this.context = context;
    }

    /**
     * Stores the application context. Later calls, whatever their context, are ignored.
     */
    public static synchronized void init(Context context) {
        if (sInstance == null) {
            sInstance = new PluginManager(context.getApplicationContext());
        }
    }

    public static PluginManager getInstance() {
        // Null until init has run.
        return sInstance;
    }

    public Context getContext() {
        return context;
    }

    /**
     * wifi下先检查并下载更新, 然后加载校验通过的更新文件; 没有时使用assets中的core.apk
     *
     * @return 是否加载了核心插件
     */
    public boolean loadCorePlugin() throws PluginException {
        CoreUpdater updater = new CoreUpdater(context);
        // Downloads only on wifi. Without wifi, an update verified earlier can still be used.
        if (CoreUpdater.isWifiConnected(context)) {
            updater.prepareUpdate();
        }
        File coreFile = updater.resolveCoreFile();
        if (coreFile == null) {
            // 没有校验通过的更新文件, 使用assets中的core
            updater.clearUpdate();
            updater.installAssetCore();
            coreFile = updater.getApkFile(false);
        }
        // This check also covers the case where copying the asset core failed.
        if (!coreFile.exists()) {
            YXLog.e(PluginManager.class, "core plugin not found");
            return false;
        }
        PluginInfo core = loadPlugin(coreFile);
        if (PreferenceUtil.isShellSDKUpgrade()) {
            // Reached only if loadPlugin did not throw, so a failed load leaves the flag for the
            // next start.
            updater.markShellUpdated();
        }
        // 记录已加载文件的MD5和版本, 下次启动时直接使用它并以此版本检查更新
        PreferenceUtil.setUpdateMD5(FileUtil.getFileMD5(coreFile));
        if (!TextUtils.isEmpty(core.getVersionName())) {
            PreferenceUtil.setCurrentCoreVer(core.getVersionName());
        }
        // Set only after a successful load. Until then createGameApi throws.
        corePlugin = core;
        YXLog.i(PluginManager.class, "core plugin loaded: " + core.getPackageName() + " " + core.getVersionName());
        return true;
    }

    private PluginInfo loadPlugin(File apk) throws PluginException {
        String path = apk.getAbsolutePath();
        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(path,
                PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA);
        if (packageInfo == null) {
            throw new PluginException("not a plugin apk: " + path);
        }
        PluginInfo pi = new PluginInfo(path, packageInfo);
        // One private directory holds the optimized dex of every plugin.
        File dexDir = context.getDir("ncggame_dex", Context.MODE_PRIVATE);
        // The host loader is the parent. The cast in createGameApi needs YXGameApi to be the
        // host's copy.
        pi.setClassLoader(new PluginClassLoader(pi, path, dexDir.getAbsolutePath(), null, context.getClassLoader()));
        // Loading a plugin with the same id again replaces the earlier entry.
        plugins.put(pi.getPluginId(), pi);
        return pi;
    }

    /**
     * 用核心插件的类加载器创建其YXGameApi实现
     */
    public YXGameApi createGameApi() throws Exception {
        PluginInfo core = corePlugin;
        if (core == null) {
            throw new PluginException("core plugin not loaded");
        }
        Class<?> clazz = core.getClassLoader().loadClass(CORE_GAME_API_CLASS);
        // The core class needs a public constructor that takes a Context. It gets the application
        // context.
        return (YXGameApi) clazz.getConstructor(Context.class).newInstance(context);
    }

    public ComponentResolver getComponentResolver() {
        return componentResolver;
    }

    public PluginInfo getPlugin(String pluginId) throws PluginException {
        // A null id is reported as not found. ConcurrentHashMap.get would throw on a null key.
        PluginInfo pi = pluginId != null ? plugins.get(pluginId) : null;
        if (pi == null) {
            throw new PluginException("plugin not found: " + pluginId);
        }
        return pi;
    }

    /**
     * 核心插件加载前为null
     */
    public PluginInfo getCorePlugin() {
        return corePlugin;
    }

    /**
     * 显式指向某个插件Activity的intent, 返回{PluginInfo, ActivityInfo}; 其他intent返回null
     */
    public Object[] resolveActivity(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            return null;
        }
        String className = component.getClassName();
        // The first plugin that declares and handles the class wins. ConcurrentHashMap iteration
        // order is not defined.
        for (PluginInfo pi : plugins.values()) {
            ActivityInfo ai = pi.getActivityInfo(className);
            if (ai != null && pi.isActivityHandled(className)) {
                return new Object[]{pi, ai};
            }
        }
        return null;
    }
}
