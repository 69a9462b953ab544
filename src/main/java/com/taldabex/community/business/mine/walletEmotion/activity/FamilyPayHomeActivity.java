/*
 * Hosts the family-pay home screen, where a radio group swaps an opening fragment and a
 * sub-account fragment in one container and the title's right button opens a help page. A guide
 * dialog pages through three images while a shared-preferences flag is true, and the flag is
 * cleared as soon as the guide shows. When launched with isOpenedCallBack, it reloads the wallet
 * and shows a recharge prompt if the available amount is below 10. A FamilyPayObservable observer
 * refreshes one fragment by role; on destroy the observer is removed and the observable is reset.
 */
package com.taldabex.community.business.mine.walletEmotion.activity;

import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.wallet.bean.WalletUserWalletBean;
import com.taldabex.community.business.mine.wallet.webrequest.WalletUserService;
import com.taldabex.community.familypay.adapter.ImagePagerAdapter;
import com.taldabex.community.business.mine.walletEmotion.fragment.FamilyPayHomeOpeningFragment;
import com.taldabex.community.business.mine.walletEmotion.fragment.FamilyPayHomeUserFragment;
import com.taldabex.community.module.wallet.familypay.util.FamilyPayObservable;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.utils.SPUtil;
import com.selvevio.uicomp.widget.dialog.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class FamilyPayHomeActivity extends TitleAbsBaseActivity implements RadioGroup.OnCheckedChangeListener,View.OnClickListener{
	private final String spKey = "familyPay_DIALOG";
	private final String isShowKey = "isShow";
	/**
	 * Read from preferences in initView, defaulting to true on first visit.
	 */
	public boolean canShowDialog = false;
	private SPUtil spUtil;
	private View dialogView;
	private Button guideButton;
	private RadioGroup radioGroup;
	/**
	 * Both fragments are created once in onQdCreated and reused on every tab switch, so they must
	 * exist before initView replaces the container.
	 */
	private FamilyPayHomeOpeningFragment openingFragment;
	private FamilyPayHomeUserFragment userFragment;
	private Dialog initDialog,alertDialog;
	public Dialog progressDialog;
	private familyPayObserver familyPayObserver;
	private ViewPager viewpager;
	@Override
	protected String getTitleText() {
		return getString(R.string.familyPay_home_title);
	}

	@Override
	protected int getQdContentView() {
		return R.layout.mine_wallet_familypay_activity_home;
	}
	
	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		openingFragment = new FamilyPayHomeOpeningFragment();
		userFragment = new FamilyPayHomeUserFragment();
		setRightBtnTxt(getResources().getString(R.string.familyPay_home_title_help));
	}
	
	@Override
	protected void initView() {
		// Preferences live in their own file named by spKey.
		spUtil = new SPUtil(FamilyPayHomeActivity.this,spKey);
		canShowDialog = spUtil.getValue(isShowKey,true);
		radioGroup = (RadioGroup) findViewById(R.id.familyPay_home_radioGroup);
		// The guide layout is inflated up front so setListener can attach the button listener
		// before any dialog is built.
		dialogView = LayoutInflater.from(this).inflate(R.layout.mine_wallet_familypay_activity_home_guide, null);
		guideButton = (Button) dialogView.findViewById(R.id.familyPay_guide_button);
		viewpager = (ViewPager) dialogView.findViewById(R.id.familyPay_guide_viewpager);
		//默认展示第一页
		replaceView(openingFragment);
		//观察者模式
		if(familyPayObserver==null){
			familyPayObserver = new familyPayObserver();
		}
		// Registered in initView and removed in onDestroy, so each instance leaves no observer
		// behind.
		FamilyPayObservable.getInstance().addObserver(familyPayObserver);
	}
	
	/**
	 * Builds the guide dialog around dialogView and fills its pager with one full-size image per
	 * drawable, three pages in all.
	 */
	private void initLoadingDialg(){
		List<ImageView> imageViews = new ArrayList<ImageView>();
		int[] imgRes = new int[]{R.drawable.mine_image_familypay_loading1,
									R.drawable.mine_image_familypay_loading2,
									R.drawable.mine_image_familypay_loading3};
		//自定义Dialog
		initDialog = AlertUtil.createCustomDialog(this, dialogView);
		for (int i = 0; i < imgRes.length; i++) {
			ImageView imgView = new ImageView(this);
			imgView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			imgView.setBackgroundDrawable(getResources().getDrawable(imgRes[i]));
			imageViews.add(imgView);
		}
		viewpager.setAdapter(new ImagePagerAdapter(imageViews));
	}
	
	@Override
	protected void setListener() {
		radioGroup.setOnCheckedChangeListener(this);
		guideButton.setOnClickListener(this);
		setRightBtnClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PageCtrl.start2WebActivity( mContext,GlobleConstant.FamilyPayURL.HELP);
			}
		});
	}
	
	@Override
	protected void getData() {
		//引导页面
		if(canShowDialog){
			// The dialog is only created on this path, so initDialog stays null when the guide has
			// already been seen.
			initLoadingDialg();
			initDialog.show();
			// Cleared right after showing, so the guide appears once even if it is never
			// dismissed.
			spUtil.setValue(isShowKey,false);
		}
		// Defaults to false, so the wallet check only runs when the caller sets this extra.
		boolean isOpenedCallBack = getIntent().getBooleanExtra("isOpenedCallBack", false);
		if(isOpenedCallBack){
			//重新获取钱包信息
			getWallet();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Fragment frag = null;
		switch (checkedId) {
		case R.id.familyPay_home_radioBtnOpening://开通

			frag = openingFragment;
			break;
		case R.id.familyPay_home_radioBtnUser://查看子账号
			frag = userFragment;
			break;
		default:
			break;
		}
		//切换fragment
		replaceView(frag);
	}
	
	
	private void replaceView(Fragment fg){
		// commitAllowingStateLoss does not throw if the activity state was already saved, at the
		// cost that the switch may be lost on restore.
		getSupportFragmentManager().beginTransaction().replace(R.id.familyPay_home_frameLayout,fg).commitAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {
		// Only the guide button uses this listener, and it is reachable only while the guide
		// dialog, and so initDialog, exists.
		if(initDialog.isShowing()){
			initDialog.dismiss();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		initDialog = null;
		alertDialog =null;
		progressDialog = null;
		FamilyPayObservable.getInstance().removeObserver(familyPayObserver);
		// Resetting the shared singleton clears its state for the next screen that uses it.
		FamilyPayObservable.getInstance().reset();
	}

	public void showProgressDialog(){
		// Passes the previous dialog back to AlertUtil, which returns the one to keep.
		progressDialog = AlertUtil.showLoadingDialog(mContext, progressDialog);
	}
	
	public void dismissProgressDialog(){
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	public void showAlertDialog(){
		// Confirm dismisses and opens wallet recharge; cancel only dismisses.
		alertDialog = DialogUtil.showConfirm(
				FamilyPayHomeActivity.this,
				getString(R.string.familyPay_home_alertMessageContent), 
				getString(R.string.familyPay_home_alertMessageSuccess), 
				new ColorDialog.OnPositiveListener(){
					@Override
					public void onClick(ColorDialog dialog) {
						dissmissAlertDialog();
						PageCtrl.start2MyWalletRechargeActivity( mContext);
					}
				}, 
				getString(R.string.familyPay_home_alertMessageCancel), 
				new ColorDialog.OnNegativeListener() {

					@Override
					public void onClick(ColorDialog dialog) {
						dissmissAlertDialog();
					}
				});
	}
	
	public void dissmissAlertDialog(){
		// alertDialog is set only by showAlertDialog, so this must follow it.
		alertDialog.dismiss();
	}
	
	private void getWallet(){
		WalletUserService service = new WalletUserService(this);
		service.walletHome(UserInfoUtil.getMemberId(), UserInfoUtil.getProjectID(),new HttpRequestAbstractCallBack() {
			@Override
			public void onSuccessCallBack(String result) {
				QDBaseParser<WalletUserWalletBean> parser = new QDBaseParser<WalletUserWalletBean>(
						WalletUserWalletBean.class) {
				};
				try {
					WalletUserWalletBean walletUserWalletBean = parser.parseJsonEntity(result);
					if (parser.isSuccess()) {
						// The amount is parsed as a double; for example, "9.5" triggers the prompt
						// and "10" does not.
						if(Double.valueOf(walletUserWalletBean.getAccount().getAvailableAmount())<10){
							//余额不足10元，提醒充值
							showAlertDialog();
						}
					}else {
						Toast.makeText( mContext,parser.getErrMsg(),Toast.LENGTH_SHORT).show();
					}
				}catch (JSONException e) {
				}
			}
		});
	}
	
	class familyPayObserver implements FamilyPayObservable.Observer{

		@Override
		public void onChanged(FamilyPayObservable observerSingleton, int role) {
			// Role 1 refreshes the opening tab and role 2 the sub-account tab; other roles are
			// ignored.
			if(role==1){//刷新开通页
				openingFragment.notifyUpdate();
			}else if(role==2){//刷新子账号页
				userFragment.notifyUpdate();
			}
		}
		
	}
}
