/*
 * Drives a lock's Wi-Fi over BLE commands sent through BleHelper: it lists the SSIDs the lock
 * sees, sets the password, disconnects, and reports the Wi-Fi name to the server. Setting the
 * password is a chain. A SET_WIFI_PWD ack with status 0 starts QUERY_WIFI_LINK_STATUS polling
 * through a Handler. Link status 0 or 1 leads to SET_WIFI_RESULT(0), whose ack decides success,
 * while other replies poll again every 2000 ms until the retry limit ends the flow with an error
 * and SET_WIFI_RESULT(1). The handler and the retry counter are static, so every setup flow shares
 * them.
 */
package cn.lorbevio.taldabex.igosdk.command;

import android.os.Handler;
import android.os.Message;

import cn.lorbevio.locker.ble.cmd.BleCmd;
import cn.lorbevio.locker.ble.cmd.BleCmdAck;
import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.bean.ble.WiFiInfo;
import cn.lorbevio.taldabex.igosdk.ble.cmd.ack.IntValueAck;
import cn.lorbevio.taldabex.igosdk.ble.cmd.ack.SetWifiPwdAck;
import cn.lorbevio.taldabex.igosdk.ble.cmd.ack.SetWifiResultAck;
import cn.lorbevio.taldabex.igosdk.ble.cmd.ack.WiFiListAck;
import cn.lorbevio.taldabex.igosdk.ble.command.GoBleCmdType;
import cn.lorbevio.taldabex.igosdk.ble.contants.ErrorType;
import cn.lorbevio.taldabex.igosdk.ble.exception.BleNotEnableException;
import cn.lorbevio.taldabex.igosdk.ble.exception.GpsNoOpenException;
import cn.lorbevio.taldabex.igosdk.ble.exception.PermissionDeniedException;
import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;
import cn.lorbevio.taldabex.igosdk.util.CodecUtils;
import cn.lorbevio.taldabex.igosdk.util.ResUtils;

