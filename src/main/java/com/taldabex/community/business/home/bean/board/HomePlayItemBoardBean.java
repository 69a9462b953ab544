/*
 * Mutable holder for one play-board item as listed in HomePlayBoardBean's playList: a button
 * label, an id, an image URL, an image description and title, a skipModel and a tag name. Each is
 * a String with plain accessors.
 */
package com.taldabex.community.business.home.bean.board;

import com.selvevio.sdk.framework.bean.BaseBean;

public class HomePlayItemBoardBean extends BaseBean {

    private String btnName;
    /**
     * These fields match HomeMarketItemBoardBean's one for one, but the two classes share no type,
     * so a value of one cannot be passed where the other is expected.
     */
    private String id;
    private String imageUrl;
    private String imgDesc;
    private String imgTitle;
    private String skipModel;
    private String tagName;

    public String getBtnName() {
        return btnName;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImgDesc() {
        return imgDesc;
    }

    public String getImgTitle() {
        return imgTitle;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public String getTagName() {
        return tagName;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImgDesc(String imgDesc) {
        this.imgDesc = imgDesc;
    }

    public void setImgTitle(String imgTitle) {
        this.imgTitle = imgTitle;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
