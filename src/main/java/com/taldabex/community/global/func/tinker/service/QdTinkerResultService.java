/*
 * Handles Tinker's patch-merge result. It kills the patch service process, then posts analytics
 * and UI-state updates to the main thread. On success it also deletes the raw patch file and
 * restarts the app process, at once if AppBackgroundHelper reports the app in the background,
 * otherwise at the next screen-off event. On failure the posted task clears the patch version
 * stored in PatchCache and sets QDBaseActivity.isCloseApp to false; on success it sets the flag to
 * true.
 */
package com.taldabex.community.global.func.tinker.service;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.taldabex.community.constant.AppConfig;
import com.taldabex.community.analytics.UmengEventTracker;
import com.taldabex.community.cache2.PatchCache;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.func.tinker.utils.AppBackgroundHelper;
import com.selvevio.sdk.util.AppInstallChecker;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

import java.io.File;

/**
 * 这是一个用来处理补丁合成结果的service，继承于DefaultTinkerResultService
 */
public class QdTinkerResultService extends DefaultTinkerResultService {
    private static final String TAG = "Tinker.QdTinkerResultService";

    private void killAppProcess() {
        TinkerLog.i(TAG, "app is background now, i can kill quietly");
        // Ends the current process by its own pid, so the next launch starts fresh.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onPatchResult(final PatchResult result) {
        // With a null result nothing else runs, not even the patch-process kill.
        if (result == null) {
            TinkerLog.e(TAG, "QdTinkerResultService received null result!!!!");
            return;
        }
        TinkerLog.i(TAG, "QdTinkerResultService receive result: %s", result.toString());

        // The separate patch service process is ended as soon as any result arrives.
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());

        // Toasts and the static flag are handled on the main looper; the rest of this method
        // carries on at once on the calling thread without waiting for that task.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Any exception from the tracker, the cache or the toasts is printed and
                // swallowed, so the posted task cannot crash the main thread.
                try {
                    String install= AppInstallChecker.getInstallKey(QDApplicationUtil.getContext());
                    UmengEventTracker.getInstance().onPatchEvent("event_hotfixDistribute", install, "", result.isSuccess ? "" : "");
                    if (result.isSuccess) {
                        QDBaseActivity.isCloseApp = true;
                        if (AppConfig.debugMode) {
                            Toast.makeText(getApplicationContext(), "patch success, please restart process", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        QDBaseActivity.isCloseApp = false;
                        //清除远程配置的patch版本
                        PatchCache.getInstance().clearPatch();
                        if (AppConfig.debugMode) {
                            Toast.makeText(getApplicationContext(), "patch fail, please check reason", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // on success delete the raw patch file, then restart the process
        if (result.isSuccess) {
            // Only a successful result deletes its raw patch file; a failed one leaves it in
            // place.
            deleteRawPatchFile(new File(result.rawPatchFilePath));

            //restart only while the app is in background
            if (checkIfNeedKill(result)) {
                // When a restart is needed, a foreground app is not killed while the user is in
                // it; the kill waits for the screen to turn off.
                if (AppBackgroundHelper.isBackground()) {
                    TinkerLog.i(TAG, "it is in background, just restart process");
                    killAppProcess();
                } else {
                    TinkerLog.i(TAG, "tinker wait screen to restart process");
                    // The watcher is not kept in a field; its listener kills the process when the
                    // screen goes off.
                    new AppBackgroundHelper.ScreenOffWatcher(getApplicationContext(), new AppBackgroundHelper.ScreenOffWatcher.OnScreenOffListener() {
                        @Override
                        public void onScreenOff() {
                            killAppProcess();
                        }
                    });
                }
            } else {
                TinkerLog.i(TAG, "I have already install the newly patch version!");
            }
        }
    }
}
