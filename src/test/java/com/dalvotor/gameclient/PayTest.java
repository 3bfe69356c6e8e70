package com.dalvotor.gameclient;

import android.webkit.WebView;

import com.dalvotor.commonsdk_platformsdk.present.platformApi;

import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.httpdns.config.UrlConfig;

import im.yixin.paysdk.paygate.PayGate;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private static final String PAY = "{\"amount\":600,\"productName\":\"gems\",\"callbackInfo\":\"cp-1\"}";

    /** the started app with the page's login (JS 1) done */
    private static AppHarness loggedIn() throws Exception {
        AppHarness app = new AppHarness().start();
        app.call("1", "", "t1");
        // Login is done once the page gets its jsBridge callback. The pay calls below need a
        // logged-in user.
        app.pumpUntil("page gets javascript:jsBridge(", 15000);
        return app;
    }

    /** what the page's jsBridge(...) gets, from a "page gets javascript:jsBridge(...)" event */
    private static JSONObject pageGets(String event) throws Exception {
        // Takes the text between the first '(' and the last ')', so any parentheses inside the
        // JSON are kept.
        return new JSONObject(event.substring(event.indexOf('(') + 1, event.lastIndexOf(')')));
    }

    /** the backend's newest order */
    private static JSONObject lastOrder() throws Exception {
        // Throws if there are no orders. Ids are compared as strings, so the newest is the largest
        // only while ids sort in issue order.
        JSONArray orders = AppHarness.backend().state().getJSONArray("orders");
        JSONObject last = orders.getJSONObject(0);
        for (int i = 1; i < orders.length(); i++) {
            if (orders.getJSONObject(i).getString("order_id").compareTo(last.getString("order_id")) > 0) {
                last = orders.getJSONObject(i);
            }
        }
        return last;
    }

    /** records the pay results the channel's callback hands to the game ("code msg") */
    private static List<String> chargeResults() {
        final List<String> results = new ArrayList<>();
        // Both fields are read after start. Every call still reaches the game, and chargeOnFinish
        // is also recorded as "code msg" (args[1] then args[0]).
        Object impl = ReflectionHelpers.getStaticField(platformApi.class, "impl");
        final CommonSdkCallBack game = ReflectionHelpers.getField(impl, "callBack");
        ReflectionHelpers.setField(impl, "callBack", Proxy.newProxyInstance(PayTest.class.getClassLoader(),
                new Class<?>[]{CommonSdkCallBack.class}, (proxy, method, args) -> {
                    if (method.getName().equals("chargeOnFinish")) {
                        results.add(args[1] + " " + args[0]);
                    }
                    return method.invoke(game, args);
                }));
        return results;
    }

    @Test
    public void orderPaidAtTheYixinGateReachesThePageAndTheBackend() throws Exception {
        AppHarness app = loggedIn();
        List<String> results = chargeResults();

        app.call("3", PAY, "t3");
        app.pumpUntil("screen: PayGateActivity", 15000);
        JSONObject order = lastOrder();
        // The newest gate address must end with "YX" plus the backend's order id.
        String gate = PayGate.getOpened().get(PayGate.getOpened().size() - 1);
        assertTrue(gate.endsWith("YX" + order.getString("order_id")));
        // the user pays at the gate; the Yixin side tells the game's server, then the user leaves
        PayGate.markPaid(gate);
        AppHarness.backend().markPaid(order.getString("order_id"));
        app.top.onBackPressed();

        JSONObject answer = pageGets(app.pumpUntil("page gets javascript:jsBridge(", 10000));
        assertEquals("3", answer.getString("callback"));
        assertEquals("t3", answer.getString("token"));
        assertEquals(order.getString("order_id"), answer.getString("orderId"));
        assertEquals(PAY, answer.getString("param"));
        assertEquals("[0 支付成功]", results.toString());
        assertEquals(600, order.getInt("amount"));
        // the pay notice reaches the backend (the purchase report is BackgroundJobsTest's)
        for (int i = 0; i < 200 && lastOrder().optInt("notice_count") == 0; i++) {
            app.pump(50);
        }
        assertEquals(1, lastOrder().getInt("notice_count"));
    }

    @Test
    public void orderLeftUnpaidEndsWithoutPageCallbackOrNotice() throws Exception {
        AppHarness app = loggedIn();
        List<String> results = chargeResults();
        // Only events after this point count, so the login's own callback is not taken for a pay
        // answer.
        int before = app.events.size();

        app.call("3", PAY, "t3");
        app.pumpUntil("screen: PayGateActivity", 15000);
        app.top.onBackPressed();
        app.pump(2000);

        // Leaving the gate unpaid reports -2 to the game.
        assertEquals("[-2 支付失败]", results.toString());
        for (String event : app.events.subList(before, app.events.size())) {
            assertFalse(event, event.startsWith("page gets"));
        }
        assertEquals(0, lastOrder().optInt("notice_count"));
    }

    @Test
    public void cutPayOpensTheWebPayPageOnTheOrder() throws Exception {
        AppHarness app = loggedIn();
        AppHarness.backend().setCutPay(true);
        // The backend is shared by later tests, so cut pay is turned off even if the page never
        // opens.
        try {
            app.call("3", PAY, "t3");
            app.pumpUntil("screen: DalvotorActivity", 15000);
        } finally {
            AppHarness.backend().setCutPay(false);
        }
        WebView page = ReflectionHelpers.getField(app.top, "webView");
        // Web pay loads the wap pay address with the order in "&p=", and the Yixin gate is never
        // opened.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith(UrlConfig.wapPayUrl + "&p="));
        assertFalse(app.saw("screen: PayGateActivity"));
    }

    @Test
    public void amountLoginAndBackendRefusalsAreToldToTheUser() throws Exception {
        AppHarness app = loggedIn();
        String user = CommonBackLoginInfo.getInstance().userId;
        try {
            // 99 is under the minimum and is refused with a toast.
            app.call("3", "{\"amount\":99}", "t3");
            app.pumpUntil("toast: 最小充值金额为1元！~", 5000);

            // no login in this process yet
            CommonBackLoginInfo.getInstance().userId = "";
            app.call("3", PAY, "t3");
            app.pumpUntil("toast: 用户信息过期，请重新登录", 5000);

            // a user the server does not know: its code and message
            CommonBackLoginInfo.getInstance().userId = "424242";
            app.call("3", PAY, "t3");
            app.pumpUntil("toast: 用户不存在，请重新登录", 10000);
        } finally {
            // The user id is process-wide, so it is restored for the tests that follow.
            CommonBackLoginInfo.getInstance().userId = user;
        }
        // Each refusal shows its own message, never the generic failure toast.
        assertFalse(app.saw("screen: PayGateActivity"));
        assertFalse(app.saw("toast: 获取充值信息失败,请稍后重试"));
    }
}
