/*
 * Registers a new account for a family member whose phone number and relation come from the
 * previous page, then opens the success page. getData reads the relation bean and phone number and
 * fills the role and the tip text; tapping the avatar picks and crops a photo, which PhotoUploader
 * uploads before the returned URL is kept. The first SMS request sends the fixed defaultCode as
 * key and code; a reply code of 1305 opens an image-captcha dialog whose key comes from
 * doCreateVerifyKey, and the SMS request is sent again with that key and the typed code. An
 * accepted SMS request starts a countdown that locks the send label. Submitting checks the
 * password length, fills RegisterRequest from UserCache and the form, and opens the success page
 * when the reply carries a member.
 */
package com.taldabex.community.business.mine.familypay.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.baseinfo.login.bean.VerifyKeyBean;
import com.taldabex.community.business.mine.familypay.bean.FamilyPayCheckBean;
import com.taldabex.community.business.mine.familypay.bean.FamilyPayRelationBean;
import com.taldabex.community.business.mine.home.bean.MineMemberInfoBean;
import com.taldabex.community.module.wallet.familypay.util.PhotoUploader;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.func.verifycode.VerifyCodeUtils;
import com.taldabex.community.login.request.RegisterRequest;
import com.taldabex.community.login.request.SendCodeRequest;
import com.taldabex.community.login.request.VerifyKeyRequest;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.loader.PhotoManager;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.prompt.QDDialog;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.util.List;

/**
 * 类描述：创建亲情付账户
 * 根据Remark显示角色；手机号由上一个页面传入
 */
public class FamilyPayCreateAccountActivity extends QDBaseTitleActivity implements View.OnClickListener {
    /**
     * Sent as both key and code on the first SMS request, before any captcha key exists.
     */
    private final String defaultCode = "e2jkl1o0";
    private ImageView headIcon;
    private EditText nameEdit;
    private EditText passwordEdit;
    private EditText codeEdit;
    private TextView sendCodeText;
    private TextView descText;
    private TextView roleText;
    /**
     * From the "phoneNum" extra; toString and append are called on it in several places, so the
     * extra is required.
     */
    private CharSequence phoneNumber;
    private FamilyPayRelationBean relationBean;

    private SendCodeTimer sendCodeTimer;
    private VerifyKeyRequest verifyKeyRequest;
    private SendCodeRequest resetSendCodeRequest;
    private RegisterRequest registerRequest;
    /**
     * Set by showVerifyImage when a key request succeeds and cleared each time the captcha dialog
     * opens.
     */
    private String verifyKey;
    private Dialog pendingDialog;
    private EditText verifyCodeEdit;
    private ImageView verifyImage;
    private ImageView refreshButton;
    private Button openNextButton;
    private Dialog verifyDialog;
    private View verifyView;

    /**
     * Null until an upload succeeds; submitRegister sends whatever it holds.
     */
    private String headImageUrl;
    private List<String> nameList;

