/*
 * Runs one Alipay payment for an order passed in by intent and reports the outcome back to the
 * caller. onCreate reads the order fields and the mode. startAlipayPay then calls the Alipay SDK
 * on a worker thread, which posts the result map to the main-thread handler. The handler turns the
 * result status into a success response, a fail response or a pending toast, and then finishes.
 * Each response is sent as a local broadcast and also set as the activity result, and the back key
 * sends a cancel response.
 */
package com.taldabex.community.global.business.pay.alipay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.taldabex.community.R;
import com.taldabex.pay.PayConstants;
import com.taldabex.pay.SelvevioPayResp;

import java.util.Map;

public class AliPayActivity extends Activity implements PayConstants {

    private static final int PAY_RESULT_WHAT = 1;

    private static final int CHECK_RESULT_WHAT = 2;

    /** 支付宝支付的方式 */
    private int payMode;

    /** 支付宝支付信息 */
    private String orderInfo;

    /** 额外的int参数 */
    private int extraInt;

    /** 额外的String参数 */
    private String extraString;

    /** 订单id */
    private String orderId;

    private LocalBroadcastManager resultSender;

    /**
     * Created during field initialisation on the main thread, so results posted from the pay
     * thread are handled there, where toasts and finish() run.
     */
    private Handler handler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_RESULT_WHAT: {
                    PayResult alipayResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = alipayResult.getResult();
                    String resultStatus = alipayResult.getResultStatus();

                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        returnSuccessResult();
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(AliPayActivity.this, "支付结果确认中",
                                Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // Any status other than the two above counts as failure.
                        returnFailResult();
                        finish();
                    }
                    break;
                }
                // Shows the check result carried in msg.obj as text, without finishing.
                case CHECK_RESULT_WHAT: {
                    Toast.makeText(AliPayActivity.this, "检查结果为：" + msg.obj,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        };
    };

    private void startAlipayPay() {
        // Only mode 1 carries pay info. Any other mode yields an empty string, which takes the
        // failure path below.
        String payInfo = 1 == payMode ? orderInfo : "";
        if (TextUtils.isEmpty(payInfo)) {
            Toast.makeText(this, "订单存在异常,请返回重试！", Toast.LENGTH_SHORT).show();
            returnFailResult();
            finish();
            return;
        }
        // Copied into a final local so the anonymous Runnable can capture it. It shadows the field
        // of the same name.
        final String orderInfo = payInfo;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(AliPayActivity.this);
                // payV2 blocks while the Alipay flow runs, so it is called off the UI thread and
                // its result map is passed to the handler.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = PAY_RESULT_WHAT;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 返回用户取消结果给调用的支付页面
     */
    protected void returnCancelResult() {
        // The cancel, fail and success responses differ only in their status code. The built
        // response's mPayStatus becomes the activity result code, and the same intent goes out
        // both on the local broadcast and through setResult.
        SelvevioPayResp result = new SelvevioPayResp(orderId, 1,
                10000, extraInt, extraString);
        Intent intent = new Intent("com.taldabex.pay.RESPONSE");
        intent.putExtra("payResult", result);
        // LocalBroadcastManager delivers only within this app process, so listeners must register
        // with the same manager instance.
        resultSender.sendBroadcast(intent);
        setResult(result.mPayStatus, intent);
    }
    /**
     * 返回支付失败结果给调用的支付页面
     */
    protected void returnFailResult() {
        SelvevioPayResp result = new SelvevioPayResp(orderId, 1,
                10002, extraInt, extraString);
        Intent intent = new Intent("com.taldabex.pay.RESPONSE");
        intent.putExtra("payResult", result);
        resultSender.sendBroadcast(intent);
        setResult(result.mPayStatus, intent);
    }
    /**
     * 返回支付成功结果给调用的支付页面
     */
    protected void returnSuccessResult() {
        SelvevioPayResp result = new SelvevioPayResp(orderId, 1,
                9999, extraInt, extraString);
        Intent intent = new Intent("com.taldabex.pay.RESPONSE");
        intent.putExtra("payResult", result);
        resultSender.sendBroadcast(intent);
        setResult(result.mPayStatus, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tenpay_remote_service_binding_new);
        // Must be set before startAlipayPay, because its failure path broadcasts through
        // resultSender.
        resultSender = LocalBroadcastManager.getInstance(getApplicationContext());
        Intent intent = getIntent();
        orderId = intent.getStringExtra("order_id");
        extraInt = intent.getIntExtra("extra_int_data", 0);
        extraString = intent.getStringExtra("extra_string_data");
        payMode = intent.getIntExtra("key_mode", 0);
        // 只支持模式1，需要传进来orderInfo
        if (1 == payMode) {
            orderInfo = getIntent().getStringExtra("order_info");
            if (TextUtils.isEmpty(orderInfo)) {
                // onCreate throws IllegalArgumentException unless key_mode is 1 and order_info is
                // non-empty. In that case no response is broadcast.
                throw new IllegalArgumentException();
            }
        } else {
            throw new IllegalArgumentException();
        }
        startAlipayPay();
    }

    /** 返回键取消支付 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends a cancel response and consumes the key. Other keys return false without
        // calling super, so they are reported as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnCancelResult();
            finish();
            return true;
        } else {
            return false;
        }
    }

}
