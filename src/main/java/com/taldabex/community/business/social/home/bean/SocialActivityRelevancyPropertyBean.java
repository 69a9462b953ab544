/*
 * Describes one service linked to an activity. The int serviceType sits on the outer bean and the
 * payload sits in the nested Entity. Entity holds fields for several payload kinds at once, so for
 * any one service most of its fields stay at their defaults. Neither class contains logic beyond
 * getters and setters.
 */
package com.taldabex.community.business.social.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.taldabex.community.business.shop.bean.ShopMenuBean;

import java.util.List;

/**
 * 活动关联的服务：服务类型(1 应用内功能，2 营销信息，3 H5，4 商城)和它的内容。
 */
public class SocialActivityRelevancyPropertyBean extends BaseBean {

    /**
     * Primitive int, so it reads 0 when never set. The documented values start at 1, so 0 matches
     * none of them.
     */
    private int serviceType;
    /**
     * May be null when never set; check it before reading any payload field.
     */
    private Entity entity;

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public Entity getEntity() {
        return entity;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    /**
     * 服务内容：子类型、营销内容和类型、H5地址、商品(单个、多个)或商品分类。
     */
    public static class Entity extends BaseBean {

        /**
         * Field name used as-is, underscore included; its getter and setter keep the same
         * spelling.
         */
        private String sub_type;
        private String content;
        /**
         * Primitive int that defaults to 0, unlike the nullable String fields beside it.
         */
        private int type;
        private String url;
        /**
         * Single sku, kept separate from the list in skuIds; the two can be set independently.
         */
        private String skuId;
        /**
         * List form for the several-goods case. It is null when never set, not empty.
         */
        private List<String> skuIds;
        /**
         * Category entries reuse the shop's ShopMenuBean type rather than a type of their own.
         */
        private List<ShopMenuBean> category;
        private String revealCategoryId;

        public String getSub_type() {
            return sub_type;
        }

        public void setSub_type(String sub_type) {
            this.sub_type = sub_type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public List<String> getSkuIds() {
            return skuIds;
        }

        public void setSkuIds(List<String> skuIds) {
            this.skuIds = skuIds;
        }

        public List<ShopMenuBean> getCategory() {
            return category;
        }

        public void setCategory(List<ShopMenuBean> category) {
            this.category = category;
        }

        public String getRevealCategoryId() {
            return revealCategoryId;
        }

        public void setRevealCategoryId(String revealCategoryId) {
            this.revealCategoryId = revealCategoryId;
        }
    }
}
