// Stand-in for the Netroid HTTP library (com.duowan.mobile.netroid, shrunk names as the code calls them),
// which no registry serves. It does real HTTP through HttpURLConnection and delivers on the main thread.
package com.duowan.mobile.netroid;

/** Listener of one request: h on success, b on error. */
public abstract class f_2<T> {
    public abstract void h(T response);

    public void b(NetroidError error) {
    }
}
