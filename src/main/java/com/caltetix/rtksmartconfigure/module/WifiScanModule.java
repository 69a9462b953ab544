/*
 * Drives Wi-Fi scanning and joining a chosen network through the shared RtkDelegate singleton, and
 * keeps per-network passwords in an app-private properties file. startScan and connectWifi each
 * hand their work to the BackgroundExecutor. There they first wait in ensureWifiEnabled for the
 * radio to come on, then poll at fixed intervals until a result arrives or the count runs out.
 * Their outcomes reach the caller only through ResultCallback, with codes 1009 to 1013 telling the
 * failures apart. storePassword writes entries keyed by network name, and getPassword reads them
 * back.
 */
package com.caltetix.rtksmartconfigure.module;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import com.caltetix.rtksmartconfigure.base.ResultCallback;
import com.caltetix.rtksmartconfigure.log.Logger;
import com.caltetix.rtksmartconfigure.thread.BackgroundExecutor;
import com.caltetix.rtksmartconfigure.module.rtk.RtkDelegate;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

public class WifiScanModule extends BaseSmartModule {

    private static final String TAG = "QH603/WifiScanModule" ;

    /**
     * Opened with openFileInput and openFileOutput, so it lives in the app's private file area;
     * each entry maps a network name to its password.
     */
    private static final String PASSWORD_FILE = "supplicate.properties";

    /**
     * All timeouts and intervals are in milliseconds; each timeout is divided by its poll interval
     * to get a loop count.
     */
    private static final int SCAN_TIMEOUT = 10 * 1000;          /* 10s */
    private static final int SCAN_POLL_INTERVAL = 800;          /* 800ms */
    private static final int WIFI_OPEN_TIMEOUT = 30 * 1000;     /* 30s */
    private static final int WIFI_POLL_INTERVAL = 1000;         /* 1s */
    private static final int CONNECT_TIMEOUT = 20 * 1000;       /* 20s */
    private static final int CONNECT_POLL_INTERVAL = 1000;      /* 1s */

    private static WifiScanModule instance;

    private WifiScanModule(Context context) {
        super(context);
    }


    /**
     * The Context passed on the first call is the one kept; Context arguments on later calls are
     * ignored.
     */
    public static WifiScanModule getInstance(Context context) {
        if (instance == null) {
            instance = new WifiScanModule(context);
        }
        return instance;
    }

    @Override
    public void start() {
        Logger.info(TAG, "start");
        RtkDelegate.getInstance().start(context);
    }

    @Override
    public void destroy() {
        Logger.info(TAG, "destroy");
        RtkDelegate.getInstance().stopSession();
    }


    /**
     * wifi是否启动
     * @param mgr               WifiManager
     * @param callback          结果回调接口
     * @return                  wifi是否已启动
     */
    private boolean ensureWifiEnabled(WifiManager mgr, ResultCallback callback) {

        // Stays true when Wi-Fi is already on, so callers go ahead at once with no delay.
        boolean success = true;

        // Releases the delegate, then polls once per second. Only attemps of zero or more after the
        // loop counts as enabled.
        if (mgr.isWifiEnabled() == false) {//wifi 未启动，则等待30秒的时间重试

            // 30000 / 1000 = 30; because attemps-- is tested after each poll, a radio that never
            // comes on is polled 31 times (about 31 s) and attemps ends at -1.
            int attemps = WIFI_OPEN_TIMEOUT / WIFI_POLL_INTERVAL;
            RtkDelegate.getInstance().release();

            do {
                sleep(WIFI_POLL_INTERVAL);
                WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                boolean bValue = wm.isWifiEnabled();
                if (bValue) {
                    break;
                }
            } while (attemps-- > 0);

            // The 1009 error is sent from here, so callers that get false only have to stop.
            if (attemps < 0) {
                success = false;
                if (callback != null) {
                    callback.onError(1009, new TimeoutException("Open wifi device timeout (30s)!!!"));
                }
            } else {
                // Adds 2.5 s after the radio comes on, paid only when Wi-Fi had to be waited for.
                SystemClock.sleep(2500);
            }
        }
        return success;
    }

