/*
 * Lets the user pick a coupon while confirming an order, and returns the updated pre-order and the
 * chosen coupon codes. The Intent brings in the pre-order, its SKUs, a show type and the codes
 * already selected; usable coupons are listed first, then unusable ones. Each pick sends the
 * pre-order request again with that single code, and the server's new pre-order replaces the list
 * and selection. OK returns RESULT_OK with the pre-order and codes, while back or the left title
 * button returns RESULT_CANCELED. When a coupon is added, reported by an activity result or the
 * AddQdCouponSuccess broadcast, the pre-order is reloaded with no coupon selected.
 */
package com.taldabex.community.business.mine.home.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineQdCouponBean;
import com.taldabex.community.business.shop.bean.ShopPreOrderBaseBean;
import com.taldabex.community.business.shop.bean.ShopPreOrderBean;
import com.taldabex.community.business.shop.bean.ShopSkuBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.mine.adapter.CouponSelectAdapter;
import com.taldabex.community.mine.request.shoporder.ShopPreOrderModel;
import com.taldabex.qddialog.helper.DialogUtils;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：订单提交选择千丁券
 */
public class MineQdCouponSelectActivity extends QDBaseTitleActivity implements View.OnClickListener{
	/**
	 * Intent extra keys; PREORDER and COUPON are also the keys of the result Intent.
	 */
	public static final String SHOWTYPE = "showType";
	public static final String SKUS = "skus";
	public static final String PREORDER = "preOrder";
	public static final String COUPON = "coupon";

	private Activity activity;
	private Dialog dialog;
	private View tabLine;
	private RefreshableListView listView;
	private BroadcastReceiver couponAddedReceiver;
	private CouponSelectAdapter adapter;
	/**
	 * One list instance, cleared and refilled by buildCouponList, so the adapter always receives
	 * the same object.
	 */
	private List<MineQdCouponBean> coupons = new ArrayList<MineQdCouponBean>();

	private ShopPreOrderModel preOrderRequest;
	private ShopPreOrderBaseBean preOrder;
	private List<ShopSkuBean> skus;
	private int showType;
	private Button okButton;
	/**
	 * 已选择的优惠券
	 */
	private List<String> selectedCoupons;


