/*
 * Runs the password login screen inside LoginActivityV201. Two text watchers share the phoneFilled
 * and passwordFilled flags, so the login button is enabled only when both fields hold text.
 * Tapping login checks the cached project id, then passes the trimmed phone, the trimmed password
 * and an empty code to the presenter. If the presenter calls showVerifyCodeError, a dialog
 * collects a code and the same login is sent again with that code. onLoginSuccess acts on flags
 * read from the activity intent, posts a login event, starts a sync service and finishes the
 * activity. Location starts either at once or after the permission is granted.
 */
package com.taldabex.community.login.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.activity.LoginActivityV201;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.login.mvp.LoginPresenterImpl;
import com.taldabex.community.login.mvp.LoginView;
import com.taldabex.community.manager.request.ManagerRepository;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.UiUtils;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.constant.eventbus.LoginActionEvent;
import com.taldabex.community.global.func.gesture.GesturePasswordManager;
import com.taldabex.community.global.func.verifycode.VerifyCodeDialog;
import com.taldabex.community.global.func.verifycode.VerifyCodeUtils;
import com.taldabex.community.global.service.SyncDataService;
import com.taldabex.community.constant.AppConfig;
import com.taldabex.community.statistics.constants.StatisticsConstants;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.cloud.global.message.MessageManager;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.prompt.QDDialog;
import com.selvevio.sdk.event.EventBusHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LoginFragment extends QDBaseFragment implements View.OnClickListener, LoginView {

    private TextView registView, forgetView;
    private EditText phoneEdit, passwordEdit;
    private ImageView clearPhoneView, clearPasswordView;
    private Button loginButton;

    private LoginActivityV201 loginActivity;
    /**
     * Read from the intent extra "isClose" in getData. When true, a successful login skips opening
     * the main tab and only finishes this activity.
     */
    private boolean isClose;
    /**
     * Read from the intent extra "isForgetGesture". When true, a successful login clears the
     * member's saved gesture pattern and then shows the gesture password screen.
     */
    private boolean isForgetGesture;
    private LoginPresenterImpl presenter = new LoginPresenterImpl(this);

    private Dialog dialog;
    /**
     * Set in onQdCreated from UserCache.getPushId and copied into the phone field by getData.
     */
    private String savedPhone;

    private IWXAPI wxApi;
    private ManagerRepository userInfoManager;
    private VerifyCodeDialog verifyCodeDialog;
    /**
     * Each watcher sets its own flag and reads the other one. Both start false, which matches the
     * button being disabled in getData.
     */
    private boolean phoneFilled = false;
    private boolean passwordFilled = false;

    /**
     * 申请定位权限
     */
    private static final int REQUEST_LOCATION_PERMISSION = 141;

    private void requestLocationPermission() {
        // If fine location is already granted, location starts at once. Otherwise the system
        // dialog is shown, and location starts only from onRequestPermissionsResult after a grant.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION
                    },
                    REQUEST_LOCATION_PERMISSION
            );
        } else {
            presenter.startLocation(mContext);
        }
    }

    private void bindTextWatchers() {
        phoneEdit.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                    int arg2, int arg3)
            {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                    int arg3)
            {
            }

            @Override
            public void afterTextChanged(Editable arg0)
            {
            	phoneFilled = arg0.length() > 0;
                // With phone "138" and an empty password, true && false leaves the button disabled
                // until the password gets a character.
                loginButton.setEnabled(phoneFilled && passwordFilled);
                if (phoneFilled)
                {
                    clearPhoneView.setVisibility(View.VISIBLE);
                } else
                {
                    clearPhoneView.setVisibility(View.GONE);
                }
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                    int arg2, int arg3)
            {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                    int arg3)
            {
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
            	passwordFilled = editable.length() > 0;
            	// Mirrors the phone watcher. Clearing the password disables the button even when
            	// the phone field is filled.
            	loginButton.setEnabled(phoneFilled && passwordFilled);
                if (passwordFilled)
                {
                    clearPasswordView.setVisibility(View.VISIBLE);
                } else
                {
                    clearPasswordView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * setText fires both watchers, so the flags, the button and the clear icons update as if the
     * user had typed.
     */
    public void fillAccount(String account, String password) {
        phoneEdit.setText(account);
        passwordEdit.setText(password);
    }


    @Override
    public void dismissDialog() {
        hideLoading();
    }
    @Override
    public void showUnregisteredError(String msg) {
        // "注册" confirms: the trimmed phone is stored under "phoneNo" in the register fragment's
        // arguments, which RegisterFragment.getData reads, and then the view switches to that
        // fragment. "取消" has no listener.
        DialogUtils.showConfirmDialog(getContext(), msg, "注册", new QDDialog.DialogClickListener() {
            @Override
            public void onClick(QDDialog dialog) {
                Bundle bundle = new Bundle();
                bundle.putString("phoneNo", phoneEdit.getText().toString().trim());
                loginActivity.registFragmentV201.setArguments(bundle);
                loginActivity.onReplaceView(loginActivity.registFragmentV201);

            }
        }, "取消", null);
    }



    @Override
    protected void getData()
    {
        // Asks for location before reading the intent extras.
        requestLocationPermission();

        Bundle bundle = getActivity().getIntent().getExtras();
        // Both flags default to false when the extra is missing.
        isClose = bundle.getBoolean("isClose", false);
        isForgetGesture = bundle.getBoolean("isForgetGesture", false);

        
        // Disabling first and then setting the saved phone fires the phone watcher. That sets
        // phoneFilled but keeps the button disabled while the password is empty.
        loginButton.setEnabled(false);
        phoneEdit.setText(savedPhone);
    }

    @Override
    protected void initView()
    {
        phoneEdit = (EditText) findViewById(R.id.login_phoneNum);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        clearPhoneView = (ImageView) findViewById(R.id.login_phoneNum_del);
        clearPasswordView = (ImageView) findViewById(R.id.login_password_del);
        loginButton = (Button) findViewById(R.id.login_button);
        registView = (TextView) findViewById(R.id.login_regist);
        forgetView = (TextView) findViewById(R.id.login_forget);
    }


    @Override
    public void onClick(View paramView)
    {
        switch (paramView.getId())
        {
        case R.id.login_phoneNum_del:
            phoneEdit.setText("");
            break;
        case R.id.login_password_del:
            passwordEdit.setText("");
            break;
        case R.id.login_regist:
            loginActivity.onReplaceView(loginActivity.registFragmentV201);
            break;
        case R.id.login_forget:
            loginActivity.onReplaceView(loginActivity.forgetFragmentV201);
            break;
        case R.id.login_button:
            // A cached project id of "-1" stops the login with a long toast, and no request is
            // sent to the presenter.
            if (UserCache.getInstance().getProjectId().equals("-1"))
            {
                Toast.makeText(mContext, "所选社区无效，请在管家页面切换社区后重新登录", Toast.LENGTH_LONG).show();
                return;
            }
            UserCache.getInstance().setLoginResource(AppConfig.NetworkSettings.retryLimit);
            // The empty third argument means no verification code on the first attempt.
            // showVerifyCodeError later repeats this call with the typed code.
            presenter.login(phoneEdit.getText().toString().trim(),
                    passwordEdit.getText().toString().trim(),
                    "");
            // The statistics event is recorded as soon as login is dispatched, whatever the
            // presenter's result.
            StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_003,
                    StatisticsConstants.EventIds.EVENT_APP_LOGIN);
            break;

        case R.id.login_main_back://返回
            // Without the isAdded guard, getActivity could be null once the fragment is detached.
            if (isAdded())
            {
                getActivity().finish();
                UiUtils.hideKeyboard(getActivity());
            }
            break;
        }
    }

    @Override
    public void onLoginSuccess() {
        if (!isClose)
        {
            // Opens the main activity on its home tab unless the caller asked only to close.
            PageNavigator.openMainTabFromPush(mContext, MainActivity.HomeTab);
        }
        if (isForgetGesture) {
            // The stored pattern is cleared before the gesture screen is shown, so the user sets a
            // new one instead of unlocking with the old one.
            GesturePasswordManager.getInstance().clearPattern(UserCache.getMemberIdString());
            GesturePasswordManager.getInstance().showGesturePassword(mContext, false);
        }

        LoginActionEvent loginActionEvent = new LoginActionEvent();
        // Type 1 is the value this screen posts after a successful login.
        loginActionEvent.setType(1);
        EventBusHelper.getInstance().post2(loginActionEvent);
        
        // userInfoManager is created in onQdCreated, which must therefore have run before a login
        // can succeed.
        userInfoManager.getFasterEntries(UserCache.getProjectId2(), null);
        MessageManager.onLogin();
        GesturePasswordManager.getInstance().initPasswordIfNeeded(mContext);
        // startService and finish both need the activity. When the fragment is detached, the sync
        // is not started and the activity is not finished here.
        if (isAdded())//如果fragment已经attach上Activity
        {
            Intent intent2 = new Intent(mContext,SyncDataService.class);
            intent2.putExtra("sync_type_key", 1);
            getActivity().startService(intent2);
            getActivity().finish();
        }
    }


    @Override
    protected void onQdCreated(Bundle paramBundle) {
        loginActivity = ((LoginActivityV201)getActivity());
        loginActivity.setTitleText(R.string.login_text);
        loginActivity.setBackViewListener(this);
        presenter.setContext(loginActivity);
        // Creates the WeChat API handle for this context and registers the app id with it.
        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");
        // The value is cached here, and getData later puts it into the phone field.
        savedPhone = UserCache.getPushId(mContext);
        userInfoManager = new ManagerRepository(mContext);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked because a single permission is requested. A denial or
        // an empty result leaves location unstarted.
        if (requestCode == REQUEST_LOCATION_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            presenter.startLocation(getContext());
        }
    }

    @Override
    public void showDeviceIdError(String msg) {
        // Shows the device-id message in an alert whose only button dismisses it.
        DialogUtils.showAlertDialog(getContext(), msg, new QDDialog.DialogClickListener() {
            @Override
            public void onClick(QDDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    //获取验证码
    @Override
    public void showVerifyCodeError(VerifyCodeUtils.SmsType type, String msg) {
        // The dialog gets the untrimmed phone text. onConfirm rereads and trims both fields when
        // the user confirms, then logs in again with the typed code as the third argument.
        verifyCodeDialog = VerifyCodeDialog.newInstanceWithTitle(phoneEdit.getText().toString(), VerifyCodeUtils.SmsAction.Login, type, msg, new VerifyCodeDialog.ConfirmCallback() {
            @Override
            public void onConfirm(String input) {
                presenter.login(phoneEdit.getText().toString().trim(), passwordEdit.getText().toString().trim(), input);
            }
        });

        verifyCodeDialog.show(getFragmentManager(), "verifyCodeDialogFragment");

    }

    @Override
    protected void setListener() {
        registView.setOnClickListener(this);
        forgetView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        clearPhoneView.setOnClickListener(this);
        clearPasswordView.setOnClickListener(this);
        // Watchers are attached after the click listeners; the first watcher event is the
        // setText(savedPhone) in getData.
        bindTextWatchers();
    }

    @Override
    public void showDialog() {
        showLoading();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    protected int getQdContentView() {
        return R.layout.fragment_login_v201;
    }

}
