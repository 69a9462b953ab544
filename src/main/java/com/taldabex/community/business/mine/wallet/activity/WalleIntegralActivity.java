/*
 * Hosts three integral list fragments in one container and switches between them with a radio
 * group. The group's listener passes the checked button's id to showFragment. showFragment creates
 * a fragment the first time its tab is picked, adds it to the container and records it in
 * fragments, then shows that fragment and hides the rest in one transaction. updateView picks the
 * starting tab from the INDEX_TAB intent extra by checking a radio button, which fires the same
 * listener. The right title button opens the integral rules web page, and its text is set when the
 * activity is created.
 */
package com.taldabex.community.business.mine.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldabex.community.R;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.wallet.detail.WalletIntegralDetailFragment;
import com.taldabex.community.wallet.detail.WalletIntegralIncomeFragment;
import com.taldabex.community.wallet.detail.WalletIntegralListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：积分首页
 */

public class WalleIntegralActivity extends QDBaseTitleActivity implements View.OnClickListener {

    private RadioGroup accountTypeGroup;
    private RadioButton accountDetailRadio, payDetailRadio, refundDetailRadio;
    private FrameLayout contentLayout;
    /**
     * Holds each fragment already added to the container, in the order its tab was first picked;
     * showFragment hides every entry except the current one, so a fragment missing from this list
     * would never be hidden.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;
    private Context context;
    private WalletIntegralDetailFragment accountDetailFragment;
    private WalletIntegralIncomeFragment payDetailFragment;
    private WalletIntegralListFragment refundDetailFragment;
    /**
     * Intent extra key read in updateView: 1 checks the first tab, 2 the second and 3 the third. A
     * missing extra counts as 1, and any other value leaves no tab checked and no fragment shown.
     */
    public static final String INDEX_TAB = "indexTab";

    @Override
    protected String getTitleText() {
        return getString(R.string.coupon_detail_title);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_wallet_activity_my_coupon;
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
        // context is assigned in onQdCreated and is read only when the click happens, so that
        // assignment must come first.
        setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openWeb(context, ApiUrls.ProtocolUrls.integralProtocol);
            }
        });
        accountTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // i is the id of the newly checked radio button, which showFragment compares with
                // the three button ids.
                showFragment(i);
            }
        });
    }
    /**
     * Needs fragmentManager from onQdCreated, and each call opens and commits its own transaction.
     * Example: starting on tab 2 creates the income fragment, so fragments is [income] and it is
     * shown. Picking tab 1 then creates the detail fragment, fragments becomes [income, detail],
     * income is hidden and detail is shown. An id that matches no case leaves currentFragment
     * null, so every listed fragment is hidden.
     */
    private void showFragment(int id)
    {
        fragmentTransaction = fragmentManager.beginTransaction();
        QDBaseFragment currentFragment = null;
        switch (id){
            case R.id.account_detail_rb:
                currentFragment = accountDetailFragment;
                // A fragment is created only while its field is null; later picks reuse the same
                // instance, so its state survives tab switches.
                if(accountDetailFragment == null)
                {
                    accountDetailFragment = new WalletIntegralDetailFragment();
                    fragmentTransaction.add(R.id.account_content_fl, accountDetailFragment);
                    fragments.add(accountDetailFragment);
                    currentFragment = accountDetailFragment;
                }
                break;

            case R.id.pay_detail_rb:
                currentFragment = payDetailFragment;
                if(payDetailFragment == null)
                {
                    payDetailFragment = new WalletIntegralIncomeFragment();
                    fragmentTransaction.add(R.id.account_content_fl, payDetailFragment);
                    fragments.add(payDetailFragment);
                    currentFragment = payDetailFragment;
                }
                break;

            case R.id.refund_detail_rb:
                currentFragment = refundDetailFragment;
                if(refundDetailFragment == null)
                {
                    refundDetailFragment = new WalletIntegralListFragment();
                    fragmentTransaction.add(R.id.account_content_fl, refundDetailFragment);
                    fragments.add(refundDetailFragment);
                    currentFragment = refundDetailFragment;
                }
                break;
        }
        for (Fragment fragment : fragments) {
            // Fragment equality is instance identity, so only the chosen fragment is shown.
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
        // Checking a button raises onCheckedChanged, which calls showFragment. A button that is
        // already checked raises no change, so nothing is shown again.
        int indexTab = getIntent().getIntExtra(INDEX_TAB, 1);
        switch (indexTab) {
            case 1:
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
        fragmentManager = getSupportFragmentManager();
        // Text for the right title button whose click, registered in setListener, opens the rules
        // page.
        setRightBtnTxt(getString(R.string.coupon_regular));
    }

    @Override
    public void onClick(View view) {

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
