/*
 * Confirms a finished payment, hiding the back button and, for monthly payment, the temporary-pay
 * tip. over closes the screen with RESULT_OK so PayDetailsActivity can close in turn.
 */
package com.taldabex.car.Activity;

import android.os.Bundle;
import android.view.View;

import com.taldabex.car.R;
import com.taldabex.car.common.BaseActivity;

public class PaySuccessActivity extends BaseActivity {
    private int type;

    @Override
    public void setTitle() {
        mTitleTv.setText(R.string.car_pay_success);
        getView(R.id.back).setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_activity_pay_success);
        type = getIntent().getIntExtra("type", 0);
        initViews();
    }

    public void initViews() {
        if (type == PayActivity.TYPE.MONTH_PAY) {
            getView(R.id.temp_pay_tip).setVisibility(View.GONE);
        }
    }

    /**
     * Returns RESULT_OK, which PayDetailsActivity expects under request code 1 before it finishes.
     */
    public void over(View v) {
        setResult(RESULT_OK);
        PaySuccessActivity.this.finish();
    }
}
