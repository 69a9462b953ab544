/*
 * Turns standalone card-operation state reports into one result for the wrapped
 * IStandaloneCardCallback. onState ignores code 0. For a nonzero code it picks a map method by the
 * bundle's operation (1 read, 2 write, 3 delete), which turns the step and code pair into a
 * QDAccessResult. A mapped result goes through onHandleCardAck, whose acked flag lets only the
 * first result reach the wrapped callback, whether it comes from onState or from a direct call.
 */
package com.welvetec.opendoor.callback.adapter;

import com.welvetec.opendoor.Logdeal;
import com.welvetec.opendoor.bean.QDAccessResult;
import com.welvetec.opendoor.bundle.StandaloneCardBundle;
import com.welvetec.opendoor.callback.IStandaloneCardCallback;
import com.welvetec.opendoor.core.callback.CoreCallback;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class StandaloneCardCallbackAdapter implements IStandaloneCardCallback, CoreCallback {

    private StandaloneCardBundle bundle;
    private IStandaloneCardCallback callback;
    /**
     * Set by the first onHandleCardAck call and never cleared, so one adapter delivers at most one
     * ack and drops every later error or ack.
     */
    private AtomicBoolean acked = new AtomicBoolean(false);

    public StandaloneCardCallbackAdapter(StandaloneCardBundle bundle, IStandaloneCardCallback callback) {
        this.bundle = bundle;
        this.callback = callback;
    }


    @Override
    public void onState(int step, int code, String result, String message) {
        Logdeal.D("StandaloneCardCallbackAdapter", String.format(Locale.US, "onState...state:%d, code:%d, ssid:%s, msg:%s",
                step, code, result != null ? result : "NULL", message == null ? "NULL" : message));

        // Code 0 reports progress and is only logged; only nonzero codes can end the operation
        // here.
        if (code != 0) {
            QDAccessResult res = null;

            // An operation outside 1 to 3 leaves res null, so no ack is sent.
            int op = bundle.getOperation();
            if (op == 1) {  // 读卡
                res = mapReadError(step, code, result);
            } else if (op == 2) {  // 写卡
                res = mapWriteError(step, code, result);
            } else if (op == 3) {  // 删卡
                res = mapDeleteError(step, code, result);
            }

            // A null res, from code 3 or any code other than 1, 2 or 4, sends nothing and leaves
            // acked unset, so a later report can still end the operation. The state passed from
            // here is 0.
            if (res != null) {
                onHandleCardAck(op, res, 0);
            }
        }
    }

    /**
     * Code 1 means failure and code 2 timeout, each split by step; code 4 maps to the disconnect
     * error whatever the step, and any other code returns null. For example step 3 with code 2
     * gives ERROR_CONNECT_BLE_TIMEOUT, and step 7 with code 1 falls through to READ_CARD_FAIL.
     */
    private QDAccessResult mapReadError(int step, int code, String result) {
        QDAccessResult res = null;
        if (code == 1) {  // 失败
            if (step == 1) {  // 没有蓝牙权限
                res = QDAccessResult.ERROR_NO_BLUETOOTH_PERMISSION;
            } else if (step == 3) {  // 连接BLE失败
                res = QDAccessResult.ERROR_CONNECT_BLE_FAILURE;
            } else if (step == 5) {  // 写BLE数据异常
                res = QDAccessResult.ERROR_WRITE_BLE_DATA_EXCEPTION;
            } else if (step == 6) {  // 读BLE数据异常
                res = QDAccessResult.ERROR_READ_BLE_DATA_EXCEPTION;
            } else {  // 读卡失败
                res = QDAccessResult.READ_CARD_FAIL;
            }
        } else if (code == 2) {  //超时
            if (step == 1) {  //没扫到设备
                res = QDAccessResult.ERROR_NO_FIND_DEVICE;
            } else if (step == 3) {  // 连接BLE超时
                res = QDAccessResult.ERROR_CONNECT_BLE_TIMEOUT;
            } else if (step == 4) {  // 找BLE服务超时
                res = QDAccessResult.ERROR_FIND_BLE_SERVICE_TIMEOUT;
            } else if (step == 5) {  // 发送数据超时
                res = QDAccessResult.ERROR_SEND_DATA_TIMEOUT;
            } else if (step == 6) {  // 接收数据超时
                res = QDAccessResult.ERROR_RECEIVE_DATA_TIMEOUT;
            } else {  // 读取卡片结果超时
                res = QDAccessResult.READ_CARD_RESULT_TIMEOUT;
            }
        } else if (code == 4) {  // 断开连接异常
            res = QDAccessResult.ERROR_DISCONNECT_DEVICE_FAILURE;
        }

        return res;
    }

    /**
     * Same table as the read mapping, except that code 1 has no step 1 branch, so step 1 with code
     * 1 gives WRITE_CARD_FAIL; the fallbacks are WRITE_CARD_FAIL and WRITE_CARD_TIMEOUT.
     */
    private QDAccessResult mapWriteError(int step, int code, String result) {
        QDAccessResult res = null;
        if (code == 1) {  // 失败
            if (step == 3) {  // 连接BLE失败
                res = QDAccessResult.ERROR_CONNECT_BLE_FAILURE;
            } else if (step == 5) {  // 写BLE数据异常
                res = QDAccessResult.ERROR_WRITE_BLE_DATA_EXCEPTION;
            } else if (step == 6) {  // 读BLE数据异常
                res = QDAccessResult.ERROR_READ_BLE_DATA_EXCEPTION;
            } else {  // 写卡失败
                res = QDAccessResult.WRITE_CARD_FAIL;
            }
        } else if (code == 2) {  //超时
            if (step == 1) {  //没扫到设备
                res = QDAccessResult.ERROR_NO_FIND_DEVICE;
            } else if (step == 3) {  // 连接BLE超时
                res = QDAccessResult.ERROR_CONNECT_BLE_TIMEOUT;
            } else if (step == 4) {  // 找BLE服务超时
                res = QDAccessResult.ERROR_FIND_BLE_SERVICE_TIMEOUT;
            } else if (step == 5) {  // 发送数据超时
                res = QDAccessResult.ERROR_SEND_DATA_TIMEOUT;
            } else if (step == 6) {  // 接收数据超时
                res = QDAccessResult.ERROR_RECEIVE_DATA_TIMEOUT;
            } else {  // 写卡超时
                res = QDAccessResult.WRITE_CARD_TIMEOUT;
            }
        } else if (code == 4) {  // 断开连接异常
            res = QDAccessResult.ERROR_DISCONNECT_DEVICE_FAILURE;
        }

        return res;
    }

    /**
     * Same shape as the write mapping, with DELETE_CARD_FAIL and DELETE_CARD_RESULT_TIMEOUT as
     * fallbacks, so step 1 with code 1 also ends in DELETE_CARD_FAIL.
     */
    private QDAccessResult mapDeleteError(int step, int code, String result) {
        QDAccessResult res = null;
        if (code == 1) {  // 失败
            if (step == 3) {  // 连接BLE失败
                res = QDAccessResult.ERROR_CONNECT_BLE_FAILURE;
            } else if (step == 5) {  // 写BLE数据异常
                res = QDAccessResult.ERROR_WRITE_BLE_DATA_EXCEPTION;
            } else if (step == 6) {  // 读BLE数据异常
                res = QDAccessResult.ERROR_READ_BLE_DATA_EXCEPTION;
            } else {  // 删卡失败
                res = QDAccessResult.DELETE_CARD_FAIL;
            }
        } else if (code == 2) {  //超时
            if (step == 1) {  //没扫到设备
                res = QDAccessResult.ERROR_NO_FIND_DEVICE;
            } else if (step == 3) {  // 连接BLE超时
                res = QDAccessResult.ERROR_CONNECT_BLE_TIMEOUT;
            } else if (step == 4) {  // 找BLE服务超时
                res = QDAccessResult.ERROR_FIND_BLE_SERVICE_TIMEOUT;
            } else if (step == 5) {  // 发送数据超时
                res = QDAccessResult.ERROR_SEND_DATA_TIMEOUT;
            } else if (step == 6) {  // 接收数据超时
                res = QDAccessResult.ERROR_RECEIVE_DATA_TIMEOUT;
            } else {  // 删卡结果超时
                res = QDAccessResult.DELETE_CARD_RESULT_TIMEOUT;
            }
        } else if (code == 4) {  // 断开连接异常
            res = QDAccessResult.ERROR_DISCONNECT_DEVICE_FAILURE;
        }

        return res;
    }

    @Override
    public void onHandleCardAck(int operation, QDAccessResult rcErrorData, long state) {
        // compareAndSet checks and sets the flag in one atomic step, so when two threads report at
        // once only one forwards. The flag is set even when callback is null, which still blocks
        // every later ack.
        if (acked.compareAndSet(false, true)) {
            if (callback != null) {
                callback.onHandleCardAck(operation, rcErrorData, state);
            }
        }
    }

}
