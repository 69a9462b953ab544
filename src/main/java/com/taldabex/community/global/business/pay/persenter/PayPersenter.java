/*
 * Drives a checkout screen: it fetches the payment list through PayCheckeStandModel, keeps the
 * user's selected row, and turns that row into a payment type handed to a strategy built by
 * PayFactory. When family-pay members exist, the shown list is virtual: family rows take positions
 * 0 to n-1 and the online methods follow, so getPayListItem, updateSelectedData and onPayOrder
 * subtract familyPayList.size() to reach an online entry. showPayList must succeed before
 * selection or payment, because payList and familyPayList are filled only in its success callback.
 * One CheckStandPaysArgumentBean is built in the constructor and completed on each payment
 * attempt.
 */
package com.taldabex.community.global.business.pay.persenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.taldabex.community.global.business.pay.bean.CheckStandListBean;
import com.taldabex.community.global.business.pay.bean.CheckStandPaysArgumentBean;
import com.taldabex.community.global.business.pay.bean.FamilyPayBean;
import com.taldabex.community.global.business.pay.bean.TypeOrderBean;
import com.taldabex.community.global.business.pay.model.INetDataCallBack;
import com.taldabex.community.global.business.pay.model.PayCheckeStandModel;
import com.taldabex.community.global.business.pay.persenter.paytype.payinterface.IPayStrategy;
import com.taldabex.community.global.business.pay.view.IpayCheckStandVIew;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 派生说明：收银台页面控制者
 * 
 */
public class PayPersenter {
	

	// 支付方式
	public static final int PAY_NONE = 0; // 未选中任何支付方式
	public static final int PAY_CASH = 11; // 现金
	public static final int PAY_POS = 21; // POS
	public static final int PAY_ALI = 31; // 支付宝
	public static final int PAY_WEIXIN = 51; // 微信
	public static final int PAY_WALLET = 61; // 钱包
	public static final int PAY_WY = 141;
	/**
	 * Stays 1 until the list arrives; showPayList overwrites it from the server's wallet status,
	 * and a value of 2 shows the create-wallet-password view.
	 */
	private int walletStatus = 1;
	private String tips = "";
	/**
	 * 功能描述：当前选中位置
	 * 
	 */

	private int mCurrentPositon = -1;
	private PayCheckeStandModel model;
	// 支付结果参数JSON
	private JSONObject json;
	// 支付参数Bean
	private CheckStandPaysArgumentBean payArguments;
	// 结果Intent
	private Intent resultIntent;
	// 普通支付结果集合
	private CheckStandListBean payList;
	/**
	 * Recomputed on every onPayOrder call and written both into the result intent and into
	 * payArguments as a string.
	 */
	private int paymentType;
	// 家庭支付方式集合
	private List<FamilyPayBean> familyPayList;
	/**
	 * The virtual method whose family list was taken; its type becomes paymentType whenever a
	 * family row is paid.
	 */
	private TypeOrderBean virFamily;
	private IpayCheckStandVIew IpayView;
	private String orderCode;
	private String totalMoney;
	private String payBusinessType;
	private Activity mContext;
	/**
	 * 功能描述：家庭默认选中项目
	 * 
	 */
	private int defaultSelected ;
	/**
	 * Kept after onPay so later activity results can be forwarded to the same strategy.
	 */
	private IPayStrategy currentPayStrategy;

	/**
	 * 功能描述：构造
	 * @param ctx
	 * @param payBusinessType
	 * @param ordCode
	 * @param totalMoney
	 * @param IpayView
	 */
	public PayPersenter(Activity ctx, String payBusinessType,String ordCode,String totalMoney,
			IpayCheckStandVIew IpayView) {
		// payArguments gets the shared context, model, view, order code and amount here;
		// onPayOrder only adds the per-attempt fields.
		model = new PayCheckeStandModel(ctx);
		this.mContext=ctx;
		this.IpayView = IpayView;
		this.orderCode = ordCode;
		this.totalMoney = totalMoney;
		this.payBusinessType=payBusinessType;
		json = new JSONObject();
		payArguments = new CheckStandPaysArgumentBean();
		payArguments.setOrderCode(orderCode);
		payArguments.setmContext(mContext);
		payArguments.setModel(model);
		payArguments.setView(IpayView);
		payArguments.setTotalMoney(this.totalMoney);
	}

