/*
 * Shows the wallet summary: balance, integral, coupons, a recharge slogan and a set-password
 * banner. getData sends the project and member ids through WalletAccountModel each time the screen
 * resumes. A successful response is kept in walletBean and drawn by updateView. Each tap records
 * an analytics event and then routes by walletBean's wallet status: status 0 shows the server's
 * status tips in a dialog, status 1 opens the target page, and status 2 either opens it or first
 * asks the user to set a payment password. Some targets are web pages at fixed protocol URLs, and
 * others are app pages opened through PageNavigator.
 */
package com.taldabex.community.business.mine.wallet.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.wallet.bean.WalletUserWalletBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.analytics.UmengEventTracker;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.func.widget.qdsinglelist.QdSingleList;
import com.taldabex.community.wallet.model.WalletAccountModel;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.prompt.QDDialog;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

/**
 * 功能：我的钱包
 */

public class WalletActivity extends QDBaseTitleActivity implements View.OnClickListener {

    private static final int pageSize = 12;
    private RefreshableScrollView scrollContainer;
    private QdSingleList accountList, rechargeList, relatePayList, integralMallList, couponList, passwordList, protocolList;
    private RelativeLayout setPasswordLayout;
    private TextView setPasswordDesc, setPasswordNow;
    private Activity activity;
    /**
     * Latest wallet data from a successful response; updateView and every open handler read it.
     */
    private WalletUserWalletBean walletBean;
    private WalletAccountModel walletRequest;
    /**
     * Request code passed to the set-password page; no result is handled here, but onResume
     * fetches the data again once that page closes, which refreshes the status and the banner.
     */
    private static final int setPasswordRequestCode = 101;

