/*
 * Changes a lock password in two steps: the server builds the lock command, then it is sent over
 * BLE. updatePassword posts an edit with op_type 2, decodes the base64 command from the result and
 * passes it with the password number to sendCommand. The lock's ack decides success; on a BLE
 * failure or a rejected ack the failure is also posted to pwd/fk_del_fail.do, whose outcome is
 * ignored.
 */
package cn.lorbevio.taldabex.igosdk.command;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;
import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.bean.result.SetPwdCommandResult;
import cn.lorbevio.taldabex.igosdk.ble.contants.ErrorType;
import cn.lorbevio.taldabex.igosdk.ble.exception.BleNotEnableException;
import cn.lorbevio.taldabex.igosdk.ble.exception.GpsNoOpenException;
import cn.lorbevio.taldabex.igosdk.ble.exception.PermissionDeniedException;
import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;
import cn.lorbevio.taldabex.igosdk.util.CodecUtils;

import com.clj.fastble.exception.BleException;

public class PasswordEditor {

    public interface PasswordCallback {
        void onSuccess();

        void onFailure(String message);

        void onEnvironmentError();
    }

    private String pwdText;
    private String pwdName;
    private Lock lock;
    private PasswordCallback callback;

    public PasswordEditor(Lock lock, String pwdText,String pwdName, PasswordCallback callback) {
        this.lock = lock;
        this.pwdText = pwdText;
        this.pwdName = pwdName;
        this.callback = callback;
    }

    /**
     * Tells the server the lock did not apply the command, keyed by lock id and password number.
     */
    private void reportDeleteFailure(int pwdNo) {
        postDeleteFailure(lock.getLockId(), pwdNo, new UiObserver(null, null) {

            @Override
            public void onData(Object data) {
                // 上报结果不做处理
            }

            @Override
            public void onError2(String errorCode, String errorMsg) {
                // The caller has already been told of the failure, so the report result is ignored.
            }
        });
    }

    private void onDeleteAck(int pwdNo, BleCmdAck ack) {
        // Success needs an ack of command type 8197 with status 0; a missing ack or any other type
        // or status counts as failure and is reported to the server before the callback.
        if (ack == null || ack.getCmdType() != 8197 || ack.getStatus() != 0) {
            // 删除密码失败
            reportDeleteFailure(pwdNo);
            callback.onFailure("删除密码失败");
            return;
        }

        callback.onSuccess();
    }

    private static void postDeleteFailure( String lockId,int pwdNo, UiObserver observer) {
        observer
                .putParam("lock_id", lockId)
                .addIntParam("pwd_no", pwdNo)
                .get("pwd/fk_del_fail.do");
    }

    /**
     * Sent as a GET with the password text and name as request parameters.
     */
    private static void postMultipleEdit(String lockId,String opType, String pwdText,String pwdName, UiObserver observer) {
        observer
                .putParam("lock_id", lockId)
                .putParam("op_type", opType)
                .putParam("pwd_text", pwdText)
                .putParam("pwd_name",pwdName)
                .get("/pwd/multiple_edit.do");
    }

    private void sendCommand(byte[] commandVal, int pwdNo) {
        BleOperateCallback callback = new BleOperateCallback() {

            @Override
            public void onFailure(ErrorType errorType, BleException exception, String message) {
                super.onFailure(errorType, exception, message);
                // BLE off, GPS off and missing permission go to onEnvironmentError instead of a
                // message; every other failure is turned into text by BleErrorMapper.
                if (exception instanceof BleNotEnableException || exception instanceof GpsNoOpenException || exception instanceof PermissionDeniedException) {
                    PasswordEditor.this.callback.onEnvironmentError();
                } else {
                    PasswordEditor.this.callback.onFailure(toErrorMessage(errorType, exception, message));
                }
                // The server is told of the failure in both branches, after the caller's callback.
                reportDeleteFailure(pwdNo);
            }

            @Override
            public void onResponse(String lockNo, byte[] response, BleCmdAck ack) {
                onDeleteAck(pwdNo, ack);
            }
        };
        BleHelper.sendRawCommand(lock, commandVal, callback);
    }

    private static String toErrorMessage(ErrorType errorType, BleException exception, String message) {
        return BleErrorMapper.buildErrorMessage(errorType, exception, message);
    }

    public void updatePassword() {
        // The server answers with the command to send; a server error goes straight to onFailure
        // and nothing reaches the lock.
        postMultipleEdit(lock.getLockId(),"2",pwdText,pwdName, new UiObserver<SetPwdCommandResult>(SetPwdCommandResult.class, null) {

            @Override
            public void onError2(String errorCode, String errorMsg) {
                callback.onFailure(errorMsg);
            }

            @Override
            public void onData(SetPwdCommandResult data) {
                // A null result ends the call without any callback.
                if (data == null) {
                    return;
                }
                // The command arrives base64-encoded and goes to the lock as raw bytes.
                byte[] commandVal = CodecUtils.base64Decode(data.getCommand_val());
                int pwdNo = data.getPwd_no();
                sendCommand(commandVal, pwdNo);
            }
        });
    }
}
