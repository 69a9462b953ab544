package com.calsalia.lfpaysdk.weblit;

import com.alibaba.fastjson.JSONObject;

/**
 * The answer a bridge call leaves for its page: a code ("0" for success) and a message, as JSON.
 */
public class BrowserData {
    private final String code;
    private final String msg;

    public BrowserData(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject(true);
        json.put("code", code);
        json.put("msg", msg);
        return json.toJSONString();
    }
}
