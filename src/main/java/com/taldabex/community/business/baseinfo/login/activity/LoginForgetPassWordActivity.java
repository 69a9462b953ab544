/*
 * Runs one screen for two flows, chosen by a boolean extra: registering a new account (which only
 * completes in the scan-code path) and resetting a forgotten password. getTitleText reads the
 * launch extras into fields that getData, onClick and sendSMS all branch on. Tapping send code
 * first calls MobileSourceRequest. Depending on its outcome and the mode, sendSMS asks for an SMS
 * code, and if the server answers 1305, an image-verification dialog collects a key and typed code
 * and calls sendSMS again. A successful send starts SmsCountDownTimer, which locks the send button
 * and later reveals a second SMS button. The next button validates the inputs and then either logs
 * in through ScanLoginRequest or submits ResetPasswordRequest.
 */
package com.taldabex.community.business.baseinfo.login.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.verify.sms.SmsVerifyManager;
import com.taldabex.community.utils.AppVersion;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.baseinfo.login.bean.VerifyKeyBean;
import com.taldabex.community.business.baseinfo.login.bean.WeixinLoginBean;
import com.taldabex.community.login.request.MobileSourceRequest;
import com.taldabex.community.login.request.ResetPasswordRequest;
import com.taldabex.community.login.request.ScanLoginRequest;
import com.taldabex.community.login.request.SendCodeRequest;
import com.taldabex.community.login.request.VerifyKeyRequest;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.func.verifycode.VerifyCodeUtils;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.prompt.QDDialog;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.util.HashMap;

/**
 * 忘记密码页面
 */
