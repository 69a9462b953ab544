/*
 * Keeps cache entities in memory under their own key. replace inserts a new entry or overwrites an
 * old one, getByKey returns the entity or null, and the two deletes report whether one entry or
 * how many entries were removed.
 */
package com.selvevio.sdk.framework.http3.cache;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Store of cache entities for the life of the process. CacheManager serialises every access.
 */
public class CacheDao<T> {

    /**
     * LinkedHashMap keeps insertion order, so getAll lists entries in the order their keys were
     * first stored. Replacing an existing key does not move it.
     */
    private final Map<String, CacheEntity<T>> entities = new LinkedHashMap<>();

    public CacheEntity<T> getByKey(String key) {
        return entities.get(key);
    }

    public List<CacheEntity<T>> getAll() {
        // A copy, so callers can iterate it while entries are removed.
        return new ArrayList<>(entities.values());
    }

    public boolean deleteByKey(String key) {
        return entities.remove(key) != null;
    }

    public int deleteAll() {
        int count = entities.size();
        entities.clear();
        return count;
    }

    public void replace(CacheEntity<T> entity) {
        entities.put(entity.getKey(), entity);
    }
}
