/*
 * Turns each request method into one OkHttp call, built by call or, for downloads, by fetch, and
 * sends it asynchronously on the shared client. Both paths add headers, tie the call to an
 * optional lifecycle owner, post onStart with a Disposable that cancels it, and then post
 * onSucceed or onFailed. Those callbacks go through one main-thread Handler, so they run on the
 * main thread. Every asynchronous request is tagged with the url string as the caller gave it, and
 * cancel matches on that tag. Downloads stream the body into a file and can resume from the file's
 * current length.
 */
package com.calsalia.app.maia.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.calsalia.app.maia.base.biz.service.HttpService;
import com.calsalia.app.maia.base.common.http.HttpOpt;
import com.calsalia.app.maia.base.common.http.HttpResponse;
import com.calsalia.app.maia.base.common.http.HttpResponseListener;
import com.calsalia.app.maia.base.common.http.ProgressEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Maia's HttpService on OkHttp: parameters go in the query for GET and DELETE and as a JSON body
 * for POST and PUT; answers are parsed with fastjson as the listener's type and delivered on the
 * main thread; a request tied to a screen's life is cancelled when the screen is destroyed.
 */
public class HttpServiceImpl implements HttpService {
    /**
     * Content type of the JSON bodies that call builds for POST and PUT from the params map.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Shared by every request; its dispatcher is what cancel searches.
     */
    private final OkHttpClient client;
    /**
     * May be null, in which case urls are used exactly as given.
     */
    private final String baseUrl;
    /**
     * Handler on the main looper: every listener callback except onProgress is posted here, so
     * OkHttp's worker threads do not call onStart, onSucceed or onFailed directly.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Uses a fresh client with OkHttp's defaults and no base url.
     */
    public HttpServiceImpl() {
        this(new OkHttpClient());
    }

    /**
     * With no base url every url must be absolute, or HttpUrl.get throws while the request is
     * built.
     */
    public HttpServiceImpl(OkHttpClient client) {
        this(client, null);
    }

    /** Relative urls are taken from baseUrl. */
    public HttpServiceImpl(OkHttpClient client, String baseUrl) {
        this.client = client;
        this.baseUrl = baseUrl;
    }

    /**
     * Returns url unchanged when there is no base or when HttpUrl.parse accepts it as a full http
     * or https url. Otherwise it resolves url against baseUrl as a relative reference, so a
     * leading slash replaces the base's whole path while a bare name replaces only its last
     * segment.
     */
    private String absolute(String url) {
        if (baseUrl == null || HttpUrl.parse(url) != null) {
            return url;
        }
        return HttpUrl.get(baseUrl).resolve(url).toString();
    }

    /**
     * Nothing to set up here: the client is given at construction.
     */
    @Override
    public void init(Context context) {
    }

    // ---- the one way every call goes ----

