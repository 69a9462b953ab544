/*
 * Describes the cart quantity call. resetIncrmentCartNum fills the member and project from
 * UserCache, plus the SKU and a count. As BaseCartPresenter uses it, the count is the item's new
 * quantity: the presenter stores that same value as the buy count once the server accepts it.
 */
package com.taldabex.community.cart.request;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.framework.bean.BaseBean;

public class IncrementCartNumRequest extends QDBaseDataModel<BaseBean>{
   public String getMemberId() {
      return memberId;
   }

   public String getProjectId() {
      return projectId;
   }

   public String getSkuId() {
      return skuId;
   }

   public int getIncrementCount() {
      return incrementCount;
   }

   private String memberId;
   private String projectId;
   private String skuId;
   private   int  incrementCount;
   @Override
   protected String Url() {
      return ApiUrls.LegouApi.LegouOrderApi.incrementCartNum;
   }

   @Override
   protected String Key() {
      return "data";
   }

   /**
    * Must be called before each send, because the object is reused and the fields keep the
    * previous item's values otherwise.
    */
   public void resetIncrmentCartNum(String skuId, int incrementCount){
      this.memberId = UserCache.getMemberIdString();
      this.projectId = UserCache.getProjectId2();
      this.skuId = skuId;
      this.incrementCount = incrementCount;
   }
}