    @Override
    protected int getQdContentView() {
        return R.layout.mine_wallet_familypay_activity_create;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.familyPay_create_title);
    }

    @Override
    protected void initView() {
        nameEdit = (EditText) findViewById(R.id.familyPay_create_nameET);
        openNextButton = (Button) findViewById(R.id.familyPay_create_openNextButton);
        headIcon = (ImageView) findViewById(R.id.familyPay_account_mineIcon);
        descText = (TextView) findViewById(R.id.familyPay_create_descTextView);
        sendCodeText = (TextView) findViewById(R.id.familyPay_create_sendcodeTextView);
        passwordEdit = (EditText) findViewById(R.id.familyPay_create_pwdEditText);
        codeEdit = (EditText) findViewById(R.id.familyPay_create_codeEditText);
        roleText = (TextView) findViewById(R.id.familyPay_create_roleTV);
    }

    @Override
    protected void setListener() {
        sendCodeText.setOnClickListener(this);
        openNextButton.setOnClickListener(this);
        headIcon.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // Both extras are required: relationBean is dereferenced at once and showTipText builds
        // its text around phoneNumber.
        relationBean = (FamilyPayRelationBean) getIntent().getSerializableExtra("relationBean");
        phoneNumber = getIntent().getCharSequenceExtra("phoneNum");
        roleText.setText(relationBean.getRemark());
        showTipText();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        registerRequest = new RegisterRequest();
        verifyKeyRequest = new VerifyKeyRequest();
        resetSendCodeRequest = new SendCodeRequest();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // The timer exists only after the first sendSMS; cancelling it stops onTick and onFinish
        // from updating the label after the page is gone.
        if (sendCodeTimer != null) {
            sendCodeTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.familyPay_create_sendcodeTextView://发送短信
                // The first send has no captcha yet, so defaultCode stands in for both the key and
                // the code.
                sendSMS(phoneNumber.toString(), VerifyCodeUtils.SmsAction.Register.getAction(), defaultCode, defaultCode);
                break;
            case R.id.familyPay_create_openNextButton://完成开通
                // A 5-character password stops here with a toast and 6 passes; the other fields
                // are not checked before submitting.
                if (passwordEdit.getText().length() < 6) {
                    Toast.makeText(mContext, "密码至少为六位", Toast.LENGTH_SHORT).show();
                    return;
                }
                submitRegister();
                break;
            case R.id.familyPay_account_mineIcon://头像
                // The cropped file path goes straight to the upload, and avatarCallback receives
                // the result.
                PhotoManager.getInstance().pickAndCrop(this, new PhotoManager.CropCallback() {
                    @Override
                    public void onCropped(String path) {
                        PhotoUploader.getInstance(FamilyPayCreateAccountActivity.this).uploadImage(path, avatarCallback);
                    }
                });
                break;
            // These ids belong to the captcha dialog's image and refresh icon, whose listeners are
            // set in showVerifyCodeDialog; either one fetches a new key and image.
            case R.id.login_settings_verifyImage:
            case R.id.login_settings_refresh:
                doCreateVerifyKey();
                break;
        }
    }

    PhotoUploader.UploadCallback2 avatarCallback = new PhotoUploader.UploadCallback2() {
        @Override
        public void onCropped() {
            FamilyPayCreateAccountActivity.super.onPause();
        }

        @Override
        public void onUploaded(@NonNull String url) {
            // The URL is kept for submitRegister, and the same empty-head drawable is used while
            // loading and on error.
            headImageUrl = url;
            ImageLoader.loadWithPlaceholderAndError(mContext, url, headIcon,
                    com.taldabex.community.R.drawable.common_img_head_empty, com.taldabex.community.R.drawable.common_img_head_empty);
        }

        @Override
        public void onError() {
            Toast.makeText(FamilyPayCreateAccountActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Each call makes a new 100-second timer with 1-second ticks and resets the single
     * SendCodeRequest with the given values. The timer only starts once the server accepts the
     * request, so a rejected send leaves the label clickable.
     */
    public void sendSMS(String number, String action, String key, String code) {
        sendCodeTimer = new SendCodeTimer(100000, 1000);
        resetSendCodeRequest.resetSendCode(number, action, key, code);
        resetSendCodeRequest.Settings().setCustomError(true);
        resetSendCodeRequest.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                if (response.isSuccess()) {
                    sendCodeTimer.start();
                } else if (response.getCode().equals("1305")) {
                    showVerifyCodeDialog();
                } else {
                    Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showLoading();
            }

            @Override
            public void onError(QDResponseError error, String errorMsg) {
                Toast.makeText(mContext, "发送验证码失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAfter(QDResponse qdResponse, Exception e) {
                // onAfter does not call super here, unlike onBefore.
                hideLoading();
            }
        });
    }

    /**
     * Clearing the key first keeps a key from an earlier dialog from being sent; a new key is
     * requested, and each call inflates a fresh dialog view.
     */
    private void showVerifyCodeDialog() {
        verifyKey = null;
        doCreateVerifyKey();
        //form表单项初始化
        verifyView = getLayoutInflater().inflate(R.layout.activity_settings_password_dialog_v201, null);
        verifyCodeEdit = (EditText) verifyView.findViewById(R.id.login_settings_verifycode);
        verifyImage = (ImageView) verifyView.findViewById(R.id.login_settings_verifyImage);
        refreshButton = (ImageView) verifyView.findViewById(R.id.login_settings_refresh);

        // Both clicks go through onClick to doCreateVerifyKey, giving a new key and image.
        verifyImage.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        verifyDialog = DialogUtils.showDialogView(this, verifyView, new QDDialog.DialogClickListener() {
            @Override
            public void onClick(QDDialog qdDialog) {
                if (TextUtils.isEmpty(verifyCodeEdit.getText().toString().trim())) {
                    Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_LONG).show();
                    return;
                }
                // verifyKey is whichever key the last successful key request for this dialog
                // stored. Without one, a new key is requested and the dialog stays open.
                if (TextUtils.isEmpty(verifyKey)) {
                    Toast.makeText(mContext, "图片验证码获取失败，请刷新", Toast.LENGTH_SHORT).show();
                    doCreateVerifyKey();
                    return;
                }
                // The SMS request is sent again with the captcha key and the typed code, then the
                // dialog closes; a new 1305 reply opens a new dialog.
                sendSMS(phoneNumber.toString(), VerifyCodeUtils.SmsAction.Register.getAction(), verifyKey, verifyCodeEdit.getText().toString());
                verifyDialog.dismiss();
            }
        });
    }

    /**
     * Counts down on the send label and keeps it unclickable until the countdown ends.
     */
    class SendCodeTimer extends CountDownTimer {//倒计时

        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the label text and makes it clickable so another code can be requested.
            sendCodeText.setText("发送验证码");
            sendCodeText.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeText.setClickable(false);
            // Integer division drops the fraction, so 99500 ms left shows as "99秒".
            sendCodeText.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * The spans use fixed offsets: the prefix is 17 characters long, so 17 to 28 colours exactly
     * the phone number when it has 11 characters, and the rest of the text keeps colour c5.
     */
    private void showTipText() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("温馨提示:请在创建成功后提醒TA用");
        buffer.append(phoneNumber);
        buffer.append("的号码登录邻家APP");
        SpannableString spanString = new SpannableString(buffer.toString());
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c5)), 0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c1)), 17, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c5)), 28, buffer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        descText.setText(spanString);
    }

    /**
     * Builds the image URL from the key with VerifyCodeUtils, then shows it and stores the key.
     */
    public void verifyCodeImageUrl(String verifyKey) {
        String verifyCodeUrl = VerifyCodeUtils.getInstance().buildVerifyKeyUrl(verifyKey);
        showVerifyImage(verifyCodeUrl, verifyKey);
    }

    /**
     * Only a successful reply stores a key and loads its image; other replies and errors leave
     * verifyKey unchanged, and the dialog's confirm check catches a missing key.
     */
    public void doCreateVerifyKey() {

        verifyKeyRequest.request(new QDHttpParserCallback<VerifyKeyBean>() {
            @Override
            public void onSuccess(QDResponse<VerifyKeyBean> response) {
                if (response.isSuccess()) {
                    String verifyKey = response.getData().getVerifyKey();
                    verifyCodeImageUrl(verifyKey);
                }
            }

            @Override
            public void onError(QDResponseError error, String errorMsg) {

            }
        });
    }

    private void showVerifyImage(String verifyCodeUrl, String verifyKey) {
        // Storing the key together with its image keeps the key sent on confirm matched to the
        // picture the user sees.
        this.verifyKey = verifyKey;
        ImageLoader.loadDefaultImage(mContext, verifyCodeUrl, verifyImage);
    }

    private static final int REQUEST_CODE = 0x01;

    // 提交注册信息，成功后跳转开通成功页
    private void submitRegister() {
        // The password is sent untrimmed, while the SMS code is trimmed.
        String pwd = passwordEdit.getText().toString();
        String smsCode = codeEdit.getText().toString().trim();
        // Member id, city, project and source type come from the current user's cached values,
        // while the mobile number is the new member's.
        registerRequest.setMid(UserCache.getMemberIdString());
        registerRequest.setCityId(UserCache.getCityId2());
        registerRequest.setProjectId(UserCache.getProjectId2());
        registerRequest.setSourceType(UserCache.getLoginResourceText());
        registerRequest.setMobile(phoneNumber.toString());
        registerRequest.setPassword(pwd);
        registerRequest.setVerifyCode(smsCode);
        registerRequest.setHeadImg(headImageUrl);
        registerRequest.setName(nameEdit.getText().toString());
        // The role sent is the same remark shown in roleText.
        registerRequest.setRole(relationBean.getRemark());
        registerRequest.request(new QDHttpParserCallback<LoginBean>() {
            @Override
            public void onAfter(QDResponse response, Exception e) {
                hideLoading();
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showLoading();
            }

            @Override
            public void onSuccess(QDResponse<LoginBean> response) {
                // On a success reply, the new member's avatar and name are copied into a
                // FamilyPayCheckBean.MemberEntity and passed to the success page with the phone
                // number and relation.
                if (response.isSuccess()) {
                    LoginBean loginBean = response.getData();
                    if (loginBean.getMember() != null) {
                        MineMemberInfoBean member = loginBean.getMember();
                        FamilyPayCheckBean.MemberEntity memberEntity = new FamilyPayCheckBean.MemberEntity();
                        memberEntity.setMemberAvatar(member.getMemberAvatar());
                        memberEntity.setMemberName(member.getMemberName());
                        PageNavigator.openFamilyPayOpenSuccess(mContext, phoneNumber, relationBean, memberEntity);
                    } else {
                        // A success reply without member data shows this toast and stays on the
                        // page.
                        Toast.makeText(mContext, "注册失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(QDResponseError error, String errorMsg) {
            }
        });

    }

}
