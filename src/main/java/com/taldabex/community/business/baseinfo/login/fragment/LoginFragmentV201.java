/*
 * Password login screen inside LoginActivityV201, and the entry point to the register and
 * forget-password screens. When created it sets the activity title, routes the back control here,
 * attaches the LoginPresenter, registers a WeChat API instance, reads the last used phone and
 * builds a HomeDataLoader. getData then requests location permission, reads the isClose and
 * isForgetGesture intent extras, disables login and prefills the phone. Tapping login sends phone
 * and password to the presenter, which answers through the LoginView callbacks with toasts,
 * dialogs and finally onLoginSuccess, where app-wide state is refreshed and the activity is
 * finished.
 */
package com.taldabex.community.business.baseinfo.login.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.cloud.global.message.MessageManager;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.activity.LoginActivityV201;
import com.taldabex.community.common.constant.UserConstants;
import com.taldabex.community.common.func.analytics.AnalyticsRouter;
import com.taldabex.community.common.core.constants.RequestConstants.ApiConstants;
import com.taldabex.community.common.func.router.ActivityRouter;
import com.taldabex.community.common.core.manager.ProjectManager;
import com.taldabex.community.utils.UiUtils;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.constant.eventbus.LoginActionEvent;
import com.taldabex.community.global.func.gesture.GestureManager;
import com.taldabex.community.global.func.verifycode.SmsManager;
import com.taldabex.community.global.func.verifycode.VerifyCodeDialogFragment;
import com.taldabex.community.global.service.SyncDataService;
import com.taldabex.community.login.mvp.LoginPresenter;
import com.taldabex.community.login.mvp.LoginView;
import com.taldabex.community.module.home.data.HomeDataLoader;
import com.taldabex.qddialog.util.DialogUtils;
import com.selvevio.sdk.event.EventBusHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LoginFragmentV201 extends QDBaseFragment implements View.OnClickListener, LoginView {
    EditText phoneEdit;
    EditText passwordEdit;
    ImageView clearPhoneButton;
    ImageView clearPasswordButton;
    Button loginButton;
    private TextView registerText;
    private TextView forgetText;
    LoginActivityV201 activity;
    private IWXAPI wxApi;
    private String savedPhone;
    private boolean closeAfterLogin;
    private boolean forgetGesture;
    /**
     * Created with this view when the field is initialised; it is bound to the activity later in
     * onQdCreated.
     */
    LoginPresenter presenter = new LoginPresenter(this);
    boolean isSubmitting = false;
    boolean isRegistering = false;
    private Dialog loadingDialog;
    private HomeDataLoader accountManager;
    private VerifyCodeDialogFragment verifyCodeDialog;

    /**
     * Starts location at once if fine location is already granted. Otherwise it requests the
     * permission with code 141, and onRequestPermissionsResult starts location only when that same
     * code comes back granted.
     */
    private void requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 141);

        } else {
            presenter.startLocation(mContext);

        }
    }

    private void addInputWatchers() {
        phoneEdit.addTextChangedListener(new ResumeSmsCallback(this));
        passwordEdit.addTextChangedListener(new CodeInputWatcher(this));
    }

    @Override
    public void onLoginSuccess() {
        // isClose comes from the launching intent. When it is true the main screen is not opened,
        // but the activity is still finished below.
        if (!closeAfterLogin) {
            ActivityRouter.startMain(mContext, 1);
        }
        // Applies only when the screen was opened for a forgotten gesture: the gesture manager is
        // bound to the new member id and setGestureEnabled is called with false.
        if(forgetGesture){
            GestureManager.getInstance().bindUser(ProjectManager.getMemberId());
            GestureManager.getInstance().setGestureEnabled(mContext, false);
        }
        // The event post, the home data load for the new user id, the message refresh and the
        // gesture check all run before the isAdded test, so they happen even if the fragment is
        // already detached.
        LoginActionEvent event = new LoginActionEvent();
        event.setType(1);
        EventBusHelper.getInstance().post(event);
        accountManager.loadData(ProjectManager.getUserId(), null);
        MessageManager.refresh();
        GestureManager.getInstance().checkGesture(mContext);
        // Starting the sync service and finishing both need the host activity, so they are skipped
        // when the fragment is no longer attached; the service receives sync_type_key 1.
        if (isAdded()) {
            Intent intent = new Intent(mContext, SyncDataService.class);
            intent.putExtra("sync_type_key", 1);
            getActivity().startService(intent);
            getActivity().finish();
        }
    }

    @Override
    public void dismissDialog() {
        hideLoading();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_login_v201;
    }

    @Override
    protected void getData() {
        requestLocationPermission();
        // The launching intent must carry extras, because getExtras is used without a null check;
        // each flag defaults to false when its key is missing.
        closeAfterLogin = getActivity().getIntent().getExtras().getBoolean("isClose", false);
        forgetGesture=getActivity().getIntent().getExtras().getBoolean("isForgetGesture",false);
        // Login starts disabled. The button is package-visible, so the input watcher classes in
        // this package can reach it.
        loginButton.setEnabled(false);
        // Prefills with the phone stored in onQdCreated. If none was found, setText receives null,
        // which a TextView shows as empty.
        phoneEdit.setText(savedPhone);
    }

    @Override
    protected void initView() {
        phoneEdit = (EditText) findViewById(R.id.login_phoneNum);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        clearPhoneButton = (ImageView) findViewById(R.id.login_phoneNum_del);
        clearPasswordButton = (ImageView) findViewById(R.id.login_password_del);
        loginButton = (Button) findViewById(R.id.login_button);
        registerText = (TextView) findViewById(R.id.login_regist);
        forgetText = (TextView) findViewById(R.id.login_forget);
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back closes the whole login activity here, unlike the register and forget screens,
            // which switch back to this fragment.
            case R.id.login_main_back:
                if (isAdded()) {
                    getActivity().finish();
                    UiUtils.hideSoftInput(getActivity());
                }
                break;
            case R.id.login_regist:
                activity.showFragment(activity.registFragment);
                break;
            case R.id.login_forget:
                activity.showFragment(activity.forgetFragment);
                break;
            case R.id.login_button:
                // A project id of "-1" blocks login with a long toast telling the user to switch
                // community first. getUserInfo must return non-null for this check.
                if(ProjectManager.getUserInfo().getProjectId().equals("-1")){
                    Toast.makeText(mContext, "所选社区无效，请在管家页面切换社区后重新登录", Toast.LENGTH_LONG).show();
                }else{
                    // The login source is set to PASSWORD before the presenter call; on this path
                    // login gets an empty third argument.
                    ProjectManager.getUserInfo().setLoginResource(UserConstants.LoginResource.PASSWORD);
                    presenter.login(phoneEdit.getText().toString().trim(), passwordEdit.getText().toString().trim(), "");
                    AnalyticsRouter.getInstance().onEvent(ApiConstants.ApiCodes.LOGIN, ApiConstants.ApiMethods.LOGIN_CLICK);
                }
                break;
            case R.id.login_phoneNum_del:
                phoneEdit.setText("");
                break;
            case R.id.login_password_del:
                passwordEdit.setText("");
                break;
            default:
                break;
        }
    }


    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        activity = (LoginActivityV201) getActivity();
        activity.setTitleText(R.string.login_text);
        activity.setBackClickListener(this);
        presenter.attach(activity);
        wxApi = WXAPIFactory.createWXAPI(mContext, "", true);
        wxApi.registerApp("");
        savedPhone = ProjectManager.getLastPhone(mContext);
        // Built here because onLoginSuccess calls loadData on it, so it has to exist before a
        // login can complete.
        accountManager = new HomeDataLoader(mContext);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked, which matches the single permission requested under
        // code 141.
        if (requestCode == 141 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            presenter.startLocation(getContext());

        }
    }

    @Override
    protected void setListener() {
        registerText.setOnClickListener(this);
        forgetText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        clearPhoneButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);
        addInputWatchers();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showConfirmDialog(String title) {

        DialogUtils.showSingleButtonDialog(getContext(), title, new ConfirmCallback(this));
    }

    @Override
    public void showVerifyCodeDialog(SmsManager.SmsType smsType, String title) {
        // Passes the raw, untrimmed phone text with the Login action, while login itself uses
        // trimmed text. The dialog is kept in verifyCodeDialog.
        verifyCodeDialog = VerifyCodeDialogFragment.newInstance(phoneEdit.getText().toString(), SmsManager.SmsAction.Login, smsType, title, new SendSmsCallback(this));
        verifyCodeDialog.show(getFragmentManager(), "verifyCodeDialogFragment");
    }

    @Override
    public void showAlertDialog(String content) {
        // Only the first button gets a listener, a SendCountDownTimer bound to this fragment; the
        // second gets null.
        DialogUtils.showTwoButtonDialog(getContext(), content, "",  new SendCountDownTimer(this), "", null);
    }

    /**
     * Must be called after initView has bound the fields. Setting text fires the watchers added in
     * setListener just as typing would.
     */
    public void fillInput(String phone,String psd){
        phoneEdit.setText(phone);
        passwordEdit.setText(psd);
    }
}
