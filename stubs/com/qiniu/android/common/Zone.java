// Stand-in for the Qiniu cloud storage SDK (com.qiniu.android), which no registry serves: only the
// members the face SDK's uploader calls. A zone is the address that uploads are posted to.
package com.qiniu.android.common;

public class Zone {
    final String uploadUrl;

    public Zone(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }
}
