/*
 * Checks the wallet payment password. The keyboard reports every change, and when six digits are
 * entered the password and member id are sent to the server. On success the typed password goes
 * back to the caller with RESULT_OK. A 400 reply shows the server message and lets the user retry.
 * A 403 reply shows the message, and once the dialog is tapped it returns Result_Forbid with that
 * message under TIPS.
 */
package com.taldabex.community.business.mine.wallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.wallet.widget.PayKeyBoardView;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.wallet.model.WalletResetPasswordModel;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.prompt.QDDialog;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

public class WalletCheckPwdActivity extends QDBaseTitleActivity {
    /**
     * Extra key under which the verified password is handed back to the caller.
     */
    public static final String PWD = "pwd";
    /**
     * Result code returned after a 403 reply, with the server message under TIPS.
     */
    public static final int Result_Forbid = 403;
    public static final String TIPS = "tips";

    private Activity activity;

    private int type;
    private PayKeyBoardView keyBoard;
    /**
     * One request model is reused for every attempt, with its password and member id overwritten
     * each time.
     */
    private WalletResetPasswordModel checkPwdRequest;

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

        activity = this;
        checkPwdRequest = new WalletResetPasswordModel();

    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_wallet_activity_check_pwd;
    }

    @Override
    protected void initView() {
        keyBoard = (PayKeyBoardView) findViewById(R.id.pay_keyboard);
    }

    @Override
    protected void setListener() {
        keyBoard.setValueChangeListener(new PayKeyBoardView.ValueChangeListener() {
            @Override
            public void onValueChanged(final String value) {
                // Only a full six-digit entry sends a request: "12345" does nothing, "123456" is
                // checked.
                if (value.length() == 6) {
                    // getData leaves memberId null when the intent has no such extra, so the
                    // cached member id is used instead.
                    if(memberId == null){
                        memberId = UserCache.getMemberIdString();
                    }
                    checkPwdRequest.setPassword(value);
                    checkPwdRequest.setMemberId(memberId);
                    checkPwdRequest.Settings().setCustomError(true);

                    checkPwdRequest.request(new QDHttpParserCallback<BaseBean>() {

                        @Override
                        public void onBefore(BaseRequest request) {
                            super.onBefore(request);
                            showLoading();
                        }

                        @Override
                        public void onAfter(QDResponse response, Exception e) {
                            hideLoading();
                        }

                        @Override
                        public void onError(QDResponseError error, String message) {
                            // A network failure gets a fixed retry message and an empty keyboard,
                            // so the user can type the password again.
                            Toast.makeText(activity, "网络不给力，请重试！", Toast.LENGTH_SHORT).show();
                            keyBoard.clear();
                        }

                        @Override
                        public void onSuccess(QDResponse<BaseBean> response) {
                            if (response.isSuccess()) {
                                Intent data = new Intent();
                                // value is the six-digit string captured by the listener, returned
                                // as it was typed.
                                data.putExtra(PWD, value);
                                setResult(RESULT_OK, data);
                                finish();
                            } else {
                                // The keyboard is cleared on every rejection. Codes other than 400
                                // and 403 only clear it, with no message.
                                keyBoard.clear();
                                if (response.getCode().equals("400")) {
                                    DialogUtils.showMessageDialog(activity, response.getMsg());
                                } else if (response.getCode().equals("403")) {
                                    final String msg = response.getMsg();
                                    DialogUtils.showMessageDialogWithListener(activity, msg, new QDDialog.DialogClickListener() {
                                        @Override
                                        public void onClick(QDDialog dialog) {
                                            Intent data = new Intent();
                                            data.putExtra(TIPS, msg);
                                            // The result is set only after the dialog is tapped,
                                            // so the caller resumes after the user has seen the
                                            // message.
                                            setResult(Result_Forbid, data);
                                            finish();
                                        }
                                    });
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Filled from the intent in getData. The keyboard listener falls back to the user cache when
     * it is still null.
     */
    private String memberId = null;

    @Override
    protected void getData() {
        // A missing type extra means 0, the plain password-entry mode.
        type = getIntent().getIntExtra("type", 0);
        memberId = getIntent().getStringExtra("memberId");
        updateView();
    }

    @Override
    protected void updateView() {
        // 0: enter the payment password, 2: change the payment password
        switch (type) {
            // Any type other than 0 or 2 keeps the empty title from getTitleText and leaves the
            // keyboard title unset.
            case 0:
                updateTitleTxt("输入支付密码");
                keyBoard.setTitle("请输入支付密码");
                break;

            case 2:
                updateTitleTxt("修改支付密码");
                keyBoard.setTitle("请输入旧支付密码");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
