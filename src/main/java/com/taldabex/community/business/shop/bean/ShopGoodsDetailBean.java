/*
 * Gathers everything about one goods item into a flat holder: ids, names and descriptions, image
 * lists, prices as text, counts, buy-button state, buy limits, specification arrays, and nested
 * lists of slogans, activities, promotions and per-sku specifications, plus a groupon block and
 * ware comments. No method holds logic; each getter returns the stored reference, so lists and
 * arrays handed out are the very objects a caller can change. Boxed Integer fields stay null when
 * never set, while the int and long fields read 0.
 */
package com.taldabex.community.business.shop.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class ShopGoodsDetailBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private String goodsId;
    /**
     * A skuId field also appears in ShopSkuBean, ShopGoodsSpecificationBean and the ShopService
     * calls; here it sits beside goodsId with nothing linking the two.
     */
    private String skuId;
    private String goodsName;
    private String goodsDesc;
    /**
     * A second description string beside goodsDesc; neither is derived from the other.
     */
    private String desc;
    /**
     * goodsImg and minSkuImgUrl are lists of strings that may be null or empty, so check both
     * cases before reading element 0.
     */
    private List<String> goodsImg;
    private List<String> minSkuImgUrl;
    /**
     * All three prices are strings, so comparing or adding them needs parsing first: as text,
     * "12.50".compareTo("9.00") is negative because '1' sorts before '9'.
     */
    private String price;
    private String originalPrice;
    private String promotionPrice;
    private String markingCode;
    private String markingName;
    /**
     * count and the other Integer fields stay null when absent, and unboxing one, as in int n =
     * getCount(), then throws NullPointerException.
     */
    private Integer count;
    /**
     * Unlike the Integer count, this sold number is text, so it must be parsed before any sum.
     */
    private String countWareSellNum;
    private String deliveryRemark;
    /**
     * Primitive long, so an unset value reads 0, the same as a real zero.
     */
    private long discountTimeLeft;
    private String buyBtnName;
    /**
     * An Integer code stored beside the buyBtnName label; the bean does not check that the two
     * agree.
     */
    private Integer buyBtnStatus;
    /**
     * The flags come in three types here: supportCart is an Integer, isSupportSell and
     * isSupportShare are Strings, and isSdnrtr is an int. Each needs its own test, such as equals
     * rather than == for the strings.
     */
    private Integer supportCart;
    private String isSupportSell;
    private String isSupportShare;
    private int isSdnrtr;
    /**
     * restrictionBuyNum and surplusBuyNum are independent Integers; nothing in this class keeps
     * one within the other.
     */
    private Integer restrictionBuyNum;
    private Integer surplusBuyNum;
    private String soldOutMsg;
    /**
     * spe and speInfo are raw arrays returned by reference, and this class does not tie their
     * lengths together.
     */
    private String[] spe;
    private String[] speInfo;
    /**
     * Each ShopGoodsSpecificationBean in this list carries its own skuId, spe and speInfo, the
     * same shape as the top-level fields.
     */
    private List<ShopGoodsSpecificationBean> specRel;
    private List<ShopGoodsSloganBean> clauseConfigList;
    private List<ShopGoodsActivityListBean> goodsActivityList;
    private List<ShopGoodsPromotionListBean> goodsPromotionList;
    /**
     * groupon and wareComments are nested objects and stay null until set.
     */
    private SkuGrouponInfo groupon;
    private ShopGoodsWareCommentsBean wareComments;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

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

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<String> getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(List<String> goodsImg) {
        this.goodsImg = goodsImg;
    }

    public List<String> getMinSkuImgUrl() {
        return minSkuImgUrl;
    }

    public void setMinSkuImgUrl(List<String> minSkuImgUrl) {
        this.minSkuImgUrl = minSkuImgUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public String getMarkingCode() {
        return markingCode;
    }

    public void setMarkingCode(String markingCode) {
        this.markingCode = markingCode;
    }

    public String getMarkingName() {
        return markingName;
    }

    public void setMarkingName(String markingName) {
        this.markingName = markingName;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getCountWareSellNum() {
        return countWareSellNum;
    }

    public void setCountWareSellNum(String countWareSellNum) {
        this.countWareSellNum = countWareSellNum;
    }

    public String getDeliveryRemark() {
        return deliveryRemark;
    }

    public void setDeliveryRemark(String deliveryRemark) {
        this.deliveryRemark = deliveryRemark;
    }

    public long getDiscountTimeLeft() {
        return discountTimeLeft;
    }

    public void setDiscountTimeLeft(long discountTimeLeft) {
        this.discountTimeLeft = discountTimeLeft;
    }

    public String getBuyBtnName() {
        return buyBtnName;
    }

    public void setBuyBtnName(String buyBtnName) {
        this.buyBtnName = buyBtnName;
    }

    public Integer getBuyBtnStatus() {
        return buyBtnStatus;
    }

    public void setBuyBtnStatus(Integer buyBtnStatus) {
        this.buyBtnStatus = buyBtnStatus;
    }

    public Integer getSupportCart() {
        return supportCart;
    }

    public void setSupportCart(Integer supportCart) {
        this.supportCart = supportCart;
    }

    public String getIsSupportSell() {
        return isSupportSell;
    }

    public void setIsSupportSell(String isSupportSell) {
        this.isSupportSell = isSupportSell;
    }

    public String getIsSupportShare() {
        return isSupportShare;
    }

    public void setIsSupportShare(String isSupportShare) {
        this.isSupportShare = isSupportShare;
    }

    public int getIsSdnrtr() {
        return isSdnrtr;
    }

    public void setIsSdnrtr(int isSdnrtr) {
        this.isSdnrtr = isSdnrtr;
    }

    public Integer getRestrictionBuyNum() {
        return restrictionBuyNum;
    }

    public void setRestrictionBuyNum(Integer restrictionBuyNum) {
        this.restrictionBuyNum = restrictionBuyNum;
    }

    public Integer getSurplusBuyNum() {
        return surplusBuyNum;
    }

    public void setSurplusBuyNum(Integer surplusBuyNum) {
        this.surplusBuyNum = surplusBuyNum;
    }

    public String getSoldOutMsg() {
        return soldOutMsg;
    }

    public void setSoldOutMsg(String soldOutMsg) {
        this.soldOutMsg = soldOutMsg;
    }

    public String[] getSpe() {
        return spe;
    }

    public void setSpe(String[] spe) {
        this.spe = spe;
    }

    public String[] getSpeInfo() {
        return speInfo;
    }

    public void setSpeInfo(String[] speInfo) {
        this.speInfo = speInfo;
    }

    public List<ShopGoodsSpecificationBean> getSpecRel() {
        return specRel;
    }

    public void setSpecRel(List<ShopGoodsSpecificationBean> specRel) {
        this.specRel = specRel;
    }

    public List<ShopGoodsSloganBean> getClauseConfigList() {
        return clauseConfigList;
    }

    public void setClauseConfigList(List<ShopGoodsSloganBean> clauseConfigList) {
        this.clauseConfigList = clauseConfigList;
    }

    public List<ShopGoodsActivityListBean> getGoodsActivityList() {
        return goodsActivityList;
    }

    public void setGoodsActivityList(List<ShopGoodsActivityListBean> goodsActivityList) {
        this.goodsActivityList = goodsActivityList;
    }

    public List<ShopGoodsPromotionListBean> getGoodsPromotionList() {
        return goodsPromotionList;
    }

    public void setGoodsPromotionList(List<ShopGoodsPromotionListBean> goodsPromotionList) {
        this.goodsPromotionList = goodsPromotionList;
    }

    public SkuGrouponInfo getGroupon() {
        return groupon;
    }

    public void setGroupon(SkuGrouponInfo groupon) {
        this.groupon = groupon;
    }

    public ShopGoodsWareCommentsBean getWareComments() {
        return wareComments;
    }

    public void setWareComments(ShopGoodsWareCommentsBean wareComments) {
        this.wareComments = wareComments;
    }
}
