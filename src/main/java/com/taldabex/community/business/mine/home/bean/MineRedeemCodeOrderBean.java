/*
 * Bundles one redeem code with its business name, button list and a nested goods record, and
 * supports Java serialization through Serializable. The nested OrderGoodsEntity is a static class,
 * so it can be created and serialized on its own without an enclosing instance. Every accessor
 * stores or returns the field reference directly, with no copying or checks.
 */
package com.taldabex.community.business.mine.home.bean;

import java.io.Serializable;
import java.util.List;

public class MineRedeemCodeOrderBean implements Serializable {
    /**
     * An explicit serialVersionUID keeps serialized streams readable across builds as long as the
     * value stays the same and field changes stay compatible; changing it makes older streams fail
     * to deserialize.
     */
    private static final long serialVersionUID = -6611407276319259393L;
    private MineRedeemCodeBean redeemCode;
    private String businessName;
    /**
     * Null until set; the getter returns the stored list itself, so caller changes alter this
     * bean.
     */
    private List<MineShopOrderListBtnBean> btnSkipList;
    private OrderGoodsEntity orderGood;

    public List<MineShopOrderListBtnBean> getBtnSkipList() {
        return btnSkipList;
    }

    public String getBusinessName() {
        return businessName;
    }

    public OrderGoodsEntity getOrderGood() {
        return orderGood;
    }

    public MineRedeemCodeBean getRedeemCode() {
        return redeemCode;
    }

    public void setBtnSkipList(List<MineShopOrderListBtnBean> btnSkipList) {
        this.btnSkipList = btnSkipList;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setOrderGood(OrderGoodsEntity orderGood) {
        this.orderGood = orderGood;
    }

    public void setRedeemCode(MineRedeemCodeBean redeemCode) {
        this.redeemCode = redeemCode;
    }


    public static class OrderGoodsEntity implements Serializable {
        /**
         * Has its own fixed serialVersionUID, separate from the outer class, because it is
         * serialized as a class of its own.
         */
        private static final long serialVersionUID = 181789182176870879L;
        private String goodsName;
        private String markingCode;
        private String markingName;
        private String wareId;
        private String goodsDesc;
        /**
         * A list of image strings; null until set, and returned as the stored reference.
         */
        private List<String> skuImgUrl;

        public String getGoodsDesc() {
            return goodsDesc;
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

        public List<String> getSkuImgUrl() {
            return skuImgUrl;
        }

        public String getWareId() {
            return wareId;
        }

        public void setGoodsDesc(String goodsDesc) {
            this.goodsDesc = goodsDesc;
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

        public void setSkuImgUrl(List<String> skuImgUrl) {
            this.skuImgUrl = skuImgUrl;
        }

        public void setWareId(String wareId) {
            this.wareId = wareId;
        }
    }

}
