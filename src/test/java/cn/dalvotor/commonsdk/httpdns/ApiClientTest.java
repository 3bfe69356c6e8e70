package cn.dalvotor.commonsdk.httpdns;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.httpdns.channel.ChannelReader;
import cn.dalvotor.commonsdk.module.reporter.upload.Reporter;
import cn.dalvotor.commonsdk.util.StringCodec;
import cn.dalvotor.commonsdk.util.Utils;
import cn.dalvotor.commonsdk.util.security.codec.KeyHasher;
import cn.dalvotor.commonsdk.util.security.crypto.CipherUtil;

import com.dalvotor.gameclient.AppHarness;

import java.net.ServerSocket;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
    public void serverNotThereGivesAResultWithItsCode() throws Exception {
        // Port 0 picks a free port; closing it leaves a port nothing listens on.
        ServerSocket socket = new ServerSocket(0);
        int closed = socket.getLocalPort();
        socket.close();
        System.setProperty("http.proxyPort", String.valueOf(closed));
        // The test expects a non-zero code and a message, not an exception, when nothing answers.
        ResultInfo init = api.sdkInit(null);
        AppHarness.backend();
        assertNotNull(init);
        assertNotEquals(0, init.code);
        assertTrue(init.msg.length() > 0);
    }

    @Test
    public void hostWithoutMetaDataDoesNotOverrideTheChannelId() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        Bundle meta = info.metaData;
        // metaData is nulled on the shadow's live package info and restored in finally so later
        // tests see the original.
        info.metaData = null;
        try {
            assertFalse(ChannelReader.isChannelIdOverridable(app));
        } finally {
            info.metaData = meta;
        }
    }

    @Test
    public void answerCodecRoundTrip() {
        String ts = "3f9a0c1be27d48a6b5c90e1f2a3b4c5d";
        String json = "{\"code\":0,\"msg\":\"成功\",\"data\":{\"title\":\"游戏公告\"}}";
        JSONObject answer = new JSONObject();
        try {
            // The answer carries ts encoded and d encrypted with a key hashed from ts twice;
            // decryptData must undo both.
            answer.put("ts", StringCodec.encode(ts));
            answer.put("d", CipherUtil.encrypt(json, KeyHasher.hash(ts + ts)));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // The derived key is expected to be 16 characters long.
        assertEquals(16, KeyHasher.hash(ts + ts).length());
        assertEquals(ts, StringCodec.decode(StringCodec.encode(ts)));
        assertEquals(json, Utils.decryptData(answer.toString()));
    }
}
