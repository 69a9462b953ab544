/*
 * Persists pending events as JSON strings in a private SharedPreferences file, each keyed by the
 * event's eventTime written as decimal text. Saving assigns the current time when eventTime is
 * zero or negative. Reading parses every string entry back and sorts the events newest first.
 * Deleting either removes one key, or rewrites the whole file without the events whose times
 * match. Because the key is the time, two events with equal eventTime overwrite each other. The
 * preferences are opened on first use through a holder class, so SharpGlobalConfig must already
 * have its application context by then.
 */
package com.calsalia.app.maia.sharp.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calsalia.app.maia.sharp.config.SharpGlobalConfig;
import com.calsalia.app.maia.sharp.model.SharpCacheEventModel;
import com.calsalia.app.maia.sharp.util.SharpNetRequestUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * @Description 缓存的事件
 * @ClassPath SharpCacheTypeOfEvent
 */
@SuppressLint("ApplySharedPref")
public class SharpCacheTypeOfEvent {

    /**
     * File name shared by every method here; the gzip and request caches use their own files.
     */
    private static final String PREFS_PREPARE_EVENT = "sharp-prefs-event";

    /**
     * 清除所有缓存数据
     */
    public static void clearAll() {
        // apply updates the in-memory map at once and writes to disk later, so a getAll or edit
        // that follows already sees the empty state.
        final SharedPreferences.Editor editor = getPrefs().edit();
        editor.clear();
        editor.apply();
    }

    /**
     * 删除事件数据
     */
    public static void deletePreSummitData(SharpCacheEventModel sharpCacheEventModel) {
        final SharedPreferences.Editor editor = getPrefs().edit();
        // The key is derived from eventTime, so the model must be non-null and carry the time it
        // was saved with.
        editor.remove(String.valueOf(sharpCacheEventModel.getEventTime()));
        editor.apply();
    }

    /**
     * 获取缓存事件的总体积
     */
    public static long getPreSummitDataContentLength() {
        // The size reported is that of the compressed request body built from all cached events,
        // not the stored JSON length. An empty cache or a null result from compression both give
        // 0.
        final List<SharpCacheEventModel> sharpCacheEventModelList = getPreSummitDataList();
        if (sharpCacheEventModelList.isEmpty()) {
            return 0;
        }
        final byte[] gzipByteDataList = SharpNetRequestUtils.buildCompressedRequestBody(sharpCacheEventModelList);
        if (gzipByteDataList == null) {
            return 0;
        } else {
            return gzipByteDataList.length;
        }
    }

