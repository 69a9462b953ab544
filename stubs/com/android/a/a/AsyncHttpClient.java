// Stand-in for the client class (AsyncHttpClient) of the shrunk async HTTP client library bundled
// with the door SDK, in its shrunk package; no registry serves that build. It sends real requests
// with HttpURLConnection: c() and get(url, handler) on a worker thread with the outcome posted to
// the main thread, d() on the calling thread.
package com.android.a.a;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncHttpClient {
    private int timeout = 10000;
    private boolean followRedirects = true;
    private ExecutorService pool = Executors.newCachedThreadPool();

    public AsyncHttpClient() {
    }

    /**
     * All three arguments are ignored in this stub, while in the library they choose the HTTP and
     * HTTPS ports and whether the SSL fix is applied.
     */
    public AsyncHttpClient(boolean fixNoHttpResponseException, int httpPort, int httpsPort) {
    }

    /** Sets the connect and read timeout in ms. */
    public void setTimeout(int timeoutMs) {
        this.timeout = timeoutMs;
    }

    /** Sets the pool that runs asynchronous requests. */
    public void setThreadPool(ExecutorService threadPool) {
        this.pool = threadPool;
    }

    /** Whether redirects are followed. */
    public void setEnableRedirects(boolean enableRedirects) {
        this.followRedirects = enableRedirects;
    }

    /** Asynchronous form POST. */
    public void c(final String url, final RequestParams params, final AsyncHttpResponseHandler handler) {
        // In this stub the outcome always goes to the main thread, while the library delivers it
        // on the looper of the thread that created the response handler.
        final Handler main = new Handler(Looper.getMainLooper());
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final Result r = execute("POST", url, params);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        r.deliver(handler);
                    }
                });
            }
        });
    }

    /** Form POST on the calling thread. */
    public void d(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        execute("POST", url, params).deliver(handler);
    }

    /** Asynchronous GET. */
    public void get(final String url, final AsyncHttpResponseHandler handler) {
        final Handler main = new Handler(Looper.getMainLooper());
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final Result r = execute("GET", url, null);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        r.deliver(handler);
                    }
                });
            }
        });
    }

    /**
     * This stub tries each request once, while the library retries some failed requests by
     * default.
     */
    private Result execute(String method, String url, RequestParams params) {
        Result r = new Result();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setInstanceFollowRedirects(followRedirects);
            conn.setRequestMethod(method);
            if (params != null) {
                byte[] body = params.encode().getBytes(StandardCharsets.UTF_8);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream os = conn.getOutputStream();
                os.write(body);
                os.close();
            }
            r.status = conn.getResponseCode();
            r.contentType = conn.getContentType();
            List<Header> headers = new ArrayList<>();
            for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
                if (e.getKey() == null) {
                    continue;
                }
                for (String v : e.getValue()) {
                    headers.add(new BasicHeader(e.getKey(), v));
                }
            }
            r.headers = headers.toArray(new Header[0]);
            InputStream in = r.status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    bos.write(buf, 0, n);
                }
                in.close();
            }
            r.body = bos.toByteArray();
        } catch (Exception e) {
            r.error = e;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return r;
    }

    private static final class Result {
        int status;
        String contentType;
        Header[] headers = new Header[0];
        byte[] body;
        Throwable error;

        void deliver(AsyncHttpResponseHandler handler) {
            if (error == null && status >= 200 && status < 300 && handler.accepts(contentType)) {
                handler.onSuccess(status, headers, body);
            } else {
                handler.onFailure(status, headers, body,
                        error != null ? error : new Exception("HTTP " + status + " " + contentType));
            }
        }
    }
}
