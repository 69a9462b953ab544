/*
 * Holds one slogan entry of ShopGoodsDetailBean's clauseConfigList: content text and an image URL
 * string, both null until set.
 */
package com.taldabex.community.business.shop.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class ShopGoodsSloganBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private String content;
    private String imgUrl;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
