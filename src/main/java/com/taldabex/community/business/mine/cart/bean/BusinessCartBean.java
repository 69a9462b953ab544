/*
 * Cart item that adds UI state (checked, promotion tags expanded) and derived display values on
 * top of CartBean's data. The purchase-limit helpers feed getRealBuyNum, which caps the quantity
 * only for a limited item that is not sold at the current price. The promotion helpers decide
 * whether promotion tags are shown and whether the tag list can expand.
 */
package com.taldabex.community.business.mine.cart.bean;

import android.text.TextUtils;

import com.taldabex.community.business.shop.enums.ShopEnums;

import java.util.List;

/**
 * 描    述：购物车Bean
 */
public class BusinessCartBean extends CartBean {
    /**
     * New items start checked, so a fresh cart is fully selected.
     */
    private boolean isCheck = true;	// 选中

    private boolean isTabOpen = false;	// 所属标签展开

    /**
     * Gives every item in the list the same checked state, as a select-all toggle would.
     */
    public static void initListCheck(List<BusinessCartBean> goodsList, boolean isCheck) {
        for (BusinessCartBean bean : goodsList) {
            bean.setCheck(isCheck);
        }
    }

    /**
     * Joins the spec values with "/" and adds the "规格:" prefix, e.g. {"红色","XL"} gives "规格:红色/XL".
     * The trailing slash is removed only when something was appended; with no values the result is
     * an empty string.
     */
    public String getGoodsSpe() {
        StringBuffer strBuffer = new StringBuffer();
        String speInfos[] = getSpeInfo();
        for (String str : speInfos) {
            strBuffer.append(str).append("/");
        }
        if (strBuffer.length() > 0) {
            strBuffer.deleteCharAt(strBuffer.length() - 1);
            return "规格:" + strBuffer.toString();
        }
        return "";
    }

    /**
     * Example: buyNum 5, surplusBuyNum 3 and no price selling gives 3. A surplusBuyNum of -1 means
     * no limit, so 5 is returned.
     */
    public int getRealBuyNum() {
        if (isSurplusBuy()) {
            if (isSupportPriceSell()) {
                return getBuyNum();
            } else {
                if (isMoreThanSurplusNum()) {
                    return getSurplusBuyNum();
                } else {
                    return getBuyNum();
                }
            }
        } else {
            return getBuyNum();
        }
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isMoreThanSurplusNum() {
        // 购买数量大于等于剩余购买数量
        return (getBuyNum() >= getSurplusBuyNum()) ? true : false;
    }

    public boolean isPromotionShow() {
        return (getGoodsPromotionList() != null && getGoodsPromotionList().size() > 0) ? true : false;
    }

    public boolean isShowMark() {
        return !TextUtils.isEmpty(getMarkingName());
    }

    public boolean isShowPromotionPrice() {
        return !TextUtils.isEmpty(getPromotionPrice());
    }

    public boolean isSupportPriceSell() {
        return getIsSupportSell().equals(ShopEnums.GoodsSupportSell.YES.getIsSell());
    }

    public boolean isSurplusBuy() {
        return getSurplusBuyNum() != -1;
    }

    public boolean isTabOpen() {
        return isTabOpen;
    }

    /**
     * Needs two or more promotions, whereas isPromotionShow needs only one.
     */
    public boolean isTagListOpen() {
        return (getGoodsPromotionList() != null && getGoodsPromotionList().size() > 1) ? true : false;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public void setTabOpen(boolean isOpen) {
        this.isTabOpen = isOpen;
    }
}
