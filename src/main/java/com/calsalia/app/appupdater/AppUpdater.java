/*
 * Checks a server for a newer app version, shows an update dialog, downloads the APK through a
 * background service, verifies it and launches the system installer. A single instance is
 * configured through chained setters that write either to its own fields or to a shared
 * AppUpdateConfig, so setters must run before checkUpdate, or before the dialog button click that
 * starts a download. checkUpdate posts the request; on a new version it stores the checksum and
 * URL, then a background task waits for a focused top activity before posting showUpdateDialog to
 * the main thread. A dialog button either installs an already valid file or goes through
 * checkPermissionAndDownload and startDownload, whose UpdateManager callback drives updateButtons,
 * verification and installApk.
 */
package com.calsalia.app.appupdater;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.calsalia.app.appupdater.dialog.DefaultDialogStyle;
import com.calsalia.app.appupdater.dialog.DialogStyle;
import com.calsalia.app.appupdater.dialog.DialogStyle.ButtonHolder;
import com.calsalia.app.appupdater.dialog.DialogUtils;
import com.calsalia.app.appupdater.download.Downloader;
import com.calsalia.app.appupdater.callback.ActionInterceptor;
import com.calsalia.app.appupdater.callback.DownloadListener;
import com.calsalia.app.appupdater.callback.InstallListener;
import com.calsalia.app.appupdater.callback.UpdateStateListener;
import com.calsalia.app.appupdater.manager.UpdateManager;
import com.calsalia.app.appupdater.model.AppUpdateDataModel;
import com.calsalia.app.appupdater.model.AppUpdateModel;
import com.calsalia.app.appupdater.notification.UpdateHandler;
import com.calsalia.app.appupdater.service.AppUpdaterDownloadService;
import com.calsalia.app.maia.base.biz.service.HttpService;
import com.calsalia.app.maia.base.common.http.HttpResponse;
import com.calsalia.app.maia.base.common.provider.RouteProvider;
import com.calsalia.app.maia.base.common.provider.TopActivityProvider;
import com.calsalia.app.maia.base.config.GlobalConfig;
import com.calsalia.app.maia.base.util.ActivityUtils;
import com.calsalia.app.maia.base.util.AppUtils;
import com.calsalia.app.maia.base.util.ExecutorUtils;
import com.calsalia.app.maia.base.util.LogUtils;
import com.calsalia.app.maia.base.util.PhoneUtils;
import com.calsalia.app.maia.base.util.ToastUtils;
import com.calsalia.app.maia.core.util.CommonUtils;
import com.calsalia.app.maia.core.util.DigestUtils;
import com.calsalia.app.maia.core.util.FileUtils;
import com.calsalia.app.maia.core.util.MainThreadPostUtils;
import com.calsalia.app.maia.sharp.util.SharpUtils;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.util.Map;

public class AppUpdater {

    /**
     * Tags stored on the dialog button views; updateButtons reads the right button's tag to learn
     * whether that button came from the forced-update branch of showUpdateDialog.
     */
    private static final String TAG_FORCE_UPDATE = "forceUpdate";
    private static final String TAG_NO_UPDATE = "noUpdate";
    private static final String TAG_NORMAL_UPDATE = "normalUpdate";

    //请求参数
    private String appKey;
    /**
     * Shared download state (URL, path, filename, MD5 checksum and flags); it is filled by setters
     * and the check response, sent to the download service and read by the install checks.
     */
    private AppUpdateConfig config;
    /**
     * Supplies the dialog theme, layout, views, button holders and the isForceUpdate flag;
     * setDialogStyle replaces it, and showUpdateDialog and updateButtons read it at call time.
     */
    private DialogStyle dialogStyle = new DefaultDialogStyle();


    /**
     * Receives download start, progress, success and failure; every failure path calls onFail with
     * an Exception describing the cause.
     */
    private DownloadListener downloadCallback;
    /**
     * Despite its type, this receives the version-check lifecycle: onStart, onFail and
     * onResult(haveNewVersion).
     */
    private InstallListener checkCallback;
    /**
     * Gets onPrepare when an update button is clicked and onRetry when a postpone button is
     * clicked.
     */
    private UpdateStateListener installCallback;
    /**
     * Consulted on a background thread before the dialog is shown; returning true skips the dialog
     * for that check.
     */
    private ActionInterceptor interceptor;


