/*
 * Exercises HttpClientManager and DownloadManager against JDK HttpServer instances on a free
 * loopback port. Client opens the protected request methods to the test, and Recorder logs each
 * callback and sets done on success or failure. The polling helper waits for that flag while
 * running main-looper tasks. The cache test makes three requests in order against a cache it
 * clears first: one with caching while the server is up, then one with caching and one without
 * after it stops.
 */
package com.selvevio.sdk.framework.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.selvevio.sdk.framework.http.callback.DownloadRequestCallBack;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.framework.http.manager.OkHttpClientManager;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;
import com.selvevio.sdk.updownload.DownloadManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The OkHttp 2 layer: a cached POST against 127.0.0.1, the error codes of a failed request, and a download. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientManagerTest {

    /**
     * Subclass only to call the protected request methods from the test.
     */
    static class Client extends HttpClientManager {
        void cachePost(String path, RequestParams params, Context context, Recorder recorder) {
            doCachePostRequest(path, params, context, recorder);
        }

        void post(String path, RequestParams params, Recorder recorder) {
            doPostRequest(path, params, recorder);
        }
    }

    static class Recorder extends HttpRequestAbstractCallBack {
        final List<String> events = new ArrayList<>();
        HttpException error;
        boolean done;

        /**
         * The cache callback does not set done, so a cache hit alone never ends await; the success
         * or failure that follows it does.
         */
        @Override public void onCacheCallBack(String result) { events.add("cache:" + result); }
        @Override public void onSuccessCallBack(String result) { events.add("success:" + result); done = true; }
        @Override public void onFailureCallBack(HttpException e, String msg) { events.add("failure"); error = e; done = true; }
    }

    /**
     * Polls every 10 ms for up to 10 seconds, idling the main looper each time so callbacks posted
     * there run; fails with "no callback" if neither success nor failure arrived.
     */
    private static void await(Recorder recorder) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!recorder.done && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no callback", recorder.done);
    }

    /**
     * Every call builds equal params, the same body and tag, so the cached requests are the same
     * request.
     */
    private static RequestParams params() {
        RequestParams params = new RequestParams();
        Map<String, String> map = new LinkedHashMap<>();
        map.put("body", "{\"page\":1}");
        params.setParams(map);
        params.setTag("t");
        return params;
    }

    @Test
    public void aCachedPostHandsTheStoredTextFirstAndInsteadOfANetworkError() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The request cache comes from a shared instance, so clearing it stops entries left by
        // earlier runs from answering the first request.
        OkHttpClientManager.getInstance().getRequestCache(context).clear();
        // Port 0 lets the system pick a free port, read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/list", exchange -> {
            byte[] out = "{\"code\":\"0\",\"data\":[1,2]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) { os.write(out); }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/list";
        Client client = new Client();

        Recorder first = new Recorder();
        client.cachePost(url, params(), context, first);
        await(first);
        // The cache is empty, so the first request gets only the success callback.
        assertEquals(List.of("success:{\"code\":\"0\",\"data\":[1,2]}"), first.events);

        // Stopping the server makes every later request fail on the network.
        server.stop(0);
        Recorder second = new Recorder();
        client.cachePost(url, params(), context, second);
        await(second);
        // The stored text comes first through the cache callback, and the same text then arrives
        // as success in place of the network failure.
        assertEquals(List.of("cache:{\"code\":\"0\",\"data\":[1,2]}", "success:{\"code\":\"0\",\"data\":[1,2]}"), second.events);

        Recorder plain = new Recorder();
        client.post(url, params(), plain);
        await(plain);
        // The same request without caching reaches the caller as a failure carrying error code
        // 9999 and a fixed message.
        assertEquals(List.of("failure"), plain.events);
        assertEquals(9999, plain.error.getErrorCode());
        assertEquals("网络错误,请检查网络后重试.", plain.error.getErrorMsg());
    }

    @Test
    public void aDownloadReportsItsProgressInBytes() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.bin", exchange -> {
            // 1000 is sent as the content length, so the download knows its total before reading
            // the body.
            exchange.sendResponseHeaders(200, 1000);
            try (OutputStream os = exchange.getResponseBody()) { os.write(new byte[1000]); }
        });
        server.start();
        Recorder recorder = new Recorder();
        List<Long> loaded = new ArrayList<>();
        // Callbacks are forwarded to a Recorder only so the same await helper can end the wait.
        DownloadManager.getInstance().DownloadFileTask("http://127.0.0.1:" + server.getAddress().getPort() + "/a.bin",
                RuntimeEnvironment.getApplication().getCacheDir().getPath(), "a.bin", new DownloadRequestCallBack() {
            @Override public void onStartCallBack() { }
            @Override public void onSuccessCallBack(String result) { recorder.onSuccessCallBack(result); }
            @Override public void onFailureCallBack(HttpException e, String msg) { recorder.onFailureCallBack(e, msg); }
            // Each progress report appends total then current, so the last two entries are the
            // final report.
            @Override public void onLoadingCallBack(long total, long current, boolean isUploading) { loaded.add(total); loaded.add(current); }
        });
        await(recorder);
        server.stop(0);
        // The final report must show 1000 of 1000 bytes, the whole declared length.
        assertEquals(List.of(1000L, 1000L), loaded.subList(loaded.size() - 2, loaded.size()));
    }
}
