/*
 * Holds a shopping-cart response split into two lists of MineGoodsCartBean, one for invalid
 * entries and one for effective entries. It has only getters and setters, and either list stays
 * null until it is set.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class MineGoodsCartBeanV24 extends BaseBean {
	private static final long serialVersionUID = 1L;
	private List<MineGoodsCartBean> invalidList;//失效的购物车列表
	private List<MineGoodsCartBean>	effectiveList;//有效的购物车列表

	public List<MineGoodsCartBean> getInvalidList() {
		return invalidList;
	}
	public void setInvalidList(List<MineGoodsCartBean> invalidList) {
		this.invalidList = invalidList;
	}
	public List<MineGoodsCartBean> getEffectiveList() {
		return effectiveList;
	}
	public void setEffectiveList(List<MineGoodsCartBean> effectiveList) {
		this.effectiveList = effectiveList;
	}
	
	
}
