/*
 * Runs the wallet top-up screen. On every resume it fetches the wallet balance and slogan and the
 * list of top-up amounts, then fills a grid with the amounts and ties the next-step button to the
 * agreement checkbox. Pressing next-step sends a charge request for the selected amount's SKU. A
 * successful reply is stored in charge and opens the pay checkstand for a result under
 * REQUEST_PAY. When that result comes back OK, onActivityResult passes the amount due and the
 * payment type to the charge result page and closes this screen.
 */
package com.taldabex.community.business.mine.wallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.wallet.bean.WalletChargeBean;
import com.taldabex.community.business.mine.wallet.bean.WalletChargeValueBean;
import com.taldabex.community.business.mine.wallet.bean.WalletUserWalletBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.analytics.UmengEventTracker;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.mine.wallet.adapter.WalletChargeValueAdapter;
import com.taldabex.community.wallet.model.WalletAccountModel;
import com.taldabex.community.wallet.model.WalletChargeModel;
import com.taldabex.community.wallet.model.WalletChargeValueListModel;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;

import java.util.List;

public class WalletChargeActivity extends QDBaseTitleActivity implements View.OnClickListener {
    /**
     * Request code passed to the checkstand; onActivityResult reacts only to RESULT_OK arriving
     * with this code.
     */
    private static final int REQUEST_PAY = 1;

    private Activity activity;
    private RelativeLayout accountLayout;
    private TextView accountInfoTv;
    private TextView accountTv;
    private LinearLayout rechargeLayout;
    private MyGridView priceGrid;
    private WalletChargeValueAdapter adapter;
    private TextView sloganTv;
    private LinearLayout protocolLayout;
    private CheckBox agreeCheckBox;
    private TextView agreeTv1;
    private TextView agreeTv2;
    private Button nextStepBtn;

    /**
     * Index into chargeValues of the chosen amount. updateView resets it to 0 whenever it rebuilds
     * the grid, so a fresh list starts with its first entry selected.
     */
    private int selectedIndex;
    private WalletUserWalletBean userWallet;
    /**
     * Order from the last successful charge request; its shouldPay value is later shown on the
     * result page.
     */
    private WalletChargeBean charge;
    private List<WalletChargeValueBean> chargeValues;
    private WalletAccountModel userWalletRequest;
    private WalletChargeValueListModel chargeValueRequest;
    private WalletChargeModel chargeRequest;

    /**
     * The three request models are created once and reused by every getData call and every click,
     * so values set on them carry over between calls.
     */
    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

        activity = this;

