// Stand-in for the Qiniu cloud storage SDK (com.qiniu.android): the fixed upload zone. The system
// property qiniu.upload.url, where set, is the address uploads go to (tests point it at a server
// on this machine).
package com.qiniu.android.common;

public class FixedZone extends Zone {

    public static final FixedZone zone0 = new FixedZone(System.getProperty("qiniu.upload.url", "https://upload.qiniup.com"));

    public FixedZone(String uploadUrl) {
        super(uploadUrl);
    }
}
