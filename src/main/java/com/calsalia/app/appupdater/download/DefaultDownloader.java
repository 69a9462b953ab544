/*
 * Downloads the update package described by an AppUpdateConfig to cfg.getPath()/cfg.getFilename()
 * through the HttpService from RouteProvider. Before each request it removes an existing file
 * whose recorded MD5, or URL when no MD5 is set, no longer matches, then stores the current values
 * in SharedPreferences. Progress is forwarded on the main thread at most once per 200 ms and only
 * when the progress value changes. A finished file is checked against the configured MD5; on
 * mismatch it is deleted and reported as a failure. Every event goes to both UpdateManager's
 * optional UpdateStateCallback and its UpdateHandler.
 */
package com.calsalia.app.appupdater.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calsalia.app.appupdater.AppUpdateConfig;
import com.calsalia.app.appupdater.AppUpdateRequestType;
import com.calsalia.app.appupdater.manager.UpdateManager;
import com.calsalia.app.appupdater.notification.UpdateHandler;
import com.calsalia.app.maia.base.biz.service.HttpService;
import com.calsalia.app.maia.base.common.http.HttpOpt;
import com.calsalia.app.maia.base.common.http.HttpResponse;
import com.calsalia.app.maia.base.common.http.ProgressEvent;
import com.calsalia.app.maia.base.common.provider.RouteProvider;
import com.calsalia.app.maia.base.config.GlobalConfig;
import com.calsalia.app.maia.core.util.CommonUtils;
import com.calsalia.app.maia.core.util.MainThreadPostUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Map;

/**
 * 默认下载器
 */
public class DefaultDownloader implements Downloader {
    /**
     * Handler taken from UpdateManager on each download call; the HTTP callbacks read this field,
     * so a later call replaces it for earlier requests too.
     */
    private UpdateHandler listener;
    private SharedPreferences prefs;
    /**
     * Throttle state for onProgress, shared by every download run on this instance; lastProgress
     * starts at -1 so the first real value counts as a change.
     */
    private long lastNotifyTime;
    private int lastProgress = -1;

    public DefaultDownloader() {
        prefs = GlobalConfig.getApplication().getSharedPreferences("PREFS_UPGRADE_MD5_CHECKSUM", Context.MODE_PRIVATE);
    }

