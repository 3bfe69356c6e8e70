package com.dalvotor.gameclient;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import cn.dalvotor.commonsdk.CommonSdkImpl;
import cn.dalvotor.commonsdk.CommonSdkManger;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.util.ResourceUtils;
import com.welrivel.h5client.base.H5BaseActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsNoticeAndLoadsTheGamePage() throws Exception {
        AppHarness app = new AppHarness().start();

        // The launcher is the splash screen, and the game activity follows it.
        assertEquals("screen: SplashActivity", app.events.get(0));
        assertTrue(app.saw("screen: MainActivity"));
        assertTrue(app.saw("dialog:  | 加载中"));
        assertTrue(app.saw("dialog:  | 游戏公告 | 关闭 | 欢迎来到cloudgame"));
        assertTrue(app.saw("web view loads http://api.test.example/game/index.html"));
        assertTrue(app.saw("web view shown"));
        // The loading dialog is gone once the page is shown.
        assertFalse(H5BaseActivity.progressDialog.isShowing());
    }

    @Test
    public void noticeThreadsEndingTogetherInitTheChannelOnce() throws Exception {
        AppHarness app = new AppHarness().start();
        // Every init result still reaches the game, and each one is also recorded as "code msg".
        CommonSdkImpl impl = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(CommonSdkManger.class, "sdkManager"), "impl");
        final CommonSdkCallBack game = ReflectionHelpers.getField(impl, "callBack");
        final List<String> inits = new ArrayList<>();
        ReflectionHelpers.setField(impl, "callBack", Proxy.newProxyInstance(StartTest.class.getClassLoader(),
                new Class<?>[]{CommonSdkCallBack.class}, (proxy, method, args) -> {
                    if (method.getName().equals("initOnFinish")) {
                        inits.add(args[1] + " " + args[0]);
                    }
                    return method.invoke(game, args);
                }));
        // With isInit reset, either notice result could start channel init, but only one init may
        // be reported.
        ReflectionHelpers.setField(impl, "isInit", false);
        // Earlier init calls are counted, so the wait covers only the two made here.
        int before = Collections.frequency(AppHarness.backend().getCalls(), "init/");
        // two notice requests both answered before the main thread handles either's result
        impl.noticeDialog();
        impl.noticeDialog();
        // Waits up to 500 x 10 ms = 5 s without pumping the main looper, so both results queue
        // before either is handled.
        for (int i = 0; i < 500 && Collections.frequency(AppHarness.backend().getCalls(), "init/") < before + 2; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(1000);
        // Now the queued results run on the main thread.
        app.pump(1000);
        assertEquals(Collections.singletonList("0 初始化成功"), inits);
    }

    @Test
    public void imageNoticeShowsTheBackendsImage() throws Exception {
        AppHarness.backend().setNoticeType("image");
        AppHarness app = new AppHarness().start();
        assertTrue(app.saw("dialog:  | 游戏公告 | 关闭"));
        ImageView image = (ImageView) ShadowDialog.getLatestDialog().findViewById(ResourceUtils.getViewId("dalvotor_notice_img"));
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // the stand-in's 270x480 portrait image, decoded at half size (the fallback is 64x64)
        assertEquals(135, shown.getWidth());
        assertEquals(240, shown.getHeight());
    }
}
