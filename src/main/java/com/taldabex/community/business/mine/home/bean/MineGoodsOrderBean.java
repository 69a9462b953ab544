package com.taldabex.community.business.mine.home.bean;

import com.taldabex.community.business.shop.bean.ShopGoodsInfoBean;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.math.BigDecimal;

public class MineGoodsOrderBean extends BaseBean{
	private static final long serialVersionUID = 1L;
	private ShopGoodsInfoBean goodsInfoBean;
	private Integer count;
	private BigDecimal price;
	
	/**
	 * Recomputed on every call while goodsInfoBean is set: count 3 with price "25.50" gives 76.50.
	 * Without goodsInfoBean, the last computed value is returned, or null if none was computed.
	 */
	public BigDecimal getPrice() {
	    if(null != goodsInfoBean){
	        price = new BigDecimal(goodsInfoBean.getPrice()).multiply(BigDecimal.valueOf(count));
        }
		return price;
	}
	public ShopGoodsInfoBean getGoodsInfoBean() {
		return goodsInfoBean;
	}
	public void setGoodsInfoBean(ShopGoodsInfoBean goodsInfoBean) {
		this.goodsInfoBean = goodsInfoBean;
	}
	public Integer getCount() {
		return count;
	}
	public void setCount(Integer count) {
		this.count = count;
	}
}
