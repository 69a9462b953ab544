// Stand-in for the Qiniu cloud storage SDK (com.qiniu.android): per-upload options (none are used).
package com.qiniu.android.storage;

public final class UploadOptions {
}
