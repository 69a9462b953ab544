/*
 * Shows the invitation details passed from InviteActivity and lets the user share them, either as
 * an SMS text or as an image of the to_be_shared view. The SMS text is built once in onCreate from
 * the plate, day label and address extras. Image sharing requires write-external-storage
 * permission: if it is missing, the permission is requested and the share continues in
 * onRequestPermissionsResult.
 */
package com.taldabex.car.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.taldabex.car.R;
import com.taldabex.car.common.BaseActivity;
import com.taldabex.car.common.QDParking;
import com.taldabex.car.common.utils.AppUtils;

import java.util.Calendar;

public class InviteSuccessActivity extends BaseActivity {

    private TextView address;
    private TextView carNum;
    private TextView reason;
    private TextView date;
    private String car;
    private String time;
    private String message;

    private static final int WRITE_EXTERNAL_STORAGE_PERMISSOIN_REQUESTCODE = 1;

    private final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    /**
     * Shares only when more than 1000 ms have passed since the previous attempt, and lastClickTime
     * is updated even when the attempt is skipped. For example, taps at 0, 600 and 1200 ms after a
     * first share all fail the check, because each gap is only 600 ms. The first tap always
     * passes, since lastClickTime starts at 0.
     */
    private void execSend() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if ((currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            QDParking.getInstance().getShare().share(this, AppUtils.getBitmapByView(findViewById(R.id.to_be_shared)), 0);
        }
        lastClickTime = currentTime;
    }

    /**
     * 检查权限
     * @return true 表示拥有权限，false没用权限
     */
    private boolean checkPermisson() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void initViews() {
        address = (TextView) getView(R.id.address);
        carNum = (TextView) getView(R.id.car_num);
        reason = (TextView) getView(R.id.reason);
        date = (TextView) getView(R.id.date);

        address.setText(getIntent().getStringExtra("address"));
        carNum.setText(car);
        reason.setText(getIntent().getStringExtra("reason"));
        // A missing valid_time falls back to 0.
        date.setText(AppUtils.getDate(getIntent().getLongExtra("valid_time", 0)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_activity_invite_success);

        // car must be read before initViews, which copies it into the plate field.
        car = getIntent().getStringExtra("car_num");
        time = getIntent().getStringExtra("date");

        message = getString(R.string.car_invite_message, car, time, getIntent().getStringExtra("address"));

        initViews();
    }

    @Override
    public void setTitle() {
        mTitleTv.setText(R.string.car_invite_success);
    }

    public void sendMsg(View v) {
        AppUtils.sendMsg(InviteSuccessActivity.this, message);
    }

    public void sendWechat(View v) {
        if (checkPermisson()) {
            execSend();
        } else {
            requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_PERMISSOIN_REQUESTCODE);
        }
    }

    public void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_PERMISSOIN_REQUESTCODE:
                // An empty grantResults array, as happens when the request is cancelled, is
                // treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    execSend();
                } else {
                    Toast.makeText(getApplicationContext(), "要使用微信分享，必须开启写外部存储功能，谢谢！", Toast.LENGTH_LONG).show();
                }
        }

    }
}
