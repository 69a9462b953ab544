/*
 * Lists the channels an order can be placed through, keyed by codes 0 to 4, and fromCode turns a
 * stored code back into a constant.
 */
package com.taldabex.community.business.mine.home.enums;

public enum OrderSourceEnum {
	App(0, "App"), Valet(1, "代客下单"), Wechat(2, "微信下单"), Service(3, "客服下单"), Alipay(4, "支付宝服务窗");

	private int code;
	private String desc;

	OrderSourceEnum(int code, String desc) {
		this.code = code;
		this.desc = desc;
	}

	public int getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}

	/**
	 * Unknown codes, such as 5 or -1, fall back to App.
	 */
	public static OrderSourceEnum fromCode(int code) {
		switch (code) {
		case 0:
			return App;
		case 1:
			return Valet;
		case 2:
			return Wechat;
		case 3:
			return Service;
		case 4:
			return Alipay;
		default:
			break;
		}

		return OrderSourceEnum.App;
	}

}
