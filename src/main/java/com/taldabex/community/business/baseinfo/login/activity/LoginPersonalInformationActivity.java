/*
 * Shows the profile screen that follows a login: it prefills the avatar and nickname from the
 * WeChat user carried in the intent, lets the user pick, crop and upload a new avatar, and submits
 * the nickname to the server. The LoginBean read from the intent is changed in place by the
 * prefill, the avatar upload and the nickname submit, and its member is what gets sent. Skipping,
 * pressing back and a successful submit all go through broadcastAndFinish, which sends the login
 * broadcast, refreshes addressees and finishes. A receiver for that same action also closes the
 * screen when any login step broadcasts it. setListener and getData both use the views found in
 * initView, so they need it to have run first.
 */
package com.taldabex.community.business.baseinfo.login.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.baseinfo.login.bean.WeixinLoginBean;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.mine.account.model.MemberInfoModel;
import com.taldabex.community.module.wallet.familypay.util.PhotoUploader;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.loader.PhotoManager;
import com.taldabex.image.widget.CircleImageView;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

/**
 * 类描述：登陆成功后，个人资料编辑界面
 */

public class LoginPersonalInformationActivity extends QDBaseActivity implements View.OnClickListener {
    /**
     * Extra key under which the caller passes the WeixinLoginBean that getData reads; getData
     * dereferences it without a null check, so the extra is required.
     */
    public static final String DataName = "userInfo";
    EditText nickNameInput;

    private Activity activity = this;
    private Dialog dialog;

    /**
     * Created in onQdCreate and reused for each nickname submit, with the account id and member
     * set just before each request.
     */
    private MemberInfoModel updateInfoRequest;
    private PersonalInfoReceiver receiver;

    private TextView passButton;
    private TextView nextStepButton;
    private RelativeLayout headerContainer;
    private CircleImageView headImageView;
    private ImageView cameraBg;
    private View headerTranBg;

    private WeixinLoginBean weixinLoginInfo;
    /**
     * Set only when the intent's entity is non-null; the WeChat prefill, avatar upload and submit
     * all dereference its member.
     */
    private LoginBean loginBean;

