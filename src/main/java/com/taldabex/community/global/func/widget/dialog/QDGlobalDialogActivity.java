/*
 * Activity shown as a global dialog, with its message, button count and confirm action taken from
 * intent extras. initView fills in the text, hides the cancel button unless singleButton is false,
 * and binds confirm to an action chosen by dialogType before finishing. The back key is swallowed,
 * so the buttons are the only way out.
 */
package com.taldabex.community.global.func.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.parking.ParkingHelper;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.UiUtils;
import com.taldabex.community.framework.activity.QDBaseActivity;

/**
 * <p>
 * 描述:全局dialog
 * </p>
 */
public class QDGlobalDialogActivity extends QDBaseActivity {

    /**
     * dialogType values read from the intent. A missing extra gives 0; 0 and
     * OPEN_DOOR_NO_PERMISSIONS match no case, so confirm only finishes the activity.
     */
    public static final int RELOGIN = 1;
    public static final int CARMANAGER = 2;
    public static final int SKIPMODEL = 3;
    public static final int ACCOUNT_FORBIDDEN = 4;
    public static final int OPEN_DOOR_NO_PERMISSIONS = 5;

    /**
     * Static, so shared across instances; within this class it is only ever cleared, 15 seconds
     * after a relogin or forbidden-account confirmation.
     */
    public static boolean isShow;

    /**
     * Empty override, so back does not close the activity.
     */
    @Override
    public void onBackPressed() {

    }


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_system_layout);
    }

    @Override
    protected void initView() {
        String message = getIntent().getStringExtra("message");
        boolean showSingleBtn = getIntent().getBooleanExtra("singleButton",true);
        final int dialogType = getIntent().getIntExtra("dialogType",0);
        Log.e("bbbb",String.valueOf(message));
        TextView infoTv = (TextView) findViewById(R.id.infoTv);
        // A null or empty message keeps the layout's own text.
        if(!TextUtils.isEmpty(message)){
            infoTv.setText(message);
        }

        Button comfirmBt = (Button) findViewById(R.id.confirmBt);
        Button cancelBt = (Button) findViewById(R.id.cancelBt);
        if(showSingleBtn){
            cancelBt.setVisibility(View.GONE);
        }else{
            cancelBt.setVisibility(View.VISIBLE);
        }
        comfirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (dialogType) {
                    case RELOGIN:
                        // Logout runs only for a logged-in user, but the login page opens either
                        // way.
                        if (UserCache.isLoggedIn()) {
                            UserCache.logout();
                        }
                        // isShow is cleared on the main thread after 15000 ms, not immediately.
                        UiUtils.postDelayedToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                isShow = false;
                            }
                        },15000L);

                        PageNavigator.openLoginActivity(mContext, false, true);
                        break;
                    case ACCOUNT_FORBIDDEN:
                        // Besides logging out, this case clears the stored push token by setting
                        // it to an empty string.
                        if (UserCache.isLoggedIn()) {
                            UserCache.logout();
                            UserCache.setPushToken(mContext,"");
                        }

                        UiUtils.postDelayedToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                isShow = false;
                            }
                        },15000L);

                        PageNavigator.openLoginActivity(mContext, false, true);
                        break;
                    case CARMANAGER:
                        // CARMANAGER and SKIPMODEL both read their target from the skipModel
                        // extra; they differ only in which handler opens it.
                        String parkingUrl = getIntent().getStringExtra("skipModel");
                        ParkingHelper.openPage(mContext,parkingUrl);
                        break;
                    case SKIPMODEL:
                        String url = getIntent().getStringExtra("skipModel");
                        SkipDispatcher.getInstance().handleQrCode(mContext,url);
                        break;
                }
                // Every confirm path, including unmatched types, ends by closing the activity.
                finish();
            }
        });
        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes without taking any action and leaves isShow unchanged.
                finish();
            }
        });
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
