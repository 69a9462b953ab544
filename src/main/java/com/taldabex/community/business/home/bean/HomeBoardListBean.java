/*
 * Describes one home board as a title, description, template type, skip model and button name,
 * plus four lists of contents: images, groupon shops, auctions and miaosha items. Each field has a
 * plain getter and setter, and the list getters hand back the stored list itself, so changes made
 * through them reach this bean.
 */
package com.taldabex.community.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class HomeBoardListBean extends BaseBean {

    private String id;
    private String title;
    private String desc;
    /**
     * A String template type; nothing here ties it to which of the four lists is filled, so
     * several lists or none may be set.
     */
    private String uiTempType;
    private String skipModel;
    private String btnName;
    /**
     * Each of the four lists stays null until its setter runs, so readers must test for null as
     * well as for an empty list.
     */
    private List<HomeImgListBean> imgList;
    private List<HomeGrouponShopBean> grouponActivity;
    private List<HomeAuctionBean> auctionActivity;
    private List<HomeMiaoShaBean> miaoshaActivity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUiTempType() {
        return uiTempType;
    }

    public void setUiTempType(String uiTempType) {
        this.uiTempType = uiTempType;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    public String getBtnName() {
        return btnName;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    public List<HomeImgListBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<HomeImgListBean> imgList) {
        this.imgList = imgList;
    }

    public List<HomeGrouponShopBean> getGrouponActivity() {
        return grouponActivity;
    }

    public void setGrouponActivity(List<HomeGrouponShopBean> grouponActivity) {
        this.grouponActivity = grouponActivity;
    }

    public List<HomeAuctionBean> getAuctionActivity() {
        return auctionActivity;
    }

    public void setAuctionActivity(List<HomeAuctionBean> auctionActivity) {
        this.auctionActivity = auctionActivity;
    }

    public List<HomeMiaoShaBean> getMiaoshaActivity() {
        return miaoshaActivity;
    }

    public void setMiaoshaActivity(List<HomeMiaoShaBean> miaoshaActivity) {
        this.miaoshaActivity = miaoshaActivity;
    }
}
