/*
 * Lets the user bind a mobile number to the account carried in the incoming serialized login data,
 * then stores the resulting login and opens the personal-info page. A code is requested through
 * sendSMS. When the server answers with code 1305, a captcha dialog fetches a fresh key and image,
 * and the typed captcha is sent back through sendSMS with that key. Each confirmed send starts a
 * 100-second countdown on the send button, and the countdown reveals sendSmsBt, which hands the
 * number to SmsVerifyManager. A broadcast with action com.login_operate closes the screen from
 * outside.
 */
package com.taldabex.community.business.baseinfo.login.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.baseinfo.login.bean.VerifyKeyBean;
import com.taldabex.community.business.baseinfo.login.bean.WeixinLoginBean;
import com.taldabex.community.constant.AppConfig;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.login.request.MobileAccountRequest;
import com.taldabex.community.login.request.SendCodeRequest;
import com.taldabex.community.login.request.VerifyKeyRequest;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.constant.eventbus.LoginActionEvent;
import com.taldabex.community.global.func.verifycode.VerifyCodeUtils;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.verify.sms.SmsVerifyManager;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.prompt.QDDialog;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

public class LoginphoneValidationActivity extends QDBaseTitleActivity implements
        View.OnClickListener {

    private EditText phoneEt;
    private Button sendCodeButton;
    private EditText codeEt;
    private Button sendSmsBt;
    private Button nextBt;
    private WeixinLoginBean weixinLoginData;
    private CheckBox agreeCb;
    PhoneValidationReceiver receiver;
    /**
     * Reassigned to the same BindMobile action before every send in sendSMS, so this initial value
     * is only a default.
     */
    private String smsAction = VerifyCodeUtils.SmsAction.BindMobile.getAction();

    SmsVerifyManager smsVerifyManager;
    /**
     * Holds the int returned by the last SmsVerifyManager.sendSmsCode call; onResume writes it
     * into the code field when the manager's verify callback fires.
     */
    private int lastSendResult;
    public static final String INFO = "info";

    private MobileAccountRequest mobileAccountRequest;
    /**
     * Sent as both the captcha key and the captcha code on a send started from the send button,
     * before any captcha dialog has supplied real values.
     */
    private final String placeholderCode = "e2jkl1o0";

    private EditText verifyCodeEt;
    private ImageView verifyImage;
    private ImageView refreshImage;
    private View verifyDialogView;
    private Dialog verifyDialog;
    /**
     * Set by showVerifyImage when a new captcha key arrives, so the dialog's confirm button sends
     * the same key the displayed image was built from.
     */
    private String verifyKey;
    private VerifyKeyRequest verifyKeyRequest;
    private SendCodeRequest sendCodeRequest;


    // 验证码倒计时
    SmsCountDownTimer countDownTimer;


    /**
     * Finishes the activity on any broadcast matching its filter, the action com.login_operate,
     * which PerfectMemberInfoActivity.sendLoginBroadcast sends.
     */
    public class PhoneValidationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }


    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        receiver = new PhoneValidationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.login_operate");
        // From Android 13 the export flag can be given; RECEIVER_NOT_EXPORTED lets only this app's
        // broadcasts reach the receiver, while older versions take the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }

        // The three request objects are created once and reused; their fields are overwritten
        // before each request rather than rebuilt.
        mobileAccountRequest = new MobileAccountRequest();
        verifyKeyRequest = new VerifyKeyRequest();
        sendCodeRequest = new SendCodeRequest();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.phone_validation;
    }

    @Override
    protected void getData() {
        // The intent must carry extras with wx_login_data, because the next button reads its
        // account id and a successful bind writes the new login back into it.
        weixinLoginData = (WeixinLoginBean) getIntent().getExtras()
                .getSerializable("wx_login_data");
        // The next button starts disabled and afterwards only follows the agreement checkbox, so
        // binding is possible only once the agreement is ticked.
        agreeCb.setChecked(false);
        nextBt.setEnabled(false);
    }

    @Override
    protected void initView() {
        phoneEt = (EditText) findViewById(R.id.phoneEt);
        sendCodeButton = (Button) findViewById(R.id.sendCodeButton);
        codeEt = (EditText) findViewById(R.id.codeEt);
        sendSmsBt = (Button) findViewById(R.id.sendSmsBt);
        nextBt = (Button) findViewById(R.id.nextBt);
        agreeCb = (CheckBox) findViewById(R.id.agreeCb);
        findViewById(R.id.agreeTv).setOnClickListener(this);
        findViewById(R.id.agreeTv1).setOnClickListener(this);
    }

    @Override
    protected void setListener() {
        sendCodeButton.setOnClickListener(this);
        sendSmsBt.setOnClickListener(this);
        nextBt.setOnClickListener(this);

        agreeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Unticking the agreement disables the next button again, so its state always
                // matches the checkbox.
                nextBt.setEnabled(isChecked);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendCodeButton:
                // Only an empty field is rejected; any non-empty text is sent as the mobile
                // number, paired with the placeholder captcha values.
                if (phoneEt.getText().toString().length() > 0) {
                    sendSMS(phoneEt.getText().toString(), placeholderCode, placeholderCode);
                } else {
                    Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.sendSmsBt:
                // A new manager is created on each click and replaces the previous one; onResume
                // works with whichever was created last.
                smsVerifyManager = new SmsVerifyManager();
                smsVerifyManager.setPhone(phoneEt.getText().toString());
                lastSendResult = smsVerifyManager.sendSmsCode(mContext, QDApplicationUtil.UploadServerMobile, 3);
                break;

            case R.id.agreeTv:
                PageNavigator.openServiceAgreement(mContext);
                break;
            case R.id.agreeTv1:
                PageNavigator.openPrivacy(mContext);
                break;

            case R.id.nextBt:
                // Only the phone field is checked here; the code field is sent exactly as typed,
                // even when empty.
                if (phoneEt.getText().toString().length() == 0) {
                    Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else {
                    mobileAccountRequest.setVerifyCode(codeEt.getText().toString());
                    // Links the new mobile number to the account id taken from the login data
                    // passed in through the intent.
                    mobileAccountRequest.setAccountId(weixinLoginData.getEntity().getUser().getAccountId());
                    mobileAccountRequest.setMobile(phoneEt.getText().toString());
                    mobileAccountRequest.setProjectId(UserCache.getProjectId2());

                    mobileAccountRequest.request(new QDHttpParserCallback<LoginBean>() {

                        @Override
                        public void onBefore(BaseRequest request) {
                            super.onBefore(request);
                            showLoading();
                        }

                        @Override
                        public void onError(QDResponseError error, String msg) {

                        }

                        @Override
                        public void onSuccess(QDResponse<LoginBean> response) {
                            if (response.isSuccess()) {
                                LoginBean loginBean = response.getData();
                                // A successful response with no data shows the server message and
                                // leaves the user on this screen.
                                if (loginBean != null) {
                                    // Marks the login as mobile-based, stores the returned login,
                                    // persists the user, then clears user data and refreshes
                                    // addressees before any other screen is notified.
                                    UserCache.getInstance().setLoginResource(
                                            AppConfig.LoginResourcesType.MobileLogin);
                                    UserCache.getInstance().setLoginInfo(loginBean);
                                    UserCache.saveUser(mContext);
                                    UserCache.clearUserData();
                                    UserCache.refreshAddressees(mContext);

                                    UserCache.getMemberIdString();
                                    UserCache.getProjectId2();

                                    // Type 1 is posted so listeners on the event bus learn that a
                                    // login has completed.
                                    LoginActionEvent loginActionEvent = new LoginActionEvent();
                                    loginActionEvent.setType(1);
                                    EventBusHelper.getInstance().post2(loginActionEvent);

                                    //登陆成功后进行用户统计
                                    StatisticsManager.getInstance().userSignInWithInfo(UserCache.getMemberIdString(),TrackingConstants.appChannel,null);
                                    RoomBindingManager.getInstance().fetchRooms();

                                    // Replaces the entity in the incoming bean with the new login,
                                    // so the personal-info page receives the merged data.
                                    weixinLoginData.setEntity(loginBean);

                                    PageNavigator.openPersonalInfo(mContext, weixinLoginData);
                                    // Finishing removes this screen so that going back from the
                                    // personal-info page does not return to binding.
                                    finish();
                                } else {
                                    Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onAfter(QDResponse response, Exception e) {
                            hideLoading();
                        }
                    });
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.regist_phone_validation);
    }

    /**
     * Drives the send button label during the wait after a confirmed send and reveals sendSmsBt
     * partway through.
     */
    class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            sendCodeButton.setText("发送验证码");
            // Makes the send button usable again only when the full countdown has run out.
            sendCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Keeps the send button unclickable on every tick, so no second code can be requested
            // while the countdown is visible.
            sendCodeButton.setClickable(false);
            // Whole seconds by integer division: 69500 ms left shows 69 followed by the seconds
            // suffix.
            sendCodeButton.setText((millisUntilFinished / 1000 + "秒"));

            // Matches any tick with 70000 to 70999 ms left, which is about 30 seconds into the
            // 100-second countdown. Nothing in this class hides the button again once it is shown.
            if (millisUntilFinished / 1000 == 70) {
                sendSmsBt.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Verification is checked only after sendSmsBt has created a manager; before that,
        // resuming does nothing here.
        if (smsVerifyManager != null)
            smsVerifyManager.submitVerifyCode(mContext, 3, new SmsVerifyManager.VerifyResultCallback() {
                @Override
                public void onResult(Object object) {
                    codeEt.setText(String.valueOf(lastSendResult));
                }
            });
    }

    /**
     * The key request is started first and the dialog is built right after. When the key arrives,
     * showVerifyImage stores it and loads the image into verifyImage.
     */
    private void showVerifyDialog() {
        doCreateVerifyKey();
        verifyDialogView = getLayoutInflater().inflate(R.layout.activity_settings_password_dialog_v201, null);
        verifyCodeEt = (EditText) verifyDialogView
                .findViewById(R.id.login_settings_verifycode);
        verifyImage = (ImageView) verifyDialogView
                .findViewById(R.id.login_settings_verifyImage);

        refreshImage = (ImageView) verifyDialogView
                .findViewById(R.id.login_settings_refresh);
        verifyImage.setOnClickListener(this);
        refreshImage.setOnClickListener(this);

        verifyDialog = DialogUtils.showDialogView(this, verifyDialogView,
                new QDDialog.DialogClickListener() {
                    @Override
                    public void onClick(QDDialog dialog) {
                        // A blank or whitespace-only captcha keeps the dialog open with a toast;
                        // otherwise the untrimmed text goes to sendSMS with the current key.
                        if (TextUtils.isEmpty(verifyCodeEt.getText().toString()
                                .trim())) {
                            Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_LONG).show();
                        } else {
                            sendSMS(phoneEt.getText().toString(), verifyKey, verifyCodeEt.getText().toString());
                            verifyDialog.dismiss();
                        }

                    }
                });

    }

    /**
     * 显示验证码
     */
    private void showVerifyImage(String url, String verifyKey) {
        this.verifyKey = verifyKey;
        // The image URL is built from the key, so showing this image and sending with
        // this.verifyKey stay paired.
        ImageLoader.loadDefaultImage(mContext, url, verifyImage);
    }

    /**
     * 根据Key显示验证码
     *
     * @param verifyKey
     */
    public void verifyCodeImageUrl(String verifyKey) {

        String url = VerifyCodeUtils.getInstance().buildVerifyKeyUrl(verifyKey);
        showVerifyImage(url, verifyKey);
    }

    public void doCreateVerifyKey() {

        /**
         * 得到验证码的KEY,用于获取验证码图片
         */
        verifyKeyRequest.request(new QDHttpParserCallback<VerifyKeyBean>() {

            @Override
            public void onError(QDResponseError error, String msg) {

            }

            @Override
            public void onSuccess(QDResponse<VerifyKeyBean> response) {
                if (response.isSuccess()) {

                    // The new key replaces any earlier one once verifyCodeImageUrl reaches
                    // showVerifyImage.
                    String verifyKey = response.getData().getVerifyKey();
                    // 打开验证码验证
                    verifyCodeImageUrl(verifyKey);

                } else {
                    Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onQdCreated; the receiver must be unregistered before the
        // activity goes away.
        unregisterReceiver(receiver);
        super.onDestroy();

        SmsVerifyManager.blockRequests();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void sendSMS(final String mobile, final String verifyKey, final String verifyCode) {

        // A fresh 100-second timer with 1-second ticks is created for each send, but it starts
        // only when the server confirms the send.
        countDownTimer = new SmsCountDownTimer(100 * 1000, 1000);
        smsAction = VerifyCodeUtils.SmsAction.BindMobile.getAction();

        sendCodeRequest.resetSendCode(mobile, smsAction, verifyKey, verifyCode);
        sendCodeRequest.Settings().setCustomError(true);
        sendCodeRequest.request(new QDHttpParserCallback<BaseBean>() {

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showLoading();
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                Toast.makeText(mContext, "发送验证码失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                if (response.isSuccess()) {

                    // The countdown starts only after a confirmed send, so a failed send leaves
                    // the button clickable.
                    countDownTimer.start();
                    Toast.makeText(mContext, "验证码发送成功", Toast.LENGTH_SHORT).show();
                } else if (response.getCode().equals("1305")) {
                    showVerifyDialog();
                } else {
                    Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                // Runs after either outcome and hides the loading indicator that onBefore showed.
                hideLoading();
            }
        });

    }
}
