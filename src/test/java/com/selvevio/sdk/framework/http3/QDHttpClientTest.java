/*
 * Exercises the QDHttpClient layer through BaseDataModel and BasePageModel subclasses against a
 * JDK HttpServer on a free loopback port. Before each test the client is initialised and the
 * shared CacheManager cleared. A /user handler is installed that records the method and decoded
 * body of each request and replies with the current status and body fields. Recorder and
 * PageRecorder log callbacks, and the polling helpers idle the main looper until a callback or a
 * count of received requests shows up. Each test sets status and body before it requests, so every
 * reply is under its control.
 */
package com.selvevio.sdk.framework.http3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.cache.CacheManager;
import com.selvevio.sdk.framework.http3.cache.CacheMode;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.model.BaseDataModel;
import com.selvevio.sdk.framework.model.BasePageModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/** The http3 layer against a server on 127.0.0.1: request, parsing, error codes, cache mode. */
@RunWith(RobolectricTestRunner.class)
public class QDHttpClientTest {

    /**
     * The response's data object is parsed into this bean; name and age match the JSON keys the
     * tests send.
     */
    public static class UserBean extends BaseBean {
        private String name;
        private int age;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getAge() { return age; }
        public void setAge(int age) { this.age = age; }
    }

    /** A model of the app's kind: its url points at the local server. */
    static class UserModel extends BaseDataModel<UserBean> {
        /**
         * Static so that the server setup can point every model at this test's port.
         */
        static String url;
        final Map<String, String> params = new HashMap<>();
        /**
         * Returned from InterceptResponse; set true, the response counts as handled and onSuccess
         * is skipped.
         */
        boolean intercept;

        @Override protected String Url() { return url; }
        @Override protected Map<String, String> Params() { return params; }
        @Override protected boolean InterceptResponse(QDResponse data) { return intercept; }
        @Override protected String Key() { return "data"; }
    }

    /** A paged model whose body carries its pageNo, as the app's list models do. */
    static class UserPageModel extends BasePageModel<UserBean> {
        @Override protected String Url() { return UserModel.url; }
        @Override protected Map<String, String> Params() {
            Map<String, String> params = new HashMap<>();
            // toJsonString serialises the model, pageNo included, and the paging handler pulls the
            // page number out of this JSON.
            params.put("body", toJsonString());
            return params;
        }
        @Override protected boolean InterceptResponse(QDResponse data) { return false; }
        @Override protected String Key() { return "list"; }
    }

    static class PageRecorder extends QDHttpParserCallback<List<UserBean>> {
        final List<String> names = new ArrayList<>();
        boolean done;

        @Override public void onSuccess(QDResponse<List<UserBean>> r) {
            // Keeps only the first bean's name, which the paging handler sets to "p" plus the page
            // asked for.
            names.add(r.getData().get(0).getName());
            done = true;
        }
        /**
         * An error also ends the wait, so a failed page shows up as a missing name rather than a
         * timeout.
         */
        @Override public void onError(QDResponseError e, String msg) { done = true; }
    }

    static class Recorder extends QDHttpParserCallback<UserBean> {
        final List<String> events = new ArrayList<>();
        QDResponse<UserBean> response;
        QDResponseError error;
        UserBean cached;
        boolean done;

        /**
         * Neither onSuccess nor onError sets done; only onAfter does, so await waits for the last
         * callback and every event list ends with "after".
         */
        @Override public void onSuccess(QDResponse<UserBean> r) { events.add("success"); response = r; }
        @Override public void onError(QDResponseError e, String msg) { events.add("error:" + msg); error = e; }
        @Override public void onCacheSuccess(UserBean data, Call call) { events.add("cache"); cached = data; }
        @Override public void onAfter(QDResponse r, Exception e) { events.add("after"); done = true; }
    }