    private String title;
    /**
     * The dialog currently held; showUpdateDialog dismisses it before building a new one, so this
     * instance tracks at most one dialog at a time.
     */
    private Dialog dialog;
    /**
     * When true, download events rewrite the right button text with a percentage and toggle button
     * clickability; when false, the dialog buttons are left as they are during a download.
     */
    private boolean showProgress;

    /**
     * Passed to every createXButton call of the dialog style; setTv also mirrors it into config.
     */
    private boolean isTv;
    /**
     * 为true时点击更新按钮后不关闭弹出框
     * 默认为false
     */
    private boolean dismissOnClick;

    /**
     * Requested together through RxPermissions and checked one by one in hasStoragePermission,
     * where all of them must be granted.
     */
    private static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialization
     * makes that creation happen once.
     */
    private static class SingletonHolder {
        private static final AppUpdater INSTANCE = new AppUpdater();
    }

    /**
     * Called from the check response, so the URL is in config before any dialog button can start a
     * download.
     */
    private void setDownloadUrl(@NonNull String url) {
        config.setUrl(url);
    }

    /**
     * Restores the buttons after a download ends or fails. The right button is re-enabled and
     * shows the install label on success, otherwise its holder text or a default update label. The
     * left button is hidden on success; on failure it is hidden when the right button carries the
     * forced tag while the style is not forced, and shown otherwise. Example: failure, tag
     * forceUpdate, isForceUpdate false, so the left button becomes GONE. Nothing changes while
     * showProgress is false.
     */
    private void updateButtons(boolean isDownloadSucceed, final ButtonHolder rightButtonHolder, ButtonHolder leftButtonHolder) {

        boolean isForceUpdateTag = false;
        if (showProgress && rightButtonHolder != null && rightButtonHolder.view != null && rightButtonHolder.view instanceof TextView) {
            // isForceUpdateTag stays false when the right button is skipped, so in that case a
            // failed download always makes the left button visible again.
            isForceUpdateTag = TAG_FORCE_UPDATE.equals(rightButtonHolder.view.getTag().toString());
            rightButtonHolder.view.setClickable(true);
            String buttonText = isDownloadSucceed ? "立即安装" : TextUtils.isEmpty(rightButtonHolder.text) ? "立即更新" : rightButtonHolder.text;
            if (!TextUtils.isEmpty(buttonText)) {
                ((TextView) rightButtonHolder.view).setText(buttonText);
            }
        }

        if (showProgress && leftButtonHolder != null && leftButtonHolder.view != null && leftButtonHolder.view instanceof TextView) {
            leftButtonHolder.view.setClickable(true);
            boolean isForceUpdate = dialogStyle.isForceUpdate();
            if (isDownloadSucceed) {
                leftButtonHolder.view.setVisibility(View.GONE);
            } else if (isForceUpdateTag && !isForceUpdate) {
                leftButtonHolder.view.setVisibility(View.GONE);
            } else {
                leftButtonHolder.view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a non-cancelable dialog with two button pairs: right/left for a server-forced update
     * and rightView/leftView for a normal one. All holders start hidden and only the branches
     * below reveal them. The forced right button appears when forceUpdate is true; if it ends up
     * visible, the normal pair is never shown. Because back presses and outside touches are
     * disabled, the dialog closes only through a button or dismissDialog.
     */
    private void showUpdateDialog(Activity activity, String title, String content, final boolean forceUpdate, final int versionCode) {
        DialogUtils.dismiss(dialog);
        dialog = new Dialog(activity, dialogStyle.getStyleRes());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.setContentView(dialogStyle.getLayoutRes());

        // Lets the style bind its own views before the title, content and buttons are looked up
        // from the same dialog.
        dialogStyle.onDialogCreated(dialog);

        // Only used to decide whether the forced branch also offers the left postpone button.
        final boolean isForceUpdate = dialogStyle.isForceUpdate(); // 在框架层设置了该模板需要强更，即使后台未设置也会强更
        final DialogStyle.ButtonHolder rightButton = dialogStyle.createRightButton(dialog, isTv);
        final DialogStyle.ButtonHolder leftButton = dialogStyle.createLeftButton(dialog, isTv);
        final DialogStyle.ButtonHolder rightViewButton = dialogStyle.createRightButtonView(dialog, isTv);
        final DialogStyle.ButtonHolder leftViewButton = dialogStyle.createLeftButtonView(dialog, isTv);

        // Each non-null holder gets its background and is hidden first, so a button missing from a
        // branch below stays hidden.
        if (rightButton != null) {
            rightButton.applyBackground();
            rightButton.setVisible(false);
        }
        if (leftButton != null) {
            leftButton.applyBackground();
            leftButton.setVisible(false);
        }

        if (rightViewButton != null) {
            rightViewButton.applyBackground();
            rightViewButton.setVisible(false);
        }
        if (leftViewButton != null) {
            leftViewButton.applyBackground();
            leftViewButton.setVisible(false);
        }

        TextView titleView = dialogStyle.getTitleView(dialog);
        // Title and content views are hidden for null or empty text instead of showing an empty
        // line.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

        TextView contentView = dialogStyle.getContentView(dialog);
        if (TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(content);
            contentView.setVisibility(View.VISIBLE);
        }

        // Non-null only when the forced right button ended visible; it blocks the normal button
        // pair below.
        View visibleButton = null;
        if (rightButton != null) {
            if (forceUpdate) {
                rightButton.view.setTag(TAG_FORCE_UPDATE);
                rightButton.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rightButton.listener != null) {
                            rightButton.listener.onClick(v);
                        }
                        if (installCallback != null) {
                            installCallback.onPrepare();
                        }

                        // Installs straight away when the file on disk already matches, otherwise
                        // asks for storage permission and downloads; this pair of holders is
                        // passed so progress updates land on the buttons the user sees.
                        if (isDownloadedApkReady(versionCode)) {
                            installApk();
                        } else {
                            checkPermissionAndDownload(rightButton, leftButton);
                        }

                        // With dismissOnClick false the dialog closes after the click; with true
                        // it stays open so the progress text remains visible.
                        if (!dismissOnClick) {
                            DialogUtils.dismiss(AppUpdater.this.dialog);
                        }
                    }
                });
                if (rightButton.view instanceof TextView) {
                    // Shows the install label when the APK is already valid, otherwise the holder
                    // text or a default forced-update label.
                    String buttonText = isDownloadedApkReady(versionCode) ? "立即安装" : TextUtils.isEmpty(rightButton.text) ? "强制更新" : rightButton.text;
                    ((TextView) rightButton.view).setText(buttonText);
                }
                rightButton.view.setVisibility(View.VISIBLE);
            } else {
                rightButton.view.setVisibility(View.GONE);
            }
            if (rightButton.view.getVisibility() == View.VISIBLE) {
                visibleButton = rightButton.view;
            }
        }