	@Override
	protected int getQdContentView() {
		return R.layout.mine_activity_qd_coupon_select;
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.use_qd_coupon);
	}

	@Override
	protected void initView() {
		tabLine = findViewById(R.id.show_coupon_rg_line);
		listView = (RefreshableListView) findViewById(R.id.qd_coupon_select_list);
		okButton = (Button) findViewById(R.id.btn_ok);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			// Reloads with no coupon selected, so a newly added coupon appears in a fresh list.
			loadPreOrder(null);
		}
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.btn_ok: {
				Intent intent = new Intent();
				intent.putExtra(PREORDER,preOrder);
				// getStringArrayListExtra returns an ArrayList, so the cast holds for a list read
				// from the Intent in getData.
				intent.putStringArrayListExtra(COUPON, (ArrayList<String>) selectedCoupons);
				setResult(RESULT_OK, intent);
				finish();
				break;
			}

			default: {
				break;
			}
		}

	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(couponAddedReceiver);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void setListener() {
		setLeftBtnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		setRightBtnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PageNavigator.toAddCoupon(activity);
			}
		});

		okButton.setOnClickListener(this);

	}

	@Override
	protected void updateView() {
		// Runs from getData after the extras are read, so preOrder and selectedCoupons are set
		// before the adapter is built.
		updateSelectButton(preOrder);
		adapter = new CouponSelectAdapter(this, buildCouponList(preOrder), selectedCoupons, new CouponSelectAdapter.OnCouponSelectListener() {
			@Override
			public void onShowReason(String reason) {
				// Skips the dialog when the activity is already finishing.
				if (isFinishing())
					return;
				DialogUtils.showMessageDialog(activity, reason);
			}

			@Override
			public void onCouponSelected(String couponCode) {
				// Each pick triggers a server reload rather than a local toggle; the list and OK
				// button change only on a successful response.
				loadPreOrder(couponCode);
			}
		});
		listView.setAdapter(adapter);
		View emptyView = EmptyViewHelper.createEmptyViewWithButton(activity, R.drawable.blank_qdingticket, "还没有千丁券哦，去添加吧~", "前去添加", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PageNavigator.toAddCoupon(activity);
			}
		});
		listView.setEmptyView(emptyView);
	}



	@Override
	protected void getData() {
		// showType falls back to 2 when the extra is absent.
		preOrder = (ShopPreOrderBaseBean) getIntent().getSerializableExtra(PREORDER);
		skus = (List<ShopSkuBean>) getIntent().getSerializableExtra(SKUS);
		showType = getIntent().getIntExtra(SHOWTYPE, 2);
		selectedCoupons = getIntent().getStringArrayListExtra(COUPON);
		updateView();
	}

	@Override
	protected void onQdCreated(Bundle paramBundle) {
		activity = this;
		// One request model, reset with new parameters on every reload.
		preOrderRequest = new ShopPreOrderModel();
		setRightBtnTxt(getResources().getString(R.string.add_coupon));
		couponAddedReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				loadPreOrder(null);
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction(MineQdCouponActivity.AddQdCouponSuccess);
		registerReceiver(couponAddedReceiver, filter);
	}

	/**
	 * An empty or null code sends an empty coupon list with openStatus 2; a code such as "A1"
	 * sends ["A1"] with openStatus 1.
	 */
	private void loadPreOrder(String code) {
		List<String> selectedCouponList = new ArrayList<String>();
		if (!TextUtils.isEmpty(code)) {
			selectedCouponList.add(code);
		}
		int openStatus = 1;
		if (selectedCouponList.size() <= 0) {
			openStatus = 2;
		}
		preOrderRequest.resetConfirmOrder(skus, selectedCouponList, openStatus, showType);
		preOrderRequest.request(new QDHttpParserCallback<ShopPreOrderBean>() {
			@Override
			public void onAfter(QDResponse response, Exception e) {
				// Hides the loading indicator shown in onBefore.
				hideLoading();
			}

			@Override
			public void onBefore(BaseRequest request) {
				super.onBefore(request);
				showLoading();
			}

			@Override
			public void onSuccess(QDResponse<ShopPreOrderBean> response) {
				// Only a successful response replaces preOrder; otherwise the current list and
				// selection stay as they are.
				if (response.isSuccess()) {
					preOrder = response.getData().getEntity();
					// The selection is rebuilt from the code passed in, not read from the
					// response.
					selectedCoupons.clear();
					if (!TextUtils.isEmpty(code)) {
						selectedCoupons.add(code);
					}
					adapter.setList(buildCouponList(preOrder));
					updateSelectButton(preOrder);

					// getIsShowNotice is a Boolean here, so it is checked for null before being
					// unboxed.
					if (preOrder.getIsShowNotice() != null && preOrder.getIsShowNotice()) {
						DialogUtils.showMessageDialog(activity, preOrder.getNotice());
					}
				}
			}
		});

	}

	/**
	 * Marks every coupon in the common list as enabled and every coupon in the unavailable list as
	 * disabled, keeping that order; a null pre-order or a null sublist adds nothing.
	 */
	private List<MineQdCouponBean> buildCouponList(ShopPreOrderBaseBean preOrder) {
		coupons.clear();
		if (preOrder != null) {
			if (preOrder.getCommonCoupons() != null) {
				for (MineQdCouponBean coupon : preOrder.getCommonCoupons()) {
					coupon.setEnable(true);
					coupons.add(coupon);
				}
			}
			if (preOrder.getUnavailableCommonCoupons() != null) {
				for (MineQdCouponBean coupon : preOrder.getUnavailableCommonCoupons()) {
					coupon.setEnable(false);
					coupons.add(coupon);
				}
			}
		}
		return coupons;
	}

	private void updateSelectButton(ShopPreOrderBaseBean preOrder){
		// OK is shown only when there is at least one usable coupon; with none, or no pre-order,
		// it is hidden.
		if(preOrder != null && preOrder.getCommonCoupons() != null && preOrder.getCommonCoupons().size() > 0){
			okButton.setVisibility(View.VISIBLE);
		}else{
			okButton.setVisibility(View.GONE);
		}
	}
}
