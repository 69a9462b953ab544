/*
 * Lets a user either finish registering or reset a forgotten password for a phone number passed in
 * the launching Intent, by entering an SMS or voice verification code and a new password. The
 * Intent extras set the mode (register or forget-password) and the code type. That mode picks
 * which SmsAction is used to send, re-request, pick up and finally drop a code. Sending a code
 * starts a 100-second countdown on the send button. Submit is enabled only while both text fields
 * are non-empty and then calls the presenter, whose callbacks on this RegisterView open the
 * profile page or return the phone and password to the caller.
 */
package com.taldabex.community.business.baseinfo.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.WeixinLoginBean;
import com.taldabex.community.business.baseinfo.login.widget.CallRemindTextView;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.verify.sms.SmsVerifyManager;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.global.func.verifycode.VerifyCodeUtils;
import com.taldabex.community.global.func.verifycode.VerifyCodeUtils.SmsAction;
import com.taldabex.community.global.func.verifycode.VerifyCodeUtils.SmsType;
import com.taldabex.community.login.mvp.LoginPresenterImpl;
import com.taldabex.community.login.mvp.RegisterView;

public class SettingsPasswordActivityV201 extends QDBaseActivity implements OnClickListener, RegisterView {
    /**
     * The presenter is built with this activity as its view, so its results come back through
     * onFailure, onForgetSuccess, onRegistSuccess and the dialog methods below.
     */
    private LoginPresenterImpl presenter = new LoginPresenterImpl(this);
    /**
     * Created in onQdCreate, started only after a code has been sent, and cancelled in onDestroy.
     */
    private VerifyCountDownTimer countDownTimer;
    private String phoneNum;
    private TextView title_back;
    private TextView title_title;
    private EditText verifyCodeInput;
    private TextView sendVerifyView;
    private EditText passwordInput;
    private LinearLayout callRemindLayout;
    private CallRemindTextView callRemindText;
    private ImageView passwordToggle;
    private TextView noReceiveView;
    private View lineView;
    /**
     * Tracks whether the password field currently shows plain text; each tap on the eye icon flips
     * it.
     */
    private boolean passwordVisible = false;
    private Button submitButton;
    private boolean isRegist;
    /**
     * Set by the watcher on the verification-code field, not on a phone field: true while that
     * field holds any text.
     */
    private boolean phoneFilled = false;
    /**
     * Set by the watcher on the password field: true while that field holds any text.
     */
    private boolean codeFilled = false;
    /**
     * Overwritten in getData from the smsType extra; compared against SmsType.Voice to choose the
     * voice label and the call reminder.
     */
    private int smsType = 1;
    /**
     * Register when isRegist is true, otherwise ForgetPwd; passed to the code-sending call.
     */
    private VerifyCodeUtils.SmsAction smsAction;


    /**
     * Drives the send button: while running the button is unclickable and shows the seconds left,
     * and when the timer finishes it becomes clickable again.
     */
    class VerifyCountDownTimer extends CountDownTimer {

