/*
 * Runs the family-pay home screen. A radio group swaps an opening fragment and a user fragment in
 * one frame, and a three-image guide dialog appears on the first visit only. onQdCreated must
 * build the fragments and the wallet model before initView shows the opening fragment. getData
 * then may show the guide. When the screen was started with the "isOpenedCallBack" extra, getData
 * also loads the wallet balance and offers a top-up below 10. A listener on the shared
 * FamilyPayObservable reloads a fragment when state 1 or 2 is posted, and is removed on destroy.
 */
package com.taldabex.community.business.mine.familypay.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.wallet.bean.WalletUserWalletBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.module.wallet.familypay.util.FamilyPayObservable;
import com.taldabex.community.familypay.adapter.ImagePagerAdapter;
import com.taldabex.community.familypay.opening.FamilyPayOpeningFragment;
import com.taldabex.community.familypay.opening.FamilyPayUserFragment;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.wallet.model.WalletAccountModel;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.prompt.QDDialog;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class FamilyPayHomeActivity extends QDBaseTitleActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    private RadioGroup radioGroup;
    private ViewPager viewPager;
    private FamilyPayOpeningFragment openingFragment;
    private FamilyPayUserFragment userFragment;
    private Dialog alertDialog;
    private Dialog guideDialog;
    public Dialog progressDialog;
    private Button guideButton;
    private PrefsHelper walletPrefs;
    private View guideView;
    private HomeStateListener homeStateListener;
    private WalletAccountModel walletRequest;

    /**
     * Name of the preferences file that stores whether the guide has already been shown.
     */
    private final String dialogKey = "familyPay_DIALOG";
    private final String showFlagKey = "isShow";
    /**
     * Holds true until the guide has been shown once, because the stored flag defaults to true
     * when the key is absent.
     */
    public boolean canShowDialog = false;

    @Override
    protected int getQdContentView() {
        return R.layout.mine_wallet_familypay_activity_home;
    }

    @Override
    protected void initView() {
        // Reads the flag from the preferences file named by dialogKey; a first launch has no
        // stored value, so the guide shows.
        walletPrefs = new PrefsHelper(this, dialogKey);
        canShowDialog = walletPrefs.getBoolean(showFlagKey, true);
        radioGroup = (RadioGroup) findViewById(R.id.familyPay_home_radioGroup);
        // The guide is inflated with no parent because it becomes a dialog's content, so its
        // button and pager are looked up inside guideView and not in the activity layout.
        guideView = LayoutInflater.from(this).inflate(R.layout.mine_wallet_familypay_activity_home_guide, null);
        guideButton = (Button) guideView.findViewById(R.id.familyPay_guide_button);
        viewPager = (ViewPager) guideView.findViewById(R.id.familyPay_guide_viewpager);

        // Relies on onQdCreated having already built openingFragment, so the opening tab is
        // displayed first.
        switchFragment(openingFragment);

        // Reusing one listener instance means the same object that is added here is the one
        // removed in onDestroy.
        if (homeStateListener == null) {
            homeStateListener = new HomeStateListener();
        }
        FamilyPayObservable.getInstance().addObserver(homeStateListener);
    }


    @Override
    protected void getData() {
        if (canShowDialog) {
            // initGuidePages creates guideDialog, so it must run before show. The flag is then
            // stored as false, so later launches skip the guide.
            initGuidePages();
            guideDialog.show();
            walletPrefs.putBoolean(showFlagKey, false);
        }

        // The balance is fetched only when the starting intent carries this extra as true.
        if (getIntent().getBooleanExtra("isOpenedCallBack", false)) {
            loadWalletBalance();
        }
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Created here because initView and the state listener use these fragments and the model.
        openingFragment = new FamilyPayOpeningFragment();
        userFragment = new FamilyPayUserFragment();
        walletRequest = new WalletAccountModel();

        setRightBtnTxt(getResources().getString(R.string.familyPay_home_title_help));
    }


    @Override
    protected void setListener() {
        radioGroup.setOnCheckedChangeListener(this);
        guideButton.setOnClickListener(this);

        setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openWeb(mContext, ApiUrls.FamilyPaymentApi.paymentProtocol);
            }
        });
    }

    @Override
    protected void onPause() {
        // Page timing ends here and restarts in onResume, so each visible stretch is tracked as
        // one page view.
        StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.familyPay);
        super.onPause();
    }

    @Override
    protected void onResume() {
        StatisticsManager.getInstance().startPage(TrackingConstants.PageNames.familyPay);
        super.onResume();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.familyPay_home_title);
    }

    /**
     * Sends the current project and member ids from UserCache. On a successful reply the available
     * amount string is parsed as a Double: for example, "9.5" is below 10 and opens the top-up
     * alert, while "10" does not. A non-success reply does nothing.
     */
    private void loadWalletBalance() {
        walletRequest.setProjectId(UserCache.getProjectId2());
        walletRequest.setMemberId(UserCache.getMemberIdString());
        walletRequest.request(new QDHttpParserCallback<WalletUserWalletBean>() {
            @Override
            public void onSuccess(QDResponse<WalletUserWalletBean> response) {
                if (response.isSuccess()) {
                    WalletUserWalletBean walletBalanceBean = response.getData();
                    Double availableAmount = Double.valueOf(walletBalanceBean.getAccount().getAvailableAmount());
                    if (availableAmount < 10) {
                        showAlertDialog();
                    }
                }

            }
        });
    }

    /**
     * Wraps guideView in a new dialog and gives its pager three full-size image pages, one per
     * drawable in res.
     */
    private void initGuidePages() {
        List<ImageView> imageList = new ArrayList<>();

        int[] res = new int[]{R.drawable.familypay_notice_1, R.drawable.familypay_notice_2, R.drawable.familypay_notice_3};

        guideDialog = DialogUtils.createDialogFromView(this, guideView);

        ImageView imageView;
        for (int i = 0; i < 3; i++) {
            imageView = new ImageView(this);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            imageView.setBackgroundDrawable(getResources().getDrawable(res[i]));
            imageList.add(imageView);
        }

        viewPager.setAdapter(new ImagePagerAdapter(imageList));

    }


    /**
     * Maps the checked radio button to its fragment; any other id passes null on to
     * switchFragment.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        QDBaseFragment fragment = null;
        switch (checkedId) {
            case R.id.familyPay_home_radioBtnOpening:
                fragment = openingFragment;
                break;
            case R.id.familyPay_home_radioBtnUser:
                fragment = userFragment;
                break;
            default:
                break;
        }
        switchFragment(fragment);
    }

    /**
     * Only guideButton is registered here; it closes the guide dialog if it is still open.
     */
    @Override
    public void onClick(View v) {
        if (guideDialog.isShowing()) {
            guideDialog.dismiss();
        }

    }

    /**
     * commitAllowingStateLoss lets the swap commit even after the activity state was saved, at the
     * cost that the change may not survive a restore.
     */
    private void switchFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.familyPay_home_frameLayout, fragment).commitAllowingStateLoss();
    }

    /**
     * The confirm button dismisses the alert and opens the wallet charge page; cancel only
     * dismisses it.
     */
    public void showAlertDialog() {
        alertDialog = DialogUtils.showConfirmDialog(this, getString(R.string.familyPay_home_alertMessageContent)
                , getString(R.string.familyPay_home_alertMessageSuccess), new QDDialog.DialogClickListener() {
                    @Override
                    public void onClick(QDDialog dialog) {
                        dissmissAlertDialog();
                        PageNavigator.openChargeWallet(mContext);
                    }
                }, getString(R.string.familyPay_home_alertMessageCancel), new QDDialog.CancelClickListener() {
                    @Override
                    public void onClick(QDDialog dialog) {
                        dissmissAlertDialog();
                    }
                });
    }

    public void dissmissAlertDialog() {
        alertDialog.dismiss();
    }

    public void showProgressDialog() {
        showLoading();
    }

    public void dismissProgressDialog() {
        hideLoading();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        guideDialog = null;
        alertDialog = null;
        progressDialog = null;
        FamilyPayObservable.getInstance().removeObserver(homeStateListener);
        FamilyPayObservable.getInstance().reset();
    }

    /**
     * Reacts to observable state changes: 1 reloads the opening fragment, 2 reloads the user
     * fragment, and any other state is ignored.
     */
    class HomeStateListener implements FamilyPayObservable.Observer {

        @Override
        public void onChanged(FamilyPayObservable observable, int state) {
            if (state == 1) {
                openingFragment.reload();
            } else if (state == 2) {
                userFragment.reload();
            }
        }
    }
}
