package com.taldabex.community.business.mine.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.constant.AppConfig;
import com.taldabex.community.cloudintercom.CloudIntercomHelper;
import com.taldabex.community.parking.ParkingHelper;
import com.taldabex.community.global.func.utils.AppUtil;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.cache2.PatchCache;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.selvevio.sdk.util.AppInstallChecker;

public class MineAboutActivity extends QDBaseTitleActivity implements View.OnClickListener {
	private Context context;
	private String version;
	private TextView descText;
	private TextView aboutText;
	private ScrollView scrollView;
	private TextView introduceText;
	private TextView agreementText;
	private TextView agreement1Text;
	private TextView copyrightText;
	private TextView otherAgreeText;//其他协议
	private int copyrightClickCount;//版权点击计数

	@Override
	protected int getQdContentView() {
		return R.layout.mine_activity_about;
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.about);
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		context = this;
		copyrightClickCount = 0;
	}

	@Override
	protected void initView() {
		descText = (TextView) findViewById(R.id.qd_des);
		scrollView = (ScrollView) findViewById(R.id.about_scroll);
		aboutText = (TextView) findViewById(R.id.about_desc);
		introduceText = (TextView) findViewById(R.id.product_introduce);
		agreementText = (TextView) findViewById(R.id.qd_agreement);
		agreement1Text = (TextView) findViewById(R.id.qd_agreement1);
		copyrightText = (TextView) findViewById(R.id.qd_copyright);
		otherAgreeText = (TextView) findViewById(R.id.qd_other_agree);

	}

	@Override
	protected void getData() {
		// version must be set here before updateView, which uses it in both the title line and the
		// debug text.
		version = AppInstallChecker.getVersionName(context);
		updateView();
	}

	/**
	 * 获取补丁包版本
	 */
	public String getPatchVerson(){
		// TextUtils.isEmpty treats null and "" alike, so either one yields the placeholder text;
		// otherwise the stored patch string is returned.
		return TextUtils.isEmpty(PatchCache.getInstance().getPatch())?"暂无补丁包":PatchCache.getInstance().getPatch();
	}

	@Override
	protected void updateView() {
		descText.setText("示例 " + version + " 版");
		// Outside debug mode the diagnostics scroll view is hidden and aboutText is never filled.
		if (AppConfig.debugMode) {
			scrollView.setVisibility(View.VISIBLE);
			// Joins the version name and code, the base URL, the manifest metadata found under
			// UMENG_APPKEY and TD_APP_ID, the Bluetooth door SDK version, build and environment,
			// the patch version, the parking environment and version, the cloud intercom SDK
			// version and build, and the getGitCode value, separated by newlines.
			aboutText.setText("示例 " + version + " 版" + "\nversionCode:" + AppInstallChecker.getVersionCode(context) + "\n" + AppConfig.baseUrl +
					"\nUMENG_APPKEY:  " + AppUtil.getAppMetaData(context, "UMENG_APPKEY") + "\nTALKINGDATA_KEY:  " + AppUtil.getAppMetaData(context, "TD_APP_ID")
			+ "\n蓝牙版本：" + OpenDoorBlueToothManager.getInstance().getSDKVersion() + "  buildCode: " + OpenDoorBlueToothManager.getInstance().getBuildCode() + "  环境: " + OpenDoorBlueToothManager.getInstance().getBlueEnv()
			+ "\n补丁版本号：" + getPatchVerson() + "\n车行环境" + ParkingHelper.getCarEnv() + "   车型版本" + ParkingHelper.getVersionName() +"\n云对讲环境"+ CloudIntercomHelper.getInstance().getSdkVersion() + "      云对讲版本号" + CloudIntercomHelper.getInstance().getSdkBuild() + "\ngitCode: " + getGitCode());
		} else {
			scrollView.setVisibility(View.GONE);
		}

	}

	/**
	 * Returns a fixed literal, shown only in the debug text after the gitCode label.
	 */
	private String getGitCode(){
		return "8945284e";
	}


	@Override
	protected void setListener() {
		introduceText.setOnClickListener(this);
		agreementText.setOnClickListener(this);
		agreement1Text.setOnClickListener(this);
		copyrightText.setOnClickListener(this);
		otherAgreeText.setOnClickListener(this);

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result with request code 1234 is handled; a non-empty qdcallback extra
		// is shown as a toast, while an empty or missing one is ignored.
		if(resultCode == RESULT_OK && requestCode == 1234 ) {
			String callback = data.getStringExtra("qdcallback");
			if (!TextUtils.isEmpty(callback)) {
				Toast.makeText(context , callback,Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.product_introduce:
				PageNavigator.openLauncher(this,false);
				break;
			case R.id.qd_agreement:// 隐私协议
				PageNavigator.openPrivacy(context);
				break;
			case R.id.qd_agreement1: //服务协议
				PageNavigator.openServiceAgreement(context);
                break;
			case R.id.qd_other_agree: //其他协议
				PageNavigator.openWeb(context, ApiUrls.shoppingMallUrl);
				break;
			case R.id.qd_copyright:
				// In the qa environment every tap opens the test page. Elsewhere the count must
				// already be 5 and the project name must equal the literal: taps one to five raise
				// the count from 0 to 5, and the sixth opens the page and resets it to 0. With any
				// other project name the count just keeps rising.
				if (AppPreferences.getInstance().getEnv().equals("qa") || (copyrightClickCount >= 5 && "示例科技".equals(UserCache.getProjectName2()))) {
					PageNavigator.openTestPage(context);
					copyrightClickCount = 0 ;
				}else {
					copyrightClickCount ++;
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onResume() {
		// Tracking starts before super.onResume, and onPause ends it under the same page name
		// before super.onPause, so each visit is logged as one start and end pair.
		StatisticsManager.getInstance().startPageWithoutParams(TrackingConstants.PageNames.aboutApp);
		super.onResume();
	}

	@Override
	public void onPause() {
		StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.aboutApp);
		super.onPause();
	}

}
