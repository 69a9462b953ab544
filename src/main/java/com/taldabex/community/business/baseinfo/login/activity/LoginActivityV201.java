/*
 * Hosts the login screen, swapping login, register and forget-password fragments into one
 * container and showing a WeChat sign-in button only while the login fragment is shown and the
 * WeChat app is installed. onQdCreate creates the WeChat API and registers a private broadcast
 * receiver, initView binds the views and shows the login fragment, and getData reads two launch
 * flags. When a login-operate broadcast arrives, the receiver uses those flags to decide what
 * happens after login, then closes the activity.
 */
package com.taldabex.community.business.baseinfo.login.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.taldabex.community.R;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.statistics.constants.TrackingConstants.PageNames;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.func.gesture.GesturePasswordManager;
import com.taldabex.community.login.fragment.ForgetFragment;
import com.taldabex.community.login.fragment.LoginFragment;
import com.taldabex.community.login.fragment.RegisterFragment;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LoginActivityV201 extends QDBaseActivity {
    /**
     * Broadcast action the receiver listens for; sending it ends the login flow.
     */
    public static final String RECEIVER_TAG_LOGIN_OPERATE = "com.login_operate";//登录后操作
    public static final int FORGET_REQUEST_CODE = 101;//忘记密码
    /**
     * Fragment now in the container, set by onReplaceView and compared by identity in
     * onBackPressed.
     */
    public Fragment mCurrentFragment;
    public LoginFragment loginFragmentV201 = new LoginFragment();
    public RegisterFragment registFragmentV201 = new RegisterFragment();
    public ForgetFragment forgetFragmentV201 = new ForgetFragment();

    private TextView backView;
    private TextView titleView;
    private IWXAPI wxApi;
    private ImageView wxLoginView;
    /**
     * When true, a login broadcast clears the stored gesture pattern of the current member.
     */
    private boolean isForgetGesture;
    /**
     * When true, a login broadcast only closes this screen instead of opening the home tab.
     */
    private boolean isClose;

    LoginOperateReceiver operateReceiver;

    public void setBackViewListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setTitleText(@StringRes int text) {
        titleView.setText(text);
    }


    @Override
    protected void getData() {
        // Both flags default to false when the extra is absent.
        isClose = getIntent().getExtras().getBoolean("isClose",false);
        isForgetGesture = getIntent().getExtras().getBoolean("isForgetGesture",false);
        // Reads wxApi and wxLoginView, so it relies on onQdCreate and initView having set them
        // first.
        if (wxApi.isWXAppInstalled()) {
            wxLoginView.setVisibility(View.VISIBLE);
        } else {
            wxLoginView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        backView = (TextView) findViewById(R.id.login_main_back);
        titleView = (TextView) findViewById(R.id.login_main_title);
        wxLoginView = (ImageView) findViewById(R.id.login_main_wxLogin);
        onReplaceView(loginFragmentV201);
        mCurrentFragment = loginFragmentV201;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the forget-password flow swaps back to login and prefills
        // the phone number and password it sent back.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case FORGET_REQUEST_CODE:
                    onReplaceView(loginFragmentV201);
                    loginFragmentV201.fillAccount(data.getStringExtra("phoneNum"), data.getStringExtra("password"));
                    break;
            }
        }
    }


    @Override
    public void onBackPressed() {
        // From register or forget-password, back returns to the login fragment; only from login
        // does it close the activity.
        if (mCurrentFragment != loginFragmentV201) {
            onReplaceView(loginFragmentV201);
            mCurrentFragment = loginFragmentV201;
        } else {
            finish();
        }
    }



    @Override
    protected void onDestroy() {
        // The receiver may already have unregistered itself in onReceive, and unregistering twice
        // throws, so the exception is caught.
        try {
            unregisterReceiver(operateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        StatisticsManager.getInstance().endPage(PageNames.login);
        super.onPause();
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login_main_v201);
        QDApplicationUtil.getInstance().addAct(this);
        operateReceiver = new LoginOperateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(RECEIVER_TAG_LOGIN_OPERATE);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        registerReceiver(operateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);

        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    public void onReplaceView(Fragment fragment) {
        // commitAllowingStateLoss lets the swap run even after state is saved, such as from
        // onActivityResult, at the cost of losing it if the activity is recreated.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.login_main_content, fragment)
                .commitAllowingStateLoss();
        mCurrentFragment = fragment;
        // The WeChat button shows only with the login fragment and an installed WeChat app; any
        // other fragment hides it.
        if (fragment == loginFragmentV201 ) {
            if (wxApi.isWXAppInstalled()) {
                wxLoginView.setVisibility(View.VISIBLE);
            } else {
                wxLoginView.setVisibility(View.GONE);
            }
        } else {
            wxLoginView.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onResume() {
        StatisticsManager.getInstance().startPageWithoutParams(PageNames.login);
        super.onResume();
    }

    @Override
    protected void setListener() {
        wxLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A project id of "-1" blocks WeChat login and shows a toast asking the user to
                // switch community and log in again.
                if (UserCache.getInstance().getProjectId().equals("-1")) {
                    Toast.makeText(mContext,"所选社区无效，请在管家页面切换社区后重新登录",Toast.LENGTH_LONG).show();
                    return ;
                }
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // WeChat returns this state value with its auth response, so the reply can be
                // matched to this request.
                req.state = "WX_LOGIN";
                wxApi.sendReq(req);
            }
        });
    }

    public class LoginOperateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("onReceive","onReceive---");
            try {
                // Unregistering on the first broadcast makes the receiver act only once.
                unregisterReceiver(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("onReceive","isForgetGesture---");
            if (isForgetGesture) {
                GesturePasswordManager.getInstance().clearPattern(UserCache.getMemberIdString());
            }
            Log.e("onReceive","isNotForwardMainActivity---"+isClose);
            // Unless isClose is set, a login opens the home tab and sets up a gesture password if
            // one is needed.
            if (!isClose) {
                PageNavigator.openMainTabFromPush(mContext, MainActivity.HomeTab);
                GesturePasswordManager.getInstance().initPasswordIfNeeded(mContext);
            }

            // A broadcast carrying isOpenScan true also opens the scanner after login.
            boolean isOpenScan = intent.getBooleanExtra("isOpenScan",false);
            Log.e("onReceive","isOpenScan---"+isOpenScan);
            if (isOpenScan) {
                PageNavigator.openScanPlain(mContext);
            }
            // The activity always finishes, whichever flags were set.
            finish();
        }
    }


}
