/*
 * Wraps Android SharedPreferences in one shared instance that reads and writes strings, booleans
 * and a map of integer lists, with each call naming the preferences file to use. getInstance
 * stores the passed Context in a static field, and every data method opens its file through that
 * field, so a getInstance call must come before any read or write. The File and KEY interfaces
 * hold the file names and keys that callers pass in. Integer lists are stored as JSON text:
 * saveDataMap writes them with Gson and getDataMap parses them back through AppUtils.
 */
package com.taldabex.car.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.taldabex.car.common.QDParking;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharePreUtil {
    public static SharePreUtil sharePreUtil = null;
    /**
     * Replaced on every getInstance call, so all later reads and writes use the Context from the
     * most recent call.
     */
    public static Context mContext;

    /**
     * SharePre 的 xml文件名
     */
    public interface File {
        String USER = "taldabex_user";   //用户信息
        String NOTIFICATIOIN = "taldabex_notification";   //推送消息
    }

    /**
     * SharePre 的 KEY
     */
    public interface KEY {
        String IS_LOGIN = "user_is_login"; //用户信息
        String ACCOUNT = "user_account";
        String PASSWORD = "user_password";
        String ADMIN = "admin";
        String TOKEN = "token";
        String JPUSH_ALIAS = "alias";
    }

    /**
     * 单例模式获取SharePreUtil的实例
     *
     * @return SharePreUtil
     */
    public static SharePreUtil getInstance() {
        Context context = QDParking.getInstance().getContext();
        return getInstance(context);
    }

    /**
     * The Context is assigned before the null check, so the passed Context takes effect even when
     * the instance already exists; only the first call creates the object.
     */
    public static SharePreUtil getInstance(Context context) {
        mContext = context;
        if (sharePreUtil == null) {
            sharePreUtil = new SharePreUtil();
        }
        return sharePreUtil;
    }

    /**
     * 保存数据
     *
     * @param fileName SharePre 的xml文件名
     * @param key      KEY
     * @param value    value
     */
    public void saveStringData(String fileName, String key, String value) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // apply() updates the in-memory values at once and writes the file in the background, so a
        // following getStringData sees the new value, but no write result is reported back.
        editor.apply();
    }

    /**
     * 保存数据
     *
     * @param fileName SharePre 的xml文件名
     * @param key      KEY
     * @param value    value
     */
    public void saveBooleanData(String fileName, String key, boolean value) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * 获取数据
     *
     * @param fileName     SharePre 的xml文件名
     * @param key          KEY
     * @param defaultValue 默认返回值
     * @return String
     */
    public String getStringData(String fileName, String key, String defaultValue) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // Returns defaultValue when the key is absent; Android throws ClassCastException if the
        // key holds a value that is not a String.
        return sharedPreferences.getString(key, defaultValue);
    }


    /**
     * 获取数据
     *
     * @param fileName     SharePre 的xml文件名
     * @param key          KEY
     * @param defaultValue 默认返回值
     * @return boolean
     */
    public boolean getBooleanData(String fileName, String key, boolean defaultValue) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * 保存数据
     *
     * @param fileName  xml文件名
     * @param dataIdMap 数据
     */
    public void saveDataMap( String fileName, Map<String, List<Integer>> dataIdMap) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // Clearing first makes the file hold exactly the map's keys: any key missing from
        // dataIdMap is removed, and an empty map leaves the file empty.
        edit.clear();
        for (Map.Entry<String, List<Integer>> entry : dataIdMap.entrySet()) {
            Gson gson = new Gson();
            // Each list becomes a JSON array string, for example [3, 7] is stored as "[3,7]",
            // which getDataMap parses back into integers.
            String jsonList = gson.toJson(entry.getValue());
            edit.putString(entry.getKey(), jsonList);
        }
        edit.apply();
    }

    /**
     * 得到数据
     *
     * @param keyName xml文件名
     * @return Map<String, List<Integer>>
     */
    public Map<String, List<Integer>> getDataMap(String keyName) {
        // keyName names the preferences file, not a key; every entry in that file is returned.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(keyName, Context.MODE_PRIVATE);
        Map<String, ?> all = sharedPreferences.getAll();
        Map<String, List<Integer>> dataIdMap = new HashMap<>();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            // Every value is cast to String, so only a file written by saveDataMap should be read
            // here; a boolean stored by saveBooleanData in the same file would fail the cast.
            List<Integer> list = AppUtils.getListFromJSON((String) entry.getValue(), Integer.class);
            dataIdMap.put(entry.getKey(), list);
        }
        return dataIdMap;
    }
}
