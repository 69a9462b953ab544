/*
 * Data holder for a watch's account, with its id, nick name, head image and IMEI, all as strings.
 * WatchBindPresenterImpl hands it to the bind screen after an IMEI check, and the detail screen
 * gets it through showAccountInfo.
 */
package com.taldabex.community.business.mine.watch.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * A watch's account: its IM id, nick name, head image and IMEI.
 */
public class WatchAccountInfoBean extends BaseBean {

    private String id;
    private String nickName;
    private String headImg;
    private String imei;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
