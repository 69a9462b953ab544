/*
 * Models an order's payment state as codes 101 to 108 with Chinese labels, turns a stored code
 * back into a constant, and says which states still allow paying or cancelling.
 */
package com.taldabex.community.business.mine.home.enums;

public enum OrderPayStatusEnum {
	NotPay(101, "未支付"), /* 未支付 */
	PayFail(102, "支付失败"), /* 支付失败 */
	PayNotFinish(103, "支付未完成"), /* 支付未完成 */
	PartPay(104, "部分支付"), /* 部分支付 */
	Payed(105, "已支付"), /* 已支付 */
	Refunding(106, "退款中"), /* 退款中 */
	PartRefund(107, "部分退款"), /* 部分退款 */
	Refunded(108, "已退款"); /* 已退款 */

	private int code;
	private String desc;

	OrderPayStatusEnum(int code, String desc) {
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
	 * Any code outside 101–108, such as 0 or 109, falls back to NotPay instead of failing, so an
	 * unknown code looks the same as an unpaid order.
	 */
	public static OrderPayStatusEnum fromCode(int code) {
		switch (code) {
		case 101:
			return NotPay;

		case 102:
			return PayFail;

		case 103:
			return PayNotFinish;

		case 104:
			return PartPay;

		case 105:
			return Payed;

		case 106:
			return Refunding;

		case 107:
			return PartRefund;

		case 108:
			return Refunded;
		}

		return OrderPayStatusEnum.NotPay;
	}

	public boolean isNotPay() {
		switch (this) {
		case NotPay:
		case PayFail:
			return true;

		default:
			return false;
		}

	}

	public boolean canCancel() {

		switch (this) {
		case NotPay:
		case PayFail:
		case PayNotFinish:
			return true;
		default:
			return false;
		}

	}

	/**
	 * Also allows PartPay, unlike canCancel, so a partly paid order can still take payment but
	 * cannot be cancelled.
	 */
	public boolean canPay() {
		switch (this) {
		case NotPay:
		case PayFail:
		case PayNotFinish:
		case PartPay:
			return true;
		default:
			return false;
		}

	}

}
