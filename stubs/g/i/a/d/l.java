// Stand-in for the obfuscated upload manager (l) of the shrunk picture-cloud upload SDK bundled
// with the face door; no registry serves that build. It PUTs the bytes under the key, with the
// token, to the upload server named by the system property "qiniu.upload.url" from a worker thread
// and reports the outcome on the main thread, as the SDK does.
package g.i.a.d;

import com.qiniu.android.http.m;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class l {

    public void i(final byte[] data, final String key, final String token, final i_2 handler, Object options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                m info;
                JSONObject json = null;
                String base = System.getProperty("qiniu.upload.url");
                if (base == null) {
                    info = new m(-1, "no upload server");
                } else {
                    try {
                        HttpURLConnection c = (HttpURLConnection) new URL(base + "/" + key).openConnection();
                        c.setRequestMethod("PUT");
                        c.setDoOutput(true);
                        c.setRequestProperty("Authorization", "UpToken " + token);
                        OutputStream os = c.getOutputStream();
                        os.write(data == null ? new byte[0] : data);
                        os.close();
                        int code = c.getResponseCode();
                        InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
                        StringBuilder sb = new StringBuilder();
                        if (in != null) {
                            byte[] buf = new byte[1024];
                            int n;
                            while ((n = in.read(buf)) > 0) {
                                sb.append(new String(buf, 0, n, "UTF-8"));
                            }
                            in.close();
                        }
                        info = new m(code, code == 200 ? null : sb.toString());
                        if (code == 200 && sb.length() > 0) {
                            json = new JSONObject(sb.toString());
                        }
                    } catch (Exception e) {
                        info = new m(-1, String.valueOf(e));
                    }
                }
                final m result = info;
                final JSONObject response = json;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handler.a(key, result, response);
                    }
                });
            }
        }).start();
    }
}
