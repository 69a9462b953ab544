/*
 * Changes the logged-in user's password. The old and new passwords are read from two fields,
 * checked on the device, and sent through ChangePwdModel together with the account id and login
 * source from UserCache. Both fields start masked, and one icon switches masking on and off for
 * both at once. If the server accepts the change, a toast is shown and the screen closes; if it
 * rejects it, its message appears in a dialog. Page time is tracked between onResume and onPause.
 */
package com.taldabex.community.business.mine.home.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.base.common.statistics.EventTracker;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.mine.account.model.ChangePwdModel;
import com.taldabex.qddialog.helper.DialogUtils;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

public class MineResetPwdActivity extends QDBaseTitleActivity implements
        View.OnClickListener {
    private Activity activity;
    private TextView oldPwdLabel;
    private TextView newPwdLabel;
    private TextView confirmButton;// 确认按钮
    private EditText oldPwdInput;// 旧密码
    private EditText newPwdInput;// 新密码
    private ImageView toggleIcon;// 切换密码可见性

    private ChangePwdModel request;// 修改密码
    private boolean passwordVisible;// 为true时下次点击显示密码

    @Override
    protected int getQdContentView() {
        return R.layout.mine_activity_reset_pwd;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.reset_pwd);
    }

    @Override
    protected void initView() {
        oldPwdLabel = (TextView) findViewById(R.id.tv_pwd);
        oldPwdInput = (EditText) findViewById(R.id.old_pwd);
        newPwdLabel = (TextView) findViewById(R.id.tv_new_pwd);
        newPwdInput = (EditText) findViewById(R.id.new_pwd);
        toggleIcon = (ImageView) findViewById(R.id.iv_pwd_show);
        confirmButton = (TextView) findViewById(R.id.confirm_btn);
    }

    @Override
    protected void onQdCreated(Bundle paramBundle) {
        activity = this;
        request = new ChangePwdModel();
        // Starts true because both fields start masked, so the first tap reveals them.
        passwordVisible = true;
    }

    @Override
    protected void getData() {
        updateView();
    }

    @Override
    protected void setListener() {
        toggleIcon.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void updateView() {
        // Masks both fields at start, matching passwordVisible being true.
        oldPwdInput.setTransformationMethod(PasswordTransformationMethod
                .getInstance());
        newPwdInput.setTransformationMethod(PasswordTransformationMethod
                .getInstance());

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.confirm_btn:// 确认按钮
                submitNewPassword();
                break;

            case R.id.iv_pwd_show:// 显示密码
                // HideReturnsTransformationMethod shows the text in plain form; the icon changes
                // to match the new state.
                if (passwordVisible) {
                    oldPwdInput
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                    newPwdInput
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                    toggleIcon.setImageResource(R.drawable.login_icon_forgetpwd_show);
                } else {
                    oldPwdInput
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());
                    newPwdInput
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());

                    toggleIcon.setImageResource(R.drawable.password_invisible_status);
                }
                // Flipped after the change so the next tap does the opposite.
                passwordVisible = !passwordVisible;

                break;

            default:
                break;
        }

    }

    /**
     * 提交密码
     */
    private void submitNewPassword() {
        String oldPwd = oldPwdInput.getText().toString();
        String newPwd = newPwdInput.getText().toString();
        // The old password only has to be non-empty; it gets no length check.
        if (oldPwd.length() == 0) {
            DialogUtils.showMessageDialog(activity, "旧密码不能为空");
            return;
        }

        // The new password needs at least 6 characters: "12345" is rejected, while "123456" is
        // sent.
        if (newPwd.length() < 6) {
            DialogUtils.showMessageDialog(activity, "密码长度最少为6位");
            return;
        }

        request.setParams(UserCache.getAccountId2(), oldPwd, newPwd, UserCache.getLoginResourceText());
        // Custom error mode is turned on and onError below is empty, so this screen adds no error
        // display of its own.
        request.Settings().setCustomError(true);
        request.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onError(QDResponseError error, String errorMessage) {
                // do nothing
            }

            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                // A response that arrives but is not successful carries the server's message,
                // which is shown in a dialog while the screen stays open.
                if (response.isSuccess()) {
                    Toast.makeText(activity, "修改密码成功", Toast.LENGTH_SHORT)
                            .show();
                    finish();
                } else {
                    DialogUtils.showMessageDialog(activity, response.getMsg());
                }
            }
        });
    }

    @Override
    public void onPause() {
        //统计时长，记录结束页面
        EventTracker.getInstance().onPageEnd(TrackingConstants.PageNames.changePassword);
        super.onPause();
    }

    @Override
    public void onResume() {
        //统计时长，记录开始页面
        EventTracker.getInstance().onPageBegin(TrackingConstants.PageNames.changePassword);
        super.onResume();
    }
}
