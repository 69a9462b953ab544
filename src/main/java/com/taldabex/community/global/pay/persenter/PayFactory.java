/*
 * Turns the checkout argument bean into the payment strategy that will carry out the payment.
 * creator picks the combined wallet strategy when the bean is flagged as a combination payment;
 * otherwise selectPay picks a single-method strategy from the numeric payment type. Every strategy
 * is built around the same bean, and a null result means the type matched no case.
 */
package com.taldabex.community.global.pay.persenter;

import com.taldabex.community.global.pay.bean.CheckStandPaysArgumentBean;
import com.taldabex.community.global.pay.persenter.paytype.AliPay;
import com.taldabex.community.global.pay.persenter.paytype.CashPay;
import com.taldabex.community.global.pay.persenter.paytype.FamilyPay;
import com.taldabex.community.global.pay.persenter.paytype.POSPay;
import com.taldabex.community.global.pay.persenter.paytype.WXPay;
import com.taldabex.community.global.pay.persenter.paytype.WYPay;
import com.taldabex.community.global.pay.persenter.paytype.WalletPay;
import com.taldabex.community.global.pay.persenter.paytype.combination.CombinationWalletPay;
import com.taldabex.community.global.pay.persenter.paytype.payinterface.IPayStrategy;

/**
 *Desc  支付对象产生工厂
 *
 */
public class PayFactory {
       /**
        * 
        *Desc  支付对象产生器
        *@param payArguments 
        *@return IPayStrategy
        */
       public IPayStrategy  creator(CheckStandPaysArgumentBean payArguments){
    	   IPayStrategy iPayStrategy=null;
    	   // The combination flag is checked first, so when it is set the payment type is never
    	   // read here.
    	   if(!payArguments.isCombination()){  //非组合支付的
    		   iPayStrategy=selectPay(payArguments);
    	   }else{   //组合支付
    		   iPayStrategy=new CombinationWalletPay(payArguments);
    	   }
    	return iPayStrategy;
       } 
       
       /**
        * 
        *Desc 选择支付方式
        *@param payArguments
        *@return IPayStrategy
        */
       public static IPayStrategy  selectPay(CheckStandPaysArgumentBean payArguments){
          IPayStrategy  payStrategy=null;
           // The type is stored as a string and parsed here, so a non-numeric value throws
           // NumberFormatException; a number matching no case leaves payStrategy null, e.g. "99"
           // makes this method return null.
           switch (Integer.valueOf(payArguments.getPaymentType())) {
		         case PayPersenter.PAY_WEIXIN: 
		        	 payStrategy=new WXPay(payArguments);
		      	     break;
		         case PayPersenter.PAY_ALI:
		        	 payStrategy=new AliPay(payArguments);
		        	 break;  
		         case PayPersenter.PAY_WALLET:  
		        	 // One wallet code serves two strategies, and the family flag, which
		        	 // PayPersenter sets when a family-member row was picked, chooses between
		        	 // them.
		        	 if(payArguments.isFamilyPay()){   //钱包家庭支付
		        		 payStrategy=new FamilyPay(payArguments);
		        	 }else{
		        		 payStrategy=new WalletPay(payArguments);
		        	 }
		    	      break;
				 case PayPersenter.PAY_CASH: 
					 payStrategy=new CashPay(payArguments);
				       break;
			     case PayPersenter.PAY_WY:  
				     payStrategy=new WYPay(payArguments);
				     break;
			     case PayPersenter.PAY_POS:  
			    	 payStrategy=new POSPay(payArguments);
				     break;
				}
			return payStrategy;
       }




}
