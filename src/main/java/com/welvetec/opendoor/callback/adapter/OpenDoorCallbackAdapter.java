/*
 * Turns state and result events from a BLE (mode 1) or Wi-Fi (mode 2) open-door attempt into a
 * single result for an IOpenDoorCallback, with optional statistics records and session step
 * reports. onState sends successes to step reporting. For a V4 device seen over BLE, a success
 * also starts a parallel network open through RemoteOpenDoorManager. onState sends errors through
 * the per-mode error tables into onOpenDoorResult. Failures from the local attempt and from the
 * network gather in a ResultQueue whose threshold counts the outcomes still expected, so an early
 * failure does not hide a later success. AtomicBoolean guards let the callback and the step result
 * fire at most once, and BitFilter lets the open-door record be written once per mode index.
 */
package com.welvetec.opendoor.callback.adapter;

import com.welvetec.opendoor.Logdeal;
import com.welvetec.opendoor.WriteCardBundle;
import com.welvetec.opendoor.bean.Contants;
import com.welvetec.opendoor.bean.QDAccessResult;
import com.welvetec.opendoor.bean.QDevice;
import com.welvetec.opendoor.bean.ScanState;
import com.welvetec.opendoor.callback.IOpenDoorCallback;
import com.welvetec.opendoor.callback.listener.OpenDoorStateCallback;
import com.welvetec.opendoor.network.service.RemoteOpenDoorManager;
import com.welvetec.qdaccess.QDPassRecordEntity;
import com.welvetec.statistics.SessionManager;
import com.welvetec.statistics.StatisticsReporter;
import common.util.format.CardIdFormatter;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class OpenDoorCallbackAdapter extends SessionCallbackAdapter implements OpenDoorStateCallback {
    private boolean reportEnabled;
    private boolean stepReportEnabled;
    private boolean v4Enabled;
    private int mode;
    private int userType = 0;
    private ScanState accessInfo;
    private WriteCardBundle appInfo;
    private List<QDevice> devices;
    private IOpenDoorCallback callback;
    /**
     * Set by the first non-null result passed to notifyResultOnce; every later result, success or
     * failure, is dropped for the callback.
     */
    private AtomicBoolean resultNotified = new AtomicBoolean(false);
    /**
     * Created only when stepReportEnabled is true; reportStepResult tests that flag first, so the
     * null case is never dereferenced.
     */
    private AtomicBoolean stepNotified;
    /**
     * Null unless reportEnabled; bits 1 and 2 are set from mode, and bit 4 from the network open
     * in handleSuccessState.
     */
    private BitFilter stepFilter;
    /**
     * Built by initResultQueue in the constructor, so it exists before any onState or
     * onOpenDoorResult call.
     */
    private ResultQueue resultQueue;

    public OpenDoorCallbackAdapter(
            int mode,
            WriteCardBundle appInfo,
            boolean v4Enabled,
            boolean reportEnabled,
            boolean stepReportEnabled,
            ScanState info,
            final IOpenDoorCallback callback) {
        // Short form with user type 0 and no device list, so user type 0 is used everywhere,
        // including handleError and the V4 network open.
        this(mode, appInfo, 0, null, v4Enabled, reportEnabled, stepReportEnabled, info, callback);
    }

    public OpenDoorCallbackAdapter(
            int mode,
            WriteCardBundle appInfo,
            int userType,
            List<QDevice> devices,
            boolean v4Enabled,
            boolean reportEnabled,
            boolean stepReportEnabled,
            ScanState info,
            final IOpenDoorCallback callback) {
        this.mode = mode;
        this.appInfo = appInfo;
        this.userType = userType;
        this.devices = devices;
        this.v4Enabled = v4Enabled;
        this.callback = callback;
        this.reportEnabled = reportEnabled;
        this.stepReportEnabled = stepReportEnabled;
        this.accessInfo = info;
        if (reportEnabled) {
            // BitSet grows on demand, so the size hint of 4 still accepts index 4.
            stepFilter = new BitFilter(4);
        }

        if (this.stepReportEnabled) {
            stepNotified = new AtomicBoolean();
            // Only step reporting opens a session, and every reportProgress and reportResult call
            // below is likewise guarded by stepReportEnabled.
            openSession();
        }

        initResultQueue();
    }

    /**
     * Sends one final session result with code 100 and the stage code of mode: a positive user
     * type selects the inner V4 user id, otherwise the outer user id; compareAndSet limits it to
     * the first call.
     */
    private void reportStepResult(String cardId, int userInfoType, int mode, QDAccessResult result) {
        if (stepReportEnabled && stepNotified.compareAndSet(false, true)) {
            String outer_user_id;
            Long inner_user_id;
            if (userInfoType > 0) {
                inner_user_id = appInfo.getInnerAppUserIdV4();
                outer_user_id = null;
            } else {
                inner_user_id = null;
                outer_user_id = appInfo.getOuterAppUserId();
            }
            reportResult(outer_user_id, inner_user_id, cardId,
                    Integer.valueOf("100"), result.getErrCode(), stageCode(mode));
        }
    }

    private void initResultQueue() {
        int init_count = 1;
        // BLE mode with V4 also waits for the network open-door result
        if ((this.mode == 1) && v4Enabled) {
            init_count = 2;
        }

        // Example: mode 1 with V4 makes the threshold 2, so a BLE failure is held until the
        // network outcome arrives or the threshold is lowered.
        resultQueue = new ResultQueue(init_count);
    }

    /**
     * Only states 0, 1, 3 and 5 map to Wi-Fi session events; any other state reports nothing.
     */
    private void reportWifiStep(int state) {
        switch (state) {
            case 0:
                reportProgress(SessionManager.SessionEvent.WIFI_SCAN);
                break;
            case 1:
                reportProgress(SessionManager.SessionEvent.WIFI_CONNECT);
                break;
            case 3:
                reportProgress(SessionManager.SessionEvent.WIFI_SEND_OPENDOOR_COMMAND);
                break;
            case 5:
                reportProgress(SessionManager.SessionEvent.WIFI_RECEIVE_RESULT);
                break;
        }
    }

    /**
     * A null result means the queue is still waiting for more outcomes; the null check runs before
     * compareAndSet, so a null does not use up the once-only flag.
     */
    private void notifyResultOnce(final String cardId, final QDAccessResult result) {
        if (result != null && resultNotified.compareAndSet(false, true)
                && callback != null) {
            callback.onOpenDoorResult(cardId, result);
        }
    }

    /**
     * Takes mode as a parameter rather than using the field, so the network open can record under
     * index 4 apart from the BLE attempt under index 1.
     */
    private void reportOpenDoorRecord(String cardId, int userType, int mode, QDAccessResult result) {
        // each mode is reported at most once
        if (reportEnabled && stepFilter.compareAndSet(mode, false, true)) {
            StatisticsReporter.reportOpenDoor(appInfo, cardId, userType, stageCode(mode), result.getErrCode());
        }
    }

    @Override
    public void onOpenDoorResult(String cardId, int userType, QDAccessResult result) {
        QDAccessResult new_result = result;
        // A success is delivered at once; a failure goes to the front of the queue, so it wins
        // over a network failure whether that arrives earlier or later.
        if (new_result != QDAccessResult.OK) {
            new_result = resultQueue.push(true, new_result);
        }

        notifyResultOnce(cardId, new_result);
        // Records and step reports use the original result, not the queued one, so they describe
        // this attempt even when the callback is held back or given another result.
        reportOpenDoorRecord(cardId, userType, mode, result);
        reportStepResult(cardId, userType, mode, result);
    }

    @Override
    public void onPassRecords(String cardId, List<QDPassRecordEntity> records) {
        if (reportEnabled) {
            StatisticsReporter.reportPassRecords(false, cardId, appInfo.getOuterAppUserId(), records);
        }
    }

    @Override
    public void onState(int state, int code, String cardId, String message) {
        Logdeal.D("OpenDoorCallbackAdapter", String.format(Locale.US, "onState...state:%d, code:%d, ssid:%s, msg:%s",
                state, code, (cardId != null) ? cardId : "NULL", (message == null) ? "NULL" : message));

        // Code 0 is a step that succeeded; any other code is an error whose mapping may still
        // yield no result.
        if (code == 0) {
            handleSuccessState(state, cardId);
        } else {
            handleError(state, code, cardId);
        }
    }

    private void handleSuccessState(int state, final String ssid) {
        if (mode == 1) {
            if (state == 1) {
                // On state 1 the SSID's device version sets the queue: V1 or V2 lowers the
                // threshold because only V4 starts a network open, and V4 starts it.
                final Contants.DeviceVersion version = Contants.DeviceVersion.fromSsid(ssid);
                if (version == Contants.DeviceVersion.V1 || version == Contants.DeviceVersion.V2) {
                    if (v4Enabled) {
                        resultQueue.adjustThreshold(false);
                    }
                } else if (version == Contants.DeviceVersion.V4 && v4Enabled) {
                    // The callback below shares resultQueue and resultNotified with
                    // onOpenDoorResult; push is synchronized and compareAndSet is atomic, so
                    // either path may finish first.
                    final String cardId = CardIdFormatter.toCardId(ssid);
                    RemoteOpenDoorManager.getInstance().openDoorByQRcodeV4(appInfo.getInnerAppUserIdV4(), cardId, userType, Integer.valueOf("14"), new RemoteOpenDoorManager.Callback() {
                        @Override
                        public void onResult(boolean res, String msg) {
                            Logdeal.D("OpenDoorCallbackAdapter", "openDoorByQRcodeV4...callback success:" + res + ", msg:" + msg);
                            // A network failure is appended behind any BLE failure; with threshold
                            // 2 and no BLE failure yet, push returns null and nothing is notified
                            // until the BLE result comes.
                            QDAccessResult result = res
                                        ? QDAccessResult.OK
                                        : resultQueue.push(false, QDAccessResult.ERROR_NETWORK_OPENDOOR_FAILURE);
                            notifyResultOnce(cardId, result);

                            // The record always gets the raw network outcome, filed under index 4
                            // with stage code 14 so it does not collide with the BLE record under
                            // index 1.
                            QDAccessResult result2 = res
                                    ? QDAccessResult.OK
                                    : QDAccessResult.ERROR_NETWORK_OPENDOOR_FAILURE;
                            reportOpenDoorRecord(cardId, userType, 4, result2);
                        }
                    });
                }
            }

            // In BLE mode every successful state is reported as a step, including state 1 after
            // the version handling above.
            if (stepReportEnabled) {
                reportBleStep(state);
            }
        } else if (mode == 2 && stepReportEnabled) {
            reportWifiStep(state);
        }
    }

    private void reportBleStep(int state) {
        switch (state) {
            case 0:
                reportProgress(SessionManager.SessionEvent.BLE_SCAN_DEVICE);
                break;
            case 1:
                reportProgress(SessionManager.SessionEvent.BLE_SEND_ADVERTISER);
                break;
            case 2:
                reportProgress(SessionManager.SessionEvent.BLE_CONNECT_DEVICE);
                break;
            case 3:
                reportProgress(SessionManager.SessionEvent.BLE_DISCOVER_SERVICE);
                break;
            case 4:
                reportProgress(SessionManager.SessionEvent.BLE_SEND_OPENDOOR_COMMAND);
                break;
            case 5:
                reportProgress(SessionManager.SessionEvent.BLE_RECEIVE_OPENDOOR_RESULT);
                break;
        }
    }

    /**
     * Errors in a mode other than 1 or 2, and codes the tables don't map, produce null and are
     * dropped.
     */
    private void handleError(int state, int code, final String ssid) {
        final QDAccessResult result;

        if (mode == 1) {
            result = getBleErrorResult(state, code);
        } else if (mode == 2) {
            result = getWifiErrorResult(state, code);
        } else {
            result = null;
        }

        if (result != null) {
            String cardId = CardIdFormatter.toCardId(ssid);
            int user_type = 0;

            if (cardId != null) {
                Contants.DeviceVersion version = Contants.DeviceVersion.fromSsid(ssid);
                // indexOf probes with a new QDevice built from the card id, so the match depends
                // on how QDevice defines equality.
                int i = (devices != null) ? devices.indexOf(new QDevice(cardId)) : -1;
                QDevice device = (i >= 0) ? devices.get(i) : null;

                // Example: a V4 SSID, or a card id listed in devices with source V4, passes
                // userType on; any other device is reported with user type 0.
                if (version == Contants.DeviceVersion.V4 || (device != null && Contants.Source.V4.name().equals(device.deviceSource))) {
                    user_type = userType;
                }
            }

            // Goes through onOpenDoorResult so error results get the same queueing, once-only
            // callback and reporting as results from the device.
            onOpenDoorResult(cardId, user_type, result);
        }
    }

    /**
     * Code 1 with state 2 yields null, so a failure at that state is ignored; codes other than 1,
     * 2 and 4 also yield null.
     */
    private QDAccessResult getBleErrorResult(int state, int code) {
        QDAccessResult result = null;

        switch (code) {
            case 1: // failure
                if (state == 1) {
                    result = QDAccessResult.ERROR_NO_BLUETOOTH_PERMISSION;
                    // Lowered before handleError pushes this result, so with threshold 2 the push
                    // sees threshold 1 and the failure is delivered at once.
                    if (v4Enabled) {
                        resultQueue.adjustThreshold(false);
                    }
                } else if (state != 2) {
                    if (state == 3) {
                        result = QDAccessResult.ERROR_CONNECT_BLE_FAILURE;
                    } else if (state == 5) {
                        result = QDAccessResult.ERROR_WRITE_BLE_DATA_EXCEPTION;
                    } else if (state == 6) {
                        result = QDAccessResult.ERROR_READ_BLE_DATA_EXCEPTION;
                    }
                    else {
                        result = QDAccessResult.ERROR_OPEN_DOOR_FAILURE;
                    }
                }
                break;
            case 2: // timeout
                if (state == 1) {
                    result = QDAccessResult.ERROR_NO_FIND_DEVICE;
                    // Not finding the device is refined by the scan state, checked in the order
                    // timeout, too far, unauthorized; the first true flag wins.
                    if (accessInfo != null) {
                        if (accessInfo.isTimeout()) {
                            result = QDAccessResult.ERROR_BLE_OPEN_DOOR_TIMEOUT;
                        } else if (accessInfo.isTooFar()) {
                            result = QDAccessResult.ERROR_TOO_FAR_DEVICE;
                        } else if (accessInfo.isUnauthorized()) {
                            result = QDAccessResult.ERROR_NO_FIND_DEVICE_NOAUTHORIZE;
                        }
                    }

                    // Any state-1 outcome except the overall timeout lowers the threshold; the
                    // overall timeout leaves it, so the network outcome is still awaited.
                    if (v4Enabled && result != QDAccessResult.ERROR_BLE_OPEN_DOOR_TIMEOUT) {
                        resultQueue.adjustThreshold(false);
                    }
                } else if (state == 3) {
                    result = QDAccessResult.ERROR_CONNECT_BLE_TIMEOUT;
                } else if (state == 4) {
                    result = QDAccessResult.ERROR_FIND_BLE_SERVICE_TIMEOUT;
                } else if (state == 5) {
                    result = QDAccessResult.ERROR_SEND_DATA_TIMEOUT;
                } else if (state == 6) {
                    result = QDAccessResult.ERROR_RECEIVE_DATA_TIMEOUT;
                }
                else {
                    // Covers states 0, 2 and any other state not listed above.
                    result = QDAccessResult.ERROR_BLE_OPEN_DOOR_TIMEOUT;
                }
                break;
            case 4:
                result = QDAccessResult.ERROR_DISCONNECT_DEVICE_FAILURE;
                break;
        }

        return result;
    }

    /**
     * Wi-Fi failures split only on state 3; timeouts keep the same state-1 refinement and
     * threshold rule as BLE.
     */
    private QDAccessResult getWifiErrorResult(int state, int code) {
        QDAccessResult result = null;

        switch (code) {
            case 1: // failure
                if (state == 3) {
                    result = QDAccessResult.ERROR_CONNECT_WIFI_FAILURE;
                } else {
                    result = QDAccessResult.ERROR_OPEN_DOOR_FAILURE;
                }
                break;
            case 2: // timeout
                if (state == 1) {
                    result = QDAccessResult.ERROR_NO_FIND_DEVICE;
                    if (accessInfo != null) {
                        if (accessInfo.isTimeout()) {
                            result = QDAccessResult.ERROR_WIFI_OPENDOOR_TIMEOUT;
                        } else if (accessInfo.isTooFar()) {
                            result = QDAccessResult.ERROR_TOO_FAR_DEVICE;
                        } else if (accessInfo.isUnauthorized()) {
                            result = QDAccessResult.ERROR_NO_FIND_DEVICE_NOAUTHORIZE;
                        }
                    }

                    if (v4Enabled && result != QDAccessResult.ERROR_WIFI_OPENDOOR_TIMEOUT) {
                        resultQueue.adjustThreshold(false);
                    }
                } else if (state == 3) {
                    result = QDAccessResult.ERROR_CONNECT_WIFI_TIMEOUT;
                } else {
                    result = QDAccessResult.ERROR_WIFI_OPENDOOR_TIMEOUT;
                }
                break;
            case 4:
                result = QDAccessResult.ERROR_DISCONNECT_DEVICE_FAILURE;
                break;
        }

        return result;
    }

    /**
     * Example: mode 2 gives "1", the network record passes 4 and gets "14", and an unknown mode
     * gives an empty string.
     */
    private String stageCode(int mode) {
        switch (mode) {
            case 1:
                return "0";
            case 2:
                return "1";
            case 3:
                return "3";
            case 4:
                return "14";
            default:
                return "";
        }
    }

    /**
     * Synchronized bit flags: compareAndSet changes a bit only when it currently equals expect,
     * and returns whether it did.
     */
    class BitFilter {
        private BitSet bits;

        public BitFilter(int maxIndex) {
            bits = new BitSet(maxIndex);
        }

        public synchronized boolean compareAndSet(int index, boolean expect, boolean newBit) {
            boolean cur = bits.get(index);
            if (cur == expect) {
                bits.set(index, newBit);
                return true;
            }

            return false;
        }
    }

    /**
     * Collects failed results until the expected number of results has arrived,
     * then yields the first one.
     */
    static class ResultQueue {
        private ArrayList<QDAccessResult> results;
        private int threshold;

        public ResultQueue(int initCount) {
            results = new ArrayList<>(initCount);
            threshold = initCount;
        }

        synchronized void adjustThreshold(boolean increase) {
            threshold += increase ? 1 : -1;
        }

        /**
         * first=true puts the local failure at index 0 so get(0) returns it; network failures go
         * to the end.
         */
        synchronized QDAccessResult push(boolean first, QDAccessResult result) {
            if (first) {
                results.add(0, result);
            } else {
                results.add(result);
            }

            // Example: threshold 2, push(false, net) returns null, then push(true, ble) returns
            // ble. Once reached, every later push also returns index 0.
            return (results.size() >= threshold) ? (results.get(0)) : null;
        }
    }
}
