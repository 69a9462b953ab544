/*
 * Holds one cart goods entry: its sku id, names, price text, quantities, images, spe values and
 * nested promotion and redeem code lists, all through plain getters and setters. No method here
 * computes anything, so totals or limits are worked out by whoever reads the bean. Setters store
 * the lists and the array by reference, so later changes to them show through the getters.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.taldabex.community.business.shop.bean.ShopGoodsPromotionListBean;
import java.util.List;

public class MineGoodsCartBean extends BaseBean {

    private String skuId;
    private String goodsName;
    private String markingName;
    private String price;
    /**
     * Integer, so a missing buy count stays null, while surplusBuyNum below is an int and reads 0
     * when unset.
     */
    private Integer buyNum;
    private int surplusBuyNum;
    /**
     * An int flag that this class gives no meaning; it reads 0 until set.
     */
    private int isSdnrtr;
    private List<String> skuImgUrl;
    /**
     * An array, unlike the List fields; getSpe returns the same array, so changing its items
     * alters the bean.
     */
    private String[] spe;
    private List<String> speInfo;
    private List<ShopGoodsPromotionListBean> goodsPromotionList;
    /**
     * Nested beans from this package, each holding a redeem code and its password text.
     */
    private List<MineRedeemCodeBean> redeemCodeList;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getMarkingName() {
        return markingName;
    }

    public void setMarkingName(String markingName) {
        this.markingName = markingName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Integer getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(Integer buyNum) {
        this.buyNum = buyNum;
    }

    public int getSurplusBuyNum() {
        return surplusBuyNum;
    }

    public void setSurplusBuyNum(int surplusBuyNum) {
        this.surplusBuyNum = surplusBuyNum;
    }

    public int getIsSdnrtr() {
        return isSdnrtr;
    }

    public void setIsSdnrtr(int isSdnrtr) {
        this.isSdnrtr = isSdnrtr;
    }

    public List<String> getSkuImgUrl() {
        return skuImgUrl;
    }

    public void setSkuImgUrl(List<String> skuImgUrl) {
        this.skuImgUrl = skuImgUrl;
    }

    public String[] getSpe() {
        return spe;
    }

    public void setSpe(String[] spe) {
        this.spe = spe;
    }

    public List<String> getSpeInfo() {
        return speInfo;
    }

    public void setSpeInfo(List<String> speInfo) {
        this.speInfo = speInfo;
    }

    public List<ShopGoodsPromotionListBean> getGoodsPromotionList() {
        return goodsPromotionList;
    }

    public void setGoodsPromotionList(List<ShopGoodsPromotionListBean> goodsPromotionList) {
        this.goodsPromotionList = goodsPromotionList;
    }

    public List<MineRedeemCodeBean> getRedeemCodeList() {
        return redeemCodeList;
    }

    public void setRedeemCodeList(List<MineRedeemCodeBean> redeemCodeList) {
        this.redeemCodeList = redeemCodeList;
    }
}
