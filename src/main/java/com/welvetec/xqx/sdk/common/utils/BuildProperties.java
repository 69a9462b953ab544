/*
 * Loads the system build.prop file into a Properties table when an instance is created and exposes
 * lookups over it. Each create call rereads the file. If reading fails, the error is printed and
 * the instance keeps whatever was loaded, usually nothing, so lookups return null or their
 * defaults. The nested Brand enum maps a manufacturer string to a known brand and the property key
 * tied to it.
 */
package com.welvetec.xqx.sdk.common.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * 读取系统build.prop文件
 *
 * Title: BuildProperties
 */
public class BuildProperties {
    private final Properties properties;

    private BuildProperties() {
        this.properties = new Properties();
        try {
            // Environment.getRootDirectory is the system partition root, so this reads build.prop
            // directly under it.
            this.properties.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
        } catch (IOException e) {
            e.printStackTrace();
        }//try-catch
    }//BuildProperties

    /**
     * 创建BuildProperties对象，当读取不到文件时，会自动捕获异常
     * @return 返回BuildProperties对象
     */
    public static BuildProperties create() {
        return new BuildProperties();
    }//create

    public boolean hasKey(Object key) {
        return this.properties.containsKey(key);
    }//hasKey

    public boolean hasValue(Object value) {
        return this.properties.containsValue(value);
    }//hasValue

    /**
     * The entry, key and value sets returned by these getters are live views of the loaded table,
     * not copies.
     */
    public Set<Map.Entry<Object, Object>> getEntries() {
        return this.properties.entrySet();
    }//getEntries

    public String getProperty(String name) {
        return this.properties.getProperty(name);
    }//getProperty

    public String getPropertyOrDefault(String name, String defaultValue) {
        return this.properties.getProperty(name, defaultValue);
    }//getPropertyOrDefault

    public boolean isEmpty() {
        return this.properties.isEmpty();
    }//isEmpty

    public Set<Object> getKeys() {
        return this.properties.keySet();
    }//getKeys

    public Enumeration<Object> getKeyEnumeration() {
        return this.properties.keys();
    }//getKeyEnumeration

    /**
     * 获取properties集合大小
     * @return 返回properties集合大小
     */
    public int size() {
        return this.properties.size();
    }//size

    /**
     * 获取所有属性值
     * @return 返回所有属性值
     */
    public Collection<Object> getValues() {
        return this.properties.values();
    }//getValues

    public enum Brand {
        UNKNOWN(""), HUAWEI("ro.build.version.emui"), XIAOMI("ro.build.version.incremental"), MEIZU(""), LENOVO("ro.build.display.id"), LEMOBILE("ro.letv.release.version"), OPPO("ro.build.version.opporom"), VIVO("");

        private String rom_key;

        Brand(String rom_key) {
            this.rom_key = rom_key;
        }//Brand

        public String getRomKey() {
            return rom_key;
        }//getRomKey

        public static Brand getBrand(String manufacturer) {
            for (Brand brand : Brand.values()) {
                // Matching is a case-insensitive substring test against the upper-cased name, and
                // the first constant in declaration order wins, so Xiaomi yields XIAOMI.
                if (manufacturer.toUpperCase().contains(brand.name())) return brand;
            }//for
            return UNKNOWN;
        }//getBrand
    }//Brand
}//BuildProperties