        userWalletRequest = new WalletAccountModel();
        chargeValueRequest = new WalletChargeValueListModel();
        chargeRequest = new WalletChargeModel();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.my_wallet_recharge);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_wallet_activity_wallet_recharge;
    }

    @Override
    protected void initView() {
        accountLayout = (RelativeLayout) findViewById(R.id.layout_my_account);
        accountInfoTv = (TextView) findViewById(R.id.my_account_info);
        accountTv = (TextView) findViewById(R.id.my_account);
        rechargeLayout = (LinearLayout) findViewById(R.id.layout_recharge);
        priceGrid = (MyGridView) findViewById(R.id.recharge_price_gv);
        sloganTv = (TextView) findViewById(R.id.recharge_solgan);
        protocolLayout = (LinearLayout) findViewById(R.id.protocolLl);
        agreeCheckBox = (CheckBox) findViewById(R.id.agreeCb);
        agreeTv1 = (TextView) findViewById(R.id.agreeTv1);
        agreeTv2 = (TextView) findViewById(R.id.agreeTv2);
        nextStepBtn = (Button) findViewById(R.id.next_step_btn);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == RESULT_OK && requestCode == REQUEST_PAY){
            // Falls back to 0 when the checkstand returned no paymentType extra.
            Integer payType = data.getIntExtra("paymentType", 0);
            // Uses "-" when no charge reply was stored or it has no amount due, so the result page
            // is never given null.
            String total = charge != null && charge.getShouldPay() != null ? charge.getShouldPay() : "-";
            PageNavigator.openChargeResult(activity, total, payType);
            // Finishing here means leaving the result page does not return to this screen.
            finish();
        }
    }

    @Override
    protected void setListener() {
        agreeTv1.setOnClickListener(this);
        agreeTv2.setOnClickListener(this);
        nextStepBtn.setOnClickListener(this);
    }

    /**
     * Invoked from the charge-value callback once the list arrives. If the list is still null,
     * only the balance text and the checkbox listener are set.
     */
    @Override
    protected void updateView() {
        refreshAccountInfo();
        if (chargeValues != null) {
            selectedIndex = 0;
            // The adapter gets the same starting index, so with three amounts the first one is
            // highlighted until the user taps another.
            adapter = new WalletChargeValueAdapter(activity, chargeValues, selectedIndex);
            priceGrid.setAdapter(adapter);
            priceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter keeps its own selected position, so both values must change
                    // together for the highlight to match the SKU that gets charged.
                    selectedIndex = position;
                    adapter.setSelectedPosition(selectedIndex);
                }
            });
        }

        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The button's enabled state mirrors the checkbox from then on.
                nextStepBtn.setEnabled(b);
            }
        });
    }

    /**
     * Does nothing until the wallet reply has arrived. It is called from both updateView and the
     * wallet callback because either request may finish first.
     */
    private void refreshAccountInfo() {
        if (userWallet != null) {
            accountTv.setText("¥" + userWallet.getAccount().getAvailableAmount());
            // Turns literal backslash-r and backslash-n sequences in the server text into real
            // line breaks, so "a\\nb" shows as two lines.
            sloganTv.setText(userWallet.getSloganDetail().replace("\\r", "\r").replace("\\n", "\n"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agreeTv1:
            case R.id.agreeTv2:
                PageNavigator.openWeb(activity, ApiUrls.ProtocolUrls.walletProtocol);
                break;
            case R.id.next_step_btn:
                UmengEventTracker.getInstance().onEvent("event_private_walletReCharge_reChargeClick");
                // Nothing is charged while the amount list is missing or the selection falls
                // outside it.
                if (chargeValues == null || selectedIndex >= chargeValues.size()) {
                    break;
                }
                // Disabled while the request is pending so the user cannot create a second order.
                // Both failure paths enable it again. After a success it stays disabled until the
                // next resume resyncs it.
                nextStepBtn.setEnabled(false);
                chargeRequest.setMemberId(UserCache.getMemberIdString());
                chargeRequest.setSkuId(chargeValues.get(selectedIndex).getSkuId());
                chargeRequest.setProjectId(UserCache.getProjectId2());
                chargeRequest.Settings().setCustomError(true);
                chargeRequest.request(new QDHttpParserCallback<WalletChargeBean>() {

                    @Override
                    public void onError(QDResponseError error, String message) {
                        nextStepBtn.setEnabled(true);
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(QDResponse<WalletChargeBean> response) {
                        if (response.isSuccess()) {
                            charge = response.getData();
                            // Opens the checkstand with the order code, the amount due and a fixed
                            // type literal; the outcome returns to onActivityResult under
                            // REQUEST_PAY.
                            PageNavigator.openPayCheckStand(activity, charge.getOrderCode(), charge.getShouldPay(), "QBCZ", REQUEST_PAY);
                        } else {
                            nextStepBtn.setEnabled(true);
                            Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                });
                break;
        }
    }


    @Override
    protected void getData() {

        // 获取钱包余额
        userWalletRequest.setMemberId(UserCache.getMemberIdString());
        // The balance reply only fills the account and slogan texts through refreshAccountInfo.
        userWalletRequest.setProjectId(UserCache.getProjectId2());
        userWalletRequest.request(new QDHttpParserCallback<WalletUserWalletBean>() {

            @Override
            public void onError(QDResponseError error, String message) {

            }

            @Override
            public void onSuccess(QDResponse<WalletUserWalletBean> response) {

                if(response.isSuccess()){
                    userWallet = response.getData();
                    refreshAccountInfo();
                }
            }
        });

        // Resyncs the button on each load. This also re-enables it after a return from the
        // checkstand without payment, provided the box is still checked.
        nextStepBtn.setEnabled(agreeCheckBox.isChecked());
        // The amount list is requested without member or project fields.
        chargeValueRequest.request(new QDHttpParserCallback<List<WalletChargeValueBean>>() {

            @Override
            public void onError(QDResponseError error, String message) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(QDResponse<List<WalletChargeValueBean>> response) {
                if (response.isSuccess()) {
                    chargeValues = response.getData();
                    // Rebuilding the grid resets the selection to the first amount.
                    updateView();
                }
            }

        });
    }

    @Override
    protected void onPause() {
        // Ends the page timing that onResume starts, so each visible period is counted once.
        StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.recharge);
        super.onPause();
    }

    @Override
    protected void onResume() {
        StatisticsManager.getInstance().startPage(TrackingConstants.PageNames.recharge);
        super.onResume();
        // getData runs on every resume, so the balance and amounts refresh after returning from
        // the checkstand or the protocol page, and the selection goes back to the first amount.
        getData();
    }
}
