/*
 * Lets a member rate each item of a shop order, write an optional comment and submit the rating.
 * getData takes the order code from the intent and uses a serialized order passed with it, or else
 * fetches the order by code; updateView then binds the order's goods to GoodsEvaluateAdapter. The
 * text watcher and the adapter's rate listener both re-run canSubmit to enable or disable the
 * submit button. submitEvaluate sends the code, text, per-item rates and anonymity flag, and on
 * success broadcasts FinishFlag with the order code before closing.
 */
package com.taldabex.community.business.mine.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineShopOrderEvaluateRateBean;
import com.taldabex.community.business.mine.home.bean.MineShopOrderListBean;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.mine.adapter.GoodsEvaluateAdapter;
import com.taldabex.community.mine.request.shoporder.ShopOrderEvaluateModel;
import com.taldabex.community.mine.request.shoporder.ShopOrderListModel;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.uicomp.widget.noscrollview.MyListView;

import java.util.List;

/**
 * 我的——商城订单评价Activity
 *
 */
public class MineShopOrderEvaluateActivity extends QDBaseTitleActivity implements OnClickListener {

	/**
	 * 跳转所需要的参数
	 */
	public static final String OrderCode = "orderCode";
	/**
	 * Extra key for a serialized MineShopOrderListBean; when it is present, the order is not
	 * fetched.
	 */
	public static final String OrderListBean = "orderListBean";

	/**
	 * 订单评价后发出的广播flag
	 */
	public static final String FinishFlag = "mine.shoporder.evaluate.finish";

	private Context context;

	/**
	 * params
	 */
	//订单编号
	private String orderCode;

	//订单
	private MineShopOrderListBean orderBean;

	//post实体
	private ShopOrderListModel orderListRequest;
	/**
	 * Created in onQdCreated with the member id, the member name (empty when there is no member
	 * object) and the account id.
	 */
	private ShopOrderEvaluateModel evaluateRequest;

	/**
	 * UI控件
	 */
	//订单商品列表
	private MyListView goodsListView;
	/**
	 * Replaced on every updateView call; canSubmit returns false while it is still null.
	 */
	private GoodsEvaluateAdapter goodsAdapter;
	//写评价编辑框
	private EditText contentEdit;
	//评论字数计数器
	private TextView contentCountText;
	//匿名评论checkbox
	private CheckBox anonymityCheckBox;
	//提交评价
	private TextView confirmButton;

	/**
	 * 1、通过intent获取order Code
	 * 2、通过order Code加载订单
	 * 3、加载订单中商品列表至适配器
	 */

	@Override
	protected void getData() {
		// The intent's order code is used for submission even when the order itself comes from the
		// serialized extra.
		orderCode = getIntent().getStringExtra(OrderCode);

		orderBean = (MineShopOrderListBean) getIntent().getSerializableExtra(OrderListBean);

		if (orderBean != null){
			updateView();
		}else {
			loadOrder();
		}

	}

	/**
	 * 输入评论字数100
	 * 如果本次请求中有星级为未选择状态，不允许提交评价；
	 * 只有有评论内容或者所有星级均为0时才允许提交
	 */

	@Override
	protected void initView() {
		goodsListView = (MyListView) findViewById(R.id.goods_list);
		contentEdit = (EditText) findViewById(R.id.evaluate_content);
		contentCountText = (TextView) findViewById(R.id.evaluate_content_count);
		anonymityCheckBox = (CheckBox) findViewById(R.id.anonymity_cb);
		confirmButton = (TextView) findViewById(R.id.confirm_btn);
	}

