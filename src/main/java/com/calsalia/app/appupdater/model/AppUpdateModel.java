package com.calsalia.app.appupdater.model;

/**
 * The platform's answer to the updater: code 0 for success, a message, and the version data.
 */
public class AppUpdateModel {
    private int code;
    private String msg;
    private AppUpdateDataModel data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public AppUpdateDataModel getData() {
        return data;
    }

    public void setData(AppUpdateDataModel data) {
        this.data = data;
    }
}