public class LoginForgetPassWordActivity extends QDBaseTitleActivity implements
        View.OnClickListener {


    /**
     * Extra key for the mode flag: true means register, otherwise the forgotten-password flow.
     */
    public static final String ISREGIST = "isregist";
    /**
     * Input fields for phone, SMS code and new password; onClick reads them each time it builds a
     * request.
     */
    private EditText
            phoneEdit,
            codeEdit,
            passwordE;

    LinearLayout
            protocolLayout;
    /**
     * Set from the launch extras in getTitleText and read by getData, onResume, onClick and
     * sendSMS to pick the register or reset branch.
     */
    private boolean isRegister = false;
    /**
     * 密码可见状态
     */
    private boolean passwordVisible = false;
    ImageView passwordToggle;
    public static final String ROOMID="roomId";
    public static final String CODEID="codeId";
    public static final String FROMCODE="fromCode";
    /**
     * 重置数据保存
     */
    private String roomId;
    /**
     * Taken from the extras only when the fromCode flag is set; passed as the qrcode of the scan
     * login in register mode.
     */
    private String codeId;
    /**
     * When true in register mode, a valid next tap registers and logs in straight away through
     * ScanLoginRequest.
     */
    private boolean isFromCode = false;

    /**
     * 验证码重新获取计时器
     */
    SmsCountDownTimer countDownTimer;
    /**
     * 短信验证码接口对象
     */
    SmsVerifyManager smsSender;
    /**
     * Holds the int returned by sendSmsCode; onResume later writes its decimal text into the code
     * field.
     */
    private int smsResult;
    /**
     * Replaced on every sendSMS call with the Register or ForgetPwd action for the current mode.
     */
    private String smsAction = VerifyCodeUtils.SmsAction.ForgetPwd.getAction();

    @Override
    protected String getTitleText() {
        // getExtras() returns null when the intent carries no extras, so callers must always start
        // this screen with the mode bundle.
        Bundle extras = getIntent().getExtras();
        isRegister = extras.getBoolean(ISREGIST);
        isFromCode=extras.getBoolean(FROMCODE);
        //保存数据
        if(isFromCode) {
            // Code id and room id are read only in the fromCode case, so both stay null otherwise.
            codeId = extras.getString(CODEID);
            roomId = extras.getString(ROOMID);
        }
        // Register mode uses the register title; every other start uses the forgotten-password
        // title.
        if (isRegister) {
            return getString(R.string.regist);
        } else {
            return getString(R.string.forget_password);
        }
    }

    @Override
    protected void initView() {
        phoneEdit = (EditText) findViewById(R.id.phoneEt);
        sendCodeButton = (Button) findViewById(R.id.sendCodeButton);
        codeEdit = (EditText) findViewById(R.id.codeEt);
        sendSmsButton = (Button) findViewById(R.id.sendSmsBt);
        passwordE = (EditText) findViewById(R.id.passwordEt);
        passwordToggle = (ImageView) findViewById(R.id.passwordButton);
        protocolLayout = (LinearLayout) findViewById(R.id.protocolLl);
        agreeCheckBox = (CheckBox) findViewById(R.id.agreeCb);
        agreeTextView = (TextView) findViewById(R.id.agreeTv);
        nextBt = (Button) findViewById(R.id.nextBt);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the buttons of a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        SmsVerifyManager.blockRequests();
    }

    @Override
    protected void setListener() {
        sendCodeButton.setOnClickListener(this);
        nextBt.setOnClickListener(this);
        agreeTextView.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);

        // In register mode, nextBt is enabled only while the agreement box is checked.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                nextBt.setEnabled(isChecked);
            }
        });
        sendSmsButton.setOnClickListener(this);

    }


    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // 100000 ms total with a 1000 ms tick gives a countdown from about 100 seconds, updated
        // once a second.
        countDownTimer = new SmsCountDownTimer(100000, 1000);
        QDApplicationUtil.getInstance().addAct(this);
        sendCodeRequest = new MobileSourceRequest();
        loginRequest = new ScanLoginRequest();
        resetPasswordRequest = new ResetPasswordRequest();
        verifyKeyRequest=new VerifyKeyRequest();
        resetCodeRequest=new SendCodeRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
        // smsSender exists only after the sendSmsBt tap, so this runs only on resumes that follow
        // it; the mode numbers 1 and 2 match those passed to sendSmsCode.
        if (smsSender != null) {
            if (isRegister) {
                smsSender.submitVerifyCode(mContext, 1, new SmsVerifyManager.VerifyResultCallback() {
                    @Override
                    public void onResult(final Object obj) {
                        // The callback ignores its argument and shows the stored smsResult as
                        // text; an int of 0 would give "0".
                        codeEdit.setText(String.valueOf(smsResult));
                    }
                });
            } else {
                smsSender.submitVerifyCode(mContext, 2, new SmsVerifyManager.VerifyResultCallback() {
                    @Override
                    public void onResult(final Object obj) {
                        codeEdit.setText(String.valueOf(smsResult));
                    }
                });
            }
        }
    }

    @Override
    protected int getQdContentView() {
        return R.layout.forget_password;
    }

    @Override
    protected void getData() {
        // Builds the agreement label as two HTML font runs, grey for the lead-in and orange for
        // the terms title, which is clickable through agreeTv.
        agreeTextView.setText(Html.fromHtml("<font color='#d5d5d5'>" + "我接受" + "</font>"
                + "<font color='#ff6e21'>" + "《乐邻使用条款及隐私协议》" + "</font>"));
        // Register mode shows the agreement row unchecked and disables next until the user checks
        // it.
        if (isRegister) {
            protocolLayout.setVisibility(View.VISIBLE);
            agreeCheckBox.setChecked(false);
            nextBt.setEnabled(false);
        } else {
            // INVISIBLE hides the row but keeps its space; checking the box keeps next enabled
            // through the checked-change listener.
            protocolLayout.setVisibility(View.INVISIBLE);
            agreeCheckBox.setChecked(true);
        }
    }

    /**
     * 触发发送验证码弹窗
     */
    private void showVerifyImageDialog() {
        // The key request goes out before the dialog is built; its reply fills verifyKey and loads
        // the image into verifyImageView.
        doCreateVerifyKey();
        verifyView = getLayoutInflater().inflate(R.layout.activity_settings_password_dialog_v201, null);
        verifyCodeEdit = (EditText) verifyView
                .findViewById(R.id.login_settings_verifycode);
        verifyImageView = (ImageView) verifyView.findViewById(R.id.login_settings_verifyImage);
        refreshButton = (ImageView) verifyView.findViewById(R.id.login_settings_refresh);
        verifyImageView.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        // On confirm, an empty or whitespace-only code only shows a toast and leaves the dialog
        // open.
        verifyDialog = DialogUtils.showCustomViewDialog(this, verifyView, new QDDialog.DialogClickListener() {
            @Override
            public void onClick(QDDialog dialog) {
                if (TextUtils.isEmpty(verifyCodeEdit.getText().toString()
                        .trim())) {
                    Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_LONG).show();
                } else {
                    // Resends with the key from doCreateVerifyKey as the image code and the typed
                    // text as the verify code; verifyKey is still null if the key reply has not
                    // arrived yet.
                    sendSMS(phoneEdit.getText().toString(), verifyKey, verifyCodeEdit.getText().toString());
                    verifyDialog.dismiss();//触发点击按钮弹窗消失
                }
            }
        });
    }

    private void loadVerifyImage(String imageverifyUrl, String verifyCode) {
        // Stores the key that the typed code will be checked against, so it must match the image
        // currently shown.
        verifyKey = verifyCode;
        ImageLoader.loadDefaultImage(mContext, imageverifyUrl, verifyImageView);
    }

    /**
     * 构建获取VerifyKey的请求
     */
    public void doCreateVerifyKey() {
        verifyKeyRequest.request(new QDHttpParserCallback<VerifyKeyBean>() {
            @Override
            public void onError(QDResponseError error, String errorMessage) {
            }

            @Override
            public void onSuccess(QDResponse<VerifyKeyBean> response) {
                // A reply that is not successful shows the server message, and no image is loaded.
                if (response.isSuccess()) {
                    String imageverifyUrl = response.getData()
                            .getVerifyKey();
                    //传入的是verifyKey，由其生成验证码图片地址
                    verifyCodeImageUrl(imageverifyUrl);
                } else {
                    Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 提取需要进行加载验证码网址的储存方法
     * @param verifyKey
     */
    public void verifyCodeImageUrl(String verifyKey){
        // The image URL is derived only from the key, so each new key yields a new challenge
        // image.
        String url=VerifyCodeUtils.getInstance().buildVerifyKeyUrl(
                verifyKey);
        loadVerifyImage(url, verifyKey);
    }


    /**
     * Views of the image-verification dialog, inflated again on each showVerifyImageDialog call.
     */
    private Dialog verifyDialog;
    private ImageView verifyImageView;
    private View verifyView;
    private EditText verifyCodeEdit;
    private ImageView refreshButton;
    /**
     * Last key from the verify-key reply; sent as the image code on the dialog's confirm.
     */
    private String verifyKey;

    /**
     * One instance of each request, built in onQdCreated and reused with new parameters on each
     * tap.
     */
    private MobileSourceRequest sendCodeRequest;
    private ScanLoginRequest loginRequest;
    private ResetPasswordRequest resetPasswordRequest;
    private VerifyKeyRequest verifyKeyRequest;//获取验证码的类
    private SendCodeRequest resetCodeRequest;
    /**
     * 验证码重新获取
     */
    private Button sendCodeButton;
    /**
     * 点击获取短信验证码
     */
    private Button sendSmsButton;

    /**
     * 验证按钮
     */
    private Button nextBt;

    private CheckBox agreeCheckBox;
    private TextView agreeTextView;
    /**
     * Sent as both the image code and the verify code on the first SMS attempt, before any image
     * challenge.
     */
    private final String fixedCode = "e2jkl1o0";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendCodeButton:
                // Any non-empty phone text is accepted here, with no format check; empty input
                // only shows a toast.
                if (phoneEdit.getText().toString().length() > 0) {
                    // In register mode, a successful MobileSourceRequest leads to the SMS send;
                    // any other result does nothing further here.
                    if (isRegister) {
                        sendCodeRequest.setMobile(phoneEdit.getText().toString());
                        sendCodeRequest.setSourceType(UserCache.getLoginResourceString());
                        sendCodeRequest.request(new QDHttpParserCallback<BaseBean>() {
                            @Override
                            public void onSuccess(QDResponse<BaseBean> response) {
                                if (response.isSuccess()) {
                                    //手机号校验通过后发送验证码
                                    sendSMS(phoneEdit.getText().toString(), fixedCode, fixedCode);
                                }
                            }

                            @Override
                            public void onError(QDResponseError error, String errorMessage) {

                            }

                            @Override
                            public void onBefore(BaseRequest request) {
                                super.onBefore(request);
                                showLoading();
                            }

                            @Override
                            public void onAfter(QDResponse<BaseBean> response, Exception e) {
                                hideLoading();
                            }
                        });

                    } else {
                        sendCodeRequest.setMobile(phoneEdit.getText().toString());
                        sendCodeRequest.setSourceType(UserCache.getLoginResourceString());
                        // Custom error is turned on for the reset check, so a non-success reply
                        // reaches onSuccess and can be branched on there.
                        sendCodeRequest.Settings().setCustomError(true);
                        sendCodeRequest.request(new QDHttpParserCallback<BaseBean>() {
                            @Override
                            public void onSuccess(QDResponse<BaseBean> response) {
                                // The reset branch inverts the register logic: a non-success reply
                                // sends the SMS, and a success shows the "number not registered"
                                // dialog.
                                if (!response.isSuccess()) {
                                    sendSMS(phoneEdit.getText().toString(), fixedCode, fixedCode);
                                } else {
                                    DialogUtils.showMessageDialog(mContext,"该手机号没有注册");
                                }
                            }

                            @Override
                            public void onError(QDResponseError error, String errorMessage) {

                            }

                            @Override
                            public void onBefore(BaseRequest request) {
                                super.onBefore(request);
                                showLoading();
                            }

                            @Override
                            public void onAfter(QDResponse<BaseBean> response, Exception e) {
                                hideLoading();
                            }
                        });

                    }
                } else {
                    Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();

                }

                break;
            case R.id.nextBt:
                //防止重复点击事件
                if(AppVersion.isFastClick()){
                    return;
                }
                // Checks run in this order: phone, password length, code, password presence; the
                // first failure shows a toast and stops the tap.
                if (phoneEdit.getText().toString().length() <= 0) {
                    Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // In register mode the length is counted after trimming, since the register branch
                // trims the password it sends. The reset path sends and checks the untrimmed text.
                if ((isRegister ? passwordE.getText().toString().trim() : passwordE.getText().toString()).length() < 6) {
                    Toast.makeText(mContext, "密码至少为六位", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The code counts as empty if it is only whitespace, for example "  ".
                if (TextUtils.isEmpty(codeEdit.getText().toString()
                        .trim())) {
                    Toast.makeText(mContext, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // An empty password is already caught by the length check above, so this only
                // repeats that rule.
                if (TextUtils.isEmpty(passwordE.getText().toString())) {
                    Toast.makeText(mContext, "密码不能为空 ", Toast.LENGTH_SHORT).show();
                    return;
                }


                if (passwordE.getText().toString().length() < 6) {
                    Toast.makeText(mContext, "密码至少6位", Toast.LENGTH_SHORT).show();
                }

                // The register branch sends trimmed phone, password and code; without the fromCode
                // flag it sends nothing.
                if (isRegister) {
                    String mobile = phoneEdit.getText().toString().trim();
                    String pwd = passwordE.getText().toString().trim();
                    String verifyCode = codeEdit.getText().toString().trim();
                    //扫码进入时注册后直接登录
                    if(isFromCode){
                        // The trimmed phone and password are cached before the login reply, so
                        // they stay cached even if the login fails.
                        UserCache.getInstance().setMobile(phoneEdit.getText().toString().trim());
                        UserCache.getInstance().setPwd(passwordE.getText().toString().trim());
                        // Project and city come from the user cache, and the qrcode is the codeId
                        // read in getTitleText.
                        loginRequest.setProjectId(UserCache.getProjectId2());
                        loginRequest.setCityId(UserCache.getCityId2());
                        loginRequest.setMobile(mobile);
                        loginRequest.setPassword(pwd);
                        loginRequest.setSourceType(UserCache.getLoginResourceString());
                        loginRequest.setVerifyCode(verifyCode);
                        loginRequest.setQrcode(codeId);
                        loginRequest.request(new QDHttpParserCallback<LoginBean>() {


                            @Override
                            public void onBefore(BaseRequest request) {
                                super.onBefore(request);
                                showLoading();
                            }

                            @Override
                            public void onError(QDResponseError error, String errorMessage) {
                                hideLoading();
                                Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();

                            }

                            @Override
                            public void onSuccess(QDResponse<LoginBean> response) {
                                hideLoading();
                                if (response.isSuccess()) {
                                    LoginBean entity = response.getData();
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("type", "邀请码注册");

                                    // A successful reply with no member counts as a failed login
                                    // and only shows a retry toast.
                                    if (entity.getMember() != null) {
                                        //如果登录成功写入登录用户信息。
                                        UserCache.getInstance().setLoginInfo(entity);
                                        UserCache.saveUser(mContext);
                                        // The push token is set with the trimmed mobile captured
                                        // before the request.
                                        UserCache.setPushToken(mContext,
                                                mobile);
                                        UserCache.refreshAddressees(mContext);

                                        // The login entity is wrapped in a WeixinLoginBean because
                                        // openPersonalInfo takes that type.
                                        WeixinLoginBean loginBean = new WeixinLoginBean();
                                        loginBean.setEntity(entity);
                                        PageNavigator.openPersonalInfo(mContext, loginBean);

                                        //通过广播通知关闭登录界面
                                        Intent _broadCastIntent = new Intent();
                                        // Any receiver registered for this action, such as a login
                                        // screen, can close itself when it gets this broadcast.
                                        _broadCastIntent.setAction("com.login_operate");
                                        mContext.sendBroadcast(_broadCastIntent);

                                        // Finishing after opening personal info removes this
                                        // screen from the back stack.
                                        finish();
                                    } else {
                                        Toast.makeText(mContext, "登陆失败，请重试", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(mContext, response.getMsg(),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }

                } else {
                    // The reset path sends the raw, untrimmed phone, password and code, so
                    // surrounding spaces reach the server.
                    resetPasswordRequest.setMobile(phoneEdit.getText().toString());
                    resetPasswordRequest.setNewPwd(passwordE.getText().toString());
                    resetPasswordRequest.setVerifyCode(codeEdit.getText().toString());
                    resetPasswordRequest.request(new QDHttpParserCallback<BaseBean>() {
                        @Override
                        public void onSuccess(QDResponse<BaseBean> response) {
                            // Only a successful reply closes the screen; network failures show the
                            // error text through onError.
                            if (response.isSuccess()) {
                                showToast("修改密码成功");
                                finish();
                            }
                        }

                        @Override
                        public void onError(QDResponseError error, String errorMessage) {
                            Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onBefore(BaseRequest request) {
                            super.onBefore(request);
                            showLoading();
                        }

                        @Override
                        public void onAfter(QDResponse<BaseBean> response, Exception e) {
                            hideLoading();
                        }
                    });

                }

                break;
            case R.id.agreeTv:
                PageNavigator.openServiceAgreement(mContext);
                break;
            case R.id.passwordButton:
                // Plain TYPE_CLASS_TEXT shows the characters; adding TYPE_TEXT_VARIATION_PASSWORD
                // masks them again.
                if (!passwordVisible) {
                    passwordE.setInputType(InputType.TYPE_CLASS_TEXT);
                    passwordVisible = true;
                } else {
                    passwordE.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordVisible = false;
                }
                break;
            case R.id.sendSmsBt:
                //短信验证码
                smsSender = new SmsVerifyManager();
                // A new manager is created on each tap, replacing the one that onResume submits
                // through.
                smsSender.setPhone(phoneEdit.getText().toString());
                if (isRegister) {
                    // Mode 1 is used for register and 2 for reset, the same numbers onResume
                    // passes to submitVerifyCode.
                    smsResult = smsSender.sendSmsCode(mContext, QDApplicationUtil.UploadServerMobile, 1);
                } else {
                    smsResult = smsSender.sendSmsCode(mContext, QDApplicationUtil.UploadServerMobile, 2);
                }
                break;
        }
    }


    /**
     * Drives the resend lockout after a successful SMS send, started in sendSMS.
     */
    class SmsCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The send button stays unclickable on every tick until onFinish runs.
            sendCodeButton.setClickable(false);
            // Integer division shows whole seconds, for example 45999 ms left shows "45秒".
            sendCodeButton.setText(millisUntilFinished / 1000 + "秒");
            // About 30 seconds into the 100-second countdown, when 70000 to 70999 ms remain, the
            // second SMS button becomes visible; it is never hidden again here.
            if(millisUntilFinished/1000==70){
                sendSmsButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFinish() {
            // Restores the label and clickability after the full countdown.
            sendCodeButton.setText("发送验证码");
            sendCodeButton.setClickable(true);
        }

    }

    public void sendSMS(String phone, String imageCode, String verifyCode) {
        // The action is chosen on each call, so the same method serves both the register and reset
        // flows.
        if (isRegister) {
            smsAction = VerifyCodeUtils.SmsAction.Register.getAction();
        } else {
            smsAction = VerifyCodeUtils.SmsAction.ForgetPwd.getAction();
        }
        // imageCode and verifyCode are the fixed code on the first attempt, and the dialog key and
        // typed code after a 1305 reply.
        resetCodeRequest.resetSendCode(phone, smsAction, imageCode, verifyCode);
        resetCodeRequest.Settings().setCustomError(true);//禁止父类弹出吐司
        resetCodeRequest.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                if (response.isSuccess()) {
                    // The countdown starts only on a successful send, so a failed attempt leaves
                    // the send button usable.
                    countDownTimer.start();
                    Toast.makeText(mContext, "验证码发送成功", Toast.LENGTH_SHORT).show();
                } else if (response.getCode().equals("1305")) {
                    showVerifyImageDialog();
                } else {
                    Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(QDResponseError error, String errorMessage) {
                // Transport failures show a generic toast, since custom error handling is on for
                // this request.
                Toast.makeText(mContext, "发送验证码失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showLoading();
            }

            @Override
            public void onAfter(QDResponse<BaseBean> response, Exception e) {
                // Loading is hidden here for both success and error paths, matching showLoading in
                // onBefore.
                hideLoading();
            }


        });
    }
}
