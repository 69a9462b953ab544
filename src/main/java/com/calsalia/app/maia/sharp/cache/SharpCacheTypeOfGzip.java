/*
 * Keeps compressed event payloads in their own private SharedPreferences file. Each key is the
 * eventTime as decimal text, and each value is the gzip string exactly as given. Reading rebuilds
 * SharpCacheGzipModel objects from each key and value and sorts them newest first. Deleting
 * removes a single key, and the size is the sum of the stored strings' byte lengths. The
 * preferences are opened lazily through a holder class, so SharpGlobalConfig's context must exist
 * before the first call.
 */
package com.calsalia.app.maia.sharp.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calsalia.app.maia.sharp.config.SharpGlobalConfig;
import com.calsalia.app.maia.sharp.model.SharpCacheGzipModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * @Description 缓存的事件Gzip字符串
 */
@SuppressLint("ApplySharedPref")
public class SharpCacheTypeOfGzip {
    /**
     * File name separate from the event and request caches.
     */
    private static final String PREFS_PREPARE_GZIP = "sharp-prefs-gzip";

    /**
     * 清除所有缓存数据
     */
    public static void clearAll() {
        final SharedPreferences.Editor editor = getPrefs().edit();
        editor.clear();
        editor.apply();
    }

    /**
     * 删除Gzip数据
     */
    public static void deletePreSummitData(SharpCacheGzipModel sharpCacheGzipModel) {
        final SharedPreferences.Editor editor = getPrefs().edit();
        // The model must be non-null, and its eventTime must match the key it was saved under.
        editor.remove(String.valueOf(sharpCacheGzipModel.getEventTime()));
        editor.apply();
    }

    /**
     * 获取缓存事件的总体积
     */
    public static long getPreSummitDataContentLength() {
        final Map<String, ?> allEntries = getPrefs().getAll();
        if (allEntries == null || allEntries.isEmpty()) {
            return 0;
        }

        // w sums each string's byte count in the platform default charset; for example, ASCII
        // values of 10 and 20 characters give 30. Blank keys and non-string values add nothing.
        long w = 0;
        for (Map.Entry<String, ?> sharpCacheEventModel : allEntries.entrySet()) {
            if (TextUtils.isEmpty(sharpCacheEventModel.getKey())) {
                continue;
            }
            final Object cacheObj = sharpCacheEventModel.getValue();
            if (!(cacheObj instanceof String)) {
                continue;
            }
            w = w + ((String) cacheObj).getBytes().length;
        }
        return w;
    }

    /**
     * 查询待上传的事件数据--本存储方案可能占用内存比较大,如果待上传的事件数据大,可能内存会占用比较大。因此如果人员待上传的事件数量设置的比较大的情况下，需要更换存储方案
     */
    public static List<SharpCacheGzipModel> getPreSummitDataList() {
        final Map<String, ?> allEntries = getPrefs().getAll();
        if (allEntries == null || allEntries.isEmpty()) {
            return new ArrayList<>();
        }

        final List<SharpCacheGzipModel> sharpCacheGzipModelList = new ArrayList<>();
        for (Map.Entry<String, ?> sharpCacheEventModel : allEntries.entrySet()) {
            final String eventTimeKey = sharpCacheEventModel.getKey();
            if (TextUtils.isEmpty(eventTimeKey)) {
                continue;
            }
            final Object cacheObj = sharpCacheEventModel.getValue();
            if (!(cacheObj instanceof String)) {
                continue;
            }

            // Long.parseLong throws for a key that is not a decimal long; such an entry is logged
            // and skipped but left in the file.
            try {
                final SharpCacheGzipModel gzipCache = new SharpCacheGzipModel();
                gzipCache.setEventTime(Long.parseLong(eventTimeKey));
                gzipCache.setGzipString((String) cacheObj);
                sharpCacheGzipModelList.add(gzipCache);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Newest first, with the same branch-based descending comparison used by the event cache.
        Collections.sort(sharpCacheGzipModelList, new Comparator<SharpCacheGzipModel>() {
            @Override
            public int compare(SharpCacheGzipModel sharpCacheGzipModel1, SharpCacheGzipModel sharpCacheGzipModel2) {
                final long eventTime1 = sharpCacheGzipModel1.getEventTime();
                final long eventTime2 = sharpCacheGzipModel2.getEventTime();
                if (eventTime2 > eventTime1) {
                    return 1;
                } else if (eventTime2 < eventTime1) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        return sharpCacheGzipModelList;
    }

    /**
     * 获取SharedPreferences
     */
    private static SharedPreferences getPrefs() {
        return SharedPreferencesHolder.PREFERENCES;
    }

    /**
     * 保存Gzip格式的事件
     *
     * @param sharpCacheGzipModel 待缓存的事件
     */
    public static void savePreSummitData(SharpCacheGzipModel sharpCacheGzipModel) {
        if (sharpCacheGzipModel == null) {
            return;
        }
        // Writes the assigned time back into the caller's model, so the same instance can be
        // deleted later.
        if (sharpCacheGzipModel.getEventTime() <= 0) {
            sharpCacheGzipModel.setEventTime(System.currentTimeMillis());
        }

        final SharedPreferences.Editor editor = getPrefs().edit();
        // An entry with the same eventTime is overwritten, and per the Editor contract a null gzip
        // string removes the key instead.
        editor.putString(String.valueOf(sharpCacheGzipModel.getEventTime()), sharpCacheGzipModel.getGzipString());
        editor.apply();
    }

    private static class SharedPreferencesHolder {
        /**
         * Opened once in private mode from SharpGlobalConfig's application context.
         */
        private static final SharedPreferences PREFERENCES =
                SharpGlobalConfig.getApplicationContext().
                        getSharedPreferences(PREFS_PREPARE_GZIP, Context.MODE_PRIVATE);
    }
}
