/*
 * Generic envelope for server responses: data of type T, a numeric code and a message. fromJson
 * uses a hand-built ParameterizedType so Gson knows the concrete type of data, and isSuccess
 * treats code 0 as success. getMsgString turns an error code into display text, preferring the
 * server's message and otherwise a localized resource, which needs the context from
 * QDParking.init.
 */
package com.taldabex.car.common.net;

import android.content.Context;

import com.google.gson.Gson;
import com.taldabex.car.R;
import com.taldabex.car.common.QDParking;
import com.taldabex.car.common.utils.StringUtils;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class QDRes<T> implements Serializable {
    private T data;
    private int code;
    private String msg;

    public static QDRes fromJson(String json, Class t){
        // Without the parameterized type, Gson would fill data with generic maps instead of
        // instances of t.
        Type type =  type(QDRes.class,t);
        return new Gson().fromJson(json,type);
    }



    /**
     * 获取服务端响应错误信息，需要配置 国际化
     */
    public static String getMsgString(int msgCode, String msgString) {

        Context context = QDParking.getInstance().getContext();

        // A non-empty server message is returned as it is; the context is only used when falling
        // back to resources.
        if (!StringUtils.isEmpty(msgString)) {
            return msgString;
        }
        // Example: code 4003 with an empty message returns the car_error_code_4003 string, and an
        // unlisted code such as 9999 returns car_error_default.
        switch (msgCode) {
            case 1000:
                msgString = context.getResources().getString(R.string.car_error_code_1000);
                break;
            case 1001:
                msgString = context.getResources().getString(R.string.car_error_code_1001);
                break;
            case 1002:
                msgString = context.getResources().getString(R.string.car_error_code_1002);
                break;
            case 1003:
                msgString = context.getResources().getString(R.string.car_error_code_1003);
                break;

            case 2000:
                msgString = context.getResources().getString(R.string.car_error_code_2000);
                break;
            case 2001:
                msgString = context.getResources().getString(R.string.car_error_code_2001);
                break;
            case 2002:
                msgString = context.getResources().getString(R.string.car_error_code_2002);
                break;

            case 3000:
                msgString = context.getResources().getString(R.string.car_error_code_3000);
                break;
            case 3001:
                msgString = context.getResources().getString(R.string.car_error_code_3001);
                break;
            case 3002:
                msgString = context.getResources().getString(R.string.car_error_code_3002);
                break;

            case 4000:
                msgString = context.getResources().getString(R.string.car_error_code_4000);
                break;
            case 4001:
                msgString = context.getResources().getString(R.string.car_error_code_4001);
                break;
            case 4002:
                msgString = context.getResources().getString(R.string.car_error_code_4002);
                break;
            case 4003:
                msgString = context.getResources().getString(R.string.car_error_code_4003);
                break;

            case 4004:
                msgString = context.getResources().getString(R.string.car_error_code_4004);
                break;
            case 4005:
                msgString = context.getResources().getString(R.string.car_error_code_4005);
                break;
            case 4006:
                msgString = context.getResources().getString(R.string.car_error_code_4006);
                break;
            case 4007:
                msgString = context.getResources().getString(R.string.car_error_code_4007);
                break;

            case 5000:
                msgString = context.getResources().getString(R.string.car_error_code_5000);
                break;
            case 5010:
                msgString = context.getResources().getString(R.string.car_error_code_5010);
                break;

            default:
                msgString = context.getResources().getString(R.string.car_error_default);
                break;


        }

        return msgString;
    }

    /**
     * Minimal ParameterizedType for a top-level raw class, such as QDRes with argument Foo
     * standing for QDRes<Foo>. The owner type is null because QDRes is not nested.
     */
    static ParameterizedType type( final Class raw, final Type... args) {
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

    public T getData(){
        return data;
    }
    public String getMsg() {
        return msg;
    }

    public boolean isSuccess(){
        return code == 0;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Uses the same parameterized type as fromJson, so data is written with its declared class.
     */
    public String toJson(Class<T> clazz) {
        Type type =  type(QDRes.class,clazz);
        return new Gson().toJson(this,type);
    }
}
