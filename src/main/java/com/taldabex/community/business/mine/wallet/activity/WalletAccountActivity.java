/*
 * Shows the account's detail, payment and refund lists as three fragments that share one container
 * and are switched by a radio group. A checked-change listener sends the button id to
 * showFragment, which builds each fragment on its first pick, adds it and records it in fragments,
 * then shows it and hides the others in one transaction. updateView registers that listener and
 * then checks the tab named by the INDEX_TAB intent extra, so the first fragment appears through
 * the same path as a user tap. onResume and onPause open and close the accountBalance page record
 * with the analytics manager.
 */
package com.taldabex.community.business.mine.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.wallet.detail.WalletAccountDetailFragment;
import com.taldabex.community.wallet.detail.WalletPayDetailFragment;
import com.taldabex.community.wallet.detail.WalletRefundDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：账户明细
 */

public class WalletAccountActivity extends QDBaseTitleActivity {

    private RadioGroup accountTypeGroup;
    private RadioButton accountDetailRadio, payDetailRadio, refundDetailRadio;
    private FrameLayout contentLayout;
    /**
     * Fragments already added to the container, in first-pick order; showFragment hides every
     * entry except the current one.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;
    private Context context;
    private WalletAccountDetailFragment accountDetailFragment;
    private WalletPayDetailFragment payDetailFragment;
    private WalletRefundDetailFragment refundDetailFragment;
    /**
     * Intent extra key: 1, 2 and 3 pick the detail, payment and refund tabs, and a missing extra
     * counts as 1. Other values check nothing, so the container stays empty until a tab is tapped.
     */
    public static final String INDEX_TAB = "indexTab";
    @Override
    protected void onPause() {
        // Closes the page record that onResume opens, so each visible stretch of the screen is one
        // start/end pair.
        StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.accountBalance);
        super.onPause();
    }
    @Override
    protected void onResume() {
        StatisticsManager.getInstance().startPageWithoutParams(TrackingConstants.PageNames.accountBalance);
        super.onResume();

    }
    @Override
    protected String getTitleText() {
        return getString(R.string.account_detail);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_wallet_activity_wallet_account;
    }

    @Override
    protected void initView() {
        accountTypeGroup = (RadioGroup)findViewById(R.id.account_type_rg);
        accountDetailRadio = (RadioButton)findViewById(R.id.account_detail_rb);
        payDetailRadio = (RadioButton) findViewById(R.id.pay_detail_rb);
        refundDetailRadio = (RadioButton)findViewById(R.id.refund_detail_rb);
        contentLayout = (FrameLayout)findViewById(R.id.account_content_fl);
    }

    @Override
    protected void setListener() {
        accountTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // i is the id of the radio button that just became checked.
                showFragment(i);
            }
        });
    }
    /**
     * Requires fragmentManager, set in onQdCreated. Example: opening on tab 3 creates the refund
     * fragment, so fragments is [refund] and it is shown. Tapping tab 2 then adds the payment
     * fragment, making fragments [refund, payment], and refund is hidden. An unmatched id leaves
     * currentFragment null and hides every listed fragment.
     */
    private void showFragment(int id)
    {
        fragmentTransaction = fragmentManager.beginTransaction();
        QDBaseFragment currentFragment = null;
        switch (id){
            case R.id.account_detail_rb:
                currentFragment = accountDetailFragment;
                // Each fragment is built once and reused, so switching back keeps its loaded
                // state.
                if(accountDetailFragment == null)
                {
                    accountDetailFragment = new WalletAccountDetailFragment();
                    fragmentTransaction.add(R.id.account_content_fl, accountDetailFragment);
                    fragments.add(accountDetailFragment);
                    currentFragment = accountDetailFragment;
                }
                break;

            case R.id.pay_detail_rb:
                currentFragment = payDetailFragment;
                if(payDetailFragment == null)
                {
                    payDetailFragment = new WalletPayDetailFragment();
                    fragmentTransaction.add(R.id.account_content_fl, payDetailFragment);
                    fragments.add(payDetailFragment);
                    currentFragment = payDetailFragment;
                }
                break;

            case R.id.refund_detail_rb:
                currentFragment = refundDetailFragment;
                if(refundDetailFragment == null)
                {
                    refundDetailFragment = new WalletRefundDetailFragment();
                    fragmentTransaction.add(R.id.account_content_fl, refundDetailFragment);
                    fragments.add(refundDetailFragment);
                    currentFragment = refundDetailFragment;
                }
                break;
        }
        for (Fragment fragment : fragments) {
            // Fragment equality is instance identity, so only the chosen instance is shown.
            if (fragment.equals(currentFragment)) {
                fragmentTransaction.show(currentFragment);
            } else {
                fragmentTransaction.hide(fragment);
            }
        }
        fragmentTransaction.commit();
    }

    @Override
    protected void updateView() {
        // The listener must be in place before the check below, or the check would not reach
        // showFragment. A second call replaces the listener rather than adding another.
        setListener();
        int indexTab = getIntent().getIntExtra(INDEX_TAB, 1);
        switch (indexTab) {
            case 1:
                // setChecked raises onCheckedChanged only when the button was not already checked.
                accountDetailRadio.setChecked(true);
                break;
            case 2:
                payDetailRadio.setChecked(true);
                break;
            case 3:
                refundDetailRadio.setChecked(true);
                break;
            default:
        }

    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        context = this;
        // showFragment uses this manager, so no tab may be checked before this runs.
        fragmentManager = getSupportFragmentManager();
    }
    @Override
    protected void getData() {
        updateView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
