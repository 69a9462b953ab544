// Stand-in for the Qiniu cloud storage SDK (com.qiniu.android): the fixed upload zone. The system
// property qiniu.upload.url, where set when an upload starts, is the address zone0's uploads go
// to (tests point it at a server on this machine).
package com.qiniu.android.common;

public class FixedZone extends Zone {

    public static final FixedZone zone0 = new FixedZone(null);

    public FixedZone(String uploadUrl) {
        super(uploadUrl);
    }

    @Override
    public String getUploadUrl() {
        return uploadUrl != null ? uploadUrl : System.getProperty("qiniu.upload.url", "https://upload.qiniup.com");
    }
}
