/*
 * Decides, for a chosen quantity, whether the confirm button stays enabled and whether the tip
 * badge or a toast explains the purchase limit; it keeps no state between calls.
 */
package com.taldabex.community.cart.limit;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.business.mine.cart.enums.CartEnums;

public class PurchaseLimitHelper {


    /**
     * number    当前选择购买的商品数
     * purchaseLimit   限购数（-1意味不限购）
     * permitNumber  当前还能购买的数量
     * originPrice   商品原价
     * salesOfPromotion  是否参与促销
     * operateView  "确定"按钮
     * tips     角标
     */
    public static void applyPurchaseLimit(Context context, Integer number, Integer purchaseLimit, Integer permitNumber, String originPrice, String salesOfPromotion, View operateView, TextView tips){

        // With -1 neither view is touched, so the button and badge keep their earlier state.
        if (purchaseLimit == -1) {
            return;
        }
        if (number < permitNumber) {
            operateView.setEnabled(true);
            tips.setVisibility(View.GONE);
        } else {
            // At or above the allowance (limit 5, permit 3, number 3), a promotion item stays
            // buyable and the badge says the excess costs originPrice; otherwise the button is
            // disabled.
            if (salesOfPromotion.equals(CartEnums.GoodsSupportSell.YES.getIsSell())) {
                operateView.setEnabled(true);
                tips.setVisibility(View.VISIBLE);
                tips.setText("本商品促销限购" + purchaseLimit + "件，您当前还可购买"+ permitNumber +"件！超出部分将以原价" +originPrice + "元出售");
            } else {
                operateView.setEnabled(false);
                tips.setVisibility(View.GONE);
                Toast.makeText(context,"本商品当前限购"+ purchaseLimit+"件",Toast.LENGTH_SHORT).show();
            }
        }

    }

}
