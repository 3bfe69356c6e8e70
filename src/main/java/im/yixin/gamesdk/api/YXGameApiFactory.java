/*
 * Acts as the process-wide YXGameApi, delegating to a real implementation that arrives later. init
 * runs once and stores the singleton. In the main process it sets up preferences, the
 * PluginManager and Activity instrumentation, then loads the core plugin on a background thread
 * and publishes the real API into the volatile field. Until then, each API method returns false,
 * an empty string or null, or does nothing. The registered listeners learn the load result (0 or
 * -2) and then receive every later event from the real API through a forwarding listener. In other
 * processes, a ShellYXGameApi is installed at once and no loading happens.
 */
package im.yixin.gamesdk.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;

import im.yixin.gamesdk.meta.GameAccount;
import im.yixin.gamesdk.plugin.PluginManager;
import im.yixin.gamesdk.plugin.hook.PluginInstrumentationProvider;
import im.yixin.gamesdk.plugin.loader.PluginInstrumentation;
import im.yixin.open.sdk.api.BaseReq;
import im.yixin.open.sdk.api.IYXAPICallbackEventHandler;
import im.yixin.util.PreferenceUtil;
import im.yixin.util.Util;
import im.yixin.util.YXLog;
import im.yixin.util.reflect.Reflect;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 开发者可通过调用YXGameApiFactory中的方法获取YXGameApi实例
 *
 */
public final class YXGameApiFactory implements YXGameApi {

    /**
     * Set only by init, so get() returns null before init and a second init throws.
     */
    private static YXGameApiFactory api;
    /**
     * Null until the loader thread publishes it. It is volatile so that other threads' isReady
     * checks see that write.
     */
    private static volatile YXGameApi real;
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    /**
     * Listeners notified of the load result and of forwarded events. A CopyOnWriteArrayList lets
     * the loader thread iterate a snapshot while other threads add or remove.
     */
    private final List<YXGameCallbackListener<Void>> monitor = new CopyOnWriteArrayList<>();

    private YXGameApiFactory() {
    }

    /**
     * 创建API对象
     */
    public static YXGameApi init(Context context, YXGameCallbackListener<Void> listener) {
        if (api != null) {
            throw new IllegalStateException("sdk已经初始化，请不要重复调用");
        }

        if (listener == null) {
            throw new IllegalArgumentException("YXGameCallbackListener不能为空");
        }

        //非主进程中使用空实现的Api
        if (!Util.isMainProcess(context)) {
            api = new YXGameApiFactory();
            real = new ShellYXGameApi();
            return api;
        }

        // The context is stored before checkConfig, which reads the static field.
        YXGameApiFactory.context = context.getApplicationContext();
        checkConfig();

        api = new YXGameApiFactory();

        PreferenceUtil.init(YXGameApiFactory.context);

        PluginManager.init(YXGameApiFactory.context);

        //替换宿主Activity的Instrumentation
        replaceActivityInstrumentation(context);

        //立即注册,插件在后台线程异步加载
        api.registerGameMonitor(listener);

        new Thread() {
            @Override
            public void run() {
                boolean result = false;
                try {
                    boolean exist = PluginManager.getInstance().loadCorePlugin();
                    if (!exist) {
                        // Thrown so that the catch below leaves result false and every listener
                        // gets -2.
                        throw new IllegalStateException("core plugin not found");
                    }
                    real = PluginManager.getInstance().createGameApi();
                    // Reads the list at the time of each event, so listeners registered after init
                    // also receive forwarded events from real.
                    real.registerGameMonitor(new YXGameCallbackListener<Void>() {
                        @Override
                        public void callback(int resultCode, Void result) {
                            List<YXGameCallbackListener<Void>> list = api.getMonitor();
                            if (list.size() > 0) {
                                for (YXGameCallbackListener<Void> l : list) {
                                    l.callback(resultCode, result);
                                }
                            }
                        }
                    });
                    // result becomes true only after real is set and the bridge is registered. Any
                    // exception on the way leaves it false.
                    result = true;
                } catch (Exception e) {
                    YXLog.e(YXGameApiFactory.class, "初始化异常", e);
                }
                // Each listener is called once, on the loader thread: 0 on success, -2 on failure.
                // A listener registered twice is called twice.
                List<YXGameCallbackListener<Void>> list = api.getMonitor();
                if (list.size() > 0) {
                    for (YXGameCallbackListener<Void> l : list) {
                        if (result) {
                            l.callback(0, null);
                        } else {
                            l.callback(-2, null);
                        }
                    }
                }
            }
        }.start();
        return api;
    }

