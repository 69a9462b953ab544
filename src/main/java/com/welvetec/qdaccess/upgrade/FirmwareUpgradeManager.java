/*
 * Keeps a cached list of firmware versions for door devices, syncs it with the server, downloads
 * missing firmware files and reads those files in frames. checkBrakeFirmwareVersion asks the
 * server for the current list. On success, updateFirmwareVersionInfos merges that list with the
 * cache loaded from FirmwareVersionInfoDao at construction, deletes files of dropped versions,
 * queues downloads for entries with no file on disk, and persists the list. checkNewFirmware then
 * matches a device's location key against the cache. setBrakeFirmwareVersion reports a device's
 * version once per mac and version pair, remembered in SharedPreferences. Both network calls share
 * one lazily created request object.
 */
package com.welvetec.qdaccess.upgrade;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.TextUtils;

import com.welvetec.opendoor.HttpResponseHandler;
import com.welvetec.opendoor.IDoorRequest;
import com.welvetec.opendoor.Logdeal;
import com.welvetec.opendoor.ODApplicationData;
import com.welvetec.opendoor.QDAccessConfig;
import com.welvetec.opendoor.helper.UserDoorDeviceHelper;
import com.welvetec.opendoor.impl.TaldabexDoorRequest;
import com.welvetec.opendoor.server.ServiceFactory;
import com.welvetec.opendoor.server.wrapper.input.DataWrapper;
import com.welvetec.opendoor.utils.ParseJson;
import com.welvetec.sqldatabase.UserDoorDeviceInfo;
import com.welvetec.sqldatabase.upgrade.FirmwareVersionInfoDao;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

import org.apache.http.Header;

/**
 * 蓝牙固件管理
 */
public class FirmwareUpgradeManager {
    private static final String TAG = "QC202_upgrade";
    /**
     * Time of the last server check, used for the 5 second throttle; starting at 0 lets the first
     * call through.
     */
    private long mLastCheckUpgradeTime = 0;
    private IDoorRequest mRequest;
    /**
     * Loaded from the database at construction, replaced by the server list after a sync, and
     * updated in place as downloads finish.
     */
    private List<CheckVersionResult.VersionInfo> mVersionList;
    /**
     * Once set, checkBrakeFirmwareVersion returns early for the rest of this singleton's life, so
     * the server list is fetched at most once successfully.
     */
    private boolean isCheckUpgradeSuccess;
    private SharedPreferences mSp;

    /**
     * Reads ODApplicationData.mContext, so that context must be set before the first getInstance
     * call.
     */
    private FirmwareUpgradeManager() {
        mSp = ODApplicationData.mContext.getSharedPreferences(sSharedPreferencesKey,Context.MODE_PRIVATE);
        mVersionList = FirmwareVersionInfoDao.getInstance().queryAll();
    }

    /**
     * Holder class: the instance is built on the first getInstance call, and the JVM's class
     * initialisation makes that happen once.
     */
    private static class Inner {
        static FirmwareUpgradeManager instance = new FirmwareUpgradeManager();
    }

    public static FirmwareUpgradeManager getInstance() {
        return Inner.instance;
    }

    public void checkBrakeFirmwareVersion(String mac) {
        Logdeal.D(TAG, "checkBrakeFirmwareVersion");
        if (isCheckUpgradeSuccess) {
            Logdeal.D(TAG, "checkBrakeFirmwareVersion success ");
            return;
        }
        if (!QDAccessConfig.isFirmwareUpgradeEnable()) {
            Logdeal.D(TAG, "firmware upgrade disable ");
            return;
        }

        // Example: a call at 0 ms sets the timestamp, a call at 3000 ms sees 3000 < 5000 and
        // returns, a call at 6000 ms proceeds. The timestamp is set before the request, so failed
        // requests also count toward the throttle.
        if (System.currentTimeMillis() - mLastCheckUpgradeTime < 5 * 1000) {
            Logdeal.D(TAG, "checkBrakeFirmwareVersion  too frequently !!");
            return;
        }
        mLastCheckUpgradeTime = System.currentTimeMillis();

        HttpResponseHandler h = new HttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Logs whether the response callback runs on the main thread.
                Logdeal.D(TAG, "run main thread == " + (Thread.currentThread() == Looper.getMainLooper().getThread()));
                if (null != responseBody) {
                    String s = new String(responseBody);
                    Logdeal.D(TAG, "checkBrakeFirmwareVersion success == " + s);
                    ParseJson.Result<CheckVersionResult> result = ParseJson.parseResult(CheckVersionResult.class, s);
                    if (result.checkSuccess()) {
                        // Set only after a successful parse; a null body or a failed result leaves
                        // it false, so a later call tries again.
                        isCheckUpgradeSuccess = true;
                        updateFirmwareVersionInfos(result.getData().getVersion_info_list());
                    } else {
                        Logdeal.D(TAG, "checkBrakeFirmwareVersion fail == " + result.getLog());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable
                    error) {
                Logdeal.D(TAG, "checkBrakeFirmwareVersion onFailure == " + statusCode + " error == " + error);
            }
        };

        // Created on first use by either network method and then reused, with the host taken from
        // ServiceFactory at creation time.
        if (mRequest == null) {
            mRequest = new TaldabexDoorRequest();
            mRequest.setSDKHostURL(ServiceFactory.getInstance().getSDKHost());
        }
        mRequest.checkBrakeFirmwareVersion(mac, h);
    }

