/*
 * Describes one welfare goods card: product ids, names, an image, prices as strings, counts,
 * countdown and promotion times, and status and type codes. Besides plain accessors, it answers
 * three yes/no questions from stored codes: whether type is 2, whether uiType equals UI_TYPE_URL,
 * and whether unlimitedStock is 0. Public static int constants name the uiType codes and three
 * MS_TYPE states.
 */
package com.taldabex.community.business.home.bean.board;

import com.selvevio.sdk.framework.bean.BaseBean;

public class HomeWelfareGoodsBean extends BaseBean {

    //金额显示方式
    private int amountDisplayForm;
    //按钮 title
    private String btnName;
    /**
     * btnType, countDownTime and status are primitives with no initializer, so they read as 0
     * until assigned; no method here interprets them.
     */
    private int btnType;
    private long countDownTime;
    //推荐描述
    private String desc;
    //商品id
    private String goodsId;
    //商品图
    private String goodsImg;
    //商品名字
    private String goodsName;
    //原价
    private String originalPrice;
    //积分钱
    private String price;
    /**
     * Stored as a raw long and only returned by its getter; nothing in this class compares it with
     * countDownTime or the clock.
     */
    private long promotionStartTime;
    //推荐Id
    private String recommendId;
    //销售量
    private int sellCount;
    //跳转类型
    private String skipModel;
    //skuId
    private String skuId;
    //状态
    private int status;
    //剩余数量
    private int surplusCount;
    //标签
    private String title;
    //商品类型 2秒杀
    private int type;
    //是否无限库存 1是 0否
    private int unlimitedStock;

    /** 1 表示url 2 代表goods*/
    private int uiType = HomeWelfareGoodsBean.UI_TYPE_GOODS;

    /**
     * Three public non-final statics valued -1, 0 and 1, named for the will-start, started and
     * ended states; this class never compares any field with them.
     */
    public static int MS_TYPE_WILL_START = -1;
    public static int MS_TYPE_START = 0;
    public static int MS_TYPE_END = 1;

    /**
     * Codes for uiType. The uiType field's initializer reads UI_TYPE_GOODS, so each new bean
     * starts at 2 unless that non-final static was reassigned before construction.
     */
    public static int UI_TYPE_URL = 1;
    public static int UI_TYPE_GOODS = 2;



    public int getAmountDisplayForm() {
        return amountDisplayForm;
    }

    public String getBtnName() {
        return btnName;
    }

    public int getBtnType() {
        return btnType;
    }

    public long getCountDownTime() {
        return countDownTime;
    }

    public String getDesc() {
        return desc;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPrice() {
        return price;
    }

    public long getPromotionStartTime() {
        return promotionStartTime;
    }

    public String getRecommendId() {
        return recommendId;
    }

    public int getSellCount() {
        return sellCount;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public String getSkuId() {
        return skuId;
    }

    public int getStatus() {
        return status;
    }

    public int getSurplusCount() {
        return surplusCount;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getUiType() {
        return uiType;
    }

    public int getUnlimitedStock() {
        return unlimitedStock;
    }

    /**
     * True only when type equals 2, the code the type field's note marks; 0 or any other value
     * gives false.
     */
    public boolean isMiaoSha() {

        return type == 2;
    }

    /**
     * Compares against the current value of UI_TYPE_URL, so a new bean left at its default of 2
     * returns false, and one set to 1 returns true.
     */
    public boolean isUrlUiType() {

        return uiType == UI_TYPE_URL;
    }

    /**
     * True only when unlimitedStock is 0; 1 and any other value, such as 2 or -1, give false.
     */
    public boolean isShowsSurplusCount(){

        return unlimitedStock == 0;
    }

    public void setAmountDisplayForm(int amountDisplayForm) {
        this.amountDisplayForm = amountDisplayForm;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    public void setBtnType(int btnType) {
        this.btnType = btnType;
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPromotionStartTime(long promotionStartTime) {
        this.promotionStartTime = promotionStartTime;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public void setSellCount(int sellCount) {
        this.sellCount = sellCount;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSurplusCount(int surplusCount) {
        this.surplusCount = surplusCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

    public void setUnlimitedStock(int unlimitedStock) {
        this.unlimitedStock = unlimitedStock;
    }
}
