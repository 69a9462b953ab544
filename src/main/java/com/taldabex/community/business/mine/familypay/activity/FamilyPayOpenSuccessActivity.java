/*
 * Confirms opening family pay for a member the check step found. It shows both users' names and
 * avatars and a line built from the relation and phone number passed in the intent. The next
 * button works only while the protocol box is checked. It opens a password check for a result.
 * When that returns RESULT_OK with this screen's request code, the create model is sent with the
 * phone number and relation type. A successful reply opens the family-pay home page.
 */
package com.taldabex.community.business.mine.familypay.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.familypay.bean.FamilyPayCheckBean;
import com.taldabex.community.business.mine.familypay.bean.FamilyPayRelationBean;
import com.taldabex.community.business.mine.familypay.model.FamilyPayCreateModel;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.CircleImageView;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

public class FamilyPayOpenSuccessActivity extends QDBaseTitleActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private CircleImageView mineIconView, otherIconView;
    private Button nextButton;
    private CheckBox protocolCheckBox;
    private TextView descTextView, mineNameView, otherNameView;
    /**
     * The same code is passed to openCheckPwd and matched in onActivityResult.
     */
    private final int requestCode = 100;
    private Dialog dialog;
    private FamilyPayRelationBean relationBean;
    private CharSequence phoneNum;
    private FamilyPayCreateModel resetModel;
    private FamilyPayCheckBean.MemberEntity otherMember;

    public static final String TAG = "familyPayOpenSuccessActivity";

    @Override
    protected int getQdContentView() {
        return R.layout.mine_wallet_familypay_activity_success;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.familyPay_success_button:
                PageNavigator.openCheckPwd(mContext, requestCode);
                break;
            case R.id.familyPay_success_protocolTextView:
                PageNavigator.openWeb(mContext, ApiUrls.FamilyPaymentApi.paymentProtocol);
                break;

        }
    }

    @Override
    protected void initView() {
        nextButton = (Button) findViewById(R.id.familyPay_success_button);
        nextButton.setEnabled(false);
        protocolCheckBox = (CheckBox) findViewById(R.id.familyPay_success_checkBox);
        descTextView = (TextView) findViewById(R.id.familyPay_success_descTextView);
        mineIconView = (CircleImageView) findViewById(R.id.familyPay_success_mineIcon);
        otherIconView = (CircleImageView) findViewById(R.id.familyPay_success_otherIcon);
        mineNameView = (TextView) findViewById(R.id.familyPay_success_mineName);
        otherNameView = (TextView) findViewById(R.id.familyPay_success_otherName);

        findViewById(R.id.familyPay_success_protocolTextView).setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // These three extras are used without null checks below, so the caller must supply all of
        // them.
        relationBean = (FamilyPayRelationBean) getIntent().getSerializableExtra("relationBean");
        otherMember = (FamilyPayCheckBean.MemberEntity) getIntent().getSerializableExtra("otherMemberBean");
        phoneNum = getIntent().getCharSequenceExtra("phoneNum");

        StringBuffer sb = new StringBuffer();
        // With remark R and number P, the text reads "我要为R(P)开通亲情支付".
        sb.append("我要为").append(relationBean.getRemark()).append("(").append(phoneNum).append(")开通亲情支付");
        descTextView.setText(sb.toString());
        loadUserInfo();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        resetModel = new FamilyPayCreateModel();
    }

    @Override
    protected void setListener() {
        nextButton.setOnClickListener(this);
        protocolCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.familyPay_success_title);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        // Nothing is sent unless the result is RESULT_OK and the code is this screen's 100.
        super.onActivityResult(requestCode, resultCode, i);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == this.requestCode) {
                // Uses the phone number and relation captured in getData, so getData must have run
                // first.
                resetModel.resetFamilyPayCreate(phoneNum.toString(), relationBean.getType());
                resetModel.request(new FamilyOpenCallback());
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps the next button in step with the protocol checkbox.
        nextButton.setEnabled(isChecked);
    }

    private void loadUserInfo() {
        // The current user's name and avatar come from UserCache and are skipped if no member is
        // cached; a null name shows as empty text. Both avatars fall back to the empty-head
        // placeholder.
        if (UserCache.getMember2() != null) {
            mineNameView.setText(UserCache.getMember2().getMemberName() == null ? "" : UserCache.getMember2().getMemberName());
        }
        otherNameView.setText(otherMember.getMemberName());
        if (UserCache.getMember2() != null) {
            ImageLoader.loadWithPlaceholder(mContext, UserCache.getMember2().getMemberAvatar(), mineIconView, R.drawable.common_img_head_empty);
        }
        ImageLoader.loadWithPlaceholder(mContext, otherMember.getMemberAvatar(), otherIconView, R.drawable.common_img_head_empty);
    }


    /**
     * Brackets the create request with the loading indicator. On success it opens the home page
     * with true; otherwise it toasts the response message.
     */
    private class FamilyOpenCallback extends QDHttpParserCallback {

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            showLoading();
        }

        @Override
        public void onAfter(QDResponse response, Exception e) {
            super.onAfter(response, e);
            hideLoading();
        }

        @Override
        public void onSuccess(QDResponse response) {
            if (response.isSuccess()) {
                PageNavigator.openFamilyPayHome(mContext, true);
            } else {
                Toast.makeText(FamilyPayOpenSuccessActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }

    }
}
