/*
 * Pairs the watch's own phone number with its list of family number entries. Nothing here gives
 * the list a starting value, so it stays null until setOtherPhoneList is called.
 */
package com.taldabex.community.business.mine.watch.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

/**
 * The watch's own number and its family numbers.
 */
public class WatchPhoneInfoBean extends BaseBean {

    private String watchPhone;
    private List<WatchFamilyInfoBean> otherPhoneList;

    public String getWatchPhone() {
        return watchPhone;
    }

    public void setWatchPhone(String watchPhone) {
        this.watchPhone = watchPhone;
    }

    public List<WatchFamilyInfoBean> getOtherPhoneList() {
        return otherPhoneList;
    }

    public void setOtherPhoneList(List<WatchFamilyInfoBean> otherPhoneList) {
        this.otherPhoneList = otherPhoneList;
    }
}
