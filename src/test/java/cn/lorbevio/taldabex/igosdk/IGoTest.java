/*
 * Checks that IGo.initGoSDK signs in against the local lock cloud that LockTestSupport starts and
 * stops around each test. Results are read from the callback's slot, the stored token, the next
 * started activity and the cloud's call log.
 */
package cn.lorbevio.taldabex.igosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import cn.lorbevio.taldabex.igosdk.config.SdkConfig;
import cn.lorbevio.taldabex.igosdk.interfaces.InitCallback;
import cn.lorbevio.taldabex.igosdk.mvp.ui.activity.GoDeviceListActivity;
import cn.lorbevio.taldabex.igosdk.storage.LockStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class IGoTest {
    private final LockTestSupport t = new LockTestSupport();

    @Before
    public void setUp() throws Exception {
        t.setUp();
    }

    @After
    public void tearDown() {
        t.tearDown();
    }

    @Test
    public void initSignsInAtTheCloudAndOpensTheLockList() {
        t.signIn();
        assertEquals("ok", t.initResult[0]);
        assertFalse(LockStore.getAccessToken().isEmpty());
        // A successful init starts the lock list screen, seen on the application's queue of
        // started activities.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoDeviceListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void badMobileFailsBeforeAnyCall() {
        final String[] failed = new String[1];
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A two-digit mobile number; failed[0] is read right after the call with no waiting, so
        // the failure must be reported synchronously.
        IGo.initGoSDK(host, "12", "member-1", "check-1", "", new InitCallback() {
            @Override
            public void initSuccess() {
            }

            @Override
            public void initFail(String msg) {
                failed[0] = msg;
            }
        });
        assertTrue(failed[0].contains("手机号"));
        // The cloud's call log stays empty, so the number is checked before any request is made.
        assertTrue(t.cloud.getCalls().isEmpty());
    }

    @Test
    public void sameCheckCodeReusesTheStoredToken() {
        t.signIn();
        // Cleared so the second sign-in has to report its result again.
        t.initResult[0] = null;
        t.signIn();
        assertEquals("ok", t.initResult[0]);
        // Two sign-ins but one cloud call: the second used the token stored by the first.
        assertEquals(1, t.cloud.getCalls().size());
    }

    @Test
    public void initSignsInWhenTheCloudAnswersGzipped() throws Exception {
        // a front that passes calls on to the cloud and gzips its answers when the phone accepts gzip
        HttpServer front = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Port 0 lets the system pick a free port, read back later through getAddress.
        front.createContext("/", ex -> {
            // The request path without its leading slash is appended to the cloud's base URL, so
            // /x is forwarded to baseUrl + x.
            HttpURLConnection call = (HttpURLConnection) new URL(t.cloud.baseUrl() + ex.getRequestURI().getPath().substring(1)).openConnection();
            call.setDoOutput(true);
            call.setRequestProperty("Content-Type", ex.getRequestHeaders().getFirst("Content-Type"));
            call.getOutputStream().write(ex.getRequestBody().readAllBytes());
            byte[] answer = call.getInputStream().readAllBytes();
            String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
            // Only a client that advertises gzip gets a compressed answer; any other client gets
            // the raw bytes.
            boolean gzip = accept != null && accept.contains("gzip");
            ex.getResponseHeaders().add("Content-Type", call.getContentType());
            if (gzip) {
                ex.getResponseHeaders().add("Content-Encoding", "gzip");
            }
            // A length of 0 tells the JDK server that the body length is unknown, so it sends the
            // body chunked until the stream closes.
            ex.sendResponseHeaders(200, 0);
            // Closing the GZIPOutputStream writes the gzip trailer and ends the response; without
            // the close the client would read a truncated stream.
            try (OutputStream os = gzip ? new GZIPOutputStream(ex.getResponseBody()) : ex.getResponseBody()) {
                os.write(answer);
            }
        });
        front.start();
        try {
            SdkConfig.baseUrl = "http://127.0.0.1:" + front.getAddress().getPort() + "/";
            // Both the API and the auth base URLs go through the front; tearDown restores them
            // afterwards.
            SdkConfig.authUrl = SdkConfig.baseUrl;
            t.signIn();
            assertEquals("ok", t.initResult[0]);
            assertFalse(LockStore.getAccessToken().isEmpty());
        } finally {
            // Stops at once, with no grace period for open exchanges.
            front.stop(0);
        }
    }
}
