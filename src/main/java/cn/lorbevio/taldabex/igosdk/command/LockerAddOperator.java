/*
 * Pairs a Bluetooth door lock with the server as a chain of steps, where each BLE or HTTP callback
 * starts the next step. startAddLock either goes straight to fetching the lock key, or first asks
 * the lock whether it needs an install code and writes one. The fetched key is uploaded to the
 * server, the lock is told the key was taken, and the listener gets onLockReady or onAddFailed. A
 * second chain starts from syncTime: it sets the lock clock, then the function password, then
 * reads power and reports it. The mac, hwVersion and swVersion fields carry the device details
 * from one step to the next.
 */
package cn.lorbevio.taldabex.igosdk.command;

import android.text.TextUtils;
import android.util.Base64;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;
import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.bean.ble.BleLockDevice;
import cn.lorbevio.taldabex.igosdk.bean.result.BindLockResult;
import cn.lorbevio.taldabex.igosdk.bean.result.LockInstallStatusBean;
import cn.lorbevio.taldabex.igosdk.ble.cmd.ack.KeyAck;
import cn.lorbevio.taldabex.igosdk.ble.cmd.ack.TimeAck;
import cn.lorbevio.taldabex.igosdk.ble.command.GoBleCmdType;
import cn.lorbevio.taldabex.igosdk.ble.contants.ErrorType;
import cn.lorbevio.taldabex.igosdk.api.LockManageApi;
import cn.lorbevio.taldabex.igosdk.api.TimeApi;
import cn.lorbevio.taldabex.igosdk.storage.LockStore;
import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;
import cn.lorbevio.taldabex.igosdk.utils.log.LogUtil2;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 负责添加门锁等操作
 * 1. 检查绑定状态
 * 2. 检查安装码
 * 3. 获取软硬件版本   -- BleLockDevice
 * 4. 获取密钥
 * 5. 上传密钥到后台
 * 6. 同步门锁时间
 */
public class LockerAddOperator {

    /**
     * Receives progress and results. Every call is null-checked, so a null listener only silences
     * the callbacks.
     */
    private LockAddListener  listener;
    /**
     * Lock address shared by all steps. startAddLock sets it, and any send by lock number that
     * discovers the device overwrites it. When it is empty, the query and the key fetch send by
     * lock number, while setInstallCode and notifyLockAdded fail at once.
     */
    public  String           mac;
    /**
     * Hardware and software versions, filled by discovery or by startAddLock. The key upload sends
     * them as decimal strings.
     */
    private short            hwVersion;
    private short            swVersion;

    public LockerAddOperator(LockAddListener listener) {
        this.listener = listener;
    }

    /**
     * Reports the power status read from the lock and does not wait for the result. Success is
     * only logged and errors are ignored.
     */
    private static void uploadPowerToServer(String lockId, int status) {

        LockManageApi.uploadPowerHistory(lockId, status, new UiObserver<Object>(Object.class, null) {
            @Override
            public void onStart(Disposable d) {
            }

            @Override
            public void onData(Object o) {
                LogUtil2.logDebug("添加门锁-上传电量到后台成功");

            }

            @Override
            public void onError2(String errorCode, String errorMsg) {

            }
        });

    }

