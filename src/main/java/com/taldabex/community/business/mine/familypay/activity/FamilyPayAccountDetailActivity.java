/*
 * Shows one family-pay relation handed over in the intent and lets the user end it. onQdCreated
 * builds the reusable relieve dialog, and setListener wires both the page button and the dialog's
 * buttons, so the dialog must exist before listeners are set. getData reads the serialized
 * RelationListEntity and an int type from the intent, then fills the payment and ticket amounts,
 * both avatars, the two name labels and the open date. Confirming in the dialog sends a
 * FamilyPayRelieveModel request with both member ids and type; RelieveCallback closes the page and
 * notifies FamilyPayObservable on success, or shows the server message.
 */
package com.taldabex.community.business.mine.familypay.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.familypay.bean.FamilyPayHomeBean;
import com.taldabex.community.business.mine.familypay.model.FamilyPayRelieveModel;
import com.taldabex.community.module.wallet.familypay.util.FamilyPayObservable;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.CircleImageView;
import com.taldabex.qddialog.helper.DialogUtils;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import org.apache.commons.lang.time.DateFormatUtils;

/**
 * 类描述：开通详情
 */
public class FamilyPayAccountDetailActivity extends QDBaseTitleActivity implements View.OnClickListener {
    private TextView totalPaymentText;
    private TextView totalTicketText;
    private TextView usedPaymentText;
    private TextView remainPaymentText;
    private TextView usedTicketText;
    private TextView remainTicketText;
    private CircleImageView mineIcon;
    private CircleImageView otherIcon;
    private TextView mineNameText;
    private TextView otherNameText;
    private TextView createTimeText;

    /**
     * Set only in getData; the confirm branch of onClick reads both member ids from it.
     */
    private FamilyPayHomeBean.RelationListEntity openUserInfo;
    private Dialog pendingDialog;

    private FamilyPayRelieveModel relieveModel;
    private Dialog relieveDialog;
    /**
     * Read from the "type" extra with -1 as the default; it picks the name layout in getData and
     * is sent with the relieve request and to the observers.
     */
    private int type;

