// Stand-in for the Netroid HTTP library (com.duowan.mobile.netroid, only what the code calls),
// which no registry serves. It does real HTTP through HttpURLConnection and delivers on the main thread.
package com.duowan.mobile.netroid;

/** The server answered with a status outside 2xx. */
public class ServerError extends NetroidError {
    public ServerError(int statusCode) {
        super("HTTP " + statusCode, statusCode);
    }
}
