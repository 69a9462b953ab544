/*
 * Runs the registration entry screen. The user enters a phone number, ticks the agreement box and
 * taps register. After an 11-character check on the trimmed number, the presenter's checkMobile is
 * called, and showVerifyCodeType continues to the registration set-password page with the number
 * and SMS type. The checkbox listener and the text watcher set agreed and phoneFilled, and the
 * button is enabled only when both are true. getData fills the phone from a "phoneNo" argument,
 * which LoginFragment supplies for unregistered numbers, and asks for location like the login
 * screen. The back button and the login link both return to the activity's login fragment.
 */
package com.taldabex.community.login.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.activity.LoginActivityV201;
import com.taldabex.community.login.mvp.LoginPresenterImpl;
import com.taldabex.community.login.mvp.VerifyCodeView;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.UiUtils;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.func.verifycode.VerifyCodeUtils;
import com.taldabex.community.statistics.constants.StatisticsConstants;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.community.analytics.StatisticsManager;

public class RegisterFragment extends QDBaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, VerifyCodeView {

    private LoginActivityV201 loginActivity;
    private TextView loginLinkView;
    private TextView agreementView,agreement1View;
    private CheckBox agreeCheckBox;
    private ImageView clearPhoneView;
    private EditText phoneEdit;
    private Button registButton;
    private Dialog dialog;
    private LoginPresenterImpl presenter = new LoginPresenterImpl(this);
    /**
     * Updated only by onCheckedChanged. Together with phoneFilled, it decides whether the register
     * button is enabled.
     */
    private boolean agreed = false;
    /**
     * Updated only by the phone watcher and read back in onCheckedChanged.
     */
    private boolean phoneFilled = false;

    private void bindPhoneWatcher() {
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }
            @Override
            public void afterTextChanged(Editable arg0) {

                phoneFilled = arg0.length() > 0;
                // With the box ticked and "1" typed, true && true enables the button. Unticked, it
                // stays disabled.
                registButton.setEnabled(agreed && phoneFilled);
                if (arg0.length() > 0) {
                    clearPhoneView.setVisibility(View.VISIBLE);
                } else {
                    clearPhoneView.setVisibility(View.GONE);
                    // In the empty branch this repeats the false already set above, since
                    // phoneFilled is false there.
                    registButton.setEnabled(false);
                }
            }
        });
    }


    @Override
    public void showMessage(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void dismissDialog() {
        hideLoading();
    }


    @Override
    protected void getData() {
        Bundle bundle;
        // Without arguments the field keeps its text. With them, the number passed by
        // LoginFragment's register prompt is filled in, which fires the watcher.
        if ((bundle = getArguments()) != null) {
            String phoneNo = bundle.getString("phoneNo");
            phoneEdit.setText(phoneNo);
        }
        // Unticks the agreement box and disables the button, so the user must tick the box again
        // before registering.
        agreeCheckBox.setChecked(false);
        registButton.setEnabled(false);

        // Uses the same 141 request code that onRequestPermissionsResult checks. Location starts
        // at once when permission is already granted.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION
                    },
                    141
            );
        } else {
            presenter.startLocation(mContext);
        }
    }

    @Override
    protected void initView() {
        loginLinkView = (TextView) findViewById(R.id.regist_login);
        clearPhoneView = (ImageView) findViewById(R.id.regist_phoneNum_del);
        phoneEdit = (EditText) findViewById(R.id.regist_phoneNum);
        registButton = (Button) findViewById(R.id.regist_button);
        agreeCheckBox = (CheckBox) findViewById(R.id.login_agree);
        agreementView = (TextView) findViewById(R.id.login_agreeProvision);
        agreement1View = (TextView) findViewById(R.id.login_agreeProvision1);


    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean checked) {
        agreed = checked;
        // Ticking the box with an empty phone gives true && false, so the button stays disabled
        // until a digit is typed.
        registButton.setEnabled(checked && phoneFilled);
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.regist_login:
                // The login link and the back case both swap in the activity's login fragment.
                // Only the back case also hides the keyboard.
                loginActivity.onReplaceView(loginActivity.loginFragmentV201);
                break;
            case R.id.login_main_back:
                //返回
                loginActivity.onReplaceView(loginActivity.loginFragmentV201);
                UiUtils.hideKeyboard(getActivity());
                break;
            case R.id.regist_phoneNum_del:
                phoneEdit.setText("");
                break;
            case R.id.regist_button:
                // Length is checked on the trimmed text, the same number that is sent to
                // checkMobile.
                if (phoneEdit.getText().toString().trim().length() < 11) {
                    Toast.makeText(mContext, "手机号码少于11位", Toast.LENGTH_SHORT).show();
                    return;
                }
                //添加埋点
                StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_002,
                        StatisticsConstants.EventIds.EVENT_APP_REGISTER);
                // The register event is recorded just before this call, and only for numbers that
                // passed the length check. " 13800000000 " is sent as 13800000000.
                presenter.checkMobile(phoneEdit.getText().toString().trim(), UserCache.getLoginResourceString(), true);
                break;
            case R.id.login_agreeProvision://用户服务协议
                // Opens the service agreement page for the first agreement link.
                PageNavigator.openServiceAgreement(mContext);
                break;
            case R.id.login_agreeProvision1://隐私说明
                // Opens the privacy page for the second agreement link.
                PageNavigator.openPrivacy(mContext);
                break;
        }
    }

    @Override
    public void onPause() {
        // Ends the register page before super.onPause, pairing with startPage in onResume under
        // the same page name.
        StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.register);
        super.onPause();
    }

    @Override
    protected void onQdCreated(Bundle paramBundle) {
        loginActivity = ((LoginActivityV201) getActivity());
        loginActivity.setTitleText(R.string.login_register_text);
        loginActivity.setBackViewListener(this);
        presenter.setContext(loginActivity);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Location starts only for a grant of this screen's request code. A denial leaves it
        // unstarted.
        if (requestCode == 141 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            presenter.startLocation(getContext());
        }
    }

    public void onResume() {
        StatisticsManager.getInstance().startPage(TrackingConstants.PageNames.register);
        super.onResume();
    }

    /**
     * Reads the phone field when the callback arrives and passes it, with the SMS type, to the
     * registration set-password page.
     */
    @Override
    public void showVerifyCodeType(VerifyCodeUtils.SmsType type) {
        //注册 密码设置
        PageNavigator.openSetPwdRegist(loginActivity, phoneEdit.getText().toString().trim(), type);
    }


    @Override
    protected void setListener() {
        loginLinkView.setOnClickListener(this);
        registButton.setOnClickListener(this);
        agreementView.setOnClickListener(this);
        agreement1View.setOnClickListener(this);
        clearPhoneView.setOnClickListener(this);
        // Makes the checkbox update agreed and the button state through onCheckedChanged.
        agreeCheckBox.setOnCheckedChangeListener(this);
        bindPhoneWatcher();
    }

    @Override
    public void showDialog() {
        showLoading();
    }


    @Override
    protected int getQdContentView() {
        return R.layout.fragment_regist_v201;
    }


}
