/*
 * Shows a QR code, bar code, trade number and price for a POS payment, and polls the server until
 * the order is reported paid. Setup relies on the order onQdCreate, initView, then getData: the
 * first creates the request, handler and poller, the second finds the views, and the third reads
 * the extras, schedules the first poll and fills the views. Each response either finishes the
 * activity with RESULT_OK or schedules one more poll. Leaving by the back key or the left text
 * asks for confirmation and then returns RESULT_CANCELED. onDestroy stops polling.
 */
package com.taldabex.community.global.business.pay;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.global.business.pay.bean.PosPayArgumentBean;
import com.taldabex.community.global.business.pay.request.PayStatusRequest;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.prompt.QDDialog;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.util.DisplayHelper;

public class OrderPosQrCodeActivity extends QDBaseActivity implements View.OnClickListener {
    /**
     * Keys for the intent extras read in getData: a serialized PosPayArgumentBean, the order id
     * and the total price string.
     */
    public static final String INTENT_POS_ARGUMENT = "posArgument";
    public static final String INTENT_POS_ORDERID_ARGUMENT = "orderId";
    public static final String INTENT_POS_TOTAL_ARGUMENT = "totalPrice";

    private Context mContext;
    private PosPayArgumentBean posArgument;
    private String totalPrice;

    private PayStatusRequest payRequest;
    /**
     * Set to null in onDestroy, so a request still in flight does not reschedule polling.
     */
    private Handler handler;
    private PollRunnable pollRunnable;
    /**
     * Milliseconds before the first status query, and between later queries after an error or an
     * unpaid result.
     */
    private final int startDelay = 4000;
    private final int retryDelay = 2000;


    private ImageView qrCodeIv;
    private ImageView barCodeIv;
    private TextView tradeNoTv;
    private TextView priceTv;
    private TextView leftTv;


    //查询支付结果轮询器
    public class PollRunnable implements Runnable {
        @Override
        public void run() {
            queryPayResult();
        }
    }


    //轮询获取交易结果
    private void queryPayResult() {
        payRequest.Settings().setCustomError(true);
        payRequest.request(new QDHttpParserCallback<Integer>() {
            @Override
            public void onError(QDResponseError error, String message) {
                super.onError(error, message);
                if (handler != null) {
                    handler.postDelayed(pollRunnable, retryDelay);
                }
            }

            @Override
            public void onSuccess(QDResponse<Integer> response) {
                // Only a successful response whose data equals 1 counts as paid. Any other value,
                // such as 0, reposts the poller to run again 2000 ms later, and this repeats until
                // the order is paid or the activity is destroyed.
                if (response.isSuccess() && response.getData() == 1) {
                    OrderPosQrCodeActivity.this.setResult(RESULT_OK);
                    OrderPosQrCodeActivity.this.finish();
                } else {
                    try {
                        // Posting can fail here if onDestroy has already cleared handler; the
                        // catch absorbs that instead of letting the callback throw.
                        handler.postDelayed(pollRunnable, retryDelay);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }


    public void cancel() {
        // The activity ends with RESULT_CANCELED only from the dialog's click listener, so the
        // back key alone never closes this page.
        DialogUtils.showConfirmDialog(mContext, mContext.getString(R.string.shop_pos_order_notice), new QDDialog.DialogClickListener() {
            @Override
            public void onClick(QDDialog dialog) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }


    @Override
    protected void getData() {

        posArgument = (PosPayArgumentBean) getIntent().getSerializableExtra(INTENT_POS_ARGUMENT);
        totalPrice = getIntent().getStringExtra(INTENT_POS_TOTAL_ARGUMENT);
        // The order id is stored on the request object, which every later poll reuses.
        payRequest.orderId = getIntent().getStringExtra(INTENT_POS_ORDERID_ARGUMENT);

        // The first query waits 4000 ms; later ones are chained from the response callbacks.
        handler.postDelayed(pollRunnable, startDelay);
        updateView();
    }

    @Override
    protected void initView() {
        qrCodeIv = (ImageView) findViewById(R.id.qrcode_iv);
        barCodeIv = (ImageView) findViewById(R.id.barcode_iv);
        tradeNoTv = (TextView) findViewById(R.id.tradeno_tv);
        priceTv = (TextView) findViewById(R.id.price_tv);
        leftTv = (TextView) findViewById(R.id.left_tv);
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.qrcode_iv) {
            PageNavigator.openCodeBig(mContext,0,posArgument.getQrCodeUrl());
        }

    }

    @Override
    protected void onDestroy() {
        // Removing the pending poller before nulling handler stops the scheduled query. A request
        // already sent can still return, which is why the callbacks guard against a null handler.
        handler.removeCallbacks(pollRunnable);
        handler = null;

        super.onDestroy();
    }

    @Override
    protected void onQdCreate(Bundle bundle) {

        setContentView(R.layout.activity_order_pos_pay_qrcode);

        //低于200时调到200
        if (DisplayHelper.getScreenBrightness(this) < 200){
            DisplayHelper.setScreenBrightness(this, 200);
        }

        mContext = OrderPosQrCodeActivity.this;


        // These must exist before getData, which sets the order id on payRequest and posts
        // pollRunnable on handler.
        payRequest = new PayStatusRequest();
        handler = new Handler();
        pollRunnable = new PollRunnable();
    }


    @Override
    protected void setListener() {

        qrCodeIv.setOnClickListener(this);

        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });


    }

    @Override
    protected void updateView() {
        // Depends on posArgument and totalPrice from getData; for example, a price extra of
        // "12.50" shows as ¥12.50.
        ImageLoader.loadDefaultImage(mContext, posArgument.getQrCodeUrl(), qrCodeIv);
        ImageLoader.loadDefaultImage(mContext, posArgument.getBarCodeUrl(), barCodeIv);
        tradeNoTv.setText("流水号:" + posArgument.getTradeNo());
        priceTv.setText("¥" + totalPrice);

    }


}
