// Stand-in for the Qiniu cloud storage SDK (com.qiniu.android): asked before an upload is sent.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
