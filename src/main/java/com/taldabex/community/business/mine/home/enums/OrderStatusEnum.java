/*
 * Models an order's lifecycle state with grouped codes (101 active, 2xx cancellations, 301
 * classified, 401 finished) and simple checks over those states.
 */
package com.taldabex.community.business.mine.home.enums;

public enum OrderStatusEnum {

    Active(101, "活动订单"),

	CustomerCancel(201, "客户取消"), /* 客户取消 */
	ServiceCancel(202, "客服取消"), /* 客服取消 */
	Timeout(203, "订单超时"), /* 订单超时未付款 */
	LowStock(204, "库存不足"), /* 库存不足 */
	Classified(301, "已分类"), /* 订单已分类完成 */
	Finished(401, "已完成"); /* 订单已完成 */

	private int code;
	private String desc;

	OrderStatusEnum(int code, String desc) {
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
	 * Any code not listed, for example 102, returns Finished, so an unknown stored code reads as a
	 * completed order.
	 */
	public static OrderStatusEnum fromCode(int code) {
		switch (code) {
		case 101:
			return Active;

		case 201:
			return CustomerCancel;

		case 202:
			return ServiceCancel;

		case 203:
			return Timeout;

		case 204:
			return LowStock;

		case 301:
			return Classified;

		case 401:
			return Finished;

		default:
			break;
		}

		return OrderStatusEnum.Finished;
	}

	public boolean isActive(){
	    return this == OrderStatusEnum.Active;
    }

	/**
	 * True only for the four 2xx cancellation states; Active, Classified and Finished return
	 * false.
	 */
	public boolean isNoPay() {
		switch (this) {
		case CustomerCancel:
		case ServiceCancel:
		case Timeout:
		case LowStock:
			return true;
		default:
			return false;
		}

	}

	/**
	 * True for the same cancellation states plus Finished, and false for Active and Classified.
	 */
	public boolean canCancel() {
		switch (this) {
		case CustomerCancel:
		case ServiceCancel:
		case Timeout:
		case LowStock:
		case Finished:
			return true;
		default:
			return false;
		}
	}

	
	
}
