/*
 * Describes one device, keyed by its mac, together with two lists of card numbers serialized as
 * black_card_no_list and white_card_no_list. Identity rests on the mac alone: equals and hashCode
 * ignore both lists, so two wrappers for the same mac count as one in a set or map even when their
 * card numbers differ.
 */
package com.welvetec.opendoor.server.wrapper.output;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据格式封装 APP->server
 */
public class OpendoorRFCardLogWrapper {
    @SerializedName("mac")
    private String mac;

    @SerializedName("black_card_no_list")
    private List<Long> blackList;

    @SerializedName("white_card_no_list")
    private List<Long> whiteList;

    // Constructors
    public OpendoorRFCardLogWrapper() {
    }

    /**
     * Starts both lists empty so numbers can be added at once. The no-argument constructor leaves
     * them null until they are set.
     */
    public OpendoorRFCardLogWrapper(String mac) {
        this.mac = mac;
        this.blackList = new ArrayList<Long>();
        this.whiteList = new ArrayList<Long>();
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public List<Long> getBlackList() {
        return blackList;
    }

    public void setBlackList(List<Long> blackList) {
        this.blackList = blackList;
    }

    public List<Long> getWhiteList() {
        return whiteList;
    }

    public void setWhiteList(List<Long> whiteList) {
        this.whiteList = whiteList;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes only the mac, with a null mac counting as 0, which keeps it consistent with
        // equals below.
        result = prime * result + ((mac == null) ? 0 : mac.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        OpendoorRFCardLogWrapper other = (OpendoorRFCardLogWrapper) obj;
        // Two null macs compare equal. The exact-class check above means a subclass instance never
        // equals this one.
        if (mac == null) {
            if (other.mac != null)
                return false;
        } else if (!mac.equals(other.mac))
            return false;
        return true;
    }


}
