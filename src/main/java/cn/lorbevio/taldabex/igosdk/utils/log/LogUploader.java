/*
 * Buffers log entries in memory and uploads them to the remote log store a short while after the
 * last one arrives, using temporary credentials fetched through AuthApi. uploadLog appends to
 * pendingLogs and reschedules uploadTask, which sends a copy of the buffer through uploadLogs and
 * AliLogClient.postLog. A batch that fails is written to LockStore, and uploadLogsFromDb sends
 * stored entries again after a later success. Only batches holding at least one error entry are
 * sent; all others are reported as delivered and dropped.
 */
package cn.lorbevio.taldabex.igosdk.utils.log;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import cn.lorbevio.taldabex.igosdk.bean.result.AliLogKey;
import cn.lorbevio.taldabex.igosdk.api.AuthApi;
import cn.lorbevio.taldabex.igosdk.storage.LockStore;
import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;
import cn.lorbevio.taldabex.igosdk.util.AppUtils2;
import cn.lorbevio.taldabex.igosdk.util.DateUtils;
import cn.lorbevio.taldabex.igosdk.util.DeviceInfoUtils;
import cn.lorbevio.taldabex.igosdk.utils.log.model.LogBean;
import cn.lorbevio.taldabex.igosdk.utils.log.model.LogContent;
import cn.lorbevio.taldabex.igosdk.utils.log.model.LogGroup;

