/*
 * Holds a pre-order as a base entity plus two ShopPreOrderGroupBean groups kept in separate
 * fields, logisticsDis and propertySelf. The goods detail fragment receives this bean when a
 * buy-now request succeeds and passes it to the confirm-order page.
 */
package com.taldabex.community.business.shop.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class ShopPreOrderBeanV23 extends BaseBean{

	private static final long serialVersionUID = 1L;

	private ShopPreOrderBaseBean entity;
	
	/**
	 * Only get/set are defined, so each group may be null until a caller sets it.
	 */
	private ShopPreOrderGroupBean logisticsDis;

	private ShopPreOrderGroupBean propertySelf;

	public ShopPreOrderBaseBean getEntity() {
		return entity;
	}

	public void setEntity(ShopPreOrderBaseBean entity) {
		this.entity = entity;
	}

	public ShopPreOrderGroupBean getLogisticsDis() {
		return logisticsDis;
	}

	public void setLogisticsDis(ShopPreOrderGroupBean logisticsDis) {
		this.logisticsDis = logisticsDis;
	}

	public ShopPreOrderGroupBean getPropertySelf() {
		return propertySelf;
	}

	public void setPropertySelf(ShopPreOrderGroupBean propertySelf) {
		this.propertySelf = propertySelf;
	}


}
