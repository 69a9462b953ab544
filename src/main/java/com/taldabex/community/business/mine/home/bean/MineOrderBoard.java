/*
 * Describes one board: a title, a skip model string, a flag for showing service orders and the
 * MineOrderItemBean entries it lists.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class MineOrderBoard extends BaseBean {

    private String title;
    private String skipModel;
    /**
     * Primitive, so it reads false when never set.
     */
    private boolean showServiceOrders;
    /**
     * Null until set; the getter hands back the stored list, not a copy, so caller edits change
     * this board.
     */
    private List<MineOrderItemBean> list;

    public List<MineOrderItemBean> getList() {
        return list;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowServiceOrders() {
        return showServiceOrders;
    }

    public void setList(List<MineOrderItemBean> list) {
        this.list = list;
    }

    public void setShowServiceOrders(boolean showServiceOrders) {
        this.showServiceOrders = showServiceOrders;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
