package com.dalvotor.gameclient;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.dalvotor.commonsdk.CommonSdkManger;
import cn.dalvotor.commonsdk.api.CommonSdkPermissionCallBack;
import cn.dalvotor.commonsdk.entry.CommonSdkClientConfigInfo;
import cn.dalvotor.commonsdk.module.demo.data.DataStore;
import cn.dalvotor.commonsdk.module.floatview.FloatWindow;
import cn.dalvotor.commonsdk.module.realname.impl.DalvotorRealNameActivity;
import cn.dalvotor.commonsdk.module.reco.Go_OPermissionActivity;
import cn.dalvotor.commonsdk.module.reco.PermissionCallback;
import cn.dalvotor.commonsdk.module.splash.SplashActivity;
import cn.dalvotor.commonsdk.module.splash.WelcomeAcitivity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK's screens that a game opens through CommonSdkManger (nothing in the H5 client calls
 * them), called on the started app's game activity as a game would.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final CommonSdkManger sdk = CommonSdkManger.getInstance();

    /**
     * SDK ids are looked up by resource name at run time. An unknown name gives id 0.
     */
    private static View view(Activity activity, String id) {
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    private static View view(Dialog dialog, String id) {
        return dialog.findViewById(dialog.getContext().getResources().getIdentifier(id, "id", dialog.getContext().getPackageName()));
    }

    /**
     * For views inside a popup's content view; the activity only supplies the resources.
     */
    private static View view(View parent, Activity activity, String id) {
        return parent.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    /**
     * Pumps the main looper until the list reaches the size or 15 s pass. The exact size is then
     * asserted, so an extra result fails too.
     */
    private static void waitFor(AppHarness app, List<?> list, int size) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (list.size() < size && System.currentTimeMillis() < end) {
            app.pump(50);
        }
        assertEquals(size, list.size());
    }

    @Test
    public void realNameFormChecksSubmitsAndReports() throws Exception {
        AppHarness app = new AppHarness().start();
        Activity game = app.top;
        final List<JSONObject> results = new CopyOnWriteArrayList<>();

        sdk.showRealNameActivity(game, results::add);
        app.pumpUntil("screen: DalvotorRealNameActivity", 15000);
        Activity form = app.top;
        // Back reports code -1 and closes the form.
        form.onBackPressed();
        assertEquals(-1, results.get(0).getInt("code"));
        assertTrue(form.isFinishing());

        sdk.showRealNameActivity(game, results::add);
        app.pumpUntil("screen: DalvotorRealNameActivity", 15000);
        form = app.top;
        EditText name = (EditText) view(form, "dalvotor_real_name_add_name");
        EditText idNumber = (EditText) view(form, "dalvotor_real_name_add_id_number");
        View commit = view(form, "dalvotor_real_name_add_commit");
        // An empty name is checked before the id number.
        commit.performClick();
        app.pumpUntil("toast: 姓名不能为空", 5000);
        name.setText("张三");
        // This differs from the accepted number below only in the month digits, 13 instead of 12.
        idNumber.setText("11010519491331002X");
        commit.performClick();
        app.pumpUntil("toast: 身份证号不正确", 5000);
        idNumber.setText("11010519491231002X");
        commit.performClick();
        waitFor(app, results, 2);
        // An accepted submit reports code 1 and closes the form.
        assertEquals(1, results.get(1).getInt("code"));
        assertTrue(form.isFinishing());

        // With the real name now stored, the third open reports code 0, and the backend holds the
        // submitted number.
        sdk.showRealNameActivity(game, results::add);
        waitFor(app, results, 3);
        assertEquals(0, results.get(2).getInt("code"));
        assertTrue(AppHarness.backend().state().getJSONObject("real_names").toString().contains("11010519491231002X"));
    }

    @Test
    public void realNameFormOpenedWithoutItsCallbackClosesOnBack() throws Exception {
        AppHarness app = new AppHarness().start();
        Activity game = app.top;
        // With the static callback cleared, back must still close the form.
        ReflectionHelpers.setStaticField(DalvotorRealNameActivity.class, "callback", null);

        game.startActivity(new Intent(game, DalvotorRealNameActivity.class));
        app.pumpUntil("screen: DalvotorRealNameActivity", 5000);
        Activity form = app.top;
        form.onBackPressed();
        assertTrue(form.isFinishing());
    }

    @Test
    public void gmPageOpensTheAddressWithBackAndClose() throws Exception {
        AppHarness app = new AppHarness().start();
        Activity game = app.top;

        // An empty address is refused with a toast.
        sdk.openGmPage(game, "");
        app.pumpUntil("toast: url为空", 5000);

        String url = "http://api.test.example/gm/index.html";
        sdk.openGmPage(game, url);
        app.pumpUntil("screen: GmPageActivity", 5000);
        Activity page = app.top;
        WebView web = (WebView) view(page, "webview");
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
        // Both the back and the close buttons finish the page.
        view(page, "zjwl_webview_back").performClick();
        assertTrue(page.isFinishing());

        sdk.openGmPage(game, url);
        app.pumpUntil("screen: GmPageActivity", 5000);
        page = app.top;
        view(page, "zjwl_close").performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void permissionRequestReportsGrantedAndRefused() throws Exception {
        AppHarness app = new AppHarness().start();
        Activity game = app.top;
        // Network state is granted up front, so the first request needs no grant screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        final List<String[][]> results = new CopyOnWriteArrayList<>();
        CommonSdkPermissionCallBack callBack = (granted, rejected) -> results.add(new String[][]{granted, rejected});

        // already held: answered at once
        sdk.dalvotorApiApplyforPermission(game, new String[]{Manifest.permission.ACCESS_NETWORK_STATE}, callBack);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_NETWORK_STATE}, results.get(0)[0]);
        assertNull(results.get(0)[1]);

        // Only the permission not yet held is asked for. The held one is still reported as
        // granted.
        sdk.dalvotorApiApplyforPermission(game, new String[]{Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_PHONE_STATE}, callBack);
        app.pumpUntil("screen: PermissionGrantActivity", 5000);
        Activity grant = app.top;
        ShadowActivity.PermissionsRequest asked = shadowOf(grant).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, asked.requestedPermissions);
        // the user refuses in the system's dialog
        grant.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Each result is (granted, refused). The grant screen finishes after reporting.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_NETWORK_STATE}, results.get(1)[0]);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, results.get(1)[1]);
        assertTrue(grant.isFinishing());

        // then the game sends the user to the app's settings
        sdk.goToSetting(game);
        app.pumpUntil("dialog: 权限授权", 5000);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.pumpUntil("intent Intent { act=android.settings.APPLICATION_DETAILS_SETTINGS", 5000);
    }

    @Test
    public void installPermissionFollowsTheUnknownSourcesSetting() throws Exception {
        AppHarness app = new AppHarness().start();
        Activity game = app.top;
        ShadowApplicationPackageManager packages = (ShadowApplicationPackageManager) shadowOf(game.getPackageManager());
        final List<String> results = new CopyOnWriteArrayList<>();
        // The callback is a static field, so it is set before the activity starts.
        Go_OPermissionActivity.callback = new PermissionCallback() {
            @Override
            public void onGranted() {
                results.add("granted");
            }

            @Override
            public void onDenied() {
                results.add("denied");
            }
        };

        game.startActivity(new Intent(game, Go_OPermissionActivity.class));
        app.pumpUntil("screen: Go_OPermissionActivity", 5000);
        Activity ask = app.top;
        ShadowActivity.PermissionsRequest asked = shadowOf(ask).getLastRequestedPermission();
        // the declared app-op permission reads as granted while unknown sources are still off
        ask.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        app.pumpUntil("dialog: 安装提示", 5000);
        // A granted runtime result alone reports nothing; the install prompt comes first.
        assertTrue(results.isEmpty());

        app.tap("设置");
        app.pumpUntil("intent Intent { act=android.settings.MANAGE_UNKNOWN_APP_SOURCES", 5000);
        // the user allows it there and comes back; the settings screen answers "cancelled"
        packages.setCanRequestPackageInstalls(true);
        // The settings screen answers with code 1 and RESULT_CANCELED. Granted must follow from
        // canRequestPackageInstalls, not from the result code.
        ReflectionHelpers.callInstanceMethod(ask, "onActivityResult", ClassParameter.from(int.class, 1),
                ClassParameter.from(int.class, Activity.RESULT_CANCELED), ClassParameter.from(Intent.class, null));
        assertEquals("[granted]", results.toString());
        assertTrue(ask.isFinishing());
    }

    @Test
    public void switchEnvironmentStoresIdsForTheNextRun() throws Exception {
        AppHarness app = new AppHarness().start();
        Activity game = app.top;
        CommonSdkClientConfigInfo config = CommonSdkClientConfigInfo.getInstance(game);
        try {
            sdk.go2SwitchEnvironment(game);
            // The dialog lists the current AppId, ChannelId and GameId, then the two environment
            // choices.
            app.pumpUntil("dialog:  | AppId | 1001 | ChannelId | 1001 | GameId | 1001 | 测试环境 | 正式环境", 5000);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) view(dialog, "dalvotor_editview_input_appId")).setText("2002");
            ((EditText) view(dialog, "dalvotor_editview_input_channelId")).setText("3003");
            ((EditText) view(dialog, "dalvotor_editview_input_gameId")).setText("4004");
            view(dialog, "dalvotor_rb_environment_official").performClick();
            view(dialog, "dalvotor_btn_confirm").performClick();
            // The new ids take effect only on the next start, so the dialog just closes with a
            // toast.
            app.pumpUntil("toast: 已更改参数，重新打开程序生效", 5000);
            assertFalse(dialog.isShowing());

            // what the next run reads, and the dialog as it opens then
            assertEquals("4004", config.getGameId());
            assertFalse(config.isTestEnvironment());
            sdk.go2SwitchEnvironment(game);
            app.pumpUntil("dialog:  | AppId | 2002 | ChannelId | 3003 | GameId | 4004", 5000);
            assertTrue(((RadioButton) view(ShadowDialog.getLatestDialog(), "dalvotor_rb_environment_official")).isChecked());
        } finally {
            // the config and UrlConfig are process-wide; later tests run against the test backend
            config.setAppId("");
            config.setChannelId("");
            config.setGameId("");
            config.setTestEnvironment(true);
        }
    }

    @Test
    public void dataPanelShowsTheLastRequest() throws Exception {
        AppHarness app = new AppHarness().start();
        Activity game = app.top;
        DataStore store = DataStore.getInstance();

        // The panel shows the URL and result of DataStore's last request. The launch's own
        // requests fill it.
        sdk.showRequestDataView(game, game.getWindow().getDecorView());
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertTrue(pop.getWidth() > 0 && pop.getHeight() > 0);
        View panel = pop.getContentView();
        TextView url = (TextView) view(panel, game, "tv_dalvotor_common_show_url");
        TextView data = (TextView) view(panel, game, "tv_dalvotor_common_show_data");
        assertTrue(url.getText().toString().startsWith("http://api.test.example/?ct="));
        assertEquals(store.getUrl(), url.getText().toString());
        // The result radio button switches the data text to the response.
        view(panel, game, "rb_dalvotor_common_resultdata_show").performClick();
        assertTrue(data.getText().toString().contains("code"));
    }

    @Test
    public void floatWindowFollowsADragAndSnapsToTheNearerEdge() throws Exception {
        AppHarness app = new AppHarness().start();
        Activity game = app.top;
        FloatWindow window = new FloatWindow(game) {
        };
        // Fresh params start at x = y = 0, so the drag offsets below become the position.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        window.setParams(params);
        game.getWindowManager().addView(window, params);

        // held 10 px into the window, dragged by (30, 50), then let go near the left edge
        window.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        window.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 40, 60, 0));
        // The window moves by the finger's travel: x = 40 - 10 = 30, y = 60 - 10 = 50.
        assertEquals(30, params.x);
        assertEquals(50, params.y);
        // Lifted at the last move's spot, so the snap is the only change.
        window.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 40, 60, 0));
        // the held point goes to the left edge
        assertEquals(-10, params.x);
        game.getWindowManager().removeView(window);
    }

    @Test
    public void welcomeAndSplashOpenTheGameActivity() throws Exception {
        AppHarness app = new AppHarness().start();
        Activity game = app.top;
        // This meta-data is the shared package info's, so the welcome and splash screens read the
        // changes made here.
        Bundle meta = shadowOf(game.getPackageManager())
                .getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData;

        // no logo (the manifest's setting): straight on to the game activity
        int from = app.events.size();
        game.startActivity(new Intent(game, WelcomeAcitivity.class));
        app.pumpUntil("screen: MainActivity", 5000);
        // The first event after the start is the welcome screen, and it finishes once the game
        // activity is up.
        assertEquals("screen: WelcomeAcitivity", app.events.get(from));
        // The second-to-last opened activity is the one that started MainActivity.
        Activity welcome = app.opened.get(app.opened.size() - 2);
        assertTrue(welcome.isFinishing());

        // with a logo: the logo fades in, then the game activity
        meta.putBoolean("DALVOTOR_HasLogo", true);
        from = app.events.size();
        game.startActivity(new Intent(game, WelcomeAcitivity.class));
        app.pumpUntil("screen: MainActivity", 5000);
        welcome = app.opened.get(app.opened.size() - 2);
        assertEquals("screen: WelcomeAcitivity", app.events.get(from));
        assertEquals(drawable(game, "dalvotor_welecome"), shownDrawable(welcome));
        assertTrue(welcome.isFinishing());

        from = app.events.size();
        game.startActivity(new Intent(game, SplashActivity.class));
        app.pumpUntil("screen: MainActivity", 8000);
        Activity splash = app.opened.get(app.opened.size() - 2);
        assertTrue(splash instanceof SplashActivity);
        assertEquals(drawable(game, "dalvotor_splash"), shownDrawable(splash));
        assertTrue(splash.isFinishing());
        // the fallback timer does not start it a second time
        app.pump(4000);
        assertEquals(1, Collections.frequency(app.events.subList(from, app.events.size()), "screen: MainActivity"));
    }

    @Test
    public void splashWithoutItsImageSettingOpensTheGameActivity() throws Exception {
        AppHarness app = new AppHarness().start();
        Activity game = app.top;
        Bundle meta = shadowOf(game.getPackageManager())
                .getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData;
        String image = meta.getString("splashScreen");
        meta.remove("splashScreen");
        try {
            int from = app.events.size();
            game.startActivity(new Intent(game, SplashActivity.class));
            app.pumpUntil("screen: MainActivity", 5000);
            assertEquals("screen: SplashActivity", app.events.get(from));
            assertTrue(app.opened.get(app.opened.size() - 2).isFinishing());
        } finally {
            // Restored even on failure, because later tests read the same meta-data.
            meta.putString("splashScreen", image);
        }
    }

    private static int drawable(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
    }

    /**
     * The content view's first child is the one whose background is checked. getCreatedFromResId
     * gives the drawable id it came from.
     */
    private static int shownDrawable(Activity activity) {
        View shown = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(shown.getBackground()).getCreatedFromResId();
    }
}