    public void setBrakeFirmwareVersion(final String mac, final String version) {
        // version must not be null. A pair already stored for this mac skips the request; the
        // store is written only after the server confirms.
        if (version.equals(getUploadedVersion(mac))){
            Logdeal.D(TAG, mac + " version already uploaded ");
            return;
        }
        Logdeal.D(TAG, "setBrakeFirmwareVersion mac = " + mac + " version = " + version);
        HttpResponseHandler h = new HttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (null != responseBody) {
                    String s = new String(responseBody);
                    Logdeal.D(TAG, "setBrakeFirmwareVersion success == " + s);
                    ParseJson.Result<DataWrapper> result = ParseJson.parseResult(DataWrapper.class, s);
                    if (result.checkSuccess()) {
                        // Saved only on a confirmed success, so a failed upload is attempted again
                        // on the next call with the same version.
                        saveUploadedVersion(mac, version);
                        Logdeal.D(TAG, "setBrakeFirmwareVersion success ");
                    } else {
                        Logdeal.D(TAG, "setBrakeFirmwareVersion fail == " + result.getLog());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Logdeal.D(TAG, "setBrakeFirmwareVersion onFailure == " + statusCode + " error == " + error);
            }
        };

        if (mRequest == null) {
            mRequest = new TaldabexDoorRequest();
            mRequest.setSDKHostURL(ServiceFactory.getInstance().getSDKHost());
        }
        mRequest.setBrakeFirmwareVersion(mac, version, h);
    }

    /**
     * Name of the SharedPreferences file holding uploaded versions per mac.
     */
    public final static String sSharedPreferencesKey = "com.welvetec.opendoor.firmware.version";

    public final static String KEY_UPLOAD_VERSION = "key_upload_version";
    public final static String KEY_VERSION_INFO = "key_version_info";

    private String getUploadedVersion(String mac){
        return mSp.getString(getUploadVersionKey(mac),"");
    }

    private void saveUploadedVersion(String mac, String version){
        SharedPreferences.Editor edit = mSp.edit();
        edit.putString(getUploadVersionKey(mac),version);
        edit.commit();
    }

    private String getUploadVersionKey(String mac){
        // Example: for mac M the key is "key_upload_version_M", one entry per device.
        return KEY_UPLOAD_VERSION + "_" + mac;
    }

    /**
     * 检查服务器是否有新版本
     *
     * @param mac         设备mac
     * @param uid         用户id
     * @param versionCode 当前版本code
     */
    public CheckVersionResult.VersionInfo checkNewFirmware(String mac, String uid, int versionCode) {
        // Returns null when upgrades are disabled, the device is not found for this mac and uid,
        // no enabled cached entry matches, or the cached version is not newer.
        CheckVersionResult.VersionInfo brakeVersionInfo = null;
        if (!QDAccessConfig.isFirmwareUpgradeEnable()) {
            Logdeal.D(TAG, "firmware upgrade disable ");
            return brakeVersionInfo;
        }
        UserDoorDeviceInfo info = UserDoorDeviceHelper.getInstance().searchUserDoorDeviceInfo(mac, uid);
        if (null != info) {
            // Province, city and project are joined with no separator, e.g. "A" + "B" + "C" gives
            // "ABC", and that key must equal an entry's project.
            String project = info.getProvince() + info.getCity() + info.getProject();
            if (!TextUtils.isEmpty(project)) {
                CheckVersionResult.VersionInfo newVersionInfo = getVersion(project);
                if (null != newVersionInfo &&
                        newVersionInfo.getVersionInfo().getVersion_code() > versionCode) {
                    return newVersionInfo;
                }
            }
        }
        Logdeal.D(TAG, "There is no new version");
        return brakeVersionInfo;
    }