    /**
     * Asks the lock whether it needs an install code. Status 1 writes the code when one was given,
     * status 0 skips to the key fetch, and any other status ends the chain with no failure
     * callback. With status 1 and an empty code, nothing more happens until the caller invokes
     * setInstallCode itself.
     */
    private void checkInstallCode(String lockNo, int lockType, String installCode) {

        BleOperateCallback checkInstallCodeCallback = new BleOperateCallback() {

            @Override
            public void onFailure(ErrorType errorType, BleException exception, String reason) {


                LogUtil2.logError("添加门锁-检查安装码初始失败: " + exception);

                notifyFailure(lockNo, errorType, exception, reason);
            }

            @Override
            public void onDeviceDiscovered(BleDevice scanResult, BleLockDevice bleLockDevice) {

                // Discovery happens only on the by-number path. Keeping the address here lets
                // later steps send by mac.
                mac = bleLockDevice.getMac();
                hwVersion = bleLockDevice.getHwVersion();
                swVersion = bleLockDevice.getSwVersion();
            }

            @Override
            public void onResponse(String cmdType, byte[] userData, BleCmdAck data) {
                // onCheckDone fires for every status before the branch below, so the listener sees
                // the answer even when the chain continues on its own.
                if (listener != null) {
                    listener.onCheckDone(data.getStatus() == 1, lockNo, lockType);
                }
                if (data.getStatus() == 1) {

                    // 需要安装码
                    LogUtil2.logDebug("添加门锁-需要安装码");
                    if (!TextUtils.isEmpty(installCode)) {
                        setInstallCode(lockNo, lockType, installCode);
                    }

                } else if (data.getStatus() == 0) {

                    // 不需要安装码
                    LogUtil2.logDebug("添加门锁-不需要安装码");
                    fetchLockKey(lockNo, lockType);
                }
            }
        };

        LogUtil2.logDebug("添加门锁-检查是否需要安装码");

        // With no known address, the command is sent by lock number, and BleHelper reports the
        // device it finds through onDeviceDiscovered.
        if (TextUtils.isEmpty(mac)) {

            BleHelper.sendByLockNo(lockNo, lockType, GoBleCmdType.QUERY_PROJECT_PWD, checkInstallCodeCallback);

        } else {

            BleHelper.sendByMac(mac, lockType, lockNo, GoBleCmdType.QUERY_PROJECT_PWD, checkInstallCodeCallback);

        }


    }

    /**
     * Part of the chain after time sync. It writes the function password and, on status 0, reads
     * power. Failures here are only logged and the listener is not told.
     */
    private void setFunctionPassword(Lock lock, String funcPass) {

        LogUtil2.logDebug("添加门锁-设置功能密码");

        // 门锁的蓝牙尚未初始化成功
        if (TextUtils.isEmpty(lock.getMac())) {
            LogUtil2.logError("添加门锁-设置功能密码初始化失败");
            return;
        }

        BleHelper.send(lock, GoBleCmdType.SET_FUNCTION_PWD.setParams(funcPass), new BleOperateCallback() {

            @Override
            public void onFailure(ErrorType errorType, BleException exception, String reason) {
                LogUtil2.logError("添加门锁-设置功能密码初始化失败:" + BleErrorMapper.buildErrorMessage(errorType, exception, reason));
            }

            @Override
            public void onResponse(String cmdType, byte[] userData, BleCmdAck data) {

                // Status 0 is success. Any other status stops the chain before the power read.
                if (data.getStatus() == 0) {

                    LogUtil2.logDebug("添加门锁-设置功能密码成功");
                    fetchLockPower(lock);

                } else {

                    LogUtil2.logError("添加门锁-设置功能密码失败：" + data.getStatus());
                }

            }
        });
    }

    private void resetBleState() {
        BleHelper.reset();
    }

    /**
     * Removes the server binding again when the lock did not confirm the key handover. BleHelper
     * state is reset first, and only onData is overridden here.
     */
    private void deleteLockOnServer(String lokcId) {
        resetBleState();
        LockManageApi.deleteThirdPartyLock(lokcId, "0", "Y", new UiObserver<Object>(Object.class, null) {
            @Override
            public void onData(Object o) {
                LogUtil2.logErrorToDb("添加门锁-删除门锁成功");
                LogUtil2.logDebug("添加门锁-删除门锁成功");
            }
        });
    }

