/*
 * Groups the four per-channel sets of payment arguments for one order: Alipay, WeChat, one-net and
 * point of sale. Each field is null until set, so code paying through one channel reads only that
 * channel's getter and must be ready for null.
 */
package com.taldabex.community.global.business.pay.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * The server's arguments for paying an order, one set for the channel chosen.
 */
public class PayArgumentBean extends BaseBean {

    /**
     * Alipay needs only the signed order string held in AlipayArgument's sign.
     */
    private AlipayArgument alipayArgument;

    private WeixinPayArgument weixinPayArgument;

    private OneNetArgument oneNetArgument;

    /**
     * The field is named posPayArgument while its type is PosPayArgumentBean.
     */
    private PosPayArgumentBean posPayArgument;

    public AlipayArgument getAlipayArgument() {
        return alipayArgument;
    }

    public void setAlipayArgument(AlipayArgument alipayArgument) {
        this.alipayArgument = alipayArgument;
    }

    public WeixinPayArgument getWeixinPayArgument() {
        return weixinPayArgument;
    }

    public void setWeixinPayArgument(WeixinPayArgument weixinPayArgument) {
        this.weixinPayArgument = weixinPayArgument;
    }

    public OneNetArgument getOneNetArgument() {
        return oneNetArgument;
    }

    public void setOneNetArgument(OneNetArgument oneNetArgument) {
        this.oneNetArgument = oneNetArgument;
    }

    public PosPayArgumentBean getPosPayArgument() {
        return posPayArgument;
    }

    public void setPosPayArgument(PosPayArgumentBean posPayArgument) {
        this.posPayArgument = posPayArgument;
    }
}
