/*
 * Top-level pre-order result: a display style, an invoice type code, the pricing entity and three
 * delivery groups, for property self-pickup, mrx orders and logistics delivery. Each group is an
 * independent field that may be null, and mrxOrder uses a different type from the other two.
 */
package com.taldabex.community.business.shop.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class ShopPreOrderBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    /**
     * 预下单样式 0:正常 1:信馆样式
     */
    private int showType;
    // 发票类型
    private int invoiceType;
    // 价格
    private ShopPreOrderBaseBean entity;
    // 物业自取(头排购物)
    private ShopPreOrderGroupBean propertySelf;
    /**
     * Uses ShopMrxPreOrderGroupBean, which carries a project address instead of an addressee and
     * has no reminder text.
     */
    private ShopMrxPreOrderGroupBean mrxOrder;
    /**
     * Has the same type as propertySelf, so the two groups are told apart only by the field that
     * holds them.
     */
    private ShopPreOrderGroupBean logisticsDis;


    public ShopPreOrderBaseBean getEntity() {
        return entity;
    }

    public ShopPreOrderGroupBean getPropertySelf() {
        return propertySelf;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public ShopPreOrderGroupBean getLogisticsDis() {
        return logisticsDis;
    }

    public void setEntity(ShopPreOrderBaseBean entity) {
        this.entity = entity;
    }

    public void setPropertySelf(ShopPreOrderGroupBean propertySelf) {
        this.propertySelf = propertySelf;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setLogisticsDis(ShopPreOrderGroupBean logisticsDis) {
        this.logisticsDis = logisticsDis;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public ShopMrxPreOrderGroupBean getMrxOrder() {
        return mrxOrder;
    }

    public void setMrxOrder(ShopMrxPreOrderGroupBean mrxOrder) {
        this.mrxOrder = mrxOrder;
    }
}