    /**
     * Registers the lock on the server with the fetched key. The lock number fills both of the
     * first two arguments, and the key is sent as Base64 without line breaks. On error, the
     * listener gets the server message.
     */
    private void uploadLockKey(final String lockNo, final int lockType, short hardVersion, short softVersion, byte[] keyBytes) {

        LogUtil2.logDebug("添加门锁-上传门锁密钥");

        LockManageApi.addThirdPartyLock(lockNo,

                lockNo,

                String.valueOf(hardVersion),

                String.valueOf(softVersion),

                String.valueOf(lockType),

                Base64.encodeToString(keyBytes, Base64.NO_WRAP),

                new UiObserver<BindLockResult>(BindLockResult.class, null) {

                    @Override
                    public void onError2(String errorCode, String errorMsg) {
                        LogUtil2.logError("添加门锁-上传门锁密钥失败：" + errorMsg);
                        if (listener != null) {
                            listener.onAddFailed(lockNo, errorMsg);
                        }
                    }

                    @Override
                    public void onData(BindLockResult bindLockResult) {

                        // A new Lock is built here instead of using the record saved in
                        // startAddLock. It carries the server lock id, which a later rollback
                        // needs.
                        Lock lock = new Lock();
                        lock.setLock_id(bindLockResult.getLock_id());
                        lock.setLock_no(lockNo);
                        lock.setType((short) lockType);
                        lock.setMac(mac);

                        // The lock is stored locally before the lock is notified, so the record
                        // exists even if the notification then fails.
                        LockStore.updateNetLock(lock);

                        // The server's function password command goes along with the lock, so
                        // onLockReady can hand it on, for example to syncTime.
                        notifyLockAdded(lock, bindLockResult.getFunc_pwd_command());

                        LogUtil2.logDebug("添加门锁-上传门锁密钥成功" + lock);

                    }
                });

    }

    /**
     * Turns a BLE failure into a single message through BleErrorMapper and passes it to
     * onAddFailed.
     */
    private void notifyFailure(String lockNo, ErrorType errorType, BleException exception, String reason) {
        String message = BleErrorMapper.buildErrorMessage(errorType, exception, reason);
        if (listener != null) {
            listener.onAddFailed(lockNo, message);
        }
    }

    /**
     * Static and without a listener, so its result only reaches the server. The reply is used only
     * when it is a TimeAck with status 0, and its mode value is sent as the power status.
     */
    private static void fetchLockPower(final Lock lock) {

        LogUtil2.logDebug("添加门锁-从锁获取电量");

        BleHelper.send(lock, GoBleCmdType.GET_POWER, new BleOperateCallback() {


            @Override
            public void onFailure(ErrorType errorType, BleException exception, String reason) {
                super.onFailure(errorType, exception, reason);
            }

            @Override
            public void onResponse(String cmdType, byte[] userData, BleCmdAck data) {

                LogUtil2.logDebug("添加门锁-从锁获取电量 status：" + data.getStatus());
                if (data instanceof TimeAck) {

                    if (data.getStatus() == 0) {
                        TimeAck ack = (TimeAck) data;
                        // The lock id is the server id stored on the lock, so this step needs a
                        // lock that has been registered.
                        uploadPowerToServer(lock.getLockId(), ack.getMode());
                    }
                }

            }


        });
    }

