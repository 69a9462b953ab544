/*
 * Holds a short summary of one goods item: a name, a publish name, one image, a price kept as text
 * and a count.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class MineSimpleGoodsInfoBean extends BaseBean {

    private String name;
    private String publishName;
    private String img;
    /**
     * Text rather than a number, so a caller must parse it before any arithmetic.
     */
    private String price;
    /**
     * Boxed Integer, null until set.
     */
    private Integer count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPublishName() {
        return publishName;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
