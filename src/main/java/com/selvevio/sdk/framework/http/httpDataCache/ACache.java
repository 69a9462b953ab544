/*
 * ACache.get hands out one object per folder; each put wraps the value in an Entry holding its
 * expiry and key and serializes it into the key's file, and getAsObject reads it back and checks
 * both. The methods that touch files are synchronized on the object.
 */
package com.selvevio.sdk.framework.http.httpDataCache;

import android.content.Context;

import com.selvevio.sdk.manager.CacheManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A key-value cache kept in files under the app's cache folder, one folder per cache name and one
 * file per key. An entry may carry a lifetime in seconds; an expired entry reads as null and is
 * deleted.
 */
public class ACache {

    /**
     * Keyed by absolute folder path; the synchronized get keeps one object per folder in this
     * class.
     */
    private static final Map<String, ACache> instances = new HashMap<>();

    protected final File cacheDir;

    protected ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        if (!cacheDir.exists()) cacheDir.mkdirs();
    }

    public static synchronized ACache get(Context context, String cacheName) {
        File dir = new File(context.getCacheDir(), cacheName);
        ACache cache = instances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            instances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    private File fileOf(String key) {
        // The file name is the key's hashCode, so key "a" is stored in file "97"; keys with equal
        // hashCodes share one file and the later write replaces the earlier.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    private static final class Entry implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * 0 means no expiry; otherwise the time in milliseconds after which the entry reads as
         * expired.
         */
        final long expireAt;
        final Serializable value;
        /**
         * Stored so a read can tell which of the keys sharing a hashCode file wrote it.
         */
        String key;

        Entry(long expireAt, Serializable value) {
            this.expireAt = expireAt;
            this.value = value;
        }
    }

    public void put(String key, String value) {
        put(key, (Serializable) value);
    }

    public void put(String key, String value, int saveTime) {
        put(key, (Serializable) value, saveTime);
    }

    public void put(String key, Serializable value) {
        write(key, new Entry(0, value));
    }

    /** saveTime: lifetime in seconds. */
    public void put(String key, Serializable value, int saveTime) {
        // The 1000L keeps the product in long arithmetic; saveTime 60 expires 60000 ms from now,
        // and saveTime 0 reads as expired from the next millisecond.
        write(key, new Entry(System.currentTimeMillis() + saveTime * 1000L, value));
    }

    private synchronized void write(String key, Entry entry) {
        // Recreated here in case the folder was removed after construction.
        if (!cacheDir.exists()) cacheDir.mkdirs();
        entry.key = key;
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileOf(key)))) {
            out.writeObject(entry);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a value that cannot be serialized, deletes the file so no
            // half-written entry stays; the stream is already closed when this runs.
            fileOf(key).delete();
        }
    }

    public synchronized Object getAsObject(String key) {
        File file = fileOf(key);
        if (!file.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            Entry entry = (Entry) in.readObject();
            // The file holds another key with the same hashCode: the read gives null and the file
            // is kept.
            if (entry.key != null && !entry.key.equals(key)) return null;
            if (entry.expireAt != 0 && entry.expireAt < System.currentTimeMillis()) {
                file.delete();
                return null;
            }
            return entry.value;
        } catch (Exception e) {
            // A missing class or a corrupt file also reads as null.
            e.printStackTrace();
            return null;
        }
    }

    public String getAsString(String key) {
        Object value = getAsObject(key);
        // A stored value that is not a String reads as null here.
        return value instanceof String ? (String) value : null;
    }

    public synchronized boolean remove(String key) {
        return fileOf(key).delete();
    }

    public synchronized void clear() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) file.delete();
        }
    }

    /**
     * Counts every file, expired or not, so expired entries not yet read still add to the size.
     */
    protected synchronized int[] sizeAndCount() {
        int size = 0;
        int count = 0;
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
                count++;
            }
        }
        return new int[]{size, count};
    }

    public void getCacheSize(CacheManager.ACacheSizeNotify notify) {
        int[] sizeAndCount = sizeAndCount();
        notify.cacheSize(sizeAndCount[0]);
        notify.cacheCount(sizeAndCount[1]);
    }
}
