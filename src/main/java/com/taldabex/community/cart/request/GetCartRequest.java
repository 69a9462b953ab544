/*
 * Describes the cart list call, used by BaseCartPresenter.loadCartData with no parameters set.
 */
package com.taldabex.community.cart.request;

import com.taldabex.community.business.mine.cart.bean.GetCartResponseData;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class GetCartRequest extends QDBaseDataModel<GetCartResponseData> {
   @Override
   protected String Url() {
      return ApiUrls.LegouApi.LegouOrderApi.cartList;
   }

   @Override
   protected String Key() {
      return "data";
   }
}
