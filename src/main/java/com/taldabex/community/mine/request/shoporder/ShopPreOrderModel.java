/*
 * Request model for the LegouOrderApi confirmOrder endpoint, producing a ShopPreOrderBean under
 * "data". The address id is set on its own through setAddrId, while resetConfirmOrder replaces the
 * SKUs, coupon codes, coupon-choice flag and show type, and reloads member and project ids from
 * UserCache at each call. Before the first reset, the lists and ids are null and every int field
 * is 0.
 */
package com.taldabex.community.mine.request.shoporder;

import com.taldabex.community.business.shop.bean.ShopPreOrderBean;
import com.taldabex.community.business.shop.bean.ShopSkuBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.session.cache.UserCache;

import java.util.List;

public class ShopPreOrderModel extends QDBaseDataModel<ShopPreOrderBean> {

    /**
     * Distinct int constants 0, 1 and 2; resetConfirmOrder stores whatever int it receives for
     * isUserChooseCoupon without checking it against them.
     */
    public final static int FirstUserChooseCoupon = 0;
    public final static int OtherUserChooseCoupon = 1;
    public final static int unChooseCoupon = 2;

    private String addrId;
    private List<String> couponCodes;

    private int orderSourceType;
    private int isUserChooseCoupon;
    private int showType;
    private List<ShopSkuBean> skus;

    private String memberId;
    private String projectId;

    @Override
    protected String Url() {
        return ApiUrls.LegouApi.LegouOrderApi.confirmOrder;
    }

    @Override
    protected String Key() {
        return "data";
    }

    /**
     * addrId is not touched by resetConfirmOrder, so an address set here survives later resets
     * until replaced.
     */
    public void setAddrId(String addrId) {
        this.addrId = addrId;
    }

    /**
     * memberId and projectId are read from UserCache on each call, so a reset picks up the session
     * values current at that moment; orderSourceType is forced back to 0 and the lists are kept as
     * the caller's references.
     */
    public void resetConfirmOrder(List<ShopSkuBean> skus, List<String> couponCodes, int isUserChooseCoupon, int showType) {
        this.skus = skus;
        this.showType = showType;
        this.couponCodes = couponCodes;
        this.isUserChooseCoupon = isUserChooseCoupon;
        this.memberId = UserCache.getMemberIdString();
        this.projectId = UserCache.getProjectId2();
        orderSourceType = 0;
    }

    public String getAddrId() {
        return addrId;
    }

    public List<String> getCouponCodes() {
        return couponCodes;
    }

    public int getIsUserChooseCoupon() {
        return isUserChooseCoupon;
    }

    public String getMemberId() {
        return memberId;
    }

    public int getOrderSourceType() {
        return orderSourceType;
    }

    public String getProjectId() {
        return projectId;
    }

    public int getShowType() {
        return showType;
    }

    public List<ShopSkuBean> getSkus() {
        return skus;
    }
}
