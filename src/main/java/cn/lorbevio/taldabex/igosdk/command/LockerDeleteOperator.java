/*
 * Removes a paired lock. It fetches a reset command from the server, sends its bytes to the lock
 * over BLE, and only after the lock acknowledges does it delete the lock on the server and
 * locally. deleteLocker starts the chain, and the decoded command is kept in secretKey, so a retry
 * skips the server fetch. Each failure ends the chain with a DeleteCallback.onFailure message.
 */
package cn.lorbevio.taldabex.igosdk.command;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;
import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.bean.result.CommandResult;
import cn.lorbevio.taldabex.igosdk.ble.contants.ErrorType;
import cn.lorbevio.taldabex.igosdk.api.CommandApi;
import cn.lorbevio.taldabex.igosdk.api.LockManageApi;
import cn.lorbevio.taldabex.igosdk.storage.LockStore;
import cn.lorbevio.taldabex.igosdk.flag.EmptyStub;
import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;
import cn.lorbevio.taldabex.igosdk.util.CodecUtils;
import cn.lorbevio.taldabex.igosdk.utils.log.LogUtil2;

import com.blankj.utilcode.util.Utils;
import com.clj.fastble.exception.BleException;

import org.greenrobot.eventbus.EventBus;

public class LockerDeleteOperator {
    private DeleteCallback callback;
    private Lock           lock;
    /**
     * Holds the decoded reset command. It stays null until a fetch decodes successfully, so a
     * failed decode makes the next deleteLocker fetch again.
     */
    private byte[]         secretKey;

    public LockerDeleteOperator(Lock lock, DeleteCallback deleteCallback) {
        this.lock = lock;
        this.callback = deleteCallback;
    }


    /**
     * Sends the raw command bytes. Only an ack with command type 8200 moves on to the server
     * delete. Any other reply, a null reply or a transport failure reports the reset-secret
     * failure string.
     */
    private void resetSecret(byte[] secrectKey) {
        BleHelper.sendBytes(lock, secrectKey, new BleOperateCallback() {
            @Override
            public void onFailure(ErrorType errorType, BleException exception, String reason) {
                super.onFailure(errorType, exception, reason);
                callback.onFailure(Utils.getApp().getString(R.string.igo_delete_locker_failed_cause_by_reset_secret_failed));
            }

            @Override
            public void onResponse(String cmdType, byte[] userData, BleCmdAck data) {
                // 8200: ack of the clear secret key command
                if (data != null && data.getCmdType() == 8200) {
                    LogUtil2.logWithTag("LockerDeleteOperator", "重置密钥成功！");
                    finishDelete();
                } else {
                    LogUtil2.logWithTag("LockerDeleteOperator", "重置密钥失败！");
                    callback.onFailure(Utils.getApp().getString(R.string.igo_delete_locker_failed_cause_by_reset_secret_failed));
                }
            }
        });
    }

    /**
     * Both paths end in resetSecret. A fetch failure goes straight to the delete callback.
     */
    public void deleteLocker() {
        if (this.secretKey == null) {
            fetchResetCommand(new CommandCallback() {
                @Override
                public void onSuccess() {
                    resetSecret(secretKey);
                }

                @Override
                public void onFailure(String message) {
                    callback.onFailure(message);
                }
            });
        } else {
            resetSecret(this.secretKey);
        }
    }

    /**
     * The callback parameter hides the DeleteCallback field, so the calls below go to the
     * CommandCallback. A network error and an undecodable command both report the same network
     * exception string.
     */
    public void fetchResetCommand(final CommandCallback callback) {

        CommandApi.getCommand(this.lock.getLockId(), "0", "21", new UiObserver<CommandResult>(CommandResult.class, null) {
            @Override
            public void onError2(String errorCode, String errorMsg) {
                super.onError2(errorCode, errorMsg);
                callback.onFailure(Utils.getApp().getString(R.string.igo_get_cmd_network_exception));
            }

            @Override
            public void onData(CommandResult commandResult) {
                // The result is assigned to the field before the null check, and resetSecret in
                // deleteLocker's onSuccess reads that field.
                secretKey = CodecUtils.base64Decode(commandResult.getCommand_val());
                if (secretKey == null) {
                    callback.onFailure(Utils.getApp().getString(R.string.igo_get_cmd_network_exception));
                } else {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Deletes the server record. On success, it notifies the caller, removes the lock from
     * LockStore by number and posts an EmptyStub event.
     */
    public void finishDelete() {
        LockManageApi.deleteThirdPartyLock(this.lock.getLockId(), "0", "Y", new UiObserver<Object>(Object.class, null) {
            @Override
            public void onData(Object obj) {

                // The caller hears about success before local storage and the event are updated.
                LockerDeleteOperator.this.callback.onSuccess();

                LockStore.deleteLock(LockerDeleteOperator.this.lock.getLockNo());
                EventBus.getDefault().post(new EmptyStub());
            }

            @Override
            public void onError2(String errorCode, String errorMsg) {
                super.onError2(errorCode, errorMsg);
                callback.onFailure(errorMsg);
            }

        });
    }

    /**
     * onFailure carries text read from app string resources or from the server.
     */
    public interface DeleteCallback {
        void onFailure(String message);

        void onSuccess();
    }

    private interface CommandCallback {
        void onFailure(String message);

        void onSuccess();
    }
}