        public VerifyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the label and clickability so the user can request another code.
            sendVerifyView.setText("发送验证码");
            sendVerifyView.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendVerifyView.setClickable(false);
            // Integer division gives whole seconds, e.g. 99600 ms left shows 99秒.
            sendVerifyView.setText(millisUntilFinished / 1000 + "秒");
            // With the 100-second timer this is about 60 seconds after sending. Only the tick
            // whose whole seconds equal 40 reveals the no-receive link, and nothing here hides it
            // again.
            if (millisUntilFinished / 1000 == 40) {
                noReceiveView.setVisibility(View.VISIBLE);
            }
        }
        // onTick里面控制点击事件以及控件样式的切换。

    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_settings_password_v201);
        presenter.setContext(this);
        // 100 * 1000 ms in total with a tick every 1000 ms, so the button counts down from about
        // 100 seconds.
        countDownTimer = new VerifyCountDownTimer(100 * 1000, 1000);
    }

    @Override
    protected void getData() {
        // All three values come from the launching Intent; phoneNum stays null if the extra is
        // missing.
        phoneNum = getIntent().getStringExtra("phoneNum");
        isRegist = getIntent().getBooleanExtra("isRegist", false);
        // Defaults to a text SMS when no smsType extra is given.
        smsType = getIntent().getIntExtra("smsType", SmsType.Sms.getType());

        // Writes to sendVerifyView and submitButton, so it relies on initView having already
        // looked them up.
        if (isRegist) {
            smsAction = SmsAction.Register;
            // Only register mode relabels the send button by code type; forget-password mode keeps
            // the layout's label.
            if (smsType == SmsType.Voice.getType()) {
                sendVerifyView.setText("语音验证码");
            } else {
                sendVerifyView.setText("获取验证码");
            }
        } else {
            smsAction = SmsAction.ForgetPwd;
        }
        // Starts disabled; the text watchers enable it once both fields have content.
        submitButton.setEnabled(false);
        updateSmsActionText();
    }

    @Override
    protected void initView() {
        title_back = (TextView) findViewById(R.id.login_settings_back);
        title_title = (TextView) findViewById(R.id.login_settings_title);
        verifyCodeInput = (EditText) findViewById(R.id.login_settings_verifyCode);
        sendVerifyView = (TextView) findViewById(R.id.login_settings_sendVerify);
        noReceiveView = (TextView) findViewById(R.id.login_settings_noReceive);
        lineView = findViewById(R.id.login_settings_line);
        passwordInput = (EditText) findViewById(R.id.login_settings_password);
        passwordToggle = (ImageView) findViewById(R.id.login_settings_passwordShow);
        submitButton = (Button) findViewById(R.id.login_settings_success);
        callRemindLayout = (LinearLayout) findViewById(R.id.login_settings_call_remind);
        callRemindText = (CallRemindTextView) findViewById(R.id.login_settings_remind_text);
    }

    @Override
    protected void setListener() {
        title_back.setOnClickListener(this);
        sendVerifyView.setOnClickListener(this);
        noReceiveView.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        bindTextWatchers();
    }

    /**
     * Each watcher writes one flag and then recomputes the submit button from both flags. The
     * button is therefore enabled only when the code and password fields are both non-empty; e.g.
     * typing only a code leaves it disabled.
     */
    private void bindTextWatchers() {
        verifyCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneFilled = s.length() > 0;
                submitButton.setEnabled(phoneFilled && codeFilled);
            }
        });

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                codeFilled = s.length() > 0;
                submitButton.setEnabled(phoneFilled && codeFilled);
            }
        });
    }

    @Override
    public void onFailure(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called after a code is sent. It starts the countdown and, only for a voice code in register
     * mode, shows a reminder naming the phone number; tapping its link hides the reminder.
     */
    public void onVerifySuccess(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        countDownTimer.start();
        if (isRegist && smsType == SmsType.Voice.getType()) {
            callRemindText.setCallRemindText(phoneNum, new CallRemindTextView.SpanClickListener() {
                @Override
                public void onClick(View widget) {
                    callRemindLayout.setVisibility(View.GONE);
                }
            });
            callRemindLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onForgetSuccess(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        Intent forgetPwdIntent = new Intent();
        forgetPwdIntent.putExtra("phoneNum", phoneNum);
        forgetPwdIntent.putExtra("password", passwordInput.getText()
                .toString().trim());
        setResult(Activity.RESULT_OK, forgetPwdIntent);
        finish();
    }

    @Override
    public void onRegistSuccess(WeixinLoginBean response) {
        PageNavigator.openPersonalInfo(this, response);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_settings_back:
                finish();
                break;
            case R.id.login_settings_sendVerify:
                // Sends the code using the mode's SmsAction and the type rebuilt from the stored
                // int; the listener reports success through onVerifySuccess.
                VerifyCodeUtils.getInstance().sendVerifyCodeByType(mContext, phoneNum, smsAction, SmsType.getInstanceFrom(smsType), new VerifyCodeUtils.VerifySuccessListener() {
                    @Override
                    public void onSuccess() {
                        onVerifySuccess("验证码发送成功");
                    }
                });
                break;
            case R.id.login_settings_noReceive:
                // Creating this object is what makes onResume look for a pending code; until the
                // first no-receive tap it stays null and onResume does nothing.
                forgetPwdRequest = new SmsVerifyManager();
                forgetPwdRequest.setPhone(phoneNum);
                if (isRegist) {
                    // Requests the code by SMS for the current mode; onResume then asks
                    // VerifyCodeUtils for a pending code under the same action and fills it in.
                    VerifyCodeUtils.getInstance().requestCodeBySms(this, SmsAction.Register);
                } else {
                    VerifyCodeUtils.getInstance().requestCodeBySms(this, SmsAction.ForgetPwd);

                }
                break;
            case R.id.login_settings_passwordShow:
                // TYPE_CLASS_TEXT alone shows the characters; adding TYPE_TEXT_VARIATION_PASSWORD
                // masks them again.
                if (!passwordVisible) {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
                    passwordVisible = true;
                } else {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordVisible = false;
                }
                break;
            case R.id.login_settings_success:
                // Length is checked after trimming, and the same trimmed text is what gets sent.
                // For example, " abc12 " becomes "abc12", which has 5 characters and is rejected.
                if ((passwordInput.getText().toString().trim().length()) < 6) {
                    Toast.makeText(mContext, "密码至少为六位", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isRegist) {// 注册
                    // Register also sends the login source from UserCache along with the phone,
                    // password and code.
                    presenter.register(phoneNum, passwordInput.getText().toString().trim(), UserCache.getLoginResourceString(),
                            verifyCodeInput.getText().toString().trim());
                } else {// 忘记密码
                    // Reset sends the phone, trimmed password and trimmed code; the outcome
                    // arrives through this view's callbacks.
                    presenter.resetPassword(phoneNum, passwordInput.getText()
                            .toString().trim(), verifyCodeInput.getText()
                            .toString().trim());
                }
                break;
        }
    }

    @Override
    public void showDialog() {
        showLoading();
    }

    @Override
    public void dismissDialog() {
        hideLoading();
    }

    /**
     * Non-null only after the no-receive link has been tapped, and acts as the flag that onResume
     * checks.
     */
    private SmsVerifyManager forgetPwdRequest;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume after that tap. Any code VerifyCodeUtils holds for this phone and
        // action is written into the code field, which in turn updates the submit state through
        // the watcher.
        if (forgetPwdRequest != null) {
            if (isRegist) {
                VerifyCodeUtils.getInstance().verifyPendingCode(SettingsPasswordActivityV201.this, phoneNum, SmsAction.Register, new VerifyCodeUtils.SmsCodeListener() {
                    @Override
                    public void onSuccess(String code) {
                        verifyCodeInput.setText(code);
                    }
                });
            } else {
                VerifyCodeUtils.getInstance().verifyPendingCode(SettingsPasswordActivityV201.this, phoneNum, SmsAction.ForgetPwd, new VerifyCodeUtils.SmsCodeListener() {
                    @Override
                    public void onSuccess(String code) {
                        verifyCodeInput.setText(code);
                    }
                });
            }
        }
    }

    /**
     * Sets the submit label and the action name to match the mode.
     */
    private void updateSmsActionText() {
        if (isRegist) {
            smsActionName = SmsAction.Register.getAction();
            submitButton.setText(R.string.regist_success);
        } else {
            smsActionName = SmsAction.ForgetPwd.getAction();
            submitButton.setText(R.string.finish);
        }
    }

    /**
     * Starts as the forget-password action name and is replaced by updateSmsActionText during
     * getData.
     */
    private String smsActionName = SmsAction.ForgetPwd.getAction();

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks stop touching this screen's views, then drops the
        // pending code kept for this mode.
        countDownTimer.cancel();
        if (isRegist) {
            VerifyCodeUtils.getInstance().removePendingCode(SmsAction.Register);
        } else {
            VerifyCodeUtils.getInstance().removePendingCode(SmsAction.ForgetPwd);
        }
        super.onDestroy();
    }
}
