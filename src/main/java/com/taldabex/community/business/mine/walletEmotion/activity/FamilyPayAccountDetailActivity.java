/*
 * Shows one family-pay relation between two users and lets the user end it. getData fills totals,
 * used and remaining amounts for payment and tickets, both avatars, names and the opening time
 * from the serialized "openUserInfo" extra, and it picks which side is labelled as the viewer from
 * the "type" extra. The end button opens a confirmation dialog built in onQdCreated. Confirming
 * sends the relation's two member ids and the role to FamilyPayService. On a successful reply
 * relieveCallBack closes the screen and notifies FamilyPayObservable with the role.
 */
package com.taldabex.community.business.mine.walletEmotion.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.walletEmotion.bean.FamilyPayHomeBean;
import com.taldabex.community.module.wallet.familypay.util.FamilyPayObservable;
import com.taldabex.community.business.mine.walletEmotion.webrequest.FamilyPayService;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.global.utils.AlertUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.uicomp.widget.imageview.CircleImageView;

import org.apache.commons.lang.time.DateFormatUtils;
import org.json.JSONException;

public class FamilyPayAccountDetailActivity extends TitleAbsBaseActivity implements View.OnClickListener {

    private TextView totalPaymentTV;
    private TextView totalTicketTV;
    private Dialog progressDialog;
    private TextView usedPaymentTV;
    private TextView remainPaymentTV;
    private TextView usedTicketTV;
    private TextView remainTicketTV;
    private TextView mineNameTV;
    private TextView otherNameTV;
    private CircleImageView mineIcon;
    private CircleImageView otherIcon;
    private TextView createTimeTV;
    private FamilyPayHomeBean.RelationListEntity userInfo;
    /**
     * Viewer's side of the relation taken from the "type" extra: 1 for the from side and 2 for the
     * to side. It defaults to -1 when the extra is absent, and it is also sent with the end
     * request and to observers.
     */
    private int role;
    private Dialog alertDialg;

    @Override
    protected String getTitleText() {
        return getString(R.string.familyPay_account_title);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_wallet_familypay_activity_account;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The confirmation dialog is built here because setListener looks up its buttons, so it
        // must exist before listeners are attached.
        alertDialg = AlertUtil.createCustomDialog(mContext, R.layout.mine_wallet_familypay_detail_dialog);
        alertDialg.getWindow().setWindowAnimations(R.style.popup_window_bottom_inout);
        alertDialg.setCanceledOnTouchOutside(true);
        alertDialg.setCancelable(true);
    }

