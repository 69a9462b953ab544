/*
 * Runs the forgotten-password screen. The user types a phone number. When the trimmed text has at
 * least 11 characters, the presenter is asked whether that number is registered. The presenter
 * answers through the VerifyCodeView callbacks: showDialog and dismissDialog toggle the base
 * fragment's loading indicator, showMessage shows a toast, and showVerifyCodeType opens the
 * set-password page for the current trimmed number. The host activity must be a LoginActivityV201,
 * because onQdCreated casts to it and the back case switches to that activity's login fragment. A
 * text watcher keeps the next button and the clear icon in step with whether the field is empty.
 */
package com.taldabex.community.login.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.activity.LoginActivityV201;
import com.taldabex.community.login.mvp.LoginPresenterImpl;
import com.taldabex.community.login.mvp.VerifyCodeView;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.UiUtils;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.func.verifycode.VerifyCodeUtils;
import com.umeng.analytics.MobclickAgent;

public class ForgetFragment extends QDBaseFragment implements View.OnClickListener,VerifyCodeView
{
    private ImageView clearPhoneView;
    private EditText phoneEdit;
    private Button nextButton;
    private LoginActivityV201 loginActivity;
    private final String pageName = "ForgetFragmentV201";
    /**
     * The presenter gets this fragment as its view when the field is initialised. It receives the
     * host activity as its context only later, in onQdCreated.
     */
    private LoginPresenterImpl presenter = new LoginPresenterImpl(this);
    private Dialog loadingDialog;

    private void addPhoneTextWatcher()
    {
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
                // The button's state depends only on whether the field is empty; the 11-character
                // rule is enforced on click. So "138" enables the button, and tapping it shows the
                // too-short toast.
                nextButton.setEnabled(arg0.length() > 0);
                if (arg0.length() > 0)
                {
                    clearPhoneView.setVisibility(View.VISIBLE);
                } else
                {
                    clearPhoneView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(getContext(),msg,Toast.LENGTH_SHORT).show();
    }


    @Override
    public void dismissDialog() {
        hideLoading();
    }


    @Override
    protected void getData()
    {
        // The button starts disabled because the watcher fires only on edits. A field that stays
        // empty never reaches afterTextChanged. This needs initView to have bound nextButton
        // first.
        nextButton.setEnabled(false);
    }

    @Override
    protected void initView()
    {
        clearPhoneView = (ImageView) findViewById(R.id.forget_phoneNum_del);
        phoneEdit = (EditText)findViewById(R.id.forget_phoneNum);
        nextButton = (Button)findViewById(R.id.forget_button);
    }

    @Override
    public void onClick(View paramView)
    {
        switch (paramView.getId())
        {
            case R.id.forget_phoneNum_del:
                // Clearing the text fires the watcher, which disables the next button and hides
                // this clear icon.
                phoneEdit.setText("");
                break;
            case R.id.forget_button:
                // Length is measured on the trimmed text, the same number that is sent to the
                // presenter.
                if (phoneEdit.getText().toString().trim().length() < 11)
                {
                    Toast.makeText(mContext, "手机号码少于11位", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Sends the trimmed number, so " 13800000000 " is sent as 13800000000, the same
                // text whose length passed the check above.
                presenter.checkRegistered(phoneEdit.getText().toString().trim(), UserCache.getLoginResourceString());
                break;
            // This view does not belong to this fragment's layout. Its clicks reach this case
            // because onQdCreated makes this fragment the activity's back-view listener.
            case R.id.login_main_back://返回
                loginActivity.onReplaceView(loginActivity.loginFragmentV201);
                UiUtils.hideKeyboard(getActivity());
                break;
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Ends the analytics page under the same pageName that onResume starts, so each visible
        // span is counted as one page visit.
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    protected void onQdCreated(Bundle paramBundle) {
        loginActivity = ((LoginActivityV201)getActivity());
        loginActivity.setTitleText(R.string.login_forget_text);
        // Routes clicks on the activity's back view into onClick. The back case therefore only
        // works while this fragment is the registered listener.
        loginActivity.setBackViewListener(this);
        presenter.setContext(loginActivity);
    }

    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void showVerifyCodeType(VerifyCodeUtils.SmsType type) {
        // Reads the phone field when the callback arrives, not when the button was clicked. The
        // SMS type argument is not used on this path.
        PageNavigator.openSetPwdForResult(loginActivity, phoneEdit.getText().toString().trim());
    }


    @Override
    protected void setListener() {
        clearPhoneView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        addPhoneTextWatcher();
    }


    @Override
    public void showDialog() {
        showLoading();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_forget_v201;
    }
}