	public int getmCurrentPositon() {
		return mCurrentPositon;
	}

	/**
	 * 功能描述：获取普通支付方式列表
	 */
	public void showPayList() {
		model.getPayListForNet(payBusinessType,orderCode,new INetDataCallBack<CheckStandListBean>() {

			@Override
			public void onStartCallBack() {
				IpayView.showLoading();
			}

			@Override
			public void onSuccessCallBack(CheckStandListBean result) {
				IpayView.hideLoading();
				try {
					// When getWxRegister is false, any online entry whose name matches the
					// compared string and is flagged default "1" loses the flag, and the flag
					// moves elsewhere. If the entry is at index 2, index 0 becomes default. If it
					// is at index 0 of three entries, index 1 does. If it is the only entry, it
					// stays default. An exception here is only printed, so the list is still
					// stored and shown.
					if(!IpayView.getWxRegister()){
						IpayView.showTost("您没有安装微信,千丁还可以微信支付的!");
						for(int i=0;i<result.getonLineList().size();i++){
							TypeOrderBean pay= result.getonLineList().get(i);
							if(pay!=null&&pay.getName().equals("微信")&&pay.getDefaultFlag().equals("1")){
								result.getonLineList().get(i).setDefaultFlag("0");
								if (i!=0) {
									result.getonLineList().get(0).setDefaultFlag("1");
								} else {
									if (result.getonLineList().size()==1) {
										result.getonLineList().get(i).setDefaultFlag("1");
									} else {
										result.getonLineList().get(i+1).setDefaultFlag("1");
									}
									
								}
							}
						}
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				
				payList = result;
				// Wallet status and tips are copied into payArguments as strings, so strategies
				// read them from there.
				walletStatus=payList.getWalletStatus().getStatus();
				tips=payList.getWalletStatus().getStatusTips();
				payArguments.setTips(tips);
				payArguments.setWalletStatus(walletStatus+"");
				if(walletStatus==2){
					IpayView.showCreateSetWalletPwdView(View.VISIBLE);
				}else{
					IpayView.showCreateSetWalletPwdView(View.GONE);
				}
				// Family data is gathered before the view rebuilds its list, so counts and items
				// read through this class already include family rows.
				getFamilyData(result);
				//刷新支付列表
				IpayView.onCreateCommonPayList(result);
			}

			@Override
			public void onFailCallBack(String msg) {
				IpayView.hideLoading();
				IpayView.showTost(msg);
			}
		});
	}

	
	/**
	 * 功能描述：发起支付
	 */
	public void onPayOrder() {
		if (mCurrentPositon == -1) {
			IpayView.showTost("请选择支付方式");
			return;
		}
		// Nothing happens when the list never loaded or has no online methods.
		if (payList == null || payList.getonLineList().size() == 0) {
			return;
		}
		// 没有家庭支付
		if (familyPayList == null || familyPayList.size() == 0) {
			// Without family rows the position indexes the online list directly.
			TypeOrderBean typeBean = payList.getonLineList().get(mCurrentPositon);
			paymentType = Integer.parseInt(typeBean.getType());
			payArguments.setFamilyPay(false);
		} else {
			// 点击的是家庭支付
			if (mCurrentPositon < familyPayList.size()) {
				// A family row pays with the virtual method's type plus the chosen member's id.
				paymentType = Integer.parseInt(virFamily.getType());
				FamilyPayBean selectFamilyBean = familyPayList.get(mCurrentPositon);
				payArguments.setFamilyPayMemberId(selectFamilyBean.getMidFrom());
				payArguments.setFamilyPay(true);
			} else {
				// 普通支付
				if (mCurrentPositon >= familyPayList.size()) {
					// The selected online entry's type is used unless a combination method exists,
					// its value is non-empty and that value exceeds totalMoney. Example: with
					// total 100 and value 120, 100 - 120 < 0, so the combination type is used.
					// With value 80, the online entry at position minus the family count is used.
					payArguments.setFamilyPay(false);
					// 非组合支付或余额足够时按普通支付处理
					if (!isCombinationPay() || TextUtils.isEmpty(payList.getCombinationPayMainMethods().get(0).getValue())
							|| !(Double.valueOf(totalMoney) - Double.valueOf(payList.getCombinationPayMainMethods().get(0).getValue()) < 0)) {
						TypeOrderBean typeBean = payList.getonLineList().get(mCurrentPositon - familyPayList.size()); 
						paymentType = Integer.parseInt(typeBean.getType());
					}else{
						//组合支付
						paymentType = Integer.parseInt(payList.getCombinationPayMainMethods().get(0).getType());
					}
					
				}
			}
		}
		// 支付结果Intent
		resultIntent = new Intent();
		// A new intent is built on each attempt, while the same json object is reused with its
		// keys overwritten.
		resultIntent.putExtra("orderCode", orderCode);
		resultIntent.putExtra("paymentType", paymentType);
		try {
			json.put("orderCode", orderCode);
			json.put("payBusinessType", payBusinessType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// payArguments must be complete before onCreatPayTask, because the factory builds the
		// strategy from it.
		payArguments.setPaymentType(String.valueOf(paymentType));
		payArguments.setResultIntent(resultIntent);
		payArguments.setResultJson(json);
		// These three types create the task only after a positive click in the confirmation
		// dialog; the rest start at once.
		if(PAY_WY==paymentType||PAY_CASH==paymentType||PAY_POS==paymentType){
			//需先弹窗确认的支付方式
			IpayView.showDialogForWYQT(new ColorDialog.OnPositiveListener() {
				
				@Override
				public void onClick(ColorDialog colorDialog) {
					onCreatPayTask();
				}
			});
		}else{
			//创建支付task的支付方式
			onCreatPayTask();
		}
		
	}
	/**
	 * 功能描述：组装家庭支付方式
	 * @param payList
	 */
	private void getFamilyData(CheckStandListBean payList) {
		// If several virtual methods carry family members, the last one wins. If none do, the
		// earlier familyPayList and virFamily stay as they were.
		for (TypeOrderBean typeOrderBean : payList.getVirtualPayMethods()) {
			if (typeOrderBean.getFamilyPayBean() != null && typeOrderBean.getFamilyPayBean().size() != 0) {
				familyPayList = typeOrderBean.getFamilyPayBean();
				virFamily = typeOrderBean;
			}
		}
	}
	/**
	 * 功能描述：设置当前位置
	 * @param position
	 */
	public void setCurrentPosition(int position){
		// Stores the position, updates each item's selected flag, and then applies the selection
		// rule with the combination checkbox not toggled.
		mCurrentPositon  =position;
		updateSelectedData(position);
		onPayPageSelectRule(position, false);
	}
	
	
	public List<FamilyPayBean> getFamilyList() {
	
		return familyPayList;
	}

	public CheckStandListBean getPayList() {
		return payList;
	}

	public void setPayList(CheckStandListBean payList) {
		this.payList = payList;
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

	public void onPayActivityResult(int requestCode, int resultCode, Intent data) {
		// Ignored until a strategy has been created.
		if (currentPayStrategy != null)
			currentPayStrategy.onPayActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 功能描述：支付方式默认选中策略规则
	 */
	public void onPayPageSelectRule(Integer position, boolean isSelectCombinationPayCB) {
		// When the checkbox is toggled while a family row is selected, the selection moves off the
		// family rows. It goes to the first online row, index familyPayList.size(), if
		// defaultSelected is a family row, or else to defaultSelected. With 2 family rows and
		// defaultSelected 1, it moves to 2. The online list is then masked if the combination
		// value exceeds totalMoney.
		mCurrentPositon = position;
		if (isSelectCombinationPayCB) {
			// 点击组合支付切换当前位置
			if (isCurrentSelectedFamilyPay()) {
				//当前是家庭支付
				if (defaultSelected < familyPayList.size()) {
					// 默认选中项是家庭支付
					mCurrentPositon = familyPayList.size();
				    updateSelectedData(mCurrentPositon);
				} else {
					mCurrentPositon = defaultSelected;
					updateSelectedData(mCurrentPositon);
				}
				// 余额不足不可点击
				if (!TextUtils.isEmpty(payList.getCombinationPayMainMethods().get(0).getValue()))
					if (Double.valueOf(totalMoney) - Double.valueOf(payList.getCombinationPayMainMethods().get(0).getValue()) < 0) {
						this.setMaskForPayList(true);
					}
				
				IpayView.updatePageList();
				
			} else {
				//非家庭支付余额不足，覆盖支付列表
				if (!TextUtils.isEmpty(payList.getCombinationPayMainMethods().get(0).getValue()))
					if (Double.valueOf(totalMoney) - Double.valueOf(payList.getCombinationPayMainMethods().get(0).getValue()) < 0) {
						this.setMaskForPayList(true);
						IpayView.updatePageList();
					}
			}
		} else {
			// 当前选中的 家庭支付
			if (isCurrentSelectedFamilyPay()) {
				//取消组合支付勾选
				IpayView.setCombinationCheckBox(false);
			}
			IpayView.updatePageList();
		}
	}

	/**
	 * 功能描述：当前选中项是否为 家庭支付列表里面的项
	 * 
	 * @return
	 */
	public boolean isCurrentSelectedFamilyPay() {
		// Reads the current position; a valid family row needs a loaded family list and a position
		// from 0 to size - 1.
		boolean isSelectFamilyPay = familyPayList != null && mCurrentPositon < familyPayList.size() && mCurrentPositon != -1;
		return isSelectFamilyPay;
	}

	/**
	 * 功能描述：家庭支付条目数
	 */
	public int familyPayCounut() {
		return (familyPayList == null) ? 0 : familyPayList.size();
	}
	
	
	/**
	 * Maps a virtual position to its bean. With 2 family rows, position 3 returns online entry 1.
	 */
	public BaseBean getPayListItem(int position){
		BaseBean itemData;
		if(familyPayCounut()>0){
			//家庭支付在前，普通支付在后
			int virSize=familyPayList.size();
			if(position<virSize){
				itemData=familyPayList.get(position);
			}else{
				itemData=payList.getonLineList().get(position-virSize);
			}
		}else{
			//常规数据
			itemData=payList.getonLineList().get(position);
		}
		return itemData;
	
	}
	/**
	 * Marks at most one item selected across both lists; a position outside the virtual range,
	 * such as -1, clears every flag.
	 */
	public void updateSelectedData(int currentPositon){
		if(familyPayCounut()>0){
			//家庭支付在前，普通支付在后
			int virSize=familyPayList.size();
			for(int i=0;i<virSize;i++){
				if(i==currentPositon){
					familyPayList.get(i).setSelected(true);
				}else{
					familyPayList.get(i).setSelected(false);
				}
			}
			for(int j=0;j<payList.getonLineList().size();j++){
				if((j+virSize)==currentPositon){
					payList.getonLineList().get(j).setSelected(true);
				}else{
					payList.getonLineList().get(j).setSelected(false);
				}
			}
		}else{
			//常规数据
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
	 * 功能描述：点击组合支付时设置MASK
	 * @param isAddMask
	 */
	public void setMaskForPayList(boolean isAddMask){
		// Only online entries are masked or unmasked; family rows are not touched.
		for(int j=0;j<payList.getonLineList().size();j++){
			payList.getonLineList().get(j).setAddMask(isAddMask);
		}
	}
	/**
	 * 功能描述：是否存在组合支付
	 * @return
	 */
	public boolean isCombinationPay(){
		// Requires payList to be loaded; true only when at least one combination main method
		// exists.
		boolean isCombinationPay=false;
		if(payList.getCombinationPayMainMethods() != null && payList.getCombinationPayMainMethods().size() > 0)
			isCombinationPay=true;
		return isCombinationPay;
	}
	
	public CheckStandPaysArgumentBean getPayArguments() {
	
		return payArguments;
	}

	
	public void setPayArguments(CheckStandPaysArgumentBean payArguments) {
	
		this.payArguments = payArguments;
	}

	
	/**
	 * 功能描述：创建支付策略并发起支付
	 */
	private void onCreatPayTask() {
		// A new factory is made for each payment. A null strategy means the payment type isn't
		// supported, and the user gets a toast instead.
		PayFactory payFactory = new PayFactory();
		currentPayStrategy = payFactory.creator(payArguments);
		if (currentPayStrategy != null)
			currentPayStrategy.onPay();
		else
			IpayView.showTost("当前版本不支持您选择的支付方式，请升级APP或联系千丁客服");

	}
	

	
}
