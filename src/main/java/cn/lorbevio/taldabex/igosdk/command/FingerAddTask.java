/*
 * Enrolls a fingerprint on a lock over BLE in two phases that the caller drives. startAdd fetches
 * an authorization command from the server, decodes it from Base64 and writes it to the lock.
 * begin then polls the lock's enrollment status on a Handler, forwarding each step index, until
 * the lock reports completion or an error. On completion the fingerprint is registered with the
 * server under the stored user and admin ids, the returned confirmation command is sent to the
 * lock, and the server's device id goes to onFingerAdded; stop cancels a pending poll and releases
 * the BLE helper.
 */
package cn.lorbevio.taldabex.igosdk.command;

import android.os.Handler;
import android.text.TextUtils;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;
import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.api.CommandApi;
import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.bean.result.CommandResult;
import cn.lorbevio.taldabex.igosdk.ble.cmd.ack.FingerprintAddAck;
import cn.lorbevio.taldabex.igosdk.ble.cmd.ack.GeneralAck;
import cn.lorbevio.taldabex.igosdk.ble.command.GoBleCmdType;
import cn.lorbevio.taldabex.igosdk.ble.contants.ErrorType;
import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;
import cn.lorbevio.taldabex.igosdk.util.CodecUtils;
import cn.lorbevio.taldabex.igosdk.util.ToastUtils2;
import cn.lorbevio.taldabex.igosdk.utils.log.LogUtil2;

import com.blankj.utilcode.util.Utils;
import com.clj.fastble.exception.BleException;

public class FingerAddTask {

    private FingerAddCallback callback;
    /**
     * Created in begin; status polls are posted only through it, so polling starts only after
     * begin, and stop cancels only when begin has set it.
     */
    private Handler handler;
    private Lock lock;
    /**
     * Set by begin and read only when the lock reports status 0, to register the fingerprint with
     * the server.
     */
    private String userId;
    private String adminId;
    /**
     * Pause before each status poll: with the default 800 ms, a run of status 2 replies queries
     * the lock about every 800 ms plus the BLE round trip.
     */
    private int delayMillis = 800;

    /**
     * onStatusCode carries enrollment step indexes, onMessage non-terminal messages from the first
     * phase, onError terminal failures, and onFingerAdded the server device id.
     */
    public interface FingerAddCallback {
        void onSuccess();

        void onStatusCode(int code);

        void onMessage(String message);

        void onError(String msg);

        void onFingerAdded(String deviceId);
    }

    public FingerAddTask(Lock lock, FingerAddCallback callback) {
        this.lock = lock;
        this.callback = callback;
        // Lock type 23 with software version 256 gets a 2000 ms poll interval instead of 800; this
        // is decided once, at construction.
        if (23 == lock.getLockType() && 256 == lock.getSwVersion()) {
            delayMillis = 2000;
        }
    }

    /**
     * Terminal failure path: reports to onError and also writes the error to the database log,
     * which onMessage reports do not.
     */
    private void fail(String error) {
        if (callback != null) {
            callback.onError(error);
        }
        LogUtil2.logErrorToDb("添加指纹失败 " + error);
    }

    /**
     * Success is reported only when the ack has command type 8220; other acks and BLE errors go to
     * onMessage instead of fail, so they are not logged as failures.
     */
    private void sendFingerData(byte[] data) {
        BleOperateCallback callback2 = new BleOperateCallback() {
            @Override
            public void onResponse(String type, byte[] payload, BleCmdAck ack) {
                if (ack != null && ack.getCmdType() == 8220) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onMessage(Utils.getApp().getString(R.string.igo_input_finger_fail));
                    }
                }
            }

