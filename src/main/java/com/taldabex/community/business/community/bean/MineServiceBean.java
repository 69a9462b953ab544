/*
 * Pairs an order board with an IntegralBlock so both can travel in one object. The setters store
 * the references they are given, and the getters return those same references.
 */
package com.taldabex.community.business.community.bean;

import com.taldabex.community.business.mine.home.bean.MineOrderBoard;
import com.selvevio.sdk.framework.bean.BaseBean;

public class MineServiceBean extends BaseBean {
    private MineOrderBoard orderService;

    //	integralBlock: IntegralBlock,
    private IntegralBlock integralBlock;

    /**
     * Returns null when the block was never set, so callers reading its fields must check it
     * first.
     */
    public IntegralBlock getIntegralBlock() {
        return integralBlock;
    }

    public MineOrderBoard getOrderService() {
        return orderService;
    }

    public void setIntegralBlock(IntegralBlock integralBlock) {
        this.integralBlock = integralBlock;
    }

    public void setOrderService(MineOrderBoard orderService) {
        this.orderService = orderService;
    }
}
