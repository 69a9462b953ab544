/*
 * Registration screen inside LoginActivityV201 that collects a phone number and agreement consent
 * before asking for a registration code. The register button is enabled only when isAgreed, set by
 * the checkbox, and isPhoneReady, which this class only reads, are both true. Tapping register
 * with at least 11 characters logs an analytics event and asks the LoginPresenter for a code. The
 * presenter answers through SmsCodeView, and success opens the register screen with the phone and
 * the SMS type. Location permission is requested on load, as on the login screen.
 */
package com.taldabex.community.business.baseinfo.login.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.activity.LoginActivityV201;
import com.taldabex.community.common.func.analytics.AnalyticsRouter;
import com.taldabex.community.common.core.constants.RequestConstants.ApiConstants;
import com.taldabex.community.common.core.constants.RequestConstants.TrackConstants;
import com.taldabex.community.common.func.router.ActivityRouter;
import com.taldabex.community.base.common.statistics.EventTracker;
import com.taldabex.community.common.core.manager.ProjectManager;
import com.taldabex.community.utils.UiUtils;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.func.verifycode.SmsManager;
import com.taldabex.community.login.mvp.LoginPresenter;
import com.taldabex.community.module.baseinfo.login.mvp.SmsCodeView;

public class RegistFragmentV201 extends QDBaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SmsCodeView {
    private LoginActivityV201 activity;
    private TextView loginText;
    private TextView agreementText;
    private CheckBox agreeCheckBox;
    ImageView clearPhoneButton;
    private EditText phoneEdit;
    Button registerButton;

    private Dialog loadingDialog;
    private LoginPresenter presenter = new LoginPresenter(this);

    /**
     * Both flags start false. onCheckedChanged recomputes the button from the pair, so whatever
     * sets isPhoneReady must also update the button, or the change only shows at the next checkbox
     * toggle.
     */
    boolean isAgreed = false;
    boolean isPhoneReady = false;

    private void addPhoneTextWatcher() {

        phoneEdit.addTextChangedListener(new RegistPhoneWatcher(this));
    }

    @Override
    public void dismissDialog() {
        hideLoading();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_regist_v201;
    }

    @Override
    protected void getData() {
        // An optional phoneNo argument prefills the number; with no arguments the field is left as
        // it is.
        if (getArguments() != null) {
            String phoneNumber = getArguments().getString("phoneNo");
            phoneEdit.setText(phoneNumber);
        }

        // Consent is reset to unchecked and register disabled on every data load, so the user has
        // to tick the box again.
        agreeCheckBox.setChecked(false);
        registerButton.setEnabled(false);
        // Same permission flow as the login screen: request code 141 is matched again in
        // onRequestPermissionsResult below.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 141);

        } else {
            presenter.startLocation(mContext);

        }
    }

    @Override
    protected void initView() {
        loginText = (TextView) findViewById(R.id.regist_login);
        clearPhoneButton = (ImageView) findViewById(R.id.regist_phoneNum_del);
        phoneEdit = (EditText) findViewById(R.id.regist_phoneNum);
        registerButton = (Button) findViewById(R.id.regist_button);
        agreeCheckBox = (CheckBox) findViewById(R.id.login_agree);
        agreementText = (TextView) findViewById(R.id.login_agreeProvision);
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        isAgreed = b;
        // For example, a ticked box (true) with isPhoneReady still false keeps register disabled;
        // only true and true enable it.
        registerButton.setEnabled(isAgreed && isPhoneReady);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back and the login link both return to the login fragment; only back also hides the
            // soft keyboard.
            case R.id.login_main_back:
                activity.showFragment(activity.loginFragment);
                UiUtils.hideSoftInput(getActivity());
                break;
            case R.id.regist_login:
                activity.showFragment(activity.loginFragment);
                break;
            case R.id.regist_phoneNum_del:
                phoneEdit.setText("");
                break;
            case R.id.regist_button:
                // Only the trimmed length is checked. Fewer than 11 characters shows a toast and
                // neither logs analytics nor sends a request.
                if (phoneEdit.getText().toString().trim().length() < 11){
                    Toast.makeText(mContext, "手机号码少于11位", Toast.LENGTH_SHORT).show();

                } else {
                    // The analytics click is logged only for input that passes the length check,
                    // and before the code request. The final true argument is always passed on
                    // this path.
                    AnalyticsRouter.getInstance().onEvent(ApiConstants.ApiCodes.REGISTER,
                            ApiConstants.ApiMethods.REGISTER_CLICK);
                    presenter.requestRegisterCode(phoneEdit.getText().toString().trim(), ProjectManager.getProjectCode(), true);

                }
                break;
            case R.id.login_agreeProvision:
                ActivityRouter.startAgreement(mContext);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        // Page end is tracked before super.onPause and page start before super.onResume, both
        // under the register page code.
        EventTracker.getInstance().onPageEnd(TrackConstants.HomePageCode.REGISTER_PAGE);
        super.onPause();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The cast requires LoginActivityV201 as host; any other host makes it throw.
        activity = (LoginActivityV201) getActivity();
        activity.setTitleText(R.string.login_register_text);
        activity.setBackClickListener(this);
        presenter.attach(activity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 141 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            presenter.startLocation(getContext());

        }
    }

    @Override
    public void onResume() {
        EventTracker.getInstance().onPageStart(TrackConstants.HomePageCode.REGISTER_PAGE);
        super.onResume();
    }

    @Override
    protected void setListener() {
        loginText.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        clearPhoneButton.setOnClickListener(this);
        agreeCheckBox.setOnCheckedChangeListener(this);
        addPhoneTextWatcher();
    }

    @Override
    public void onVerifyCodeSuccess(SmsManager.SmsType smsType) {
        // Passes the SMS type reported by the presenter on to the register screen together with
        // the trimmed phone number.
        ActivityRouter.startRegister(activity, phoneEdit.getText().toString().trim(), smsType);

    }

    @Override
    public void showMessage(String tip) {
        Toast.makeText(getContext(), tip, Toast.LENGTH_SHORT).show();

    }
}
