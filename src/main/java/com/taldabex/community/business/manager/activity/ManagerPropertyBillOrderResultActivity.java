/*
 * Shows the outcome of a property bill order from the order code, payment type and amount passed
 * in the intent. On creation it reads those extras and sends the REFRESH_DATA broadcast so the
 * bill home page reloads. getData then fills the views, choosing an order-placed or a paid wording
 * from the payment type code, and adds the cached user's name and phone. The confirm button just
 * closes the page.
 */
package com.taldabex.community.business.manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.business.pay.PayCheckStandActivity;

/**
 * Description : 下单结果
 */
public class ManagerPropertyBillOrderResultActivity extends QDBaseTitleActivity implements View.OnClickListener {

	/**
	 * Extra keys the launcher sets; all three are read once in onQdCreated.
	 */
	public static final String ARGS_ORDERCODE = "orderCode";
	public static final String ARGS_PAYMENT_TYPE = "paymentType";
	public static final String TOTAL_REAL_PAY = "totalRealPay";
	
	private TextView nameView;
	private TextView phoneView;
	private TextView orderNumView;
	private TextView orderTypeView;
	private TextView orderPriceView;
	private TextView offlinePayDescView;
	
	private Button confirmButton;
	private String orderCode;
	private Integer paymentType;
	private String totalRealPay;
	private TextView orderDescView;
	private TextView orderContentView;
	private TextView payStatusView;
	
	@Override
	protected int getQdContentView() {
		return R.layout.manager_activity_property_bill_orderresult;
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.shopping_order_success);
	}

	@Override
	protected void initView() {
		nameView = (TextView) findViewById(R.id.nameTv);
		phoneView = (TextView) findViewById(R.id.phoneTv);
		orderNumView = (TextView) findViewById(R.id.orderNumTv);
		orderTypeView = (TextView) findViewById(R.id.ordertypeTv);
		orderPriceView = (TextView) findViewById(R.id.orderPriceTv);
		offlinePayDescView = (TextView) findViewById(R.id.offLinePayDescTv);
		confirmButton = (Button) findViewById(R.id.confirm_btn);
		orderDescView=(TextView) findViewById(R.id.order_desc);
		orderContentView=(TextView) findViewById(R.id.order_content_tv);
		payStatusView=(TextView) findViewById(R.id.pay_status);
	}

	@Override
	protected void setListener() {
		confirmButton.setOnClickListener(this);
	}

	@Override
	protected void getData() {
		setContent();
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		orderCode = getIntent().getStringExtra(ARGS_ORDERCODE);
		// The default is 0 when the extra is absent; the int is boxed, so paymentType is not null
		// after this.
		paymentType = getIntent().getIntExtra(ARGS_PAYMENT_TYPE, 0);
		totalRealPay = getIntent().getStringExtra(TOTAL_REAL_PAY);
		Intent intent = new Intent(ManagerPropertyBillHomeActivity.REFRESH_DATA);
		// Sent once, on creation; the bill home page, if it is alive, reloads its room and visible
		// tab one second later.
		mContext.sendBroadcast(intent);

	}

	public void setContent() {

		// Codes 21, 11 and 141 get the order-placed texts and the note to pay at the property
		// front desk, with the description hidden; any other code, including the default 0, gets
		// the paid texts and the note that posting is delayed.
		if (paymentType!=null&&(paymentType.intValue() == 21 || paymentType.intValue() == 11 || paymentType.intValue() == 141)) {
			updateTitleTxt("下单成功");
			payStatusView.setText("下单成功");
			orderDescView.setVisibility(View.GONE);
			orderContentView.setText("请尽快前往物业前台完成支付");
		} else {
			updateTitleTxt("缴费成功");
			payStatusView.setText("缴费成功");
			orderDescView.setVisibility(View.VISIBLE);
			orderContentView.setText("物业费入账有延时，请稍后刷新查看缴费状态，无需重复缴费。");
		}
		// Name and phone come from the cached user, not from the order.
		String name = UserCache.getDisplayName();
		String phone = UserCache.getMemberMobile2();
		nameView.setText(name);
		phoneView.setText(phone);
		orderNumView.setText("订单号：" + orderCode);
		// The payment name is looked up from the same code that chose the texts above.
		orderTypeView.setText("支付方式：" + PayCheckStandActivity.getPayMentName(paymentType));
		orderPriceView.setText("¥" + totalRealPay);
		//线下支付（前台/微信）
		offlinePayDescView.setVisibility(View.GONE);

	}

	

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.confirm_btn:
			
			// Confirm only closes this page and starts nothing else.
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
