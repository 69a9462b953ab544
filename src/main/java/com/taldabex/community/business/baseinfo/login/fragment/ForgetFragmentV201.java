/*
 * Phone-number screen inside LoginActivityV201 that starts password recovery. When created it sets
 * the host activity's title, routes the shared back control to itself and attaches the
 * LoginPresenter to the activity. The submit button asks the presenter for a recovery code for the
 * trimmed number and the current project code. The presenter answers through the SmsCodeView
 * callbacks, which show and hide loading and toast messages; on success the reset-password screen
 * is opened with the phone number.
 */
package com.taldabex.community.business.baseinfo.login.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.activity.LoginActivityV201;
import com.taldabex.community.common.func.router.ActivityRouter;
import com.taldabex.community.common.core.manager.ProjectManager;
import com.taldabex.community.utils.UiUtils;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.func.verifycode.SmsManager;
import com.taldabex.community.login.mvp.LoginPresenter;
import com.taldabex.community.module.baseinfo.login.mvp.SmsCodeView;
import com.umeng.analytics.MobclickAgent;

public class ForgetFragmentV201 extends QDBaseFragment implements View.OnClickListener, SmsCodeView {
    /**
     * The analytics page start in onResume and the page end in onPause must use this same string
     * to pair up.
     */
    private final String pageName = "ForgetFragmentV201";
    ImageView clearPhoneButton;
    private EditText phoneEdit;
    Button submitButton;

    private LoginPresenter presenter;
    private Dialog loadingDialog;
    private LoginActivityV201 activity;

    public ForgetFragmentV201(){
        // The presenter gets this view at construction, but it is attached to the activity only in
        // onQdCreated, once getActivity returns the host.
        presenter = new LoginPresenter(this);

    }

    private void addPhoneTextWatcher() {
        phoneEdit.addTextChangedListener(new ForgetPhoneWatcher(this));
    }

    @Override
    public void dismissDialog() {
        hideLoading();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_forget_v201;
    }

    @Override
    protected void getData() {
        // Submit starts disabled on every data load. The button field is package-visible, so the
        // phone watcher class in this package can reach it.
        submitButton.setEnabled(false);
    }

    @Override
    protected void initView() {
        clearPhoneButton = (ImageView)findViewById(R.id.forget_phoneNum_del);
        phoneEdit = (EditText)findViewById(R.id.forget_phoneNum);
        submitButton = (Button)findViewById(R.id.forget_button);
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // This id belongs to the activity's shared back control, which onQdCreated points at
            // this fragment; it switches back to the login fragment instead of closing the
            // activity.
            case R.id.login_main_back:
                activity.showFragment(activity.loginFragment);
                UiUtils.hideSoftInput(getActivity());
                break;
            case R.id.forget_phoneNum_del:
                phoneEdit.setText("");
                break;
            case R.id.forget_button:
                // Only the trimmed length is checked here. Fewer than 11 characters shows a toast
                // and sends nothing, while 11 or more goes to the presenter.
                if (phoneEdit.getText().toString().trim().length() < 11){
                    Toast.makeText(mContext, "手机号码少于11位", Toast.LENGTH_SHORT).show();

                } else{
                    presenter.requestForgetCode(phoneEdit.getText().toString().trim(), ProjectManager.getProjectCode());

                }

                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Casts the host, so this fragment may only be placed in LoginActivityV201; any other host
        // makes the cast throw.
        activity = (LoginActivityV201) getActivity();
        activity.setTitleText(R.string.login_forget_text);
        activity.setBackClickListener(this);
        presenter.attach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    protected void setListener() {
        clearPhoneButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        addPhoneTextWatcher();
    }

    @Override
    public void onVerifyCodeSuccess(SmsManager.SmsType smsType) {
        // Reads the phone field again instead of a stored copy, so whatever the field holds when
        // the presenter reports success is passed on.
        ActivityRouter.startResetPassword(activity, phoneEdit.getText().toString().trim());

    }

    @Override
    public void showMessage(String tip) {
        Toast.makeText(getContext(), tip, Toast.LENGTH_SHORT).show();

    }
}
