/*
 * Describes the settlement call that splits the checked cart SKUs into separate charges when their
 * charge types differ. The source type defaults to 0 and the coupon flag to 2.
 * resetGetGoodsSettlingCharge restores both values and sets the SKU list. Key returns "list",
 * matching the List of SettlingChargeBean that the presenter receives.
 */
package com.taldabex.community.cart.request;

import com.taldabex.community.business.mine.cart.bean.SettlingChargeBean;
import com.taldabex.community.business.shop.bean.ShopSkuBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

public class SettlingChargeRequest extends QDBaseDataModel<List<SettlingChargeBean>>{

   /**
    * orderSourceType : 0
    * isUserChooseCoupon : 2
    * skus : [{"showType":2,"skuId":"sku1001","buyCount":2},{"showType":2,"skuId":"sku1002","buyCount":3},{"showType":2,"skuId":"sku1002","buyCount":3}]
    */

   private int orderSourceType = 0;
   private int isUserChooseCoupon = 2;
   private List<ShopSkuBean> skus;
   private String[] couponCodes;
   private String[] orderPromotionIds;
   @Override
   protected String Url() {
      return ApiUrls.LegouApi.LegouOrderApi.goodsSettlingCharge;
   }

   @Override
   protected String Key() {
      return "list";
   }


   public int getIsUserChooseCoupon() {
      return isUserChooseCoupon;
   }

   public int getOrderSourceType() {
      return orderSourceType;
   }

   public List<ShopSkuBean> getSkus() {
      return skus;
   }

   /**
    * Reassigns the defaults on each reset, so the reused object always sends 0 and 2 regardless of
    * earlier use.
    */
   public void resetGetGoodsSettlingCharge(List<ShopSkuBean> skus){
      this.orderSourceType=0;
      this.isUserChooseCoupon=2;
      this.skus=skus;
   }

}
