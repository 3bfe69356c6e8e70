package com.dalvotor.gameclient;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

import cn.dalvotor.commonsdk.CommonSdkManger;
import cn.dalvotor.commonsdk.module.activate.ActivationManager;
import cn.dalvotor.commonsdk.module.advert.impl.AdvertEventStore;
import cn.dalvotor.commonsdk.module.advert.impl.ByteDanceAdvertHandler;
import cn.dalvotor.commonsdk.module.advert.impl.GdtAdvertHandler;
import cn.dalvotor.commonsdk.module.advert.impl.ReYunAdvertHandler;
import cn.dalvotor.commonsdk.module.advert.impl.TalkingDataAdvertHandler;
import cn.dalvotor.commonsdk.module.advert.loader.LoginLogUploader;
import cn.dalvotor.commonsdk.module.reporter.storage.ReportDatabase;
import cn.dalvotor.commonsdk.module.reporter.upload.ReportInfo;
import cn.dalvotor.commonsdk.util.PhoneInfoUtil;
import cn.dalvotor.commonsdk.util.thread.pool.NetWorkThreadManager;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.qq.gdt.action.GDTAction;
import com.reyun.tracking.sdk.Tracking;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.welrivel.h5client.base.H5BaseActivity;

import im.yixin.game.sdk.core.YixinSignIn;