    @Override
    protected int getQdContentView() {
        return R.layout.mine_wallet_familypay_activity_account;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.familyPay_account_title);
    }

    @Override
    protected void initView() {
        totalPaymentText = (TextView) findViewById(R.id.familyPay_detail_totalPaymentPrice);
        totalTicketText = (TextView) findViewById(R.id.familyPay_detail_totalTicketPrice);
        usedPaymentText = (TextView) findViewById(R.id.familyPay_detail_usedPayment);
        remainPaymentText = (TextView) findViewById(R.id.familyPay_detail_remainPayment);
        usedTicketText = (TextView) findViewById(R.id.familyPay_detail_usedTicket);
        remainTicketText = (TextView) findViewById(R.id.familyPay_detail_remainTicket);
        mineNameText = (TextView) findViewById(R.id.familyPay_detail_mineName);
        otherNameText = (TextView) findViewById(R.id.familyPay_detail_otherName);
        mineIcon = (CircleImageView) findViewById(R.id.familyPay_detail_mineIcon);
        otherIcon = (CircleImageView) findViewById(R.id.familyPay_detail_otherIcon);
        createTimeText = (TextView) findViewById(R.id.familyPay_detail_createTime);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The model and the dialog are created once per activity and reused for every relieve
        // attempt.
        relieveModel = new FamilyPayRelieveModel();
        relieveDialog = DialogUtils.createDialogFromLayout(mContext, R.layout.mine_wallet_familypay_detail_dialog);
        // The dialog slides in and out with the bottom popup animation.
        relieveDialog.getWindow().setWindowAnimations(R.style.popup_window_bottom_inout);
        // Tapping outside or pressing back only dismisses the dialog; no request is sent.
        relieveDialog.setCanceledOnTouchOutside(true);
        relieveDialog.setCancelable(true);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.familyPay_detail_relieveButton).setOnClickListener(this);
        relieveDialog.findViewById(R.id.familyPay_detail_dialog_relieveButton).setOnClickListener(this);
        relieveDialog.findViewById(R.id.familyPay_detail_dialog_cancel).setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // When the extra is absent nothing below runs, so every view keeps its layout text.
        openUserInfo = (FamilyPayHomeBean.RelationListEntity) getIntent().getSerializableExtra("openUserInfo");
        type = getIntent().getIntExtra("type", -1);
        if (openUserInfo != null) {
            FamilyPayHomeBean.RelationListEntity.PaymentInfoEntity paymentInfo = openUserInfo.getPaymentInfo();
            FamilyPayHomeBean.RelationListEntity.TicketInfoEntity ticketInfo = openUserInfo.getTicketInfo();
            if (paymentInfo != null) {
                // The total is shown as a bare number while used and remaining get a ￥ prefix; a
                // remaining quota of 50 shows as "￥50".
                totalPaymentText.setText(String.valueOf(paymentInfo.getTotalPaymentAmount()));
                usedPaymentText.setText("￥" + paymentInfo.getUsedPaymentAmount());
                remainPaymentText.setText("￥" + paymentInfo.getRemainQuota());
            }
            if (ticketInfo != null) {
                totalTicketText.setText(String.valueOf(ticketInfo.getTotalPaymentAmount()));
                usedTicketText.setText("￥" + ticketInfo.getUsedPaymentAmount());
                remainTicketText.setText("￥" + ticketInfo.getRemainQuota());
            }


            // Both avatars use the empty-head drawable as the placeholder.
            ImageLoader.loadWithPlaceholder(mContext, openUserInfo.getHeadImgFrom(), mineIcon, com.taldabex.community.R.drawable.common_img_head_empty);
            ImageLoader.loadWithPlaceholder(mContext, openUserInfo.getHeadImgTo(), otherIcon, com.taldabex.community.R.drawable.common_img_head_empty);
            //1我开通别人的，2别人开通我的,
            switch (type) {
                // Any other type, including the -1 default, matches no case and leaves both name
                // labels unchanged.
                case 1:
                    mineNameText.setText("我");
                    // The other party is shown as name then mobile in parentheses, so name "A" and
                    // mobile "123" give "A(123)".
                    otherNameText.setText(openUserInfo.getNameTo() + "(" + openUserInfo.getMobileTo() + ")");
                    break;
                case 2:
                    mineNameText.setText(openUserInfo.getNameFrom() + "(" + openUserInfo.getMobileFrom() + ")");
                    otherNameText.setText("我");
                    break;
            }
            // getCreateTime is passed as epoch milliseconds.
            createTimeText.setText(formatOpenDate(openUserInfo.getCreateTime()));
        }
    }

    /**
     * Commons Lang formats the same instant twice in the default time zone, as yyyy-MM-dd and then
     * HH:mm:ss, joined by a space after the fixed label.
     */
    private String formatOpenDate(long time) {
        return "开通日期:" + DateFormatUtils.ISO_DATE_FORMAT.format(time) + " " + DateFormatUtils.ISO_TIME_NO_T_FORMAT.format(time);
    }

    @Override
    public void onClick(View v) {
        // The activity is the listener for the page button and for both dialog buttons, so one
        // switch on view id handles all three.
        switch (v.getId()) {
            case R.id.familyPay_detail_relieveButton:
                relieveDialog.show();
                break;
            // The dialog is dismissed before the request so it cannot be confirmed twice; the
            // shared model is reset with from id, to id and type and then sent.
            case R.id.familyPay_detail_dialog_relieveButton:
                relieveDialog.dismiss();
                relieveModel.resetFamilyRelieve(openUserInfo.getMidFrom(), openUserInfo.getMidTo(), type);
                relieveModel.request(new RelieveCallback());
                break;
            case R.id.familyPay_detail_dialog_cancel:
                relieveDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the loading indicator in onBefore and hides it in onAfter around the relieve request.
     */
    private class RelieveCallback extends QDHttpParserCallback<BaseBean> {

        @Override
        public void onSuccess(QDResponse<BaseBean> response) {
            if (response.isSuccess()) {
                // The page closes first; the observers then receive the same type value that was
                // sent with the request.
                finish();
                FamilyPayObservable.getInstance().notifyObservers(type);
            } else {
                // A reply that is not successful shows the server's message and leaves the page
                // open.
                Toast.makeText(FamilyPayAccountDetailActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();

            }
        }

        @Override
        public void onError(QDResponseError error, String errorMsg) {
            // A failed request shows the error message passed to the callback.
            Toast.makeText(FamilyPayAccountDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onAfter(QDResponse qdResponse, Exception e) {
            super.onAfter(qdResponse, e);
            hideLoading();
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            showLoading();
        }
    }
}
