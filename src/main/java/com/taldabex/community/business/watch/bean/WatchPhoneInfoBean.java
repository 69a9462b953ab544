/*
 * Holds the watch's own phone number and a list of other numbers, each a WatchFamilyInfoBean
 * name-and-phone pair.
 */
package com.taldabex.community.business.watch.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.ArrayList;
import java.util.List;

public class WatchPhoneInfoBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private String watchPhone;
    /**
     * Typed as ArrayList, so the setter accepts only that class; the list is stored and returned
     * by reference and is null until set.
     */
    private ArrayList<WatchFamilyInfoBean> otherPhoneList;

    public String getWatchPhone() {
        return watchPhone;
    }

    public void setWatchPhone(String watchPhone) {
        this.watchPhone = watchPhone;
    }

    public ArrayList<WatchFamilyInfoBean> getOtherPhoneList() {
        return otherPhoneList;
    }

    public void setOtherPhoneList(ArrayList<WatchFamilyInfoBean> otherPhoneList) {
        this.otherPhoneList = otherPhoneList;
    }
}