    @Override
    protected void onPause() {
        StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.wallet);
        super.onPause();
    }
    @Override
    protected void onResume() {
        StatisticsManager.getInstance().startPageWithoutParams(TrackingConstants.PageNames.wallet);
        super.onResume();
        // Runs after the base resume on every return to this screen, so the balance and status
        // reflect changes made on the pages opened from here.
        getData();
    }
    @Override
    protected void getData() {
        // Both ids are read from UserCache at request time, so each resume sends the current
        // values.
        walletRequest.setProjectId(UserCache.getProjectId2());
        walletRequest.setMemberId(UserCache.getMemberIdString());
        // Only a response flagged successful replaces walletBean. Errors are shown as a short
        // message and earlier data stays. Before the first success walletBean is null, so the open
        // handlers below do nothing.
        walletRequest.request(new QDHttpParserCallback<WalletUserWalletBean>() {
            @Override
            public void onSuccess(QDResponse<WalletUserWalletBean> response) {
                if(response.isSuccess()){
                    walletBean = response.getData();
                    updateView();
                }

            }

            @Override
            public void onError(QDResponseError error, String message) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.my_wallet);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_wallet_activity_wallet;
    }

    @Override
    protected void initView() {
        scrollContainer = (RefreshableScrollView) findViewById(R.id.mine_fragment_container);
        accountList = (QdSingleList) findViewById(R.id.layout_my_account);
        rechargeList = (QdSingleList) findViewById(R.id.layout_recharge);
        relatePayList = (QdSingleList) findViewById(R.id.layout_relate_pay);
        integralMallList = (QdSingleList) findViewById(R.id.layout_integral_mall);
        couponList = (QdSingleList) findViewById(R.id.layout_my_coupon);
        passwordList = (QdSingleList) findViewById(R.id.layout_pwd);
        protocolList = (QdSingleList) findViewById(R.id.layout_protocol);
        setPasswordLayout = (RelativeLayout) findViewById(R.id.layout_set_pwd);
        setPasswordDesc = (TextView) findViewById(R.id.set_pwd_desc);
        setPasswordNow = (TextView) findViewById(R.id.set_pwd_now);
    }

    @Override
    protected void setListener() {
        accountList.setOnClickListener(this);
        rechargeList.setOnClickListener(this);
        relatePayList.setOnClickListener(this);
        integralMallList.setOnClickListener(this);
        couponList.setOnClickListener(this);
        passwordList.setOnClickListener(this);
        protocolList.setOnClickListener(this);
        setPasswordLayout.setOnClickListener(this);
    }

    /**
     * Expects walletBean to be set; in this file it is called only from the success callback,
     * right after the assignment.
     */
    @Override
    protected void updateView() {
        // The available amount is appended after the yuan sign as it comes back, for example 12.5
        // shows as ¥12.5.
        accountList.showDesc("¥" + walletBean.getAccount().getAvailableAmount());
        integralMallList.showDesc(walletBean.getAccountIntegral());
        couponList.showDesc(walletBean.getAccountQdTicket());
        // Status 2 shows the banner; the prompts in openPasswordSetting and openFamilyPay say this
        // status means no payment password has been set.
        if(walletBean.getWalletStatus().getStatus().equals(2)){
            setPasswordLayout.setVisibility(View.VISIBLE);
        }else{
            setPasswordLayout.setVisibility(View.GONE);
        }
        // Only the first slogan is shown; a null or empty list hides the recharge description.
        if(walletBean.getSlogan() != null && walletBean.getSlogan().size() > 0)
            rechargeList.showDesc(walletBean.getSlogan().get(0));
        else
            rechargeList.hideDesc();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        activity = this;
        // getData needs this model, so it must exist before the first fetch.
        walletRequest = new WalletAccountModel();
    }

    @Override
    public void onClick(View view) {
        // Every entry except the set-password banner records an analytics event before it acts.
        // Ids not listed here do nothing.
        switch (view.getId()){
            case R.id.layout_my_account:
                UmengEventTracker.getInstance().onEvent("event_private_wallet_accountBalanceClick");
                openAccount();
                break;
            case R.id.layout_recharge:
                UmengEventTracker.getInstance().onEvent("event_private_wallet_reChargeClick");
                openRecharge();
                break;
            case R.id.layout_relate_pay:
                UmengEventTracker.getInstance().onEvent("event_private_wallet_familyPayClick");
                openFamilyPay();
                break;
            case R.id.layout_integral_mall:
                UmengEventTracker.getInstance().onEvent("event_private_wallet_scoreMarketClick");
                PageNavigator.openWeb(activity, ApiUrls.ProtocolUrls.integral);
                break;
            case R.id.layout_my_coupon:
                UmengEventTracker.getInstance().onEvent("event_private_wallet_couponClick");
                PageNavigator.openQdCoupon(activity);
                break;
            case R.id.layout_pwd:
                UmengEventTracker.getInstance().onEvent("event_private_wallet_managerWalletPasswordClick");
                openPasswordSetting();
                break;
            case R.id.layout_protocol:
                UmengEventTracker.getInstance().onEvent("event_private_wallet_walletProtocalClick");
                PageNavigator.openWeb(activity, ApiUrls.ProtocolUrls.walletProtocol);
                break;
            case R.id.layout_set_pwd:
                // The banner opens the set-password page directly, with no status check.
                PageNavigator.openSetPwdAndQuestion(activity, setPasswordRequestCode);
                break;
        }
    }

    /**
     * 打开余额
     */
    private void openAccount(){
        if(walletBean != null){
            // Status 0 shows the server's tip, and statuses 1 and 2 both open the balance page, so
            // a missing password does not block it. Any other status does nothing.
            switch (walletBean.getWalletStatus().getStatus()){
                case 0:
                    DialogUtils.showMessageDialog(activity, walletBean.getWalletStatus().getStatusTips());
                    break;
                case 1:
                case 2:
                    PageNavigator.openWalletAccount(activity);
                    break;
            }
        }
    }

    /**
     * 打开密码设置
     */
    private void openPasswordSetting(){
        if(walletBean != null){
            // Status 1 opens password management. Status 2 asks for confirmation first and then
            // opens the set-password page with the same request code as the banner.
            switch (walletBean.getWalletStatus().getStatus()){
                case 0:
                    DialogUtils.showMessageDialog(activity, walletBean.getWalletStatus().getStatusTips());
                    break;
                case 1:
                    PageNavigator.openPwdManager(activity);
                    break;
                case 2:
                    DialogUtils.showConfirmDialog(activity, "您的尚未设置支付密码，为保证您的资金安全，建议您设置支付密码", new QDDialog.DialogClickListener() {
                        @Override
                        public void onClick(QDDialog dialog) {
                            PageNavigator.openSetPwdAndQuestion(activity, setPasswordRequestCode);
                        }
                    });
                    break;
            }
        }
    }

    /**
     * 打开充值
     */
    private void openRecharge(){
        if(walletBean != null){
            // Recharge is allowed with or without a payment password; only status 0 blocks it,
            // with the server's tip.
            switch (walletBean.getWalletStatus().getStatus()){
                case 0:
                    DialogUtils.showMessageDialog(activity, walletBean.getWalletStatus().getStatusTips());
                    break;
                case 1:
                case 2:
                    PageNavigator.openChargeWallet(activity);
                    break;
            }
        }
    }
    /**
     * 打开亲情支付
     */
    private void openFamilyPay(){
        if(walletBean != null){
            // Family pay needs a payment password: status 1 opens its home page, and status 2 asks
            // the user to set a password first. Any other status does nothing.
            switch (walletBean.getWalletStatus().getStatus()){
                case 0:
                    DialogUtils.showMessageDialog(activity, walletBean.getWalletStatus().getStatusTips());
                    break;
                case 1:
                    PageNavigator.openFamilyPayHome(activity, false);
                    break;
                case 2:
                    DialogUtils.showConfirmDialog(activity, "您尚未设置钱包支付密码，请先设置支付密码，再开通亲情支付。", new QDDialog.DialogClickListener() {
                        @Override
                        public void onClick(QDDialog dialog) {
                            PageNavigator.openSetPwdAndQuestion(activity, setPasswordRequestCode);
                        }
                    });
                    break;
            }
        }
    }
}
