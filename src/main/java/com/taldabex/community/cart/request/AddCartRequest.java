/*
 * Describes the add-to-cart call: the URL comes from ApiUrls addCart, and resetAddCart fills the
 * fields. Member and project ids come from UserCache, while the SKU and count come from the
 * caller.
 */
package com.taldabex.community.cart.request;

import com.taldabex.community.business.mine.home.bean.MineAddCartBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.session.cache.UserCache;

/**
 * 购物车新增Request
 */
public class AddCartRequest extends QDBaseDataModel<MineAddCartBean>{

   /**
    * memberId : 123
    * projectId : 456
    * skuId : 789
    * count : 100
    */

   private String memberId;
   private String projectId;
   private String skuId;
   private int count;


   @Override
   protected String Url() {
      return ApiUrls.LegouApi.LegouOrderApi.addCart;
   }

   @Override
   protected String Key() {
      return "data";
   }

   public int getCount() {
      return count;
   }

   public String getMemberId() {
      return memberId;
   }

   public String getProjectId() {
      return projectId;
   }

   public String getSkuId() {
      return skuId;
   }

   /**
    * Reads the member and project ids from UserCache at call time. A request sent after the
    * session changes carries the new user only if this is called again.
    */
   public void resetAddCart(String skuId, int count){
      this.memberId = UserCache.getMemberIdString();
      this.projectId = UserCache.getProjectId2();
      this.skuId = skuId;
      this.count = count;

   }




}
