/*
 * Converts objects to and from JSON with Gson, creating a fresh default Gson instance on every
 * call.
 */
package com.welvetec.xqx.sdk.common.utils;

import com.google.gson.Gson;

public class JsonUtils2 {
    public static String toJson2(Object src) {
        Gson gson = new Gson();
        return gson.toJson(src);
    }//toJson2

    public static <T> T fromJson2(String json, Class<T> clazz) {
        Gson gson = new Gson();
        return gson.fromJson(json, clazz);
    }//fromJson2
}//JsonUtils2
