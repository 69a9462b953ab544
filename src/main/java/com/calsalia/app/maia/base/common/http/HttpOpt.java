package com.calsalia.app.maia.base.common.http;

/**
 * Options of one request.
 */
public class HttpOpt {
    /** Show a loading view while the request runs. */
    public boolean showLoading = true;
    /** A download goes on from the bytes already in the file. */
    public boolean isBreakpointDown;
    /** Tied to no screen's life. */
    public boolean unbind;

    public static HttpOpt createUnbind() {
        HttpOpt opt = new HttpOpt();
        opt.unbind = true;
        return opt;
    }
}
