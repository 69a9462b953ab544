/*
 * Sorts the device's active connection into a coarse network type through one shared instance.
 * getNetworkType checks connectivity first, then the transport, and looks at the radio subtype
 * only for mobile data.
 */
package com.welvetec.xqx.sdk.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtil {

    public enum NetworkType {
        NT_NONE, NT_WIFI, NT_2G, NT_3G, NT_4G, NT_UNKNOWN
    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final NetworkUtil instance = new NetworkUtil();

    public static NetworkUtil getInstance() {
        return instance;
    }

    /** The type of the active network; never null. */
    @SuppressWarnings("deprecation")
    public NetworkType getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing ConnectivityManager, no active network, or a network not yet connected each
        // give NT_NONE.
        if (info == null || !info.isConnected()) {
            return NetworkType.NT_NONE;
        }
        // Ethernet is reported as NT_WIFI as well; the enum has no wired value.
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NetworkType.NT_WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.NT_UNKNOWN;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkType.NT_2G;
            // NR is grouped with LTE, so a 5G link reads as NT_4G.
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkType.NT_4G;
            // Every other mobile subtype lands here, unknown ones included: NETWORK_TYPE_HSPA, for
            // example, gives NT_3G.
            default:
                return NetworkType.NT_3G;
        }
    }
}
