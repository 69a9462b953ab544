/*
 * Uploads a log group to a remote log store over HTTPS. postLog serializes the group to UTF-8
 * JSON, deflates it, builds signed headers and posts the compressed bytes asynchronously with
 * OkHttp. buildHeaders computes the body MD5 and sizes, then signs a string made from the method,
 * those header values and the store path through buildAuthHeader. The result reaches the caller
 * only through UploadCallback2: on postLog's own thread for the early exits, or later on OkHttp's
 * callback thread. compress and md5Hex report their failures as LogException.
 */
package cn.lorbevio.taldabex.igosdk.utils.log;

import cn.lorbevio.taldabex.igosdk.bean.result.AliLogKey;
import cn.lorbevio.taldabex.igosdk.util.AppUtils2;
import cn.lorbevio.taldabex.igosdk.util.HmacSigner;
import cn.lorbevio.taldabex.igosdk.utils.log.model.LogGroup;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.zip.Deflater;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class AliLogClient {

    /**
     * Receives the outcome of postLog; onFailure2 gets a short reason such as "key empty",
     * "err_code 403" or the message of the IOException.
     */
    public interface UploadCallback2 {
        void onSuccess();

        void onFailure2(String message);
    }


    /**
     * Chosen once at class load from AppUtils2.isAvailable(); it appears in both the request URL
     * and the signed resource path, so the two always agree.
     */
    private static final String storeName = AppUtils2.isAvailable() ? "android_store" : "dev_store";

    /**
     * Uses GMT with US English day and month names, so the text does not depend on the device's
     * locale or time zone; the same string goes into the Date header and into the signed text.
     */
    private static String formatGmtDate() {
        Calendar cd = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));


        return sdf.format(cd.getTime());
    }

    /**
     * Returns "LOG <keyId>:<signature>". Any exception from HmacSigner becomes an unchecked
     * IllegalStateException, which neither buildHeaders nor postLog catches, so it reaches the
     * caller of postLog.
     */
    public static String buildAuthHeader(String AccessKeyId, String AccessKeySecret, String stringToSign) {

        String signature;
        try {
            signature = new HmacSigner().sign(AccessKeySecret, stringToSign).trim();
        } catch (Exception e) {
            throw new IllegalStateException("Compute signature failed!", e);
        }

        return "LOG " + AccessKeyId + ":" + signature;
    }

    /**
     * Request body over a byte array, whose length is fixed when the object is constructed and is
     * reported as the content length.
     */
    static class LogRequestBody extends RequestBody {
        private byte[] bytes;
        private File file;
        private String mediaType;
        private InputStream stream;
        private long length;

        public LogRequestBody(byte[] bytes, String mediaType) {
            super();
            this.bytes = bytes;
            this.mediaType = mediaType;
            length = this.bytes.length;
        }

        @Override
        public long contentLength() {
            return length;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse(mediaType);
        }

        /**
         * Copies up to length bytes in chunks of at most 2048 and flushes the sink after each one,
         * stopping early if the source ends; a 5000-byte body is read as 2048, 2048 and 904.
         */
        @Override
        public void writeTo(BufferedSink sink) throws IOException {

            Source source = null;
            if (file != null) {
                source = Okio.source(file);
            } else if (bytes != null) {
                source = Okio.source(new ByteArrayInputStream(bytes));
            } else if (stream != null) {
                source = Okio.source(stream);
            }

            long total = 0;
            long read, toRead = 0;
            while (total < length) {
                toRead = length - total;
                if (toRead > 2048) {
                    toRead = 2048;
                }
                read = source.read(sink.buffer(), toRead);
                if (read == -1) {
                    break;
                }
                total += read;
                sink.flush();
            }
            if (source != null) {
                source.close();
            }
        }
    }

    /**
     * Returns null if hashing the body fails, which postLog reports as "headerMap error".
     */
    private static Map<String, String> buildHeaders(AliLogKey aliLogKey, byte[] data, byte[] zipped) {

        Map<String, String> headers = new HashMap<>(10);
        headers.put("Content-Type", "application/json");
        headers.put("Host", "sample-app.cn-beijing.log.example");
        headers.put("x-acs-security-token", aliLogKey.getSecurity_token());
        headers.put("x-log-apiversion", "0.6.0");
        headers.put("x-log-compresstype", "deflate");
        headers.put("x-log-signaturemethod", "hmac-sha1");
        //Date
        headers.put("Date", formatGmtDate());

        //Content-MD5
        try {
            // The MD5 and Content-Length describe the deflated bytes that are actually sent, while
            // x-log-bodyrawsize is the uncompressed JSON length; a 1000-byte JSON deflated to 300
            // bytes gives 300 and 1000.
            headers.put("Content-MD5", md5Hex(zipped));
            headers.put("Content-Length", String.valueOf(zipped.length));
            headers.put("x-log-bodyrawsize", String.valueOf(data.length));

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // The signature covers these strings, so each must equal the value placed in the header
        // map above; the x- headers are listed in ascending name order.
        String header_content_md5 = headers.get("Content-MD5") + "\n";
        String header_content_type = headers.get("Content-Type") + "\n";

        String header_date = headers.get("Date") + "\n";

        String header_security_token = "x-acs-security-token:" + aliLogKey.getSecurity_token() + "\n";
        String header_api_version = "x-log-apiversion:0.6.0\n";
        String header_body_size = "x-log-bodyrawsize:" + headers.get("x-log-bodyrawsize") + "\n";
        String header_compress_type = "x-log-compresstype:deflate\n";
        String header_signature = "x-log-signaturemethod:hmac-sha1\n";
        // Must match the path of the URL that postLog builds, since the signature covers this
        // path.
        String resources = "/logstores/" + storeName + "/shards/lb";
        String authHeader = buildAuthHeader(aliLogKey.getAccess_key_id(), aliLogKey.getAccess_key_secret(), "POST\n" + header_content_md5 + header_content_type + header_date + header_security_token
                + header_api_version + header_body_size + header_compress_type + header_signature + resources);

        headers.put("Authorization", authHeader);

        return headers;

    }

    /**
     * Reports failure without sending anything when the key is null, when serialization or
     * compression fails, or when the headers cannot be built; otherwise the callback fires later
     * from OkHttp.
     */
    public static void postLog(AliLogKey aliLogKey, LogGroup logGroup, UploadCallback2 callback) {

        if (aliLogKey == null) {
            callback.onFailure2("key empty");
            return;
        }

        byte[] dataContent = null;
        byte[] zipped = null;
        try {
            dataContent = logGroup.toJsonString().getBytes("UTF-8");
            zipped = compress(dataContent);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (dataContent == null || zipped == null) {
            callback.onFailure2("body empty");
            return;
        }

        Map<String, String> headerMap = buildHeaders(aliLogKey, dataContent, zipped);

        if (headerMap == null) {
            callback.onFailure2("headerMap error");
            return;
        }

        Request.Builder builder = new Request.Builder()
                .url("https://sample-app.cn-beijing.log.example/logstores/" + storeName + "/shards/lb");

        Set<String> keys = headerMap.keySet();
        // Every computed header, including Authorization, is copied onto the request.
        for (String key : keys) {
            builder = builder.addHeader(key, headerMap.get(key));
        }
        builder = builder.method("POST",
                new LogRequestBody(zipped, "application/json"));

        Request request = builder.build();

        // A new client with a 10 s connect timeout and 30 s read and write timeouts is built for
        // each upload.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS).build();

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                if (callback != null) {
                    callback.onFailure2(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The status code can still be read after close; only 200 counts as success, and
                // any other status, including other 2xx codes, is passed to onFailure2.
                response.close();
                if (callback == null) {
                    return;
                }
                if (200 == response.code()) {
                    AppUtils2.isUnavailable();
                    callback.onSuccess();
                } else {
                    callback.onFailure2("err_code " + response.code());
                }
            }
        });

    }

    /**
     * Deflates at the default level into a zlib stream, draining 10 KB at a time until the
     * deflater reports that it has finished. Any exception becomes a LogException, and end() frees
     * the deflater's native memory in every case.
     */
    public static byte[] compress(byte[] data) throws LogException {
        Deflater def = new Deflater();
        byte[] b = null;
        ByteArrayOutputStream out = null;


        try {
            out = new ByteArrayOutputStream(data.length);
            def.setInput(data);
            def.finish();

            final byte[] buf = new byte[10240];
            while (!def.finished()) {
                int i = def.deflate(buf);
                out.write(buf, 0, i);
            }
            b = out.toByteArray();
        } catch (Exception ex) {
            throw new LogException("LogClientError",
                    "fail to zip data", "");

        } finally {
            def.end();
            try {
                if (out.size() != 0) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return b;
    }

    /**
     * Returns the upper-case hex MD5 of data as 32 characters. BigInteger drops leading zero
     * digits, so the loop adds them back; a 30-digit hex value gets two leading "0"s.
     */
    private static String md5Hex(byte[] data) throws LogException {
        try {

            MessageDigest md;
            md = MessageDigest.getInstance("MD5");
            BigInteger hashBigInt = new BigInteger(1, md.digest(data));
            String hexStr = hashBigInt.toString(16);
            hexStr = hexStr.toUpperCase(Locale.CHINESE);
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i + hexStr.length() < 32; ++i) {
                sb.append("0");
            }
            sb.append(hexStr);
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new LogException("LogClientError",
                    "Not Supported signature method MD5", e, "");

        }
    }

}
