// Stand-in for the Qiniu cloud storage SDK (com.qiniu.android): per-upload options; of these only the
// cancellation signal is used.
package com.qiniu.android.storage;

import java.util.Map;

public final class UploadOptions {
    final UpCancellationSignal cancellationSignal;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc, Object progressHandler, UpCancellationSignal cancellationSignal) {
        this.cancellationSignal = cancellationSignal;
    }
}
