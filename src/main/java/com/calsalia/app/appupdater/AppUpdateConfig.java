/*
 * Holds the settings for downloading and installing an update apk: request URL, cache directory,
 * file name, notification options, channel, authority, MD5 checksum, and flags for install,
 * re-download and resumable download. getPath and getFilename supply defaults when nothing is set,
 * and getPath also creates the directory on disk. The class is Parcelable so it can be passed
 * between Android components. writeToParcel and the Parcel constructor must keep the same field
 * order and types.
 */
package com.calsalia.app.appupdater;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.calsalia.app.maia.base.config.GlobalConfig;
import com.calsalia.app.maia.base.util.AppUtils;
import com.calsalia.app.maia.core.util.FileUtils;

import java.io.File;

public class AppUpdateConfig implements Parcelable {
    /**
     * App 的唯一标识
     */
    private String mAppKey;
    /**
     * 是否为 TV 端，如果为 TV 端的话，该值给 true,默认为 false
     */
    private boolean mIsTV;
    /**
     * 网络请求 URL
     */
    private String mUrl;
    /**
     * apk 的缓存路径
     */
    private String mPath;
    /**
     * apk 文件名
     */
    private String mFilename;
    /**
     * 通知栏图标
     */
    private int mNotificationIcon;
    /**
     * 渠道 ID
     */
    private String mChannelId;
    /**
     * 渠道名
     */
    private String mChannelName;
    private String mAuthority;
    /**
     * 是否显示进度
     */
    private boolean isShowPercentage = true;
    /**
     * 是否显示通知栏
     */
    private boolean isShowNotification = true;
    /**
     * MD5 校验码
     */
    private String fileMd5Checksum;
    /**
     * 通知栏 ID
     */
    private int mNotificationId = 102;
    /**
     * apk 下载完后是否执行安装,默认该值为 true
     */
    private boolean isInstallApk = true;
    /**
     * Defaults to true like the other flags. In this class it is only set, read and parcelled.
     */
    private boolean isReDownload = true;
    /**
     * 是否开启断点续传，默认开启
     */
    private boolean isBreakpointDown = true;


    /**
     * 获取服务器网络请求 URL
     */
    public String getUrl() {
        return mUrl;
    }

    /**
     * 设置服务器网络请求 URL
     *
     * @param mUrl 服务器网络请求 URL
     */
    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    /**
     * 获取 apk 的缓存路径，目录不存在时会创建
     */
    public String getPath() {
        // With no path set, the default is root + "/AppUpdater/" + app key; for example, root "/r"
        // and key "k" give "/r/AppUpdater/k". The result is stored in mPath, so later calls reuse
        // it even if the app key changes afterwards.
        if (TextUtils.isEmpty(mPath)) {
            mPath = getRootAbsolutePath() + File.separator
                    + "AppUpdater" + File.separator + mAppKey;
        }

        File file = new File(mPath);
        // Runs on every call, including for a path given through setPath. The path is returned
        // whether or not mkdirs succeeds.
        if (!file.exists()) {
            file.mkdirs();
        }

        return mPath;
    }

