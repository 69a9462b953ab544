/*
 * Holds one search hit as public serializable fields that are read and written directly; every
 * field is a reference type, so any field left unset is null.
 */
package com.taldabex.community.business.search.bean;

import java.io.Serializable;

public class SearchItem implements Serializable {

    /**
     * 商品名称
     */
    public String itemName;
    /**
     * 商品图片
     */
    public String itemImg;
    /**
     * 商品介绍
     */
    public String itemDesc;
    /**
     * 商品标签
     */
    public String markingName;
    /**
     * 商品价格
     */
    public String itemPrice;
    /**
     * 商品身价
     */
    public Integer itemShellCount;
    /**
     * 跳转模块
     */
    public String skipModel;

}
