/*
 * Maps a PayContext to the handler that performs its payment. createHandler routes async contexts
 * to a DelegatingPayHandler. Otherwise it calls createHandlerByType, which switches on the numeric
 * channel code using the type constants in PayController.
 */
package com.taldabex.community.global.business.pay.controller;

import com.taldabex.community.global.business.pay.bean.PayContext;
import com.taldabex.community.global.business.pay.channel.AlipayChannel;
import com.taldabex.community.global.business.pay.channel.CmbPayChannel;
import com.taldabex.community.global.business.pay.channel.InstantPayChannel;
import com.taldabex.community.global.business.pay.channel.OfflinePayChannel;
import com.taldabex.community.global.business.pay.channel.PasswordPayHandler;
import com.taldabex.community.global.business.pay.channel.PosPayChannel;
import com.taldabex.community.global.business.pay.channel.WalletPayChannel;
import com.taldabex.community.global.business.pay.channel.WeixinPayChannel;
import com.taldabex.community.global.business.pay.handler.base.PayHandler;
import com.taldabex.community.global.business.pay.handler.delegate.DelegatingPayHandler;

public class PayHandlerFactory {

    /**
     * 根据支付类型实例化不同的支付处理实例
     * @param payChannel 支付参数
     * @return 支付处理实例，不支持的类型为 null
     */
    public static PayHandler createHandlerByType(PayContext payChannel) {
        // The channel code must hold a decimal integer, as submitPay sets it. Otherwise
        // Integer.valueOf throws NumberFormatException.
        Integer payType = Integer.valueOf(payChannel.getPayChannelCode());
        PayHandler payHandler = null;
        switch (payType) {
            case PayController.TYPE_DIALOG_FIRST:
                payHandler = new OfflinePayChannel(payChannel);
                break;
            case PayController.TYPE_SECOND:
                payHandler = new PosPayChannel(payChannel);
                break;
            case PayController.TYPE_THIRD:
                payHandler = new AlipayChannel(payChannel);
                break;
            case PayController.TYPE_FOURTH:
                payHandler = new WeixinPayChannel(payChannel);
                break;
            case PayController.TYPE_FIFTH:
                // Type 61 splits on needConfirm, which submitPay sets true only for a family-pay
                // selection. It gets WalletPayChannel then, and PasswordPayHandler otherwise.
                if(payChannel.isNeedConfirm()){
                    payHandler = new WalletPayChannel(payChannel);
                } else {
                    payHandler = new PasswordPayHandler(payChannel);
                }
                break;
            case PayController.TYPE_SIXTH:
                payHandler = new InstantPayChannel(payChannel);
                break;
            case PayController.TYPE_DIALOG_SECOND:
                payHandler = new CmbPayChannel(payChannel);
                break;
            // Any other code leaves payHandler null, which startPay reports to the user as
            // unsupported.
            default:
                break;
        }
        return payHandler;
    }

    /**
     * 创建支付处理实例
     *
     * @param payChannel 支付参数
     * @return 支付处理实例
     */
    public PayHandler createHandler(PayContext payChannel) {

        // The async check comes before the type switch, so an async context gets a
        // DelegatingPayHandler whatever its channel code.
        if (!payChannel.isAsync()) {
            return createHandlerByType(payChannel);
        } else { // 委托处理，所有异步支付都走这里
            return new DelegatingPayHandler(payChannel);
        }
    }
}
