/*
 * Drives the checkout page: it loads the payment list, tracks the row the user picked, and starts
 * the matching payment. Rows share one flat index, with family-member rows first and online
 * methods after them, so a position p past the family rows is online item p minus the family
 * count, and -1 means nothing is picked. One argument bean is built in the constructor, filled in
 * as choices are made, and handed to PayFactory. The returned strategy is kept so that Activity
 * results can be forwarded to it. payList must be set, either by a successful showPayList or by
 * setPayList, before the selection and payment methods run.
 */
package com.taldabex.community.global.pay.persenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.taldabex.community.global.pay.bean.CheckStandListBean;
import com.taldabex.community.global.pay.bean.CheckStandPaysArgumentBean;
import com.taldabex.community.global.pay.bean.FamilyPayBean;
import com.taldabex.community.global.pay.bean.TypeOrderBean;
import com.taldabex.community.global.pay.model.INetDataCallBack;
import com.taldabex.community.global.pay.model.PayCheckeStandModel;
import com.taldabex.community.global.pay.persenter.paytype.payinterface.IPayStrategy;
import com.taldabex.community.global.pay.view.IpayCheckStandVIew;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *Desc  结算界面支付类
 *
 */
public class PayPersenter { 

	/**
	 * Codes compared with each row's parsed type and with the cases in PayFactory.selectPay.
	 */
	public static final int PAY_NONE = 0; // 未选支付方式的
	public static final int PAY_WEIXIN=51;   //微信支付
	public static final int PAY_ALI=31;      // 支付宝支付
	public static final int PAY_WALLET=61;   //钱包支付
	public static final int PAY_CASH = 11;  // 现金支付
	public static final int PAY_WY=141;  // 物业点收费支付
	public static final int PAY_POS = 21;  // pos支付 
	
	private Intent resultIntent;
	/**
	 * One object is reused for every payment, and onPayOrder overwrites its two keys each time.
	 */
	private JSONObject json;  //结果支付
	private int paymentType;  //支付方式
	private String orderCode;   //订单号
	private String payBusinessType;   //支付系统
	private String totalMoney;         //结算总价
	
	private PayCheckeStandModel model;
    private Activity mContext;

    private CheckStandListBean payList;  //返回的所有列表数据
	private List<FamilyPayBean> familyPayList;   //家庭列表
    /**
     * Virtual payment row that owned the family list; its type becomes the payment type for any
     * family-member row.
     */
    private TypeOrderBean virFamily;

	/**
	 * A flat position, read by onPayPageSelectRule when combination is ticked while a family row
	 * is selected.
	 */
	private int defaultSelected;

	/**
	 * Copied from the server result; a value of 2 shows the create-wallet-password view.
	 */
	private int walletStatus=1;  //本地的钱包状态
	private String tips="";   //钱包状态描述
	
	/**
	 * -1 means no row is picked, and onPayOrder refuses to pay in that state.
	 */
	private int  mCurrentPositon=-1;   //当前支付的位置
	

	private IpayCheckStandVIew IpayView;
     private  CheckStandPaysArgumentBean payArguments;
    
	/**
	 * Kept after onCreatPayTask so that onPayActivityResult has a target.
	 */
	private IPayStrategy  currentPayStrategy;  //支付对象
    
	
	
	public int getmCurrentPositon() {
		return mCurrentPositon;
	}
     //构造
	public PayPersenter(Activity mContext,String payBusinessType,String orderCode,String totalMoney,IpayCheckStandVIew view){
		// The bean gathers order code, context, model, view and total so that every strategy the
		// factory builds sees the same data.
		this.model=new PayCheckeStandModel(mContext);
		this.mContext=mContext;
		this.IpayView=view;
		this.orderCode=orderCode;
		this.totalMoney=totalMoney;
		this.payBusinessType=payBusinessType;
		json=new JSONObject();
		payArguments=new CheckStandPaysArgumentBean();
		payArguments.setOrderCode(orderCode);
		payArguments.setmContext(mContext);
		payArguments.setModel(model);
		payArguments.setView(IpayView);
		payArguments.setTotalMoney(totalMoney);
	}

