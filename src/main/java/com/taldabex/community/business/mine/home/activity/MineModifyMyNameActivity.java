/*
 * Edits the member's nickname and saves it to the profile. getData copies the cached member into
 * an editable bean and shows its name. A text watcher keeps a clear icon visible only while the
 * field has text, and tapping the icon empties the field. Confirming puts the field's text into
 * the bean and sends the whole bean; on success the returned member replaces the cached one and
 * the page closes.
 */
package com.taldabex.community.business.mine.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
 * 修改昵称
 */
public class MineModifyMyNameActivity extends QDBaseTitleActivity implements View.OnClickListener {

    private Context hostContext;

    private EditText nameEdit;
    private ImageView clearIcon;
    private TextView confirmButton;

    /**
     * Editable copy of the cached member, built in getData; submitName and updateView both need it
     * set.
     */
    private MineMemberInfoBean memberInfo;
    private MemberInfoModel nameRequest;

    /**
     * Sends the text as typed, an empty one included. On a successful reply the cached member is
     * replaced and saved, then the page closes; a failed reply or error leaves the page open with
     * the typed name.
     */
    private void submitName() {
        memberInfo.setMemberName(nameEdit.getText().toString());
        nameRequest.setAccountId(UserCache.getAccountId2());
        nameRequest.setMemberInfo(memberInfo);
        nameRequest.request(new QDHttpParserCallback<LoginBean>() {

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

    /**
     * Example: the text "Amy" has length 3, so the icon shows; after clearing, length 0 hides it.
     */
    private void updateClearIcon() {
        if (nameEdit.getText().length() > 0) {
            clearIcon.setVisibility(View.VISIBLE);
        } else {
            clearIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_activity_modify_my_name;
    }

    @Override
    protected void initView() {
        nameEdit =  findViewById(R.id.name_content);
        clearIcon =  findViewById(R.id.iv_name_del);
        confirmButton =  findViewById(R.id.confirm_btn);
    }

    @Override
    protected void setListener() {
        nameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        clearIcon.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void updateView() {
        nameEdit.setText(memberInfo.getMemberName());
        nameEdit.requestFocus();
        updateClearIcon();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.modify_mine_name);
    }

    @Override
    protected void getData() {
        // A JSON round trip gives a new bean, so editing it does not change the cached member
        // before the server confirms; updateView runs only once the bean exists.
        memberInfo = JSON.parseObject(JSON.toJSON(UserCache.getMember2()).toString(), MineMemberInfoBean.class);
        updateView();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        hostContext = this;
        nameRequest = new MemberInfoModel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_name_del:
                // Emptying the text runs the watcher, which hides the clear icon.
                nameEdit.setText("");
                break;
            case R.id.confirm_btn:
                submitName();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // Starts tracking the nickname page; onPause ends it.
        StatisticsManager.getInstance().startPageWithoutParams(TrackingConstants.PageNames.nickname);
        super.onResume();
    }

    @Override
    public void onPause() {
        StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.nickname);
        super.onPause();
    }
}
