/*
 * Offers the ways to bind a house (mobile, scan or ID card) and shows only those the project's
 * BIND_ROOM property allows. updateView reads that property's subtype from ProjectPropertyManager
 * and sets the three items' visibility. A notice that binding is unsupported appears when the
 * property is missing, when the subtype is 4, or when the subtype is unknown. The activity
 * registers on the event bus in onQdCreated and unregisters in onDestroy, closing itself when an
 * AddHouseSuccessEvent arrives.
 */
package com.taldabex.community.business.mine.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerProjectPropertyServiceBean;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.constant.RouteConstants;
import com.taldabex.community.global.constant.eventbus.AddHouseSuccessEvent;
import com.taldabex.community.global.func.widget.qdsinglelist.QdSingleList;
import com.taldabex.community.property.ProjectPropertyManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.utils.EmptyViewHelper;
import com.selvevio.sdk.eventbus.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加房屋
 *
 */
public class MineHouseAddActivity extends QDBaseTitleActivity implements View.OnClickListener {
	public static final int REQUEST_CODE_MOBILE = 101;
	public static final int REQUEST_CODE_SCAN = 102;
    public static final int REQUEST_CODE_IDCARD = 103;


    public static final int RESULT_CODE_DONE = 104;
    private Context context;

	private QdSingleList mobileItem;
	private QdSingleList scanItem;
	private QdSingleList idCardItem;
	private LinearLayout rootView;
	private View emptyView;
	/**
	 * Subtype strings of the BIND_ROOM property; each maps to a fixed mix of the three items in
	 * updateView.
	 */
	private static final String SUBTYPE_0 = "0";
	private static final String SUBTYPE_1 = "1";
	private static final String SUBTYPE_2 = "2";
	private static final String SUBTYPE_3 = "3";
	private static final String SUBTYPE_4 = "4";
	private static final String SUBTYPE_5 = "5";
	private static final String SUBTYPE_6 = "6";
	private static final String SUBTYPE_7 = "7";

	@Override
	protected void initView() {
		mobileItem = (QdSingleList) findViewById(R.id.layout_vali_by_mobile);
		scanItem = (QdSingleList) findViewById(R.id.layout_vali_by_scan);
        idCardItem = (QdSingleList) findViewById(R.id.layout_vali_by_idcard);
		rootView = (LinearLayout) findViewById(R.id.root_view);
		// The notice view is created once and attached to the root layout; updateView only shows
		// or hides it.
		emptyView = EmptyViewHelper.createEmptyViewWithTitleOnly(context, "本社区当前不支持在APP端进行房屋绑定");
		addCommonEmptyView(rootView, emptyView);
	}

	@Override
	protected void setListener() {
		setRightBtnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                PageNavigator.openWeb(context, RouteConstants.HouseAddConstants.ABOUT_HOUSE_BIND);
			}
		});
		mobileItem.setOnClickListener(this);
		scanItem.setOnClickListener(this);
        idCardItem.setOnClickListener(this);
	}

	@Override
	protected void getData() {
		updateView();
	}

	@Override
	protected void updateView() {
		// The subtype picks the items, e.g. "5" shows scan only and "3" shows all three.
		ManagerProjectPropertyServiceBean bean = ProjectPropertyManager.getInstance().findByContent("BIND_ROOM");
		if (bean != null) {
			// The notice is hidden first, so that only subtype 4 and the default case show it
			// again.
			hideEmptyView();
            // 子类型决定手机号、扫码、身份证三种验证方式的显示
            switch (bean.getSubType()) {

                case SUBTYPE_0:
                    setValidationItemsVisibility(View.VISIBLE, View.GONE, View.GONE);
                    break;
                case SUBTYPE_1:
                    setValidationItemsVisibility(View.VISIBLE, View.VISIBLE, View.GONE);
                    break;
                case SUBTYPE_2:
                    setValidationItemsVisibility(View.VISIBLE, View.GONE, View.VISIBLE);
                    break;
                case SUBTYPE_3:
                    setValidationItemsVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE);
                    break;
                case SUBTYPE_4:
                    // Subtype 4 hides every item and shows the notice, the same outcome as an
                    // unknown subtype.
                    setValidationItemsVisibility(View.GONE, View.GONE, View.GONE);
                    showEmptyView();
                    break;
                case SUBTYPE_5:
                    setValidationItemsVisibility(View.GONE, View.VISIBLE, View.GONE);
                    break;
                case SUBTYPE_6:
                    setValidationItemsVisibility(View.GONE, View.GONE, View.VISIBLE);
                    break;
                case SUBTYPE_7:
                    setValidationItemsVisibility(View.GONE, View.VISIBLE, View.VISIBLE);
                    break;
                default:
                    showEmptyView();
                    setValidationItemsVisibility(View.GONE, View.GONE, View.GONE);
                    break;
            }
		} else {// 未获取到bindRoom属性直接展示空页面
			// In this branch the three items keep whatever visibility they already have.
			showEmptyView();
		}
	}

	/**
	 * 设置验证方式选项是否可见
	 *
	 * @param mobileVisibility 手机号验证项可见性
	 * @param scanVisibility   二维码验证项可见性
	 * @param idCardVisibility 身份证验证项可见性
	 */
	public void setValidationItemsVisibility(int mobileVisibility,
			int scanVisibility, int idCardVisibility) {
		mobileItem.setVisibility(mobileVisibility);
		scanItem.setVisibility(scanVisibility);
        idCardItem.setVisibility(idCardVisibility);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.layout_vali_by_mobile:
				// Mobile and ID card share the room picker; only the request code tells them apart
				// on return.
				PageNavigator.selectBindingRoomForValidation(this, REQUEST_CODE_MOBILE);
				break;
			case R.id.layout_vali_by_scan:
				// The scanner is opened without a request code, so its outcome does not come back
				// through onActivityResult here.
				PageNavigator.openScanPlain(context);
				break;
            case R.id.layout_vali_by_idcard:
                PageNavigator.selectBindingRoomForValidation(this, REQUEST_CODE_IDCARD);
                break;
			default:
				break;
		}
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.select_vali_type);
	}

	@Override
	protected int getQdContentView() {
		return R.layout.mine_activity_house_add;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		context = this;
		setRightBtnTxt("关于");
		// Registered so that onAddHouseSuccess can close this screen once a house is bound
		// elsewhere; onDestroy removes the registration.
		EventBusHelper.getInstance().register(this);
	}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddHouseSuccess(AddHouseSuccessEvent event){
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent
			data) {
        // Only result code 10003 is acted on: it is passed to this screen's caller and the screen
        // closes, while other results, including those for REQUEST_CODE_MOBILE and
        // REQUEST_CODE_IDCARD, are ignored.
        if(resultCode == 10003) {
            setResult(10003);
            finish();
        }
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