    private HttpServer server;
    /**
     * volatile because the server's handler threads read these fields while the test thread writes
     * them.
     */
    private volatile int status = 200;
    private volatile String body;
    /**
     * Handler threads add to this list while the test reads it, so the handlers lock on it.
     */
    private final List<String> received = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        QDHttpClient.init(RuntimeEnvironment.getApplication());
        // CacheManager.INSTANCE is shared by all models and tests, so clearing it makes each test
        // start with nothing stored.
        CacheManager.INSTANCE.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/user", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[1024];
            // Reads the whole body so the form can be URL-decoded and recorded as the method, a
            // space, then the body.
            for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
            synchronized (received) {
                received.add(exchange.getRequestMethod() + " " + URLDecoder.decode(buf.toString("UTF-8"), "UTF-8"));
            }
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) { os.write(out); }
        });
        server.start();
        // The URL uses the port chosen at bind time.
        UserModel.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/user";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Polls any condition for up to 10 seconds, idling the main looper before each 10 ms sleep,
     * then asserts it; used where the end is a server-side count rather than a Recorder flag.
     */
    private static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * The same loop, ended by Recorder.done, which only onAfter sets.
     */
    private static void await(Recorder recorder) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!recorder.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no callback", recorder.done);
    }

    @Test
    public void modelPostsItsParamsAndHandsTheParsedBeanToTheCallback() throws Exception {
        body = "{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"name\":\"Li\",\"age\":7,\"baseToken\":\"tk\",\"total\":3}}";
        UserModel model = new UserModel();
        model.params.put("body", "{\"id\":1}");
        Recorder recorder = new Recorder();
        model.request(recorder);
        await(recorder);

        // The params map is sent as a POST form, so after decoding the recorded body is "body="
        // followed by the JSON.
        assertEquals("POST body={\"id\":1}", received.get(0));
        assertEquals(List.of("success", "after"), recorder.events);
        assertTrue(recorder.response.isSuccess());
        assertEquals("Li", recorder.response.getData().getName());
        assertEquals(7, recorder.response.getData().getAge());
        // baseToken and total sit inside data in the reply but are read from the response itself,
        // so parsing lifts them out of the data object.
        assertEquals("tk", recorder.response.getBaseToken());
        assertEquals(Integer.valueOf(3), recorder.response.getTotal());
        // Here msg is the top-level msg; in the error case below it comes from data.message
        // instead.
        assertEquals("ok", recorder.response.getMsg());
    }

    @Test
    public void errorCodesInTheBodyAndBadJsonMakeTheResponseUnsuccessful() throws Exception {
        body = "{\"code\":\"406\",\"msg\":\"token expired\",\"data\":{\"message\":\"login again\"}}";
        Recorder recorder = new Recorder();
        new UserModel().request(recorder);
        await(recorder);
        // A non-zero code in an HTTP 200 reply still reaches onSuccess, since response is set only
        // there, but as an unsuccessful response.
        assertFalse(recorder.response.isSuccess());
        assertEquals("406", recorder.response.getCode());
        assertEquals("login again", recorder.response.getMsg());

        body = "not json";
        recorder = new Recorder();
        new UserModel().request(recorder);
        await(recorder);
        // Text that is not JSON still arrives through onSuccess, with code "-1".
        assertEquals("-1", recorder.response.getCode());
        assertFalse(recorder.response.isSuccess());
    }

    @Test
    public void httpErrorStatusGoesToOnErrorWithTheStatus() throws Exception {
        // An HTTP error status, unlike an error code in the body, goes to onError and never to
        // onSuccess.
        status = 500;
        body = "boom";
        Recorder recorder = new Recorder();
        new UserModel().request(recorder);
        await(recorder);
        // Exactly the error and then "after"; response stays null because onSuccess never ran.
        assertEquals(2, recorder.events.size());
        assertTrue(recorder.events.get(0).startsWith("error:"));
        assertEquals(500, recorder.error.getCode());
        assertNull(recorder.response);
    }

    @Test
    public void interceptorThatHandlesTheResponseKeepsItFromOnSuccess() throws Exception {
        body = "{\"code\":\"401\",\"data\":{}}";
        UserModel model = new UserModel();
        // Although the body carries an error code, the interceptor claiming the response leaves
        // onAfter as the only callback.
        model.intercept = true;
        Recorder recorder = new Recorder();
        model.request(recorder);
        await(recorder);
        assertEquals(List.of("after"), recorder.events);
    }

    @Test
    public void firstCacheThenRequestHandsTheStoredBeanFirstAndOnlySuccessesAreStored() throws Exception {
        body = "{\"code\":\"0\",\"data\":{\"name\":\"first\"}}";
        UserModel model = new UserModel();
        // Settings belong to this model instance; the fresh UserModel below never sets a mode and
        // gets no cache callback.
        model.Settings().setCacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        Recorder first = new Recorder();
        model.request(first);
        await(first);
        // Nothing is stored yet, so there is no cache callback on the first request.
        assertEquals(List.of("success", "after"), first.events);

        // The second reply carries an error code, yet the bean stored from the first reply is
        // handed over first.
        body = "{\"code\":\"500\",\"data\":{\"name\":\"failed\"}}";
        Recorder second = new Recorder();
        model.request(second);
        await(second);
        assertEquals(List.of("cache", "success", "after"), second.events);
        assertEquals("first", second.cached.getName());

        // The third request still gets "first" from the cache, so the "failed" reply of the second
        // was not stored.
        body = "{\"code\":\"0\",\"data\":{\"name\":\"third\"}}";
        Recorder third = new Recorder();
        model.request(third);
        await(third);
        assertEquals("first", third.cached.getName());

        // A new model that sets no cache mode reports no cache callback, even though an entry for
        // the same request is stored.
        Recorder noCache = new Recorder();
        new UserModel().request(noCache);
        await(noCache);
        assertEquals(List.of("success", "after"), noCache.events);

        // other params are another cache entry; a new timestamp is not
        UserModel other = new UserModel();
        other.Settings().setCacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        other.params.put("body", "{\"project\":2}");
        Recorder otherParams = new Recorder();
        other.request(otherParams);
        await(otherParams);
        // Only success and "after": nothing was stored yet under this model's body.
        assertEquals(List.of("success", "after"), otherParams.events);
        model.params.put("timestamp", "123");
        Recorder sameParams = new Recorder();
        model.request(sameParams);
        await(sameParams);
        assertEquals(List.of("cache", "success", "after"), sameParams.events);
    }

    @Test
    public void pagedModelPrefetchesTheNextPagesAndServesThemWithoutAnotherRequest() throws Exception {
        // Replaces the default handler with one that answers each page request with one bean named
        // after its page and a total of 35.
        server.removeContext("/user");
        server.createContext("/user", exchange -> {
            String form = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8");
            // Keeps the digits after "pageNo": in the decoded form; with no match the whole form
            // is kept, which fails the set comparison below.
            String page = form.replaceAll(".*\\\"pageNo\\\":(\\d+).*", "$1");
            synchronized (received) { received.add(page); }
            byte[] out = ("{\"code\":\"0\",\"data\":{\"total\":35,\"list\":[{\"name\":\"p" + page + "\"}]}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) { os.write(out); }
        });
        UserPageModel model = new UserPageModel();
        // Prefetching is switched on through this model's settings before its first request.
        model.Settings().setPreFetch(true);
        model.setPageNo(1);
        PageRecorder first = new PageRecorder();
        model.request(first);
        idleUntil(() -> first.done);
        assertEquals(List.of("p1"), first.names);
        // pages 2 and 3 are asked for ahead (preNum 2, 4 pages of 10 for 35 rows)
        idleUntil(() -> { synchronized (received) { return received.size() == 3; } });
        // Compared as sets because the prefetch requests may reach the server in either order.
        synchronized (received) { assertEquals(new java.util.TreeSet<>(List.of("1", "2", "3")), new java.util.TreeSet<>(received)); }
        // The short sleep and idle let the prefetched replies be stored before page 2 is asked
        // for.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        model.setPageNo(2);
        PageRecorder second = new PageRecorder();
        // The assertion follows with no idling or sleep, so the callback has to run inside request
        // itself.
        model.request(second);
        // served from the stored page at once
        assertEquals(List.of("p2"), second.names);
        // and page 4 is the only one still to fetch
        idleUntil(() -> { synchronized (received) { return received.size() == 4; } });
        // The fourth request received, after pages 1 to 3, has to be for page 4.
        synchronized (received) { assertEquals("4", received.get(3)); }
    }
}
