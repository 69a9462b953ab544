/*
 * A plain holder for one user's statistic of one opening mode, with getters and setters and no
 * logic.
 */
package com.welvetec.sqldatabase;

/**
 * How often one way of opening was tried and succeeded; counts as decimal strings.
 */
public class OpenModeInfo {
    private String userid;
    private String mode;
    /**
     * count and opensuc hold decimal text, so adding a try means parsing, incrementing and storing
     * the text again, as "4" becoming "5". A null or non-numeric value fails when parsed.
     */
    private String count;
    private String opensuc;
    private String time;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getOpensuc() {
        return opensuc;
    }

    public void setOpensuc(String opensuc) {
        this.opensuc = opensuc;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
