/*
 * Unlocks a lock over BLE with a server-issued command cached on the stored Lock, then syncs the
 * lock's power and unlock history to the server. unlock reads the stored copy through LockStore,
 * refuses a repeat within 4 seconds and drops a cached command older than two hours. If no command
 * is cached it fetches and stores one, then hands the bytes to sendUnlockCommand. A status-0 reply
 * records the unlock time, reports success and starts syncLockInfo. That step requests power when
 * the last upload is over two hours old, requests the history, uploads it in one request or two
 * past 50 records, and then confirms receipt to the lock.
 */
package cn.lorbevio.taldabex.igosdk.command;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;
import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.bean.result.CommandResult;
import cn.lorbevio.taldabex.igosdk.ble.cmd.ack.NormalizedStatusAck;
import cn.lorbevio.taldabex.igosdk.ble.cmd.ack.TimeAck;
import cn.lorbevio.taldabex.igosdk.ble.cmd.ack.UnlockHistoryAck;
import cn.lorbevio.taldabex.igosdk.ble.command.GoBleCmdType;
import cn.lorbevio.taldabex.igosdk.ble.contants.ErrorType;
import cn.lorbevio.taldabex.igosdk.ble.exception.PermissionDeniedException;
import cn.lorbevio.taldabex.igosdk.command.BleOperateCallback;
import cn.lorbevio.taldabex.igosdk.api.CommandApi;
import cn.lorbevio.taldabex.igosdk.api.LockManageApi;
import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;
import cn.lorbevio.taldabex.igosdk.storage.LockStore;
import cn.lorbevio.taldabex.igosdk.util.CodecUtils;
import cn.lorbevio.taldabex.igosdk.util.ResUtils;
import cn.lorbevio.taldabex.igosdk.util.ToastUtils2;
import cn.lorbevio.taldabex.igosdk.utils.log.LogUtil2;