    @Override
    protected void initView() {
         totalPaymentTV = (TextView) findViewById(R.id.familyPay_detail_totalPaymentPrice);
         totalTicketTV = (TextView) findViewById(R.id.familyPay_detail_totalTicketPrice);
         usedPaymentTV = (TextView) findViewById(R.id.familyPay_detail_usedPayment);
         remainPaymentTV = (TextView) findViewById(R.id.familyPay_detail_remainPayment);
         usedTicketTV = (TextView) findViewById(R.id.familyPay_detail_usedTicket);
         remainTicketTV = (TextView) findViewById(R.id.familyPay_detail_remainTicket);
         mineNameTV = (TextView) findViewById(R.id.familyPay_detail_mineName);
         otherNameTV = (TextView) findViewById(R.id.familyPay_detail_otherName);
         mineIcon = (CircleImageView) findViewById(R.id.familyPay_detail_mineIcon);
         otherIcon = (CircleImageView) findViewById(R.id.familyPay_detail_otherIcon);
         createTimeTV = (TextView) findViewById(R.id.familyPay_detail_createTime);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.familyPay_detail_relieveButton).setOnClickListener(this);
        alertDialg.findViewById(R.id.familyPay_detail_dialog_relieveButton).setOnClickListener(this);
        alertDialg.findViewById(R.id.familyPay_detail_dialog_cancel).setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // If the extra is missing, userInfo stays null and every field keeps its layout default.
        userInfo = (FamilyPayHomeBean.RelationListEntity) getIntent().getSerializableExtra("openUserInfo");
        role = getIntent().getIntExtra("type",-1);
        if(userInfo!=null){
            FamilyPayHomeBean.RelationListEntity.PaymentInfoEntity paymentInfoEntity = userInfo.getPaymentInfo();
            FamilyPayHomeBean.RelationListEntity.TicketInfoEntity ticketInfoEntity = userInfo.getTicketInfo();
            if(paymentInfoEntity!=null){
                // Totals are shown as bare numbers, while used and remaining amounts get a ￥
                // prefix.
                totalPaymentTV.setText(String.valueOf(paymentInfoEntity.getTotalPaymentAmount()));
                usedPaymentTV.setText("￥"+paymentInfoEntity.getUsedPaymentAmount());
                remainPaymentTV.setText("￥"+paymentInfoEntity.getRemainQuota());
            }
            if(ticketInfoEntity!=null){
                totalTicketTV.setText(String.valueOf(ticketInfoEntity.getTotalPaymentAmount()));
                usedTicketTV.setText("￥"+ticketInfoEntity.getUsedPaymentAmount());
                remainTicketTV.setText("￥" + ticketInfoEntity.getRemainQuota());
            }
            ImageLoader.getInstance().displayImage(userInfo.getHeadImgFrom(),mineIcon, ImageLoaderUtils.getElephantImageOptions());
            ImageLoader.getInstance().displayImage(userInfo.getHeadImgTo(),otherIcon,ImageLoaderUtils.getElephantImageOptions());
            // For role 1 the from side is labelled 我 ("me") and the other side shows the partner's
            // name and mobile in brackets. Role 2 is the mirror case. Any other role, including
            // the -1 default, leaves both name labels unchanged.
            switch (role){
                case 1://from
                    mineNameTV.setText("我");
                    otherNameTV.setText(userInfo.getNameTo()+"("+userInfo.getMobileTo()+")");
                    break;
                case 2://to
                    mineNameTV.setText(userInfo.getNameFrom()+"("+userInfo.getMobileFrom()+")");
                    otherNameTV.setText("我");
                    break;
            }
            createTimeTV.setText(formatDate(userInfo.getCreateTime()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.familyPay_detail_relieveButton:
                alertDialg.show();
                break;
            // The dialog is dismissed before the request starts, so the loading dialog from
            // onStartCallBack is the only thing shown while waiting.
            case R.id.familyPay_detail_dialog_relieveButton:
                alertDialg.dismiss();
                FamilyPayService.getInstance().relieveFamilyPay(userInfo.getMidFrom(),userInfo.getMidTo(),role,relieveCallBack);
                break;
            case R.id.familyPay_detail_dialog_cancel:
                alertDialg.dismiss();
                break;
        }
    }

    /**
     * Formats createTime as epoch milliseconds in the default time zone: a yyyy-MM-dd date and an
     * HH:mm:ss time joined by a space, after a 开通日期 (opening date) label.
     */
    private String formatDate(long createTime) {
        return "开通日期:"+DateFormatUtils.ISO_DATE_FORMAT.format(createTime)+" "+ DateFormatUtils.ISO_TIME_NO_T_FORMAT.format(createTime);
    }
    /**
     * Handles the reply to the end request. The loading dialog is shown on start and dismissed on
     * both success and failure.
     */
    HttpRequestAbstractCallBack relieveCallBack = new HttpRequestAbstractCallBack() {

        @Override
        public void onStartCallBack() {
            progressDialog = AlertUtil.showLoadingDialog(mContext, progressDialog);
        }

        @Override
        public void onSuccessCallBack(String result) {
            super.onSuccessCallBack(result);
            // The isShowing check avoids dismissing a dialog that is not on screen.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            try {
                QDBaseParser<Object> baseParser = new QDBaseParser<Object>(Object.class) {};
                baseParser.parseJson(result);
                // Only a reply the parser reports as successful closes the screen and notifies
                // observers with the role. Otherwise the server's error message is toasted and the
                // screen stays open.
                if(baseParser.isSuccess()){
                    finish();
                    FamilyPayObservable.getInstance().notifyObservers(role);
                }else{
                    Toast.makeText(FamilyPayAccountDetailActivity.this,baseParser.getErrMsg(),Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // A body that cannot be parsed as JSON gets a generic 解除失败 ("ending failed") toast
                // instead of the server message.
                Toast.makeText(FamilyPayAccountDetailActivity.this,"解除失败",Toast.LENGTH_SHORT).show();
            }
        }

        // A transport failure only hides the loading dialog. The screen stays open with no message
        // from this class, so the user can try again.
        @Override
        public void onFailureCallBack(HttpException error, String msg) {
            super.onFailureCallBack(error, msg);
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        }
    };
}
