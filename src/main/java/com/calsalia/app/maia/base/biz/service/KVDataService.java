package com.calsalia.app.maia.base.biz.service;

import android.os.Parcelable;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Set;

/**
 * 键值数据存储
 */
public interface KVDataService extends IProvider {

    //region putXXX

    /**
     * put key-boolean类型
     *
     * @param key   键值
     * @param value boolean值
     */
    void putBoolean(String key, boolean value);

    /**
     * put key-Set<String>类型
     *
     * @param key   键值
     * @param value String集合类型值
     */
    void putStringSet(String key, Set<String> value);

    /**
     * put key-float类型
     *
     * @param key   键值
     * @param value float值
     */
    void putFloat(String key, float value);

    /**
     * put key-double类型
     *
     * @param key   键值
     * @param value double值
     */
    void putDouble(String key, double value);

    /**
     * put key-int类型
     *
     * @param key   键值
     * @param value int值
     */
    void putInt(String key, int value);

    /**
     * put key-long类型
     *
     * @param key   键值
     * @param value long值
     */
    void putLong(String key, long value);

    /**
     * put key-String类型
     *
     * @param key   键值
     * @param value String值
     */
    void putString(String key, String value);

    /**
     * 存储Parcelable
     * @param key 键值
     * @param value Parcelable值
     */
    void putParcelable(String key, Parcelable value);

    /**
     * 存储Bytes
     * @param key 键值
     * @param value bytes值
     */
    void putBytes(String key, byte[] value);

    //endregion

    //region getXXX

    /**
     * get key对应的boolean值
     *
     * @param key      键值
     * @param defValue 默认值
     * @return 对应的值
     */
    boolean getBoolean(String key, boolean defValue);

    /**
     * get key对应的Set<String>值
     *
     * @param key      键值
     * @param defValue 默认值
     * @return 对应的值
     */
    Set<String> getStringSet(String key, Set<String> defValue);

    /**
     * get key对应的float值
     *
     * @param key      键值
     * @param defValue 默认值
     * @return 对应的值
     */
    float getFloat(String key, float defValue);

    /**
     * get key对应的Double值
     *
     * @param key      键值
     * @param defValue 默认值
     * @return 对应的值
     */
    double getDouble(String key, double defValue);

    /**
     * get key对应的int值
     *
     * @param key      键值
     * @param defValue 默认值
     * @return 对应的值
     */
    int getInt(String key, int defValue);

    /**
     * get key对应的Long值
     *
     * @param key      键值
     * @param defValue 默认值
     * @return 对应的值
     */
    long getLong(String key, long defValue);

    /**
     * get key对应的String值
     *
     * @param key      键值
     * @param defValue 默认值
     * @return 对应的值
     */
    String getString(String key, String defValue);

    /**
     * 获取Parcelable
     * @param key 键值
     * @param tCreator Parcelable的类型
     * @param defValue 默认值
     * @param <T> 泛型
     * @return 对应的值
     */
    <T extends Parcelable>T getParcelable(final String key, Class<T> tCreator, final T defValue);

    /**
     * 获取bytes
     * @param key 键对应值
     * @param defValue 默认值
     * @return 对应的值
     */
    byte[] getBytes(final String key, final byte[] defValue);

    /**
     * 删除对应key
     *
     * @param key 键值
     */
    void remove(String key);

    /**
     * 对应key是否存在
     * @param key key值
     * @return 是否存在
     */
    boolean contains(String key);

    /**
     * 清除该对象中的所有数据
     */
    void clear();

    //endregion
}