    private static final int DEFAULT_FLAG = 1;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        updateInfoRequest = new MemberInfoModel();
        setContentView(R.layout.new_personal_infomation);
        receiver = new PersonalInfoReceiver();
        //初始化广播过滤器
        IntentFilter intentFilter = new IntentFilter();
        // This is the same action broadcastAndFinish sends, so the screen is closed by its own
        // broadcast as well as by other login screens.
        intentFilter.addAction("com.login_operate");
        // From API 33 a receiver registered at runtime must state whether it is exported;
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * Finishes the outer activity on any matching broadcast, without reading extras such as
     * isOpenScan.
     */
    public class PersonalInfoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LoginPersonalInformationActivity.this.finish();
        }
    }

    @Override
    protected void setListener() {
        nickNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //有长度
                if (nickNameInput.getText().length() > 0) {
                    nextStepButton.setEnabled(true);
                    nextStepButton.setBackground(getResources().getDrawable(R.drawable.shape_gradient_startcolor_ff9d19_endcolor_ff5f00));
                }
                //无长度
                else {
                    nextStepButton.setEnabled(false);
                    nextStepButton.setBackground(getResources().getDrawable(R.drawable.shape_person_info_next_btn));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Skip leaves the nickname unsaved but still broadcasts and closes, exactly like back.
        passButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                broadcastAndFinish(false);
            }
        });
        nextStepButton.setOnClickListener(this);
        headerContainer.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // The button starts disabled; it is only enabled here when a WeChat nickname is prefilled
        // or when the user types.
        nextStepButton.setEnabled(false);
        nextStepButton.setBackground(getResources().getDrawable(R.drawable.shape_person_info_next_btn));
        weixinLoginInfo = (WeixinLoginBean) getIntent().getSerializableExtra(DataName);
        if (weixinLoginInfo.getEntity() != null) {
            loginBean = weixinLoginInfo.getEntity();
        }
        if (weixinLoginInfo.getWxUser() != null) {
            WeixinLoginBean.WxUserEntity wxUser = weixinLoginInfo.getWxUser();
            // The WeChat picture and nickname overwrite the member's avatar, name and nickname.
            // The camera icon and translucent overlay are then hidden because a real picture is
            // shown.
            loginBean.getMember().setMemberAvatar(wxUser.getHeadimgurl());
            loginBean.getMember().setMemberName(wxUser.getNickname());
            loginBean.getMember().setMemberNickName(wxUser.getNickname());
            ImageLoader.loadWithPlaceholder(activity, wxUser.getHeadimgurl(), headImageView, R.drawable.common_img_head_empty);
            headerTranBg.setVisibility(View.GONE);
            cameraBg.setVisibility(View.GONE);
            //完成资料默认填写微信昵称
            nickNameInput.setText(wxUser.getNickname());
            nextStepButton.setEnabled(true);
            nextStepButton.setBackground(getResources().getDrawable(R.drawable.shape_gradient_startcolor_ff9d19_endcolor_ff5f00));

        }
    }

    @Override
    protected void initView() {
        headImageView = (CircleImageView) findViewById(R.id.userinfo_mineIcon);
        nickNameInput = (EditText) findViewById(R.id.userinfo_nickName);
        headerTranBg = findViewById(R.id.view_header_tran_bg);
        cameraBg = (ImageView) findViewById(R.id.iv_camera_bg);
        headerContainer = (RelativeLayout) findViewById(R.id.rl_header_contain);
        passButton = (TextView) findViewById(R.id.tv_pass);
        nextStepButton = (TextView) findViewById(R.id.tv_next_step);
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Avatar tap: the picker crops the image and the cropped file path is uploaded; the result
        // arrives in avatarUploadCallback.
        if (id == R.id.rl_header_contain) {
            //点击更换头像
            PhotoManager.getInstance().pickAndCrop(this, new PhotoManager.CropCallback() {
                @Override
                public void onCropped(String croppedPath) {
                    PhotoUploader.getInstance(LoginPersonalInformationActivity.this).uploadImage(croppedPath, avatarUploadCallback);
                }
            });

        } else if (id == R.id.tv_next_step) {
            //点击下一步
            if (nickNameInput.getText().toString().trim().isEmpty()) {
                Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
            } else {
                submitNickname();
            }

        }
    }

    /**
     * Only a successful upload changes state: it stores the remote path as the member avatar and
     * shows it. An error leaves the previous avatar in place without telling the user.
     */
    PhotoUploader.UploadCallback2 avatarUploadCallback = new PhotoUploader.UploadCallback2() {
        @Override
        public void onCropped() {
            LoginPersonalInformationActivity.super.onPause();
        }

        @Override
        public void onError() {

        }

        @Override
        public void onUploaded(@NonNull String remotePath) {
            loginBean.getMember().setMemberAvatar(remotePath);
            ImageLoader.loadWithPlaceholder(activity, remotePath, headImageView, R.drawable.common_img_head_empty);
            headerTranBg.setVisibility(View.GONE);
            cameraBg.setVisibility(View.GONE);
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled, not auto-repeats; it behaves like skip and
        // consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            broadcastAndFinish(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onQdCreate.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void submitNickname() {
        // The trimmed input is stored as the member name, not the nickname. The whole member,
        // including any uploaded avatar, is sent with the cached account id.
        loginBean.getMember().setMemberName(nickNameInput.getText().toString().trim());
        updateInfoRequest.setAccountId(UserCache.getAccountId2());
        updateInfoRequest.setMemberInfo(loginBean.getMember());
        // Loading is shown in onBefore and hidden in onAfter. On success the response replaces the
        // cached login info, which is saved before closing. A failed request, or a response that
        // is not marked successful, keeps the user on this screen with no message.
        updateInfoRequest.request(new QDHttpParserCallback<LoginBean>() {
            @Override
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
                hideLoading();
            }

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
                    UserCache.getInstance().setLoginInfo(response.getData());
                    UserCache.saveUser(activity);
                    broadcastAndFinish(false);
                }
            }
        });
    }

    /**
     * Every caller here passes false, so receivers always see isOpenScan as false.
     */
    private void broadcastAndFinish(boolean isOpenScan) {
        Intent intent = new Intent();
        intent.setAction("com.login_operate");
        intent.putExtra("isOpenScan", isOpenScan);
        sendBroadcast(intent);
        UserCache.refreshAddressees(activity);
        finish();
    }
}
