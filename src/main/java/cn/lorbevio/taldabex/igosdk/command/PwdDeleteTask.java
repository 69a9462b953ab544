/*
 * Disables one password on the server, then removes the matching password entries from the lock
 * over BLE. disablePwd starts the task; a non-null server reply leads to deleteBlePwds. That
 * method loads the lock's pending delete list, base64-decodes each entry's command and sends it
 * raw to the lock. The per-command callbacks share a completion counter and a list of acknowledged
 * ids. When the last command finishes, those ids are reported to the server, and apart from an
 * empty delete list, onSuccess fires only when that report succeeds.
 */
package cn.lorbevio.taldabex.igosdk.command;

import android.text.TextUtils;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;
import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.bean.result.DeletePwdCommandResult;
import cn.lorbevio.taldabex.igosdk.bean.result.DeletePwdResult;
import cn.lorbevio.taldabex.igosdk.ble.contants.ErrorType;
import cn.lorbevio.taldabex.igosdk.ble.exception.BleNotEnableException;
import cn.lorbevio.taldabex.igosdk.ble.exception.GpsNoOpenException;
import cn.lorbevio.taldabex.igosdk.ble.exception.PermissionDeniedException;
import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;
import cn.lorbevio.taldabex.igosdk.util.CodecUtils;

import com.clj.fastble.exception.BleException;

import java.util.ArrayList;
import java.util.List;

public class PwdDeleteTask {
    /**
     * Supplies the lock id for both server requests and is the target of every raw BLE command.
     */
    private Lock lock;
    private DeleteCallback callback;
    /**
     * Password number sent only with the disable request; the delete list is fetched by lock id
     * alone.
     */
    private String pwdNo;

    /**
     * onSuccess comes after the server accepts the report or when the delete list is empty.
     * onNoPermission comes when a command fails because Bluetooth or GPS is off or a permission is
     * denied. onError carries server errors and every other command failure.
     */
    public interface DeleteCallback {
        void onSuccess();

        void onError(String message);

        void onNoPermission();
    }

    public PwdDeleteTask(Lock lock, String pwdNo, DeleteCallback callback) {
        this.lock = lock;
        this.pwdNo = pwdNo;
        this.callback = callback;
    }

    /**
     * Issues a GET to pwd/del_list.do with lock_id; the observer passed in parses and delivers the
     * response.
     */
    private static void loadDeleteList(String lockId, UiObserver UiObserver) {
        UiObserver.putParam("lock_id", lockId)
                .get("pwd/del_list.do");
    }

    /**
     * 上报删除密码成功
     */
    private void reportDeleteSuccess(ArrayList<String> ids) {
        // Joins the ids with a trailing comma and then cuts the last character, so ["7", "9"]
        // becomes "7,9," and then "7,9".
        String pwdIds = "";
        for (String id : ids) {
            pwdIds += id + ",";
        }
        pwdIds = pwdIds.substring(0, pwdIds.length() - 1);
        if (TextUtils.isEmpty(pwdIds)) {
            return;
        }
        // The task reports success only after the server accepts the deleted ids; a server error
        // goes to onError instead.
        postDelSuccess(pwdIds, new UiObserver<Object>(null, null) {
            @Override
            public void onData(Object result) {
                callback.onSuccess();
            }

            @Override
            public void onError2(String error, String message) {
                callback.onError(message);
            }
        });
    }

    private static String buildErrorMessage(ErrorType type, BleException exception, String message) {
        return BleErrorMapper.buildErrorMessage(type, exception, message);
    }

