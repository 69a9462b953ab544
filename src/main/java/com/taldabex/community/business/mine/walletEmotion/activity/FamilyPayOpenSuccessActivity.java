/*
 * Confirmation page for opening family payment for one family member, filled from three intent
 * extras: the relation, the other member and the phone number. It shows a description line, both
 * members' names and avatars, and keeps the open button disabled until the agreement box is
 * checked. The open button first starts a password check for a result. When that comes back with
 * RESULT_OK, the open request is sent, and a successful reply leads to the family-pay home page
 * and notifies observers.
 */
package com.taldabex.community.business.mine.walletEmotion.activity;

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
import com.taldabex.community.business.mine.walletEmotion.bean.FamilyPayCheckBean;
import com.taldabex.community.business.mine.walletEmotion.bean.FamilyPayRelationBean;
import com.taldabex.community.module.wallet.familypay.util.FamilyPayObservable;
import com.taldabex.community.business.mine.walletEmotion.webrequest.FamilyPayService;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.uicomp.widget.imageview.CircleImageView;

import org.json.JSONException;

/**
 * @description 亲情支付开通成功页面
 */
public class FamilyPayOpenSuccessActivity extends TitleAbsBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
    private TextView descTextView;
    private Button successButton;                                                     //立即开通
   private CircleImageView mineIcon;                 //个人头像
    private CircleImageView otherIcon;               //对方头像
    private CheckBox agreeCheckBox;                                                   //同意协议
    /**
     * Read from the "phoneNum" extra as a CharSequence; it is converted with toString only when
     * the open request is sent.
     */
    private CharSequence phoneNum;
    private TextView mineNameTV;                                             //个人姓名
    private TextView otherNameTV;                                            //对方姓名
    private FamilyPayCheckBean.MemberEntity otherMemberBean;                           //对方member
    private FamilyPayRelationBean relationBean;
    private Dialog progressDialog;
    /**
     * Request code passed to the password check page started from the open button.
     */
    private final int RequestCode=100;
    public static final String TAG="familyPayOpenSuccessActivity";
    @Override
    protected String getTitleText() {
        return getString(R.string.familyPay_success_title);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_wallet_familypay_activity_success;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        successButton=(Button)findViewById(R.id.familyPay_success_button);
        // Disabled until onCheckedChanged receives true from the agreement checkbox.
        successButton.setEnabled(false);
        agreeCheckBox=(CheckBox)findViewById(R.id.familyPay_success_checkBox);
        descTextView=(TextView)findViewById(R.id.familyPay_success_descTextView);
        mineIcon=(CircleImageView) findViewById(R.id.familyPay_success_mineIcon);
        otherIcon=(CircleImageView) findViewById(R.id.familyPay_success_otherIcon);
        mineNameTV=(TextView) findViewById(R.id.familyPay_success_mineName);
        otherNameTV=(TextView) findViewById(R.id.familyPay_success_otherName);
        findViewById(R.id.familyPay_success_protocolTextView).setOnClickListener(this);
    }

    @Override
    protected void setListener() {
        successButton.setOnClickListener(this);
        agreeCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    protected void getData() {
       // The "relationBean" and "otherMemberBean" extras are dereferenced right away in this
       // method and in SettingsMember, so the page expects both to be present in the starting
       // intent.
       relationBean=(FamilyPayRelationBean)getIntent().getSerializableExtra("relationBean");
        otherMemberBean=(FamilyPayCheckBean.MemberEntity)getIntent().getSerializableExtra("otherMemberBean");
        phoneNum=getIntent().getCharSequenceExtra("phoneNum");
        StringBuffer stringBuffer=new StringBuffer();
        stringBuffer.append("我要为");
        // For a remark R and phone P, the description reads 我要为R(P)开通亲情支付.
        stringBuffer.append(relationBean.getRemark());
        stringBuffer.append("(");
        stringBuffer.append(phoneNum);
        stringBuffer.append(")");
        stringBuffer.append("开通亲情支付");
        descTextView.setText(stringBuffer.toString());
        SettingsMember();
    }

    private void SettingsMember() {
        // A null own member name is shown as an empty string; the other member's name is set as
        // received.
        mineNameTV.setText(UserInfoUtil.getMemberInfo().getMemberName()==null?"":UserInfoUtil.getMemberInfo().getMemberName());
        otherNameTV.setText(otherMemberBean.getMemberName());
        ImageLoaderUtils.displayImage(UserInfoUtil.getMemberInfo()
                .getMemberAvatar(), mineIcon, ImageLoaderUtils.getElephantImageOptions());
        ImageLoaderUtils.displayImage(otherMemberBean.getMemberAvatar(), otherIcon, ImageLoaderUtils.getElephantImageOptions());
    }

    /**
     * The protocol text opens the help web page; the open button asks for the wallet password
     * before anything is sent.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.familyPay_success_protocolTextView://协议
                PageCtrl.start2WebActivity(mContext, GlobleConstant.FamilyPayURL.HELP);
                break;
            case R.id.familyPay_success_button://开通按钮
                PageCtrl.start2MyWalletCheckPwdActivity(mContext,RequestCode);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The button follows the checkbox state both ways, so unchecking it disables opening
        // again.
        successButton.setEnabled(b);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is tested; on RESULT_OK the phone number and relation type from the
        // intent are sent to open the service.
        if(resultCode==Activity.RESULT_OK){
            //开通亲情支付
            FamilyPayService.getInstance().openedFamilyPay(phoneNum.toString(),relationBean.getType(),openedCallBack);
        }
    }
    /**
     * Handles the open reply: it closes the loading dialog, then parses the reply without a typed
     * payload, since only the success flag and error message are used.
     */
    HttpRequestCallBack openedCallBack=new HttpRequestAbstractCallBack(){
        @Override
        public void onStartCallBack() {
            progressDialog= AlertUtil.showLoadingDialog(mContext, progressDialog);
        }

        @Override
        public void onSuccessCallBack(String result) {
            super.onSuccessCallBack(result);
            if (progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            QDBaseParser<Object> baseParser= new QDBaseParser<Object>(Object.class) {};
            try{
                baseParser.parseJson(result);
                if (baseParser.isSuccess()){
                    // The flag true is passed to the family-pay home page, then observers of
                    // FamilyPayObservable receive the value 1.
                    PageCtrl.start2MineWalletFamilyPayHome(mContext,true);

                    FamilyPayObservable.getInstance().notifyObservers(1);
                }else {
                    // A result that fails isSuccess shows the server's error message. A response
                    // that cannot be parsed shows a general failure message.
                    Toast.makeText(FamilyPayOpenSuccessActivity.this,baseParser.getErrMsg(),0).show();
                }
            }catch (JSONException e) {
                // Both the JSON error and any other exception while parsing or navigating show the
                // same fixed failure toast.
                Toast.makeText(FamilyPayOpenSuccessActivity.this,"开通亲情支付失败",Toast.LENGTH_SHORT).show();
            }catch (Exception e) {
                Toast.makeText(FamilyPayOpenSuccessActivity.this,"开通亲情支付失败",Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailureCallBack(HttpException error, String msg) {
            super.onFailureCallBack(error, msg);
            if (progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }
    };
}