import com.clj.fastble.exception.BleException;
import com.clj.fastble.exception.TimeoutException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnlockHelper {
    private final static String TAG = LogUtil2.bleTag;

    /**
     * The lock's number must be in LockStore. The passed Lock supplies only that number, and all
     * later reads and writes use the stored copy.
     */
    public static void unlock(Lock lock, UnlockCallback callback) {
        //是否在多少秒后可开锁
        Lock unlockData = LockStore.getLock(lock.getLockNo());
        if (unlockData == null) {
            ToastUtils2.showShortToast("数据异常，请重启APP");
            callback.onFailure(100, "数据异常");
            return;
        }
        long now = System.currentTimeMillis();
        long lastUnlock = unlockData.getLastUnlockTime();
        // Milliseconds since the last recorded unlock. Example: last unlock at 10,000 and now
        // 12,500 gives 2,500, inside the window, so the call fails with the already-unlocked text.
        // A gap of zero or less is not refused.
        long l = now - lastUnlock;
        if (l < 4000 && l > 0) {
            callback.onFailure(100, ResUtils.getStringById(R.string.igo_unlock_already_succ));
            return;
        }

        //验证 失效 时间
        if (now > unlockData.getUnlockDataUpdateTime() + 2 * 60 * 60 * 1000) {//开锁指令大于2小时
            LogUtil2.logWithTag(TAG, "指令过期");
            // The limit is 2 * 60 * 60 * 1000 = 7,200,000 ms. Clearing and saving the command here
            // makes the re-read below see null, so a fresh command is fetched.
            unlockData.setUnlockData(null);
            LockStore.saveLocalLock(unlockData);
        }
        final Lock currentLock = LockStore.getLock(unlockData.getLockNo());
        if (currentLock != null) {
            byte[] cmdBytes = currentLock.getUnlockData();
            if (cmdBytes == null) {
                // Fetched only when no command is cached. The success path stores it with the
                // current time, so unlocks within the next two hours reuse it.
                fetchUnlockCommand(currentLock, new UiObserver<CommandResult>(CommandResult.class, null) {
                    @Override
                    public void onStart(io.reactivex.disposables.Disposable disposable) {
                    }

                    @Override
                    public void onData(CommandResult result) {
                        LogUtil2.logWithTag(TAG, "获取开门指令成功！");
                        byte[] bdCommandVal = CodecUtils.base64Decode(result.getCommand_val());
                        Lock lockUnlockData = currentLock;
                        lockUnlockData.setUnlockData(bdCommandVal);
                        lockUnlockData.setUnlockDataUpdateTime(System.currentTimeMillis());
                        LockStore.saveLocalLock(lockUnlockData);
                        sendUnlockCommand(lockUnlockData, lockUnlockData.getUnlockData(), callback);
                    }

                    @Override
                    public void onError2(String error, String message) {
                        ToastUtils2.showShortToast(message);
                        LogUtil2.logWithTag(TAG, "无法获取开门指令！ getCommand fail");
                        // Any server failure becomes code 8 with the Wi-Fi-unavailable text, while
                        // the server's own message is shown as a toast.
                        callback.onFailure(8, ResUtils.getStringById(R.string.igo_wifi_not_available));
                    }
                });
            } else {
                sendUnlockCommand(currentLock, cmdBytes, callback);
            }
        } else {
            LogUtil2.logWithTag(TAG, "无法获取开门指令！ theKey is null!!");
            // If no stored lock is found for that number after the expiry check, the call ends
            // with code 8.
            callback.onFailure(8, ResUtils.getStringById(R.string.igo_ble_error_can_not_get_unlock_command));
        }
    }

    /**
     * Requests the command for the lock id through CommandApi, with fixed user id "1" and type
     * "21".
     */
    private static void fetchUnlockCommand(Lock unlockData, UiObserver<CommandResult> observer) {
        final String userId = "1";
        final String type = "21";
        CommandApi.getCommand(unlockData.getLockId(), userId, type, observer);
    }

    /**
     * Turns each record into one JSON object and uploads the whole array as a single string.
     * Type-0 records also carry the current account's user id. A record whose object throws while
     * being built is skipped, and the rest are still sent.
     */
    public static void uploadOpenRecords(final String lockId, List<UnlockHistoryAck.UnlockRecord> records, UiObserver<Object> UiObserver) {
        LogUtil2.logWithTag(TAG, "上传开门记录条数:" + records.size());
        JSONArray arr = new JSONArray();
        for (UnlockHistoryAck.UnlockRecord unlockRecord : records) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("lock_id", lockId);
                // The long literal makes the product a long. In int arithmetic, 3,000,000 seconds
                // times 1000 would be 3,000,000,000, beyond int range.
                obj.put("op_time", unlockRecord.timestamp * 1000l);
                if (unlockRecord.type == 0) {
                    obj.put("open_user_id", LockStore.getAccountDb().getUserId());
                    obj.put("pwd_no", unlockRecord.flag);
                } else {
                    obj.put("pwd_no", unlockRecord.flag);
                }
                obj.put("op_way", unlockRecord.type);
                arr.put(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LockManageApi.uploadOpenHistory(arr.toString(), UiObserver);
    }

    /**
     * Builds a record with the current time in seconds, type 0 and flag 0xFF. The inner
     * UnlockRecord class needs an enclosing UnlockHistoryAck instance, hence the throwaway ack.
     */
    private static UnlockHistoryAck.UnlockRecord createDefaultRecord() {
        UnlockHistoryAck ack = new UnlockHistoryAck();
        UnlockHistoryAck.UnlockRecord unlockRecord = ack.new UnlockRecord();
        unlockRecord.timestamp = (int) (System.currentTimeMillis() / 1000);
        unlockRecord.type = 0;
        unlockRecord.flag = 0xFF;
        return unlockRecord;
    }

    private static void uploadRecords(final Lock lock, List<UnlockHistoryAck.UnlockRecord> records) {
        // For lock types 64, 1 and 3, one default record is appended, creating the list when the
        // lock returned none, so these locks always upload at least one record.
        if (lock.getLockType() == 64 || lock.getLockType() == 1 || lock.getLockType() == 3) {
            if (records == null) {
                records = new ArrayList<>();
            }
            records.add(createDefaultRecord());
        }
        if (records != null && records.size() > 0) {
            LogUtil2.logWithTag(TAG, "开门记录条数:" + records.size());
            // Up to 50 records go in one request. Above that, the first 50 go first and all the
            // rest follow in a second request, sent only after the first succeeds; 120 records
            // become 50 then 70.
            if (records.size() <= 50) {
                uploadOpenRecords(lock.getLockId(), records, new UiObserver<Object>(Object.class, null) {
                    @Override
                    public void onStart(io.reactivex.disposables.Disposable disposable) {
                    }

                    @Override
                    public void onError2(String error, String message) {
                        LogUtil2.logWithTag(TAG, "上传开门记录（<50）失败");
                    }

                    @Override
                    public void onData(Object result) {
                        LogUtil2.logWithTag(TAG, "上传开门记录（<50）成功");
                        // The lock is told the history was received only after every upload has
                        // succeeded. An upload failure is only logged, so the lock is not told.
                        sendHistorySuccess(lock);
                    }
                });
            } else {
                List<UnlockHistoryAck.UnlockRecord> before = new ArrayList<UnlockHistoryAck.UnlockRecord>();
                for (int i = 0; i < 50; i++)
                {
                    before.add(records.get(i));
                }

                // subList is a view over records, not a copy, covering index 50 to the end.
                final List<UnlockHistoryAck.UnlockRecord> after = records.subList(50, records.size());

                uploadOpenRecords(lock.getLockId(), before, new UiObserver<Object>(Object.class, null) {
                    @Override
                    public void onStart(io.reactivex.disposables.Disposable disposable) {
                    }

                    @Override
                    public void onError2(String error, String message) {
                        LogUtil2.logWithTag(TAG, "上传前半部分失败");

                    }
                    @Override
                    public void onData(Object result) {
                        LogUtil2.logWithTag(TAG, "上传前半部分成功");

                        //前半部分成功后，上传后半部分
                        uploadOpenRecords(lock.getLockId(), after, new UiObserver<Object>(Object.class, null) {
                            @Override
                            public void onStart(io.reactivex.disposables.Disposable disposable) {
                            }

                            @Override
                            public void onError2(String error, String message) {
                                LogUtil2.logWithTag(TAG, "上传后半部分失败");
                            }

                            @Override
                            public void onData(Object result) {
                                LogUtil2.logWithTag(TAG, "上传后半部分成功");
                                sendHistorySuccess(lock);

                            }
                        });

                    }

                });


            }


        } else {
            LogUtil2.logErrorWithTag(TAG, "没有缓存的开门记录！");
        }
    }

    /**
     * Maps each BLE failure to a code: 2 scan; 3 connect, disconnect or other errors; 4 notify or
     * Dh errors; 5 send failure or denied permission; 6 send timeout; 7 connect timeout. Code 1
     * means the lock answered with a non-zero status.
     */
    private static void sendUnlockCommand(final Lock theLock, byte[] command, final UnlockCallback callback) {

        BleOperateCallback bleCallback = new BleOperateCallback() {
            @Override
            public void onFailure(ErrorType type, BleException exception, String message) {
                super.onFailure(type, exception, message);
                switch (type) {
                    case ScanError:
                        callback.onFailure(2, ResUtils.getStringById(R.string.igo_ble_error_not_found_lock));
                        break;
                    case ConnectError:
                        if (exception instanceof TimeoutException) {
                            // 连接超时
                            callback.onFailure(7, ResUtils.getStringById(R.string.igo_locker_not_response));
                        } else {
                            // 普通连接失败
                            callback.onFailure(3, ResUtils.getStringById(R.string.igo_ble_error_failed));
                        }
                        break;
                    case NotifyError:
                    case DhError:
                        callback.onFailure(4, ResUtils.getStringById(R.string.igo_ble_error_init_failed));
                        break;
                    case SendDataError:
                        if (exception instanceof TimeoutException) {
                            callback.onFailure(6, ResUtils.getStringById(R.string.igo_send_cmd_timeout));
                            // A send timeout or a disconnect also discards the cached command, so
                            // the next unlock fetches a fresh one.
                            theLock.setUnlockData(null);
                            LockStore.saveLocalLock(theLock);
                        } else {//普通错误
                            callback.onFailure(5, ResUtils.getStringById(R.string.igo_send_cmd_failed));
                        }
                        break;
                    case DisConnectError:
                        callback.onFailure(3, ResUtils.getStringById(R.string.igo_ble_error_failed));
                        theLock.setUnlockData(null);
                        LockStore.saveLocalLock(theLock);
                        break;

                    case OtherError:
                        if (exception instanceof PermissionDeniedException) {
                            callback.onFailure(5, ResUtils.getStringById(R.string.igo_ble_error_gps_permissions_denied));
                        } else {
                            callback.onFailure(3, ResUtils.getStringById(R.string.igo_ble_error_failed));
                        }
                        break;
                    default:
                        callback.onFailure(3, ResUtils.getStringById(R.string.igo_ble_error_failed));
                        break;
                }
            }

            @Override
            public void onResponse(String address, byte[] value, BleCmdAck bleAck) {
                // Only a NormalizedStatusAck is handled; any other reply leaves the callback
                // without an answer.
                if (bleAck instanceof NormalizedStatusAck) {
                    NormalizedStatusAck unlockAck = (NormalizedStatusAck) bleAck;
                    int status = unlockAck.getStatus();
                    if (status == 0) {
                        // The saved time feeds the 4-second repeat guard in unlock.
                        theLock.setLastUnlockTime(System.currentTimeMillis());
                        LockStore.saveLocalLock(theLock);
                        callback.onSuccess();
                        // Sync runs after the caller has been told of success, so sync failures
                        // never reach UnlockCallback.
                        syncLockInfo(theLock);

                    } else {
                        callback.onFailure(1, ResUtils.getStringById(R.string.igo_unlock_failed));
                    }
                }
            }
        };

        BleHelper.sendRawCommand(theLock, command, bleCallback);

    }

    /**
     * Upload failures are ignored; only success is logged.
     */
    private static void uploadPower(String lockId, int power) {
        LockManageApi.uploadPowerHistory(lockId, power, new UiObserver<Object>(Object.class, null) {

            @Override
            public void onStart(io.reactivex.disposables.Disposable disposable) {
            }

            @Override
            public void onData(Object result) {
                LogUtil2.logWithTag(TAG, "upload power success!");
            }

            @Override
            public void onError2(String error, String message) {

            }
        });
    }

    private static void syncLockInfo(Lock lock) {
        // Re-reads the stored copy by lock number, so the power and history steps work on what
        // LockStore holds.
        Lock sdkLock = LockStore.getLock(lock.getLockNo());
        updatePowerIfStale(sdkLock);
        syncHistory(sdkLock);
    }

    /**
     * 电量同步 1次/2小时
     */
    private static void updatePowerIfStale(Lock sdkLock) {

        long lastUploadPowerTime = sdkLock.getLastUploadPowerTime();
        // A never-set time of 0 gives a huge gap, so the first sync always asks for power. The
        // time only resets once a status-0 reply is saved, so a failed attempt is retried after
        // the next unlock.
        long timeDistance = System.currentTimeMillis()-lastUploadPowerTime;
        if (timeDistance > 2 * 60 * 60 * 1000) {
            LogUtil2.logWithTag(TAG, "send get power cmd!");
            BleHelper.sendCommand(sdkLock, GoBleCmdType.GET_POWER, new BleOperateCallback() {
                @Override
                public void onFailure(ErrorType type, BleException exception, String message) {
                    super.onFailure(type, exception, message);
                    LogUtil2.logWithTag(TAG, "updatePower onFailure!");
                }

                @Override
                public void onResponse(String address, byte[] value, BleCmdAck bleAck) {
                    LogUtil2.logWithTag(TAG, "updatePower onDataReceived!");
                    // The power reply is read as a TimeAck, and its mode value is taken as the
                    // power level.
                    if (bleAck instanceof TimeAck) {
                        TimeAck ack = (TimeAck) bleAck;
                        LogUtil2.logWithTag(TAG, "updatePower onDataReceived ack.getStatus() = " + ack.getStatus());
                        if (ack.getStatus() == 0) {
                            String lockId = sdkLock.getLockId();
                            uploadPower(lockId, ack.getMode());
                            sdkLock.setPower(ack.getMode());
                            sdkLock.setLastUploadPowerTime(System.currentTimeMillis());
                            LockStore.saveLocalLock(sdkLock);
                        }
                    }
                }
            });
        }
    }

    private static void syncHistory(Lock sdkLock) {
        requestHistory(sdkLock);
    }

    private static void requestHistory(final Lock sdkLock) {
        //获取开门记录 & 上传开门记录
        LogUtil2.logWithTag(TAG, "同步开门记录");
        // Sent after every successful unlock; a null record list is passed on and handled in
        // uploadRecords.
        BleHelper.sendCommand(sdkLock, GoBleCmdType.GET_HISTORY, new BleOperateCallback() {
            @Override
            public void onFailure(ErrorType type, BleException exception, String message) {
                super.onFailure(type, exception, message);
                LogUtil2.logWithTag(TAG, "同步开门记录，失败");
            }

            @Override
            public void onResponse(String address, byte[] value, BleCmdAck bleAck) {
                LogUtil2.logWithTag(TAG, "同步开门记录，成功");

                if (bleAck instanceof UnlockHistoryAck) {
                    UnlockHistoryAck ack = (UnlockHistoryAck) bleAck;
                    List<UnlockHistoryAck.UnlockRecord> records = ack.getRecords();
                    uploadRecords(sdkLock, records);
                }
            }
        });
    }

    private static void sendHistorySuccess(final Lock sdkLock) {
        LogUtil2.logWithTag(TAG, "发送获取开门历史记录成功消息");
        // The outcome is only logged either way.
        BleHelper.sendCommand(sdkLock, GoBleCmdType.GET_HISTORY_SUC, new BleOperateCallback() {
            @Override
            public void onFailure(ErrorType type, BleException exception, String message) {
                super.onFailure(type, exception, message);
                LogUtil2.logErrorWithTag(TAG, "发送获取开门历史记录成功消息 onFailure");
            }

            @Override
            public void onResponse(String address, byte[] value, BleCmdAck bleAck) {
                LogUtil2.logWithTag(TAG, "发送获取开门历史记录成功消息 onDataReceived ack = " + bleAck);
            }

        });
    }

    /**
     * Codes: 100 for missing local data or an unlock within 4 seconds, 8 when no unlock command
     * can be obtained, and the BLE codes listed at sendUnlockCommand.
     */
    public interface UnlockCallback {
        void onSuccess();

        void onFailure(int code, String message);
    }
}