    /**
     * Sets the delegate's target on the caller's thread, then on the executor starts the
     * delegate's join and checks the connection once a second. The counter doubles as the outcome:
     * -2 is success, -3 means startSimpleConfig returned false (1013), and anything else is a
     * timeout (1012). Both sentinels lie below -1, the lowest value the countdown reaches, so they
     * cannot be mistaken for expiry. If Wi-Fi cannot be enabled, only the 1009 from
     * ensureWifiEnabled is sent.
     */
    public void connectWifi(final ScanResult scanResult, final String wifiPassword,
                            final boolean ifUseRandomPassword, final boolean hiddenWifi,
                            final int timeout,final ResultCallback callback) {

        RtkDelegate.getInstance().setTarget(scanResult, wifiPassword, ifUseRandomPassword, hiddenWifi);
        // E.g. timeout 0 gives 20000 ms, so attemps starts at 20 and the loop allows up to 21
        // one-second polls.
        final int tmOut = timeout > 0 ? timeout : CONNECT_TIMEOUT;

        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

                if (ensureWifiEnabled(wifiMgr, callback) == true) {
                    boolean connResult;
                    NetworkInfo networkInfo;
                    ConnectivityManager connectivityManager;
                    boolean startSmartconfig = true;
                    int attemps = tmOut / CONNECT_POLL_INTERVAL;
                    // Passed on to startSimpleConfig; 10 is used when the secure setting is
                    // absent.
                    int wifi_num_open_networks_kept = Settings.Secure.getInt(
                            context.getContentResolver(), Settings.Secure.WIFI_NUM_OPEN_NETWORKS_KEPT, 10);
                    connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                    do {
                        // The join is issued on the first pass and again only after a poll finds
                        // Wi-Fi idle, failed or on another network.
                        if (startSmartconfig) {
                            startSmartconfig = false;
                            connResult = RtkDelegate.getInstance().startSimpleConfig(context, wifiMgr,
                                    wifiPassword, hiddenWifi, wifi_num_open_networks_kept);
                            Logger.info(TAG, "[" + scanResult.SSID + "] connResult: " + (connResult));

                            if (connResult == false) {
                                // Sentinel for an immediate failure; break skips the while test,
                                // so the value is not decremented.
                                attemps = -3;
                                break;
                            }
                        }

                        sleep(CONNECT_POLL_INTERVAL);

                        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                        networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        // The supplicant state is mapped to a DetailedState; either this or the
                        // ConnectivityManager view saying connected is enough.
                        DetailedState connDetailInfo = WifiInfo.getDetailedStateOf(wifiInfo.getSupplicantState());

                        if (connDetailInfo == DetailedState.CONNECTED || networkInfo.isConnected()) {

                            // WifiInfo may wrap the SSID in double quotes, so the pattern allows
                            // an optional quote on each side and uses Pattern.quote to match the
                            // SSID literally; e.g. target Home matches both Home and "Home".
                            String ssid = wifiInfo.getSSID();
                            Logger.info(TAG, "connectSSID...connected_ssid:" + ssid
                                    + ",src_ssid:" + scanResult.SSID + ", connected_bssid:" + wifiInfo.getBSSID()
                                    + ", src_bssid:" + scanResult.BSSID);
                            // 已连接到目标网络（SSID 可能带引号）
                            if (ssid.matches("\"{0,1}" + Pattern.quote(String.valueOf(scanResult.SSID)) + "\"{0,1}")) {
                                attemps = -2;
                                break;
                            }
                            // 连到了其他网络，重新发起连接
                            startSmartconfig = true;
                        } else if (connDetailInfo.ordinal() >= DetailedState.CONNECTING.ordinal()
                                && connDetailInfo.ordinal() <= DetailedState.CONNECTED.ordinal()) {
                            // States that DetailedState declares from CONNECTING through CONNECTED
                            // are treated as a join in progress, so no new join is issued;
                            // CONNECTED itself is taken by the branch above.
                            startSmartconfig = false;
                        } else {
                            // Any other state, such as idle, disconnected or failed, makes the
                            // next pass issue the join again.
                            startSmartconfig = true;
                        }

                    } while (attemps-- > 0);

                    if (callback != null) {
                        if (attemps == -2) { // 连接成功
                            callback.onSuccess(null);
                        } else if (attemps == -3) {
                            callback.onError(1013, new TimeoutException("connect wifi failure,check password or other problem !!!"));
                        } else { // 连接超时
                            callback.onError(1012, new TimeoutException("connect wifi timeout !!!"));
                        }
                    }
                }
            }
        });

    }

    /**
     * Returns the highest priority among saved configurations, never below 0: an empty list or
     * only negative priorities give 0, and priorities 3, 7, 5 give 7.
     */
    private int getMaxPriority(WifiManager wifimanager) {

        List<WifiConfiguration> list = wifimanager.getConfiguredNetworks();
        int max = 0;
        for (int idx = 0, len = list.size(); idx < len; ++idx) {
            WifiConfiguration config = list.get(idx);
            if (config.priority > max) {
                max = config.priority;
            }
        }
        return max;
    }

    /**
     * 获取设备的密码
     * @param wifiName             名称
     * @return                     密码
     */
    public String getPassword(String wifiName) {

        String password = null;

        if(TextUtils.isEmpty(wifiName) == false) {
            try {

                Properties props = new Properties();
                InputStream is = context.openFileInput(PASSWORD_FILE);
                try {
                    props.load(is);
                } finally {
                    is.close();
                }
                password = props.getProperty(wifiName);
            } catch (Exception e) {
                Logger.error(TAG, "getPassword:", e);
            }
        }

        return password;
    }

    /**
     * Cancels the delegate, then polls every 800 ms. The default is 10000 / 800 = 12 polls.
     * Success is reported whenever scan results were found.
     */
    public void startScan(final int timeOut, final ResultCallback resultCallback) {
        Logger.info(TAG, "startScan...");

        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                WifiManager wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                // A null WifiManager is reported as 1011; if ensureWifiEnabled fails, it has
                // already sent 1009.
                if (wifimanager != null) {

                    boolean ensureWiFiEnabled = ensureWifiEnabled(wifimanager,resultCallback);
                    if (ensureWiFiEnabled) {
                        List<ScanResult> results;
                        int leftover;
                        RtkDelegate.getInstance().cancel();

                        // 开启有可能有延迟
                        leftover = timeOut > 0 ? timeOut : SCAN_TIMEOUT;
                        // Integer division, so 10000 / 800 = 12 and 5000 / 800 = 6.
                        leftover /= SCAN_POLL_INTERVAL;
                        while (true) {
                            sleep(SCAN_POLL_INTERVAL);
                            results = RtkDelegate.getInstance().getScanResults();
                            // The counter is tested after each poll, so a start value of 12 allows
                            // 13 polls (about 10.4 s); any non-empty result ends the loop at once.
                            if (leftover-- <= 0 || results != null && results.size() != 0) {
                                break;
                            }
                        }

                        if (resultCallback != null) {
                            if (results != null && results.size() != 0) {
                                resultCallback.onSuccess(results);
                            } else {
                                // Null or empty results after the last poll give 1010.
                                resultCallback.onError(1010, new TimeoutException("WifiManager scan timeout!!!"));
                            }
                        }
                    }

                } else {
                    if (resultCallback != null) {
                        resultCallback.onError(1011, new NullPointerException("WifiManager is null, please check you wifi hardware is usable!!!"));
                    }
                }
            }
        });

    }


    /**
     * 存储设备密码
     * @param wifiName             名称
     * @param password             密码
     */
    public void storePassword(String wifiName, String password) {

        if(wifiName == null || password == null) {
            throw new NullPointerException("ssid or password is null");
        }

        try {

            Properties props = new Properties();
            try {
                InputStream is = context.openFileInput(PASSWORD_FILE);
                try {
                    props.load(is);
                } finally {
                    is.close();
                }
            } catch (FileNotFoundException notFound) {
                // No file yet on first use; start with no entries.
            }
            // The file is read in full before this open, because opening for output with
            // MODE_PRIVATE replaces its contents; doing it the other way round would lose the
            // stored entries.
            FileOutputStream os = context.openFileOutput(PASSWORD_FILE, android.content.Context.MODE_PRIVATE);
            Enumeration<?> enm = props.propertyNames();

            if (enm.hasMoreElements()) {
                while (enm.hasMoreElements()) {
                    String key = (String) enm.nextElement();
                    if (!key.equals(wifiName)) {
                        String value = props.getProperty(key);
                        props.setProperty(key, value);
                    }
                }
            }

            // Any earlier entry for the same name is overwritten, so one password is kept per
            // network.
            props.setProperty(wifiName, password);
            try {
                // Writes the whole table back, old entries plus this one; the stream is closed
                // even if the write fails.
                props.store(os, null);
            } finally {
                os.close();
            }

        } catch (IOException ex) {
            Logger.error(TAG, "storePassword:", ex);
        }
    }
}