    /**
     * Last BLE step of adding: tells the lock its key was fetched. Status 0 ends in onLockReady.
     * With no mac, it reports failure at once without contacting the lock or the server.
     */
    private void notifyLockAdded(final Lock lock, final String funcPassword) {

        LogUtil2.logDebug("添加门锁-通知门锁添加完成");

        if (TextUtils.isEmpty(mac)) {

            if (listener != null) {
                listener.onAddFailed(lock.getLockNo(), "通知门锁失败");
            }

            LogUtil2.logError("添加门锁-通知门锁添加完成失败");

            return;
        }

        BleHelper.sendByMac(mac, lock.getLockType(), lock.getLockNo(), GoBleCmdType.FETCH_KEY_SUC, new BleOperateCallback() {


            @Override
            public void onFailure(ErrorType errorType, BleException exception, String reason) {
                LogUtil2.logErrorToDb("添加门锁-通知门锁获取密钥结果exception: " + exception);
                // The server record is deleted before the failure is reported, so the listener is
                // told only after the rollback has been started.
                deleteLockOnServer(lock.getLockId());
                notifyFailure(lock.getLockNo(), errorType, exception, reason);
            }

            @Override
            public void onResponse(String cmdType, byte[] userData, BleCmdAck data) {

                // Any nonzero status counts as failure. The message embeds the ack command type in
                // hex, in the form 添加门锁失败（0，hex）.
                if (data.getStatus() == 0) {

                    LogUtil2.logDebug("添加门锁-通知门锁添加完成成功");
                    if (listener != null) {
                        listener.onLockReady(lock, funcPassword);
                    }

                } else {
                    LogUtil2.logErrorToDb("添加门锁-通知门锁获取密钥结果status: " + data.getStatus());
                    deleteLockOnServer(lock.getLockId());
                    if (listener != null) {
                        listener.onAddFailed(lock.getLockNo(), "添加门锁失败（0，" + BleErrorMapper.toHex(data.getCmdType()) + "）");
                    }

                }
            }
        });
    }

    /**
     * Tells the server that setting the clock while adding failed. Both the success and the error
     * result are only logged.
     */
    private void uploadTimeSyncFailure(String lockId) {
        LogUtil2.logDebug("添加门锁-上传门锁添加时校准时间失败的信息");
        TimeApi.setAlineTimeStatus(lockId, false, new UiObserver(null, null) {
            @Override
            public void onData(Object o) {
                LogUtil2.logDebug("添加门锁-上传同步时间信息成功");
            }

            @Override
            public void onError2(String errorCode, String errorMsg) {
                LogUtil2.logError("添加门锁-上传同步时间信息失败: " + errorMsg);
            }
        });
    }

    /**
     * Sets the lock clock and, on status 0, continues to setFunctionPassword with funcPwd. A
     * transport failure or a nonzero status is reported to the server as a failed time sync and
     * ends the chain.
     */
    private void syncLockTime(final Lock lock, final String funcPwd) {

        LogUtil2.logDebug("添加门锁-同步时间 " + lock.getMac());

        // This check uses the lock's own mac, not the mac field, so it works for any lock passed
        // in.
        if (TextUtils.isEmpty(lock.getMac())) {
            LogUtil2.logError("添加门锁-同门锁时间初始化失败");
            return;
        }

        BleHelper.sendByMac(lock.getMac(), lock.getLockType(), lock.getLockNo(), GoBleCmdType.SET_TIME, new BleOperateCallback() {


            @Override
            public void onFailure(ErrorType errorType, BleException exception, String reason) {
                LogUtil2.logError("添加门锁-同门锁时间初始化失败：" + exception);
                uploadTimeSyncFailure(lock.getLockId());
            }

            @Override
            public void onResponse(String cmdType, byte[] userData, BleCmdAck data) {

                if (data.getStatus() == 0) {

                    LogUtil2.logObject("添加门锁-同步门锁时间成功");

                    setFunctionPassword(lock,funcPwd);
                } else {
                    LogUtil2.logError("添加门锁-同门锁时间失败：" + data.getStatus());
                    uploadTimeSyncFailure(lock.getLockId());
                }

            }
        });
    }

    /**
     * Public entry to the chain that runs after adding. It expects a lock that already has its mac
     * and server id, such as the one passed to onLockReady.
     */
    public void syncTime(Lock lock, String funcPwd) {
        syncLockTime(lock, funcPwd);
    }

