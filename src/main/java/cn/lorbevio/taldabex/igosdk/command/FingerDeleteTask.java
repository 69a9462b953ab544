/*
 * Deletes a user's fingerprint in three chained steps. start asks the server for a delete command
 * for the user, and the Base64-decoded command is written to the lock over BLE. A successful lock
 * reply is then confirmed to the server with the device id the server returned. Only that
 * confirmation calls onSuccess; errors from any step reach onFailure through fail.
 */
package cn.lorbevio.taldabex.igosdk.command;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;
import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.api.FingerApi;
import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.bean.result.GetDeleteFingerCmdResult;
import cn.lorbevio.taldabex.igosdk.ble.cmd.ack.GeneralAck;
import cn.lorbevio.taldabex.igosdk.ble.contants.ErrorType;
import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;
import cn.lorbevio.taldabex.igosdk.util.CodecUtils;

import com.blankj.utilcode.util.Utils;
import com.clj.fastble.exception.BleException;

public class FingerDeleteTask {

    /**
     * onFailure receives server error text, mapped BLE error text or the fixed delete-failure
     * string.
     */
    public interface FingerDeleteCallback {
        void onSuccess();

        void onFailure(String error);
    }

    private Lock lock;
    private FingerDeleteCallback callback;

    public FingerDeleteTask(Lock lock, FingerDeleteCallback callback) {
        this.lock = lock;
        this.callback = callback;
    }

    private void sendDeleteCommand(byte[] data, final String deviceId) {
        BleOperateCallback callback2 = new BleOperateCallback() {
            @Override
            public void onResponse(String type, byte[] payload, BleCmdAck ack) {
                // Only a GeneralAck with status 0 moves on to the server confirmation; any other
                // status fails with the delete-failure string.
                if (ack instanceof GeneralAck) {
                    if (ack.getStatus() == 0) {
                        confirmDelete(deviceId);
                    } else {
                        fail(Utils.getApp().getString(R.string.igo_finger_delete_fail));
                    }
                }
            }

            @Override
            public void onFailure(ErrorType errorType, BleException ex, String description) {
                super.onFailure(errorType, ex, description);
                fail(BleErrorMapper.buildErrorMessage(errorType, ex, description));
            }

        };
        BleHelper.sendData(lock, data, callback2);
    }

    private void requestDeleteFinger(String userId) {
        // Requests a delete command of type "1" for the given user; the device id from the same
        // result is carried through to confirmDelete.
        FingerApi.authFinger(lock.getLockId(), "1", userId, new UiObserver<GetDeleteFingerCmdResult>(GetDeleteFingerCmdResult.class, null) {

            @Override
            public void onError2(String code, String message) {
                super.onError2(code, message);
                fail(message);
            }

            @Override
            public void onData(GetDeleteFingerCmdResult data) {
                // A null result fails at once; otherwise the command and device id are used as
                // returned.
                if (data == null) {
                    fail(Utils.getApp().getString(R.string.igo_finger_delete_fail));
                    return;
                }
                byte[] cmdByte = CodecUtils.base64Decode(data.getCommand_val());
                String deviceId = data.getDevice_id();
                sendDeleteCommand(cmdByte, deviceId);
            }
        });
    }

    private void confirmDelete(String deviceId) {
        // Tells the server that the lock removed the fingerprint; the response body is not
        // inspected, so any data result counts as success.
        FingerApi.deleteFingerDeviceSuccess(deviceId, new UiObserver<Object>(Object.class, null) {

            @Override
            public void onData(Object data) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError2(String code, String message) {
                super.onError2(code, message);
                fail(message);
            }
        });
    }

    private void fail(String error) {
        if (callback != null) {
            callback.onFailure(error);
        }
    }

    /**
     * The task keeps only the lock and callback; userId and the device id travel through method
     * parameters from step to step.
     */
    public void start(String userId) {
        requestDeleteFinger(userId);
    }
}