import com.blankj.utilcode.util.EncryptUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class LogUploader {

    /**
     * Set while a credential request is in flight, so ensureKey does not start a second one;
     * cleared when the request fails and whenever uploadLogs runs.
     */
    private static boolean keyRequesting;

    /**
     * Queue shared by uploadLog, uploadTask and removeSent, capped at 151 entries by dropping the
     * oldest.
     */
    private static ArrayList<LogBean> pendingLogs = new ArrayList<>();
    private static AliLogKey aliLogKey;

    /**
     * Bound to the looper of the thread that first loads this class; uploadTask and removeSent
     * both run there.
     */
    private static Handler uploadHandler = new Handler();

    /**
     * Sends every stored entry as one batch and clears storage on success; with no valid key it
     * returns and leaves storage untouched.
     */
    public static void uploadLogsFromDb() {
        if (isKeyInvalid()) {
            return;
        }
        List<LogBean> logs = LockStore.getLogs();

        if (logs == null || logs.isEmpty()) {
            logInfo("log upload from db empty");
            return;
        }
        // With more than 1000 stored entries, storage is cleared before the upload starts, so a
        // failed upload does not leave them in storage.
        if (logs.size() > 1000) {
            LockStore.clearLogs();
        }

        uploadLogs((ArrayList<LogBean>) logs, new AliLogClient.UploadCallback2() {
            @Override
            public void onSuccess() {
                logInfo("log upload from db success");
                LockStore.clearLogs();
            }

            @Override
            public void onFailure2(String message) {
                logInfo(message);
            }
        });
    }

    /**
     * Each call cancels the scheduled uploadTask and posts it again 12 s later, so the buffer is
     * sent once 12 s pass without a new entry. A missing or expired key starts a fetch, and the
     * entry is queued either way.
     */
    public static void uploadLog(@NonNull String tag, @NonNull String content, boolean isErr) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(content)) {
            logInfo("uploadLog content empty");
            return;
        }
        if (AppUtils2.isUnavailable() && isErr) {
            Log.e(tag, content);
        }
        if (isKeyInvalid()) {
            ensureKey();
        }
        if (uploadHandler != null && uploadTask != null) {
            uploadHandler.removeCallbacks(uploadTask);
        }

        if (pendingLogs == null) {
            pendingLogs = new ArrayList<>();
        }

        // Removing the oldest entry before adding keeps at most 151 entries: at 151, one is
        // removed and the new entry brings the count back to 151.
        if (pendingLogs.size() > 150) {
            pendingLogs.remove(0);
        }
        String currentTimeString = DateUtils.getFormattedNow();

        pendingLogs.add(new LogBean(tag, currentTimeString, content, isErr));
        uploadHandler.postDelayed(uploadTask, 12 * 1000L);
    }

    /**
     * On success the key is only stored; queued entries wait for the next run of uploadTask.
     */
    public static void fetchKey() {
        keyRequesting = true;
        AuthApi.stsCredentials(new UiObserver<AliLogKey>(AliLogKey.class, null) {
            @Override
            public void onStart(Disposable d) {
                logInfo("getKey onStart");
            }

            @Override
            public void onError2(String code, String message) {
                logInfo("getKey onError");
                keyRequesting = false;
            }

            @Override
            public void onData(AliLogKey data) {
                logInfo("getKey onSuccess");
                aliLogKey = data;
            }
        });
    }

    // Only the debug flag is read; the message itself is not written anywhere
    private static void logInfo(String content) {
        AppUtils2.isUnavailable();
    }

    /**
     * Builds one LogGroup whose source is the MD5 of the stored phone number, or "no phone", with
     * one field per entry keyed "tag(time)", plus device and lock information.
     */
    private static void uploadLogs(ArrayList<LogBean> logs, AliLogClient.UploadCallback2 callback) {
        keyRequesting = false;
        if (logs == null || logs.isEmpty()) {
            logInfo("log upload empty");
            return;
        }

        String phone = LockStore.getThirdAccountMobile();
        LogGroup group = new LogGroup("ALI_YUN_LOG", TextUtils.isEmpty(phone) ? "no phone" : EncryptUtils.encryptMD5ToString(phone));
        LogContent content = new LogContent();
        logInfo("log size " + logs.size());

        boolean containError = false;

        for (LogBean logBean : logs) {
            if (logBean.isError) {
                containError = true;
            }
            content.putContent(logBean.tag + "(" + logBean.time + ")", logBean.msg);
        }
        // A batch with no error entry is reported to the callback as a success without any
        // request, so the caller treats it as delivered.
        if (!containError) {
            logInfo("logs no error");
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        content.putContent("device_info", DeviceInfoUtils.getDeviceInfo());
        content.putContent("locker_info", LockStore.getLockerInfo());
        group.addContent(content);
        // With no valid key the callback is never called, so the entries stay in pendingLogs, or
        // in storage, until a later attempt.
        if (isKeyInvalid()) {
            return;
        }

        AliLogClient.postLog(aliLogKey, group, callback);
    }

    /**
     * True when any credential field is empty or when the expiration has passed; it is compared
     * with System.currentTimeMillis, so getExpiration must be in epoch milliseconds.
     */
    private static boolean isKeyInvalid() {
        boolean isEmpty = aliLogKey == null ||
                TextUtils.isEmpty(aliLogKey.getAccess_key_id()) ||
                TextUtils.isEmpty(aliLogKey.getAccess_key_secret()) ||
                TextUtils.isEmpty(aliLogKey.getSecurity_token());
        if (isEmpty) {
            logInfo("log key empty");
            return true;
        }
        long current = System.currentTimeMillis();
        return current > aliLogKey.getExpiration();
    }

    private static void ensureKey() {
        if (keyRequesting) {
            logInfo("Geting Token");
            return;
        }
        fetchKey();
    }

    // Runs on uploadHandler's thread, like uploadTask, not on the OkHttp thread of the upload callback.
    private static void removeSent(final ArrayList<LogBean> sent) {
        uploadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (pendingLogs == null || sent == null) {
                    return;
                }
                // Matches by reference and removes only the first match for each sent entry, so
                // entries added after the batch was copied stay queued, even if their content is
                // equal.
                for (LogBean bean : sent) {
                    for (int i = 0; i < pendingLogs.size(); i++) {
                        if (pendingLogs.get(i) == bean) {
                            pendingLogs.remove(i);
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Writes the failed batch to LockStore; a null or empty batch writes nothing.
     */
    private static void saveLogsToDb(ArrayList<LogBean> logs) {
        logInfo("saveToDB");
        if (logs == null || logs.isEmpty()) {
            return;
        }
        LockStore.saveLogs(logs);
    }

    private static Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            // A copy of the buffer is sent, so entries added before a callback runs stay queued.
            final ArrayList<LogBean> batch = pendingLogs == null ? null : new ArrayList<>(pendingLogs);
            uploadLogs(batch, new AliLogClient.UploadCallback2() {
                @Override
                public void onSuccess() {
                    // After a successful send, entries stored by earlier failures get another try;
                    // an exception from that retry is logged and does not affect the buffer.
                    if (pendingLogs != null) {
                        removeSent(batch);
                    }
                    try {
                        uploadLogsFromDb();
                    } catch (Exception e) {
                        LogUtil2.logException("ALI_YUN_LOG", e);
                    }
                }

                @Override
                public void onFailure2(String message) {
                    logInfo(message);
                    try {
                        // On failure the batch moves to storage for a later uploadLogsFromDb, then
                        // its entries leave the buffer.
                        saveLogsToDb(batch);
                    } catch (Exception e) {
                        Log.e("ALI_YUN_LOG", e.toString());
                    }

                    if (pendingLogs != null) {
                        removeSent(batch);
                    }
                }
            });

        }
    };
}
