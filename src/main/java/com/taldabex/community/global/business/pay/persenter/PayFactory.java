/*
 * Chooses the payment strategy for a checkout from the argument bean. A combined payment always
 * gets a combined wallet strategy; otherwise the numeric payment type code picks one strategy
 * class, and the family flag splits the wallet case. The chosen strategy receives the same bean,
 * so whatever the caller set stays visible to it.
 */
package com.taldabex.community.global.business.pay.persenter;

import com.taldabex.community.global.business.pay.bean.CheckStandPaysArgumentBean;
import com.taldabex.community.global.business.pay.persenter.paytype.AliPay;
import com.taldabex.community.global.business.pay.persenter.paytype.CashPay;
import com.taldabex.community.global.business.pay.persenter.paytype.FamilyPay;
import com.taldabex.community.global.business.pay.persenter.paytype.POSPay;
import com.taldabex.community.global.business.pay.persenter.paytype.WXPay;
import com.taldabex.community.global.business.pay.persenter.paytype.WYPay;
import com.taldabex.community.global.business.pay.persenter.paytype.WalletPay;
import com.taldabex.community.global.business.pay.persenter.paytype.combination.CombinationWalletPay;
import com.taldabex.community.global.business.pay.persenter.paytype.payinterface.IPayStrategy;

public class PayFactory {

    /**
     * Not static, unlike selectPay, so an instance is needed to reach this entry point.
     */
    public  IPayStrategy creator(CheckStandPaysArgumentBean payArguments){


        IPayStrategy payStrategy;

        if (!payArguments.isCombination())
            payStrategy=selectPay(payArguments);
        else
            payStrategy=new CombinationWalletPay(payArguments);

        return payStrategy;

    }


    /**
     *  通用收银台，选择需要支付的方式
     */
    public  static IPayStrategy selectPay(CheckStandPaysArgumentBean payArguments){

        IPayStrategy payStrategy=null;  //通过接口指向来分发到不同的处理

        // A null or non-numeric paymentType makes Integer.valueOf throw NumberFormatException, and
        // a code not listed below leaves the result null.
        switch (Integer.valueOf(payArguments.getPaymentType())) {
            case 21: //pos
                payStrategy=new POSPay(payArguments);
                break;
            case 11: //现金
                payStrategy=new CashPay(payArguments);
                break;
            case 61: //余额
                // Example: paymentType "61" with isFamilyPay true gives FamilyPay; "61" with it
                // false gives WalletPay.
                if (payArguments.isFamilyPay())
                    payStrategy=new FamilyPay(payArguments);
                else
                    payStrategy=new WalletPay(payArguments);
                break;
            case 31: //支付宝
                payStrategy=new AliPay(payArguments);
                break;
            case 51: //微信
                payStrategy=new WXPay(payArguments);
                break;
            case 141: //网银支付
                payStrategy=new WYPay(payArguments);
                break;
        }

        // May be null for an unlisted code, so callers have to check before using it.
        return payStrategy;

    }



}
