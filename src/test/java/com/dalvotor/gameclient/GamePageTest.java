package com.dalvotor.gameclient;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.dalvotor.utils.ManifestUtil;
import com.welrivel.h5client.base.H5BaseActivity;
import com.welrivel.h5client.base.model.GameInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GamePageTest {

    @Test
    public void replacedReloadsThePageAfterTwoSeconds() throws Exception {
        AppHarness app = new AppHarness().start();
        // Counting from here keeps the launch's own page load out of the check below.
        int before = app.events.size();
        app.call("8", "", "t8");
        // One second in, the page must not have been loaded again yet; the reload comes only after
        // the two-second delay.
        app.pump(1000);
        assertFalse(app.events.subList(before, app.events.size()).contains("web view loads http://api.test.example/game/index.html"));
        app.pumpUntil("web view loads http://api.test.example/game/index.html", 3000);
        // the page's next login (JS 1) is a relogin
        assertTrue(GameInfo.getInstance().isRelogin());
    }

    @Test
    public void pageToastsPhoneParamsAndUnsupportedIds() throws Exception {
        AppHarness app = new AppHarness().start();
        H5BaseActivity.jsBridge.toast("hello from the page");
        app.pumpUntil("toast: hello from the page", 2000);

        JSONObject phone = new JSONObject(H5BaseActivity.jsBridge.getPhoneParam());
        assertEquals("1", phone.getString("os"));
        assertTrue(phone.has("model") && phone.has("android_id") && phone.has("screen"));

        // An id with no native method is answered with a toast that names the id.
        app.call("6", "", "t6");
        app.pumpUntil("toast: 不支持的本地方法id:6", 2000);
    }

    @Test
    public void backgroundNameFromTheManifest() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName()).applicationInfo;
        Bundle meta = info.metaData;
        try {
            // the "dalvotor" prefix is taken off whole
            meta.putString("backgroundScreen", "dalvotorsplash");
            assertEquals("splash", ManifestUtil.getMetaMsg(context, "backgroundScreen"));
            // an app that declares no meta-data
            info.metaData = null;
            assertEquals("", ManifestUtil.getMetaMsg(context, "backgroundScreen"));
        } finally {
            // The meta-data belongs to the shared package info, so it is put back even when an
            // assertion fails.
            info.metaData = meta;
        }
    }

    @Test
    public void banNoticeShowsItsDialogAndStopsLogin() throws Exception {
        AppHarness.backend().setNoticeType("ban");
        AppHarness app = new AppHarness().start();
        // The ban dialog shows at start. A login (JS 1) after it must neither open the channel's
        // login screen nor answer the page.
        assertTrue(app.saw("dialog:  |  | 账号提示 | \t\t当前设备已被禁止登录"));
        app.call("1", "", "t1");
        app.pump(3000);
        assertFalse(app.saw("screen: YXEntryActivity"));
        assertFalse(app.saw("page gets"));
    }
}
