// Stand-in for the obfuscated upload-completion callback (i_2) of the shrunk picture-cloud upload
// SDK bundled with the face door; no registry serves that build.
package g.i.a.d;

import com.qiniu.android.http.m;

import org.json.JSONObject;

public interface i_2 {
    void a(String key, m info, JSONObject response);
}
