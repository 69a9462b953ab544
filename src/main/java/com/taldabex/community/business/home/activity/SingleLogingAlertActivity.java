package com.taldabex.community.business.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.taldabex.community.R;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.global.constant.eventbus.SingleLogoutEvent;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.event.EventBusHelper;

/**
 * Shown when the account has signed in on another device: its button signs this device out
 * (SingleLogoutEvent tells the main tabs) and opens the login.
 */
public class SingleLogingAlertActivity extends QDBaseActivity {

    private Button confirmButton;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.home_activity_single_login_alert);
        setFinishOnTouchOutside(false);
    }

    @Override
    protected void initView() {
        confirmButton = (Button) findViewById(R.id.single_login_confirm_btn);
    }

    @Override
    protected void setListener() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCache.logout();
                UserCache.saveUser(mContext);
                EventBusHelper.getInstance().post(new SingleLogoutEvent());
                PageNavigator.openLoginActivity(mContext, true, false);
                finish();
            }
        });
    }

    @Override
    protected void getData() {
    }

    @Override
    public void onBackPressed() {
        // The alert stays until it is confirmed.
    }
}
