package com.taldabex.community.business.mine.home.bean;

import com.taldabex.community.business.shop.bean.ShopGoodsInfoBean;
import com.selvevio.sdk.framework.bean.BaseBean;

public class MineGoodsOrderBean extends BaseBean{
	private static final long serialVersionUID = 1L;
	private ShopGoodsInfoBean goodsInfoBean;
	private Integer count;
	private Integer price;
	
	/**
	 * Recomputed on every call while goodsInfoBean is set: count 3 with price "25" gives 75. A
	 * non-integer price string makes parseInt throw NumberFormatException. Without goodsInfoBean,
	 * the last computed value is returned, or null if none was computed.
	 */
	public Integer getPrice() {
	    if(null != goodsInfoBean){
	        price = count * Integer.parseInt(goodsInfoBean.getPrice());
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
