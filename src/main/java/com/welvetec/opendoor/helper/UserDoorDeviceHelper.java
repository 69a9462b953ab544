/*
 * Caches one app user's door devices in memory and mirrors them into the local database through
 * UserDoorDeviceInfoManager. Per-mac version strings are kept in SharedPreTools. On first use the
 * singleton loads the list stored for "outer_app_user_id". addList then replaces both the memory
 * list and that user's database rows. Each lookup goes through searchUserDoorDeviceInfo, and every
 * getter returns one field of the match, or null when there is none. mLock guards the list during
 * addList and searchUserDoorDeviceInfo.
 */
package com.welvetec.opendoor.helper;

import android.text.TextUtils;

import com.welvetec.opendoor.Logdeal;
import com.welvetec.opendoor.statistics.SharedPreTools;
import com.welvetec.sqldatabase.UserDoorDeviceInfo;
import com.welvetec.sqldatabase.UserDoorDeviceInfoManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 用户的门禁配置信息
 */
public class UserDoorDeviceHelper {
    private static final String KEY_VERSION = "kVersion";
    private static final String TAG = "QC202/UserBluetoothDeviceList";

    /**
     * After addList this holds the entries of a single user only, which getCount relies on.
     */
    private ArrayList<UserDoorDeviceInfo> devicelist;
    private ArrayList<String> roomidlist;
    private Object mLock;


    private UserDoorDeviceHelper() {
        devicelist = new ArrayList<UserDoorDeviceInfo>();
        roomidlist = new ArrayList<String>();
        mLock = new Object();

        // With no stored outer id the list starts empty until addList is called.
        String outerId = SharedPreTools.getInstance().getString("outer_app_user_id", null);
        if (outerId != null) {
            devicelist = UserDoorDeviceInfoManager.getInstance().getUserDoorDeviceInfo(outerId);
        }
    }

    public static UserDoorDeviceHelper getInstance() {
        return UserDoorDeviceListInner.inner;
    }

    private static class UserDoorDeviceListInner {
        public final static UserDoorDeviceHelper inner = new UserDoorDeviceHelper();
    }

    public ArrayList<String> getUserRoomIDList() {
        return roomidlist;
    }


    /**
     * Only the first entry's user is checked, since the list holds one user's devices at a time.
     * For example, three entries for "u1" give getCount("u2") == 0 and getCount("u1") == 3.
     */
    public int getCount(String appUserId) {
        int size = devicelist.size();
        if (size > 0) {
            if (!devicelist.get(0).app_user_id.equals(appUserId)) {
                size = 0;
            }
        }
        return size;
    }


    /**
     * 替换通行列表并同步到本地数据库
     *
     * @param datalist
     */
    public void addList(String appUserId, List<UserDoorDeviceInfo> datalist) {
        Logdeal.D(TAG, " addList ");
        synchronized (mLock) {
            // The memory list is cleared of every entry, but the database delete covers only
            // appUserId. A null or empty datalist leaves this user with no devices in both places.
            // Doing both under mLock keeps a search from seeing a half-replaced list.
            devicelist.clear();
            UserDoorDeviceInfoManager.getInstance().deleteUserDoorDeviceInfoByAppUserId(appUserId);
            if (datalist != null && datalist.size() > 0) {
                devicelist.addAll(datalist);
                UserDoorDeviceInfoManager.getInstance().batchInsertUserDoorDeviceInfo(datalist);
            }
        }
    }

    /**
     * 通过mac地址特征码搜索设备
     *
     * @param mac
     * @return
     */
    public UserDoorDeviceInfo searchUserDoorDeviceInfo(String appUserId, String mac) {
        // Matching is by substring: the given mac only has to contain the stored devicemac, so a
        // scanned "QC-A1B2C3" matches a stored "A1B2C3". The first match in list order wins.
        if (mac == null || appUserId == null) return null;
        synchronized (mLock) {
            Iterator<UserDoorDeviceInfo> iterator = devicelist.iterator();
            while (iterator.hasNext()) {
                UserDoorDeviceInfo deviceInfo = iterator.next();
                if (appUserId.equals(deviceInfo.app_user_id) && mac.contains(deviceInfo.devicemac))
                    return deviceInfo;
            }
        }
        return null;
    }