    /**
     * Reads the lock key. With no known mac, it sends by lock number, and discovery fills in the
     * mac and versions. With a known mac, it sends by mac and saves the lock info at once. Status
     * 0 uploads the key.
     */
    public void fetchLockKey(final String lockNo, final int lockType) {

        LogUtil2.logDebug("添加门锁-获取门锁密钥");

        BleOperateCallback fetchKeyCallback = new BleOperateCallback() {


            @Override
            public void onFailure(ErrorType errorType, BleException exception, String reason) {

                LogUtil2.logError("添加门锁-获取门锁密钥初始化失败: " + exception);

                notifyFailure(lockNo, errorType, exception, reason);
            }


            @Override
            public void onDeviceDiscovered(BleDevice scanResult, BleLockDevice bleLockDevice) {

                LogUtil2.logDebug("添加门锁-软硬版本：" + bleLockDevice.getHwVersion() + " * " + bleLockDevice.getSwVersion());

                // Discovery replaces the versions given to startAddLock and saves the lock number,
                // type and address to LockStore.
                mac = bleLockDevice.getMac();
                hwVersion = bleLockDevice.getHwVersion();
                swVersion = bleLockDevice.getSwVersion();
                LockStore.saveLockerInfo(lockNo, String.valueOf(lockType), mac);
            }

            @Override
            public void onResponse(String cmdType, byte[] userData, BleCmdAck data) {


                // The ack is read as a KeyAck before the status is checked. The key is used only
                // on status 0.
                byte[] keyBytes = ((KeyAck) data).getKey();

                if (data.getStatus() == 0) {

                    LogUtil2.logDebug("添加门锁-获取密钥成功");
                    // The versions come from discovery when it ran, otherwise from startAddLock. A
                    // field that was never set is sent as 0.
                    uploadLockKey(lockNo, lockType, hwVersion, swVersion, keyBytes);

                } else {

                    LogUtil2.logError("添加门锁-获取密钥失败：" + data.getStatus());
                    if (listener != null) {
                        // The failure text has the same form as in notifyLockAdded: the ack
                        // command type in hex inside 添加门锁失败（0，…）.
                        listener.onAddFailed(lockNo, "添加门锁失败（0，" + BleErrorMapper.toHex(data.getCmdType()) + "）");
                    }
                }

            }
        };

        if (TextUtils.isEmpty(mac)) {

            BleHelper.sendByLockNo(lockNo, lockType, GoBleCmdType.FETCH_KEY, fetchKeyCallback);

        } else {

            BleHelper.sendByMac(mac, lockType, lockNo, GoBleCmdType.FETCH_KEY, fetchKeyCallback);

            LockStore.saveLockerInfo(lockNo, String.valueOf(lockType), mac);

        }

    }

    /**
     * Asks the server for the lock's bind status. The result comes back through onInstallStatus
     * together with the original arguments, so the caller can continue with them. A null or empty
     * list counts as failure.
     */
    public void checkBindStatus(final String lockNo, final int lockType, final String installCode) {

        LockManageApi.queryStatus(lockNo,
                new UiObserver<LockInstallStatusBean>(LockInstallStatusBean.class, null) {

                    @Override
                    public void onDataList(List<LockInstallStatusBean> dataList) {
                        if (listener != null) {

                            if (dataList == null || dataList.isEmpty()) {

                                listener.onInstallStatus(null, "检查绑定状态失败", lockNo, lockType, installCode);

                            } else {

                                listener.onInstallStatus(dataList, null, lockNo, lockType, installCode);

                            }
                        }

                    }

                    @Override
                    public void onError2(String errorCode, String errorMsg) {

                        if (listener != null) {
                            listener.onInstallStatus(null, errorMsg, lockNo, lockType, installCode);
                        }

                    }

                    // Only the list form of the reply is used, so a single-object reply is
                    // ignored.
                    @Override
                    public void onData(LockInstallStatusBean bean) {
                    }
                });
    }