import com.clj.fastble.exception.BleException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class WifiSetupHelper {

    /**
     * Replaced on each startLinkCheck. retryLinkCheck posts delayed polls to it, and handleError
     * removes its pending polls.
     */
    private static LinkStatusHandler linkStatusHandler;

    public interface MessageCallback {
        void onMessage(String message);
        void onError(String errorMsg);
    }

    public interface WifiScanCallback extends MessageCallback {
        void onScanResult(ArrayList<WiFiInfo> wifiInfoList);
    }

    public interface SetWifiCallback extends MessageCallback {
        void onWifiSet();
    }

    public interface DisconnectCallback extends MessageCallback {
        void onDisconnected();
    }

    /**
     * Sorts by descending getIntensity, and equal values compare as 0. For example, intensity 80
     * sorts before 50 because compare returns -1 when o1 is larger.
     */
    private static Comparator<WiFiInfo> rssiComparator = new Comparator<WiFiInfo>() {
        public int compare(WiFiInfo o1, WiFiInfo o2) {
            int result = 0;

            if (o1.getIntensity() < o2.getIntensity()) {
                result = 1;
            } else if (o1.getIntensity() > o2.getIntensity()) {
                result = -1;
            }

            return result;
        }
    };

    /**
     * 对wifi 进行去重并按信号强度排序
     */
    private static ArrayList<WiFiInfo> dedupeBySsid(ArrayList<WiFiInfo> wifiInfoList) {
        // Keyed by SSID, so the last entry for each SSID wins. For example, [A(50), B(70), A(80)]
        // keeps A(80) and B(70), which are then sorted as A(80), B(70).
        HashMap<String, WiFiInfo> wifiMap = new HashMap<>(16);
        ArrayList<String> ssidList = new ArrayList<>();
        for (WiFiInfo wiFiInfo : wifiInfoList) {
            // Null entries are skipped and never reach the result.
            if (wiFiInfo == null) {
                continue;
            }

            String ssid = wiFiInfo.getSsid();
            if (!wifiMap.containsKey(ssid)) {
                ssidList.add(ssid);
            }

            wifiMap.put(ssid, wiFiInfo);
        }

        // The list passed in is cleared and refilled in place, and that same object is returned.
        wifiInfoList.clear();
        wifiInfoList.addAll(wifiMap.values());
        Collections.sort(wifiInfoList, rssiComparator);
        return wifiInfoList;
    }

    /**
     * 查询锁扫描到的wifi列表
     */
    public static void queryWifiSsid(final Lock lock, final WifiScanCallback callback) {
        BleOperateCallback bleOperateCallback = new BleOperateCallback() {
            @Override
            public void onResponse(String code, byte[] content, BleCmdAck ack) {
                handleScanAck(code, content, ack, callback);
            }

            @Override
            public void onFailure(ErrorType errorType, BleException ex, String content) {
                handleError(errorType, ex, content, callback);
            }
        };

        // The reply is handled by handleScanAck, and transport failures by handleError.
        BleHelper.sendCommand(lock, GoBleCmdType.QUERY_WIFI_SSID, bleOperateCallback);
    }

    /**
     * 设置wifi，pwd 可以为空
     */
    public static void setWifiPassword(final String pwd, final Lock lock, final SetWifiCallback callback) {
        // Stores the lock number, converted by ipToInt, in BleCmd's static state before the
        // command is sent.
        BleCmd.setLockNo(CodecUtils.ipToInt(lock.getLockNo()));

        BleOperateCallback bleOperateCallback = new BleOperateCallback() {
            @Override
            public void onResponse(String code, byte[] content, BleCmdAck ack) {
                handleSetWifiResult(code, content, ack, lock, callback);
            }

            @Override
            public void onFailure(ErrorType errorType, BleException ex, String content) {
                handleError(errorType, ex, content, callback);
            }
        };

        // Uses the platform default charset. The length parameter is the byte count, so "abc"
        // sends 3, and an empty password sends 0 with empty data.
        byte[] data = pwd.getBytes();
        BleHelper.sendCommand(lock, GoBleCmdType.SET_WIFI_PWD.setParams(data.length, data), bleOperateCallback);
    }

    /**
     * 上传wifi的名称
     */
    public static void uploadWifiName(String wifiName, final Lock lock, UiObserver uiObserver) {
        // Sent as a GET to lock/edit.do with op_type "4". The reply goes to the given UiObserver.
        uiObserver.putParam("wifi_name", wifiName)
                .putParam("lock_id", lock.getLockId())
                .putParam("op_type", "4")
                .get("lock/edit.do");
    }

    //断开锁的wifi
    public static void disconnectWifi(final Lock lock, final DisconnectCallback callback) {
        BleOperateCallback bleOperateCallback = new BleOperateCallback() {
            @Override
            public void onResponse(String code, byte[] content, BleCmdAck ack) {
                handleDisconnectAck(code, content, ack, callback);
            }

            @Override
            public void onFailure(ErrorType errorType, BleException ex, String content) {
                handleError(errorType, ex, content, callback);
            }
        };

        // Sends SET_DISCONNECT_WIFI with parameter 0x00, and handleDisconnectAck checks the reply.
        BleHelper.sendCommand(lock, GoBleCmdType.SET_DISCONNECT_WIFI.setParams(0x00), bleOperateCallback);
    }

    /**
     * Shared counter for link polling. It returns to 1 only when retries run out or
     * resetRetryCount is called, so a flow that succeeds leaves its count to the next flow.
     */
    private static int retryCount = 1;

    public static void resetRetryCount() {
        WifiSetupHelper.retryCount = 1;
    }

    /**
     * Link status 0 or 1 leads to the result confirmation. Any other value polls again.
     */
    private static void handleLinkStatus(Lock lock, String code, byte[] content, BleCmdAck ack, SetWifiCallback callback) {
        // Only a status-0 IntValueAck moves the flow on. Any other ack polls again.
        if (ack instanceof IntValueAck && ack.getStatus() == 0) {
            int linkStatus = ((IntValueAck) ack).getValue();
            switch (linkStatus) {
                case 0:
                case 1:
                    sendWifiResult(lock, callback);
                    break;
                default:
                    retryLinkCheck(lock, callback);
                    break;
            }
        } else {
            retryLinkCheck(lock, callback);
        }
    }

    /**
     * Created with Handler's no-argument constructor, which binds to the Looper of the creating
     * thread, so startLinkCheck must run on a thread that has one.
     */
    private static class LinkStatusHandler extends Handler {
        private SetWifiCallback callback;
        private Lock lock;

        private LinkStatusHandler(Lock lock, SetWifiCallback callback) {
            this.lock = lock;
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is used both for the first poll and for every delayed retry.
            if (msg.what == 1) {
                //检测wifi连接状态
                BleOperateCallback bleOperateCallback = new BleOperateCallback() {
                    @Override
                    public void onResponse(String code, byte[] content, BleCmdAck ack) {
                        handleLinkStatus(lock, code, content, ack, callback);
                    }

                    @Override
                    public void onFailure(ErrorType errorType, BleException ex, String content) {
                        handleError(errorType, ex, content, callback);
                    }
                };

                BleHelper.sendCommand(lock, GoBleCmdType.QUERY_WIFI_LINK_STATUS, bleOperateCallback);
            }
        }
    }

    private static void startLinkCheck(Lock lock, SetWifiCallback callback) {
        // The new handler replaces the shared reference that retryLinkCheck and handleError use.
        linkStatusHandler = new LinkStatusHandler(lock, callback);

        // The first status query is posted at once, and later ones are delayed by retryLinkCheck.
        linkStatusHandler.sendEmptyMessage(1);

    }

    //连续检测前先进行重试次数判断，避免死循环
    private static void retryLinkCheck(Lock lock, SetWifiCallback callback) {
        // Starting from 1, delayed polls are scheduled at counts 1 to 4. With the first query that
        // makes five queries and about 8 s of waiting, and the fifth unsatisfying reply reports
        // the error.
        if (retryCount < 5) {
            //间隔2000ms 检测一次连接状态
            linkStatusHandler.sendEmptyMessageDelayed(1, 2000);
            retryCount++;
        } else {
            retryCount = 1;
            callback.onError(ResUtils.getStringById(R.string.igo_set_wifi_fail_2_2));
            // Sends SET_WIFI_RESULT with 1, where the success path sends 0. The null callback
            // means no reply is handled.
            BleHelper.sendCommand(lock, GoBleCmdType.SET_WIFI_RESULT.setParams(1), null);
        }
    }

    private static void handleError(ErrorType errorType, BleException ex, String content, MessageCallback callback) {
        // Bluetooth-off, GPS-off and permission failures start the matching system prompt without
        // notifying the callback. Every other failure cancels pending polls and reports the code
        // and content inside full-width parentheses.
        if (ex instanceof BleNotEnableException) {
            BleHelper.openBluetooth(null);
        } else if (ex instanceof GpsNoOpenException) {
            BleHelper.openGps();
        } else if (ex instanceof PermissionDeniedException) {
            BleHelper.requestPermissions(null);
        } else {
            if (linkStatusHandler != null) {
                linkStatusHandler.removeMessages(1);
            }
            callback.onMessage("（" + BleErrorMapper.toErrorCode(errorType, ex) + "," + content + "）");
        }
    }

    private static void handleSetWifiResult(String code, byte[] content, BleCmdAck ack, Lock lock, SetWifiCallback callback) {
        // Acks of any other type are ignored. Status 0 starts link polling, statuses 1 to 4 each
        // have their own message, and anything else gets the generic message.
        if (ack instanceof SetWifiPwdAck) {
            switch (ack.getStatus()) {
                case 0: //启动连接状态查询
                    startLinkCheck(lock, callback);
                    break;
                case 1:
                    callback.onError(ResUtils.getStringById(R.string.igo_set_wifi_fail_1_1));
                    break;
                case 2:
                    callback.onError(ResUtils.getStringById(R.string.igo_set_wifi_fail_1_2));
                    break;
                case 3:
                    callback.onError(ResUtils.getStringById(R.string.igo_set_wifi_fail_1_3));
                    break;
                case 4:
                    callback.onError(ResUtils.getStringById(R.string.igo_set_wifi_fail_1_4));
                    break;
                default:
                    callback.onError(ResUtils.getStringById(R.string.igo_set_wifi_fail_1));
                    break;
            }
        }
    }

    private static void handleDisconnectAck(String code, byte[] content, BleCmdAck ack, DisconnectCallback callback) {
        // Success needs a non-null ack with status 0 and command type 0x201F. Anything else,
        // including a null ack, is reported as a failure.
        if (ack != null && ack.getStatus() == 0 && ack.getCmdType() == 0x201F) {
            callback.onDisconnected();
        } else {
            callback.onError(ResUtils.getStringById(R.string.igo_wifi_disconnect_fail));
        }
    }

    private static void handleScanAck(String code, byte[] content, BleCmdAck ack, WifiScanCallback callback) {
        // Replies that are not a WiFiListAck produce no callback at all.
        if (ack instanceof WiFiListAck) {
            if (ack.getStatus() == 0) {
                callback.onScanResult(dedupeBySsid(((WiFiListAck) ack).getWifiInfos()));
            } else {
                callback.onError(ResUtils.getStringById(R.string.igo_wifi_scan_error));
            }
        }
    }

    private static void sendWifiResult(final Lock lock, final SetWifiCallback callback) {
        BleOperateCallback bleOperateCallback = new BleOperateCallback() {
            @Override
            public void onResponse(String code, byte[] content, BleCmdAck ack) {
                // Only a SetWifiResultAck is handled. Status 0 completes the flow, and 1, 2 or any
                // other status maps to its own message.
                if (ack instanceof SetWifiResultAck) {
                    switch (ack.getStatus()) {
                        case 0:
                            callback.onWifiSet();
                            break;
                        case 1:
                            callback.onError(ResUtils.getStringById(R.string.igo_set_wifi_fail_3_1));
                            break;
                        case 2:
                            callback.onError(ResUtils.getStringById(R.string.igo_set_wifi_fail_3_2));
                            break;
                        default:
                            callback.onError(ResUtils.getStringById(R.string.igo_set_wifi_fail_3));
                            break;
                    }
                }
            }

            @Override
            public void onFailure(ErrorType errorType, BleException ex, String content) {
                handleError(errorType, ex, content, callback);
            }
        };

        // Parameter 0 marks the success path, as opposed to the 1 sent when retries run out.
        BleHelper.sendCommand(lock, GoBleCmdType.SET_WIFI_RESULT.setParams(0), bleOperateCallback);
    }
}