    /**
     * 读取文件指定长度的数据帧
     */
    public byte[] getFileFrame(String filePath, int seekIndex, int len) {
        // Returns up to len bytes starting at seekIndex. Example: on a 100-byte file, seek 96 with
        // len 16 returns at most 4 bytes. Returns null past the end or on any I/O error.
        RandomAccessFile rr = null;
        byte[] buff = null;
        File file = new File(filePath);
        Logdeal.D(TAG, "getFileFrame filePath == " + filePath + " seekIndex == " + seekIndex
                + " fileLen = " + file.length());
        try {
            rr = new RandomAccessFile(file, "r");
            rr.seek(seekIndex);
            byte[] tmp = new byte[len];
            int n = rr.read(tmp);
            if (n < 0) {
                // Past the end of the file there is no frame to send.
                return null;
            }
            // Trims the buffer to the bytes actually read, so the last frame of a file can be
            // shorter than len.
            buff = new byte[n];
            System.arraycopy(tmp, 0, buff, 0, n);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            buff = null;
        } catch (IOException e) {
            e.printStackTrace();
            buff = null;
        } finally {
            // Closes the file on every path, including the early null return.
            if (rr != null) {
                try {
                    rr.close();
                } catch (IOException ignored) {
                }
            }
        }
        return buff;
    }

    /**
     * Returns the first enabled entry whose project matches; disabled matches are logged and
     * skipped while the search goes on.
     */
    private CheckVersionResult.VersionInfo getVersion(String project) {
        for (CheckVersionResult.VersionInfo wrapper : mVersionList) {
            if (project.equals(wrapper.getProject())) {
                Logdeal.D(TAG, "getVersion == " + wrapper.getVersionInfo());
                if (wrapper.isEnable()) {
                    return wrapper;
                }
            }
        }
        return null;
    }

    /**
     * Relies on VersionInfo equality through indexOf and removeAll to pair server entries with
     * cached ones.
     */
    private void updateFirmwareVersionInfos(List<CheckVersionResult.VersionInfo> versionInfos) {
        if (!mVersionList.isEmpty()){
            // A server entry equal to a cached one is swapped for the cached object, which keeps
            // the file path and size set by an earlier download, so that file is not fetched
            // again.
            for (int i = 0; i < versionInfos.size(); i++) {
                CheckVersionResult.VersionInfo wrapper = versionInfos.get(i);
                int index = mVersionList.indexOf(wrapper);
                if (index >= 0) {
                    versionInfos.set(i,mVersionList.get(index));
                }
            }
        }

        // What stays in the old list are versions the server no longer lists; their downloaded
        // files are deleted below.
        mVersionList.removeAll(versionInfos);
        Logdeal.D(TAG, "expire mVersionList size == " + mVersionList.size());
        for (CheckVersionResult.VersionInfo old : mVersionList) {
            String path = old.getVersionInfo().getFile_path();
            Logdeal.D(TAG, "delete expire version == " + old.toString());
            if (!TextUtils.isEmpty(path)){
                File oldFile = new File(path);
                oldFile.delete();
            }
        }

        // The server list becomes the cache. Any entry with an empty path or a missing file is
        // queued for download.
        mVersionList = versionInfos;
        for (CheckVersionResult.VersionInfo wrapper : mVersionList) {
            String path = wrapper.getVersionInfo().getFile_path();
            if (TextUtils.isEmpty(path) || !new File(path).exists()){
                addDownload(wrapper);
            }
        }
        // Persists the whole list now; downloads that finish later are saved one by one through
        // updateVersionInfo.
        saveVersionInfoList(versionInfos);
    }

    private void addDownload(final CheckVersionResult.VersionInfo info) {
        // A failed download is ignored and the entry keeps no file path; it is queued again only
        // when updateFirmwareVersionInfos runs again.
        FirmwareDownloadManager.getInstance().addDownload(info, new FirmwareDownloadManager.FirmwareDownloadCallback() {
            @Override
            public void onSuccess(CheckVersionResult.VersionInfo wrapper, File file) {
                wrapper.getVersionInfo().setFile_path(file.getAbsolutePath());
                // The file length is stored as an int.
                wrapper.getVersionInfo().setFile_size((int) file.length());
                updateVersionInfo(wrapper);
            }

            @Override
            public void onFailure(CheckVersionResult.VersionInfo info, int statusCode, Throwable error) {

            }
        });
    }

    /**
     * Replaces the equal cached entry or appends the wrapper if none matches, then writes that one
     * entry to the database.
     */
    private void updateVersionInfo(CheckVersionResult.VersionInfo wrapper){
        int i = mVersionList.indexOf(wrapper);
        if (i >= 0) {
            mVersionList.set(i, wrapper);
        }else {
            mVersionList.add(wrapper);
        }
        FirmwareVersionInfoDao.getInstance().insertOrReplace(wrapper);
    }

    private void saveVersionInfoList(List<CheckVersionResult.VersionInfo> mVersionList){
        FirmwareVersionInfoDao.getInstance().insertOrReplaceList(mVersionList);
    }
}
