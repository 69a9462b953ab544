/*
 * Request model that posts a product review for an order to the addWareComment endpoint. The
 * constructor fixes who is reviewing (member id, member name, user id), none of which have
 * setters, and setParams supplies the order code, comment text, per-item rating list and anonymity
 * flag. Key() returns "noParser" for the BaseBean result.
 */
package com.taldabex.community.mine.request.shoporder;

import com.taldabex.community.business.mine.home.bean.MineShopOrderEvaluateRateBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class ShopOrderEvaluateModel extends QDBaseDataModel<BaseBean> {
    private String memberName;
    private String orderCode ;
    private String comment ;
    private String memberId ;
    private String userId ;
    private List<MineShopOrderEvaluateRateBean> list ;
    private int isAnonymity;

    /**
     * memberId, memberName and userId are set only here, so reviewing as someone else needs a new
     * instance.
     */
    public ShopOrderEvaluateModel(String memberId, String memberName, String userId) {
        super();
        this.memberId=memberId;
        this.memberName=memberName;
        this.userId = userId;
    }

    /**
     * Each call overwrites all four review fields, and the rating list is kept as the caller's own
     * reference; isAnonymity is a plain int with no range check.
     */
    public void setParams(String orderCode,String comment,List<MineShopOrderEvaluateRateBean> list,int isAnonymity) {
         this.orderCode=orderCode;
         this.comment=comment;
         this.list=list;
         this.isAnonymity=isAnonymity;
    }
    @Override
    protected String Url() {
        return ApiUrls.MallApi.OrderApi.addWareComment;
    }

    public String getComment() {
        return comment;
    }

    public int getIsAnonymity() {
        return isAnonymity;
    }

    public List<MineShopOrderEvaluateRateBean> getList() {
        return list;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    protected String Key() {
        return "noParser";
    }
}
