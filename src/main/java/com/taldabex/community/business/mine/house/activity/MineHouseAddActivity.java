/*
 * Shows the screen where a user picks how to bind a house: verifying the owner's phone, scanning
 * an invitation code, or applying for verification by property staff. Which entries appear comes
 * from the BIND_ROOM project setting, whose subType is parsed as an integer and tested bit by bit
 * in initBindWay; a missing setting, or no qualifying bit, shows a shared empty view instead. Taps
 * open the matching flow through PageNavigator and log the chosen style. The page closes when a
 * child returns result 10003 or when an AddHouseSuccessEvent arrives; it registers on the event
 * bus when created and unregisters in onDestroy.
 */
package com.taldabex.community.business.mine.house.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.business.manager.bean.ManagerProjectPropertyServiceBean;
import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.constant.eventbus.AddHouseSuccessEvent;
import com.taldabex.community.global.func.widget.qdsinglelist.QdSingleList;
import com.taldabex.community.property.ProjectPropertyManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.utils.EmptyViewHelper;
import com.selvevio.sdk.event.EventBusHelper;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房屋绑定入口
 */
public class MineHouseAddActivity extends QDBaseTitleActivity implements View.OnClickListener {

    private Context context;
    private LinearLayout rootView;
    private RelativeLayout mobileLayout;
    private RelativeLayout scanLayout;
    private QdSingleList idCardList;
    private RelativeLayout propertyLayout;
    private View emptyView;

    /***------------------- 广告引导绑定  -----------------***/
    private RelativeLayout integralAdvLayout;
    private RelativeLayout integralAdvClear;
    private TextView advDescText;

    // 每个绑定方式对应位的启用值
    private static final int[] requiredFlags = {1, 1, 0, 1};
    public static final int TypeScan = 102;
    /**
     * TypeIdCard and TypeSelectRoom are passed as the second argument of
     * PageNavigator.selectBindingRoomForValidation in onClick.
     */
    public static final int TypeIdCard = 103;
    public static final int TypeSelectRoom = 104;
    public static final int TypeMobile = 101;

    /**
     * Set in onClick just before trackChoose reads it; the ID-card path leaves it unchanged.
     */
    private String bindStyle;

