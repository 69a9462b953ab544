/*
 * Wraps one list of HomeImgListBean entries; getImgList returns the stored list itself, so callers
 * that modify it change this bean's contents.
 */
package com.taldabex.community.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class HomeShopBean extends BaseBean {
    private List<HomeImgListBean> imgList;
    public List<HomeImgListBean> getImgList() {
        return imgList;
    }
    public void setImgList(List<HomeImgListBean> imgList) {
        this.imgList = imgList;
    }
}
