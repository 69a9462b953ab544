/*
 * Runs one CyberPay payment inside a short-lived Activity. startCyBerPay builds the launching
 * Intent, and onCreate reads its extras into fields before handing orderInfo to a CyberPayClient.
 * The client's callback maps the returned status string to a result code and broadcasts it with
 * the order id and the caller's extra data echoed back. onDestroy also releases the client
 * whenever one was created.
 */
package com.taldabex.pay.cyber;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.taldabex.pay.PayConstants;
import com.taldabex.pay.SelvevioPayResp;

import cyberpay.aidl.ICyberPayRegister;
import cyberpay.client.CyberPayClient;

/**
 * Runs one payment and reports its outcome as a local broadcast with action
 * "com.taldabex.pay.RESPONSE", then finishes.
 */
public class CyBerPay extends Activity implements PayConstants {
    private static String TAG = CyBerPay.class.getSimpleName();

    private final static String STATUS_CODE_01 = "01";
    private final static String STATUS_CODE_02 = "02";
    private final static String STATUS_CODE_03 = "03";
    private final static String STATUS_CODE_04 = "04";
    private String orderId;
    private int extraIntData;
    private String extraStringData;
    private LocalBroadcastManager broadcastManager;

    private CyberPayClient payClient;

    private String orderInfo;

    /**
     * Maps each status to a result: 01 gives cancel (9999), 02 gives 10002, 03 gives success
     * (10000) and 04 gives 10101. An unknown non-empty status sends nothing but still finishes,
     * and an empty status sends 10002.
     */
    private ICyberPayRegister callback = new ICyberPayRegister.ICyberPayRegisterStub() {
        @Override
        public void onStatus(String status) throws RemoteException {

            try {
                // Unregisters the callback first; a failure here is only printed and does not stop
                // the result from being sent.
                payClient.release(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(status)) {
                if (STATUS_CODE_01.equals(status)) {
                    sendCancelResponse();
                } else if (STATUS_CODE_02.equals(status)) {
                    sendResponse(10002);
                } else if (STATUS_CODE_03.equals(status)) {
                    sendSuccessResponse();
                } else if (STATUS_CODE_04.equals(status)) {
                    sendResponse(10101);
                }
                finish();
            } else {
                sendResponse(10002);
                finish();
            }

        }
    };

    /**
     * Must run after getIntentExtra, which sets orderInfo and the broadcast manager that the send
     * methods use.
     */
    private void startPay() {
        payClient = new CyberPayClient(this);
        payClient.setCallback(callback);
        payClient.startPayment(orderInfo);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: startPay needs orderInfo, and a missing orderInfo throws here before any
        // client exists.
        getIntentExtra();
        startPay();
    }

    @Override
    protected void onDestroy() {
        // payClient stays null if startPay never ran; release may repeat one already done in the
        // callback, and its errors are only printed.
        if (payClient != null) {
            try {
                payClient.release(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    /**
     * Only builds the Intent, which the caller must start. The extra keys must match those read in
     * getIntentExtra, and a flags value of 0 adds nothing.
     */
    public static Intent startCyBerPay(Context context, String orderId, String orderInfo, int extraIntData,
                                       String extraStringData, int flags) {
        if (TextUtils.isEmpty(orderInfo)) {
            throw new IllegalArgumentException();
        }
        Intent intent = new Intent(context, CyBerPay.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("extra_int_data", extraIntData);
        intent.putExtra("extra_string_data", extraStringData);
        if (flags != 0) {
            intent.addFlags(flags);
        }
        intent.putExtra("order_info", orderInfo);
        return intent;
    }

    protected void sendSuccessResponse() {
        // Code 10000 marks success; all three senders share the same action and the "payResult"
        // extra and differ only in the code.
        SelvevioPayResp resp = new SelvevioPayResp(orderId, 5, 10000, extraIntData, extraStringData);
        Intent intent = new Intent("com.taldabex.pay.RESPONSE");
        intent.putExtra("payResult", resp);
        broadcastManager.sendBroadcast(intent);
    }

    protected void sendResponse(int code) {
        SelvevioPayResp resp = new SelvevioPayResp(orderId, 5, code, extraIntData, extraStringData);
        Intent intent = new Intent("com.taldabex.pay.RESPONSE");
        intent.putExtra("payResult", resp);
        broadcastManager.sendBroadcast(intent);
    }

    protected void sendCancelResponse() {
        SelvevioPayResp resp = new SelvevioPayResp(orderId, 5, 9999, extraIntData, extraStringData);
        Intent intent = new Intent("com.taldabex.pay.RESPONSE");
        intent.putExtra("payResult", resp);
        broadcastManager.sendBroadcast(intent);
    }


    public void getIntentExtra() {
        broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        Intent intent = getIntent();
        orderId = intent.getStringExtra("order_id");
        // A missing extra_int_data defaults to 0, while a missing order_id or extra_string_data
        // stays null and is sent back as null in the response.
        extraIntData = intent.getIntExtra("extra_int_data", 0);
        extraStringData = intent.getStringExtra("extra_string_data");
        orderInfo = intent.getStringExtra("order_info");
        if (TextUtils.isEmpty(orderInfo)) {
            throw new IllegalArgumentException();
        }
    }
}
