/*
 * Models a message of title, numeric type and typed payload, and parses it from JSON with Gson.
 * fromJson builds a ParameterizedType of Message2 over the given class, so Gson fills msg_data as
 * that class instead of a generic map. MessageType holds the codes handlers compare msg_type
 * against.
 */
package com.welvetec.xqx.sdk.message;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 消息泛型类
 */

public class Message2<T> {

    private T msg_data;
    private String msg_title;
    private int msg_type;

    public interface MessageType {

        int TYPE_ALARM = 1;         //告警通知
        int TYPE_BCF = 2;           //撤布防通知
        int TYPE_DELAY_ALARM = 3;   //延时告警
        int TYPE_OFFLINE = 4;       //告警网关离线提醒

        int HOUSE_REJECTED = 11;    //房屋被拒绝
        int HOUSE_ADD = 12;         //房屋被添加
        int HOUSE_DELETE = 13;      //房屋被移除
        int HOUSE_ADMIN = 14;       //房屋管理员身份变动
        int LOGIN_OTHERWHERE = 15;  //异地登录

        int CALL_NOT_RECEIVE = 31;  //呼叫无人接听
    }

    /**
     * Builds a ParameterizedType by hand, with no owner type, so a runtime Class can serve as the
     * type argument.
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

    /**
     * Returns a raw Message2; callers assign it to Message2 of a payload type that must match
     * clazz.
     */
    public static Message2 fromJson(String json, Class clazz) {
        return new Gson().fromJson(json, type(Message2.class, clazz));
    }

    public Message2() {

    }

    public T getMsg_data() {
        return msg_data;
    }

    public String getMsg_title() {
        return msg_title;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_data(T msg_data) {
        this.msg_data = msg_data;
    }

    public void setMsg_title(String msg_title) {
        this.msg_title = msg_title;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

}
