/*
 * Base pay strategy that keeps the checkout arguments for subclasses and checks whether a payment
 * can start and whether it is a combined payment. onPay and the result hook stay abstract.
 */
package com.taldabex.community.global.business.pay.persenter.paytype.payinterface;

import com.taldabex.community.global.business.pay.bean.CheckStandPaysArgumentBean;

public abstract class AbsPayStrategy implements IPayStrategy {
    /**
     * Shown through the view when isPay finds a required argument missing.
     */
    private String ERROR_ARGMENTS = "支付失败,参数错误";
    protected CheckStandPaysArgumentBean arguments ;

    public AbsPayStrategy(CheckStandPaysArgumentBean arguments) {
        this.arguments=arguments;
    }


    /**
     * 支付必要条件的判断
     * @return
     */
    public boolean isPay(){
        // True only when all seven values are non-null. On failure the toast goes through the
        // view, so it is skipped when the view itself is the missing value.
        if(arguments.getmContext()!=null&&
                arguments.getModel()!=null&&arguments.getOrderCode()!=null&&
                arguments.getPaymentType()!=null&&arguments.getView()!=null&&
                arguments.getResultJson()!=null&&arguments.getResultIntent()!=null){
            return true ;
        }else {
            if (arguments.getView() != null) {
                arguments.getView().showTost(ERROR_ARGMENTS);
            }
            return false ;
        }
    }

    /**
     * 是否是组合支付
     * @return
     */
    public boolean isCombinationPay() {
        boolean isCommbinationPay = false ;
        // Both a callback and the flag are needed; the flag alone gives false.
        if(arguments.getCombinationPayCallBack()!=null&&arguments.isCombination()){
            isCommbinationPay = true ;
        }

        return isCommbinationPay;
    }
}
