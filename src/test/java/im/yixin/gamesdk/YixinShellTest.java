package im.yixin.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.dalvotor.gameclient.AppHarness;

import im.yixin.game.sdk.core.CoreGameApi;
import im.yixin.game.sdk.core.CoreUpdateServer;
import im.yixin.gamesdk.api.YXGameApi;
import im.yixin.gamesdk.api.YXGameApiFactory;
import im.yixin.gamesdk.api.YXGameCallbackListener;
import im.yixin.gamesdk.meta.ModuleInfo;
import im.yixin.gamesdk.plugin.PluginManager;
import im.yixin.gamesdk.plugin.hook.PluginInstrumentationProvider;
import im.yixin.gamesdk.plugin.loader.PluginInfo;
import im.yixin.open.sdk.channel.YXMessageProtocol;
import im.yixin.open.sdk.util.YixinConstants;
import im.yixin.paysdk.api.YXPayApi;
import im.yixin.paysdk.api.YXPayDelegate;
import im.yixin.paysdk.api.YXTrade;
import im.yixin.util.FileUtil;
import im.yixin.util.PreferenceUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Yixin shell as the app starts it (DalvotorSdkApplication -> platformApi.initGamesApi ->
 * YXGameApiFactory.init), with the core plugin stand-in shipped as the asset ncggame/core.apk.
 */
@RunWith(RobolectricTestRunner.class)
public class YixinShellTest {

