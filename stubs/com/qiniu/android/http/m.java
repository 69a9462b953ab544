// Stand-in for the obfuscated upload-response class (m, ResponseInfo) of the shrunk picture-cloud
// upload SDK bundled with the face door; no registry serves that build.
package com.qiniu.android.http;

public class m {
    public final int statusCode;
    public final String error;

    public m(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    /** Whether the upload was stored. */
    public boolean l() {
        return statusCode == 200 && error == null;
    }
}
