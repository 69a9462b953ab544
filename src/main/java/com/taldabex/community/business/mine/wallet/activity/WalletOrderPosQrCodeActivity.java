/*
 * Shows a POS payment QR code image and an order total taken from intent extras, and lets the user
 * ask whether that order has been paid. onQdCreated reads the extras and builds the order-detail
 * request, initView binds the views, setListener wires their clicks, and getData calls updateView
 * to fill in the price and load the image. updateView reads fields set in both onQdCreated and
 * initView, so it needs both to have run first. Tapping OK sends the order code and closes the
 * screen when the returned payment status is 105; any other status shows a wait prompt instead.
 */
package com.taldabex.community.business.mine.wallet.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineShopOrderBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.mine.request.shoporder.ShopOrderDetailModel;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.prompt.QDDialog;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.util.DisplayHelper;

public class WalletOrderPosQrCodeActivity extends QDBaseTitleActivity implements View.OnClickListener {

	@Override
	protected String getTitleText() {
		return getString(R.string.pos_pay);
	}

	@Override
	protected void getData() {
		updateView();
	}

	@Override
	protected void initView() {
		qrcodeImageView = (ImageView) findViewById(R.id.iv_picture);
		priceText = (TextView) findViewById(R.id.price_tv);
		okButton = (Button) findViewById(R.id.btn_ok);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
	}

	@Override
	public void onClick(View v) {
		// Only the three views registered in setListener send clicks here; any other id falls to
		// the empty default.
		switch (v.getId()) {
		case R.id.btn_ok:
			checkPayStatus();
			break;
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.iv_picture:
			// Opens the enlarged code page with the same URL that updateView loaded into the small
			// image.
			PageNavigator.openCodeBig(context, 0, qrCodeUrl);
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
	protected void onQdCreated(Bundle savedInstanceState) {
		// Raises the display density to 200 only when it is lower; a density of 200 or more is
		// left unchanged.
		if (DisplayHelper.getDisplayDensity(this) < 200)
			DisplayHelper.setDisplayDensity(this, 200);

		context = this;
		Bundle extras = getIntent().getExtras();
		// Without extras all three fields stay null, so the price text reads "¥null" and the image
		// is loaded from a null URL.
		if (extras != null) {
			qrCodeUrl = extras.getString("qrCodeUrl");
			orderCode = extras.getString("orderCode");
			totalPrice = extras.getString("totalPrice");
		}

		// One request object serves the whole screen; checkPayStatus sets the order code on it
		// again before each OK tap.
		orderRequest = new ShopOrderDetailModel();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void setListener() {
		qrcodeImageView.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}

	@Override
	protected void updateView() {
		// The price string is shown as received after the yuan sign, e.g. totalPrice "12.50"
		// displays as "¥12.50".
		priceText.setText("¥" + totalPrice);
		ImageLoader.loadDefaultImage(context, qrCodeUrl, qrcodeImageView);
	}

	@Override
	protected int getQdContentView() {
		return R.layout.mine_wallet_activity_pos_pay_qrcode;
	}

	private String qrCodeUrl;
	private String orderCode;
	private String totalPrice;
	private ImageView qrcodeImageView;
	private TextView priceText;
	private Button okButton;
	private Button cancelButton;
	private Context context;
	private ShopOrderDetailModel orderRequest;
	/**
	 * Holds the order from the latest successful status check and is overwritten on each one.
	 */
	private MineShopOrderBean order;
	private static final int REQUEST_CODE = 21;

	private void checkPayStatus() {

		orderRequest.setOrderCode(orderCode);
		orderRequest.request(new QDHttpParserCallback<MineShopOrderBean>() {

			@Override
			public void onSuccess(QDResponse<MineShopOrderBean> response) {
				// A response that is not successful is dropped without feedback; only a successful
				// one is inspected.
				if (response.isSuccess()) {
					order = response.getData();
					// Only status 105 shows the success toast and closes the screen; every other
					// value opens the dialog saying the order is unpaid or may still be paying.
					if (order.getOrderBase().getPaymentStatus() == 105) {
						Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
						finish();
					} else {
						DialogUtils.showConfirmDialog(context, "该订单未支付，也可能在支付中，请稍候片刻", new QDDialog.DialogClickListener() {

							// The confirm action does nothing further, so the activity stays open
							// and OK can be tapped again; the cancel action closes it.
							@Override
							public void onClick(QDDialog dialog) {

							}
						}, new QDDialog.CancelClickListener() {

							@Override
							public void onClick(QDDialog dialog) {
								finish();
							}
						});
					}
				}
			}

			@Override
			public void onError(QDResponseError error, String errorMessage) {

			}

			@Override
			public void onAfter(QDResponse response, Exception exception) {
				super.onAfter(response, exception);
				// onBefore shows the loading indicator and onAfter hides it, so the two bracket
				// each request.
				hideLoading();
			}

			@Override
			public void onBefore(BaseRequest request) {
				super.onBefore(request);
				showLoading();
			}
		});
	}

}
