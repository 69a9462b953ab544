/*
 * Shows the result of a wallet top-up. getData reads the amount and payment type from the
 * launching intent and fills in the name and mobile from the user cache. It gets the
 * payment-method name from the checkstand, and the single button just closes the screen.
 */
package com.taldabex.community.business.mine.wallet.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.business.pay.PayCheckStandActivity;

public class WalletChargeResultActivity extends QDBaseTitleActivity implements View.OnClickListener {

    private TextView nameTv;
    private TextView mobileTv;
    private TextView postTypeTv;
    private TextView totalTv;
    private Button gotoOrderDetailBtn;

    /**
     * Keys of the intent extras: total is read as a string and payType as an int.
     */
    public static final String INTENT_ARGS_TOTAL = "total";
    public static final String INTENT_ARGS_PAYTYPE = "payType";
    public static final String INTENT_ARGS_ORDER = "order";

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_wallet_activity_charge_result;
    }

    @Override
    protected void initView() {
        nameTv = (TextView) findViewById(R.id.name_tv);
        mobileTv = (TextView) findViewById(R.id.mobile_tv);
        postTypeTv = (TextView) findViewById(R.id.post_type_tv);
        totalTv = (TextView) findViewById(R.id.total_tv);
        gotoOrderDetailBtn = (Button) findViewById(R.id.goto_order_detail_btn);
    }

    @Override
    protected String getTitleText() {
        return "支付成功";
    }

    @Override
    protected void setListener() {

        gotoOrderDetailBtn.setOnClickListener(this);
    }

    @Override
    protected void getData() {

        String total = getIntent().getStringExtra(INTENT_ARGS_TOTAL);
        // Defaults to 0 when the caller passed no payment type; getPayMentName turns the number
        // into display text.
        int payType = getIntent().getIntExtra(INTENT_ARGS_PAYTYPE, 0);

        nameTv.setText(UserCache.getDisplayName());
        mobileTv.setText(UserCache.getMemberMobile2());
        postTypeTv.setText("支付方式：" +PayCheckStandActivity.getPayMentName(payType));
        // The amount is appended exactly as received, so "25.00" displays after the ¥ sign
        // unchanged.
        totalTv.setText("支付金额：¥" + total);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goto_order_detail_btn:
                // The button only closes this page.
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
