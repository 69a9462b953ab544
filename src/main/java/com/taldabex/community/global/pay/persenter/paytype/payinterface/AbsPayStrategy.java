/*
 * Base for payment strategies that holds the checkout arguments passed at construction and gives
 * subclasses two checks to run before paying.
 */
package com.taldabex.community.global.pay.persenter.paytype.payinterface;

import com.taldabex.community.global.pay.bean.CheckStandPaysArgumentBean;

public abstract class AbsPayStrategy implements IPayStrategy{
	protected CheckStandPaysArgumentBean arguments;
	private String ERROR_ARGMENTS="支付失败,参数错误";
	public AbsPayStrategy(CheckStandPaysArgumentBean arguments){
		this.arguments=arguments;
	}
	/**
	 * Returns true only if all seven arguments checked here are non-null; otherwise it shows the
	 * error toast when a view exists and returns false.
	 */
	public boolean isPay(){
		if(arguments.getmContext()!=null&&arguments.getModel()!=null
				&&arguments.getOrderCode()!=null&&arguments.getPaymentType()!=null
				&&arguments.getView()!=null&&arguments.getResultJson()!=null
				&&arguments.getResultIntent()!=null){
			return true;
		}else{
			/**
			 * 参数错误
			 */
			if(arguments.getView()!=null){
				arguments.getView().showTost(ERROR_ARGMENTS);
			}
			return false;
		}
	}
	public boolean isCombinationPay(){
		boolean isCommbinationPay;
		// A set combination flag without a callback still counts as a single payment.
		if(arguments.getCombinationPayCallBack()!=null&&arguments.isCombination())
			isCommbinationPay=true;
		else
			isCommbinationPay=false;
		return isCommbinationPay;
		
	}
}
