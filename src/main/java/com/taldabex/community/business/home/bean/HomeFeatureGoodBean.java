/*
 * Groups featured goods under a name, with a total count, a list of images and a list of
 * HomeGoodsBean entries behind plain getters and setters.
 */
package com.taldabex.community.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class HomeFeatureGoodBean extends BaseBean {

    private String name;
    /**
     * Set on its own, apart from the list, so nothing keeps it equal to the list's size; a total
     * of 50 may come with a list of 10.
     */
    private int totalCount;
    private List<ImageBean> imgs;
    private List<HomeGoodsBean> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ImageBean> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImageBean> imgs) {
        this.imgs = imgs;
    }

    public List<HomeGoodsBean> getList() {
        return list;
    }

    public void setList(List<HomeGoodsBean> list) {
        this.list = list;
    }
}