    private String getRootAbsolutePath() {
        // SDK_INT greater than Q means API 30 and above, which use the phone root from FileUtils.
        // API 29 and below use the sdcard root with the package name appended.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            return getRootPathOnPhone();
        }
        return getRootPathOnSdcard();
    }

    /**
     * 设置 apk 的缓存路径
     *
     * @param path apk 缓存路径
     */
    public void setPath(String path) {
        this.mPath = path;
    }

    /**
     * 获取 apk 文件名，未设置时返回默认文件名
     */
    public String getFilename() {
        // A null or empty name falls back to "AppUpdater.apk" without storing it, so getFilename
        // keeps returning the default until setFilename is called.
        if (TextUtils.isEmpty(mFilename)) {
            return "AppUpdater.apk";
        }
        return mFilename;
    }

    /**
     * 设置 apk 文件名
     *
     * @param filename apk 文件名
     */
    public void setFilename(String filename) {
        mFilename = filename;
    }

    public boolean isShowNotification() {

        return isShowNotification;
    }

    public void setShowNotification(boolean showNotification) {
        isShowNotification = showNotification;
    }

    public boolean isInstallApk() {
        return isInstallApk;
    }

    /**
     * apk 下载完后是否执行安装,默认该值为 true
     *
     * @param installApk true 执行安装，false 不执行安装
     */
    public void setInstallApk(boolean installApk) {
        isInstallApk = installApk;
    }

    /**
     * 获取通知栏 ICON
     */
    public int getNotificationIcon() {
        return mNotificationIcon;
    }

    /**
     * 设置通知栏 ICON
     *
     * @param notificationIcon 通知栏 ICON
     */
    public void setNotificationIcon(int notificationIcon) {
        mNotificationIcon = notificationIcon;
    }

    /**
     * 获取通知栏 ID
     */
    public int getNotificationId() {
        return mNotificationId;
    }

    /**
     * 设置通知栏 ID
     *
     * @param notificationId 通知栏 ID
     */
    public void setNotificationId(int notificationId) {
        this.mNotificationId = notificationId;
    }

    /**
     * 获取渠道 ID
     */
    public String getChannelId() {
        return mChannelId;
    }

    /**
     * 设置渠道 ID
     *
     * @param channelId 渠道 ID
     */
    public void setChannelId(String channelId) {
        this.mChannelId = channelId;
    }

    /**
     * 获取渠道名
     */
    public String getChannelName() {
        return mChannelName;
    }

    public void setChannelName(String channelName) {
        mChannelName = channelName;
    }

    public AppUpdateConfig() {

    }

    public String getAppKey() {
        return mAppKey;
    }

    public void setAppKey(String maiaAppKey) {
        this.mAppKey = maiaAppKey;
    }

    public String getAuthority() {
        return mAuthority;
    }

    public void setAuthority(String authority) {
        mAuthority = authority;
    }

    public boolean isReDownload() {
        return isReDownload;
    }

    public void setReDownload(boolean reDownload) {
        isReDownload = reDownload;
    }

    public boolean isShowPercentage() {
        return isShowPercentage;
    }

    public void setShowPercentage(boolean showPercentage) {
        isShowPercentage = showPercentage;
    }

    /**
     * isIsTV and isTV both return the same field.
     */
    public boolean isIsTV() {
        return mIsTV;
    }

    public void setIsTV(boolean TV) {
        mIsTV = TV;
    }

    public boolean isTV() {
        return mIsTV;
    }

    private String getRootPathOnPhone() {
        return FileUtils.getRootPathOnPhone(GlobalConfig.getApplication()).getAbsolutePath();
    }

    private String getRootPathOnSdcard() {
        // When the package name is non-empty it is appended as a directory under the root;
        // otherwise the bare root path is returned.
        final String appKey = AppUtils.getPackageName(GlobalConfig.getApplication());
        if (TextUtils.isEmpty(appKey)) {
            return FileUtils.getRootPath(GlobalConfig.getApplication()).getAbsolutePath();
        }

        return FileUtils.getRootPath(GlobalConfig.getApplication()).getAbsolutePath()
                + File.separator + appKey;
    }

    public String getFileMd5Checksum() {
        return fileMd5Checksum;
    }

    public void setFileMd5Checksum(String fileMd5Checksum) {
        this.fileMd5Checksum = fileMd5Checksum;
    }

    public boolean isBreakpointDown() {
        return isBreakpointDown;
    }

    public void setBreakpointDown(boolean breakpointDown) {
        isBreakpointDown = breakpointDown;
    }

    @Override
    public int describeContents() {
        // Writes no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the parcel layout. Each boolean is written as a single byte, 1 or
        // 0.
        dest.writeString(mAppKey);
        dest.writeByte((byte) (mIsTV ? 1 : 0));
        dest.writeString(mUrl);
        dest.writeString(mPath);
        dest.writeString(mFilename);
        dest.writeByte((byte) (isShowNotification ? 1 : 0));
        dest.writeByte((byte) (isInstallApk ? 1 : 0));
        dest.writeInt(mNotificationIcon);
        dest.writeInt(mNotificationId);
        dest.writeString(mChannelId);
        dest.writeString(mChannelName);
        dest.writeString(mAuthority);
        dest.writeByte((byte) (isReDownload ? 1 : 0));
        dest.writeByte((byte) (isShowPercentage ? 1 : 0));
        dest.writeByte((byte) (isBreakpointDown ? 1 : 0));
        dest.writeString(fileMd5Checksum);
    }

    /**
     * Reads in exactly the order writeToParcel writes. A field added to one method must be added
     * at the same position in the other, or every later value is read out of place.
     */
    protected AppUpdateConfig(Parcel in) {
        mAppKey = in.readString();
        // Any nonzero byte reads back as true.
        mIsTV = in.readByte() != 0;
        mUrl = in.readString();
        mPath = in.readString();
        mFilename = in.readString();
        isShowNotification = in.readByte() != 0;
        isInstallApk = in.readByte() != 0;
        mNotificationIcon = in.readInt();
        mNotificationId = in.readInt();
        mChannelId = in.readString();
        mChannelName = in.readString();
        mAuthority = in.readString();
        isReDownload = in.readByte() != 0;
        isShowPercentage = in.readByte() != 0;
        isBreakpointDown = in.readByte() != 0;
        fileMd5Checksum = in.readString();
    }

    /**
     * Parcelable requires this so Android can rebuild instances and arrays from a Parcel.
     */
    public static final Creator<AppUpdateConfig> CREATOR = new Creator<AppUpdateConfig>() {
        @Override
        public AppUpdateConfig createFromParcel(Parcel in) {
            return new AppUpdateConfig(in);
        }

        @Override
        public AppUpdateConfig[] newArray(int size) {
            return new AppUpdateConfig[size];
        }
    };
}
