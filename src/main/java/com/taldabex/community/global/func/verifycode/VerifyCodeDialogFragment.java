/*
 * Shows a dialog where the user requests an SMS or voice verification code for a mobile number and
 * types it in. newInstance packs the number, action key, type code and optional title into the
 * arguments bundle. getData rebuilds SmsAction and SmsType from them, and updateView fills in the
 * title, agreement row and button labels. SmsManager sends the code and registers a receiver in
 * onResume; onDestroy unregisters it and cancels the countdown. Confirm hands the typed code to
 * OnCodeInputListener and dismisses, and is enabled only with a non-empty code plus, when the
 * action has an agreement, a ticked box.
 */
package com.taldabex.community.global.func.verifycode;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.common.func.router.ActivityRouter;
import com.taldabex.community.framework.fragment.QDBaseDialogFragment;
import com.taldabex.community.global.func.verifycode.SmsManager.SmsAction;
import com.taldabex.community.global.func.verifycode.SmsManager.SmsType;

/**
 * *************************************************
 *
 * @function 短信校验码弹窗
 * *************************************************
 */

public class VerifyCodeDialogFragment extends QDBaseDialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Used as seconds: startCountDown runs 100 * 1000 = 100000 ms, ticking every 1000 ms.
     */
    private static final int MAX_RETRY_COUNT = 100;
    /**
     * formatTip replaces every occurrence of the "$mobile$" marker with the given number.
     */
    private static final String SMS_TIP_TEMPLATE = "我们将向您$mobile$的手机拨打电话，请您注意接听";
    /**
     * Bundle keys shared by newInstance, which writes them, and getData, which reads them back.
     */
    public static final String SMS_ACTION_KEY = "smsAction";
    public static final String SMS_TYPE_KEY = "smsType";
    public static final String MOBILE_KEY = "mobile";
    public static final String TITLE_KEY = "title";
    TextView descView;
    EditText codeEditText;
    TextView sendVerifyView;
    TextView notReceiveView;
    String mobileNumber;
    SmsManager.SmsAction smsAction;
    SmsManager.SmsType smsType;
    private String customTitle;//自定义标题，如果为null，就取默认标题
    private LinearLayout smsLayout;
    /**
     * Null whenever no countdown is running; cancelCountDown resets it so startCountDown can tell
     * the two states apart.
     */
    private CountDownTimer countDownTimer;
    //协议
    private RelativeLayout agreementLayout;
    private CheckBox agreementCheckBox;
    private TextView agreementDescView;
    //确认取消按钮
    private TextView cancelButton;
    private TextView confirmButton;

    /**
     * Not stored in the bundle; it is set directly on the instance by newInstance, and confirm
     * checks it for null.
     */
    private OnCodeInputListener inputListener;

    /**
     * Must run before updateView and setListener, since both dereference these views.
     */
    private void assignViews() {
        descView = findViewById(R.id.desc_tv);
        smsLayout = findViewById(R.id.sms_layout);
        codeEditText = findViewById(R.id.verify_code_et);
        sendVerifyView = findViewById(R.id.send_verify_tv);
        notReceiveView = findViewById(R.id.not_receive_sms);
        agreementLayout = findViewById(R.id.agreement_layout);
        agreementCheckBox = findViewById(R.id.agreement_cb);
        agreementDescView = findViewById(R.id.agreement_desc);
        cancelButton = findViewById(R.id.btn_cancel);
        confirmButton = findViewById(R.id.btn_confirm);
    }

    /**
     * 取消倒计时
     */
    private void cancelCountDown() {
        // The null check makes repeated calls harmless, e.g. from onDestroy after a restart has
        // already cancelled.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 获取弹窗标题，未设置自定义标题时取默认标题
     */
    final String getDialogTitle() {
        String title = customTitle;
        if (title == null) {
            // Relies on smsAction already being set by getData.
            title = smsAction.getTitle();
        }
        return title;
    }

    /**
     * 获取发送短信/拨号按钮上的文字
     */
    final String getSendButtonText() {
        String sendText;
        // Any type other than Sms gets the voice-code label.
        if (smsType == SmsType.Sms) {
            sendText = "获取验证码";
        } else {
            sendText = "语音验证码";
        }
        return sendText;
    }

    /**
     * 更新View，标题，描述信息
     */
    private void updateView() {
        String title = getDialogTitle();
        descView.setText(title);
        //校验协议
        if (smsAction.hasAgreeProtocol()) {
            agreementLayout.setVisibility(View.VISIBLE);
            // The agreement description is parsed as HTML, so markup in it is rendered rather than
            // shown as text.
            agreementDescView.setText(Html.fromHtml(smsAction.getAgreeDesc()));
        } else {
            agreementLayout.setVisibility(View.GONE);
        }
        //发送验证码的按钮文字
        String sendText = getSendButtonText();
        sendVerifyView.setText(sendText);
        //若未收到...文字
        if (smsType == SmsType.Sms) {
            notReceiveView.setText(R.string.send_not_sms);
        } else {
            notReceiveView.setText(R.string.send_not_tel);
        }

        // Run last so the confirm button starts disabled while the code field is still empty.
        updateConfirmEnabled();
    }

    /**
     * 更新确认按钮是否可点击：需输入验证码，有协议时还需勾选协议
     */
    final void updateConfirmEnabled() {
        if (smsAction.hasAgreeProtocol()) {
            // E.g. code "1234" with the box unticked gives false, so confirm stays disabled until
            // the box is ticked.
            confirmButton.setEnabled(codeEditText.getText().length() > 0 && agreementCheckBox.isChecked());
        } else {
            confirmButton.setEnabled(codeEditText.getText().length() > 0);
        }
    }

    /**
     * 开始发送成功，发送验证码按钮倒计时
     */
    final void startCountDown() {
        sendVerifyView.setTextColor(getResources().getColor(R.color.c1));
        if (countDownTimer == null) {
            countDownTimer = new SendCountDownTimer(this, MAX_RETRY_COUNT * 1000, 1000).start();
        } else {
            // Cancelling sets the field to null, so the recursive call takes the first branch and
            // always starts a fresh 100-second countdown; recursion is one level deep.
            cancelCountDown();
            startCountDown();
        }
    }

    final String formatTip(String mobile) {
        String tip = SMS_TIP_TEMPLATE.replace("$mobile$", mobile);
        return tip;
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.dialog_verify_code;
    }

    @Override
    protected void getData() {
        // getArguments is dereferenced directly, so the fragment must be built through
        // newInstance.
        String action = getArguments().getString(SMS_ACTION_KEY);
        smsAction = SmsAction.getInstanceFrom(action);

        // Falls back to type code 1 when the key is absent.
        int type = getArguments().getInt(SMS_TYPE_KEY, 1);
        smsType = SmsType.getInstanceFrom(type);

        this.mobileNumber = getArguments().getString(MOBILE_KEY);

        customTitle = getArguments().getString(TITLE_KEY);
        // Called only after all four fields are set, because updateView reads smsAction, smsType
        // and customTitle.
        updateView();
    }

    @Override
    protected void initView() {
        assignViews();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the agreement box affects the confirm state.
        if (buttonView.equals(agreementCheckBox)) {
            updateConfirmEnabled();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_verify_tv://点击获取验证码或者语音验证码
                SmsManager.getInstance().sendVerifyCode(getContext(), mobileNumber, smsAction, smsType, new SendSmsCallback(this));
                break;
            case R.id.not_receive_sms:
                //校验是否可以补传短信
                if (smsAction.canUploadSms()) {
                    // The view is enabled only when the action allows uploading; otherwise the
                    // click does nothing.
                    notReceiveView.setEnabled(true);
                    SmsManager.getInstance().uploadSms(getContext(), smsAction);
                }
                break;
            case R.id.agreement_desc://点击跳转协议
                ActivityRouter.openWebPage(getContext(), smsAction.getAgreeWebUrl());
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                //验证码校验
                if (inputListener != null) {
                    // Passes the raw text untrimmed; the button can only be clicked when it is
                    // non-empty.
                    inputListener.onCodeInput(codeEditText.getText().toString());
                }
                // Dismisses even when no listener is set.
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the timer first so its ticks do not reach a fragment that is being destroyed.
        cancelCountDown();
        // Pairs with the registration made in onResume.
        SmsManager.getInstance().unregisterSmsReceiver(smsAction);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        //注册短信监听
        SmsManager.getInstance().registerSmsReceiver(getContext(), mobileNumber, smsAction, new ResumeSmsCallback(this));
    }

    @Override
    protected void setListener() {
        sendVerifyView.setOnClickListener(this);
        notReceiveView.setOnClickListener(this);
        agreementDescView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        agreementCheckBox.setOnCheckedChangeListener(this);

        // Each text change goes to a watcher holding this fragment.
        codeEditText.addTextChangedListener(new CodeInputWatcher(this));
    }


    public static VerifyCodeDialogFragment newInstance(String mobileNumber, SmsAction action, SmsType type, OnCodeInputListener listener) {
        // A null title makes getDialogTitle fall back to the action's default title.
        return newInstance(mobileNumber, action, type, null, listener);
    }

    /**
     * The action and type travel as their string key and int code, so both must be non-null;
     * getData turns them back into instances with getInstanceFrom.
     */
    public static VerifyCodeDialogFragment newInstance(String mobileNumber, SmsAction action, SmsType type, String title, OnCodeInputListener listener) {
        VerifyCodeDialogFragment fragment = new VerifyCodeDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString(MOBILE_KEY, mobileNumber);
        bundle.putString(SMS_ACTION_KEY, action.getAction());
        bundle.putInt(SMS_TYPE_KEY, type.getType());
        bundle.putString(TITLE_KEY, title);

        fragment.setArguments(bundle);
        fragment.setInputListener(listener);
        return fragment;
    }

    public interface OnCodeInputListener {
        void onCodeInput(String code);
    }

    public void setInputListener(OnCodeInputListener inputListener) {
        this.inputListener = inputListener;
    }
}
