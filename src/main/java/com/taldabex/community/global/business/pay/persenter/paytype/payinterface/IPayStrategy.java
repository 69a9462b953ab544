/*
 * Contract for each payment strategy: start a payment, then receive forwarded activity results.
 */
package com.taldabex.community.global.business.pay.persenter.paytype.payinterface;

import android.content.Intent;

public interface IPayStrategy {

     void onPay();

     void onPayActivityResult(int requestCode, int resultCode, Intent data);
}
