/*
 * Same envelope as QDRes, but data is a list, so Gson builds each element as the requested class.
 */
package com.welvetec.xqx.sdk.common.net;

import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class QDRes4List<T> implements Serializable {

    private int code;
    private List<T> data;
    private String msg;

    /**
     * Parses json as QDRes4List<clazz>; Gson resolves the List<T> field to List<clazz>, so
     * elements become clazz instances, not maps.
     */
    public static QDRes4List fromJson(String json, Class clazz) {
        Gson gson = new Gson();
        return gson.fromJson(json, QDRes4List.type(QDRes4List.class, clazz));
    }

    static ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedType() {
            public Type getRawType() {
                return raw;
            }

            public Type[] getActualTypeArguments() {
                return args;
            }

            public Type getOwnerType() {
                return null;
            }
        };
    }

    public int getCode() {
        return code;
    }

    public List<T> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Only code 0 is success; code 200, which QDRes accepts, counts as failure here.
     */
    public boolean isSuccess() {
        return code == 0;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Serializes with the same parameterized type, so the list elements are written as clazz.
     */
    public String toJson(Class<T> clazz) {
        Gson gson = new Gson();
        return gson.toJson(this, type(QDRes4List.class, clazz));
    }
}