    /**
     * The Application created here has already started the Yixin shell, so every test shares one
     * factory.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** the factory the Application started (once per JVM), when its core is loaded */
    private static YXGameApi ready() throws Exception {
        // Polls every 10 ms, up to about 20 s (2000 tries), until the loaded core reports ready.
        for (int i = 0; i < 2000; i++) {
            YXGameApi api = YXGameApiFactory.get();
            if (api != null && api.isReady()) {
                return api;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("Yixin API not ready");
    }

    private static byte[] read(InputStream is) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = is.read(buffer)) > 0) {
            out.write(buffer, 0, len);
        }
        // Closes the stream, so callers may open a FileInputStream inline.
        is.close();
        return out.toByteArray();
    }

    @Test
    public void initLoadsTheAssetCoreAndTellsTheListeners() throws Exception {
        ready();
        // the factory starts once per process: run a second start from scratch with a listener of
        // this test's own, then put the app's one back
        Object started = ReflectionHelpers.getStaticField(YXGameApiFactory.class, "api");
        Object startedCore = ReflectionHelpers.getStaticField(YXGameApiFactory.class, "real");
        final List<Integer> told = new CopyOnWriteArrayList<>();
        // With both fields null, init runs again instead of reusing the started instance.
        ReflectionHelpers.setStaticField(YXGameApiFactory.class, "api", null);
        ReflectionHelpers.setStaticField(YXGameApiFactory.class, "real", null);
        try {
            YXGameApi api = initAndWait(app, told);
            // Exactly one listener call, with result code 0.
            assertEquals("[0]", told.toString());
            assertTrue(api.isReady());
        } finally {
            ReflectionHelpers.setStaticField(YXGameApiFactory.class, "api", started);
            ReflectionHelpers.setStaticField(YXGameApiFactory.class, "real", startedCore);
        }
        // The manager is not reset here, so this is the core loaded by the rerun above.
        PluginInfo core = PluginManager.getInstance().getCorePlugin();
        assertEquals("im.yixin.game.sdk.core", core.getPackageName());
        assertEquals("1.0.0", core.getVersionName());
        // the loaded core is remembered: its version for the update check, the shell as set up
        assertEquals("1.0.0", PreferenceUtil.getCurrentCoreVer());
        assertFalse(PreferenceUtil.isShellSDKUpgrade());
    }

    @Test
    public void initWithoutACoreTellsTheListenersItFailed() throws Exception {
        ready();
        // a start whose shell finds no core: no asset core.apk and an empty update folder
        Context bare = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                // Returns the wrapper itself so the shell keeps the bare context and not the real
                // Application.
                return this;
            }

            @Override
            public AssetManager getAssets() {
                // System assets hold no ncggame/core.apk.
                return Resources.getSystem().getAssets();
            }

            @Override
            public File getDir(String name, int mode) {
                // The "bare_" prefix gives a fresh, empty folder apart from the app's own, so a
                // core the app kept is not found.
                return super.getDir("bare_" + name, mode);
            }
        };
        Object started = ReflectionHelpers.getStaticField(YXGameApiFactory.class, "api");
        Object startedCore = ReflectionHelpers.getStaticField(YXGameApiFactory.class, "real");
        Object plugins = ReflectionHelpers.getStaticField(PluginManager.class, "sInstance");
        final List<Integer> told = new CopyOnWriteArrayList<>();
        ReflectionHelpers.setStaticField(YXGameApiFactory.class, "api", null);
        ReflectionHelpers.setStaticField(YXGameApiFactory.class, "real", null);
        // A null manager makes the shell build a new one on the bare context. The app's manager is
        // put back below.
        ReflectionHelpers.setStaticField(PluginManager.class, "sInstance", null);
        try {
            YXGameApi api = initAndWait(bare, told);
            // Exactly one listener call, with result code -2, when no core is found.
            assertEquals("[-2]", told.toString());
            assertFalse(api.isReady());
        } finally {
            ReflectionHelpers.setStaticField(YXGameApiFactory.class, "api", started);
            ReflectionHelpers.setStaticField(YXGameApiFactory.class, "real", startedCore);
            ReflectionHelpers.setStaticField(PluginManager.class, "sInstance", plugins);
        }
    }

    @Test
    public void yixinLaunchBroadcastRegistersTheGame() throws Exception {
        YXGameApi api = ready();
        // Unregistering first means only the broadcast below can make isRegistered true.
        api.unRegisterGame();
        CoreGameApi core = ReflectionHelpers.getStaticField(YXGameApiFactory.class, "real");

        Intent launch = new YXMessageProtocol("yixinlaunch", null, YixinConstants.YIXIN_APP_PACKAGE_NAME,
                YixinConstants.VALUE_SDK_VERSION).fillIntent(new Intent(YixinConstants.INTENT_ACTION_REGISTER));
        app.sendBroadcast(launch);
        // Runs the main looper so the broadcast reaches its receiver before the check.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(core.isRegistered());
    }

    @Test
    public void startingAMissingActivityThroughTheHookFailsAsItDoesWithoutIt() throws Exception {
        ready();
        // Makes Robolectric throw ActivityNotFoundException for an activity that does not resolve,
        // as a device does.
        shadowOf(app).checkActivities(true);
        // the hook as a login makes it, around this test's host Instrumentation
        ReflectionHelpers.setStaticField(PluginInstrumentationProvider.class, "sInstance", null);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Routes this activity's starts through the hook's Instrumentation.
        ReflectionHelpers.setField(screen, "mInstrumentation", PluginInstrumentationProvider.getInstance().getInstrumentation());
        try {
            screen.startActivity(new Intent().setClassName(app, "no.such.Screen"));
            fail("the start of a missing activity passed as started");
        } catch (ActivityNotFoundException expected) {
        }
    }

    @Test
    public void payWithoutATokenIsRefused() throws Exception {
        YXGameApi api = ready();
        // Logging out leaves no token, so the pay is refused.
        api.logout();
        AppHarness host = new AppHarness();
        final List<Integer> results = new ArrayList<>();
        YXPayDelegate delegate = new YXPayDelegate() {
            @Override
            public void onTradeComplete(int resultCode) {
                results.add(resultCode);
            }
        };
        YXTrade trade = new YXTrade();
        trade.setId("T1");
        trade.setGateUrl("http://gate.example/pay/T1");

        new YXPayApi(app, delegate).pay(trade);
        host.pump(300);
        assertEquals("[-1]", results.toString());
        assertFalse(host.saw("screen:"));
    }

    @Test
    public void moduleListSkipsEntriesThatAreNoObjects() throws Exception {
        // A string, a number and a null are each dropped; only the JSON object gives a module.
        List<ModuleInfo> modules = ModuleInfo.fromJsonArray(new JSONArray("[{\"name\":\"forum\"},\"news\",3,null]"));
        assertEquals(1, modules.size());
        assertEquals("forum", modules.get(0).getName());
    }

    @Test
    public void updateCheckDownloadsANewerCoreAndKeepsTheSameVersion() throws Exception {
        ready();
        PluginManager plugins = PluginManager.getInstance();
        Context shell = plugins.getContext();
        // With no connected network the update check would not reach the server.
        shadowOf((ConnectivityManager) shell.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        byte[] asset = read(shell.getAssets().open("ncggame/core.apk"));
        File update = new File(new File(shell.getDir("ncggame", Context.MODE_PRIVATE), "update"), "update.apk");
        CoreUpdateServer server = new CoreUpdateServer();
        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        // Plain HTTP from this JVM goes through the local update server as a proxy. The old values
        // are put back in finally.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start()));
        try {
            // the same version as the loaded core: nothing is fetched, the core file stays
            server.publish(new byte[]{1, 2, 3}, PreferenceUtil.getCurrentCoreVer());
            assertTrue(plugins.loadCorePlugin());
            assertEquals("[query-update-version]", server.getRequests().toString());
            assertArrayEquals(asset, read(new FileInputStream(update)));

            // a newer core is downloaded, checked against the MD5 the server gives, and loaded
            server.publish(asset, "9.0.0");
            assertTrue(plugins.loadCorePlugin());
            // Requests accumulate across the steps: the first query, then a query and the
            // download.
            assertEquals("[query-update-version, query-update-version, core.apk]", server.getRequests().toString());
            assertEquals(update.getAbsolutePath(), plugins.getCorePlugin().getPath());
            assertEquals(FileUtil.getFileMD5(update), PreferenceUtil.getUpdateMD5());
            assertTrue(server.getFeedback().isEmpty());

            // a kept core file that no longer matches its MD5 is replaced by the asset core
            server.publish(null, null);
            // A one-byte file no longer matches the stored MD5.
            FileUtil.copyFile(new ByteArrayInputStream(new byte[]{9}), update);
            assertTrue(plugins.loadCorePlugin());
            assertArrayEquals(asset, read(new FileInputStream(update)));
        } finally {
            server.stop();
            restore("http.proxyHost", proxyHost);
            restore("http.proxyPort", proxyPort);
        }
    }

    private static void restore(String key, String value) {
        // System.setProperty throws on a null value, so a property that was unset is cleared
        // instead.
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    /** inits the shell as the app does and waits for its listener's answer */
    private static YXGameApi initAndWait(Context context, final List<Integer> told) throws Exception {
        YXGameApi api = YXGameApiFactory.init(context, new YXGameCallbackListener<Void>() {
            @Override
            public void callback(int resultCode, Void result) {
                told.add(resultCode);
            }
        });
        // Waits up to about 20 s for the first listener call. The api is returned even without
        // one, and the caller's check of the list then fails.
        for (int i = 0; i < 2000 && told.isEmpty(); i++) {
            Thread.sleep(10);
        }
        return api;
    }
}
