/*
 * Holds a watch account's id, imei, nickname and head image as plain strings that the getters and
 * setters store and return unchanged.
 */
package com.taldabex.community.business.watch.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class WatchAccountInfoBean extends BaseBean {
    /**
     * Java serialization compares this id when reading an object back; keep it unchanged unless
     * stored objects should stop loading.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String imei;
    private String nickName;
    private String headImg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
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
}