        if (leftButton != null) {
            // In the forced branch the left button is wired up only when the style itself is
            // forced; otherwise it keeps the hidden state set above.
            if (visibleButton != null && isForceUpdate) {
                leftButton.view.setTag(TAG_NO_UPDATE);
                leftButton.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (leftButton.listener != null) {
                            leftButton.listener.onClick(v);
                        }
                        if (installCallback != null) {
                            installCallback.onRetry();
                        }

                        DialogUtils.dismiss(dialog);
                    }
                });
                // Once the APK is ready the postpone button is hidden, leaving only the install
                // action.
                if (!isDownloadedApkReady(versionCode)) {
                    if (leftButton.view instanceof TextView) {
                        String buttonText = TextUtils.isEmpty(leftButton.text) ? "推迟升级" : leftButton.text;
                        ((TextView) leftButton.view).setText(buttonText);
                    }
                    leftButton.view.setVisibility(View.VISIBLE);
                } else {
                    leftButton.view.setVisibility(View.GONE);
                }
            }
        }

        // The normal pair is used when no forced right button is visible, which covers a
        // non-forced response and a style without a right button.
        if (rightViewButton != null && visibleButton == null) {
            rightViewButton.view.setTag(TAG_NORMAL_UPDATE);
            rightViewButton.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightViewButton.listener != null) {
                        rightViewButton.listener.onClick(v);
                    }
                    if (installCallback != null) {
                        installCallback.onPrepare();
                    }

                    // Same install-or-download decision as the forced button, but progress is
                    // reported on the normal pair.
                    if (isDownloadedApkReady(versionCode)) {
                        installApk();
                    } else {
                        checkPermissionAndDownload(rightViewButton, leftViewButton);
                    }

                    if (!dismissOnClick) {
                        DialogUtils.dismiss(dialog);
                    }
                }
            });
            if (rightViewButton.view instanceof TextView) {
                String buttonText = isDownloadedApkReady(versionCode) ? "立即安装" : TextUtils.isEmpty(rightViewButton.text) ? "更新" : rightViewButton.text;
                ((TextView) rightViewButton.view).setText(buttonText);
            }
            rightViewButton.view.setVisibility(View.VISIBLE);
        }
        if (leftViewButton != null && visibleButton == null) {
            leftViewButton.view.setTag(TAG_NO_UPDATE);
            leftViewButton.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftViewButton.listener != null) {
                        leftViewButton.listener.onClick(v);
                    }
                    if (installCallback != null) {
                        installCallback.onRetry();
                    }

                    DialogUtils.dismiss(dialog);
                }
            });
            if (leftViewButton.view instanceof TextView) {
                // When the file is ready the left label switches to a "not install now" text
                // instead of "not update now".
                String buttonText = isDownloadedApkReady(versionCode) ? "暂不安装" : TextUtils.isEmpty(leftViewButton.text) ? "暂不升级" : leftViewButton.text;
                ((TextView) leftViewButton.view).setText(buttonText);
            }
            leftViewButton.view.setVisibility(View.VISIBLE);
        }

        DialogUtils.show(dialog);
    }

    /**
     * Starts the download. The listener always gets onStart first; without a network it then gets
     * onFail and nothing else happens. A new callback is registered on the UpdateManager
     * singleton, replacing any earlier one, and only then is the service started with config as an
     * extra, so events from the service reach this callback.
     */
    private void startDownload(ButtonHolder rightButtonHolder, ButtonHolder leftButtonHolder) {
        if (downloadCallback != null) {
            downloadCallback.onStart();
        }
        if (!PhoneUtils.isNetworkConnected()) {
            if (downloadCallback != null) {
                downloadCallback.onFail(new Exception("网络未连接"));
            }
            LogUtils.e("网络未连接");
            return;
        }
        UpdateManager.getInstance().setCallback(new UpdateManager.UpdateStateCallback() {
            @Override
            public void onStart() {
                // Disables the right button as soon as the download begins, so a second click
                // cannot start another download.
                if (showProgress && rightButtonHolder != null && rightButtonHolder.view != null &&
                        rightButtonHolder.view instanceof TextView) {
                    rightButtonHolder.view.setClickable(false);
                }
            }

            @Override
            public void onFailed() {
                if (downloadCallback != null) {
                    downloadCallback.onFail(new Exception("下载失败"));
                }
                // Puts the buttons back into their pre-download state so the user can try again.
                updateButtons(false, rightButtonHolder, leftButtonHolder);
            }

            @Override
            public void onProgressChanged(int progress, int total) {
                if (downloadCallback != null) {
                    downloadCallback.onProgress(progress, total);
                }
                if (showProgress && rightButtonHolder != null && rightButtonHolder.view != null &&
                        rightButtonHolder.view instanceof TextView) {
                    // Example: progress 512 of total 2048 gives 0.25 * 100, rounded to 25, so the
                    // button reads "下载中 25 %".
                    int percent = Math.round(progress * 1.f / total * 100);
                    ((TextView) rightButtonHolder.view).setText("下载中 " + percent + " %");
                }
                // Reaching the total switches the buttons to the install state; any earlier
                // progress keeps both buttons disabled and hides the left one.
                if (progress == total) {
                    updateButtons(true, rightButtonHolder, leftButtonHolder);
                } else {
                    if (showProgress && rightButtonHolder != null && rightButtonHolder.view != null) {
                        rightButtonHolder.view.setClickable(false);
                    }
                    if (showProgress && leftButtonHolder != null && leftButtonHolder.view != null) {
                        leftButtonHolder.view.setClickable(false);
                        leftButtonHolder.view.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onSucceed(File file) {
                // Verifies the file only when a checksum was received: a mismatch reports failure
                // and deletes the whole download directory. With an empty checksum any existing
                // file is accepted. On success the buttons switch to install, the listener gets
                // the file, and the installer opens only when config.isInstallApk is true.
                UpdateFileManager.getInstance().withConfig(config).chmodDownloadedFile();
                if (file != null && file.exists()) {
                    LogUtils.e("MD5 =" + DigestUtils.md5(file) + "   checksum =" + config.getFileMd5Checksum());
                    if (!TextUtils.isEmpty(config.getFileMd5Checksum()) && !TextUtils.equals(DigestUtils.md5(file), config.getFileMd5Checksum())) {
                        updateButtons(false, rightButtonHolder, leftButtonHolder);
                        if (downloadCallback != null) {
                            downloadCallback.onFail(new Exception("下载文件不完整，MD5校验错误"));
                        }
                        deleteDownloadDir();
                    } else {
                        updateButtons(true, rightButtonHolder, leftButtonHolder);
                        if (downloadCallback != null) {
                            downloadCallback.onSuccess(file);
                        }
                        if (config.isInstallApk()) {
                            installApk();
                        }
                    }
                } else {
                    updateButtons(false, rightButtonHolder, leftButtonHolder);
                    if (downloadCallback != null) {
                        downloadCallback.onFail(new Exception("下载的文件不存在"));
                    }
                }
            }
        });

        // The service is started from whichever activity is on top at click time; that activity
        // must be non-null here.
        Activity activity = TopActivityProvider.getInstance().getTopActivity();
        Intent intent = new Intent(activity, AppUpdaterDownloadService.class);
        intent.putExtra("app_update_config", config);

        activity.startService(intent);
    }

    /**
     * Below Android M, or when hasStoragePermission passes, the download starts immediately.
     * Otherwise RxPermissions needs a FragmentActivity; a granted request starts the download, and
     * a denied one sends onStart then onFail with no download. A top activity that is not a
     * FragmentActivity also ends without a download.
     */
    @SuppressLint("CheckResult")
    private void checkPermissionAndDownload(final ButtonHolder rightButtonHolder, final ButtonHolder leftButtonHolder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasStoragePermission()) {
            final Activity activity = TopActivityProvider.getInstance().getTopActivity();
            // 如果未授权就请求存储读写权限
            if (activity instanceof FragmentActivity) {
                RxPermissions rxPermissions = new RxPermissions((FragmentActivity) activity);
                rxPermissions.request(STORAGE_PERMISSIONS).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Throwable {
                        if (aBoolean) {
                            startDownload(rightButtonHolder, leftButtonHolder);
                        } else if (downloadCallback != null) {
                            downloadCallback.onStart();
                            downloadCallback.onFail(new Exception("申请权限失败"));
                        }
                    }
                });
            } else {
                if (downloadCallback != null) {
                    downloadCallback.onStart();
                    downloadCallback.onFail(new Exception("申请权限失败，请使用FragmentActivity"));
                    LogUtils.e("请使用FragmentActivity");
                }
            }
        } else {
            startDownload(rightButtonHolder, leftButtonHolder);
        }
    }

    /**
     * From Android O on, opens the system page where the user can allow this package to install
     * apps, but only when that is not yet allowed; if the page cannot be opened, a toast asks the
     * user to change it in settings.
     */
    private void openUnknownSourceSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Activity topActivity = TopActivityProvider.getInstance().getTopActivity();
            boolean b = topActivity.getPackageManager().canRequestPackageInstalls();
            if (!b) {
                Uri packageUri = Uri.parse("package:" + topActivity.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                try {
                    topActivity.startActivity(intent);
                } catch (Exception e) {
                    MainThreadPostUtils.toast("跳转到(允许当前app安装软件)失败，请在手机设置中手动设置");
                }
            }
        }
    }

    /**
     * A download path under the app's own root path needs no storage permission, so it returns
     * true without checking; otherwise every permission in STORAGE_PERMISSIONS must be granted,
     * and the first missing one returns false.
     */
    private boolean hasStoragePermission() {
        //下载路径在应用自身目录下时无需存储权限，否则检查有没有权限
        String updatePath = config.getPath();
        if (!TextUtils.isEmpty(updatePath)) {
            if (updatePath.startsWith(FileUtils.getRootPathOnPhone(GlobalConfig.getApplication()).getAbsolutePath())) {
                return true;
            }
        }
        for (String permission : STORAGE_PERMISSIONS) {
            int permissionFlag = ContextCompat.checkSelfPermission(GlobalConfig.getApplication(), permission);
            if (permissionFlag != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static AppUpdater getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Starts from the common module parameter map and adds the API key entry only when one is set,
     * so an empty key sends no such entry.
     */
    private Map<String, Object> buildRequestParams() {
        Map<String, Object> requestParams = CommonUtils.commonModuleParamsMap("1.1.0.0");
        if (!TextUtils.isEmpty(AppUpdateRequestType.get().getApiKey())) {
            requestParams.put("X-Gaia-Api-Key", AppUpdateRequestType.get().getApiKey());
        }
        return requestParams;
    }

    // 判断是否可以直接安装
    private boolean isDownloadedApkReady(int versionCode) {
        File file = new File(config.getPath(), config.getFilename());
        if (!file.exists()) {
            return false;
        } else if (!TextUtils.isEmpty(config.getFileMd5Checksum())) {
            return TextUtils.equals(DigestUtils.md5(file), config.getFileMd5Checksum());
        } else {
            int ver = -1;
            try {
                PackageInfo packageInfo = GlobalConfig.getApplication().getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                if (packageInfo != null && packageInfo.versionCode > 0) {
                    ver = packageInfo.versionCode;
                }
            } catch (Exception e) {
            }
            return versionCode == ver;
        }
    }




    /**
     * 设置为true时，点击更新按钮后不关闭更新弹窗
     */
    public AppUpdater setDismissOnClick(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
        return this;
    }

    /**
     * Setters that write to config affect a download only if called before startDownload sends
     * config to the service.
     */
    public AppUpdater setChannelId(String channelId) {
        config.setChannelId(channelId);
        return this;
    }

    public AppUpdater setChannelName(String channelName) {
        config.setChannelName(channelName);
        return this;
    }

    public AppUpdater setDialogStyle(DialogStyle dialogStyle) {
        this.dialogStyle = dialogStyle;
        return this;
    }

    /**
     * 设置弹出Dialog标题
     */
    public AppUpdater setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * 设置下载进度监听和回调
     */
    public AppUpdater setDownloadCallback(DownloadListener downloadCallback) {
        this.downloadCallback = downloadCallback;
        return this;
    }

    /**
     * 设置下载路径
     */
    public AppUpdater setPath(String path) {
        config.setPath(path);
        return this;
    }

    /**
     * Stored in AppUpdateSettings rather than in config.
     */
    public AppUpdater setRequestType(AppUpdateRequestType requestType) {
        AppUpdateSettings.getInstance().setRequestType(requestType);
        return this;
    }

    /**
     * 设置下载文件名
     */
    public AppUpdater setFilename(String filename) {
        config.setFilename(filename);
        return this;
    }

    /**
     * 是否是电视版本
     *
     * @param isTv 是否是电视
     */
    public AppUpdater setTv(boolean isTv) {
        // Sets both the local field used for the dialog buttons and the copy in config.
        this.isTv = isTv;
        config.setIsTV(isTv);
        return this;
    }

    /**
     * Sets the Downloader on the UpdateManager singleton, replacing any earlier one.
     */
    public AppUpdater addUpdateStateListener(Downloader downloader) {
        UpdateManager.getInstance().setDownloader(downloader);
        return this;
    }

    /**
     * 设置下载完成后是否安装apk
     */
    public AppUpdater setInstallApk(boolean installApk) {
        config.setInstallApk(installApk);
        return this;
    }

    /**
     * 添加检查更新接口返回结果拦截器，如果返回true，则不显示更新提示框
     */
    public AppUpdater setInterceptor(ActionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    /**
     * 设置是否断点下载
     */
    public AppUpdater setBreakpointDown(boolean breakpointDown) {
        config.setBreakpointDown(breakpointDown);
        return this;
    }

    /**
     * 设置更新弹窗按钮点击回调
     */
    public AppUpdater setInstallCallback(UpdateStateListener installCallback) {
        this.installCallback = installCallback;
        return this;
    }

    /**
     * 设置下载通知资源文件
     */
    public AppUpdater setNotificationIcon(@DrawableRes int notificationIcon) {
        config.setNotificationIcon(notificationIcon);
        return this;
    }

    /**
     * 设置通知栏消息的ID
     */
    public AppUpdater setNotificationId(int notificationId) {
        config.setNotificationId(notificationId);
        return this;
    }

    /**
     * Sets the UpdateHandler on the UpdateManager singleton, replacing any earlier one.
     */
    public AppUpdater addUpdateEventListener(UpdateHandler listener) {
        UpdateManager.getInstance().setListener(listener);
        return this;
    }

    /**
     * 是否是重复下载
     */
    public AppUpdater setReDownload(boolean reDownload) {
        config.setReDownload(reDownload);
        return this;
    }

    /**
     * 是否显示下载进度的通知
     */
    public AppUpdater setShowNotification(boolean showNotification) {
        config.setShowNotification(showNotification);
        return this;
    }

    /**
     * 通知栏显示百分比显示
     */
    public AppUpdater setShowPercentage(boolean showPercentage) {
        config.setShowPercentage(showPercentage);
        return this;
    }

    /**
     * Read by the download callbacks and updateButtons; set it before a download starts.
     */
    public AppUpdater setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }


    /**
     * Checks for a new version. An empty appKey throws at once; a missing network reports onFail
     * and stops. Otherwise it posts the app key, version code and device ID. A null model, null
     * data or non-zero code reports a failure; haveNewVersion 0 reports onResult(false); any other
     * value saves the checksum and URL, reports onResult(true) and schedules the dialog.
     */
    public void checkUpdate() {
        if (TextUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException("Please config the meta-data tag named MAIA_APP_KEY in your AndroidManifest.xml");
        }
        SharpUtils.writeEventWithTag(GlobalConfig.getApplication(), "Maia", "MaiaAppCheck");
        if (checkCallback != null) {
            checkCallback.onStart();
        }

        if (!PhoneUtils.isNetworkConnected()) {
            if (checkCallback != null) {
                checkCallback.onFail(new Exception("网络未连接"));
            }
            SharpUtils.writeEventWithTag(GlobalConfig.getApplication(), "Maia", "MaiaAppCheckFail", "network");
            LogUtils.e("网络未连接");
            return;
        }
        // Prepares the download directories before any download can be requested.
        UpdateFileManager.getInstance().withConfig(config).chmodParentDirs();

        // start-检查更新信息
        HttpService httpService = RouteProvider.getInstance().getService(HttpService.class);

        Map<String, Object> headerParams = new ArrayMap<>();
        headerParams.put("platform", "Android");
        headerParams.put("appKey", appKey);
        headerParams.put("versionCode", AppUtils.getVersionCode(GlobalConfig.getApplication()));
        headerParams.put("deviceId", PhoneUtils.getDeviceId(GlobalConfig.getApplication()));
        LogUtils.i(AppUpdateRequestType.get().getCheckVersionUpdateUri());
        httpService.post(AppUpdateRequestType.get().getCheckVersionUpdateUri(), buildRequestParams(), headerParams, new HttpResponse<AppUpdateModel>() {
            @Override
            public void onSucceed(final AppUpdateModel appUpdateModel) {
                if (appUpdateModel == null || appUpdateModel.getData() == null) {
                    notifyFailed(new Exception("检查版本更新接口返回数据异常"));
                    return;
                }

                // The server message and code are joined into the failure text, e.g. "msg code:3".
                if (appUpdateModel.getCode() != 0) {
                    notifyFailed(new Exception(appUpdateModel.getMsg() + " code:" + appUpdateModel.getCode()));
                    return;
                }

                final AppUpdateDataModel dataModel = appUpdateModel.getData();

                if (dataModel.getHaveNewVersion() == 0) {
                    //没有更新
                    notifyResult(false);
                    return;
                }

                //保存下载文件的MD5校验值
                config.setFileMd5Checksum(dataModel.getChecksum());

                notifyResult(true);

                // Stored before the dialog exists, so any click already has a URL to download
                // from.
                setDownloadUrl(dataModel.getDownloadUrl());
                // 等待顶层Activity获得焦点后再弹出更新提示框
                ExecutorUtils.submit(new Runnable() {
                    @Override
                    public void run() {
                        // Polls every 500 ms on an executor thread until some top activity has
                        // window focus; there is no timeout, so polling continues as long as no
                        // activity is focused. The interceptor runs on this thread, and returning
                        // true ends the loop with no dialog.
                        while (true) {
                            Activity activity = TopActivityProvider.getInstance().getTopActivity();
                            if (activity != null && activity.hasWindowFocus()) {
                                if (interceptor != null) {
                                    boolean intercept = interceptor.intercept(dataModel.isForceUpdate(), dataModel.getVersionCode());
                                    if (intercept) {
                                        break;
                                    }
                                }
                                MainThreadPostUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The top activity is read again on the main thread
                                        // because it may have changed or been destroyed since the
                                        // background check.
                                        Activity activity = TopActivityProvider.getInstance().getTopActivity();
                                        if (activity != null && !ActivityUtils.isActivityDestroyed(activity)) {
                                            showUpdateDialog(activity, title, dataModel.getContent(), dataModel.isForceUpdate(), dataModel.getVersionCode());
                                        }
                                    }
                                });
                                break;
                            } else {
                                try {
                                    // An interrupt is printed and the loop keeps polling.
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailed(Exception e) {
                notifyFailed(e);
            }

            // Failures from the response, including server-side errors, are logged with the
            // "other" tag, unlike the "network" tag used before the request.
            private void notifyFailed(Exception e) {
                if (checkCallback != null) {
                    checkCallback.onFail(e);
                }
                SharpUtils.writeEventWithTag(GlobalConfig.getApplication(), "Maia", "MaiaAppCheckFail", "other");
            }

            private void notifyResult(boolean haveNewVersion) {
                if (checkCallback != null) {
                    checkCallback.onResult(haveNewVersion);
                }
                SharpUtils.writeEventWithTag(GlobalConfig.getApplication(), "Maia", "MaiaAppCheckSuccess");
            }
        });
        // end-检查更新信息
    }

    /**
     * Takes the app key from GlobalConfig and copies it into config; setAppKey can later replace
     * both.
     */
    private AppUpdater() {
        appKey = GlobalConfig.getAppKey();
        config = new AppUpdateConfig();
        config.setAppKey(appKey);
    }

    /**
     * Deletes the entire parent directory of the APK, not just the file, so other files in that
     * directory go too; a missing directory counts as success.
     */
    public boolean deleteDownloadDir() {
        File apkFile = new File(config.getPath(), config.getFilename());
        File apkFileDir = apkFile.getParentFile();
        if (apkFileDir == null || !apkFileDir.exists()) {
            return true;
        }

        return FileUtils.deleteDir(apkFileDir);
    }

    public void onFileSaved(File file, String fileName) {

    }

    /**
     * Closes the current update dialog from outside, e.g. when the host screen goes away.
     */
    public void dismissDialog() {
        DialogUtils.dismiss(dialog);
    }

    /***
     * 安装apk
     */
    public void installApk() {
        Context context = GlobalConfig.getApplication();
        final String filePath = config.getPath() + File.separator + config.getFilename();
        String authority = TextUtils.isEmpty(config.getAuthority()) ? context.getPackageName() + ".fileProvider" : config.getAuthority();

        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        Uri data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果在Android7.0以上,使用FileProvider获取Uri
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            data = FileProvider.getUriForFile(context, authority, file);
        } else {
            data = Uri.fromFile(file);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(context, "无法安装App，请手动下载最新版并覆盖安装", Toast.LENGTH_LONG);
        }
    }

    /**
     * Updates both the field checked by checkUpdate and the copy in config.
     */
    public AppUpdater setAppKey(String appKey){
        this.appKey = appKey;
        config.setAppKey(appKey);
        return this;
    }

    /**
     * Sets the listener for version-check results, not for installation.
     */
    public AppUpdater setCheckCallback(InstallListener checkCallback) {
        this.checkCallback = checkCallback;
        return this;
    }
}