    private void deleteBlePwds() {
        loadDeleteList(lock.getLockId(), new UiObserver<DeletePwdResult>(DeletePwdResult.class, null) {
            // A single-object response does nothing; the delete commands are only handled when a
            // list arrives in onDataList.
            @Override
            public void onData(DeletePwdResult result) {

            }

            @Override
            public void onDataList(List<DeletePwdResult> result) {
                // An empty list leaves nothing to send to the lock, so the task ends successfully.
                if (result == null || result.size() == 0) {
                    callback.onSuccess();
                    return;
                }
                final ArrayList<String> delIDs = new ArrayList<>();
                List<DeletePwdResult> cmds = result;
                // A one-element array so the anonymous callbacks can update the counter; each
                // callback increments it when its command completes.
                final int[] count = {0};
                // Sends one raw command per list entry in list order; the index runs from 1 to
                // size and reads entry i - 1.
                for (int i = 1; i <= cmds.size(); i++) {
                    final DeletePwdResult cmd = cmds.get(i - 1);
                    // command_val holds the command as base64 text, and the decoded bytes go to
                    // the lock unchanged.
                    byte[] cmdBytes = CodecUtils.base64Decode(cmd.getCommand_val());
                    // Captured per entry so each command's callback records its own server id when
                    // acknowledged.
                    final String id = cmd.getId();
                    BleOperateCallback bleCallback = new BleOperateCallback() {
                        @Override
                        public void onFailure(ErrorType type, BleException exception, String message) {
                            super.onFailure(type, exception, message);
                            // A failure also counts as completion, so the report can still go out
                            // once every command has finished.
                            count[0]++;
                            // Each failing command calls the listener separately, so with several
                            // failures the caller hears of each one.
                            if (exception instanceof BleNotEnableException
                                    || exception instanceof GpsNoOpenException
                                    || exception instanceof PermissionDeniedException
                            ) {
                                callback.onNoPermission();
                            } else {
                                callback.onError(buildErrorMessage(type, exception, message));
                            }
                            // Only the callback of the last command to complete sends the report.
                            if (count[0] == cmds.size()) {
                                // Example: three commands, two acknowledged and one failed.
                                // Whichever finishes third sees count 3 equal to the list size and
                                // reports the two ids. If none were acknowledged, no report is
                                // sent and onSuccess is not called.
                                if (delIDs.size() > 0) {
                                    reportDeleteSuccess(delIDs);
                                }
                            }

                        }

                        @Override
                        public void onResponse(String address, byte[] value, BleCmdAck bleAck) {
                            count[0]++;
                            // Only an acknowledgement of type 8206 or 8197 counts as deleted. A
                            // null ack or any other type still counts toward completion, but its
                            // id is not reported.
                            boolean success = bleAck != null && (bleAck.getCmdType() == 8206
                                            || bleAck.getCmdType() == 8197
                            );
                            if (success) {
                                //success
                                delIDs.add(id);
                            }
                            if (count[0] == cmds.size()) {
                                if (delIDs.size() > 0) {
                                    reportDeleteSuccess(delIDs);
                                }
                            }
                        }
                    };
                    BleHelper.sendRawCommand(lock, cmdBytes, bleCallback);
                }
            }

            @Override
            public void onError2(String error, String message) {
                // If the delete list fails to load, the server message is passed on and nothing is
                // sent to the lock.
                callback.onError(message);
            }
        });

    }

    /**
     * GET to pwd/fk_del_success.do carrying the comma-joined ids as pwd_ids.
     */
    private static void postDelSuccess(String pwdIds, UiObserver UiObserver) {
        UiObserver.putParam("pwd_ids", pwdIds)
                .get("pwd/fk_del_success.do");
    }

    private static void postDisablePwd(String lockId, String pwdNo, UiObserver UiObserver) {
        UiObserver.putParam("lock_id", lockId).putParam("pwd_no", pwdNo)
                .get("pwd/disable.do");
    }

    /**
     * The server must answer the disable request before any command is sent to the lock.
     */
    public void disablePwd() {
        postDisablePwd(lock.getLockId(), pwdNo, new UiObserver<DeletePwdCommandResult>(DeletePwdCommandResult.class, null) {
            @Override
            public void onData(DeletePwdCommandResult result) {
                // A null result ends the task without calling any listener method.
                if (result == null) {
                    return;
                }
                deleteBlePwds();
            }

            @Override
            public void onError2(String error, String message) {
                callback.onError(message);
            }
        });
    }


}
