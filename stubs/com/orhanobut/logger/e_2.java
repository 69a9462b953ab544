// Stand-in for com.orhanobut.logger.e_2, the Logger facade under the shortened name that
// HttpLogger calls; each method hands on to the served com.orhanobut.logger.Logger.
package com.orhanobut.logger;

public final class e_2 {

    private e_2() {
    }

    /** One-time tag of the next message. */
    public static void l(String tag) {
        Logger.t(tag);
    }

    public static void a(String message) {
        Logger.d(message);
    }

    public static void c(String message) {
        Logger.e(message);
    }

    public static void e(String message) {
        Logger.i(message);
    }

    public static void n(String message) {
        Logger.v(message);
    }

    public static void o(String message) {
        Logger.w(message);
    }
}
