/*
 * Shows shipment tracking for one order. getData reads the order code, tracking number, carrier
 * name, goods image URL and item count from the intent, then sends them through the
 * LogisticsDetailModel built in onQdCreated. On a successful response, it stores the detail and
 * calls updateView to fill the carrier, tracking number, goods image, item count and tracking
 * list. Unsuccessful responses and errors leave the screen as laid out.
 */
package com.taldabex.community.business.mine.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineShopOrderLogisticsDetailListBean;
import com.taldabex.community.mine.adapter.OrderLogisticsAdapter;
import com.taldabex.community.mine.request.shoporder.LogisticsDetailModel;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.uicomp.widget.noscrollview.MyListView;

public class MineShopOrderLogisticsDetailActivity extends QDBaseTitleActivity implements View.OnClickListener {
	/**
	 * Intent extra keys the caller fills; getData reads every one of them.
	 */
	public static final String LogisticsOrderCode = "LogisticsOrderCode";
	public static final String LogisticsCode = "logisticsCode";
	public static final String CompanyName = "companyName";
	public static final String LogisticsImageUrl = "LogisticsImageUrl";
	public static final String LogisticsGoodsBuyCount = "LogisticsGoodsBuyCount";
	private LinearLayout detailLayout;
	private TextView codeText, companyText;
	private ImageView detailImage;
	private TextView imageCountText;
	private MyListView contentList;
	private LogisticsDetailModel detailRequest;
	private Context context;
	private MineShopOrderLogisticsDetailListBean logisticsDetail;
	private String imageUrl;
	private int goodsBuyCount;
	@Override
	protected void getData() {
		String orderCode = getIntent().getStringExtra(LogisticsOrderCode);
		String logisticsCode = getIntent().getStringExtra(LogisticsCode);
		String companyName = getIntent().getStringExtra(CompanyName);
		imageUrl = getIntent().getStringExtra(LogisticsImageUrl);
		// Defaults to 0 when absent, which shows as "共0件".
		goodsBuyCount = getIntent().getIntExtra(LogisticsGoodsBuyCount, 0);
		
		
		detailRequest.setParams(orderCode, logisticsCode, companyName);
		detailRequest.request(new QDHttpParserCallback<MineShopOrderLogisticsDetailListBean>() {
			@Override
			public void onSuccess(QDResponse<MineShopOrderLogisticsDetailListBean> response) {
				if (response.isSuccess()) {
					logisticsDetail = response.getData();
					updateView();
				}
			}

			@Override
			public void onError(QDResponseError error, String exception) {
			}
		});

	}

	@Override
	protected String getTitleText() {
		return this.getString(R.string.goods_logistics_status);
	}

	@Override
	protected void initView() {
		companyText = (TextView) findViewById(R.id.logistics_company);
		codeText = (TextView) findViewById(R.id.logistics_code);
		contentList = (MyListView) findViewById(R.id.logistics_content);
		detailLayout = (LinearLayout) findViewById(R.id.logistics_detail_layout);
		detailImage = (ImageView) findViewById(R.id.logistics_detail_image);
		imageCountText = (TextView) findViewById(R.id.logistics_detail_imagecount);
		
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		context = this;
		detailRequest = new LogisticsDetailModel();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	protected void updateView() {
		// The response can arrive after the screen starts closing; returning early avoids updating
		// views that are being torn down.
		if (isFinishing()) {
			return;
		}
		// The detail stays null until a successful response. Each label is set only when its value
		// is non-empty, so empty fields keep the layout's own text.
		if (null != logisticsDetail) {
			detailLayout.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(logisticsDetail.getLogisticsName())){
				companyText.setText("承运来源：" + logisticsDetail.getLogisticsName());
			}
			
			if(!TextUtils.isEmpty(logisticsDetail.getLogisticsCode())){
				codeText.setText("运单编号：" + logisticsDetail.getLogisticsCode());
			}
			
			ImageLoader.loadDefaultImage(context, imageUrl, detailImage);
			imageCountText.setText("共"+goodsBuyCount+"件");
			// A new adapter is built on each update from the server's tracking entries.
			contentList.setAdapter(new OrderLogisticsAdapter(context,logisticsDetail.getList()));
		}
	}

	@Override
	protected int getQdContentView() {
		return R.layout.mine_activity_order_logistics_detail;
	}

}
