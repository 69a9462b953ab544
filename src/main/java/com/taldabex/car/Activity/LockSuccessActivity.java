/*
 * Shows a summary of a completed lock from the intent extras sent by LockActivity, and reports
 * RESULT_OK whenever it finishes, which makes LockActivity close too.
 */
package com.taldabex.car.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taldabex.car.R;
import com.taldabex.car.common.BaseActivity;
import com.taldabex.car.common.utils.AppUtils;

public class LockSuccessActivity extends BaseActivity {
    private String parkName;
    private String carNum;
    private long startTime;
    private long endTime;

    @Override
    public void finish() {
        // Overriding finish means both the over button and the back key return RESULT_OK.
        setResult(RESULT_OK);
        super.finish();
    }

    public void initViews() {
        ((TextView)getView(R.id.address)).setText(parkName);
        ((TextView)getView(R.id.car_num)).setText(carNum);
        ((TextView)getView(R.id.start_time)).setText(AppUtils.getTime(startTime * 1000L));
        ((TextView)getView(R.id.end_time)).setText(AppUtils.getTime(endTime * 1000L));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_activity_lock_success);
        parkName = getIntent().getStringExtra("park_name");
        carNum = getIntent().getStringExtra("car_num");
        // A missing extra gives 0.
        startTime = getIntent().getLongExtra("start_time",0L);
        endTime = getIntent().getLongExtra("end_time",0L);
        initViews();
    }

    public void over(View v) {
        finish();
    }

    @Override
    public void setTitle() {
        mTitleTv.setText(R.string.car_lock);
        // The back control is hidden, so over is the on-screen way out.
        getView(R.id.back).setVisibility(View.GONE);
    }
}
