/*
 * Runs one door-open attempt over Wi-Fi. openDoor and initDevice reset the attempt state, save the
 * current Wi-Fi, and then either switch Wi-Fi on or start scanning at once; when Wi-Fi is being
 * switched on, WifiReceiver starts the scan on the ENABLED broadcast. A background thread looks
 * for networks whose SSID starts with "QD_" and keeps the strongest one that the user's device
 * records map to a supported edition. It then joins that network and opens a UDP socket whose
 * callbacks pass replies and errors to the business handler. mLoopFlag is shared by the scan
 * thread, the handler thread and the socket callbacks, and clearing it ends every polling loop;
 * the 10-second timeout message or disconnect clears it and restores the original Wi-Fi.
 */
package com.welvetec.opendoor.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welvetec.opendoor.BaseHelper;
import com.welvetec.opendoor.IOpenDoorCallback;
import com.welvetec.opendoor.IOptDevice;
import com.welvetec.opendoor.IWriteCardCallback;
import com.welvetec.opendoor.Logdeal;
import com.welvetec.opendoor.bean.Contants;
import com.welvetec.opendoor.bean.QDAccessPacketInfo;
import com.welvetec.opendoor.callback.IReadCardCallback;
import com.welvetec.opendoor.helper.MessageLooperHelper;
import com.welvetec.opendoor.helper.UserDoorDeviceHelper;
import com.welvetec.opendoor.bean.QDAccessResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class WifiOpenDoorHelper extends BaseHelper implements IOptDevice {
    private static final String TAG = "QC202/WifiOpenDoorHelper";
    /**
     * Default lower bound used by checkRssiValue when the user's device record holds no usable
     * RSSI value.
     */
    private static final int MAX_WIFI_RSSI = -80;
    // 延时单位毫秒 用于扫描和等待wifi使能和搜索过程中的状态切换
    private static final int SLEEP_TIME = 100;
    /**
     * 2500 / 100 = 25 polling steps, so startScanAndGetResults issues a new scan every 25 sleeps,
     * which is every 2.5 s.
     */
    private static final int CIRCLE_COUNT = 2500 / SLEEP_TIME;
    private SocketOpt mSocket;
    /**
     * Cleared by the scan timeout, disconnect, a socket failure or an interrupted RSSI wait; the
     * scan, connect and RSSI loops all end when it is false.
     */
    private volatile boolean mLoopFlag = true;
    private WifiConnectionManager mWifiConnection = null;
    private Contants.DeviceEdition mDeviceEdition;
    private List<ScanResult> mScanWifiList;
    private IWifiBusinnessHandler mBusinessHandler;
    /**
     * Numeric stage of the attempt, written from several threads: 1 init, 2 enabling Wi-Fi, 3
     * scanning, 4 device matched, 5 connecting, 6 connected, 9/10 RSSI check, 11 data handed to
     * socket, 12 sent, 14 reply received.
     */
    private volatile int mCurrentDoorDeviceStatus = 1;
    /**
     * Set when any "QD_" network was seen, even one that later fails the authorization or version
     * check; it decides which error the timeout reports.
     */
    private volatile boolean mHaveQDevice = false;
    /**
     * findMatchQdWifi runs about every 100 ms, so without this flag the incompatible-device error
     * would be sent on every pass; it is reset per attempt in initDevice.
     */
    private volatile boolean mIncompatibleReported = false;
    private Context mContext;
    private WifiReceiver mWifiReceiver;

    // 保护扫描状态的切换
    private Object mLock = new Object();

    // 扫描超时处理
    private Handler mHandler = new Handler(MessageLooperHelper.getLooper(TAG)) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SCAN_TIMEOUT: {
                    Logdeal.D(TAG, "MSG_SCAN_TIMEOUT status:" + mCurrentDoorDeviceStatus);
                    // Stops the scan loop first, so the scan thread returns null instead of going
                    // on to connect after the timeout.
                    mLoopFlag = false;
                    disconnect();
                    if (mOpenCallback != null) {
                        // The callback is taken into a local and the field is nulled before it is
                        // used, so a repeated timeout cannot report twice and the scan thread's
                        // later null check skips onScanWifi.
                        IOpenDoorCallback callback = mOpenCallback;
                        mOpenCallback = null;
                        callback.onOpenScanTimeOut();
                        QDAccessResult accessResult;
                        // Chooses between "a QD device was seen but none was authorized or
                        // supported" and "no QD device was seen at all".
                        if (mHaveQDevice) {
                            accessResult = QDAccessResult.ERROR_NO_FIND_DEVICE_NOAUTHORIZE;
                        } else {
                            accessResult = QDAccessResult.ERROR_NO_FIND_DEVICE;
                        }
                        callback.retryOrFailure(mOpenDoorType, accessResult.getErrCode(),
                                accessResult.getUserTips());
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    public WifiOpenDoorHelper(Context context) {
        mContext = context;
    }

    public void setBusinessHandler(IWifiBusinnessHandler businessHandler) {
        mBusinessHandler = businessHandler;
    }

    public void setDeviceStatus(int deviceStatus) {
        mCurrentDoorDeviceStatus = deviceStatus;
    }

    public int getDeviceStatus() {
        return mCurrentDoorDeviceStatus;
    }

    @Override
    public void openDoor(final boolean isGlobal,
                         final IOpenDoorCallback callback) {
        mOpType = 5;
        initDevice(isGlobal);
        // The callback is also handed to the business handler, so both report through the same
        // object.
        mOpenCallback = callback;
        if (mBusinessHandler != null) {
            mBusinessHandler.setOpenCallBack(mOpenCallback);
        }
    }

    public void initDevice(final boolean isGlobal) {
        // Every per-attempt flag is reset here, so a new attempt does not inherit stop or report
        // state from the last one.
        mCurrentDoorDeviceStatus = 1;
        Logdeal.D(TAG, "initWifiDevice status " + mCurrentDoorDeviceStatus);
        mLoopFlag = true;
        mHaveQDevice = false;
        mIncompatibleReported = false;
        mRFCards = null;
        if (mWifiConnection == null) {
            mWifiConnection = new WifiConnectionManager(mContext);
        }
        // 初始化wifi参数意味着保存开始时wifi信息
        mWifiConnection.storeOriginInfo();
        // The receiver is registered before Wi-Fi is enabled, so the ENABLED broadcast that starts
        // scanning is not missed.
        registerWifiReceiver();
        if (!mWifiConnection.isWifiEnabled()) {
            // Stage 2 waits for WifiReceiver to call scanAndConnectWifiDevice; if enabling is
            // refused, the failure goes to the business handler and no scan starts.
            mCurrentDoorDeviceStatus = 2;
            Logdeal.D(TAG, " enable wifi");
            if (!mWifiConnection.setWifiEnabled(true)) {
                sendOpenDoorFailureMessage(QDAccessResult.ERROR_NO_WIFI_PREMISSION);
            }
        } else {
            scanAndConnectWifiDevice();
        }
        if (mBusinessHandler != null) {
            // Called on both paths, whether scanning has started or is still waiting for Wi-Fi.
            mBusinessHandler.onInit(mUserID);
        }
    }

    /**
     * Tracks whether the receiver is registered; compareAndSet makes repeated register or
     * unregister calls no-ops.
     */
    private AtomicBoolean registerMark = new AtomicBoolean();

    private void registerWifiReceiver() {
        if (registerMark.compareAndSet(false, true)) {
            if (mWifiReceiver == null) {
                mWifiReceiver = new WifiReceiver();
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            mContext.registerReceiver(mWifiReceiver, filter);
        }
    }

    /**
     * Pairs with registerWifiReceiver: it unregisters only when registerMark flips from true to
     * false, then drops the receiver so the next registration creates a fresh one.
     */
    private synchronized void unregisterWifiReceiver() {
        if (registerMark.compareAndSet(true, false)) {
            if (mWifiReceiver != null) {
                mContext.unregisterReceiver(mWifiReceiver);
                mWifiReceiver = null;
            }
        }
    }

    private void sendOpenDoorFailureMessage(QDAccessResult accessResult) {
        if (mBusinessHandler != null) {
            mBusinessHandler.onErrorStatus(accessResult);
        }
    }

    /**
     * Both initDevice and WifiReceiver can call this; the check-and-set under mLock lets only one
     * caller start a scan thread while the stage is 3. Once findMatchQdWifi moves the stage past
     * 3, a later call may start another scan.
     */
    private void scanAndConnectWifiDevice() {
        boolean needScan;
        synchronized (mLock) {
            needScan = mCurrentDoorDeviceStatus != 3;
            mCurrentDoorDeviceStatus = 3;
        }
        if (!needScan) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logdeal.D(TAG, "scanAndConnectWifiDevice...");
                // Blocks this worker thread until a device matches or mLoopFlag is cleared; it
                // returns null in the second case.
                ScanResult bestSignalWifi = startScanAndGetResults();
                if (bestSignalWifi != null) {
                    // The 10-second timeout covers only scanning, so it is cancelled as soon as a
                    // device matches; connecting is ended only by mLoopFlag.
                    mHandler.removeMessages(MSG_SCAN_TIMEOUT);
                    if (mOpenCallback != null) {
                        mOpenCallback.onScanWifi(mScanWifiList);
                    }
                    if (mBusinessHandler != null) {
                        mBusinessHandler.onScanResult(mDeviceMAC, mDeviceEdition);
                    }
                    Logdeal.D(TAG, "scanAndConnectWifiDevice:" + mDeviceMAC
                            + ",ssid:" + bestSignalWifi.SSID);

                    // preConnectDevice keeps retrying until it connects or the loop is stopped, so
                    // the UDP socket is opened only on a confirmed connection.
                    if (preConnectDevice(bestSignalWifi.SSID, bestSignalWifi.level)) {
                        initUdpSocket();
                    } else {
                        Logdeal.D(TAG, "preConnectDevice...failed");
                    }
                } else {
                    Logdeal.D(TAG,
                            "findMatchQdWifi...failed");
                }
            }
        }).start();
    }

    private static final int MSG_SCAN_TIMEOUT = 20160101;

    private ScanResult startScanAndGetResults() {
        // The timeout is posted before polling. For example, with i = 0 and i = 25 a scan is
        // started, and every step in between only re-reads the cached results after 100 ms.
        mHandler.sendEmptyMessageDelayed(MSG_SCAN_TIMEOUT, 10_000);
        // 2.5s启动一次扫描
        for (int i = 0; ; i++) {
            try {
                if (i % CIRCLE_COUNT == 0) {
                    mWifiConnection.startScan();
                }
                Thread.sleep(SLEEP_TIME);
                mScanWifiList = mWifiConnection.getScanResults();
                if (mScanWifiList != null && mScanWifiList.size() > 0) {
                    Logdeal.D(TAG, "getScanResults size:" + mScanWifiList.size());
                    ScanResult bestSignalWifi = findMatchQdWifi(mScanWifiList);
                    // Returns a match, or returns the current null result as soon as the loop has
                    // been stopped.
                    if (bestSignalWifi != null || !mLoopFlag) {
                        return bestSignalWifi;
                    }
                }
            } catch (InterruptedException e) {
                Logdeal.D(TAG, " mWifiManager.getScanResults()...InterruptedException:", e);
            }
            // An interrupt is only logged and does not end polling; only mLoopFlag does.
            if (!mLoopFlag) {
                return null;
            }
        }
    }

    /**
     * 
     * @param listResults
     *            : 扫描的结果
     * @return 含有QD_前缀信号最强且已授权、版本兼容的WiFi，否则为null
     */
    private synchronized ScanResult findMatchQdWifi(List<ScanResult> listResults) {
        // Iterates over a copy so that changes to mScanWifiList during the loop do not affect the
        // selection.
        List<ScanResult> listCopy = new ArrayList<ScanResult>();
        listCopy.addAll(listResults);
        ScanResult bestSignalWifi = null;
        String bestSignalWifiSsid = null;
        int bestSignal = Integer.MIN_VALUE;
        for (ScanResult scanResult : listCopy) {
            if (scanResult == null) {
                continue;
            }
            if (scanResult.SSID == null) {
                continue;
            }
            if (!scanResult.SSID.startsWith("QD_")) {
                continue;
            }
            if (bestSignalWifi == null) {
                bestSignalWifi = scanResult;
                bestSignal = bestSignalWifi.level;
            } else {
                // Strict comparison keeps the first of equal signals; for levels -70, -55, -55 the
                // second entry wins.
                if (bestSignal < scanResult.level) {
                    bestSignalWifi = scanResult;
                    bestSignal = scanResult.level;
                }
            }
        }
        bestSignalWifiSsid = bestSignalWifi != null ? bestSignalWifi.SSID : null;
        // Cleared on every pass so that a MAC from an earlier match never survives a pass that
        // rejects the device.
        mDeviceMAC = null;
        if (bestSignalWifi != null) {
            mHaveQDevice = true;
            // Maps the SSID to a MAC through the user's device records; with no mapping the
            // network is treated as not authorized and null is returned.
            String deviceMac = UserDoorDeviceHelper.getInstance().searchDoorDeviceMac(
                    mUserID, bestSignalWifiSsid);
            if (deviceMac != null) {
                String deviceVersion = UserDoorDeviceHelper.getInstance().getDoorDeviceVersion(
                        mUserID, deviceMac);
                Logdeal.D(TAG, "device_version:" + deviceVersion);
                // 版本为空时为V1.0.0
                mDeviceEdition = Contants.DeviceEdition
                        .getEdition(TextUtils.isEmpty(deviceVersion) ? "V1.0.0"
                                : deviceVersion);
                if (mDeviceEdition == null) {
                    if (!mIncompatibleReported) {
                        mIncompatibleReported = true;
                        sendOpenDoorFailureMessage(QDAccessResult.ERROR_NOT_COMPITABLE_DEVICE);
                    }
                    bestSignalWifi = null;
                } else {
                    // 找到了支持的设备
                    mDeviceMAC = deviceMac;
                    // Stage 4 is the first stage for which isFoundDevice returns true.
                    mCurrentDoorDeviceStatus = 4;
                }
            } else {
                bestSignalWifi = null;
            }
        }
        return bestSignalWifi;
    }

    /**
     * 连接指定的设备wifi，连接失败且未停止时重试
     * 
     * @param bestSignalWifiSSID
     * @param level
     * @return 是否已连接到该wifi
     */
    private boolean preConnectDevice(String bestSignalWifiSSID, int level) {
        boolean isWifiInfoCorrect = false;
        // Set again on each retry, because the method calls itself.
        mCurrentDoorDeviceStatus = 5;
        if (mWifiConnection.connection(mContext, bestSignalWifiSSID,
                "WIFI_PASSWORD_PLACEHOLDER",
                WifiConnect.WifiCipherType.WIFICIPHER_WPA)) {// false表示配置失败
            Logdeal.D(TAG, "preConnectDevice... " + mDeviceMAC);
            ConnectivityManager connMgr = (ConnectivityManager) mContext
                    .getSystemService("connectivity");
            // 等待wifi连接成功
            while (true) {
                try {
                    Thread.sleep(SLEEP_TIME);
                } catch (InterruptedException e) {
                    Logdeal.D(TAG, " mWifi.isConnected()...InterruptedException:", e);
                }
                NetworkInfo mWifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if ((mWifi != null && mWifi.isConnected()) || !mLoopFlag) {
                    break;
                }
            }
            String ssid = mWifiConnection.getSSID();
            Logdeal.D(TAG, "preConnectDevice:" + mDeviceMAC + ",bestSignalWifiSSID:"
                    + bestSignalWifiSSID + ",ssid:" + mWifiConnection.getSSID());
            // Success requires the loop still running and the active SSID to contain the target
            // name, because the system may have joined a different network.
            if (mLoopFlag == true && ssid != null && ssid.contains(bestSignalWifiSSID)) { // wifi配置信息正确
                mCurrentDoorDeviceStatus = 6;
                isWifiInfoCorrect = true;
            }
        } else {
            isWifiInfoCorrect = false;
        }
        // While the attempt is running, a failed try waits 100 ms and calls itself again; the
        // result of the deepest call is passed back up.
        if (mLoopFlag == true && isWifiInfoCorrect == false) {
            try {
                Thread.sleep(SLEEP_TIME);
            } catch (InterruptedException e) {
                Logdeal.D(TAG, " preConnectDevice...InterruptedException:", e);
            }
            isWifiInfoCorrect = preConnectDevice(bestSignalWifiSSID, level);
        } else {
            Logdeal.D(TAG, "preConnectDevice:" + mDeviceMAC + ",result:" + isWifiInfoCorrect
                    + ",mLoopFlag:" + mLoopFlag);
        }
        return isWifiInfoCorrect;
    }

    private boolean checkRssiValue() {
        mCurrentDoorDeviceStatus = 9;
        String qdDoorWifiRssi = UserDoorDeviceHelper.getInstance().getDoorDeviceWifiRssi(mUserID,
                mDeviceMAC);
        int maxRssi = MAX_WIFI_RSSI;
        // The stored threshold is used only if it matches optional minus signs followed by digits;
        // for example "-65" gives -65 and "abc" falls back to -80.
        if (qdDoorWifiRssi != null && qdDoorWifiRssi.matches("^-*\\d+")) {
            maxRssi = Integer.parseInt(qdDoorWifiRssi);
        }
        // 当获取wi-Fi的强度小于MaxRssi需要以100ms为间隔进行休眠
        WifiManager tempWifiManager = (WifiManager) mContext
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = null;
        int rssi = 0;
        // Polls the connection RSSI every 100 ms until it reaches the threshold; an interrupt
        // clears mLoopFlag, which stops the whole attempt, not just this wait.
        while (true) {
            try {
                Thread.sleep(SLEEP_TIME);
                wifiInfo = tempWifiManager.getConnectionInfo();
                rssi = wifiInfo.getRssi();
                Logdeal.D(TAG, "the wifi device rssi value:" + rssi);
            } catch (InterruptedException e) {
                Logdeal.D(TAG, " wifiInfo.getRssi() is InterruptedException", e);
                mLoopFlag = false;
            }
            if (rssi >= maxRssi || !mLoopFlag) {
                break;
            }
        }
        // Returns mLoopFlag, so true means the signal reached the threshold and stage 10 was set.
        if (mLoopFlag) {
            mCurrentDoorDeviceStatus = 10;
        }
        return mLoopFlag;
    }

    protected void initUdpSocket() {
        Logdeal.D(TAG, "initUdpSocket :");
        // The socket and its listener are created once and reused by later attempts; only
        // initUdpSocket is called again.
        if (mSocket == null) {
            mSocket = new SocketOpt();
            mSocket.registsReceiverListener(new SocketOpt.ReceiverListener() {

                @Override
                public void onSended() {
                    mCurrentDoorDeviceStatus = 12;
                }

                @Override
                public void onReceive(byte[] result) {
                    Logdeal.D(TAG, "RECEIVE_WIFI_MESSAGE result :"
                            + (result != null ? result.length : 0));
                    mCurrentDoorDeviceStatus = 14;
                    if (mBusinessHandler != null) {
                        mBusinessHandler.onReceive(result);
                    }
                }

                @Override
                public void onFailure(QDAccessResult errorType) {
                    // Stops this helper's loops and the socket's loop before reporting, so no
                    // further polling follows the error.
                    mLoopFlag = false;
                    if (mSocket != null) {
                        mSocket.setLoopFlag(false);
                    }
                    sendOpenDoorFailureMessage(errorType);
                }
            });
        }
        // onStartSendData tells the business handler it may call sendData; it is called only if
        // the socket opened.
        if (mSocket.initUdpSocket(false)) { // 打开socket
            if (mBusinessHandler != null) {
                mBusinessHandler.onStartSendData();
            }
        }
    }

    @Override
    public boolean connectDevice() {
        // Always returns false; the error object is passed only so that the log records the call
        // stack.
        Logdeal.D(TAG, "connectDevice", new IllegalAccessError("not support currently"));
        return false;
    }

    @Override
    public void sendData(QDAccessPacketInfo info) {
        mSendPacket = info;
        // Needs initUdpSocket to have created mSocket first; stage 11 is set after the data is
        // handed over, and onSended later moves it to 12.
        mSocket.sendData(mSendPacket.getData());
        mCurrentDoorDeviceStatus = 11;// 发送udp;
    }

    @Override
    public void writeCard(HashMap<String, String> cardData, int timeOut, IWriteCardCallback cb) {
        // 不支持
    }

    @Override
    public void cancelWriteCard() {
    }

    @Override
    public void readCard(int timeOut, IReadCardCallback cb) {
        // 不支持
    }

    @Override
    public void disconnect() {
        // Cancels the timeout, stops all loops, closes the socket and unregisters the receiver,
        // and only then restores the Wi-Fi saved in initDevice, so no loop acts on the restored
        // network.
        mHandler.removeMessages(MSG_SCAN_TIMEOUT);
        mLoopFlag = false;
        if (mSocket != null) {
            mSocket.setLoopFlag(false);
            mSocket.close();
        }
        unregisterWifiReceiver();
        // 恢复原来的wifi
        mWifiConnection.resetOriginWifi();
    }

    /**
     * 初始化必要数据
     */
    @Override
    public void initUserInfo(String userId, String openDoorWay) {
        mUserID = userId;
        mOpenDoorType = openDoorWay;
    }

    /**
     * @return 是否找到了设备
     */
    public boolean isFoundDevice() {
        // Any stage above 3 counts as found, including the connect, RSSI and send stages.
        return mCurrentDoorDeviceStatus > 3;
    }

    /**
     * Reacts only to the Wi-Fi ENABLED state; repeated broadcasts are harmless because
     * scanAndConnectWifiDevice ignores calls while the stage is 3.
     */
    protected final class WifiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logdeal.D(TAG, "WifiReceiver...onReceive...action:" + action);
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                // A missing extra reads as -1, which matches no case and is ignored.
                switch (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                        -1)) {
                    case WifiManager.WIFI_STATE_ENABLED:
                        Logdeal.D(TAG, "WifiReceiver...WIFI_STATE_ENABLED");
                        scanAndConnectWifiDevice();
                        break;
                    case WifiManager.WIFI_STATE_DISABLED:
                        Logdeal.D(TAG, "WifiReceiver...WIFI_STATE_DISABLED");
                        break;
                }
            }
        }
    }
}