	@Override
	protected void setListener() {
		confirmButton.setOnClickListener(this);
		contentEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Counts down from 100; for example, 30 typed characters show 剩余70字.
				contentCountText.setText(Html.fromHtml("剩余<font color=#ff5a32>" + (100 - contentEdit.getText().length()) + "</font>字"));
				if (canSubmit()){
					confirmButton.setEnabled(true);
				}else {
					confirmButton.setEnabled(false);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_btn:
			submitEvaluate();
			break;
		}
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		context = this;
		orderListRequest = new ShopOrderListModel();
		evaluateRequest = new ShopOrderEvaluateModel(UserCache.getMemberIdString(), UserCache.getMember2()!=null?UserCache.getMember2().getMemberName():"" , UserCache.getAccountId2());
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 加载订单
	 */
	private void loadOrder(){
		orderListRequest.setMemberId(UserCache.getMemberIdString());
		orderListRequest.setOrderCode(orderCode);
		orderListRequest.request(new QDHttpParserCallback<MineShopOrderListBean>() {
			@Override
			public void onSuccess(QDResponse<MineShopOrderListBean> qdResponse) {
				// Only a success reply fills orderBean and builds the list; otherwise the adapter
				// stays null and canSubmit keeps returning false.
				if (qdResponse.isSuccess()){
					orderBean = qdResponse.getData();
					updateView();
				}
			}

			@Override
			public void onError(QDResponseError qdResponseError, String s) {
				Toast.makeText(context, "订单加载失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 更新界面
	 */
	@Override
	protected void updateView() {
		//适配器
		goodsAdapter = new GoodsEvaluateAdapter(context, orderBean.getOrderGoods(), new OnRateChangeListener() {
			// Re-runs the same check as the text watcher, so a rate change alone can enable or
			// disable submit.
			@Override
			public void onRateChanged() {
				if (canSubmit()){
					confirmButton.setEnabled(true);
				}else {
					confirmButton.setEnabled(false);
				}
			}
		});
		goodsListView.setAdapter(goodsAdapter);
		//设定字数计数器
		contentCountText.setText(Html.fromHtml("剩余<font color=#ff5a32>" + (100 - contentEdit.getText().length()) + "</font>字"));
	}

	/**
	 * 提交评价
	 */
	private void submitEvaluate(){
		String content = contentEdit.getText().toString();
		// Empty text is accepted only when every rate is 0; the server then receives the default
		// good-review text instead of an empty string.
		if (TextUtils.isEmpty(content) && allRatesZero()){
			content = "此用户没有填写评论，系统默认好评";
		}
		// A checked box sends 0 and an unchecked box sends 1.
		int isAnonymity = anonymityCheckBox.isChecked()?0:1;
		evaluateRequest.setParams(orderCode, content, goodsAdapter.getRates(), isAnonymity);
		evaluateRequest.request(new QDHttpParserCallback<BaseBean>() {
			@Override
			public void onSuccess(QDResponse<BaseBean> baseBeanQDResponse) {
				if (baseBeanQDResponse.isSuccess()){
					Intent intent = new Intent();
					intent.putExtra(OrderCode, orderCode);
					intent.setAction(FinishFlag);
					// Receivers of FinishFlag get the evaluated order code as an extra.
					sendBroadcast(intent);
					finish();
				}
			}

			@Override
			public void onError(QDResponseError qdResponseError, String s) {
				Toast.makeText(context, "评价提交失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 检查是否可以提交评级：至少有一种商品未评级提交按钮就是不可点击的
	 */
	private boolean canSubmit(){
		// Every rate must be set, since a rate of -1 blocks, and then either some text is entered
		// or all rates are 0. For example, rates [0,0] with no text enable submit, [0,2] with no
		// text do not, and any -1 disables it.
		boolean result = true;
		if (goodsAdapter == null){
			return false;
		}
		List<MineShopOrderEvaluateRateBean> rates = goodsAdapter.getRates();
		for (int i = 0; i < rates.size(); i++){
			if (rates.get(i).getRate() == -1){
				result = false;
				break;
			}
		}
		if (result){
			if (contentEdit.getText().toString().length() >= 1 || allRatesZero()){
				return true;
			}else {
				return false;
			}
		}else {
			return false;
		}
	}

	/**
	 * 返回所有评级是否为0，为0的话可以不写评论也能提交
	 */
	private boolean allRatesZero(){
		// An empty rate list counts as all zero. goodsAdapter is read directly; canSubmit reaches
		// this only after its null check, and submit is reachable only after updateView.
		boolean result = true;
		List<MineShopOrderEvaluateRateBean> rates = goodsAdapter.getRates();
		for (int i = 0; i < rates.size(); i++){
			if (rates.get(i).getRate() != 0){
				result = false;
				break;
			}
		}
		return result;
	}

	@Override
	protected int getQdContentView() {
		return R.layout.mine_activity_shop_order_evaluate;
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.order_evaluate_title);
	}

	/**
	 * 评级状态改变回调
	 */
	public interface OnRateChangeListener{

		/**
		 * 评级内容改变
		 */
		public void onRateChanged();

	}

	/**
	 * Rate value 0 matches EvaluateGood, the value allRatesZero tests for.
	 */
	public static final int EvaluateGood = 0;
	public static final int EvaluateGen = 1;
	public static final int EvaluateBad = 2;
}
