/*
 * Describes the cart deletion call: resetDeleteCart takes the current member and project from
 * UserCache, plus the SKU ids to delete. BaseCartPresenter calls it right before sending.
 */
package com.taldabex.community.cart.request;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class DeleteCartRequest extends QDBaseDataModel<BaseBean> {

   public String getMemberId() {
      return memberId;
   }

   public String getProjectId() {
      return projectId;
   }

   public List<String> getSkuIds() {
      return skuIds;
   }

   private String memberId;
   private String projectId;
   private List<String> skuIds;

   @Override
   protected String Url() {
      return ApiUrls.LegouApi.LegouOrderApi.deleteCart;
   }

   @Override
   protected String Key() {
      return "data";
   }

   /**
    * Keeps the caller's list by reference. The presenter uses the same list again to remove the
    * items locally.
    */
   public void resetDeleteCart(List<String> skuIds){
      this.memberId = UserCache.getMemberIdString();
      this.projectId = UserCache.getProjectId2();
      this.skuIds = skuIds;
   }
}