    private <T> void call(LifecycleOwner owner, String method, String url, Map<String, Object> params,
                          Map<String, Object> headers, RequestBody body, final HttpResponseListener<T> listener) {
        // The tag is the url exactly as passed, before base resolution, so cancel must be given
        // the same string to find this call.
        Request.Builder builder = new Request.Builder().tag(url);
        // POST and PUT without a ready body send params as JSON, and a null params map becomes an
        // empty object, so the body is {} rather than absent. Example: params {a=1} on a POST
        // gives the body {"a":1} and no query string.
        if (body == null && ("POST".equals(method) || "PUT".equals(method))) {
            body = RequestBody.create(JSON_TYPE, JSON.toJSONString(params == null ? new java.util.HashMap<>() : params));
            builder.url(absolute(url));
        } else {
            // GET and DELETE (no body) carry params in the query; when a body was passed, such as
            // an upload's multipart, the query is left empty here.
            builder.url(withQuery(url, body == null ? params : null));
        }
        // For a multipart upload the params still travel, as query parameters, since the body
        // holds only the parts; this replaces the url set above.
        if (body != null && params != null && body instanceof MultipartBody) {
            builder.url(withQuery(url, params));
        }
        // OkHttp's method check rejects a null body for POST and PUT, which the branch above rules
        // out.
        builder.method(method, body);
        addHeaders(builder, headers);
        final Call call = client.newCall(builder.build());
        // The call is bound and onStart posted before enqueue, so onStart is queued on the main
        // thread ahead of any result post and the listener sees start first.
        bind(owner, call);
        start(listener, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // Network errors, timeouts and cancellation (by cancel, the Disposable or the
                // owner's ON_DESTROY) end here and reach onFailed.
                fail(listener, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                // try-with-resources closes the body on every path, including the thrown non-2xx
                // case.
                try (ResponseBody rb = response.body()) {
                    // Any status outside 200–299 becomes an IOException naming the code, so
                    // onFailed sees for example "HTTP 404" and the error body is not read.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // The body is read and parsed on OkHttp's thread and only the finished value
                    // is posted; a missing body is parsed as the empty string.
                    final T value = parse(rb == null ? "" : rb.string(), listener);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSucceed(value);
                        }
                    });
                } catch (Exception e) {
                    // Parse errors from fastjson land here too, so a malformed answer reaches
                    // onFailed, not onSucceed.
                    fail(listener, e);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(String text, HttpResponseListener<T> listener) {
        // Only a listener that is an HttpResponse supplies a target type; any other listener, or
        // one whose type is String, gets the raw text.
        Type type = listener instanceof HttpResponse ? ((HttpResponse<T>) listener).getType() : String.class;
        if (type == String.class) {
            return (T) text;
        }
        // A Type, not a Class, is passed, so the target may be a generic type.
        return JSON.parseObject(text, type);
    }

    /**
     * Resolves url against baseUrl and appends each non-null param as an encoded query parameter
     * after any the url already had, turning values into text with String.valueOf. Example: url
     * "a?x=1" with {y=2, z=null} ends in "a?x=1&y=2". An unparseable url makes HttpUrl.get throw
     * on the caller's thread, before onStart is posted.
     */
    private String withQuery(String url, Map<String, Object> params) {
        HttpUrl.Builder b = HttpUrl.get(absolute(url)).newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() != null) {
                    b.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        return b.build().toString();
    }

    /**
     * header replaces an earlier value of the same name; entries with null values are skipped.
     */
    private static void addHeaders(Request.Builder builder, Map<String, Object> headers) {
        if (headers != null) {
            for (Map.Entry<String, Object> e : headers.entrySet()) {
                if (e.getValue() != null) {
                    builder.header(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
    }

    /**
     * With no owner the call lives until it ends or is cancelled by hand.
     */
    private void bind(LifecycleOwner owner, final Call call) {
        if (owner == null) {
            return;
        }
        // The observer removes itself after cancelling, so the owner keeps no reference to the
        // finished call.
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    call.cancel();
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
    }

    /**
     * Disposing the Disposable cancels the call, which then reports through onFailure as any other
     * cancellation.
     */
    private void start(final HttpResponseListener<?> listener, final Call call) {
        final Disposable disposable = Disposables.fromAction(call::cancel);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(disposable);
            }
        });
    }

    /**
     * Posted so onFailed runs on the main thread whichever thread failed.
     */
    private void fail(final HttpResponseListener<?> listener, final Exception e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(e);
            }
        });
    }

    // ---- downloads ----

    private void fetch(LifecycleOwner owner, String url, Map<String, Object> params, final File desFile,
                          final HttpResponseListener<File> listener, final HttpOpt opt) {
        // Resumes only when the option asks for it and the file already exists; the file's length
        // becomes the byte offset to request. With no option or no file, had is 0 and the download
        // starts over.
        final long had = opt != null && opt.isBreakpointDown && desFile.exists() ? desFile.length() : 0;
        Request.Builder builder = new Request.Builder().url(withQuery(url, params)).tag(url);
        if (had > 0) {
            // Asks for the rest of the file from byte had to the end, for example "bytes=4096-"
            // for a 4096-byte partial file.
            builder.header("Range", "bytes=" + had + "-");
        }
        final Call call = client.newCall(builder.build());
        bind(owner, call);
        start(listener, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(listener, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    // Only a 206 Partial Content answer is appended after the existing bytes; a
                    // 200 means the whole file was sent, so save gets 0 and overwrites the file
                    // from the start.
                    final File file = save(response, desFile, response.code() == 206 ? had : 0, listener);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSucceed(file);
                        }
                    });
                } catch (Exception e) {
                    fail(listener, e);
                }
            }
        });
    }

    /**
     * Creates missing parent folders, then streams the body to desFile in 8 KB chunks, appending
     * when had > 0 and truncating otherwise. It reports progress after each chunk and throws
     * IOException on a non-2xx status or absent body, before the file is opened.
     */
    private static File save(Response response, File desFile, long had, HttpResponseListener<File> listener) throws IOException {
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            File parent = desFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // contentLength is -1 when the length is unknown, so total can fall below the bytes
            // written, and the max below keeps the reported total at least equal to progress.
            // Example: had 1000 with unknown length gives total 999; after one 500-byte read the
            // event is 1500 of 1500.
            long total = had + body.contentLength();
            long has = had;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(desFile, had > 0)) {
                byte[] buf = new byte[8192];
                // The loop ends when read returns -1 at the end of the stream.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    has += n;
                    if (listener != null) {
                        // Called on the download thread, not posted to the main thread like the
                        // other listener callbacks.
                        listener.onProgress(new ProgressEvent((int) has, (int) Math.max(total, has)));
                    }
                }
            }
            return desFile;
        }
    }

    // ---- the interface's forms ----

    @Override
    public <T> void get(String url, Map<String, Object> params, HttpResponseListener<T> listener) {
        // The GET forms pass no body, so call puts params in the query; forms without an owner are
        // never cancelled by a lifecycle.
        call(null, "GET", url, params, null, null, listener);
    }

    @Override
    public <T> void get(String url, Map<String, Object> params, HttpResponseListener<T> listener, HttpOpt httpOpt) {
        call(null, "GET", url, params, null, null, listener);
    }

    @Override
    public <T> void get(String url, Map<String, Object> params, Map<String, Object> headers, HttpResponseListener<T> listener) {
        call(null, "GET", url, params, headers, null, listener);
    }

    @Override
    public <T> void get(String url, Map<String, Object> params, Map<String, Object> headers, HttpResponseListener<T> listener, HttpOpt httpOpt) {
        call(null, "GET", url, params, headers, null, listener);
    }

    @Override
    public <T> void get(LifecycleOwner owner, String url, Map<String, Object> params, HttpResponseListener<T> listener) {
        // With an owner, the request is cancelled when that owner reaches ON_DESTROY.
        call(owner, "GET", url, params, null, null, listener);
    }

    @Override
    public <T> void get(LifecycleOwner owner, String url, Map<String, Object> params, HttpResponseListener<T> listener, HttpOpt httpOpt) {
        call(owner, "GET", url, params, null, null, listener);
    }

    @Override
    public <T> void get(LifecycleOwner owner, String url, Map<String, Object> params, Map<String, Object> headers, HttpResponseListener<T> listener) {
        call(owner, "GET", url, params, headers, null, listener);
    }

    @Override
    public <T> void get(LifecycleOwner owner, String url, Map<String, Object> params, Map<String, Object> headers, HttpResponseListener<T> listener, HttpOpt httpOpt) {
        call(owner, "GET", url, params, headers, null, listener);
    }

    @Override
    public <T> void post(String url, Map<String, Object> params, HttpResponseListener<T> listener) {
        // The POST forms send params as a JSON body and leave the query empty.
        call(null, "POST", url, params, null, null, listener);
    }

    @Override
    public <T> void post(String url, Map<String, Object> params, HttpResponseListener<T> listener, HttpOpt httpOpt) {
        call(null, "POST", url, params, null, null, listener);
    }

    @Override
    public <T> void post(String url, Map<String, Object> params, Map<String, Object> headers, HttpResponseListener<T> listener) {
        call(null, "POST", url, params, headers, null, listener);
    }

    @Override
    public <T> void post(String url, Map<String, Object> params, Map<String, Object> headers, HttpResponseListener<T> listener, HttpOpt httpOpt) {
        call(null, "POST", url, params, headers, null, listener);
    }

    @Override
    public <T> void post(LifecycleOwner owner, String url, Map<String, Object> params, HttpResponseListener<T> listener) {
        call(owner, "POST", url, params, null, null, listener);
    }

    @Override
    public <T> void post(LifecycleOwner owner, String url, Map<String, Object> params, HttpResponseListener<T> listener, HttpOpt httpOpt) {
        call(owner, "POST", url, params, null, null, listener);
    }

    @Override
    public <T> void post(LifecycleOwner owner, String url, Map<String, Object> params, Map<String, Object> headers, HttpResponseListener<T> listener) {
        call(owner, "POST", url, params, headers, null, listener);
    }

    @Override
    public <T> void post(LifecycleOwner owner, String url, Map<String, Object> params, Map<String, Object> headers, HttpResponseListener<T> listener, HttpOpt httpOpt) {
        call(owner, "POST", url, params, headers, null, listener);
    }

    @Override
    public <T> void put(String url, Map<String, Object> params, HttpResponseListener<T> listener) {
        // PUT takes the same JSON-body path as POST.
        call(null, "PUT", url, params, null, null, listener);
    }

    @Override
    public <T> void put(String url, Map<String, Object> params, Map<String, Object> headers, HttpResponseListener<T> listener) {
        call(null, "PUT", url, params, headers, null, listener);
    }

    @Override
    public <T> void put(String url, Map<String, Object> params, Map<String, Object> headers, HttpResponseListener<T> listener, HttpOpt httpOpt) {
        call(null, "PUT", url, params, headers, null, listener);
    }

    @Override
    public <T> void put(LifecycleOwner owner, String url, Map<String, Object> params, HttpResponseListener<T> listener) {
        call(owner, "PUT", url, params, null, null, listener);
    }

    @Override
    public <T> void put(LifecycleOwner owner, String url, Map<String, Object> params, Map<String, Object> headers, HttpResponseListener<T> listener) {
        call(owner, "PUT", url, params, headers, null, listener);
    }

    @Override
    public <T> void put(LifecycleOwner owner, String url, Map<String, Object> params, Map<String, Object> headers, HttpResponseListener<T> listener, HttpOpt httpOpt) {
        call(owner, "PUT", url, params, headers, null, listener);
    }

    @Override
    public <T> void delete(String url, Map<String, Object> params, HttpResponseListener<T> listener) {
        // DELETE takes the query path, like GET, with no body.
        call(null, "DELETE", url, params, null, null, listener);
    }

    @Override
    public <T> void delete(String url, Map<String, Object> params, Map<String, Object> headers, HttpResponseListener<T> listener) {
        call(null, "DELETE", url, params, headers, null, listener);
    }

    @Override
    public <T> void delete(String url, Map<String, Object> params, Map<String, Object> headers, HttpResponseListener<T> listener, HttpOpt httpOpt) {
        call(null, "DELETE", url, params, headers, null, listener);
    }

    @Override
    public <T> void delete(LifecycleOwner owner, String url, Map<String, Object> params, HttpResponseListener<T> listener) {
        call(owner, "DELETE", url, params, null, null, listener);
    }

    @Override
    public <T> void delete(LifecycleOwner owner, String url, Map<String, Object> params, Map<String, Object> headers, HttpResponseListener<T> listener) {
        call(owner, "DELETE", url, params, headers, null, listener);
    }

    @Override
    public <T> void delete(LifecycleOwner owner, String url, Map<String, Object> params, Map<String, Object> headers, HttpResponseListener<T> listener, HttpOpt httpOpt) {
        call(owner, "DELETE", url, params, headers, null, listener);
    }

    /**
     * Builds a form-data body from the parts in list order. OkHttp's builder throws
     * IllegalStateException on an empty list, so an upload needs at least one part.
     */
    private static RequestBody multipart(List<MultipartBody.Part> parts) {
        MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (MultipartBody.Part part : parts) {
            b.addPart(part);
        }
        return b.build();
    }

    @Override
    public <T> void upload(String url, List<MultipartBody.Part> parts, HttpResponseListener<T> listener) {
        // An upload is a POST with the multipart body; with params null only the parts are sent.
        call(null, "POST", url, null, null, multipart(parts), listener);
    }

    @Override
    public <T> void upload(String url, Map<String, Object> params, List<MultipartBody.Part> parts, HttpResponseListener<T> listener) {
        // params go into the query string, not into the form, because call handles multipart
        // bodies that way.
        call(null, "POST", url, params, null, multipart(parts), listener);
    }

    @Override
    public <T> void upload(String url, Map<String, Object> params, Map<String, Object> headers, List<MultipartBody.Part> parts, HttpResponseListener<T> listener) {
        call(null, "POST", url, params, headers, multipart(parts), listener);
    }

    @Override
    public <T> void upload(String url, Map<String, Object> params, Map<String, Object> headers, List<MultipartBody.Part> parts, HttpResponseListener<T> listener, HttpOpt httpOpt) {
        call(null, "POST", url, params, headers, multipart(parts), listener);
    }

    @Override
    public <T> void upload(LifecycleOwner owner, String url, List<MultipartBody.Part> parts, HttpResponseListener<T> listener) {
        call(owner, "POST", url, null, null, multipart(parts), listener);
    }

    @Override
    public <T> void upload(LifecycleOwner owner, String url, Map<String, Object> params, List<MultipartBody.Part> parts, HttpResponseListener<T> listener) {
        call(owner, "POST", url, params, null, multipart(parts), listener);
    }

    @Override
    public <T> void upload(LifecycleOwner owner, String url, Map<String, Object> params, Map<String, Object> headers, List<MultipartBody.Part> parts, HttpResponseListener<T> listener) {
        call(owner, "POST", url, params, headers, multipart(parts), listener);
    }

    @Override
    public <T> void upload(LifecycleOwner owner, String url, Map<String, Object> params, Map<String, Object> headers, List<MultipartBody.Part> parts, HttpResponseListener<T> listener, HttpOpt httpOpt) {
        call(owner, "POST", url, params, headers, multipart(parts), listener);
    }

    @Override
    public void cancel(String url) {
        // Searches both the queued and the running calls for the tag set in call or fetch. url
        // must be non-null and equal to the string first passed. A synDownload request carries no
        // such tag and is not matched.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (url.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (url.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    @Override
    public void download(String url, File desFile, HttpResponseListener<File> listener) {
        // Downloads without an HttpOpt never resume: fetch sees opt null and starts from byte 0.
        fetch(null, url, null, desFile, listener, null);
    }

    @Override
    public void download(String url, File desFile, HttpResponseListener<File> listener, HttpOpt httpOpt) {
        // httpOpt decides whether fetch resumes from the existing file.
        fetch(null, url, null, desFile, listener, httpOpt);
    }

    @Override
    public void download(String url, Map<String, Object> params, File desFile, HttpResponseListener<File> listener) {
        fetch(null, url, params, desFile, listener, null);
    }

    @Override
    public void download(String url, Map<String, Object> params, File desFile, HttpResponseListener<File> listener, HttpOpt httpOpt) {
        fetch(null, url, params, desFile, listener, httpOpt);
    }

    @Override
    public void download(LifecycleOwner owner, String url, File desFile, HttpResponseListener<File> listener) {
        // Bound to the owner, so leaving the screen cancels the download and leaves in desFile
        // whatever was written so far, which a resuming download can continue from.
        fetch(owner, url, null, desFile, listener, null);
    }

    @Override
    public void download(LifecycleOwner owner, String url, Map<String, Object> params, File desFile, HttpResponseListener<File> listener) {
        fetch(owner, url, params, desFile, listener, null);
    }

    @Override
    public void download(LifecycleOwner owner, String url, File desFile, HttpResponseListener<File> listener, HttpOpt httpOpt) {
        fetch(owner, url, null, desFile, listener, httpOpt);
    }

    @Override
    public void download(LifecycleOwner owner, String url, Map<String, Object> params, File desFile, HttpResponseListener<File> listener, HttpOpt httpOpt) {
        fetch(owner, url, params, desFile, listener, httpOpt);
    }

    @Override
    public File synDownload(String url, File desFile) {
        return synDownload(url, null, desFile);
    }

    @Override
    public File synDownload(String url, Map<String, Object> params, File desFile) {
        try {
            // Runs on the calling thread and blocks until the whole file is written; Android
            // forbids this network access on the main thread.
            Response response = client.newCall(new Request.Builder().url(withQuery(url, params)).build()).execute();
            // Always starts over with had 0; there is no lifecycle binding or tag, so cancel
            // cannot stop it.
            return save(response, desFile, 0, null);
        } catch (IOException e) {
            // Any IOException, including a non-2xx status thrown by save, is reported only as a
            // null return.
            return null;
        }
    }
}
