/*
 * Forwards write-card events to an IWriteCardCallback and, when reportToSession is true, mirrors
 * them into a statistics session that the constructor opens. onState reports each successful step
 * as a session event and turns a failed step into a QDAccessResult passed to onWriteCardAck. The
 * finished flag lets onWriteCardAck act once, so only the first result, from the device or from an
 * error, is forwarded and reported.
 */
package com.welvetec.opendoor.callback.adapter;

import com.welvetec.opendoor.Logdeal;
import com.welvetec.opendoor.WriteCardBundle;
import com.welvetec.opendoor.bean.QDAccessResult;
import com.welvetec.opendoor.callback.IWriteCardCallback;
import com.welvetec.opendoor.callback.state.WriteCardStateCallback;
import com.welvetec.statistics.SessionManager;
import util.card.format.CardIdFormatter;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class WriteCardCallbackAdapter extends SessionCallbackAdapter implements WriteCardStateCallback {

    private WriteCardBundle bundle;
    private boolean reportToSession;
    private IWriteCardCallback callback;
    private AtomicBoolean finished = new AtomicBoolean(false);


    public WriteCardCallbackAdapter(WriteCardBundle bundle, boolean reportToSession, IWriteCardCallback callback) {
        this.bundle = bundle;
        this.reportToSession = reportToSession;
        this.callback = callback;
        // Opening here, before any callback arrives, sets the session id for every later report;
        // with reportToSession false, no session is opened and every report is skipped.
        if (this.reportToSession) {
            openSession();
        }
    }

    @Override
    public void onRequestReadCard() {
        if (callback != null) {
            callback.onRequestReadCard();
        }

        if (reportToSession) {
            reportProgress(SessionManager.SessionEvent.WRITE_CARD_RECEIVE_RESULT);
        }
    }

    @Override
    public void onWriteCardAck(String result, QDAccessResult res, String data) {
        // Only the first ack passes, so an error mapped in reportError and a later device ack
        // cannot both be delivered or both end the session.
        if (finished.compareAndSet(false, true)) {
            if (callback != null) {
                callback.onWriteCardAck(res, data);
            }

            if (reportToSession) {
                // The formatted id goes only to the session report; the callback above received
                // res and data, not this string.
                result = CardIdFormatter.formatCardId(result);
                // Integer.valueOf("102") yields 102, unboxed to the int parameter; the extra value
                // is null and the message is "0".
                reportResult(bundle.getOuterAppUserId(), null, result, Integer.valueOf("102"), res.getErrCode(), "0");
            }
        }

    }

    @Override
    public void onState(int step, int code, String result, String message) {
        Logdeal.D("WriteCardCallbackAdapter", String.format(Locale.US, "onState...state:%d, code:%d, ssid:%s, msg:%s",
                step, code, result != null ? result : "NULL", message == null ? "NULL" : message));

        // Any nonzero code goes to reportError whether or not sessions are on, so the callback
        // still learns of failures.
        if (code == 0) {
            if (reportToSession) {
                reportStep(step);
            }
        } else {
            reportError(step, code, result);
        }
    }

    private void reportStep(int step) {
        // Steps 0 to 5 map to scan, advertise, connect, discover, send request and receive ack;
        // any other step is not reported.
        switch (step) {
            case 0:  // 扫描设备
                reportProgress(SessionManager.SessionEvent.BLE_SCAN_DEVICE);
                break;

            case 1:  // 发送广播
                reportProgress(SessionManager.SessionEvent.BLE_SEND_ADVERTISER);
                break;

            case 2:  // 连接设备
                reportProgress(SessionManager.SessionEvent.BLE_CONNECT_DEVICE);
                break;

            case 3:  // 发现服务
                reportProgress(SessionManager.SessionEvent.BLE_DISCOVER_SERVICE);
                break;

            case 4:  // 发送写卡请求
                reportProgress(SessionManager.SessionEvent.WRITE_CARD_SEND_REQUEST);
                break;

            case 5:  // 接收写卡结果
                reportProgress(SessionManager.SessionEvent.WRITE_CARD_RECEIVE_ACK);
                break;

            default:
                break;
        }
    }

    private void reportError(int step, int code, String result) {
        QDAccessResult res = null;
        // Step 1 with code 1 maps to the missing-permission error, and unlisted steps fall back to
        // WRITE_CARD_FAIL or, for code 2, WRITE_CARD_TIMEOUT. For example step 4 with code 2 gives
        // ERROR_FIND_BLE_SERVICE_TIMEOUT.
        if (code == 1) {  // 失败
            if (step == 1) {  // 没有蓝牙权限
                res = QDAccessResult.ERROR_NO_BLUETOOTH_PERMISSION;
            } else if (step == 3) {  // 连接BLE失败
                res = QDAccessResult.ERROR_CONNECT_BLE_FAILURE;
            } else if (step == 5) {  // 写BLE数据异常
                res = QDAccessResult.ERROR_WRITE_BLE_DATA_EXCEPTION;
            } else if (step == 6) {  // 读BLE数据异常
                res = QDAccessResult.ERROR_READ_BLE_DATA_EXCEPTION;
            } else {  // 写卡失败
                res = QDAccessResult.WRITE_CARD_FAIL;
            }
        } else if (code == 2) {
            if (step == 1) {
                res = QDAccessResult.ERROR_NO_FIND_DEVICE;
            } else if (step == 3) {
                res = QDAccessResult.ERROR_CONNECT_BLE_TIMEOUT;
            } else if (step == 4) {
                res = QDAccessResult.ERROR_FIND_BLE_SERVICE_TIMEOUT;
            } else if (step == 5) {
                res = QDAccessResult.ERROR_SEND_DATA_TIMEOUT;
            } else if (step == 6) {
                res = QDAccessResult.ERROR_RECEIVE_DATA_TIMEOUT;
            } else {
                res = QDAccessResult.WRITE_CARD_TIMEOUT;
            }
        } else if (code == 4) {
            res = QDAccessResult.ERROR_DISCONNECT_DEVICE_FAILURE;
        }

        // Code 3 or any code other than 1, 2 or 4 leaves res null, so no ack is sent and finished
        // stays false.
        if (res != null) {
            onWriteCardAck(result, res, "");
        }
    }

}
