/*
 * Unlock password with a use count. When a Household is saved, the Expose flag keeps times out of
 * the stored JSON, so a restored password has times 0.
 */
package com.welvetec.xqx.sdk.cloudtalk.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class UnlockPassword implements Serializable {
    private String password;
    @Expose(serialize = false)
    private int times;

    public String getPassword() {
        return password;
    }

    public int getTimes() {
        return times;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
