package com.welvetec.xqx.sdk.common.utils;

public class StorageKeyUtils {

    /** The preference key under which data of one id is stored; null for a blank id. */
    public static String toKey(String id) {
        if (StringUtils2.isBlank(id)) {
            return null;
        }
        return "key_" + id;
    }
}
