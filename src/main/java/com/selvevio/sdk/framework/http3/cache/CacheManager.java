/*
 * Enum singleton that puts one shared cache DAO behind one ReentrantLock, so reads, deletes and
 * replaces run one at a time across threads. The typed get delegates to the untyped one, so it
 * takes the same lock.
 */
package com.selvevio.sdk.framework.http3.cache;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public enum CacheManager {

    INSTANCE;

    private Lock mLock;

    private CacheDao<Object> cacheDao;

    CacheManager() {
        mLock = new ReentrantLock();
        cacheDao = new CacheDao<>();
    }


    public CacheEntity<Object> get(String key) {
        mLock.lock();
        try {
            return cacheDao.getByKey(key);
        } finally {
            mLock.unlock();
        }
    }

    public List<CacheEntity<Object>> getAll() {

        mLock.lock();
        try {
            return cacheDao.getAll();
        } finally {
            mLock.unlock();
        }
    }


    public <T> CacheEntity<T> get(String key, Class<T> type) {

        // The Class argument only fixes T for the caller; the entry is cast without being checked
        // against it.
        return (CacheEntity<T>) get(key);

    }
	

    /**
     * @param key 移除指定key的数据
     */
    public boolean remove(String key) {
        // A null key returns true without taking the lock or calling the DAO.
        if (key == null) {
            return true;
        }
        mLock.lock();
        try {
            return cacheDao.deleteByKey(key);
        } finally {
            mLock.unlock();
        }
    }

    /**
     * @return 移除所有数据
     */
    public boolean clear() {
        mLock.lock();
        try {
            // Returns true only when at least one row was deleted, so clearing an empty cache
            // returns false.
            return cacheDao.deleteAll() > 0;
        } finally {
            mLock.unlock();
        }
    }

    public <T> CacheEntity<T> replace(String key, CacheEntity<T> cacheEntity) {

        mLock.lock();
        try {
            // The given key overwrites any key already in the entry before it is stored, and the
            // same entry object is returned.
            cacheEntity.setKey(key);
            cacheDao.replace((CacheEntity<Object>) cacheEntity);
        } finally {
            mLock.unlock();
        }
        return cacheEntity;
    }

}
