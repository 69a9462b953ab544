/*
 * Test screen for two flows: enter starts a pay call with fixed literal arguments, and
 * startGetting runs OutPut with a name and phone that are typed in or filled by userOne or
 * userTwo. stop_num stays unclickable until OutPut reports either success or failure. The loading
 * page appears on OutPut's startGetting callback and is hidden by either result.
 */
package com.taldabex.car.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.car.OutPut;
import com.taldabex.car.R;
import com.taldabex.car.common.BaseActivity;
import com.taldabex.car.common.QDParking;
import com.taldabex.car.common.utils.StringUtils;

public class LoadingActivity extends BaseActivity {

    private EditText userName;
    private EditText userPhone;
    @Override
    public void setTitle() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_activity_loading);
        initViews();
    }

    public void enter(View v) {
        // All arguments to the pay call are fixed literals, so the flow behaves the same on every
        // tap.
        QDParking.getInstance().getPay().pay(this, "NG03800011610241413542642", "200.00", "NG", 0);
    }

    public void startGetting(View v) {
        // Both the name and the phone must be non-empty before OutPut is created.
        if (!StringUtils.areNotEmpty(userName.getText().toString(), userPhone.getText().toString())) {
            Toast.makeText(LoadingActivity.this, "请输入或选择用户信息", Toast.LENGTH_SHORT).show();
            return;
        }

        new OutPut(LoadingActivity.this, userName.getText().toString(), userPhone.getText().toString(), new OutPut.OutPutListener() {
            @Override
            public void onSuccess(int entranceSize) {
                // Success re-enables stop_num and shows entranceSize in it.
                findViewById(R.id.stop_num).setClickable(true);
                findViewById(R.id.loading_page).setVisibility(View.GONE);
                ((TextView)findViewById(R.id.stop_num)).setText(String.valueOf(entranceSize));

            }

            @Override
            public void onFailure(String msg) {
                // Failure re-enables stop_num but leaves its text unchanged.
                findViewById(R.id.stop_num).setClickable(true);
                findViewById(R.id.loading_page).setVisibility(View.GONE);
            }

            @Override
            public void startGetting() {
                findViewById(R.id.loading_page).setVisibility(View.VISIBLE);
            }

        });
    }

    public void userOne(View v) {
        userName.setText("user1");
        userPhone.setText("13800000001");
    }

    public void userTwo(View v) {
        userName.setText("user2");
        userPhone.setText("13800000002");
    }

    public void initViews() {
        // stop_num stays unclickable until an OutPut callback enables it.
        findViewById(R.id.stop_num).setClickable(false);

        userName = (EditText) getView(R.id.user_name);
        userPhone = (EditText) getView(R.id.user_phone);
    }
}
