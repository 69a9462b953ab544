/*
 * Passes read-card state events to an IReadCardCallback and, when step reporting is on, into
 * session progress and result reports. onState sends successful BLE steps to readCardBleStep and
 * errors to readCardError. readCardError maps state and code to a QDAccessResult and feeds it into
 * onReadCardResult, so device results and mapped errors share one once-only guard. Only the first
 * result reaches the callback and the session report.
 */
package com.welvetec.opendoor.callback.adapter;

import com.welvetec.opendoor.Logdeal;
import com.welvetec.opendoor.WriteCardBundle;
import com.welvetec.opendoor.bean.QDAccessResult;
import com.welvetec.opendoor.callback.IReadCardCallback;
import com.welvetec.opendoor.callback.listener.WriteCardStateCallback;
import com.welvetec.statistics.SessionManager;
import common.util.format.CardIdFormatter;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class ReadCardCallbackAdapter extends SessionCallbackAdapter implements WriteCardStateCallback {
    private boolean stepReportEnabled;
    private WriteCardBundle appInfo;
    private IReadCardCallback callback;
    /**
     * Set by the first onReadCardResult, whether it came from the device or from readCardError.
     */
    private AtomicBoolean readNotified = new AtomicBoolean(false);

    public ReadCardCallbackAdapter(WriteCardBundle appInfo, boolean stepReportEnabled, IReadCardCallback callback) {
        this.appInfo = appInfo;
        this.stepReportEnabled = stepReportEnabled;
        this.callback = callback;

        if (this.stepReportEnabled) {
            openSession();
        }
    }

    @Override
    public void onRequestReadCard() {
        if (callback != null) {
            callback.onRequestReadCard();
        }

        // A read request also counts as the READ_CARD_RECEIVE_RESULT step when step reporting is
        // on.
        if (stepReportEnabled) {
            reportProgress(SessionManager.SessionEvent.READ_CARD_RECEIVE_RESULT);
        }
    }

    @Override
    public void onReadCardResult(String ssid, QDAccessResult result, String msg) {
        // Later results, including errors arriving after a success, are dropped entirely.
        if (readNotified.compareAndSet(false, true)) {
            if (callback != null) {
                callback.onReadCardResult(result, msg);
            }

            if (stepReportEnabled) {
                String cardId = CardIdFormatter.toCardId(ssid);

                // Reported with the outer user id only, code 103 and stage "0"; the card id is
                // derived from the SSID.
                reportResult(appInfo.getOuterAppUserId(), null, cardId,
                        Integer.valueOf("103"), result.getErrCode(), "0");
            }
        }
    }

    @Override
    public void onState(int state, int code, String ssid, String message) {
        Logdeal.D("ReadCardCallbackAdapter", String.format(Locale.US, "onState...state:%d, code:%d, ssid:%s, msg:%s",
                state, code, (ssid != null) ? ssid : "NULL", (message == null) ? "NULL" : message));
        
        // Successful steps are only reported; they never produce a result.
        if (code == 0) {
            if (stepReportEnabled) {
                readCardBleStep(state);
            }
        } else {
            readCardError(state, code, ssid);
        }
    }

    /**
     * States 4 and 5 map to read-card events; states 6 and above report nothing.
     */
    private void readCardBleStep(int state) {
        switch (state) {
            case 0x00:
                reportProgress(SessionManager.SessionEvent.BLE_SCAN_DEVICE);
                break;
            case 0x01:
                reportProgress(SessionManager.SessionEvent.BLE_SEND_ADVERTISER);
                break;
            case 0x02:
                reportProgress(SessionManager.SessionEvent.BLE_CONNECT_DEVICE);
                break;
            case 0x03:
                reportProgress(SessionManager.SessionEvent.BLE_DISCOVER_SERVICE);
                break;
            case 0x04:
                reportProgress(SessionManager.SessionEvent.READ_CARD_SEND_REQUEST);
                break;
            case 0x05:
                reportProgress(SessionManager.SessionEvent.READ_CARD_RECEIVE_ACK);
                break;
        }
    }

    /**
     * Codes 1 and 2 always yield a result here, since every state has a branch; codes other than
     * 1, 2 and 4 yield none.
     */
    private void readCardError(int state, int code, String ssid) {
        QDAccessResult result = null;

        switch (code) {
            case 1: // failure
                if (state == 1) {
                    result = QDAccessResult.ERROR_NO_BLUETOOTH_PERMISSION;
                } else if (state == 3) {
                    result = QDAccessResult.ERROR_CONNECT_BLE_FAILURE;
                } else if (state == 5) {
                    result = QDAccessResult.ERROR_WRITE_BLE_DATA_EXCEPTION;
                } else if (state == 6) {
                    result = QDAccessResult.ERROR_READ_BLE_DATA_EXCEPTION;
                } else {
                    // Failures at states 0, 2, 4 and 7 upward fall here.
                    result = QDAccessResult.READ_CARD_FAIL;
                }
                break;
            case 2: // timeout
                if (state == 1) {
                    result = QDAccessResult.ERROR_NO_FIND_DEVICE;
                } else if (state == 3) {
                    result = QDAccessResult.ERROR_CONNECT_BLE_TIMEOUT;
                } else if (state == 4) {
                    result = QDAccessResult.ERROR_FIND_BLE_SERVICE_TIMEOUT;
                } else if (state == 5) {
                    result = QDAccessResult.ERROR_SEND_DATA_TIMEOUT;
                } else if (state == 6) {
                    result = QDAccessResult.ERROR_RECEIVE_DATA_TIMEOUT;
                } else {
                    // Timeouts at states 0, 2 and 7 upward fall here.
                    result = QDAccessResult.READ_CARD_RESULT_TIMEOUT;
                }
                break;
            case 4:
                result = QDAccessResult.ERROR_DISCONNECT_DEVICE_FAILURE;
                break;
        }

        if (result != null) {
            // The message from onState is not passed on; the callback gets an empty string.
            onReadCardResult(ssid, result, "");
        }
    }
}