    public String searchDoorDeviceMac(String appUserId, String mac) {
        UserDoorDeviceInfo mUserDoorDeviceInfo = searchUserDoorDeviceInfo(appUserId, mac);
        return mUserDoorDeviceInfo != null ? mUserDoorDeviceInfo.devicemac : null;
    }

    public String getDoorDeviceType(String appUserId, String mac) {
        UserDoorDeviceInfo mUserDoorDeviceInfo = searchUserDoorDeviceInfo(appUserId, mac);
        return mUserDoorDeviceInfo != null ? mUserDoorDeviceInfo.type : null;
    }

    public String getDoorDeviceTimer(String appUserId, String mac) {
        UserDoorDeviceInfo mUserDoorDeviceInfo = searchUserDoorDeviceInfo(appUserId, mac);
        return mUserDoorDeviceInfo != null ? mUserDoorDeviceInfo.timer : null;
    }

    /**
     * 获取蓝牙设备描述
     *
     * @return String
     */
    public String getDoorDeviceDescription(String appUserId, String mac) {
        UserDoorDeviceInfo mUserDoorDeviceInfo = searchUserDoorDeviceInfo(appUserId, mac);
        return mUserDoorDeviceInfo != null ? mUserDoorDeviceInfo.description : null;
    }

    /**
     * 获取蓝牙设备的WIFI_RSSI
     *
     * @return String
     */
    public String getDoorDeviceWifiRssi(String appUserId, String mac) {
        UserDoorDeviceInfo mUserDoorDeviceInfo = searchUserDoorDeviceInfo(appUserId, mac);
        return mUserDoorDeviceInfo != null ? mUserDoorDeviceInfo.wifi_rssi : null;
    }

    /**
     * 获取蓝牙设备的BLUETOOTH_RSSI
     *
     * @return String
     */
    public String getDoorDeviceBluetoothRssi(String appUserId, String mac) {
        UserDoorDeviceInfo mUserDoorDeviceInfo = searchUserDoorDeviceInfo(appUserId, mac);
        return mUserDoorDeviceInfo != null ? mUserDoorDeviceInfo.bluetooth_rssi : null;
    }

    /**
     * 获取蓝牙设备的version
     * 优先读取sp中保存的版本信息
     *
     * @return String
     */
    public String getDoorDeviceVersion(String appUserId, String mac) {
        // getDeviceVersion defaults to "", so an unsaved version falls back to the cached device's
        // version, and then to null when no device matches.
        String version = getDeviceVersion(mac);
        if (TextUtils.isEmpty(version)) {
            UserDoorDeviceInfo mUserDoorDeviceInfo = searchUserDoorDeviceInfo(appUserId, mac);
            version = mUserDoorDeviceInfo != null ? mUserDoorDeviceInfo.version : null;
        }
        return version;
    }

    /**
     * 保存设备版本信息
     *
     * @param version 版本
     */
    public void saveDeviceVersion(String mac, String version) {
        SharedPreTools.getInstance().putString(getVersionKey(mac), version);
    }


    /**
     * 获取设备版本号
     *
     * @return String 版本号
     */
    public String getDeviceVersion(String mac) {
        return SharedPreTools.getInstance().getString(getVersionKey(mac), "");
    }

    /**
     * 获取设备版本sp保存key
     *
     * @param mac
     * @return String
     */
    private String getVersionKey(String mac) {
        // Versions are keyed by the exact mac string, so the same device written in two formats
        // gets two separate entries.
        return KEY_VERSION + "_" + mac;
    }

}