	/**
	 * 
	 *Desc 展示支付列表
	 *
	 */
	public void showPayList() {
		model.getPayListForNet(payBusinessType, orderCode, new INetDataCallBack<CheckStandListBean>() {
			
			@Override
			public void onSuccessCallBack(CheckStandListBean result) {
				 IpayView.hideLoading();
				 try{
					 // When the view reports WeChat as not registered, the default flag is moved
					 // off the row named "微信". If that row is at index i>0, row 0 becomes default.
					 // At index 0 with more rows, row 1 becomes default. When it is the only row,
					 // its flag is set back to "1". Any exception here, e.g. a null name or flag,
					 // is caught and printed so that the wallet and list handling below still
					 // runs.
					 if(!IpayView.getWxRegister()){
					    IpayView.showTost("您没有安装微信,千丁还可以微信支付的!");
					    for(int i=0;i<result.getonLineList().size();i++){
						  TypeOrderBean payIndex=(TypeOrderBean)result.getonLineList().get(i);
						  if(payIndex!=null){
							  if(payIndex.getName().equals("微信")&&payIndex.getDefaultFlag().equals("1")){	
								  ((TypeOrderBean)result.getonLineList().get(i)).setDefaultFlag("0");
								  if(i!=0){
									  ((TypeOrderBean)result.getonLineList().get(0)).setDefaultFlag("1");
								  }else{
									  if(result.getonLineList().size()==1){
										  ((TypeOrderBean)result.getonLineList().get(i)).setDefaultFlag("1");
									  }else{
										  ((TypeOrderBean)result.getonLineList().get(i+1)).setDefaultFlag("1");
									  }
								  }
							  }
						  }
					    }
					}  
				 }catch(Exception e){
					 e.printStackTrace();
				 }
				 payList=result;
				 // Wallet status and tips are copied into the bean as strings so that strategies
				 // can read them.
				 walletStatus=result.getWalletStatus().getStatus();
				 tips=result.getWalletStatus().getStatusTips();
				 payArguments.setTips(tips);
				 payArguments.setWalletStatus(String.valueOf(walletStatus));
				 if(walletStatus==2){
					 IpayView.showCreateSetWalletPwdView(View.VISIBLE);
				 }else{
			    	 IpayView.showCreateSetWalletPwdView(View.GONE);
			     }
		    	 // Family data is extracted before the view builds the list, so familyPayList and
		    	 // virFamily are ready when the view reads rows through this presenter.
		    	 getFamilyData(result);					
				 IpayView.onCreateCommonPayList(result);
			}
			@Override
			public void onStartCallBack() {
				IpayView.showLoading();
			}


			@Override
			public void onFailCallBack(String message) {
				IpayView.hideLoading();
				IpayView.showTost(message);
			}
		});

	}

