/*
 * Describes one suggestion entry: name, desc, imageUrl and skipModel strings, plus a nested
 * GoodEntity that holds item details. GoodEntity is a static nested class, so it can be created
 * without an outer HomeSearchGuessBean instance, and the outer bean only keeps a reference to it.
 * Fields in both classes are plain storage: setters assign, getters return, and no method derives
 * one value from another.
 */
package com.taldabex.community.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class HomeSearchGuessBean extends BaseBean{

    private String desc;
    /**
     * Written with the fully qualified name, which resolves to the same nested GoodEntity type
     * that the getter and setter use; it is null until setGood is called.
     */
    private com.taldabex.community.business.home.bean.HomeSearchGuessBean.GoodEntity good;
    private String imageUrl;
    private String name;
    private String skipModel;

    public String getDesc() {
        return desc;
    }

    public GoodEntity getGood() {
        return good;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }


    public String getSkipModel() {
        return skipModel;
    }


    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGood(GoodEntity good) {
        this.good = good;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }


    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    /**
     * 商品相关信息
     *
     */
    public static class GoodEntity extends BaseBean {
        /**
         * Declared with a wildcard element type, so callers can read elements only as Object and
         * can add nothing but null through this reference.
         */
        private List<?> activityInfo;
        /**
         * Unlike the String fields, primitive int fields default to 0 rather than null, so an
         * unset value cannot be told apart from a real zero.
         */
        private int countSkuSellNum;
        private int countWareSellNum;
        private int deliveryType;
        private String goodsDesc;
        private String goodsId;
        /**
         * goodsImg and skuImgUrl are separate lists of strings; the class never merges them or
         * checks that either is non-empty.
         */
        private List<String> goodsImg;
        private String goodsName;
        private String markingCode;
        private String markingName;
        /**
         * Prices are kept as strings, so no arithmetic or rounding happens here. A caller
         * comparing originalPrice with price must parse both first, for example with new
         * BigDecimal("12.50").
         */
        private String originalPrice;
        private String praiseCount;
        private String price;
        private String skuId;
        private List<String> skuImgUrl;
        /**
         * Also a primitive int; no constant or check here limits it to particular values.
         */
        private int supportCart;

        public List<?> getActivityInfo() {
            return activityInfo;
        }

        public int getCountSkuSellNum() {
            return countSkuSellNum;
        }

        public int getCountWareSellNum() {
            return countWareSellNum;
        }

        public int getDeliveryType() {
            return deliveryType;
        }

        public String getGoodsDesc() {
            return goodsDesc;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public List<String> getGoodsImg() {
            return goodsImg;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getMarkingCode() {
            return markingCode;
        }

        public String getMarkingName() {
            return markingName;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getPraiseCount() {
            return praiseCount;
        }

        public String getPrice() {
            return price;
        }

        public String getSkuId() {
            return skuId;
        }

        public List<String> getSkuImgUrl() {
            return skuImgUrl;
        }

        public int getSupportCart() {
            return supportCart;
        }

        public void setActivityInfo(List<?> activityInfo) {
            this.activityInfo = activityInfo;
        }

        public void setCountSkuSellNum(int countSkuSellNum) {
            this.countSkuSellNum = countSkuSellNum;
        }

        public void setCountWareSellNum(int countWareSellNum) {
            this.countWareSellNum = countWareSellNum;
        }

        public void setDeliveryType(int deliveryType) {
            this.deliveryType = deliveryType;
        }

        public void setGoodsDesc(String goodsDesc) {
            this.goodsDesc = goodsDesc;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsImg(List<String> goodsImg) {
            this.goodsImg = goodsImg;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setMarkingCode(String markingCode) {
            this.markingCode = markingCode;
        }

        public void setMarkingName(String markingName) {
            this.markingName = markingName;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setPraiseCount(String praiseCount) {
            this.praiseCount = praiseCount;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public void setSkuImgUrl(List<String> skuImgUrl) {
            this.skuImgUrl = skuImgUrl;
        }

        public void setSupportCart(int supportCart) {
            this.supportCart = supportCart;
        }
    }
}