    /**
     * Entry point for adding. It makes sure a local Lock record exists for lockNo, sets the shared
     * fields, and then picks the first step by lock type.
     */
    public void startAddLock(String mac,
                             final String lockNo,

                             final int lockType,

                             String installCode,

                             short hardVersion,

                             short softVersion) {

        LogUtil2.logDebug("添加门锁-开始：" + lockNo + " * " + lockType + " * " + hardVersion + " * " + softVersion);

        // A stored record is left unchanged. A new one is created only when none exists, and it
        // gets the mac only if one was given.
        Lock local = LockStore.getLock(lockNo);

        if (local == null) {
            local = new Lock();
            local.setLock_no(lockNo);
            local.setType((short) lockType);
            if (!TextUtils.isEmpty(mac)) {
                local.setMac(mac);
            }
            LockStore.saveLocalLock(local);
        }

        // Overwrites any earlier address, even with an empty one, so a mac from a previous run is
        // not reused.
        this.mac = mac;

        // A version of zero or less keeps the current value. For example, 0 keeps whatever
        // discovery or an earlier run stored.
        if (hardVersion > 0) {
            this.hwVersion = hardVersion;
        }

        if (softVersion > 0) {
            this.swVersion = softVersion;
        }

        // Types 1, 3, 16 and 64 go straight to the key fetch. Every other type, for example 2,
        // runs the install code check first.
        switch (lockType) {

            // these lock types skip the install code check
            case 1:
            case 3:
            case 16:
            case 64:
                fetchLockKey(lockNo, lockType);
                break;
            default: {
                checkInstallCode(lockNo, lockType, installCode);
            }
        }

    }

    /**
     * Writes an install code to the lock and, on status 0, continues with the key fetch. It needs
     * a known mac, which startAddLock or the check's discovery supplies.
     */
    public void setInstallCode(final String lockNo, final int lockType, String installCode) {

        LogUtil2.logDebug("添加门锁-设置安装码");

        if (TextUtils.isEmpty(mac)) {
            if (listener != null) {
                listener.onAddFailed(lockNo, "设置安装码失败");
            }
            LogUtil2.logError("添加门锁-设置安装码初始化失败");
            return;
        }

        // getBytes uses the platform default charset. The command carries the byte count and then
        // the bytes, so "1234" becomes length 4 followed by four bytes.
        byte[] bytes = installCode.getBytes();

        BleHelper.sendByMac(mac, lockType, lockNo, GoBleCmdType.SET_LOCK_INSTALLPWD.setParams(bytes.length, bytes), new BleOperateCallback() {

            @Override
            public void onFailure(ErrorType errorType, BleException exception, String reason) {

                LogUtil2.logError("添加门锁-设置安装码初始化失败: " + exception);

                notifyFailure(lockNo, errorType, exception, reason);

            }

            @Override
            public void onResponse(String cmdType, byte[] userData, BleCmdAck data) {

                if (data.getStatus() == 0) {

                    // 设置安装码成功
                    LogUtil2.logDebug("添加门锁-设置安装码成功");
                    fetchLockKey(lockNo, lockType);

                } else {

                    LogUtil2.logError("添加门锁-设置安装码失败: " + data.getStatus());
                    if (listener != null) {
                        // Status 1 is reported as a wrong install code. Any other nonzero status
                        // gets the generic message.
                        listener.onAddFailed(lockNo, (1 == data.getStatus()) ? "请输入正确的安装码" : "设置安装码失败");
                    }
                }
            }
        });
    }


    /**
     * onLockReady and onAddFailed each end an add attempt. onCheckDone and onInstallStatus report
     * answers along the way.
     */
    public interface LockAddListener {
        void onLockReady(Lock lock, String funcPassword);

        /**
         * The second argument receives readable failure text, not a code.
         */
        void onAddFailed(String lockNo, String errorCode);


        /**
         * In every call, one of dataList and errothrow is null. A non-null list means the query
         * succeeded.
         */
        void onInstallStatus(List<LockInstallStatusBean> dataList, String errothrow, String lockNo, int lockType, String installCode);

        void onCheckDone(boolean needInstallCode, String lockNo, int lockType);
    }
}
