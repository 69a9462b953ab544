/*
 * Edits the member's signature and saves it to the profile. getData copies the cached member, then
 * updateView fills the field and a counter of characters left out of 30, and a text watcher
 * refreshes the counter on every change. Confirming puts the text into the copied bean and sends
 * the whole bean. A successful reply replaces the cached member and closes the page.
 */
package com.taldabex.community.business.mine.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.mine.home.bean.MineMemberInfoBean;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.mine.account.model.MemberInfoModel;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

/**
 * 修改签名
 */
public class MineModifyMySignActivity extends QDBaseTitleActivity implements View.OnClickListener {
    private Context hostContext;

    private EditText signEdit;
    private TextView signCountText;
    private TextView confirmButton;

    /**
     * Copy of the cached member made in getData; updateView and submitSign both read it.
     */
    private MineMemberInfoBean memberInfo;
    private MemberInfoModel signRequest;

    /**
     * The text is sent as typed. Success replaces and persists the cached member, then closes the
     * page; errors leave the page open.
     */
    private void submitSign() {
        memberInfo.setMemberSignature(signEdit.getText().toString());
        signRequest.setAccountId(UserCache.getAccountId2());
        signRequest.setMemberInfo(memberInfo);
        signRequest.request(new QDHttpParserCallback<LoginBean>() {

            @Override
            public void onSuccess(QDResponse<LoginBean> response) {
                if (response.isSuccess()) {
                    UserCache.setMember2(response.getData().getMember());
                    UserCache.persistUser(hostContext);
                    finish();
                }
            }

            @Override
            public void onError(QDResponseError error, String exception) {

            }
        });
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_activity_modify_my_sign;
    }

    @Override
    protected void initView() {
        signEdit =  findViewById(R.id.sign_content);
        signCountText =  findViewById(R.id.sign_count);
        confirmButton =  findViewById(R.id.confirm_btn);
    }

    @Override
    protected void updateView() {
        signEdit.setText(memberInfo.getMemberSignature());
        signEdit.requestFocus();
        // The counter is 30 minus the current length, so a 12-character signature shows 剩余18字.
        signCountText.setText("剩余" + (30 - signEdit.getText().length()) + "字");
    }

    @Override
    protected void setListener() {
        signEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field instead of s, which holds the same text, so the count matches
                // the one updateView shows after each edit.
                signCountText.setText("剩余" + (30 - signEdit.getText().length()) + "字");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.modify_mine_sign);
    }

    @Override
    protected void getData() {
        // A JSON round trip yields a new bean, so edits stay off the cached member until the
        // server confirms; updateView runs only once the bean exists.
        memberInfo = JSON.parseObject(JSON.toJSON(UserCache.getMember2()).toString(), MineMemberInfoBean.class);
        updateView();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        hostContext = this;
        signRequest = new MemberInfoModel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                submitSign();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // Starts tracking the signature page; onPause ends it.
        StatisticsManager.getInstance().startPageWithoutParams(TrackingConstants.PageNames.signature);
        super.onResume();
    }

    @Override
    public void onPause() {
        StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.signature);
        super.onPause();
    }
}
