package cn.dalvotor.commonsdk.httpdns;

import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.module.reporter.upload.Reporter;
import cn.dalvotor.commonsdk.util.StringCodec;
import cn.dalvotor.commonsdk.util.Utils;
import cn.dalvotor.commonsdk.util.security.codec.KeyHasher;
import cn.dalvotor.commonsdk.util.security.crypto.CipherUtil;

import com.dalvotor.backend.BackendStub;
import com.dalvotor.gameclient.AppHarness;

import java.net.ServerSocket;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private ApiClient api;

    @Before
    public void setUp() throws Exception {
        AppHarness.backend();
        Reporter.init(RuntimeEnvironment.getApplication());
        api = ApiClient.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginVerifyRegistersOnlyTheFirstTime() throws Exception {
        HashMap<String, Object> login = new HashMap<>();
        login.put("uid", "yx_api_1");
        login.put("token", "token_1");
        JSONObject first = new JSONObject(api.userLoginVerify(login).data);
        JSONObject again = new JSONObject(api.userLoginVerify(login).data);
        assertEquals(1, first.getInt("is_register"));
        assertEquals(0, again.getInt("is_register"));
        assertEquals(first.getString("user_id"), again.getString("user_id"));
    }

    @Test
    public void orderStateFollowsThePayment() throws Exception {
        BackendStub backend = AppHarness.backend();
        CommonBackLoginInfo.getInstance().userId = "100001";
        CommonSdkChargeInfo info = new CommonSdkChargeInfo();
        info.setAmount(600);
        info.setProductName("gems");
        String orderId = new JSONObject(api.orderCreate(info, null).data).getString("order_id");
        JSONObject order = new JSONObject().put("order_id", orderId).put("user_id", "100001").put("amount", 600);

        assertNotEquals(0, api.orderState(order).code);
        backend.markPaid(orderId);
        ResultInfo paid = api.orderState(order);
        assertEquals(0, paid.code);
        assertEquals(orderId, new JSONObject(paid.data).getString("order_id"));
    }

    @Test
    public void serverNotThereGivesAResultWithItsCode() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        int closed = socket.getLocalPort();
        socket.close();
        System.setProperty("http.proxyPort", String.valueOf(closed));
        ResultInfo init = api.sdkInit(null);
        AppHarness.backend();
        assertNotNull(init);
        assertNotEquals(0, init.code);
        assertTrue(init.msg.length() > 0);
    }

    @Test
    public void answerCodecRoundTrip() {
        String ts = "3f9a0c1be27d48a6b5c90e1f2a3b4c5d";
        String json = "{\"code\":0,\"msg\":\"成功\",\"data\":{\"title\":\"游戏公告\"}}";
        JSONObject answer = new JSONObject();
        try {
            answer.put("ts", StringCodec.encode(ts));
            answer.put("d", CipherUtil.encrypt(json, KeyHasher.hash(ts + ts)));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        assertEquals(16, KeyHasher.hash(ts + ts).length());
        assertEquals(ts, StringCodec.decode(StringCodec.encode(ts)));
        assertEquals(json, Utils.decryptData(answer.toString()).trim());
    }
}