    /**
     * 拦截主进程创建的Activity替换其中的Instrumentation,一个已有的Activity
     */
    private static void replaceActivityInstrumentation(Context activity) {
        // Only an Activity carries mInstrumentation. An Application context passed to init is left
        // alone.
        if (activity instanceof Activity) {
            Object current = Reflect.on(activity).field("mInstrumentation").get();
            // A null field or one that already holds a PluginInstrumentation is left as is.
            // Repeated calls, from init and from each login, therefore do not replace it twice.
            if (current == null || current instanceof PluginInstrumentation) {
                return;
            }
            PluginInstrumentationProvider pp = PluginInstrumentationProvider.getInstance();
            if (pp != null) {
                Instrumentation instrumentation = pp.getInstrumentation();
                Reflect.on(activity).set("mInstrumentation", instrumentation);
            }
        }
    }

    public static YXGameApi get() {
        return api;
    }

    /**
     * 是否准备就绪
     */
    @Override
    public boolean isReady() {
        return real != null;
    }

    @Override
    public boolean registerGame() {
        // The && short-circuit keeps real from being dereferenced while it is null. The other
        // boolean methods follow the same pattern and answer false before loading.
        return isReady() && real.registerGame();
    }

    @Override
    public void unRegisterGame() {
        if (isReady()) {
            real.unRegisterGame();
        }
    }

    @Override
    public boolean sendRequest(BaseReq req) {
        return isReady() && real.sendRequest(req);
    }

    @Override
    public String getGameId() {
        if (isReady()) {
            return real.getGameId();
        } else {
            return "";
        }
    }


    @Override
    public String getGameSecret() {
        if (isReady()) {
            return real.getGameSecret();
        } else {
            return "";
        }
    }

    @Override
    public Context getApplicationContext() {
        if (isReady()) {
            return real.getApplicationContext();
        } else {
            // Before loading this is the stored application context. In a non-main process it is
            // the shell's null.
            return context;
        }
    }

    @Override
    public void login(Activity activity) {
        if (isReady()) {
            // The login activity's instrumentation is replaced before the real login starts.
            replaceActivityInstrumentation(activity);
            real.login(activity);
        }
    }

    @Override
    public void login(Activity activity, String sceneId) {
        if (isReady()) {
            replaceActivityInstrumentation(activity);
            real.login(activity, sceneId);
        }
    }

    @Override
    public void logout() {
        if (isReady()) {
            real.logout();
        }
    }

    @Override
    public boolean isLogin() {
        return isReady() && real.isLogin();
    }


    @Override
    public void exit(Activity activity, YXGameCallbackListener<Boolean> callback) {
        if (isReady()) {
            // Before loading, the callback is never called, unlike the shell, which always
            // answers.
            real.exit(activity, callback);
        }
    }

    @Override
    public boolean isYXAppInstalled() {
        return isReady() && real.isYXAppInstalled();
    }

    @Override
    public boolean isSupportOauth() {
        return isReady() && real.isSupportOauth();
    }

    @Override
    public boolean isSupportCollect() {
        return isReady() && real.isSupportCollect();
    }

    @Override
    public boolean handleIntent(Intent intent, IYXAPICallbackEventHandler callback) {
        return isReady() && real.handleIntent(intent, callback);
    }

    @Override
    public String getToken() {
        if (isReady()) {
            return real.getToken();
        } else {
            // Before loading this gives null, while getGameId and getGameSecret give an empty
            // string.
            return null;
        }
    }


    @Override
    public void getAccountInfo(YXGameCallbackListener<GameAccount> callback) throws Exception {
        if (isReady()) {
            real.getAccountInfo(callback);
        }
    }


    @Override
    public void registerGameMonitor(YXGameCallbackListener<Void> callback) {
        synchronized (monitor) {
            // Null callbacks are ignored. Duplicates are kept, and each remove drops one
            // occurrence.
            if (callback != null) {
                monitor.add(callback);
            }
        }
    }


    @Override
    public void unregisterGameMonitor(YXGameCallbackListener<Void> callback) {
        synchronized (monitor) {
            if (callback != null) {
                monitor.remove(callback);
            }
        }
    }

    private List<YXGameCallbackListener<Void>> getMonitor() {
        return monitor;
    }

    private static void checkConfig() {
        //do nothing with release mode
        if (!Util.isApkDebugable(context)) {
            return;
        }
        Util.checkManifest(context);
    }
}
