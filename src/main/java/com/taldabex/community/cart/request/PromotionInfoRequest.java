/*
 * Describes the call that returns the total due and the order promotions for a set of cart SKUs.
 * resetPromotionInfoForCart fills the member and project from UserCache, fixes the source type at
 * 0, and keeps the SKU list. Key returns "entity", unlike the "data" of the other cart calls.
 */
package com.taldabex.community.cart.request;

import com.taldabex.community.business.shop.bean.ShopPreOrderBaseBean;
import com.taldabex.community.business.shop.bean.ShopSkuBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.session.cache.UserCache;

import java.util.List;

public class PromotionInfoRequest extends QDBaseDataModel<ShopPreOrderBaseBean> {

   public String getMemberId() {
      return memberId;
   }

   public String getProjectId() {
      return projectId;
   }

   public int getOrderSourceType() {
      return orderSourceType;
   }

   public List<ShopSkuBean> getSkus() {
      return skus;
   }

   /**
    * memberId : 123
    * projectId : 456j
    * orderSourceType : 0
    * skus : []
    */

   private String memberId;
   private String projectId;
   private int orderSourceType;
   private List<ShopSkuBean> skus;



   @Override
   protected String Url() {
      return ApiUrls.LegouApi.LegouOrderApi.promotionInfoForCart;
   }

   @Override
   protected String Key() {
      return "entity";
   }

   /**
    * The SKU list comes from getCheckedSkus, a fresh list built on each call, so later checks in
    * the cart do not change a request already prepared.
    */
   public void resetPromotionInfoForCart(List<ShopSkuBean> skus){
      this.memberId = UserCache.getMemberIdString();
      this.projectId = UserCache.getProjectId2();
      this.orderSourceType = 0;
      this.skus = skus;
   }
}