	/**
	 * 
	 *Desc 支付订单
	 */
	public void onPayOrder() {
		if(mCurrentPositon==-1){
			IpayView.showTost("请选择支付方式");
		}else{
		    // If the list isn't loaded or has no online rows, nothing happens and no message is
		    // shown, even when family rows exist.
		    if (payList != null && payList.getonLineList().size() > 0) {
			   if(familyPayList!=null&&familyPayList.size()!=0){
                  // A family row pays with virFamily's type and the member id taken from that row.
                  if(mCurrentPositon<familyPayList.size()){
            	     paymentType=Integer.parseInt(virFamily.getType());
            	     FamilyPayBean familyPay=familyPayList.get(mCurrentPositon);
            	     payArguments.setFamilyPayMemberId(familyPay.getMidFrom());
            	     payArguments.setFamilyPay(true);
            	 }else if(mCurrentPositon>=familyPayList.size()){
				      payArguments.setFamilyPay(false);
				      // The main combination method is used only when the server offered
				      // combination methods, the bean's combination flag is set, and the main
				      // method's value exceeds the total. Total "50" with value "80" gives
				      // 50-80=-30<0, so its type is used; with value "30", the selected online
				      // row's type is used. A non-numeric total throws NumberFormatException.
				      if(isCombinationPay()&&payArguments.isCombination()){
						if(!TextUtils.isEmpty(payList.getCombinationPayMainMethods().get(0).getValue())&&(Double.valueOf(totalMoney)-Double.valueOf(payList.getCombinationPayMainMethods().get(0).getValue())<0)){
							  paymentType=Integer.parseInt(payList.getCombinationPayMainMethods().get(0).getType());
					          }else{
						      TypeOrderBean payIndex=(TypeOrderBean)payList.getonLineList().get(mCurrentPositon-familyPayList.size());
							   paymentType=Integer.parseInt(payIndex.getType());
					          }
				    }else{
				   	   	TypeOrderBean payIndex=(TypeOrderBean)payList.getonLineList().get(mCurrentPositon-familyPayList.size());
					    paymentType=Integer.parseInt(payIndex.getType());
				    }
			     }
			   }else{
				   // Without family rows, the flat position is the online index itself.
				   TypeOrderBean payIndex=(TypeOrderBean)payList.getonLineList().get(mCurrentPositon);
				   paymentType=Integer.parseInt(payIndex.getType());
				   payArguments.setFamilyPay(false);
			   }
			   	// A fresh Intent and the shared JSON both carry the order code, and both are
			   	// attached to the bean that the strategy will receive.
			   	resultIntent=new Intent();
				resultIntent.putExtra("orderCode", orderCode);
				resultIntent.putExtra("paymentType", paymentType);
				try {
					json.put("orderCode", orderCode);
					json.put("payBusinessType", payBusinessType);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				payArguments.setPaymentType(String.valueOf(paymentType));
				payArguments.setResultIntent(resultIntent);
				payArguments.setResultJson(json);
			
				// Property-point, cash and POS payments start only after the user confirms in the
				// dialog's positive button; other types start at once.
				if(PAY_WY==paymentType||PAY_CASH==paymentType||PAY_POS==paymentType){
				    IpayView.showDialogForWYQT(new ColorDialog.OnPositiveListener() {
					  @Override
					  public void onClick(ColorDialog dialog) {
						    onCreatPayTask();
					  }
				   });
				}else{
					onCreatPayTask();
				}
		   }
		}
	}
    

	/**
	 * 
	 *Desc 取出家庭支付数据
	 *@param payList
	 */
	private void getFamilyData(CheckStandListBean payList) {
		// The last virtual method with a non-empty family list wins. If none has one,
		// familyPayList and virFamily keep any earlier values.
		for (TypeOrderBean order : payList.getVirtualPayMethods()) {
			if(order.getFamilyPayBean()!=null&&order.getFamilyPayBean().size()!=0){
				familyPayList = order.getFamilyPayBean();
				virFamily=order;
			}
		}
	}

	


	/**
	 * 
	 *Desc  设置当前的位置
	 *@param currentPosition
	 */
	public void  setCurrentPosition(int currentPosition){
		this.mCurrentPositon=currentPosition;
		// Selection flags are updated first; the rule call with false then removes the mask from
		// every online row and refreshes the page.
		updateSelectedData(currentPosition);
    	//处理家庭列表和支付列表中的选中状态以及逻辑关系
	    onPayPageSelectRule(currentPosition, false);						
	}
	
	public List<FamilyPayBean> getFamilyList() {
		return familyPayList;
	}

	public CheckStandListBean getPayList() {
		return payList;
	}
	
	public void setPayList(CheckStandListBean payList){
		this.payList=payList;
	}


	public TypeOrderBean getVirFamily() {
		return virFamily;
	}


	public int getDefaultSelected() {
		return defaultSelected;
	}

	public void setDefaultSelected(int defaultSelected) {
		this.defaultSelected = defaultSelected;
	}

 
	/**
	 *  
	 *Desc Activty返回结果的处理
	 *@param requestCode  请求码
	 *@param resultCode   结果码
	 *@param data   结果数据
	 */
	public void onPayActivityResult(int requestCode, int resultCode, Intent data){
		// Null until a payment has been started, so any earlier result is dropped.
		if(currentPayStrategy!=null){
			currentPayStrategy.onPayActivityResult(requestCode, resultCode, data);
		}
	}
	
  	/**
  	 * 
  	 *Desc  更新当前的选择的状态和信息
  	 *@param position  当前选中的position
  	 *@param isSelectCombination  是否选择组合支付
  	 *void
  	 */
	public void onPayPageSelectRule(Integer position,boolean isSelectCombination){
		// Stored first because isCurrentSelectedFamilyPay reads this field.
		mCurrentPositon=position;		
		if(isSelectCombination){   //选择组合支付
			if(isCurrentSelectedFamilyPay()){  //当前的方式为家庭支付(含组合支付)
				// A family row can't stay selected with combination payment. Selection moves to
				// defaultSelected when that is an online row, or otherwise to the first online
				// row. With 3 family rows and defaultSelected 1, the position becomes 3.
				if(defaultSelected<familyPayList.size()){   //默认选中的为家庭支付时改选第一个在线支付
					mCurrentPositon=familyPayList.size();
					updateSelectedData(mCurrentPositon);
				}else{
					mCurrentPositon=defaultSelected;
					updateSelectedData(mCurrentPositon);
				}
				// Reads the first main combination method, so that list must be non-empty here;
				// online rows are masked when its value exceeds the total.
				if(!TextUtils.isEmpty(payList.getCombinationPayMainMethods().get(0).getValue())&&(Double.valueOf(totalMoney)-Double.valueOf(payList.getCombinationPayMainMethods().get(0).getValue())<0)){
				    setMaskForPayList(true);
				}
				IpayView.updatePageList();
			}else{
				if(!TextUtils.isEmpty(payList.getCombinationPayMainMethods().get(0).getValue())&&(Double.valueOf(totalMoney)-Double.valueOf(payList.getCombinationPayMainMethods().get(0).getValue())<0)){
				   setMaskForPayList(true);
				   IpayView.updatePageList();
				}
			}	
		}else{
			// Unticking combination unmasks every online row, and the checkbox is cleared when a
			// family row is selected.
			setMaskForPayList(false);
			if(isCurrentSelectedFamilyPay()){
				IpayView.setCombinationCheckBox(false);
			}
			IpayView.updatePageList();
		}
	}

	/**
	 * 
	 *Desc  判断选中的是否家庭支付
	 *@return  boolean
	 */
	public boolean isCurrentSelectedFamilyPay() {
          boolean isFamily=false;
          // -1 is below any list size, so it is excluded explicitly.
          if(familyPayList!=null&&mCurrentPositon<familyPayList.size()){
        	  isFamily= mCurrentPositon == -1 ? false : true;  
          }
          return isFamily;
	}                           
 
	/**
	 * 
	 *Desc  获取家庭支付列表数据大小
	 *@return  int
	 */
	public int familyPayCounut(){
		// Returns 0 until family data has been found.
		return familyPayList == null ? 0 : familyPayList.size();
	}
	
	/**
	 * 
	 *Desc  获取指定Posiont数据
	 *@param posiont
	 *@return  BaseBean
	 */
	public  BaseBean  getPayListItem(int posiont){
		BaseBean payBase;
		if(familyPayCounut()>0){
			int familyPayCounut=familyPayList.size();
			// With 2 family rows, posiont 3 maps to online item 1.
			if(posiont<familyPayCounut){
				payBase=familyPayList.get(posiont);
			}else{
				payBase=payList.getonLineList().get(posiont-familyPayCounut);
			}
		}else{
			payBase=payList.getonLineList().get(posiont);
		}
		return payBase;
	}


	/**
	 * 
	 *Desc  选中以后更新数据
	 *@param currentPositon 当前的positon
	 */
	public void updateSelectedData(int currentPositon) {
	      	// Only the row at the flat position is marked selected; -1 or an out-of-range position
	      	// clears every row.
	      	if(familyPayCounut()>0){
	    		int familyPayCounut=familyPayList.size();
	    		for(int i=0;i<familyPayCounut;i++){
	    			if(i==currentPositon){
	    				familyPayList.get(i).setSelected(true);
	    			}else{
	    				familyPayList.get(i).setSelected(false);
	    			}
	    		}
	    		for(int i=0;i<payList.getonLineList().size();i++){
	    			if((i+familyPayCounut)==currentPositon){
	    				payList.getonLineList().get(i).setSelected(true);
	    			}else{
	    				payList.getonLineList().get(i).setSelected(false);
	    			}
	    		}
	    	}else{
	    		for(int i=0;i<payList.getonLineList().size();i++){
	    			if(i==currentPositon){
	    				payList.getonLineList().get(i).setSelected(true);
	    			}else{
	    				payList.getonLineList().get(i).setSelected(false);
	    			}
	    		}
	    	}
	}
	
	/**
	 * 
	 *Desc  给支付列表中的在线支付加上或去掉遮罩
	 */
	public void setMaskForPayList(boolean isAddMask){
		// Only online rows are masked or unmasked; family rows are untouched.
		for(int i=0;i<payList.getonLineList().size();i++){
			payList.getonLineList().get(i).setAddMask(isAddMask);
		}
	}


   /**
    * 
    *Desc  返回当前是否组合支付方式
    *@return boolean
    */
	public boolean isCombinationPay() {
		// True only when the list is non-null and non-empty.
		return payList.getCombinationPayMainMethods()!=null&&payList.getCombinationPayMainMethods().size()>0?true:false;
	}
    

	public 	CheckStandPaysArgumentBean getPayArguments() {
		return payArguments;
	}


	public void setPayArguments(CheckStandPaysArgumentBean payArguments) {
		this.payArguments = payArguments;
	}
	
	
	/**
	 * 
	 *Desc  创建真正的支付任务
	 *void
	 */
	private void onCreatPayTask(){
	   PayFactory factory=new PayFactory();
	   // Replaces any earlier strategy, so later Activity results go to the newest payment.
	   currentPayStrategy=factory.creator(payArguments);
	   if(currentPayStrategy!=null){
		  currentPayStrategy.onPay();  
	    }else{
	    	// Reached when the factory has no strategy for the chosen type.
	    	IpayView.showTost("当前版本不支持您选择的支付方式，请升级APP或联系千丁客服");
	    }
	}
 	
}
