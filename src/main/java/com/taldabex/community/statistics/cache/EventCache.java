/*
 * Stores one list of statistics events under a fixed key in the ArrayList-typed cache from
 * CacheManager2, reached through a lazily created shared instance; save replaces the list, load
 * reads it and clear removes the key.
 */
package com.taldabex.community.statistics.cache;

import com.taldabex.community.global.func.statistics.bean.StatisticsInfoBean;
import com.selvevio.sdk.cache.CacheManager2;

import java.util.ArrayList;
import java.util.List;

public class EventCache {

    private static EventCache instance;

    public static synchronized EventCache getInstance() {
        if (instance == null) {
            instance = new EventCache();
        }
        return instance;
    }

    public void save(List<StatisticsInfoBean> data) {
        CacheManager2.getTypedCache(ArrayList.class).put("qd_name_event_statistics", (ArrayList) data);
    }

    public ArrayList<StatisticsInfoBean> load() {
        ArrayList data = CacheManager2.getTypedCache(ArrayList.class).get("qd_name_event_statistics");
        // A missing entry and an empty one both give a new empty list, so load never returns null.
        if (data == null || data.size() <= 0) {
            data = new ArrayList<StatisticsInfoBean>();
        }
        return data;
    }

    public void clear() {
        CacheManager2.getTypedCache(ArrayList.class).remove("qd_name_event_statistics");
    }
}
