package com.dalvotor.gameclient;

import com.welrivel.h5client.base.H5BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsNoticeAndLoadsTheGamePage() throws Exception {
        AppHarness app = new AppHarness().start();

        assertEquals("screen: SplashActivity", app.events.get(0));
        assertTrue(app.saw("screen: MainActivity"));
        assertTrue(app.saw("dialog:  | 加载中"));
        assertTrue(app.saw("dialog:  | 游戏公告 | 关闭 | 欢迎来到cloudgame"));
        assertTrue(app.saw("web view loads http://api.test.example/game/index.html"));
        assertTrue(app.saw("web view shown"));
        assertFalse(H5BaseActivity.progressDialog.isShowing());
    }
}
