package com.dalvotor.gameclient;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import cn.dalvotor.commonsdk.CommonSdkManger;
import cn.dalvotor.commonsdk.api.SamSungCommonSdkCallBack;

import com.dalvotor.utils.OaidUtil;
import com.dalvotor.utils.callback.onOaidCallBack;
import com.welrivel.h5client.base.H5BaseActivity;

import im.yixin.game.sdk.core.YixinSignIn;
import im.yixin.gamesdk.api.YXGameApiFactory;

import java.lang.reflect.Constructor;
import java.security.Permission;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** what the page's jsBridge(...) gets, from a "page gets javascript:jsBridge(...)" event */
    private static JSONObject pageGets(String event) throws Exception {
        // First '(' to last ')' so parentheses inside the JSON payload survive.
        return new JSONObject(event.substring(event.indexOf('(') + 1, event.lastIndexOf(')')));
    }

    private static JSONObject login(AppHarness app, String token) throws Exception {
        app.call("1", "", token);
        JSONObject answer = pageGets(app.pumpUntil("page gets javascript:jsBridge(", 15000));
        // The page must get the same callback id and token the call was made with.
        assertEquals("1", answer.getString("callback"));
        assertEquals(token, answer.getString("token"));
        return new JSONObject(answer.getString("param"));
    }

    @Test
    public void loginReachesThePage() throws Exception {
        AppHarness app = new AppHarness().start();

        JSONObject user = login(app, "t1");

        assertTrue(app.saw("screen: YXEntryActivity"));
        assertEquals("100001", user.getString("userId"));
        assertTrue(AppHarness.backend().getCalls().contains("user/login"));
    }

    @Test
    public void refusedSamsungUserIdReachesTheCallback() throws Exception {
        AppHarness app = new AppHarness().start();
        // Thread-safe list because the callback runs on the task's thread.
        final List<String> results = new CopyOnWriteArrayList<>();
        // The task class is not public, so it is built reflectively and run on its own thread.
        Constructor<?> task = Class.forName("cn.dalvotor.commonsdk.module.user.SamsungLoginTask")
                .getDeclaredConstructor(Activity.class, HashMap.class, SamSungCommonSdkCallBack.class);
        task.setAccessible(true);
        SamSungCommonSdkCallBack callBack = (result, code) -> results.add(code + " " + result);

        // no uid and no token: the backend refuses the login
        new Thread((Runnable) task.newInstance(app.top, new HashMap<>(), callBack)).start();
        // Polls up to 200 times 50 ms, about 10 s, for the callback.
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            app.pump(50);
        }
        assertEquals("[-1 登录失败]", results.toString());
    }

    @Test
    public void loginBeforeInitWithoutAChannelTriesInitOnce() throws Exception {
        AppHarness app = new AppHarness().start();
        Object impl = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(CommonSdkManger.class, "sdkManager"), "impl");
        Object channel = ReflectionHelpers.getField(impl, "channelInterface");
        // Forces the not-initialised path; channelInterface is put back in finally.
        ReflectionHelpers.setField(impl, "isInit", false);
        ReflectionHelpers.setField(impl, "channelInterface", null);
        try {
            app.call("1", "", "t1");
            app.pump(2000);
        } finally {
            ReflectionHelpers.setField(impl, "channelInterface", channel);
        }
        // Exactly one toast shows the init retry happens once, not on every attempt.
        assertEquals(1, Collections.frequency(app.events, "toast: 平台id参数错误，请检查配置清单"));
    }

    @Test
    public void failedSignInShowsTheReloginOverlayAndTappingItLogsIn() throws Exception {
        AppHarness app = new AppHarness().start();
        View overlay = ReflectionHelpers.getStaticField(H5BaseActivity.class, "reloginview");

        // Arms the next sign-in answer with -2; the test then waits for the cancel toast.
        YixinSignIn.answerNext(-2);
        app.call("1", "", "t1");
        app.pumpUntil("toast: 用户取消", 10000);
        // The overlay can appear after the toast; polls up to 100 times 50 ms.
        for (int i = 0; i < 100 && overlay.getVisibility() != View.VISIBLE; i++) {
            app.pump(50);
        }
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // A failed sign-in must not reach the page.
        assertFalse(app.saw("page gets"));

        overlay.performClick();
        app.pumpUntil("screen: YXEntryActivity", 10000);
        app.pumpUntil("page gets javascript:jsBridge(", 15000);
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void logoutHidesAndReloadsThenReloginReportsTheChangedAccount() throws Exception {
        AppHarness app = new AppHarness().start();
        String first = login(app, "t1").getString("userId");

        app.call("4", "", "t4");
        // Logout reloads the game page URL.
        app.pumpUntil("web view loads http://api.test.example/game/index.html", 5000);

        YixinSignIn.signIn("10002", "yx10002", "other");
        JSONObject user = login(app, "t1b");
        assertNotEquals(first, user.getString("userId"));
        // A different account on relogin must be flagged as a change.
        assertEquals("true", user.getString("isChangeUser"));
        assertEquals("other", user.getString("userName"));
    }

    @Test
    public void exitUsesTheChannelExitViewElseTheLocalDialog() throws Exception {
        AppHarness app = new AppHarness().start();

        // back key: the channel's exit view; cancelling it keeps the game
        app.back();
        // The channel view's text ends in a full-width question mark, the local dialog's in an
        // ASCII one; the two patterns tell them apart.
        app.pumpUntil("dialog:  | 确定退出游戏？", 3000);
        app.tap("取消");
        app.pump(300);
        assertFalse(H5BaseActivity.mActivity.isFinishing());

        // without the Yixin core the back key shows the local dialog; "继续游戏" keeps the game
        Object core = ReflectionHelpers.getStaticField(YXGameApiFactory.class, "real");
        // Nulling the static core forces the local dialog; it is restored in finally.
        ReflectionHelpers.setStaticField(YXGameApiFactory.class, "real", null);
        try {
            app.back();
            app.pumpUntil("dialog:  | 确定退出游戏?", 3000);
            app.tap("继续游戏");
            app.pump(300);
            assertFalse(H5BaseActivity.mActivity.isFinishing());
        } finally {
            ReflectionHelpers.setStaticField(YXGameApiFactory.class, "real", core);
        }

        // page exit: one channel exit view; "退出" ends the game
        int before = app.events.size();
        app.call("7", "", "t7");
        app.pump(1000);
        int views = 0;
        for (String event : app.events.subList(before, app.events.size())) {
            views += event.startsWith("dialog:  | 确定退出游戏？") ? 1 : 0;
        }
        assertEquals(1, views);
        H5BaseActivity game = (H5BaseActivity) H5BaseActivity.mActivity;
        SecurityManager host = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // All other permission checks pass, so only System.exit is blocked.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Turns System.exit into an exception carrying the status, so the test process
                // keeps running.
                throw new SecurityException("exit " + status);
            }
        });
        String exit = null;
        try {
            app.tap("退出");
            app.pump(1000);
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            // The host security manager is restored even when the exit is caught.
            System.setSecurityManager(host);
        }
        assertEquals("exit 0", exit);
        assertTrue(game.isFinishing());
    }

    @Test
    public void aRelaunchedGameScreenTakesTheBackKeyBeforeItsOaidAndThePageExit() throws Exception {
        AppHarness app = new AppHarness().start();
        Activity first = app.top;
        // the MSA SDK answers the new screen's OAID request later
        OaidUtil oaid = OaidUtil.getInstance();
        // A no-op MdidSdkInit means the new screen's OAID callback never arrives during the test.
        ReflectionHelpers.setStaticField(OaidUtil.class, "oaidUtil", new OaidUtil() {
            @Override
            public void MdidSdkInit(Context context, onOaidCallBack oaidCallBack) {
            }
        });
        try {
            first.startActivity(new Intent(first, MainActivity.class));
            app.pumpUntil("screen: MainActivity", 5000);
            app.pump(300);
        } finally {
            ReflectionHelpers.setStaticField(OaidUtil.class, "oaidUtil", oaid);
        }
        // The relaunch must have put a new Activity on top.
        assertNotSame(first, app.top);

        app.back();
        app.pumpUntil("dialog:  | 确定退出游戏？", 3000);
        app.tap("取消");

        // the page's exit view opens on the new screen
        app.call("7", "", "t7");
        app.pumpUntil("dialog:  | 确定退出游戏？", 3000);
        Context owner = ShadowDialog.getLatestDialog().getContext();
        // Unwraps ContextWrapper layers to reach the Activity that owns the dialog.
        while (!(owner instanceof Activity) && owner instanceof ContextWrapper) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        // The page exit view must belong to the new screen, not the first one.
        assertSame(app.top, owner);
    }
}