import java.lang.reflect.Constructor;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The background jobs of the started app, against the backend stand-in and the ad SDK stand-ins:
 * role data, ad events, the online heartbeat, activation and error reports.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    /**
     * Filled in as dataType, roleId, roleLevel; in the first test 2 creates the role, 3 counts a
     * login and 4 raises the level.
     */
    private static final String ROLE = "{\"dataType\":%d,\"roleId\":\"%s\",\"roleName\":\"tester\",\"roleLevel\":\"%d\","
            + "\"serverId\":\"1\",\"serverName\":\"s1\",\"vipLevel\":\"0\",\"userMoney\":\"0\"}";
    /**
     * The amount is in hundredths of a yuan: 600 shows up as 6.0 CNY in the tracking events.
     */
    private static final String PAY = "{\"amount\":600,\"productName\":\"gems\"}";

    @Test
    public void roleDataReachesTheBackend() throws Exception {
        AppHarness app = new AppHarness().start();
        String user = login(app);
        // Taken after login, so only threads started by the role calls below can change the count.
        int looping = loopingThreads();

        app.call("2", String.format(ROLE, 2, "rd1", 1), "t2");
        waitFor(app, () -> role(user, "rd1") != null && role(user, "rd1").optInt("login_count") == 1);
        app.call("2", String.format(ROLE, 3, "rd1", 1), "t2");
        waitFor(app, () -> role(user, "rd1").optInt("login_count") == 2);
        app.call("2", String.format(ROLE, 4, "rd1", 2), "t2");
        waitFor(app, () -> "2".equals(role(user, "rd1").optString("role_level")));
        assertEquals("s1", role(user, "rd1").optString("server_name"));
        // each role data thread ends after its job
        app.pump(500);
        // An equal count means no thread started for a role call still waits in a looper.
        assertEquals(looping, loopingThreads());
    }

    @Test
    public void roleEnterWithoutVipLevelShowsAToastAndSendsNothing() throws Exception {
        AppHarness app = new AppHarness().start();
        String user = login(app);
        int logins = count("role/login");
        app.call("2", "{\"dataType\":3,\"roleId\":\"rd2\",\"vipLevel\":\"\"}", "t2");
        // The exact text of the toast the app shows for the empty vipLevel.
        assertEquals("toast: 缺少必要参数，请参考运营统计接口文档", app.pumpUntil("toast:", 5000));
        app.pump(1500);
        // No role login reached the backend, and no role was stored.
        assertEquals(logins, count("role/login"));
        assertNull(role(user, "rd2"));
    }

    @Test
    public void adEventsReachTheNetworksAndTheBackend() throws Exception {
        // These event lists are static and outlive a test, so they are cleared for the checks
        // below to see only this start.
        for (List<String> events : Arrays.asList(GDTAction.EVENTS, Tracking.EVENTS, TalkingDataAppCpa.EVENTS, GameReportHelper.EVENTS)) {
            events.clear();
        }
        // Cleared so that the asserts after start() see the values this start sets.
        TalkingDataAppCpa.appId = null;
        Tracking.appKey = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AppHarness app = new AppHarness().start();
        // application init and SDK init, with the packaged advert params "1,advert,1"; resume
        assertEquals("advert", AppLog.initConfig.getAppId());
        assertEquals("1", GDTAction.userActionSetId);
        assertEquals("1", TalkingDataAppCpa.appId);
        assertEquals("1", Tracking.appKey);
        assertTrue(GDTAction.EVENTS.contains("START_APP"));

        // a Yixin account new to the backend, so its first login is a registration
        YixinSignIn.signIn("ad" + System.nanoTime(), "yxad", "adtester");
        String user = login(app);
        assertTrue(GDTAction.EVENTS.contains("REGISTER"));
        assertTrue(TalkingDataAppCpa.EVENTS.containsAll(Arrays.asList("register:" + user, "login:" + user)));
        assertTrue(Tracking.EVENTS.containsAll(Arrays.asList("register:" + user, "login:" + user)));
        assertTrue(GameReportHelper.EVENTS.contains("register:dalvotor,true"));
        // Waited for, since the backend reports come in after login has returned.
        waitFor(app, () -> platforms(adReports("register", user, "")).containsAll(Arrays.asList("tt", "td", "ry", "gdt")));

        app.call("2", String.format(ROLE, 2, "ad1", 1), "t2");
        app.pump(1000);
        assertTrue(TalkingDataAppCpa.EVENTS.contains("createRole:ad1"));
        assertTrue(Tracking.EVENTS.contains("event:event_1"));

        // order created, then its purchase once the polled order state says paid
        String order = pay(app, user);
        // Tracked when the order is created, before it is paid.
        assertTrue(Tracking.EVENTS.contains("order:" + order + ",CNY,6.0"));
        AppHarness.backend().markPaid(order);
        // ReYun keeps the purchase in its SDK; the other three also report it to the backend
        waitFor(app, () -> platforms(adReports("purchase", user, order)).containsAll(Arrays.asList("tt", "td", "gdt")));
        assertTrue(GDTAction.EVENTS.contains("PURCHASE:{\"value\":\"600\",\"name\":\"gems\",\"order_id\":\"" + order + "\"}"));
        assertTrue(TalkingDataAppCpa.EVENTS.contains("pay:1," + order + ",600,CNY,mi"));
        assertTrue(Tracking.EVENTS.contains("payment:" + order + ",phone,CNY,6.0"));
        assertTrue(GameReportHelper.EVENTS.contains("purchase:,gems,,1,,CNY,true,6"));

        ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(H5BaseActivity.mActivity);
        assertTrue(Tracking.EVENTS.contains("exit"));
    }

    @Test
    public void adReportsFreeTheirPoolThreads() throws Exception {
        YixinSignIn.signIn("pool" + System.nanoTime(), "yxpool", "pooltester");
        AppHarness app = new AppHarness().start();
        String user = login(app);
        waitFor(app, () -> platforms(adReports("register", user, "")).containsAll(Arrays.asList("tt", "td", "ry", "gdt")));
        String order = pay(app, user);
        AppHarness.backend().markPaid(order);
        // the purchase reports may run on the threads the register reports used
        waitFor(app, () -> platforms(adReports("purchase", user, order)).containsAll(Arrays.asList("tt", "td", "gdt")));
        // Polled, since getActiveCount may still count a thread that is just finishing its task.
        waitFor(app, () -> busyAdThreads() == 0);
    }

    @Test
    public void onlyOrdersFromTheConfiguredMinimumAreTracked() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        Bundle meta = shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData;
        // Set in the package info the app reads its metadata from, and removed in finally so later
        // tests run without a minimum.
        meta.putInt("DALVOTOR_ADVERT_MONEY_MIN", 5);
        try {
            AppHarness app = new AppHarness().start();
            String user = login(app);
            String order = pay(app, user);
            assertTrue(Tracking.EVENTS.contains("order:" + order + ",CNY,6.0"));
            // 1 yuan is under the minimum of 5: its state is not polled, so its purchase goes unreported
            int made = orders(user).size();
            app.call("3", "{\"amount\":100,\"productName\":\"gems\"}", "t3");
            waitFor(app, () -> orders(user).size() > made);
            String small = orders(user).get(made);
            AppHarness.backend().markPaid(small);
            // A fixed 5 s wait, since a report that never comes cannot be waited for.
            app.pump(5000);
            assertTrue(adReports("purchase", user, small).isEmpty());
            assertFalse(Tracking.EVENTS.contains("payment:" + small + ",phone,CNY,1.0"));
            // the 6 yuan order, created before it, is then paid and tracked as itself
            AppHarness.backend().markPaid(order);
            waitFor(app, () -> Tracking.EVENTS.contains("payment:" + order + ",phone,CNY,6.0"));
        } finally {
            meta.remove("DALVOTOR_ADVERT_MONEY_MIN");
        }
    }

    @Test
    public void heartbeatRunsFromLoginUntilExit() throws Exception {
        AppHarness app = new AppHarness().start();
        String user = login(app);
        Timer heartbeat = heartbeatTimer();
        assertNotNull(heartbeat);
        // one beat of the task login scheduled, run on its timer now rather than 5 minutes on
        int beats = AppHarness.backend().state().getJSONObject("online").optInt(user);
        // Made through reflection, since the task's class or constructor is not accessible here.
        Constructor<?> beat = Class.forName("cn.dalvotor.commonsdk.module.advert.loader.LoginLogTask")
                .getDeclaredConstructor(LoginLogUploader.class);
        beat.setAccessible(true);
        // A delay of 0 runs the beat on the heartbeat's own timer thread at once.
        heartbeat.schedule((TimerTask) beat.newInstance(LoginLogUploader.getInstance(app.top)), 0);
        waitFor(app, () -> AppHarness.backend().state().getJSONObject("online").optInt(user) == beats + 1);

        // the game's screen goes away: the SDK is released and the heartbeat stops
        ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(H5BaseActivity.mActivity);
        assertNull(heartbeatTimer());
        try {
            // A cancelled java.util.Timer throws IllegalStateException on schedule, which proves
            // the old timer has stopped.
            heartbeat.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0);
            fail("the heartbeat's timer still runs");
        } catch (IllegalStateException cancelled) {
            // expected
        }
    }

    @Test
    public void queuedTaskRunsOnceWhileAnEarlierOneRuns() throws Exception {
        // the started app, whose Yixin start then ends within this test, not in a later one
        new AppHarness().start();
        CountDownLatch release = new CountDownLatch(1);
        AtomicInteger runs = new AtomicInteger();
        // The first task blocks until release, so the second is queued while it still runs.
        NetWorkThreadManager.getInstance().queueTask(() -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        NetWorkThreadManager.getInstance().queueTask(runs::incrementAndGet);
        Thread.sleep(500);
        release.countDown();
        Thread.sleep(500);
        // Exactly one run of the queued task after the release; a second run would make this 2.
        assertEquals(1, runs.get());
    }

    @Test
    public void networkCheckOnAWifiOnlyDeviceSeesTheWifi() throws Exception {
        AppHarness app = new AppHarness().start();
        ConnectivityManager connectivity = (ConnectivityManager) app.top.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No mobile network at all, only a connected wifi.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(PhoneInfoUtil.checkNetworkState(app.top));
    }

    @Test
    public void activationIsReportedOnceUntilCleared() throws Exception {
        // a fresh install in a fresh process
        ReflectionHelpers.setStaticField(ActivationManager.class, "instance", null);
        int before = count("loadlog/active");
        AppHarness app = new AppHarness().start();
        waitFor(app, () -> count("loadlog/active") == before + 1);
        // Asked again without clearing; the count must not change within the 1.5 s that follow.
        ActivationManager.getInstance(app.top).activateIfNeeded();
        app.pump(1500);
        assertEquals(before + 1, count("loadlog/active"));

        // Cleared, so the next check must report once more, making it before + 2.
        CommonSdkManger.getInstance().clearActivate(app.top);
        ActivationManager.getInstance(app.top).activateIfNeeded();
        waitFor(app, () -> count("loadlog/active") == before + 2);
    }

    @Test
    public void errorReportReachesTheMonitorWhenEnabled() throws Exception {
        // The backend is shared by the JVM, so debug is reset in finally.
        AppHarness.backend().setDebug(1);
        try {
            AppHarness app = new AppHarness().start();
            String user = login(app);
            String order = pay(app, user);
            // the channel pay of the order is reported ("开启渠道sdk支付")
            waitFor(app, () -> errorReport(user, 5009, order) != null);
        } finally {
            AppHarness.backend().setDebug(0);
        }
    }

    @Test
    public void failedErrorUploadIsKeptForLater() throws Exception {
        AppHarness.backend().setDebug(1);
        try {
            AppHarness app = new AppHarness().start();
            String user = login(app);
            int kept = stored(5005, user);
            // the network goes away: the order fails and so does the upload of its error report
            String port = System.getProperty("http.proxyPort");
            // A port that was bound and then closed, so connections through it are refused.
            try (ServerSocket closed = new ServerSocket(0)) {
                System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
            }
            try {
                app.call("3", PAY, "t3");
                waitFor(app, () -> stored(5005, user) == kept + 1);
            } finally {
                // Restored before the outer finally, so later tests reach the backend again.
                System.setProperty("http.proxyPort", port);
            }
        } finally {
            AppHarness.backend().setDebug(0);
        }
    }

    // ---------------------------------------------------------------- helpers

    /** logs in through the page and returns the backend's user id */
    private static String login(AppHarness app) throws Exception {
        // The answer reads "javascript:jsBridge...(json)"; the JSON between the first "(" and the
        // last ")" holds param, itself a JSON string.
        app.call("1", "", "t1");
        String answer = app.pumpUntil("page gets javascript:jsBridge", 20000);
        JSONObject js = new JSONObject(answer.substring(answer.indexOf('(') + 1, answer.lastIndexOf(')')));
        return new JSONObject(js.getString("param")).getString("userId");
    }

    private static void waitFor(AppHarness app, Callable<Boolean> condition) throws Exception {
        // 20 s of real time, pumping 100 ms of looper time between checks; the failure message
        // carries the backend's whole state.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached; backend: " + AppHarness.backend().state());
            }
            app.pump(100);
        }
    }

    private static int count(String route) throws Exception {
        // Counts calls whose route is exactly this string.
        return Collections.frequency(AppHarness.backend().getCalls(), route);
    }

    private static JSONObject role(String user, String roleId) throws Exception {
        JSONArray roles = AppHarness.backend().state().getJSONArray("roles");
        for (int i = 0; i < roles.length(); i++) {
            JSONObject role = roles.getJSONObject(i);
            if (user.equals(role.optString("user_id")) && roleId.equals(role.optString("role_id"))) {
                return role;
            }
        }
        return null;
    }

    /** pays 6 yuan through the page and returns the id of the order the backend made */
    private static String pay(AppHarness app, String user) throws Exception {
        int before = orders(user).size();
        app.call("3", PAY, "t3");
        waitFor(app, () -> orders(user).size() > before);
        // The first order past the old count is the new one, which again relies on creation order.
        return orders(user).get(before);
    }

    private static List<String> orders(String user) throws Exception {
        List<String> found = new ArrayList<>();
        JSONArray orders = AppHarness.backend().state().getJSONArray("orders");
        for (int i = 0; i < orders.length(); i++) {
            if (user.equals(orders.getJSONObject(i).optString("user_id"))) {
                found.add(orders.getJSONObject(i).getString("order_id"));
            }
        }
        return found;
    }

    private static JSONObject errorReport(String user, int code, String order) throws Exception {
        JSONArray reports = AppHarness.backend().state().getJSONArray("error_reports");
        for (int i = 0; i < reports.length(); i++) {
            JSONObject report = reports.getJSONObject(i);
            if (user.equals(report.optString("user_id")) && String.valueOf(code).equals(report.optString("code"))
                    && report.optString("extend").contains(order)) {
                return report;
            }
        }
        return null;
    }

    /** the backend's ad reports of a type for a user (and an order, unless "") */
    private static List<JSONObject> adReports(String type, String user, String order) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        JSONArray reports = AppHarness.backend().state().getJSONArray("ad_reports");
        for (int i = 0; i < reports.length(); i++) {
            JSONObject report = reports.getJSONObject(i);
            if (type.equals(report.optString("type")) && user.equals(report.optString("user_id"))
                    && (order.isEmpty() || order.equals(report.optString("order_id")))) {
                found.add(report);
            }
        }
        return found;
    }

    private static List<String> platforms(List<JSONObject> reports) {
        List<String> found = new ArrayList<>();
        for (JSONObject report : reports) {
            found.add(report.optString("platform_type"));
        }
        return found;
    }

    /** how many error reports of a code and user the reporter's database keeps for a later upload */
    private static int stored(int code, String user) {
        int found = 0;
        List<?> rows = ReportDatabase.getInstance().queryReports();
        // A null result counts as no stored reports.
        for (Object row : rows == null ? Collections.emptyList() : rows) {
            found += ((ReportInfo) row).getCode() == code && user.equals(((ReportInfo) row).getUserId()) ? 1 : 0;
        }
        return found;
    }

    /** how many pool threads of the ad handlers and the order poll are running a task */
    private static int busyAdThreads() {
        int busy = 0;
        for (Object owner : Arrays.asList(AdvertEventStore.getInstance(RuntimeEnvironment.getApplication()),
                ReYunAdvertHandler.getInstance(), GdtAdvertHandler.getInstance(), ByteDanceAdvertHandler.getInstance(),
                TalkingDataAdvertHandler.getInstance())) {
            // Each owner keeps its pool in a private field named executor.
            busy += ((ThreadPoolExecutor) ReflectionHelpers.getField(owner, "executor")).getActiveCount();
        }
        return busy;
    }

    /** how many threads other than the main one wait in a looper */
    private static int loopingThreads() {
        int found = 0;
        for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                // The main looper's thread is left out, and the break counts each thread once even
                // if loop appears twice on its stack.
                if (thread.getKey() != Looper.getMainLooper().getThread()
                        && frame.getClassName().equals("android.os.Looper") && frame.getMethodName().equals("loop")) {
                    found++;
                    break;
                }
            }
        }
        return found;
    }

    /** the heartbeat's timer, null while it is not running */
    private static Timer heartbeatTimer() {
        LoginLogUploader uploader = ReflectionHelpers.getStaticField(LoginLogUploader.class, "instance");
        return ReflectionHelpers.getField(uploader, "timer");
    }
}
