/*
 * Drives a code-entry dialog along three paths: the send button asks VerifyCodeUtils to send a
 * code and, on success, starts a 100-second countdown that locks the button. Edits to the code and
 * changes to the agreement box recompute whether confirm is enabled. Each resume asks
 * VerifyCodeUtils for a pending code to fill in. getData reads the arguments into fields and then
 * paints the views, so assignViews must already have run. Confirm hands the typed text to the
 * resolved callback and then dismisses the dialog.
 */
package com.taldabex.community.global.func.verifycode;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.framework.fragment.QDBaseDialogFragment;
import com.taldabex.community.global.func.verifycode.VerifyCodeUtils.SmsAction;
import com.taldabex.community.global.func.verifycode.VerifyCodeUtils.SmsType;

/**
 * Dialog that sends an SMS or voice verification code to a mobile number and passes the typed code
 * to ConfirmCallback on confirm. The action, type, mobile and title travel in the arguments; the
 * callback is held in a field, else taken from a parent fragment or activity that implements it.
 */
public class VerifyCodeDialog extends QDBaseDialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private static final int MAX_COUNT = 100;
    /**
     * $mobile$ is the placeholder that buildMobileTip replaces with the number; the result is
     * shown after a voice code is sent.
     */
    private static final String MOBILE_TIP_TEMPLATE = "我们将向您$mobile$的手机拨打电话，请您注意接听";
    public static final String ARG_SMS_ACTION = "smsAction";
    public static final String ARG_SMS_TYPE = "smsType";
    public static final String ARG_MOBILE = "mobile";
    public static final String ARG_TITLE = "title";
    /**
     * Non-null only while a countdown runs; startCountDown and cancelCountDown keep it that way so
     * two countdowns never overlap.
     */
    private CountDownTimer countDownTimer;
    //验证码
    private EditText verifyCodeEdit;
    private LinearLayout smsLayout;
    //描述
    private TextView desText;

    private RelativeLayout agreementLayout;
    private CheckBox agreementCheckBox;
    private TextView agreementDescText;
    private TextView sendVerifyText;
    private TextView notReceiveSmsText;
    private TextView cancelButton;
    private TextView confirmButton;

    private SmsAction smsAction;
    private SmsType smsType;
    private String mobile;
    /**
     * Unlike the other settings, this is not stored in the arguments bundle, so only this instance
     * holds it; when it is null, confirm falls back to the parent fragment or activity.
     */
    private ConfirmCallback confirmCallback;
    /**
     * Null when no title was given, in which case the action's own title is shown.
     */
    private String customTitle;

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private String getDialogTitle() {
        return customTitle == null ? smsAction.getTitle() : customTitle;
    }

    private String getSendButtonText() {
        return smsType == SmsType.Sms ? "获取验证码" : "语音验证码";
    }

    private String buildMobileTip(String mobile) {
        return MOBILE_TIP_TEMPLATE.replace("$mobile$", mobile);
    }

    private void assignViews() {
        desText = (TextView) findViewById(R.id.desc_tv);
        smsLayout = (LinearLayout) findViewById(R.id.sms_layout);
        verifyCodeEdit = (EditText) findViewById(R.id.verify_code_et);
        sendVerifyText = (TextView) findViewById(R.id.send_verify_tv);
        notReceiveSmsText = (TextView) findViewById(R.id.not_receive_sms);
        agreementLayout = (RelativeLayout) findViewById(R.id.agreement_layout);
        agreementCheckBox = (CheckBox) findViewById(R.id.agreement_cb);
        agreementDescText = (TextView) findViewById(R.id.agreement_desc);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        confirmButton = (TextView) findViewById(R.id.btn_confirm);
    }

    /**
     * Same as newInstanceWithTitle with a null title, so the dialog shows smsAction's title.
     */
    public static VerifyCodeDialog newInstance(String mobile, SmsAction smsAction, SmsType smsType, ConfirmCallback confirmCallback) {
        return newInstanceWithTitle(mobile, smsAction, smsType, null, confirmCallback);
    }

    public static VerifyCodeDialog newInstanceWithTitle(String mobile, SmsAction smsAction, SmsType smsType, String title, ConfirmCallback confirmCallback) {
        VerifyCodeDialog dialog = new VerifyCodeDialog();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_MOBILE, mobile);
        // The action is stored by its string form and the type by its int; getData turns both back
        // into instances with getInstanceFrom.
        arguments.putString(ARG_SMS_ACTION, smsAction.getAction());
        arguments.putInt(ARG_SMS_TYPE, smsType.getType());
        arguments.putString(ARG_TITLE, title);
        dialog.setArguments(arguments);
        dialog.setConfirmCallback(confirmCallback);
        return dialog;
    }

    private void updateSubmitEnabled() {
        if (smsAction.hasAgreeProtocol()) {
            // With an agreement, confirm needs both a non-empty code and a checked box; for
            // example, code "1234" with the box unchecked leaves confirm disabled.
            confirmButton.setEnabled(verifyCodeEdit.getText().length() > 0 && agreementCheckBox.isChecked());
        } else {
            confirmButton.setEnabled(verifyCodeEdit.getText().length() > 0);
        }
    }

    private void startCountDown() {
        sendVerifyText.setTextColor(getResources().getColor(R.color.c1));
        // Only the null branch builds a timer. If one is running, it is cancelled, which nulls the
        // field, so the recursive call takes the null branch and restarts the full 100 seconds.
        if (countDownTimer == null) {
            // 100,000 ms in total with a tick every 1,000 ms, so the label counts down from about
            // 100 seconds.
            countDownTimer = new CountDownTimer(1000 * 100, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    sendVerifyText.setEnabled(false);
                    sendVerifyText.setText("剩余(" + (millisUntilFinished / 1000) + ")秒");
                    // Integer division: a tick with 40,600 ms left gives 40, so the not-received
                    // link appears once about 40 seconds remain, and only for actions that allow
                    // SMS upload.
                    if (millisUntilFinished / 1000 == 40 && smsAction.canUploadSms()) {
                        // 显示短信上传的文字
                        notReceiveSmsText.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFinish() {
                    sendVerifyText.setEnabled(true);
                    sendVerifyText.setTextColor(getResources().getColor(R.color.c15));
                    sendVerifyText.setText(getSendButtonText());
                    // Restores the title, replacing the voice-call tip that a voice send wrote
                    // into desText.
                    desText.setText(getDialogTitle());
                }
            }.start();
        } else {
            cancelCountDown();
            startCountDown();
        }
    }

    private void updateView() {
        desText.setText(getDialogTitle());
        if (smsAction.hasAgreeProtocol()) {
            agreementLayout.setVisibility(View.VISIBLE);
            // The agreement text is parsed as HTML; a click on it opens the action's agreement URL
            // in onClick.
            agreementDescText.setText(Html.fromHtml(smsAction.getAgreeDesc()));
        } else {
            agreementLayout.setVisibility(View.GONE);
        }
        sendVerifyText.setText(getSendButtonText());
        if (smsType == SmsType.Sms) {
            notReceiveSmsText.setText(R.string.send_not_sms);
        } else {
            notReceiveSmsText.setText(R.string.send_not_tel);
        }
        // Gives confirm its starting state from the current code text and the checkbox.
        updateSubmitEnabled();
    }

    public void setConfirmCallback(ConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    @Override
    protected void getData() {
        smsAction = SmsAction.getInstanceFrom(getArguments().getString(ARG_SMS_ACTION));
        // A missing type falls back to 1 before getInstanceFrom maps it.
        smsType = SmsType.getInstanceFrom(getArguments().getInt(ARG_SMS_TYPE, 1));
        mobile = getArguments().getString(ARG_MOBILE);
        customTitle = getArguments().getString(ARG_TITLE);
        // This call touches the views, so it needs the view fields that initView assigns.
        updateView();
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.dialog_verify_code;
    }

    public interface ConfirmCallback {

        void onConfirm(String code);
    }

    @Override
    protected void initView() {
        assignViews();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the agreement box is registered in setListener, so this check just guards against
        // other sources.
        if (buttonView.equals(agreementCheckBox)) {
            updateSubmitEnabled();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_verify_tv:
                // The countdown starts only in the success callback, so after a failed send the
                // button stays clickable.
                VerifyCodeUtils.getInstance().sendVerifyCodeByType(getContext(), mobile, smsAction, smsType, new VerifyCodeUtils.VerifySuccessListener() {
                    @Override
                    public void onSuccess() {
                        if (smsType == SmsType.Voice) {
                            desText.setText(buildMobileTip(mobile));
                        }
                        startCountDown();
                    }
                });
                break;
            case R.id.not_receive_sms:
                // The link is only made visible for actions with canUploadSms, and the check is
                // repeated here before asking for the code by SMS.
                if (smsAction.canUploadSms()) {
                    notReceiveSmsText.setEnabled(true);
                    VerifyCodeUtils.getInstance().requestCodeBySms(getContext(), smsAction);
                }
                break;
            case R.id.agreement_desc:
                PageNavigator.openWeb(getContext(), smsAction.getAgreeWebUrl());
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                // With no callback set or found in the host, confirm just closes the dialog.
                ConfirmCallback callback = confirmCallback;
                // Resolution order is the explicit callback, then the parent fragment, then the
                // host activity; the first one that applies is used.
                if (callback == null && getParentFragment() instanceof ConfirmCallback) {
                    callback = (ConfirmCallback) getParentFragment();
                } else if (callback == null && getActivity() instanceof ConfirmCallback) {
                    callback = (ConfirmCallback) getActivity();
                }
                if (callback != null) {
                    callback.onConfirm(verifyCodeEdit.getText().toString());
                }
                dismiss();
                break;
            default:

                break;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the timer so that its ticks and onFinish no longer write to this dialog's views
        // after destruction.
        cancelCountDown();
        VerifyCodeUtils.getInstance().removePendingCode(smsAction);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, for example after the user comes back from another screen; a code
        // found for this mobile and action fills the field.
        VerifyCodeUtils.getInstance().verifyPendingCode(getContext(), mobile, smsAction, new VerifyCodeUtils.SmsCodeListener() {
            @Override
            public void onSuccess(String code) {
                // Setting the text fires the TextWatcher, which re-evaluates whether confirm is
                // enabled.
                verifyCodeEdit.setText(code);
                // 成功之后禁用点击
                notReceiveSmsText.setText(R.string.upload_sms_success);
                notReceiveSmsText.setEnabled(false);
            }
        });
    }

    @Override
    protected void setListener() {
        sendVerifyText.setOnClickListener(this);
        notReceiveSmsText.setOnClickListener(this);
        agreementDescText.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        agreementCheckBox.setOnCheckedChangeListener(this);

        // Only onTextChanged does anything: every edit recomputes whether confirm may be pressed.
        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitEnabled();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
