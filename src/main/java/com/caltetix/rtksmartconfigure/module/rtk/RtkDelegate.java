/*
 * RtkDelegate is one process-wide object that routes configuration calls to a single library
 * object backed by the native "simpleconfiglib" library. The expected sequence is setHandler, then
 * setTarget, then configureDevice. setTarget stores the chosen scan result and the open and
 * no-password flags in ConfigParams. configureDevice passes the SSID, BSSID and password to the
 * library, sets static send parameters, adjusts them for the device and starts sending. The
 * encode, parse and discovery methods read and write static ConfigParams state, and
 * start/stopSession share the running flag.
 */
package com.caltetix.rtksmartconfigure.module.rtk;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;

import com.realtek.simpleconfiglib.a;
import com.caltetix.rtksmartconfigure.log.Logger;

import java.net.MulticastSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class RtkDelegate {

    private static final String TAG = "QH603/RtkDelegate";
    public static final int STATUS_ERROR = -1;
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_ACTIVE = 1;
    private static final int DEFAULT_TIMEOUT_MS = 10000;
    public static final int STATUS_CONFIGURED = 2;
    public static final int STATUS_SCANNING = 3;
    public static final int STATUS_DONE = 4;
    public static final int STATUS_CONNECTING = 3;
    private static final int DEFAULT_INTERVAL_MS = 50;
    private static final int DEFAULT_RETRY_COUNT = 10;
    /**
     * The start and stopSession methods flip this flag with compare-and-set, so a repeated start
     * or stop does nothing until the opposite call has run.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);
    private ResultFilter resultFilter = new ResultFilter();
    private a rtkConfig;

    // Adjusts the library's send parameters for known device models and fast links.
    private void tuneForDevice(Context ctx) {
        // Only the listed manufacturer and model pairs change a.l, and any other device keeps the
        // value configureDevice set just before this call.
        String brand = Build.MANUFACTURER;
        if (brand.equalsIgnoreCase("Samsung")) {
            String model = Build.MODEL;
            if (model.equalsIgnoreCase("G9008"))
                a.l = 10;
            else if (model.contains("SM-G9208"))
                a.l = 10;
            else if (model.contains("N900"))
                a.l = 5;
            else if (model.contains("SM-N910U"))
                a.l = 5;
        } else if (brand.equalsIgnoreCase("Xiaomi")) {
            String model = Build.MODEL;
            if (model.equalsIgnoreCase("MI 4W"))
                a.l = 5;
        } else if (brand.equalsIgnoreCase("Sony")) {
            String model = Build.MODEL;
            if (model.indexOf("Xperia") > 0)
                a.l = 5;
        }

        WifiManager wm = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wInfo = wm.getConnectionInfo();
        // getLinkSpeed reports Mbps, and this check runs after the brand checks, so it overrides
        // them: a Samsung N900 on a 150 Mbps link ends with a.l at 15, not 5.
        if (wInfo.getLinkSpeed() > 78) {
            a.j = 100;
            a.l = 15;
        }
    }


    /**
     * The JVM creates INSTANCE only when getInstance first touches this holder, and class
     * initialisation makes that creation thread-safe without locking.
     */
    private static final class InstanceHolder {
        private static final RtkDelegate INSTANCE = new RtkDelegate();
    }

    public static RtkDelegate getInstance() {
        return InstanceHolder.INSTANCE;
    }


    public boolean startSimpleConfig(Context context, WifiManager wifiManager, String cipherPassword, boolean isOpen, int scanTimes) {
        // The launcher reads ConfigParams.targetScanResult, so setTarget must have run first.
        if (ConfigLauncher.launch(context, wifiManager, ConfigParams.targetScanResult, cipherPassword, isOpen, scanTimes)) {
            return true;
        } else {
            return false;
        }
    }

    public void setCipherKey(byte[] key, String mode) {
        rtkConfig.Q(key, mode);
    }

    public void stopSession() {
        // The library's H() is called only when a session was actually started.
        if (running.compareAndSet(true, false))
            rtkConfig.H();
    }

    public byte[] encodeCommand(int command, String reference, String payload) {
        return ConfigParams.buildCommand(command, rtkConfig.L(), reference, payload);
    }


    public byte[] encodeRequest(int mode, String payload) {
        return ConfigParams.buildRequest(mode, rtkConfig.L(), payload);
    }

    public byte[] buildDiscoveryPacket() {
        // Resets ConfigParams before building, so a discovery packet never carries state left by
        // an earlier exchange.
        resetState();
        return ConfigParams.buildDiscovery(rtkConfig.L());
    }


    public List<HashMap<String, Object>> parseResponse(byte[] data) {
        List<HashMap<String, Object>> parsedItems = new ArrayList<>();
        // parse fills shared ConfigParams state and collectResults copies it into the new list, so
        // these two calls must stay in this order.
        ConfigParams.parse(data);
        ConfigParams.collectResults(parsedItems);
        return parsedItems;
    }

    public List<ScanResult> getScanResults() {
        return rtkConfig.r();
    }

    public int getResultCode() {
        return rtkConfig.p();
    }


    public void start(Context context) {
        if (running.compareAndSet(false, true)) {
            rtkConfig.M();
            // The library's static socket field may be null, and in that case it is skipped. A
            // SocketException from setReuseAddress is swallowed so that s(context) still runs.
            MulticastSocket mcSocket = com.realtek.simpleconfiglib.c_2.e_2.a;
            if (mcSocket != null) {
                try {
                    mcSocket.setReuseAddress(true);
                } catch (SocketException e) {
                }
            }
            rtkConfig.s(context);
        }
    }

    public void release() {
        rtkConfig.t();
    }

    public List<HashMap<String, Object>> getDevices() {
        List<HashMap<String, Object>> deviceList = new ArrayList<>();
        rtkConfig.J(deviceList);
        return deviceList;
    }

    public void resetState() {
        ConfigParams.reset();
    }

    public void sendData(byte[] data, String targetMac) {
        rtkConfig.P(data, targetMac);
    }

    public void setTarget(ScanResult scanResult, String password, boolean open, boolean autoReconnect) {
        // Both flags below take the same open value.
        resultFilter.update(rtkConfig.q());
        ConfigParams.openNetwork = open;
        ConfigParams.openMode = open;
        // Only a null password sets noPassword. For example, setTarget(result, null, false, false)
        // makes configureDevice skip the password call.
        ConfigParams.noPassword = (password == null);
        ConfigParams.targetScanResult = scanResult;
    }

    public void setHandler(Handler handler) {
        // Clearing these values stops an earlier session's SSID and password from carrying into
        // the next configureDevice.
        ConfigParams.ssid = null;
        ConfigParams.password = null;
        rtkConfig.g = handler;
    }

    public void configureDevice(Context context, String ssid, String bssid, char[] password, int curNetId) {
        ConfigParams.ssid = ssid;
        String ssid_password = null;
        // When the password is null, ConfigParams.password and ssid_password both stay null.
        // Otherwise the char array becomes a String that is used for both.
        if (null == password) {
            ConfigParams.password = ssid_password;
        } else {
            ConfigParams.password = String.valueOf(password);
            ssid_password = ConfigParams.password;
        }
        rtkConfig.N();
        rtkConfig.R("");
        rtkConfig.U(bssid);
        Logger.info(TAG,"configureDevice...rtk_sc_set_ssid:"+ConfigParams.ssid);
        rtkConfig.V(ConfigParams.ssid);
        // This test uses the flag from setTarget, not this method's password argument.
        if (!ConfigParams.noPassword) {
            rtkConfig.T(ssid_password);
            Logger.info(TAG,"configureDevice...rtk_sc_set_password:"+(ConfigParams.password == null ? "null" : "***"));
        }
        int resultCode = getResultCode();
        rtkConfig.S(resultCode);
        rtkConfig.G();
        // A positive curNetId is used directly, so 7 gives 7, while 0 or a negative value gives
        // 10000.
        a.i = (curNetId > 0) ? curNetId : DEFAULT_TIMEOUT_MS;
        a.j = DEFAULT_INTERVAL_MS;
        a.l = DEFAULT_RETRY_COUNT;
        a.k = 1;
        // Tuning runs after the defaults are set so that its overrides survive, and it runs before
        // W() so the library starts with the final values.
        tuneForDevice(context);
        rtkConfig.W();
    }

    public void stopConfigure() {
        rtkConfig.X();
    }


    public void cancel() {
        rtkConfig.u();
    }


    private RtkDelegate() {
        rtkConfig = new a();
    }

    static {
        // The native library loads when the class is initialised, before the constructor creates
        // the library object.
        System.loadLibrary("simpleconfiglib");
    }
}