    @Override
    protected int getQdContentView() {
        return R.layout.mine_activity_house_add;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        context = this;
        setRightBtnTxt("关于");
        // Paired with unregister3 in onDestroy, so the bus drops its reference to this activity
        // once it is destroyed.
        EventBusHelper.getInstance().register3(this);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.select_vali_type);
    }

    @Override
    protected void initView() {
        assignViews();
        // Needs rootView, so assignViews must run first; the empty view is added once here and
        // only shown or hidden later.
        emptyView = EmptyViewHelper.createEmptyViewWithTitleOnly(context, "本社区当前不支持在APP端进行房屋绑定");
        addCommonEmptyView(rootView, emptyView);

        // The overlay appears only when the integral switch equals 1 and the user has never
        // dismissed it; the dismissal is persisted, so it stays hidden on later visits.
        if (AppPreferences.getInstance().getShowIntegral() == 1) {//满足积分条件
            if (!AppPreferences.getInstance().isHaveShowBindHouseAdv()) {//没点过取消按钮,浮层显示
                integralAdvLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void setListener() {
        setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageNavigator.openWeb(context, ApiUrls.ProtocolUrls.houseExplain);
            }
        });
        integralAdvClear.setOnClickListener(new View.OnClickListener() {     //点击取消
            @Override
            public void onClick(View v) {
                // Persist the dismissal before hiding, so initView keeps the overlay hidden next
                // time.
                AppPreferences.getInstance().setHaveShowBindHouseAdv(true);
                integralAdvLayout.setVisibility(View.GONE);
            }
        });

        mobileLayout.setOnClickListener(this);
        scanLayout.setOnClickListener(this);
        idCardList.setOnClickListener(this);
        propertyLayout.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        updateView();
    }

    @Override
    protected void updateView() {
        // A null config shows the empty view and skips the bit checks.
        ManagerProjectPropertyServiceBean config = ProjectPropertyManager.getInstance().findByContent("BIND_ROOM");
        if (config != null) {
            hideEmptyView();
            String subType = config.getSubType();
            // A null or non-numeric subType makes Integer.parseInt throw NumberFormatException.
            int flag = Integer.parseInt(subType);
            initBindWay(flag);
        } else {
            showEmptyView();
        }
    }

    private void assignViews() {
        rootView = (LinearLayout) findViewById(R.id.root_view);
        mobileLayout = (RelativeLayout) findViewById(R.id.layout_vali_by_mobile);
        scanLayout = (RelativeLayout) findViewById(R.id.layout_vali_by_scan);
        idCardList = (QdSingleList) findViewById(R.id.layout_vali_by_idcard);
        propertyLayout = (RelativeLayout) findViewById(R.id.layout_vali_by_property);

        integralAdvLayout = (RelativeLayout) findViewById(R.id.rl_integral_adv_contain);
        integralAdvClear = (RelativeLayout) findViewById(R.id.rl_iv_integral_adv_clear);
        advDescText = (TextView) findViewById(R.id.tv_adv_desc);
        advDescText.setText(getString(R.string.integral_adv_bind_house));
    }

    private void initBindWay(int flag) {

        boolean canUsePM = false;
        boolean canUserTele = false;
        boolean canUseScan = false;

        // Bit 3 is compared with requiredFlags[3]=1, bit 2 with requiredFlags[2]=0 and bit 0 with
        // requiredFlags[0]=1; bit 1 is not checked. For flag 9 (binary 1001) all three entries
        // show; for flag 4 (0100) none matches and the empty view appears.
        if (checkFlag(flag, 3)) {
            canUsePM = true;
        }
        if (checkFlag(flag, 2)) {
            canUserTele = true;
        }
        if (checkFlag(flag, 0)) {
            canUseScan = true;
        }

        if (!canUserTele && !canUseScan && !canUsePM) {
            //如果三个入口都没有开启，才显示空态页
            showEmptyView();
        } else {
            hideEmptyView();
            // Each entry is set visible or gone explicitly, so a later updateView can hide an
            // entry shown earlier; the ID-card list is always hidden.
            mobileLayout.setVisibility(canUserTele ? View.VISIBLE : View.GONE);
            idCardList.setVisibility(View.GONE);
            scanLayout.setVisibility(canUseScan ? View.VISIBLE : View.GONE);
            propertyLayout.setVisibility(canUsePM ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Masks bit i, then shifts it down to 0 or 1; e.g. n=9, i=3 gives (8 & 9) >> 3 = 1, and i=2
     * gives 0. Only indexes 0 to 3 are used here.
     */
    private int getBit(int n, int i) {
        return (((1 << i) & n) >> i);
    }

    /**
     * i must lie within requiredFlags (0 to 3), or the array access throws.
     */
    private boolean checkFlag(int flag, int i) {
        return getBit(flag, i) == requiredFlags[i];
    }

    @Override
    public void onClick(View v) {
        // Each style string is assigned before trackChoose, which sends it; the ID-card case sets
        // no style and logs nothing.
        switch (v.getId()) {
            case R.id.layout_vali_by_mobile:
                PageNavigator.openSelectBindingRoom(this);
                bindStyle = "验证业主手机号码";
                trackChoose();
                break;

            case R.id.layout_vali_by_scan:
                PageNavigator.openScanPlain(context);
                bindStyle = "扫描邀请码";
                trackChoose();
                break;

            case R.id.layout_vali_by_idcard:
                PageNavigator.selectBindingRoomForValidation(this, TypeIdCard);
                break;

            case R.id.layout_vali_by_property:
                PageNavigator.selectBindingRoomForValidation(this, TypeSelectRoom);
                bindStyle = "用户申请物业验证";
                trackChoose();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 10003 from a child is passed on to this page's caller and this page closes; other
        // result codes leave it open.
        if (resultCode == 10003) {
            setResult(10003);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.getInstance().unregister3(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so finish is called from the UI thread for any posted
     * AddHouseSuccessEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddHouseSuccess(AddHouseSuccessEvent event) {
        finish();
    }

    @Override
    protected void onResume() {
        // Starts the binding page timer, which onPause ends, so each visible period is measured
        // once.
        StatisticsManager.getInstance().startPage(TrackingConstants.PageNames.binding);
        super.onResume();
    }

    @Override
    public void onPause() {
        StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.binding);
        super.onPause();
    }

    /**
     * Sends bindStyle under the "style" key, with the event id also passed through stripPrefix as
     * the second argument.
     */
    private void trackChoose() {
        Map<String, String> params = new HashMap<>();
        params.put("style", bindStyle);
        StatisticsManager.getInstance().logEventWithParams("event_binding_choose",
                StatisticsManager.getInstance().stripPrefix("event_binding_choose"), params);
    }
}