    @Override
    public void download(Context context, final AppUpdateConfig cfg) {
        File updateFile = new File(cfg.getPath(), cfg.getFilename());
        // 判断是否需要删除之前下载的文件
        clearStaleFile(updateFile, cfg);

        listener = UpdateManager.getInstance().getListener();
        // init runs before the request is issued, so the handler is set up before any start or
        // progress event reaches it.
        listener.init(context, cfg);

        HttpOpt httpOpt = HttpOpt.createUnbind();
        httpOpt.showLoading = false;
        httpOpt.isBreakpointDown = cfg.isBreakpointDown();

        RouteProvider.getInstance().getService(HttpService.class).download(cfg.getUrl(), buildHeaders(), updateFile, new HttpResponse<File>() {
            @Override
            public void onStart(io.reactivex.disposables.Disposable disposable) {
                super.onStart(disposable);

                if (UpdateManager.getInstance().getCallback() != null) {
                    UpdateManager.getInstance().getCallback().onStart();
                }
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onSucceed(File file) {
                // An empty expected MD5 skips the check; a null or missing file fails it.
                if (!matchesChecksum(file, cfg.getFileMd5Checksum())) {
                    if (file != null) {
                        try {
                            file.delete();
                        } catch (Exception e) {
                        }
                    }
                    // Calls this callback's own onFailed, so a checksum mismatch takes the same
                    // path as a network error.
                    onFailed(new IOException("MD5 checksum mismatch"));
                    return;
                }
                if (UpdateManager.getInstance().getCallback() != null) {
                    UpdateManager.getInstance().getCallback().onSucceed(file);
                }
                if (listener != null) {
                    listener.onFinish(file);
                }
            }

            @Override
            public void onProgress(final ProgressEvent progressEvent) {
                // Events are posted to the main thread, so the throttle fields are only changed
                // there.
                MainThreadPostUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        final long elapsedTime = System.currentTimeMillis();
                        // lastNotifyTime starts at 0, so the first event always passes; after a
                        // notify at 1000 ms, an event at 1150 is dropped and one at 1201 passes.
                        // The time is stored before the progress check, so an unchanged value
                        // still starts a new 200 ms window.
                        if (lastNotifyTime + 200 < elapsedTime) {
                            lastNotifyTime = elapsedTime;
                            int currentProgress = progressEvent.progress;
                            if (currentProgress != lastProgress) {
                                lastProgress = currentProgress;
                                if (UpdateManager.getInstance().getCallback() != null) {
                                    UpdateManager.getInstance().getCallback().onProgressChanged(progressEvent.has, progressEvent.total);
                                }
                                if (listener != null) {
                                    listener.onProgress(progressEvent.has, progressEvent.total);
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailed(Exception e) {
                super.onFailed(e);
                if (UpdateManager.getInstance().getCallback() != null) {
                    UpdateManager.getInstance().getCallback().onFailed();
                }
                if (listener != null) {
                    listener.onError();
                }
            }
        }, httpOpt);
    }

    private Map<String, Object> buildHeaders() {
        // Common module parameters with a fixed version; the API key header is added only when one
        // is configured.
        Map<String, Object> map = CommonUtils.commonModuleParamsMap("1.1.0.0");
        if (!TextUtils.isEmpty(AppUpdateRequestType.get().getApiKey())) {
            map.put("X-Gaia-Api-Key", AppUpdateRequestType.get().getApiKey());
        }
        return map;
    }

    /**
     * Streams the file through MD5 in 8 KB chunks, hex-encodes the digest and compares it with the
     * trimmed expected value, ignoring case. Any exception counts as a mismatch, and the stream is
     * closed in every case.
     */
    private static boolean matchesChecksum(File file, String expectedMd5) {
        if (TextUtils.isEmpty(expectedMd5)) {
            return true;
        }
        if (file == null || !file.exists()) {
            return false;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            char[] hexChars = "0123456789abcdef".toCharArray();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking is needed because bytes are signed: 0xA3 is -93, and (b >> 4) & 0x0f
                // gives 0xA, so the byte becomes "a3".
                sb.append(hexChars[(b >> 4) & 0x0f]).append(hexChars[b & 0x0f]);
            }
            return sb.toString().equalsIgnoreCase(expectedMd5.trim());
        } catch (Exception e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Deletes an existing non-empty file only when its identity changed: by MD5 when the config
     * has one, otherwise by download URL. An empty or missing file is left for the download to
     * overwrite.
     */
    private void clearStaleFile(File updateFile, AppUpdateConfig cfg) {
        if (updateFile.exists() && updateFile.length() > 0) {
            if (!TextUtils.isEmpty(cfg.getFileMd5Checksum())) {
                // MD5与上次记录的不同则删除旧文件
                boolean isEquals = TextUtils.equals(cfg.getFileMd5Checksum(), prefs.getString("LAST_MD5_CHECKSUM", ""));
                if (!isEquals) {
                    try {
                        updateFile.delete();
                    } catch (Exception e) {
                    }
                }
            } else {
                // 无MD5时，下载地址与上次记录的不同则删除旧文件
                boolean isEquals = TextUtils.equals(cfg.getUrl(), prefs.getString("LAST_DOWNLOAD_URL", ""));
                if (!isEquals) {
                    try {
                        updateFile.delete();
                    } catch (Exception e) {
                    }
                }
            }
        }
        // Both values are recorded on every call, matched or not, so the next call compares
        // against this run.
        prefs.edit().putString("LAST_MD5_CHECKSUM", cfg.getFileMd5Checksum()).apply();
        prefs.edit().putString("LAST_DOWNLOAD_URL", cfg.getUrl()).apply();
    }
}