            @Override
            public void onFailure(ErrorType errorType, BleException ex, String description) {
                super.onFailure(errorType, ex, description);
                if (callback != null) {
                    callback.onMessage(BleErrorMapper.buildErrorMessage(errorType, ex, description));
                }
            }
        };
        BleHelper.sendData(lock, data, callback2);
    }

    /**
     * Final step: a GeneralAck reply hands the server's device id to onFingerAdded; any other ack
     * or a BLE error ends in fail.
     */
    private void confirmFingerData(byte[] data, final String deviceId) {
        BleOperateCallback callback2 = new BleOperateCallback() {
            @Override
            public void onResponse(String type, byte[] payload, BleCmdAck ack) {
                if (ack instanceof GeneralAck) {
                    callback.onFingerAdded(deviceId);
                } else {
                    fail(Utils.getApp().getString(R.string.igo_input_finger_fail));
                }
            }

            @Override
            public void onFailure(ErrorType errorType, BleException exception, String description) {
                super.onFailure(errorType, exception, description);
                fail(BleErrorMapper.buildErrorMessage(errorType, exception, description));
            }
        };
        BleHelper.sendData(lock, data, callback2);
    }

    private void requestAddFinger() {
        // Requests an authorization command of type "3" for the lock's authorization time window,
        // sent as decimal strings.
        CommandApi.getAuthCommand(
                lock.getLockId(), "3", lock.getAuthTimeStart() + "", lock.getAuthimeEnd() + "",
                new UiObserver<CommandResult>(CommandResult.class, null) {
                    @Override
                    public void onError2(String code, String message) {
                        super.onError2(code, message);
                        if (callback != null) {
                            callback.onMessage(message);
                        }
                    }

                    @Override
                    public void onData(CommandResult data) {
                        // A missing result or empty command value fails with the server error text
                        // before any Base64 decoding.
                        if (data == null || TextUtils.isEmpty(data.getCommand_val())) {
                            fail(Utils.getApp().getString(R.string.igo_error_server));
                            return;
                        }
                        byte[] resultData = CodecUtils.base64Decode(data.getCommand_val());
                        sendFingerData(resultData);
                    }
                }
        );
    }

    private Runnable queryRunnable = new Runnable() {

        @Override
        public void run() {
            queryFingerStatus();
        }
    };

    private void queryFingerStatus() {
        // Queries the enrollment status with parameter 0; only a status 2 reply schedules another
        // query, so every other reply ends the loop.
        BleHelper.sendCommand(lock, GoBleCmdType.QUERY_ADD_FINGER_STATUS.setParams(0), new BleOperateCallback() {
            @Override
            public void onFailure(ErrorType errorType, BleException exception, String description) {
                super.onFailure(errorType, exception, description);
                fail(BleErrorMapper.buildErrorMessage(errorType, exception, description));
            }

            @Override
            public void onResponse(String type, byte[] payload, BleCmdAck ack) {
                if (!(ack instanceof FingerprintAddAck)) {
                    fail("添加指纹失败");
                    return;
                }
                FingerprintAddAck fingerprintAddAck = (FingerprintAddAck) ack;
                // Status 0: the lock has finished enrolling, so the fingerprint is reported to the
                // server.
                if (fingerprintAddAck.getFingerprintStatus() == 0L) {
                    reportFingerInfo();
                } else if (fingerprintAddAck.getFingerprintStatus() == 2L) {
                    LogUtil2.logToDb("添加指纹步骤： " + fingerprintAddAck.getIndex());
                    if (callback != null) {
                        callback.onStatusCode(fingerprintAddAck.getIndex());
                    }
                    handler.postDelayed(queryRunnable, delayMillis);
                } else {
                    // 3: finger already exists, 4: timeout, anything else: generic failure
                    int toastId;
                    if (fingerprintAddAck.getFingerprintStatus() == 3L) {
                        toastId = R.string.igo_input_finger_fail_finger_exit;
                    } else if (fingerprintAddAck.getFingerprintStatus() == 4L) {
                        toastId = R.string.igo_input_finger_fail_timeout;
                    } else {
                        toastId = R.string.igo_input_finger_fail;
                    }
                    // The same text is shown as a toast and passed to onError; no further poll is
                    // scheduled.
                    ToastUtils2.showShortToast(Utils.getApp().getString(toastId));
                    fail(Utils.getApp().getString(toastId));
                }
            }

        });
    }

    private void reportFingerInfo() {
        CommandApi.addFinger(lock.getLockId(), adminId, userId, new UiObserver<CommandResult>(CommandResult.class, null) {

            @Override
            public void onError2(String code, String message) {
                super.onError2(code, message);
                fail(message);
            }

            @Override
            public void onData(CommandResult data) {
                // Both the command value and the device id must be present, or the task fails
                // before anything is sent to the lock.
                if (data == null || TextUtils.isEmpty(data.getCommand_val()) || TextUtils.isEmpty(data.getDevice_id())) {
                    fail("上报指纹失败");
                    return;
                }
                byte[] byteData = CodecUtils.base64Decode(data.getCommand_val());
                confirmFingerData(byteData, data.getDevice_id());
            }
        });
    }

    /**
     * Phase one only sends the enrollment command; status polling waits for begin.
     */
    public void startAdd() {
        requestAddFinger();
    }

    /**
     * The Handler binds to the calling thread's Looper, so this must run on a thread that has one;
     * the first query comes after delayMillis.
     */
    public void begin(String userId, String adminId) {
        handler = new Handler();
        this.userId = userId;
        this.adminId = adminId;
        handler.postDelayed(queryRunnable, delayMillis);
    }

    public void stop() {
        if (handler != null && queryRunnable != null) {
            handler.removeCallbacks(queryRunnable);
        }
        BleHelper.release();
    }
}
