// Stand-in for the Netroid HTTP library (com.duowan.mobile.netroid, only what the code calls),
// which no registry serves. It does real HTTP through HttpURLConnection and delivers on the main thread.
package com.duowan.mobile.netroid;

/** Listener of one request: onSuccess on success, onError on error. */
public abstract class Listener<T> {
    public abstract void onSuccess(T response);

    public void onError(NetroidError error) {
    }
}
