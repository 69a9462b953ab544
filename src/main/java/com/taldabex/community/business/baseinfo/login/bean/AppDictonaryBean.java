/*
 * Holds two dictionary lists, each built from its own small bean type that carries only a string
 * value. Both lists stay null until set, and the getters return them by reference.
 */
package com.taldabex.community.business.baseinfo.login.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * The app's dictionary: the release times and the visit purposes a visitor pass offers.
 */
public class AppDictonaryBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private List<PastReleaseTime> pastReleaseTime;
    /**
     * Named as in the data, misspelling included; renaming the field or its accessors changes the
     * names under which it is read and written.
     */
    private List<PureposeBean> hkPurepose;

    public List<PastReleaseTime> getPastReleaseTime() {
        return pastReleaseTime;
    }

    public void setPastReleaseTime(List<PastReleaseTime> pastReleaseTime) {
        this.pastReleaseTime = pastReleaseTime;
    }

    public List<PureposeBean> getHkPurepose() {
        return hkPurepose;
    }

    public void setHkPurepose(List<PureposeBean> hkPurepose) {
        this.hkPurepose = hkPurepose;
    }

    /**
     * A single string value per entry; PureposeBean has the same shape but is a distinct type, so
     * the two lists cannot hold each other's entries.
     */
    public static class PastReleaseTime extends BaseBean {
        private static final long serialVersionUID = 1L;
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public static class PureposeBean extends BaseBean {
        private static final long serialVersionUID = 1L;
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