    /**
     * 查询待上传的事件数据--本存储方案可能占用内存比较大,如果待上传的事件数据大,可能内存会占用比较大。因此如果人员待上传的事件数量设置的比较大的情况下，需要更换存储方案
     */
    public static List<SharpCacheEventModel> getPreSummitDataList() {
        // Only entries with a non-empty key and a String value are considered; anything else is
        // skipped.
        final Map<String, ?> allEntries = getPrefs().getAll();
        if (allEntries == null || allEntries.isEmpty()) {
            return new ArrayList<>();
        }

        final List<SharpCacheEventModel> sharpCacheEventModelList = new ArrayList<>();
        for (Map.Entry<String, ?> sharpCacheEventModel : allEntries.entrySet()) {
            if (TextUtils.isEmpty(sharpCacheEventModel.getKey())) {
                continue;
            }
            final Object cacheObj = sharpCacheEventModel.getValue();
            if (!(cacheObj instanceof String)) {
                continue;
            }
            final String cacheJson = (String) cacheObj;
            SharpCacheEventModel saveSharpCacheEventModel = null;
            // Entries that fail to parse or parse to null are skipped here but stay in the file
            // until a clear or a list delete rewrites it.
            try {
                saveSharpCacheEventModel = SharpGlobalConfig.GSON.fromJson(cacheJson, SharpCacheEventModel.class);
            } catch (Exception e) {

            }
            if (saveSharpCacheEventModel == null) {
                continue;
            }
            sharpCacheEventModelList.add(saveSharpCacheEventModel);
        }

        // Sorts descending by eventTime; for example, times 100, 300 and 200 come back as 300,
        // 200, 100. Comparing with branches instead of subtracting keeps large long gaps from
        // overflowing an int result.
        Collections.sort(sharpCacheEventModelList, new Comparator<SharpCacheEventModel>() {
            @Override
            public int compare(SharpCacheEventModel sharpCacheEventModel1, SharpCacheEventModel sharpCacheEventModel2) {
                final long eventTime1 = sharpCacheEventModel1.getEventTime();
                final long eventTime2 = sharpCacheEventModel2.getEventTime();
                if (eventTime2 > eventTime1) {
                    return 1;
                } else if (eventTime2 < eventTime1) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        return sharpCacheEventModelList;
    }

    /**
     * 获取SharedPreferences
     */
    private static SharedPreferences getPrefs() {
        // The holder class is loaded only on first access, which defers getSharedPreferences until
        // then.
        return SharedPreferencesHolder.PREFERENCES;
    }

    /**
     * 保存单条待上传的事件
     *
     * @param sharpCacheEventModel 待缓存的事件
     */
    public static void savePreSummitData(SharpCacheEventModel sharpCacheEventModel) {
        if (sharpCacheEventModel == null) {
            return;
        }
        // Writes the time back into the caller's model, so that same instance can later be deleted
        // by its key.
        if (sharpCacheEventModel.getEventTime() <= 0) {
            sharpCacheEventModel.setEventTime(System.currentTimeMillis());
        }

        final SharedPreferences.Editor editor = getPrefs().edit();
        // An existing entry with the same eventTime is replaced.
        editor.putString(String.valueOf(sharpCacheEventModel.getEventTime()), SharpGlobalConfig.GSON.toJson(sharpCacheEventModel));
        editor.apply();
    }

    /**
     * 删除事件数据
     */
    public static void deletePreSummitData(List<SharpCacheEventModel> deleteSharpCacheEventModelList) {
        if (deleteSharpCacheEventModelList == null || deleteSharpCacheEventModelList.size() <= 0) {
            return;
        }
        // Matching below is by eventTime, not by identity: every cached event whose time appears
        // in the delete list is removed.
        final List<SharpCacheEventModel> saveSharpCacheEventModelList = getPreSummitDataList();
        if (saveSharpCacheEventModelList.size() <= 0) {
            return;
        }

        final List<SharpCacheEventModel> deleteSharpCacheEventModelList2 = new ArrayList<>();
        for (int i = 0; i < deleteSharpCacheEventModelList.size(); i++) {
            final SharpCacheEventModel deleteSharpCacheEventModel = deleteSharpCacheEventModelList.get(i);
            if (deleteSharpCacheEventModel == null) {
                continue;
            }

            for (int j = 0; j < saveSharpCacheEventModelList.size(); j++) {
                final SharpCacheEventModel saveSharpCacheEventModel = saveSharpCacheEventModelList.get(j);
                if (saveSharpCacheEventModel == null) {
                    continue;
                }

                if (saveSharpCacheEventModel.getEventTime() == deleteSharpCacheEventModel.getEventTime()) {
                    deleteSharpCacheEventModelList2.add(saveSharpCacheEventModel);
                }
            }
        }

        // The collected objects come from this same list, so removeAll finds them even when
        // equality is identity.
        saveSharpCacheEventModelList.removeAll(deleteSharpCacheEventModelList2);

        // Clears the file and then writes back only the survivors. Entries that were skipped on
        // load, such as unparsable JSON or non-string values, are therefore dropped as well.
        clearAll();

        final SharedPreferences.Editor editor = getPrefs().edit();
        for (int i = 0; i < saveSharpCacheEventModelList.size(); i++) {
            SharpCacheEventModel sharpCacheEventModel = saveSharpCacheEventModelList.get(i);
            if (sharpCacheEventModel == null) {
                continue;
            }

            // Survivors are stored again under their own eventTime keys, with freshly serialised
            // JSON.
            editor.putString(String.valueOf(sharpCacheEventModel.getEventTime()), SharpGlobalConfig.GSON.toJson(sharpCacheEventModel));
        }
        editor.apply();
    }

    /**
     * 保存多条待上传的事件
     *
     * @param sharpCacheEventModelList 待缓存的事件
     */
    public static void savePreSummitData(List<SharpCacheEventModel> sharpCacheEventModelList) {
        if (sharpCacheEventModelList == null || sharpCacheEventModelList.isEmpty()) {
            return;
        }

        final SharedPreferences.Editor editor = getPrefs().edit();
        for (int i = 0; i < sharpCacheEventModelList.size(); i++) {
            final SharpCacheEventModel sharpCacheEventModel = sharpCacheEventModelList.get(i);
            if (sharpCacheEventModel == null) {
                continue;
            }

            // Adding the index keeps untimed events in one batch on distinct keys; for example, at
            // time 1000 the items at indexes 0, 1 and 2 get 1000, 1001 and 1002.
            if (sharpCacheEventModel.getEventTime() <= 0) {
                sharpCacheEventModel.setEventTime(System.currentTimeMillis() + i);
            }

            editor.putString(String.valueOf(sharpCacheEventModel.getEventTime()), SharpGlobalConfig.GSON.toJson(sharpCacheEventModel));
        }
        editor.apply();
    }

    private static class SharedPreferencesHolder {
        /**
         * Opened once in private mode using the application context from SharpGlobalConfig.
         */
        private static final SharedPreferences PREFERENCES =
                SharpGlobalConfig.getApplicationContext().
                        getSharedPreferences(PREFS_PREPARE_EVENT, Context.MODE_PRIVATE);
    }
}
