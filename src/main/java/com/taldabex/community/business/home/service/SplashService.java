/*
 * Runs app start-up work in the background as a JobIntentService. onHandleWork sets up the request
 * objects, then fires off several independent calls: room list, server-driven cache clearing, URL
 * whitelist, door-opening assets and logs, and the dictionary. clearCacheByServer compares a
 * server timestamp with the one stored under "cacheTimeStamp". When they differ, it clears a range
 * of caches chosen by the server's count. checkPatch uses patchRequest and appContext from
 * onHandleWork, so it must run after it. It either removes the installed patch or downloads a
 * matching one for Tinker.
 */
package com.taldabex.community.business.home.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.taldabex.community.business.baseinfo.brick.bean.BrickCountTimeBean;
import com.taldabex.community.business.home.bean.PatchBean;
import com.taldabex.community.support.config.dictionary.AppDictionaryManager;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.analytics.UmengEventTracker;
import com.taldabex.community.cache.AppCacheManager;
import com.taldabex.community.cache2.PatchCache;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.business.webview.WebManager;
import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.taldabex.community.brick.request.DataVersionModel;
import com.taldabex.community.home.model.PatchVersionModel;
import com.selvevio.sdk.transfer.DownloadManager;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpDownLoadFileCallback;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.util.AppInstallChecker;
import com.selvevio.sdk.prefs.PrefsHelper;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class SplashService extends JobIntentService {
    /**
     * Set in onHandleWork, not in the constructor.
     */
    private AppCacheManager cacheHelper;
    /**
     * Set in onHandleWork and reused by checkPatch, which calls resetParams before each request.
     */
    private PatchVersionModel patchRequest;
    private Context appContext;
    private final int CLEAR_ALL_TYPE = 3;
    private final int CLEAR_PARTIAL_TYPE = 1;
    private final int CLEAR_MINIMAL_TYPE = 2;

    /**
     * Response handling is asynchronous; onHandleWork does not wait for it.
     */
    private void clearCacheByServer() {
        (new DataVersionModel()).request(new QDHttpParserCallback<BrickCountTimeBean>() {
            @Override
            public void onSuccess(QDResponse<BrickCountTimeBean> response) {
                if (response.isSuccess()) {
                    BrickCountTimeBean bean = response.getData();
                    Long serverTime = bean.getTimestamp();
                    PrefsHelper prefsHelper = new PrefsHelper(SplashService.this, "clearDataHistory");
                    // 0 is the default when nothing has been stored yet.
                    Long localeTime = prefsHelper.getLong("cacheTimeStamp", 0L);
                    // Clears when nothing is stored or the server timestamp changed. For example,
                    // stored 0 clears on the first run, while stored equal to the server's value
                    // skips clearing.
                    if (localeTime == 0L || localeTime.longValue() != bean.getTimestamp()) {
                        Log.e("SplashService", "ClearAppData--->" + serverTime);
                        // 按服务端下发的类型清除不同范围的缓存，清除后记录时间戳
                        int count = bean.getCount();
                        // Any count other than 1, 2 or 3 clears nothing and stores no timestamp,
                        // so the same check repeats on the next start.
                        switch (count) {
                            case 1:
                                AppCacheManager.getInstance().releaseCache();
                                AppCacheManager.getInstance().clearHttpCache();
                                prefsHelper.putLong("cacheTimeStamp", serverTime);
                                break;
                            case 2:
                                AppCacheManager.getInstance().clearCommunityCache();
                                AppCacheManager.getInstance().clearUserCache();
                                AppCacheManager.getInstance().clearGestureCache();
                                AppCacheManager.getInstance().clearSessionCache();
                                prefsHelper.putLong("cacheTimeStamp", serverTime);
                                break;
                            // Count 3 covers everything cases 1 and 2 clear, plus
                            // resetAccountCache.
                            case 3:
                                AppCacheManager.getInstance().resetAccountCache();
                                AppCacheManager.getInstance().releaseCache();
                                AppCacheManager.getInstance().clearHttpCache();
                                AppCacheManager.getInstance().clearCommunityCache();
                                AppCacheManager.getInstance().clearUserCache();
                                AppCacheManager.getInstance().clearGestureCache();
                                AppCacheManager.getInstance().clearSessionCache();
                                prefsHelper.putLong("cacheTimeStamp", serverTime);
                        }
                    }
                }

            }

            // Failures are ignored; the stored timestamp stays unchanged, so clearing is retried
            // on a later start.
            @Override
            public void onError(QDResponseError error, String msg) {
            }
        });
    }

    public SplashService() {
    }

    public static void startSplashService(Context context, Intent intent) {
        // JobIntentService needs the same job id for all work of one service class; 10001 is that
        // id here.
        enqueueWork(context, SplashService.class, 10001, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        this.cacheHelper = new AppCacheManager();
        this.patchRequest = new PatchVersionModel();
        // These three assignments must come before any checkPatch call, which reads patchRequest
        // and appContext.
        this.appContext = this;
        MobclickAgent.setDebugMode(true);
        RoomBindingManager.getInstance().fetchRooms();
        this.clearCacheByServer();
        WebManager.cacheWhiteUrlFromServer();
        OpenDoorBlueToothManager.getInstance().delExtractFinder();
        // The door animation zip is fetched only when the project id is not "-1".
        if (!UserCache.getProjectId2().equals("-1")) {
            OpenDoorBlueToothManager.getInstance().getOpenDoorAniZip();
        }

        OpenDoorBlueToothManager.getInstance().pushOpenDoorLogForService();
        AppDictionaryManager.getInstance().fetchDictionary();
    }

    // 检查补丁：按服务端要求清除补丁，或下载与当前版本匹配的新补丁并交给Tinker安装
    public void checkPatch() {
        // The installed app's version name is both sent as the request parameter and compared with
        // the server's versionCode.
        final String versionName = AppInstallChecker.getVersionName(QDApplicationUtil.getContext());
        this.patchRequest.resetParams(versionName);
        this.patchRequest.request(new QDHttpParserCallback<PatchBean>() {
            @Override
            public void onSuccess(QDResponse<PatchBean> response) {
                if (response.isSuccess()) {
                    final PatchBean bean = response.getData();
                    if (bean != null) {
                        // A clear flag of 1 wins over any patch URL. The patch is cleaned only if
                        // one is recorded in PatchCache, and the clear is then reported as an
                        // analytics event.
                        if (bean.getIsClearForAndroid() == 1) {
                            String patch = PatchCache.getInstance().getPatch();
                            if (!TextUtils.isEmpty(patch)) {
                                TinkerInstaller.cleanPatch(QDApplicationUtil.getContext());
                                PatchCache.getInstance().clearPatch();
                                UmengEventTracker.getInstance().onPatchEvent("event_patch_clear", versionName + "-" + patch, null, null);
                            }

                        } else if (!TextUtils.isEmpty(bean.getPatchUrl()) && !TextUtils.isEmpty(bean.getVersionCode())) {
                            // The patch is used only when the server's target version equals the
                            // installed version name exactly.
                            if (versionName.equals(bean.getVersionCode())) {
                                String oldPatch = PatchCache.getInstance().getPatch();
                                // Skips the download when the recorded patch code already matches
                                // the offered one.
                                if (!oldPatch.equals(bean.getPatchCode())) {
                                    String androidAccessPatchStorePath = DownloadManager.getInstance().getDownloadDir(SplashService.this.appContext);
                                    // The name comes from the version name and the previous patch
                                    // code. For example, version V and old code P give
                                    // "QdPatch_V_P.apk" in the download directory.
                                    String fileName = "QdPatch_" + versionName + "_" + oldPatch + ".apk";
                                    final File patchFile = new File(androidAccessPatchStorePath + File.separator + fileName);
                                    DownloadManager.getInstance().startDownload(bean.getPatchUrl(), androidAccessPatchStorePath, fileName, new QDHttpDownLoadFileCallback() {
                                        @Override
                                        public void onSuccess(QDResponse<File> response) {
                                            // The new patch code is recorded before Tinker is
                                            // handed the file, and only if the downloaded file
                                            // exists.
                                            if (patchFile.exists()) {
                                                PatchCache.getInstance().setPatch(bean.getPatchCode());
                                                TinkerInstaller.onReceiveUpgradePatch(SplashService.this.getApplicationContext(), patchFile.getAbsolutePath());
                                            }

                                        }

                                        @Override
                                        public void onError(QDResponseError error, String msg) {
                                        }
                                    });
                                }

                            }
                        }
                    }
                }
            }

            @Override
            public void onError(QDResponseError error, String msg) {
            }
        });
    }
}
