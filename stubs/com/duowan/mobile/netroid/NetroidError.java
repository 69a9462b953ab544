// Stand-in for the Netroid HTTP library (com.duowan.mobile.netroid, only what the code calls),
// which no registry serves. It does real HTTP through HttpURLConnection and delivers on the main thread.
package com.duowan.mobile.netroid;

public class NetroidError extends Exception {
    public final int statusCode;

    public NetroidError(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public NetroidError(Throwable cause) {
        super(cause);
        this.statusCode = 0;
    }
}
