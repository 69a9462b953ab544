/*
 * Generic JSON envelope of code, msg and a data payload, with helpers that hand Gson a
 * parameterized type so data is built as the requested class.
 */
package com.welvetec.xqx.sdk.common.net;

import com.google.gson.Gson;
import com.welvetec.xqx.sdk.common.SessionManager;
import com.welvetec.xqx.sdk.common.utils.StringUtils2;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class QDRes<T> implements Serializable {

    private int code;
    private T data;
    private String msg;

    /**
     * Parses json as QDRes<clazz>; with Object.class, data comes out as Gson's default maps,
     * lists, strings, numbers or booleans.
     */
    public static QDRes fromJson(String json, Class clazz) {
        Gson gson = new Gson();
        return gson.fromJson(json, QDRes.type(QDRes.class, clazz));
    }

    public static String getMsgString(int result, String msgDefault) {

        SessionManager.getInstance().getContext();
        // Returns msgDefault when it is not blank and an empty string otherwise.
        if (!StringUtils2.isBlank(msgDefault)) {
            return msgDefault;
        } else {
            return "";
        }
    }

    /**
     * A minimal ParameterizedType for raw<args>; the null owner type marks a top-level class,
     * which QDRes is.
     */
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

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Code 0 or 200 counts as success here, while QDRes4List accepts only 0.
     */
    public boolean isSuccess() {
        return code == 0 || code == 200;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String toJson(Class<T> clazz) {
        Gson gson = new Gson();
        return gson.toJson(this, type(QDRes.class, clazz));
    }

}
