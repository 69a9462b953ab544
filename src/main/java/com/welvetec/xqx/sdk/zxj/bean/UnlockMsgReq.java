/*
 * Holds an unlock message's type, signal and user id, plus a creation timestamp. Unlike the
 * request types beside it, it has no API name and does not extend UserApi.
 */
package com.welvetec.xqx.sdk.zxj.bean;

public class UnlockMsgReq {
    private long timestamp;
    private String unlock_signal;
    private String unlock_type;
    private String user_id;

    public UnlockMsgReq(String unlock_type, String unlock_signal, String user_id) {
        this.unlock_type = unlock_type;
        this.unlock_signal = unlock_signal;
        this.user_id = user_id;
        // The timestamp is taken in milliseconds since the epoch when the object is built;
        // setTimestamp can replace it.
        this.timestamp = System.currentTimeMillis();
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUnlock_signal() {
        return unlock_signal;
    }

    public String getUnlock_type() {
        return unlock_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUnlock_signal(String unlock_signal) {
        this.unlock_signal = unlock_signal;
    }

    public void setUnlock_type(String unlock_type) {
        this.unlock_type = unlock_type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
